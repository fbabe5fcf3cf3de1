/*
 * Click listener base for subclasses, holding an optional finish callback in dalistener that stays
 * null until setListener is called.
 */
package com.renlavan.share;

import android.view.View;

public abstract class EliteOnClickListenter implements View.OnClickListener {
    /**
     * 设置需要结束Activity时回调的监听器
     */
    public void setListener(EliteAfterListener listener){
        this.dalistener = listener;
    }
    protected EliteAfterListener dalistener;
    public interface EliteAfterListener{
        void needFinish();
    }
}
