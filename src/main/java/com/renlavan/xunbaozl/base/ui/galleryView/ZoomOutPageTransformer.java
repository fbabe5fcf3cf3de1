/*
 * Shrinks and fades pager pages as they move away from the centre. Offsets in [-1, 1] scale height
 * linearly between 1 and 0.7. Alpha goes between 1 and 0.8. Pages further out stay at 0.7 height
 * and 0.8 alpha.
 */
package com.renlavan.xunbaozl.base.ui.galleryView;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.7f;
	private static final float MIN_ALPHA = 0.8f;

	@Override
    public void transformPage(View pageView, float position) {
		int pageWidth = pageView.getWidth();
		int pageHeight = pageView.getHeight();
        if (position < -1) {
            pageView.setAlpha(MIN_ALPHA);
            pageView.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            // At offset 0.2 this gives 0.8, so scaleY is 1 - 0.3*0.2 = 0.94 and alpha is 0.8 +
            // (0.1/0.3)*0.2 ≈ 0.867.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Offset -0.5 gives scaleY 0.85; scaleFactor is then max(0.7, 0.5) = 0.7, so alpha is
            // 0.8.
            if (position < 0) {
                pageView.setScaleY((1 - MIN_SCALE) * position + 1);
            } else {
                pageView.setScaleY(1 - (1 - MIN_SCALE) * position);
            }
            pageView.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else { 
        	pageView.setScaleY(MIN_SCALE);
            pageView.setAlpha(MIN_ALPHA);
        }
   } 
}
