/*
 * Lays out a row of equal-width, centred TextViews and fills them in order from an array of texts.
 * The slot count comes from the array's length, or from the text_count attribute when built from
 * XML. With neither a count nor texts there are no slots at all.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

public class MultiTextView extends LinearLayout {

    private CharSequence[] txts;

    private int txCount;

    private TextView[] textViews;


    public MultiTextView(Context context, CharSequence[] txts) {
        super(context);
        this.txts = txts;
        // A null array gives zero slots, so no TextView is created.
        this.txCount = txts != null ? txts.length : 0;
        init();
    }

    public MultiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiTextView);
        // Only attributes present in XML are visited, so the default of 1 at text_count is never
        // actually used.
        int typeCount = typedArray.getIndexCount();

        for (int i = 0; i < typeCount; i++) {
            int typeIndex = typedArray.getIndex(i);
            switch (typeIndex) {
                // texts attribute
                case R.styleable.MultiTextView_texts:
                    txts = typedArray.getTextArray(R.styleable.MultiTextView_texts);
                    break;
                // text count attribute
                case R.styleable.MultiTextView_text_count:
                    txCount = typedArray.getInt(R.styleable.MultiTextView_text_count, 1);
                    break;
            }
        }
        // Without a count attribute the slot count follows the texts, as in the array constructor.
        if (!typedArray.hasValue(R.styleable.MultiTextView_text_count) && txts != null) {
            txCount = txts.length;
        }

        init();
    }


    private void init() {
        // The slot count is fixed here, and later setTxts calls cannot add views.
        textViews = new TextView[txCount];
        // Zero width with weight 1 splits the row evenly between the slots.
        LayoutParams ll_param = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        for (int i = 0; i < textViews.length; i++) {
            textViews[i] = new TextView(getContext());
            textViews[i].setGravity(Gravity.CENTER);
            addView(textViews[i], ll_param);
        }
        setTxts(txts);
    }


    public void setTxts(CharSequence[] txts) {
        this.txts = txts;
        // A null array leaves the views unchanged. Texts beyond the slot count are ignored, and
        // slots beyond the array keep their old text. Example: three slots and two texts leave the
        // third slot as it was.
        if(txts != null){
            for (int i = 0; i < textViews.length; i++) {
                if(i < txts.length){
                    textViews[i].setText(txts[i]);
                }
            }
        }

    }

}
