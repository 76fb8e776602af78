/*
 * Static helpers that start view animations for the guide pages. One chains a two-stage 3D flip
 * through an animation listener, and the other starts an animation loaded from an XML resource.
 */
package com.dradatia.activity.guide;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.dradatia.utils.Rotate3dAnimation;

/**
 * 引导页动画：先转出90度，再从270度转回360度
 */
public class GuideAnimUtils {
    /**
     * Used for each of the two flip stages, so a full flip lasts 2.4 seconds.
     */
    private static final long DEFAULT_ANIM_DURATION = 1200;


    public static <T extends View> void startGuideAnim(final T view) {
        // The pivot is the view's centre taken from its current size, so the view must already be
        // laid out, or it turns about (0, 0). The fragments call this from onGlobalLayout for that
        // reason.
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(0, 90, view.getWidth() / 2, view.getHeight() / 2,
                        400f, true);
        rotation.setDuration(DEFAULT_ANIM_DURATION);
        rotation.setFillAfter(true);//如果不是设为true，立马重新复原一遍
        rotation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starts at 270 degrees, which is edge-on like 90, so the view comes back into
                // sight from the other side and slows as it reaches 360. Its size is read again
                // when the first stage ends.
                Rotate3dAnimation flipRoAnim =
                        new Rotate3dAnimation(270, 360, view.getWidth() / 2, view.getHeight() / 2,
                                400f, false);
                flipRoAnim.setDuration(DEFAULT_ANIM_DURATION);
                flipRoAnim.setFillAfter(true);
                flipRoAnim.setInterpolator(new DecelerateInterpolator());
                view.startAnimation(flipRoAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(rotation);
    }

    public static <T extends View> void startXMLAnim(Context context, T view, int xml_anim_file) {
        Animation translateAnimation =
                AnimationUtils.loadAnimation(context, xml_anim_file);
        view.startAnimation(translateAnimation);
    }
}
