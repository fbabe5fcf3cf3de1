/*
 * A vertical grid that collects child views through addView and lays them out only when showView
 * is called. Each row is a horizontal LinearLayout holding `column` equally weighted cells, with
 * blank Views filling the last row. Call setColumn, then addView for each child, then showView;
 * removeAllViews clears both the rows and the collected list.
 */
package com.renlavan.xunbaozl.base.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TWGridLayout extends LinearLayout {

	/**
	 * Default is one view per row.
	 */
	private int column = 1;
	private ArrayList<View> childView;
	private ArrayList<LinearLayout> rowView;
	private LayoutParams layoutParams;
	private LayoutParams viewParams;

	public TWGridLayout(Context context) {
		super(context);
		init();
	}

	public TWGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		setOrientation(VERTICAL);
		childView = new ArrayList<View>();
		rowView = new ArrayList<LinearLayout>();
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	
    	// One params object is shared by every cell; weight 1 gives each cell an equal share of
    	// the row width.
    	viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	viewParams.weight = 1;
	}
	
	/**
	 * Zero or negative counts are ignored and the old column count stays.
	 */
	public void setColumn(int column){
		if(column > 0){
			this.column = column;
		}
	}
	
	/**
	 * Only queues the view; it is not attached until showView.
	 */
	public void addView(View view){
		childView.add(view);
	}

	private LinearLayout getRowLinearlayout(ArrayList<View> views){
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		for(View view : views){
			view.setLayoutParams(viewParams);
			// Skips a view already in this row so it is not added twice.
			if(linearLayout.indexOfChild(view) < 0){
				linearLayout.addView(view);
			}
		}
		rowView.add(linearLayout);
		return linearLayout;
	}
	
	public void removeAllViews(){
		// Rows are emptied first so their cells are detached and can be placed again.
		for(LinearLayout linearLayout : rowView){
			linearLayout.removeAllViews();
		}
		childView.clear();
		rowView.clear();
		super.removeAllViews();
	}
	
	public void showView(){
		// With 7 views and 3 columns this gives ceil(7/3) = 3 rows.
		int row_count = (int) Math.ceil(childView.size() * 1f / column);
		int pos = 0;
		for(int i = 0; i < row_count; i++){
			ArrayList<View> views = new ArrayList<View>();
			for(int j = 0; j < column; j++){
				if(pos + 1 <= childView.size()){
					views.add(childView.get(pos));
					pos++;
				}
			}
			// In that example the last row holds one view plus two blank Views, keeping its cells
			// as wide as the rows above.
			if(views.size() < column){
				// 用空白 View 补齐最后一行
				int missing = column - views.size();
				for(int k = 0; k < missing; k++){
					views.add(new View(getContext()));
				}
			}
			super.addView(getRowLinearlayout(views));
		}
	}
	

}
