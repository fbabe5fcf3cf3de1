/*
 * Adds a "my published" button with its own icon and title to the chat input's extension panel and
 * passes each tap to a listener that the host registers.
 */
package com.renlavan.twbase.rong;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.renlavan.twbase.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class RongMyPublish extends InputProvider.ExtendProvider{

    /**
     * Null until setMyPublishListener is called, and it can be replaced or cleared with null at
     * any time.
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
        // A tap made while no listener is set is dropped, not queued.
        if(myPublishListener!=null){
            myPublishListener.onMyPublishClick(view);
        }
    }

    public void setMyPublishListener(MyPublishListener myPublishListener) {
        this.myPublishListener = myPublishListener;
    }

    public interface MyPublishListener{
        void onMyPublishClick(View view);
    }
}
