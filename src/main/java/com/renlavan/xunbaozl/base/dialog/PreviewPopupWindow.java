/*
 * Full-screen popup that previews one image. The constructor inflates view_preview_image and makes
 * the window fill its parent, take focus and accept outside touches. It loads url into
 * iv_preview_image through ImageUtils and dismisses when ll_preview_image is tapped. The
 * constructor does not show the popup, so callers must still display it.
 */
package com.renlavan.xunbaozl.base.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.utils.ImageUtils;

public class PreviewPopupWindow extends PopupWindow{

	private View conentView;
	public PreviewPopupWindow(Context context, String url){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.view_preview_image, null);
		this.setContentView(conentView);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();

		LinearLayout ll_preview_image=(LinearLayout) conentView.findViewById(R.id.ll_preview_image);

		ImageView iv_preview_image=(ImageView) conentView.findViewById(R.id.iv_preview_image);
		ImageUtils.loadBabyImage(iv_preview_image, url,context,null);

		ScaleAnimation animation = new ScaleAnimation(0.5f, 1.0f, 0.1f, 1.0f);
		animation.setDuration(300);

		// 透明背景
		this.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		// Lets the popup extend past the screen edges instead of being clipped to them, over the
		// fully transparent background set just above.
		this.setClippingEnabled(false);


		// Tapping the container closes the popup.
		ll_preview_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
	}
}
