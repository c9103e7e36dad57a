package com.flyco.animation.SlideExit;

import com.flyco.animation.BaseAnimatorSet;

/** Stand-in for FlycoAnimation's SlideBottomExit (not served here): does nothing. */
public class SlideBottomExit extends BaseAnimatorSet {
}
