/*
 * An abstract popup built from tag_toast, with a left and a right tag whose clicks go to the two
 * abstract callbacks that subclasses implement. The window is created once in the constructor with
 * a fixed size of 110 by 40 dp. show places it above the anchor view, roughly centred on it.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

public abstract class PopWindow {

    private View mView;
    private PopupWindow mPopupWindow;
    private int gravity = Gravity.TOP;
    private int x = 0, y = 0;


    public PopWindow(Context mContext, View mView) {
        this.mView = mView;


        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.tag_toast, null);

        TextView tagLeft = (TextView) contentView.findViewById(R.id.tag_left);
        TextView tagRight = (TextView) contentView.findViewById(R.id.tag_right);
        tagLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagLeftClick();
            }
        });

        tagRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagRightClick();
            }
        });

        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // These fixed sizes replace the WRAP_CONTENT passed to the constructor. show reads
        // getWidth and getHeight, so its offsets depend on them.
        mPopupWindow.setWidth(DisplayUtils.dip2px(mContext, 110));
        mPopupWindow.setHeight(DisplayUtils.dip2px(mContext, 40));


        mPopupWindow.setOutsideTouchable(false);


    }


    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }


    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void show() {
        if (!mPopupWindow.isShowing() && mPopupWindow != null) {

            // showAsDropDown measures from the anchor's bottom-left corner. Subtracting the
            // anchor's height and then the popup's height lifts the popup above the anchor.
            // Example: a 300×100 px anchor and a 330×120 px popup give xoff = 150 − 165 + 20 = 5
            // and yoff = −220.
            mPopupWindow.showAsDropDown(mView, mView.getWidth() / 2 - mPopupWindow.getWidth() / 2 + 20, -mView.getHeight() - mPopupWindow.getHeight());
        }
    }

    public void dismiss() {
        // Dismisses only while the popup is showing, so repeated calls do nothing.
        if (mPopupWindow.isShowing() && mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Called when the left tag is tapped. The popup stays open unless the subclass dismisses it.
     */
    public abstract void onTagLeftClick();

    public abstract void onTagRightClick();

}
