/*
 * Shows a focusable popup above an anchor view and routes taps on its left and right tags to
 * abstract methods that subclasses implement. The constructor builds the content, wires the clicks
 * and fixes the size. show and dismiss act only when the popup's showing state differs from the
 * one asked for.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

public abstract class PopWindow {
    private PopupWindow mPopupWindow;
    private View mView;
    private int gravity = Gravity.TOP;
    private int x = 0;
    private int y = 0;
    public PopWindow(Context context, View view) {
        mView = view;
        View content = LayoutInflater.from(context).inflate(R.layout.tag_toast,null);
        TextView left = (TextView) content.findViewById(R.id.tag_left);
        TextView right = (TextView) content.findViewById(R.id.tag_right);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagLeftClick();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagRightClick();
            }
        });
        // The fourth argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        mPopupWindow = new PopupWindow(content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        // With a background set, the popup can handle touches and back-key dismissal on older
        // platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // These fixed sizes replace WRAP_CONTENT, and show relies on getWidth and getHeight
        // returning them when it computes offsets.
        mPopupWindow.setWidth(DisplayUtils.dip2px(context, 110));
        mPopupWindow.setHeight(DisplayUtils.dip2px(context, 40));
        mPopupWindow.setOutsideTouchable(false);
    }

    public boolean isShowing(){
        return mPopupWindow.isShowing() ;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void show(){
        if(mPopupWindow.isShowing()==false&&mPopupWindow!=null) {
            // x centres the popup on the anchor and then shifts it 20 px right, and y lifts the
            // popup above the anchor. Example: anchor 200×60 px, popup 330×120 px gives x = 100 −
            // 165 + 20 = −45 and y = −180.
            mPopupWindow.showAsDropDown(mView,(mView.getWidth()/2)-(mPopupWindow.getWidth()/2)+20,(-mView.getHeight()-mPopupWindow.getHeight()));
        }
    }
    public void dismiss(){
        if(mPopupWindow.isShowing()&&mPopupWindow!=null) {
            mPopupWindow.dismiss();
        }
    }
    public abstract void onTagLeftClick();
    public abstract void onTagRightClick();
}
