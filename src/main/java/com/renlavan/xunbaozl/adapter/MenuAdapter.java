/*
 * Backs a drag-sortable category list in which selected items sit in front and
 * first_unselect_index marks where the unselected ones start. A toggle tap moves the item across
 * that boundary, shifts the boundary by one and logs the action. A drag reorders the list unless
 * it crosses from the selected side to the unselected side. updateFirstUnselectPosition has to run
 * after the data is set, to build the boundary and the drag flags.
 */
package com.renlavan.xunbaozl.adapter;

import com.renlavan.twbase.adapter.BaseUIAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.Statistics.CustomMenuActionParam;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.twbase.bean.IndexMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义菜单适配器
 */
public class MenuAdapter extends BaseUIAdapter {
    private static final String ALERT = "最少需要选择3个类目哦";
    /**
     * Number of selected items, which equals the first unselected index while selected items stay
     * in front; it starts at zero.
     */
    private int first_unselect_index = 0;

    private List<View> viewList = new ArrayList<View>();
    /**
     * Per-row drag flags, null until updateFirstUnselectPosition sizes them; after that, getView
     * keeps each entry in step with its row's selection.
     */
    boolean[] isEnableDrag;
    private CustomMenuActionParam customMenuActionParam = new CustomMenuActionParam();
    private DragSortListView lv_menu;

    public MenuAdapter(Context context, List<?> dataList, DragSortListView lv_menu) {
        super(context, dataList);
        this.lv_menu = lv_menu;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View result = null;
        ViewHolder holder;
        final IndexMenu menu = (IndexMenu) getItem(position);
        if (menu != null) {

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_custom_menu, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                viewList.add(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //选择菜单，想要多选要这样处理点击，
            holder.iv_toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // first_unselect_index就是个临界值，大于此值就非选，小于此值就是选
                    // 如果点击的是选中的
                    if (menu.isSelected()) {
                        //选中的项目起码在三个以上，不然弹出提示
                        if (first_unselect_index <= 3) {
                            // With 3 or fewer selected the tap is refused, so at least 3 stay
                            // selected; at 4 it goes through and leaves 3.
                            ToastUtil.showToast(ALERT);
                        } else {
                            // The menu moves to the last selected slot before the boundary
                            // shrinks.
                            // 统计
                            mtaCustomMenuActionEvent(position, first_unselect_index - 2, 1, 1);
                            // For example, with 5 selected, a tap on position 1 moves the item to
                            // index 4 and leaves the boundary at 4, so 4 stay selected.
                            downMenu(position);
                            menu.setSelected(false);
                        }
                    } else {
                        // 点击的是未选中的
                        mtaCustomMenuActionEvent(position, first_unselect_index + 1, 0, 2);
                        // With 5 selected, a tap on position 7 moves the item to index 5, right
                        // after the selected block, and the boundary becomes 6.
                        upMenu(position);
                        // 数据勾选
                        menu.setSelected(true);
                    }
                }
            });

            if (menu.isSelected()) {
                holder.iv_toggle.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.menu_right));
                holder.iv_drag.setVisibility(View.VISIBLE);
                if (isEnableDrag != null) {
                    isEnableDrag[position] = true;
                }
            } else {
                holder.iv_toggle.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.menu_circle));
                holder.iv_drag.setVisibility(View.GONE);
                if (isEnableDrag != null) {
                    isEnableDrag[position] = false;
                }
            }
            if (menu.getDes() != null) {
                holder.tv_desc.setText(menu.getDes());
            }
            if (!StringUtils.isEmpty(menu.getName())) {
                holder.tv_title.setText(menu.getName());
            }

            viewList.add(convertView);
            result = convertView;
        }
        // Null when the row's item is null.
        return result;
    }

    class ViewHolder {
        TextView tv_desc;
        TextView tv_title;
        ImageView iv_toggle;
        ImageView iv_drag;

        public ViewHolder(View view) {
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_toggle = (ImageView) view.findViewById(R.id.iv_toggle);
            iv_drag = (ImageView) view.findViewById(R.id.drag_handle);
        }
    }

    public void updateFirstUnselectPosition() {
        List<?> list = getDataList();
        if (list != null) {
            // The count is added onto the current first_unselect_index, so one call on a fresh
            // adapter sets it to the number of selected items.
            isEnableDrag = new boolean[list.size()];
            for (int i = 0; i < list.size(); i++) {
                IndexMenu menu = (IndexMenu) list.get(i);
                if (menu.isSelected()) {
                    first_unselect_index += 1;
                    isEnableDrag[i] = true;
                }
            }
            lv_menu.getController().setIsEnableDrag(isEnableDrag);
        }
    }

    /**
     * 点击按钮选中
     *
     * @param position
     */
    private void upMenu(int position) {
        LogUtils.d("MenuAdapter", position + " " + first_unselect_index);
        // The old boundary is the first unselected slot, so the item joins the end of the selected
        // block.
        checkChangeMenu(position, first_unselect_index);
        first_unselect_index += 1;
    }

    /**
     * 取消选中
     *
     * @param position
     */
    private void downMenu(int position) {
        LogUtils.d("MenuAdapter", position + " " + (first_unselect_index - 1));
        // The target is the last selected slot; once the boundary shrinks, the item sits just
        // outside it.
        checkChangeMenu(position, first_unselect_index - 1);
        first_unselect_index -= 1;
    }

    /**
     * 数据源排位改变, 并刷新adapter
     *
     * @param from 从哪里移动
     * @param to   移到哪里
     */
    private void changeMenu(int from, int to) {
        // A negative target is clamped to the top.
        if (to < 0) {
            to = 0;
        }
        List<IndexMenu> mList = (List<IndexMenu>) getDataList();
        IndexMenu obj = ListUtils.removeSafeItem(mList, from);
        ListUtils.addSafeItem(mList, to, obj);
        this.notifyDataSetChanged();
        lv_menu.moveCheckState(from, to);

    }

    /**
     * 拖拽后菜单改变
     *
     * @param from
     * @param to
     */
    public void dragChangeMenu(int from, int to) {

        // Cancels a drag whose source is at or above the boundary and whose target is at or below
        // it: with the boundary at 4, a move from 2 to 5 is cancelled, while 6 to 2 and 1 to 3 go
        // through.
        if (to >= first_unselect_index && from <= first_unselect_index) {
            lv_menu.cancelDrag();
        } else {
            mtaCustomMenuActionEvent(from, to, 0, 0);// 对应drag
            changeMenu(from, to);
        }

    }

    /**
     * 开关回调菜单改变
     *
     * @param from
     * @param to
     */
    private void checkChangeMenu(int from, int to) {
        changeMenu(from, to);
    }

    // 菜单操作统计
    private void mtaCustomMenuActionEvent(int from, int to, int selected, int type) {

        // Nothing is logged when there is no item at from; callers pass type 0 for a drag, 1 for a
        // deselect and 2 for a select, and selected is 1 only when the item was selected before
        // the tap.
        IndexMenu indexMenu = (IndexMenu) ListUtils.getSafeItem(getDataList(), from);
        if (indexMenu != null) {
            customMenuActionParam.mtaCustomMenuActionEvent(indexMenu.getName(), selected, to, from, type);
        }
    }

}
