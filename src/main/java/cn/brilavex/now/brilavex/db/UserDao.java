/*
 * Keeps the login state as one JSON string under a single key in a private preferences file. Every
 * read (exist, getId, get) decodes that entry afresh, and every write (save, remove) replaces or
 * deletes it.
 */
package cn.brilavex.now.brilavex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 登录状态，存在 SharedPreferences（JSON），重启后仍在。每次调用都重新读取。
 */
public class UserDao {

    /**
     * The single entry holds a serialized User, of which only jwt is filled by save.
     */
    private static final String KEY = "user";
    private SharedPreferences preferences;

    public UserDao(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("brilavex_user", Context.MODE_PRIVATE);
    }

    public boolean exist() {
        return get() != null;
    }

    /**
     * 当前用户的 jwt，未登录时为 null
     */
    public String getId() {
        User user = get();
        return user == null ? null : user.jwt;
    }

    public User get() {
        // With nothing stored, getString returns null and Gson's fromJson of a null string returns
        // null; exist and getId read that as logged out.
        return new Gson().fromJson(preferences.getString(KEY, null), User.class);
    }

    /**
     * 登录成功后保存 jwt
     */
    public void save(String jwt) {
        User user = new User();
        user.jwt = jwt;
        // apply updates the in-memory preferences at once and writes to disk later, so a get right
        // after save already sees the new jwt.
        preferences.edit().putString(KEY, new Gson().toJson(user)).apply();
    }

    public void remove() {
        preferences.edit().remove(KEY).apply();
    }

    public void close() {
        // SharedPreferences 无需关闭
    }
}
