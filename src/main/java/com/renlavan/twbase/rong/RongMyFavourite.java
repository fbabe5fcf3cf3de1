/*
 * Adds a favourites button with its own icon and title to the chat input's extension panel and
 * passes each tap to a listener that the host registers.
 */
package com.renlavan.twbase.rong;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.renlavan.twbase.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class RongMyFavourite extends InputProvider.ExtendProvider{

    /**
     * Null until setFavouriteListener is called, and it can be replaced or cleared with null at
     * any time.
     */
    MyFavouriteListener favouriteListener;

    public RongMyFavourite(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.my_favourite);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "我喜欢的";
    }

    @Override
    public void onPluginClick(View view) {
        // A tap made while no listener is set is dropped, not queued.
        if(favouriteListener!=null){
            favouriteListener.onMyFavouriteClick(view);
        }
    }

    public void setFavouriteListener(MyFavouriteListener favouriteListener) {
        this.favouriteListener = favouriteListener;
    }

    public interface MyFavouriteListener{
        void onMyFavouriteClick(View view);
    }
}
