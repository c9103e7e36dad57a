/*
 * Contracts with one parameterless remove on presenter and model; the view adds nothing to
 * BaseView.
 */
package cn.brilavex.now.brilavex.base;

import rxfamily.mvp.BaseView;

public class SettingBase {
    public interface IModel {
        void remove();
    }

    public interface IPresenter {
        void remove();
    }

    public interface IView extends BaseView {

    }
}
