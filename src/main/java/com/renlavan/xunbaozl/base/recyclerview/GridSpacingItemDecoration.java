package com.renlavan.xunbaozl.base.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps between the cells of a grid with spanCount columns. With includeEdge the outer edges
 * get the same gap, otherwise only the gaps between cells.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

	private int spanCount;
	private int spacing;
	private boolean includeEdge;

	public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int column = position % spanCount;
		// Each cell takes a share of the gaps on its row so that all cells keep the same width.
		if (includeEdge) {
			outRect.left = spacing - column * spacing / spanCount;
			outRect.right = (column + 1) * spacing / spanCount;
			if (position < spanCount) {
				outRect.top = spacing;
			}
			outRect.bottom = spacing;
		} else {
			outRect.left = column * spacing / spanCount;
			outRect.right = spacing - (column + 1) * spacing / spanCount;
			if (position >= spanCount) {
				outRect.top = spacing;
			}
		}
	}
}
