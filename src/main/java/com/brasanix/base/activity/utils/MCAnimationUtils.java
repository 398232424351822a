package com.brasanix.base.activity.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Small view animations.
 */
public class MCAnimationUtils {

    /**
     * Turns the view once around its centre (a refresh button while loading).
     */
    public static void rotateView(View view) {
        // The pivot is at half the view's own width and height, so the view turns in place.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }

    /**
     * Shakes the view sideways; the listener, if given, hears when it ends.
     */
    public static void shakeView(View view, Animation.AnimationListener listener) {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(700);
        // CycleInterpolator(7) moves the view 10 px back and forth seven times in 700 ms, about
        // 100 ms per cycle.
        shake.setInterpolator(new CycleInterpolator(7));
        if (listener != null) {
            shake.setAnimationListener(listener);
        }
        view.startAnimation(shake);
    }
}
