/*
 * Adds an entry to the RongCloud chat input's extension panel, with the my_publish icon and the
 * title 我发布的. A tap on it is forwarded to a MyPublishListener.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.renlavan.xunbaozl.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class MyPublish extends InputProvider.ExtendProvider {

    /**
     * Must be set before the plugin is tapped, because onPluginClick calls it without a null
     * check.
     */
    MyPublishListener myPublishListener;

    public MyPublish(RongContext context) {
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
        myPublishListener.onMyPublishClick();
    }

    public void setMyPublishListener(MyPublishListener myPublishListener){
        this.myPublishListener = myPublishListener;
    }


    public static interface MyPublishListener{
        public void onMyPublishClick();
    }
}
