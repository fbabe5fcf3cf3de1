/*
 * Pins a header view during scrolling: onScroll compares the screen top of the header's original
 * parent with its own, moves the header into itself once the parent has scrolled above it, and
 * moves it back when the parent returns. setfloatView must run first, with a view that already has
 * a parent. The state and floatShow fields track where the header sits.
 */
package com.renlavan.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class BaseFloatView extends FrameLayout {

private int state = 0;// 0表示不浮动，1表示浮动
	
	int headY[] = new int[2];
	int floatY[] = new int[2];
	private ViewGroup parant;
	private ViewGroup.LayoutParams layoutParams;
	private boolean floatShow = false;
	public BaseFloatView(Context context) {
		super(context);
		init();
	}

	public BaseFloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	private void init() {

	}
	
	public int getState() {
		return state;
	}

	public void onScroll() {
		if(headView != null){
			BaseFloatView.this.getLocationOnScreen(floatY);
			parant.getLocationOnScreen(headY);
			// Index 1 is the Y coordinate; a parent at 120 with this view at 200 means the header
			// has scrolled past, so it floats.
			if(headY[1] < floatY[1]){
				if(!floatShow){
					// The parent's height is pinned once, on the first float, so removing the
					// header does not shrink it and shift the content below.
					if(layoutParams == null){
						layoutParams = parant.getLayoutParams();
						layoutParams.height = parant.getHeight();
						parant.setLayoutParams(layoutParams);
					}
					parant.removeView(headView);
					state = 1;
					addView(headView);
					floatShow = true;
				}
			}else{
				if(floatShow){
					BaseFloatView.this.removeView(headView);
					parant.addView(headView);
					state = 0;
					floatShow = false;
				}
					
			}
		}
		
	}


	public void resetView() {
		if(headView != null){
			if(floatShow){
				BaseFloatView.this.removeView(headView);
				parant.addView(headView);
				state = 0;
				floatShow = false;
			}
		}
			
	}

	private View headView;
	public void setfloatView(final View view){
		if(headView != null)
			return;
		this.headView = view;
		parant = (ViewGroup) view.getParent();
	}

	public interface FloatOnscrollListener{
		public void onScroll(AbsListView view,
				int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}
}
