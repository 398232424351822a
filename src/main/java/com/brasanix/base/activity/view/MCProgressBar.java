/*
 * An ImageView that shows the loading picture, unless one was already given, and turns it a full
 * circle each second around its centre while show() has it running. stop() and hide() both end the
 * turning.
 */
package com.brasanix.base.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.brasanix.forum.android.util.MCResource;

/**
 * Loading indicator: the loading picture turning around its centre while shown.
 */
public class MCProgressBar extends ImageView {

    private RotateAnimation rotateAnimation;

    public MCProgressBar(Context context) {
        super(context);
        init(context);
    }

    public MCProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MCProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // A picture set from XML attributes is kept. The default picture is used only when none
        // was given, and it is skipped when its resource is not found.
        if (getDrawable() == null) {
            int drawableId = MCResource.getInstance(context).getDrawableId("mc_forum_loading1");
            if (drawableId != 0) {
                setImageResource(drawableId);
            }
        }
        // The pivot at half the view's own width and height turns it in place. Linear timing keeps
        // the speed even, and the infinite repeat keeps it turning until the animation is cleared.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /** Shows the indicator and starts turning it. */
    public void show() {
        setVisibility(View.VISIBLE);
        startAnimation(rotateAnimation);
    }

    /** Stops turning; the indicator stays as it is shown. */
    public void stop() {
        clearAnimation();
    }

    /** Stops turning and hides the indicator. */
    public void hide() {
        clearAnimation();
        setVisibility(View.GONE);
    }
}
