/*
 * Loads a bundled monospace font from the app assets into a static field and hands it to callers.
 * getTypeface returns null until init has run and succeeded.
 */
package com.renlavan.twbase.app;

import android.content.Context;
import android.graphics.Typeface;

import com.renlavan.twbase.utils.LogUtils;

/**
 * 应用内自带的字体(数字输入框使用), 在Application启动时加载一次
 */
public class AppTypeface {

    private static final String TAG = "AppTypeface";
    private static final String FONT_PATH = "fonts/DejaVuSansMono.ttf";

    private static Typeface typeface;

    public static void init(Context context) {
        try {
            // Any RuntimeException from the asset lookup is caught below, so a missing font never
            // stops startup.
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        } catch (RuntimeException e) {
            // Without the font the fields keep the system font.
            LogUtils.e(TAG, "font not loaded: " + FONT_PATH);
            typeface = null;
        }
    }

    /**
     * 未加载成功时为null
     */
    public static Typeface getTypeface() {
        return typeface;
    }
}
