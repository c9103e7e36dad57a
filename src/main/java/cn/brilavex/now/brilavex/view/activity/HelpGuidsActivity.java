/*
 * Shows four help images as swipeable pages in a Banner that does not play by itself, and closes
 * the screen when any page is tapped. showGuide builds the image list, configures the banner and
 * calls start before attaching the click listener.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.utils.GlideImageLoader;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rxfamily.view.BaseActivity;

public class HelpGuidsActivity extends BaseActivity {
    public Banner banner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_guids);

        showGuide();
    }

    public void showGuide() {
        Integer[] images =  {R.mipmap.help1, R.mipmap.help2, R.mipmap.help3, R.mipmap.help4};
        List<Integer> intsImg = new ArrayList<>();
        // The loop bound 4 matches the array length; adding an image means changing both.
        for (int i = 0; i < 4; i++) {
            intsImg.add(images[i]);
        }

        banner = (Banner) findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //不显示指示器
        banner.setBannerStyle(0);
        //设置图片集合
        banner.setImages(intsImg);
        //关闭自动轮播
        banner.isAutoPlay(false);
        //设置轮播时间
        banner.setDelayTime(1500);

        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);

        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setClickable(true);
        // Every position finishes the activity, so a tap anywhere on the guide ends it.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                HelpGuidsActivity.this.finish();
            }
        });
    }
}
