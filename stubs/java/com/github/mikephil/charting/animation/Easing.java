package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart (v2 API), which no registry here serves: only the easing that CalenderFragment names.
 */
public class Easing {
    public enum EasingOption {
        EaseInOutQuart
    }
}
