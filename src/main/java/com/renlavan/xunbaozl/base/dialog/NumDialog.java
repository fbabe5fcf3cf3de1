/*
 * Abstract bottom dialog with a number label, lower and raise buttons and a confirm text, whose
 * clicks are routed to the subclass's subPrice, addPrice and makePrice. The constructor runs
 * initLayout and then initUI, so a subclass can override initLayout to use another layout that
 * keeps the same view ids. Because both run from the constructor, overrides execute before the
 * subclass's own field initialisers.
 */
package com.renlavan.xunbaozl.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.dialog.BaseDialog;
import com.renlavan.xunbaozl.R;

public abstract class NumDialog extends BaseDialog implements android.view.View.OnClickListener{
    protected ImageView ivFirstBidTip;
    protected TextView tv_num, tv_make;
    protected ImageButton ib_plus, ib_add;
    /**
     * Current value, starting at 0 here; subclasses set it and move it up and down.
     */
    protected int nowNum = 0;

    public NumDialog(Context context) {
        super(context);
        init();
    }

    public NumDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        initLayout();
        initUI();
    }

    protected void initLayout() {
        setContentView(R.layout.dialog_price);
    }

    protected void initUI(){
        initLocation(Gravity.BOTTOM);
        tv_num = (TextView) findViewById(R.id.tv_num);
        ib_plus = (ImageButton) findViewById(R.id.ib_plus);
        ib_add = (ImageButton) findViewById(R.id.ib_add);
        tv_make = (TextView) findViewById(R.id.tv_make);
        ivFirstBidTip = (ImageView)findViewById(R.id.ivFirstBidTip);
        // The first-bid tip starts hidden; subclasses decide when to show it.
        ivFirstBidTip.setVisibility(View.GONE);
        ib_plus.setOnClickListener(this);
        ib_add.setOnClickListener(this);
        tv_make.setOnClickListener(this);
        // The lower button starts disabled, since the value has not been raised yet.
        ib_plus.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_add:
                addPrice();
                break;
            case R.id.ib_plus:
                subPrice();
                break;
            case R.id.tv_make:
                makePrice();
                break;
        }
    }

    /**
     * Subclass hooks for the three controls, reached only through onClick.
     */
    protected abstract void addPrice();
    protected abstract void subPrice();
    protected abstract void makePrice();
}
