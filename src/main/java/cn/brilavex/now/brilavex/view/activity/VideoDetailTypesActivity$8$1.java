/*
 * Builds two SwitchVideoModel play sources with different labels and the same URL from access$2400
 * on the outer activity. It passes them to that activity's detailPlayer through the six-argument
 * setUp overload and then starts playback. It reaches the activity only through
 * outerCallback.this$0, so the constructor must receive a non-null callback.
 */
package cn.brilavex.now.brilavex.view.activity;

import cn.brilavex.now.brilavex.bean.SwitchVideoModel;

import java.util.ArrayList;
import java.util.List;

class VideoDetailTypesActivity$8$1 implements Runnable {
    final VideoDetailTypesActivity$8 outerCallback;

    VideoDetailTypesActivity$8$1(VideoDetailTypesActivity$8 outerCallback) {
        this.outerCallback = outerCallback;
    }

    @Override
    public void run() {
        SwitchVideoModel switchVideoModel = new SwitchVideoModel("\u666e\u901a", VideoDetailTypesActivity.access$2400(this.outerCallback.this$0));
        SwitchVideoModel switchVideoModel2 = new SwitchVideoModel("\u6e05\u6670", VideoDetailTypesActivity.access$2400(this.outerCallback.this$0));
        List<SwitchVideoModel> list = new ArrayList<>();
        list.add(switchVideoModel);
        list.add(switchVideoModel2);
        // setUp runs before startPlayLogic so that playback starts with the two sources built
        // here.
        this.outerCallback.this$0.detailPlayer.setUp(list, true, VideoDetailTypesActivity.access$2500(this.outerCallback.this$0), this.outerCallback.this$0, VideoDetailTypesActivity.access$2300(this.outerCallback.this$0), VideoDetailTypesActivity.access$2600(this.outerCallback.this$0));
        this.outerCallback.this$0.detailPlayer.startPlayLogic();
    }
}
