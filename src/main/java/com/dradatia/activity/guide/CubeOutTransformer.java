/*
 * Turns each ViewPager page about its vertical axis as it scrolls, giving a cube-like turn.
 */
package com.dradatia.activity.guide;

import android.view.View;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;

public class CubeOutTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View page, float position) {
        // Pages left of centre pivot on their right edge and the others on their left, so a page
        // at -0.5 turns to -40 degrees.
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * .5f);
        page.setRotationY(80f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
