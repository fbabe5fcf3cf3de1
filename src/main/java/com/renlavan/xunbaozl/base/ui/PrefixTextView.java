/*
 * A TextView that puts a fixed prefix in front of every text set through setText(CharSequence,
 * BufferType). The prefix comes from the prefixText attribute or from setPrefixStr.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

/**
 * 自定义带前置显示的TextView
 */
public class PrefixTextView extends TextView {

    private  String prefixStr;

    /**
     * Affects only later setText calls; text already shown keeps its old prefix, or none.
     */
    public void setPrefixStr(String prefixStr) {
        this.prefixStr = prefixStr;
    }

    public PrefixTextView(Context context) {
        super(context);
    }

    public PrefixTextView(Context context, AttributeSet attrs) {
        // prefixStr is still null while the super constructor runs, so any text it sets from the
        // layout is shown without the prefix.
        super(context, attrs);
        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.PrefixTextView);
        int N =typedArray.getIndexCount();
        for(int i =0;i<N;i++){
            int attr =typedArray.getIndex(i);
            switch (attr){
                // prefixText may be a string resource or a literal; getResourceId returns 0 for
                // a literal, so the string is read directly.
                case R.styleable.PrefixTextView_prefixText:
                    int resId =typedArray.getResourceId(attr, 0);
                    if(resId==0){
                        prefixStr =typedArray.getString(attr);
                    }else{
                        prefixStr =typedArray.getResources().getString(resId);
                    }
                    break;
            }
        }
        typedArray.recycle();
    }

    /**
     * 重写设置内容的渲染
     * @param text 消息
     * @param type 类型
     */
    public void setText(CharSequence text, BufferType type){
        if(StringUtils.isEmpty(prefixStr)){
            super.setText(text, type);
        }else{
            // Concatenation turns the text into a plain String, dropping spans. For example,
            // prefix "ID:" and text "42" give "ID:42".
            super.setText(prefixStr+text,type);
        }
    }
}
