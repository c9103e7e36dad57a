/*
 * Keeps the running Application in a static field, set in onCreate, for code that has no Context
 * of its own.
 */
package cn.brilavex.now.brilavex.application;

import android.app.Application;

/**
 * 应用入口，供 DAO 和 model 取全局 Context。
 */
public class BrilaVexApplication extends Application {

    private static BrilaVexApplication instance;

    /**
     * Returns null if called before Application.onCreate has run.
     */
    public static BrilaVexApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
