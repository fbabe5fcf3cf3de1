/*
 * LinearLayout subclass whose constructors each call an empty init, so it behaves as a plain
 * LinearLayout; the attribute constructor also obtains the ItemStyleable attributes and iterates
 * over their indexes.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;

public class DivideLine extends LinearLayout{

    public DivideLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DivideLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray typeArray = context.obtainStyledAttributes(attrs,R.styleable.ItemStyleable);
        // N counts only the attributes actually given values in the XML.
        int N = typeArray.getIndexCount();
        for(int i=0;i<N;i++){
            typeArray.getIndex(i);
        }
    }
    
    public DivideLine(Context context) {
        super(context);
        init();
    }
    
    public void init(){
        
    }

}
