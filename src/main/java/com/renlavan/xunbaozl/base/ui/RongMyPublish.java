/*
 * Adds a "我发布的" entry with its own icon to the RongCloud chat input's extension panel. Taps on it
 * are forwarded to a listener set through setMyPublishListener.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.renlavan.xunbaozl.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class RongMyPublish extends InputProvider.ExtendProvider {
    /**
     * Stays null until setMyPublishListener is called.
     */
    MyPublishListener myPublishListener;
    public RongMyPublish(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.my_publish);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "我发布的";
    }

    @Override
    public void onPluginClick(View view) {
        // Taps made before a listener is set are ignored.
        if(myPublishListener!=null){
            myPublishListener.onMyPublishClick(view);
        }
    }

    public void setMyPublishListener(MyPublishListener listener){
        this.myPublishListener = listener;
    }
    public interface MyPublishListener{
        public void onMyPublishClick(View view);
    };
}
