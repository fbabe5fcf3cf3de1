/*
 * Full-screen popup that shows one image loaded from a URL and closes when its layout is tapped.
 * The constructor does all the setup: it inflates the layout, sizes the window to match the
 * parent, makes it focusable and closable by an outside touch, loads the image through ImageUtils
 * and wires the dismiss click. The caller then only needs to show it at a location.
 */
package com.renlavan.xunbaozl.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.utils.ImageUtils;

public class PreviewPopupWindow extends PopupWindow{
	
	public PreviewPopupWindow(Context context,String url) {
		LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = mLayoutInflater.inflate(R.layout.view_preview_image, null);
		setContentView(conentView);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Being focusable lets the back key dismiss the popup.
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		LinearLayout ll_preview_image = (LinearLayout) conentView.findViewById(R.id.ll_preview_image);
		ImageView iv_preview_image = (ImageView) conentView.findViewById(R.id.iv_preview_image);
		ImageUtils.loadBabyImage(iv_preview_image, url, context, null);
		Animation animation = new ScaleAnimation(0.5f, 1f, 0.1f, 1f);
		animation.setDuration(300);
		// fully transparent white background
		setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		// With clipping disabled, the window may extend past the screen bounds, for example over
		// the status bar.
		setClippingEnabled(false);
		ll_preview_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	private View conentView;
}
