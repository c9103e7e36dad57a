package com.flyco.animation.BounceEnter;

import com.flyco.animation.BaseAnimatorSet;

/** Stand-in for FlycoAnimation's BounceTopEnter (not served here): does nothing. */
public class BounceTopEnter extends BaseAnimatorSet {
}
