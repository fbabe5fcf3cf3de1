/*
 * Stand-in for RongCloud IM's PhotoInputProvider (io.rong.imkit.widget.provider), an IM service
 * that is not rebuilt: the extension-panel plugin that picks photos to send.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;

public class PhotoInputProvider extends InputProvider.ExtendProvider {

    public PhotoInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return null;
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "图片";
    }

    @Override
    public void onPluginClick(View view) {
    }
}
