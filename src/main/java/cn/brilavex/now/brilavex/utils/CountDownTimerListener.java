package cn.brilavex.now.brilavex.utils;

public interface CountDownTimerListener {

    /** Called on every tick (about once a second) and once more at 0. */
    void onChange();
}
