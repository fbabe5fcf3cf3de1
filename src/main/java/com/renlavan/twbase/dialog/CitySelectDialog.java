/*
 * Dialog wrapping a CityPicker. show(location) preselects a value. The sure button puts the
 * picker's current location on the clicked view as its tag, passes that view to the optional
 * listener, and then closes. Cancel and taps on the surrounding area close it without calling the
 * listener. The panel ll_main slides up when the dialog is built.
 */
package com.renlavan.twbase.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.ui.CityPicker;
import com.renlavan.twbase.utils.LogUtils;

public class CitySelectDialog extends BaseDialog {
    private static final String TAG = CitySelectDialog.class.getSimpleName();
    private CityPicker citypicker;

    private View.OnClickListener onClickListener;

    public CitySelectDialog(Context context) {
        super(context, R.style.PreviewDialog);

        init();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CitySelectDialog setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }


    private void init() {
        setContentView(R.layout.dialog_city_select);
        citypicker = (CityPicker) findViewById(R.id.citypicker);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result travels as the view's tag, so listeners must read v.getTag() and cast
                // it to whatever CityPicker.getLocation returns.
                v.setTag(citypicker.getLocation());
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                dismiss();
            }
        });

        // The panel starts 185dp, converted to pixels, below its final place and moves up to it
        // over 300 ms.
        int offsetY = DisplayUtils.dip2px(getContext(), 185);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, offsetY, 0);
        translateAnimation.setDuration(300);
        findViewById(R.id.ll_main).startAnimation(translateAnimation);

        // rl_main is the backdrop around the panel, and a tap on it dismisses the dialog.
        findViewById(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // ll_main consumes taps, so a tap on the panel does not close the dialog.
        findViewById(R.id.ll_main).setClickable(true);
    }

    @Override
    public void show() {
        super.show();
    }

    public void show(String location) {
        LogUtils.i(TAG, "show().location：" + location);
        // The selection is applied before the dialog appears, so the picker opens on the given
        // location.
        citypicker.setSelectedLocation(location);
        super.show();
    }
}
