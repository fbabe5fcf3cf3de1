/*
 * Rong IM photo plugin for the chat extension panel. It keeps PhotoInputProvider's picking and
 * sending as they are and only returns this app's album drawable as its icon.
 */
package com.renlavan.twbase.rong;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.renlavan.twbase.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.PhotoInputProvider;

/**
 * 聊天扩展面板中的"图片"：融云的选图发送，换成本应用的图标
 */
public class PhotoCollectionsProvider extends PhotoInputProvider {

    public PhotoCollectionsProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_album_add);
    }
}
