/*
 * Animates ViewPager2 pages with a depth effect. The page leaving to the left slides normally,
 * while the page on the right is held in place behind it, fading and shrinking until it fills the
 * screen. Pages more than one page width away are hidden.
 */
package com.sytatia.alkitabkidung.components;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class DepthPageTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // 处于左侧屏幕之外，不可见
            view.setAlpha(0f);
        } else if (position <= 0) { // [-1,0]
            // 当前页，不需要动
            // Use the default slide transition when moving to the left page
            view.setAlpha(1f);
            view.setTranslationX(0f);
            // Resets depth and scale because the same view may have been pushed back and shrunk by
            // the right-side branch earlier in the swipe.
            view.setTranslationZ(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);

        } else if (position <= 1) { // (0,1]
            // 右边页随位置淡出
            view.setAlpha(1 - position);

            // Cancels the pager's own slide so the right page stays put; at position 0.5 on a 400
            // px wide page it shifts by -200 px.
            view.setTranslationX(pageWidth * -position);
            // 当右边第二页进入时，需要将右边第一页放在左边第一页的下层
            view.setTranslationZ(-1f);

            // 这里根据当前的位置，计算出缩放比例
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // 处于右侧屏幕之外，不可见
            view.setAlpha(0f);
        }
    }
}
