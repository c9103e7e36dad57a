package com.flyco.animation;

/** Stand-in for FlycoAnimation's BaseAnimatorSet (not served here); the stand-in dialogs play no animation. */
public abstract class BaseAnimatorSet {
}
