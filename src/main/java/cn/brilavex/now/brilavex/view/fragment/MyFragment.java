/*
 * Profile tab that switches between a user block and a login entry, depending on whether a login
 * is stored. When a login is stored it asks MyPresenter to set the user and then asks
 * UserInfoMePresenter to fetch the info for the stored id. Both presenters call back into the set*
 * methods, setMsg and showMsg of this class, which acts as the view of MyBase and of
 * UserInfoMeBase. Each menu row opens its screen, or the login screen when no login is stored.
 * initView creates the presenters and onDestroyView detaches them, so each view build has its own
 * pair.
 */
package cn.brilavex.now.brilavex.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.base.MyBase;
import cn.brilavex.now.brilavex.base.UserInfoMeBase;
import cn.brilavex.now.brilavex.bean.UserInfoBean;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.MyPresenter;
import cn.brilavex.now.brilavex.presenter.UserInfoMePresenter;
import cn.brilavex.now.brilavex.view.activity.LoginActivity;
import cn.brilavex.now.brilavex.view.activity.MeMessegeActivity;
import cn.brilavex.now.brilavex.view.activity.MyCollectActivity;
import cn.brilavex.now.brilavex.view.activity.MyHistoryActivity;
import cn.brilavex.now.brilavex.view.activity.MyTalkActivity;
import cn.brilavex.now.brilavex.view.activity.SettingActivity;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;
import es.dmoral.toasty.Toasty;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseFragment;

/**
 * 我的：登录后显示头像、昵称、ID、性别（先显示本地保存的，再显示服务端的），未登录显示登录入口；
 * 下面是消息、话题、收藏、历史、设置。
 */
public class MyFragment extends BaseFragment implements MyBase.IView, UserInfoMeBase.IView {
    private LinearLayout ll_user;
    private TextView tv_login;
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_id;
    private ImageView iv_sex;
    /**
     * Shared with MyPresenter, which receives it at construction; it also supplies the id sent
     * with the info request.
     */
    private UserDao userDao;
    private MyPresenter presenter;
    private UserInfoMePresenter presenterInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        ll_user = (LinearLayout) v.findViewById(R.id.ll_user);
        tv_login = (TextView) v.findViewById(R.id.tv_login);
        iv_head = (CircleImageView) v.findViewById(R.id.iv_head);
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_id = (TextView) v.findViewById(R.id.tv_id);
        iv_sex = (ImageView) v.findViewById(R.id.iv_sex);
        // UserDao needs the host activity, which BaseFragment sets in onAttach; onAttach runs
        // before onCreateView calls initView.
        userDao = new UserDao(getHoldingActivity());
        presenter = new MyPresenter(this, userDao);
        presenterInfo = new UserInfoMePresenter(this);
        open(v, R.id.tv_login, LoginActivity.class);
        open(v, R.id.tv_message, MeMessegeActivity.class);
        open(v, R.id.tv_talk, MyTalkActivity.class);
        open(v, R.id.tv_collect, MyCollectActivity.class);
        open(v, R.id.tv_history, MyHistoryActivity.class);
        open(v, R.id.tv_setting, SettingActivity.class);
    }

    /**
     * Binds a throttled click to the view with this id. The target is decided when the click
     * happens, not when the click is bound, so a login made later is honoured.
     */
    private void open(View v, int id, final Class<?> target) {
        RxView.clicks(v.findViewById(id)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 未登录先去登录；设置页自己会转到登录
                startActivity(presenter.isLogin() || target == SettingActivity.class ? target : LoginActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return, so a login, logout or profile edit elsewhere shows here.
        boolean login = presenter.isLogin();
        // Exactly one of the user block and the login entry is visible at any time.
        ll_user.setVisibility(login ? View.VISIBLE : View.GONE);
        tv_login.setVisibility(login ? View.GONE : View.VISIBLE);
        if (login) {
            // setUser runs first. When the server later answers with code 200, setMsg overwrites
            // the same four views.
            presenter.setUser();
            presenterInfo.getInfor(userDao.getId());
        }
    }

    @Override
    public void setUserPhoto(String img) {
        // When the load fails, Glide shows the default head icon instead.
        Glide.with(getHoldingActivity()).load(img).error(R.mipmap.head_icon).into(iv_head);
    }

    @Override
    public void setUserName(String name) {
        tv_name.setText(name);
    }

    @Override
    public void setUserId(String id) {
        // Adds a full-width colon before the id, so id 1024 shows as ID：1024.
        tv_id.setText("ID：" + id);
    }

    /**
     * Any value other than 1, including 0 or an unknown code, shows the women icon.
     */
    @Override
    public void setUserSex(int sex) {
        // 1 男, 2 女
        iv_sex.setImageResource(sex == 1 ? R.mipmap.man : R.mipmap.women);
    }

    @Override
    public void setMsg(UserInfoBean userInfoBean) {
        // Any other code leaves in place whatever setUser showed, and the answer's msg is not
        // displayed.
        if (userInfoBean.code == 200) {
            setUserPhoto(userInfoBean.user.userHeadimgurl);
            setUserName(userInfoBean.user.userNickname);
            setUserId(userInfoBean.user.userUuid);
            setUserSex(userInfoBean.user.userSex);
        }
    }

    @Override
    public void showMsg(String content) {
        // The presenters' messages appear as a short error toast.
        Toasty.error(getHoldingActivity(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        // initView makes new presenters each time the view is built
        presenter.detachView();
        presenterInfo.detachView();
        super.onDestroyView();
    }
}
