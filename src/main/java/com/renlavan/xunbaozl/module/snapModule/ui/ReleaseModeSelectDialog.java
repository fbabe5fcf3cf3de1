/*
 * Shows a small top-anchored popup with two options, Native and Web, and reports which one the
 * user taps. Both constructors call init, which inflates the layout, positions the window, wires
 * both rows to this click handler and highlights Native by default. A tap on a row highlights it
 * through setMode, passes the mode to the optional listener and closes the dialog. Callers can
 * also call setMode before showing the dialog to mark the current choice.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.R;

public class ReleaseModeSelectDialog extends Dialog implements View.OnClickListener {


    public ReleaseModeSelectDialog(Context context) {
        super(context);
        init();
    }

    public ReleaseModeSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private ImageView ivTopWeb;
    private ImageView ivTopNative;

    private LinearLayout llNative;
    private LinearLayout llWeb;
    private TextView tvNativeMode;
    private TextView tvWebMode;

    /**
     * findViewById finds the rows only after setContentView, so the view lookups come after it.
     */
    private void init(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_release_mode_select,null);
        setContentView(view);

        initLocation();

        llNative = (LinearLayout)findViewById(R.id.llNative);
        llWeb = (LinearLayout)findViewById(R.id.llWeb);

        ivTopNative = (ImageView)findViewById(R.id.ivTopNative);
        tvNativeMode = (TextView)findViewById(R.id.tvNativeMode);

        ivTopWeb = (ImageView)findViewById(R.id.ivTopWeb);
        tvWebMode = (TextView)findViewById(R.id.tvWebMode);

        llNative.setOnClickListener(this);
        llWeb.setOnClickListener(this);
        setMode(Mode.Native);
    }

    /**
     * Fixes the width at 116dp converted to pixels and pins the dialog to the top of the screen,
     * shifted down by the action bar height so it opens just below the bar.
     */
    private void initLocation(){
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.dip2px(getContext(), 116);
        lp.y = (int) getContext().getResources().getDimension(R.dimen.actionbar_height);
        window.setGravity(Gravity.TOP);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any view other than the two rows; in that case the dialog is still
        // dismissed, but no highlight change or callback happens.
        Mode mode = null;
        switch (v.getId()){
            case R.id.llNative:
                mode = Mode.Native;
                break;
            case R.id.llWeb:
                mode = Mode.Web;
                break;
        }
        if(mode != null){
            setMode(mode);
            if(mListener!=null){
                mListener.onModeSelected(mode);
            }
        }
        dismiss();
    }

    /**
     * Gives the chosen label the main color and swaps both icons to their selected or unselected
     * drawables, resetting the other label to black; mode must not be null, since a switch on a
     * null enum throws.
     */
    public void setMode(Mode mode){
        switch (mode){
            case Native:
                tvWebMode.setTextColor(Color.BLACK);
                ivTopWeb.setImageResource(R.drawable.top_web_unselected);
                tvNativeMode.setTextColor(getContext().getResources().getColor(R.color.main_color));
                ivTopNative.setImageResource(R.drawable.top_native_selected);
                break;
            case Web:
                tvNativeMode.setTextColor(Color.BLACK);
                ivTopNative.setImageResource(R.drawable.top_native_unselected);
                tvWebMode.setTextColor(getContext().getResources().getColor(R.color.main_color));
                ivTopWeb.setImageResource(R.drawable.top_web_selected);
                break;
        }
    }
    public static enum Mode{
        Native,Web
    }

    /**
     * Optional; while it is null, a tap only updates the highlight and closes the dialog.
     */
    private ClickListener mListener;

    public void setListener(ClickListener listener){
        mListener = listener;
    }

    public static interface ClickListener{
        public void onModeSelected(Mode mode);
    }
}
