/*
 * Backs a drag-sortable list where the user picks and orders home menu categories. Selected menus
 * are kept as one block at the top of the data list, and first_unselect_index counts them, so it
 * is also the index of the first unselected row. Tapping a row's toggle moves that row across the
 * block boundary through upMenu or downMenu, and dragging reorders rows through dragChangeMenu.
 * Both paths end in changeMenu, which edits the list and refreshes the view.
 * updateFirstUnselectPosition must run once the data is in place, because it sizes isEnableDrag
 * and sets the count that the toggle and drag checks read.
 */
package com.renlavan.xunbaozl.module.homeModule.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.adapter.BaseUIAdapter;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义菜单的adapter
 *
 */
public class MenuAdapter extends BaseUIAdapter {
	/**
	 * Number of selected menus at the head of the list. For example, with 4 selected, rows 0–3 are
	 * selected and row 4 is the first unselected one.
	 */
	private int first_unselect_index = 0;
	private List<View> viewList = new ArrayList<View>();
	private DragSortListView lv_menu;
	private static final String ALERT = "最少需要选择3个类目哦";
	public MenuAdapter(Context context, List<?> dataList,DragSortListView lv_menu) {
		super(context, dataList);
		this.lv_menu = lv_menu;
		// 列表自己的拖动控制器：从drag_handle开始，只有isEnableDrag为true的行可拖动
		DragSortController controller = new DragSortController(lv_menu) {
			@Override
			public int startDragPosition(MotionEvent ev) {
				int position = super.startDragPosition(ev);
				// The parent controller returns the touched row, or a negative value. A row
				// outside the flag array, or a row whose flag is false, gives MISS, so no drag
				// starts. This also holds while isEnableDrag is still null.
				return position >= 0 && isEnableDrag != null && position < isEnableDrag.length && isEnableDrag[position] ? position : MISS;
			}
		};
		controller.setDragHandleId(R.id.drag_handle);
		lv_menu.setFloatViewManager(controller);
		lv_menu.setOnTouchListener(controller);
	}
	/**
	 * One flag per row, true for selected rows. It stays null until updateFirstUnselectPosition
	 * runs, and getView rewrites the flag of each row it binds to match that row's selection.
	 */
	boolean[] isEnableDrag;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// No view is built and null is returned when the item is null.
		final IndexMenu menu = (IndexMenu) getItem(position);
		View result = null;
		if(menu != null) {
			ViewHolder holder;
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.item_custom_menu, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
				viewList.add(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is set again on every bind, so it captures the position and menu of the
			// row currently shown.
			holder.iv_toggle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(menu.isSelected()) {
						// Deselecting is refused while 3 or fewer are selected. With 3 selected
						// the toast appears, and with 4 the row moves down and 3 remain.
						if(first_unselect_index <= 3) {
							ToastUtil.showToast(ALERT);
						} else {
							// The statistics event is sent before the move, because
							// mtaCustomMenuActionEvent looks the item up by its current position.
							mtaCustomMenuActionEvent(position, first_unselect_index - 2, 1, 1);
							downMenu(position);
							// The flag is set on the same object that was moved, so it travels
							// with the item to its new slot.
							menu.setSelected(false);
						}
					} else {
						mtaCustomMenuActionEvent(position, first_unselect_index + 1, 0, 2);
						upMenu(position);
						menu.setSelected(true);
					}
				}
			});
			if(menu.isSelected()) {
				holder.iv_toggle.setImageDrawable(mContext.getResources().getDrawable(R.drawable.menu_right));
				holder.iv_drag.setVisibility(View.VISIBLE);
				if(isEnableDrag != null) {
					isEnableDrag[position] = true;
				}
			} else {
				holder.iv_toggle.setImageDrawable(mContext.getResources().getDrawable(R.drawable.menu_circle));
				holder.iv_drag.setVisibility(View.GONE);
				if(isEnableDrag != null) {
					isEnableDrag[position] = false;
				}
			}
			if(menu.getDes() != null) {
				holder.tv_desc.setText(menu.getDes());
			}
			if(!StringUtils.isEmpty(menu.getName())) {
				holder.tv_title.setText(menu.getName());
			}
			viewList.add(convertView);
			result = convertView;
		}
		return result;
	}
	
	public void updateFirstUnselectPosition() {
		List<?> list = getDataList();
		// The array is sized to the current list, and the count is added onto the field's current
		// value, which starts at 0.
		isEnableDrag = new boolean[list.size()];
		if(list != null) {
			for (int i = 0; i < list.size(); i++) {
				IndexMenu menu = (IndexMenu) list.get(i);
				if(menu.isSelected()) {
					first_unselect_index++;
					isEnableDrag[i] = true;
				} 
			}
		}
	}
	
	/**
	 * Moves the tapped row to the first unselected slot, then grows the block. Example: with 4
	 * selected, tapping row 6 removes it and inserts it at 4, and the count becomes 5.
	 */
	private void upMenu(int position) {
		LogUtils.d("MenuAdapter", position+" "+first_unselect_index);
		checkChangeMenu(position, first_unselect_index);
		first_unselect_index ++;
	}
	
	/**
	 * Moves a selected row to the last slot of the block, then shrinks the block so that slot
	 * becomes the first unselected one. Example: with 5 selected, deselecting row 1 removes it,
	 * reinserts it at 4 after the other four, and the count becomes 4.
	 */
	private void downMenu(int position) {
		LogUtils.d("MenuAdapter", position+" "+(first_unselect_index-1));
		checkChangeMenu(position, first_unselect_index-1);
		first_unselect_index --;
	}
	
	
	/**
	 * A negative target is clamped to 0. The item is removed before it is inserted, so the target
	 * index refers to the shortened list. moveCheckState keeps the list's checked state on the
	 * moved row.
	 */
	private void changeMenu(int from,int to) {
		if(to < 0) {
			to = 0;
		}
		List<IndexMenu> list = (List<IndexMenu>) getDataList();
		IndexMenu moved = ListUtils.removeSafeItem(list, from);
		ListUtils.addSafeItem(list, to, moved);
		notifyDataSetChanged();
		lv_menu.moveCheckState(from, to);
	}
	
	
	
	/**
	 * A drop inside the unselected area is cancelled when the drag starts in the selected block or
	 * on the boundary. Example: with a count of 4, dragging 2 to 5 is cancelled, while dragging 3
	 * to 1 moves the item.
	 */
	public void dragChangeMenu(int from,int to) {
		if(to >= first_unselect_index) {
			if(from <= first_unselect_index) {
				lv_menu.cancelDrag();
			} else {
				mtaCustomMenuActionEvent(from, to, 0, 0);
				changeMenu(from, to);
			}
		} else {
			mtaCustomMenuActionEvent(from, to, 0, 0);
			changeMenu(from, to);
		}
	}
	
	private void checkChangeMenu(int from,int to) {
		changeMenu(from, to);
	}
	
	/**
	 * An out-of-range position yields no item, so no event is sent.
	 */
	private void  mtaCustomMenuActionEvent(int position,int position_new,int action,int type) {
		IndexMenu indexMenu = (IndexMenu) ListUtils.getSafeItem(getDataList(), position);
		if(indexMenu != null)
			StatisticsApi.customMenuAction(indexMenu.getName(), action, position_new, position, type);
	} 
	
	class ViewHolder {
		public TextView tv_desc;
		public TextView tv_title;
		public  ImageView iv_toggle;
		public ImageView iv_drag;
		public ViewHolder(View view) {
			tv_desc = (TextView) view.findViewById(R.id.tv_desc);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			iv_toggle = (ImageView) view.findViewById(R.id.iv_toggle);
			iv_drag = (ImageView) view.findViewById(R.id.drag_handle);
		}
	}
}
