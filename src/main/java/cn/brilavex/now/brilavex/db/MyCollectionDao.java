/*
 * Keeps the whole collection as one JSON array string under a single key. Every operation reads
 * and parses the full list, changes it in memory and writes it all back, so each add or remove
 * rewrites the entire array. Entries are matched by uuid.
 */
package cn.brilavex.now.brilavex.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 本地视频收藏（不分用户），存在 SharedPreferences（JSON 数组），重启后仍在。
 */
public class MyCollectionDao {

    private static final String KEY = "list";
    private SharedPreferences preferences;
    private Gson gson = new Gson();

    public MyCollectionDao(Context context) {
        // Uses the application context, so the DAO does not keep the caller's Activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("brilavex_collection", Context.MODE_PRIVATE);
    }

    public List<MyCollection> getList() {
        // The "[]" default gives an empty list when nothing has been saved yet. Each call parses a
        // fresh list, so changing the returned list stores nothing until save runs.
        return gson.fromJson(preferences.getString(KEY, "[]"), new TypeToken<List<MyCollection>>() {
        }.getType());
    }

    /**
     * 同一 uuid 只存一条，新的替换旧的
     */
    public void add(MyCollection myCollection) {
        List<MyCollection> list = getList();
        int index = indexOf(list, myCollection.getUuid());
        // An existing entry is removed before the new one is appended, so a replaced entry moves
        // to the end: [a, b, c] plus a new b gives [a, c, b].
        if (index >= 0) {
            list.remove(index);
        }
        list.add(myCollection);
        save(list);
    }

    public boolean remove(String uuid) {
        List<MyCollection> list = getList();
        int index = indexOf(list, uuid);
        // Returns false without writing anything when the uuid is not stored.
        if (index < 0) {
            return false;
        }
        list.remove(index);
        save(list);
        return true;
    }

    public boolean isMyCollection(String uuid) {
        return indexOf(getList(), uuid) >= 0;
    }

    public void close() {
        // SharedPreferences 无需关闭
    }

    private int indexOf(List<MyCollection> list, String uuid) {
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so a null uuid matches an entry whose
            // uuid is null; the scan returns the first match.
            if (TextUtils.equals(list.get(i).getUuid(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    private void save(List<MyCollection> list) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getList right after this already sees the new list.
        preferences.edit().putString(KEY, gson.toJson(list)).apply();
    }
}
