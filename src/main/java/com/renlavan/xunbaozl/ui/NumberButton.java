/*
 * A compound control inflated from ui_number_btn: an inner Button whose background is the icon, a
 * count TextView, and a type label. The ButtonType given to the constructor picks the label and an
 * unchecked/checked drawable pair. setIsChecked swaps between those drawables, and add, plus and
 * setNum change the count text. The XML constructor leaves the type null, so no label or drawables
 * are set.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

public class NumberButton extends FrameLayout {

    private ButtonType buttonType;

    private Button button;
    private TextView tv_right_num;
    private TextView tv_type;

    /**
     * Both stay 0 when the type is null, and setIsChecked then passes 0 as the resource.
     */
    private int uncheckResId;
    private int checkedResId;

    private boolean isChecked;

    public NumberButton(Context context, ButtonType type) {
        super(context);
        this.buttonType = type;
        init();
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public ButtonType getButtonType() {
        return buttonType;
    }

    public void setButtonType(ButtonType buttonType) {
        this.buttonType = buttonType;
    }

    /**
     * Only the icon changes; the count is left alone.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
        setBackgroundResource(isChecked? checkedResId : uncheckResId);
    }

    private void init() {
        // Inflation comes first, so the view lookups below find their children. The type-based
        // setup depends on buttonType having been assigned before init runs.
        LayoutInflater.from(getContext()).inflate(R.layout.ui_number_btn, this);
        button = (Button) findViewById(R.id.button);
        tv_right_num = (TextView) findViewById(R.id.tv_right_num);
        tv_type = (TextView) findViewById(R.id.tv_type);


        if (buttonType != null) {
            switch (buttonType) {
                case Praise:
                    tv_type.setText("赞");
                    uncheckResId = R.drawable.zambia;
                    checkedResId = R.drawable.zambia_solid;
                    break;
                case LIKE:
                    tv_type.setText("收藏");
                    uncheckResId = R.drawable.collection;
                    checkedResId = R.drawable.collection_solid;
                    break;
                case Comment:
                    tv_type.setText("评论");
                    uncheckResId = R.drawable.comment_stroke;
                    checkedResId = R.drawable.comment_solid;
                    break;
                case Auction:
                    tv_type.setText("出价");
                    uncheckResId = R.drawable.auction;
                    checkedResId = R.drawable.auction_solid;
                    break;
                case Share:
                    uncheckResId = R.drawable.share;
                    checkedResId = R.drawable.share;
                    tv_type.setText("分享");
                    tv_right_num.setVisibility(GONE);
                    // Share starts as checked, and since both of its drawables are the same, its
                    // look never changes.
                    isChecked = true;
                    break;
                case Chart:
                    uncheckResId = R.drawable.chart_stroke;
                    checkedResId = R.drawable.chart_solid;
                    tv_type.setText("私聊");
                    tv_right_num.setVisibility(GONE);
                    isChecked = true;
                    break;

            }
            // The unchecked drawable is applied here whatever isChecked was set to above.
            setBackgroundResource(uncheckResId);
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void hideNum(){
        if(tv_right_num!=null){
            tv_right_num.setVisibility(GONE);
        }
    }


    public void setText(CharSequence txt) {
        if (button != null) {
            button.setText(txt);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        if (button != null) {
            button.setBackgroundResource(resid);
        }

    }

    public void add() {
        calc(1);
    }

    /**
     * Subtracts 1 from the count.
     */
    public void plus() {
        calc(-1);
    }

    /**
     * Reads the current count text, adds value, and writes it back. Example: "5" with -1 becomes
     * "4". Text that does not parse, such as an empty count before setNum, throws inside the try
     * and is left unchanged. Nothing stops the count from going below zero.
     */
    private void calc(int value) {
        if (tv_right_num != null) {
            String num = tv_right_num.getText().toString();
            try {
                int numInt = Integer.parseInt(num);
                tv_right_num.setText("" + (numInt + value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setNum(int num) {
        if (tv_right_num != null) {
            tv_right_num.setText("" + num);
        }

    }




    /**
     * Praise to Auction match MultiCommentButton's own types. Share hides its count, and Chart is
     * used for the extra Chart button.
     */
    public static enum ButtonType {
        Praise, LIKE, Comment, Auction,Share,Chart;
    }


}
