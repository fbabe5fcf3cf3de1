/*
 * Adds a "我喜欢的" entry with its own icon to the RongCloud chat input's extension panel. Taps on it
 * are forwarded to a listener set through setFavouriteListener.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.renlavan.xunbaozl.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class RongMyFavourite extends InputProvider.ExtendProvider {
    /**
     * Stays null until setFavouriteListener is called.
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
        // Taps made before a listener is set are ignored.
        if(favouriteListener!=null){
            favouriteListener.onMyFavouriteClick(view);
        }

    }
    public void setFavouriteListener(MyFavouriteListener listener){
        this.favouriteListener = listener;
    }
    public interface  MyFavouriteListener{
        public void onMyFavouriteClick(View v);
    };
}
