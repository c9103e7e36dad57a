/*
 * Stores one UserBean as a Gson JSON string under a fixed key. save overwrites it, remove deletes
 * it, and exist reports whether anything is stored.
 */
package cn.brilavex.now.brilavex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 本地保存的用户资料（一条），存在 SharedPreferences（JSON）。
 */
public class UserBeanDao {

    private static final String KEY = "user_bean";
    private SharedPreferences preferences;

    public UserBeanDao(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("brilavex_user", Context.MODE_PRIVATE);
    }

    public boolean exist() {
        return preferences.contains(KEY);
    }

    public UserBean get() {
        // When nothing is stored the string is null and Gson returns null, so callers check
        // exist() first.
        return new Gson().fromJson(preferences.getString(KEY, null), UserBean.class);
    }

    public void save(UserBean userBean) {
        // Gson writes UserBean's fields under their own names, so renaming a field loses that
        // value when older saved data is read back.
        preferences.edit().putString(KEY, new Gson().toJson(userBean)).apply();
    }

    public void remove() {
        preferences.edit().remove(KEY).apply();
    }

    public void close() {
        // SharedPreferences 无需关闭
    }
}
