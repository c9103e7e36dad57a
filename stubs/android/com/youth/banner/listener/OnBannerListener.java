package com.youth.banner.listener;

/** Stand-in for youth Banner 1.4 OnBannerListener (not served here). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
