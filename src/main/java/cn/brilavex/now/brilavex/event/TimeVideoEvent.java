/*
 * Wraps a BaseBean response in a public, reassignable field.
 */
package cn.brilavex.now.brilavex.event;

import rxfamily.bean.BaseBean;

public class TimeVideoEvent {
    public BaseBean message;

    public TimeVideoEvent(BaseBean message) {
        this.message = message;
    }
}
