/*
 * A Toolbar that replaces the built-in title with its own centered, single-line TextView, created
 * on first use. The two-argument constructor reads the title color, the background (a resource or
 * a plain color) and a custom-title flag from XML attributes. When that flag is set, setTitle and
 * setCenterTitle leave the title alone and getTitle reports the app name string. setTitle always
 * clears the superclass title, so only the centered view shows text.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;

/**
 * 项目中自定义的toolbar
 */
public class TWToolbar extends Toolbar {

  
    private TextView tv_title;
    /**
     * Set only from the tb_customtitleview attribute; while true, this class adds no centered
     * title view.
     */
    private boolean isCustomTitleView = false;

    public TWToolbar(Context context) {
        super(context);
        init();
    }

    public TWToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TWToolbar);
        // Only attributes actually present in XML are visited, so absent ones keep the defaults
        // set in init.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.TWToolbar_tb_titleTextColor) {
                // A resource reference is resolved through getColor; otherwise the attribute holds
                // a literal color, which is read directly.
                int resId = typedArray.getResourceId(R.styleable.TWToolbar_tb_titleTextColor, 0);
                if (resId != 0) {
                    tv_title.setTextColor(getResources().getColor(resId));
                } else {
                    tv_title.setTextColor(typedArray.getColor(R.styleable.TWToolbar_tb_titleTextColor, 0));
                }
            } else if (attr == R.styleable.TWToolbar_tb_backgroud) {
                int resId = typedArray.getResourceId(R.styleable.TWToolbar_tb_backgroud, 0);
                if (resId != 0) {
                    setBackgroundResource(resId);
                } else {
                    int color = typedArray.getColor(R.styleable.TWToolbar_tb_backgroud, 0);
                    // A literal color of 0 is skipped, so the white background from init stays.
                    if (color != 0) {
                        setBackgroundColor(color);
                    }
                }
            } else if(attr == R.styleable.TWToolbar_tb_customtitleview) {
                isCustomTitleView = typedArray.getBoolean(R.styleable.TWToolbar_tb_customtitleview, false);
            }
        }
        // Returns the array to the framework, so it must come after all reads.
        typedArray.recycle();

    }


    private void init() {
        // White is the default; the tb_backgroud attribute may override it afterwards.
        setBackgroundResource(R.color.white);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Clearing the superclass title keeps Toolbar's own title view from showing the text next
        // to the centered one.
        super.setTitle(null);
        if(!isCustomTitleView)
            setCenterTitle(title);
    }

    @Override
    public CharSequence getTitle() {
    	CharSequence title;
        // In custom-title mode the app name is returned, whatever title was passed in.
        if(isCustomTitleView){
           title = getContext().getString(R.string.app_name);
        }else{
        	if(tv_title == null){
        		title = null;
        	}else{
        		title = tv_title.getText().toString();
        	}
        }
        return title;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setCenterTitle(CharSequence title) {
        if (!isCustomTitleView) {
            if (tv_title == null) {
                // Created once; later calls only replace the text.
                tv_title = new TextView(getContext());
                tv_title.setSingleLine();
                tv_title.setEllipsize(TextUtils.TruncateAt.END);
                Toolbar.LayoutParams ll_param = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
                ll_param.gravity = Gravity.CENTER;
                tv_title.setGravity(Gravity.CENTER);
                // The 10 dp right margin is converted to pixels for the current screen density.
                ll_param.rightMargin = DisplayUtils.dip2px(getContext(), 10.0F);
                addView(tv_title, ll_param);
                tv_title.setTextColor(getResources().getColor(R.color.black));
                // getDimension already returns pixels, so the unit is PX to avoid scaling twice.
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_title));
            }
            tv_title.setText(title);
        }
    }

    /**
     * 隐藏标题
     */
    public void hideTitleText() {
        // Only hides the view; a later setCenterTitle changes the text but leaves it hidden.
        if (!isCustomTitleView && tv_title != null)
            tv_title.setVisibility(View.GONE);
    }

}
