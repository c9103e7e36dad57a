package cn.brilavex.now.brilavex.db;

import android.content.Context;

/**
 * 话题的本地存储。Only constructed (QuestionDetailActivity); nothing is stored through it.
 */
public class MyTalkDao {

    public MyTalkDao(Context context) {
    }
}
