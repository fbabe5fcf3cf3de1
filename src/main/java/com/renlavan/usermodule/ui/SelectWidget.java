/*
 * A three-tab selector row. It inflates a layout with three labels (知识, 标签, 用户) and an underline
 * view under each one. A tap on a label turns all three gray and hides all underlines, then
 * highlights the tapped label and shows its underline. Every constructor ends in init, which
 * clicks the first label, so the widget starts with tab 0 selected. Each tap stores the tab index
 * in currentView and then passes the clicked view on to the optional MyOnclickListener.
 */
package com.renlavan.usermodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.usermodule.R;

public class SelectWidget extends LinearLayout implements View.OnClickListener {

    private TextView tv_share = null;
    private TextView tv_collect = null;
    private TextView tv_subscription = null;
    private View line_share = null;
    private View line_collect = null;
    private View line_subscription = null;
    private int currentView;    //记录当前View,0为分享,1为收藏,2为订阅
    
    /**
     * Stays null until setMyOnclickListener is called, so onClick checks it before use.
     */
    private MyOnclickListener myOnclickListener;

    public SelectWidget(Context context) {
        super(context);
        init(context);
    }

    public SelectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * The constructor has already clicked the first tab, so a listener set here is not told about
     * that first selection; it only hears later taps or a later onRefreshData call.
     */
    public void setMyOnclickListener(MyOnclickListener myOnclickListener) {
        this.myOnclickListener = myOnclickListener;
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.user_select_widget, this);
        tv_share = (TextView) this.findViewById(R.id.tv_share);
        tv_collect = (TextView) this.findViewById(R.id.tv_collect);
        tv_subscription = (TextView) this.findViewById(R.id.tv_subscription);
        line_share = this.findViewById(R.id.line_share);
        line_collect = this.findViewById(R.id.line_collect);
        line_subscription = this.findViewById(R.id.line_subscription);
        // This must run after all six views are found, because onRefreshData both uses them and
        // triggers onClick.
        onRefreshData();
    }


    /**
     * Resets the labels and listeners and then clicks the first label. Calling it again at any
     * time therefore resets the selection to tab 0 and notifies a registered listener.
     */
    public void onRefreshData() {
        tv_share.setText("知识");
        tv_collect.setText("标签");
        tv_subscription.setText("用户");
        tv_share.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        tv_subscription.setOnClickListener(this);
        tv_share.performClick();
    }

    @Override
    public void onClick(View v) {
        // All three tabs are reset first, so only the tapped one ends up highlighted. If a view's
        // id matches none of the three, all tabs stay gray and currentView keeps its old value.
        tv_share.setTextColor(this.getResources().getColor(R.color.gray_level_2));
        tv_subscription.setTextColor(this.getResources().getColor(R.color.gray_level_2));
        tv_collect.setTextColor(this.getResources().getColor(R.color.gray_level_2));
        line_share.setVisibility(View.INVISIBLE);
        line_collect.setVisibility(View.INVISIBLE);
        line_subscription.setVisibility(View.INVISIBLE);
        int id = v.getId();
        if (id == R.id.tv_share) {
            currentView = 0;
            line_share.setVisibility(View.VISIBLE);
            tv_share.setTextColor(this.getResources().getColor(R.color.main_color));
        } else if (id == R.id.tv_collect) {
            currentView = 1;
            line_collect.setVisibility(View.VISIBLE);
            tv_collect.setTextColor(this.getResources().getColor(R.color.main_color));
        } else if (id == R.id.tv_subscription) {
            currentView = 2;
            line_subscription.setVisibility(View.VISIBLE);
            tv_subscription.setTextColor(this.getResources().getColor(R.color.main_color));
        }
        
        // The listener runs after the highlight has changed, so the widget's visible state already
        // matches the tap.
        if(myOnclickListener != null){
            myOnclickListener.onClick(v);
        }
        
    }

    public interface MyOnclickListener {
        public void onClick(View v);
    }
}
