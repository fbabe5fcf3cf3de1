package com.renlavan.twbase.rong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.renlavan.twbase.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * Extension-panel plugin "图片": opens the phone's gallery to pick a picture for the chat.
 */
public class PhotoCollectionsProvider extends InputProvider.ExtendProvider {

    /** Request code of the gallery pick. */
    public static final int REQUEST_PICK_PHOTO = 23;

    public PhotoCollectionsProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_album_add);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "图片";
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (view.getContext() instanceof Activity) {
            ((Activity) view.getContext()).startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
    }
}
