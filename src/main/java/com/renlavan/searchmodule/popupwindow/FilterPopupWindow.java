/*
 * Full-width popup that shows filter names as wrapped rows of text. initData packs names into rows
 * by estimated pixel width, stores them in a row list shared with the inner adapter, and sizes the
 * window to the row count. Each row is a horizontal LinearLayout whose TextViews are reused across
 * binds. Tapping a name passes that item to the listener and dismisses. Showing and dismissing
 * post a ToggleBackgroundEvent on RxBus.
 */
package com.renlavan.searchmodule.popupwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.searchmodule.R;
import com.renlavan.searchmodule.event.ToggleBackgroundEvent;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.bean.FilterItemVO;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.common.view.TWPopupWindow;
import com.renlavan.twbase.ui.TWRecyclerView;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupWindow extends TWPopupWindow {

    private TWRecyclerView mRecyclerView;
    private FilterTextAdapter mAdapter;
    private Context mContext;

    /**
     * Rows of items; this is the same list instance the adapter renders, so initData refills it in
     * place and then notifies the adapter.
     */
    private List<List<FilterItemVO>> mList;
    private ImageView iv_top;

    private OnFilterClickListener onFilterClickListener;

    /**
     * In dp; 160 is also the lower bound initData applies to the window height.
     */
    private static final int MIN_HEIGHT = 160;
    private static final int HORIZONTAL_SPACING = 30;
    private static final int LEFT_RIGHT_PAD = 20;
    private static final int TOP_BOTTOM_PAD = 15;

    public FilterPopupWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_search_textfilter, null);
        setContentView(view);

        setWidth(DisplayUtils.getOutMetrics(mContext).widthPixels);
        setHeight(DisplayUtils.dip2px(mContext, MIN_HEIGHT));

        iv_top = (ImageView) view.findViewById(R.id.iv_top);
        mRecyclerView = (TWRecyclerView) view.findViewById(R.id.rv_list);
        mRecyclerView.setBackgroundResource(R.color.white);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mList = new ArrayList<>();
        mAdapter = new FilterTextAdapter(mContext, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The width estimate treats each character as 14dp wide. 40dp is the row's left plus right
     * padding (20dp each, as applied in binding), and 30dp is the gap between names. Example at 3x
     * density on a 1080px screen: padding is 120px, the gap is 90px and each char is 42px. Four
     * 4-char names give 120+168, then +258 three times = 1062, which fits; a fifth reaches 1320
     * and starts a new row.
     */
    public void initData(List<FilterItemVO> dataList) {
        mList.clear();
        List<FilterItemVO> list = new ArrayList<>();
        long currLineSize = 0;
        int widthPixels = DisplayUtils.getOutMetrics(mContext).widthPixels;
        int defaultOneTextSize = DisplayUtils.dip2px(mContext, 14);
        int left_right_pad = DisplayUtils.dip2px(mContext, 40);
        int horizontal_spacing = DisplayUtils.dip2px(mContext, 30);
        for (int i = 0; i < dataList.size(); i++) {
            FilterItemVO filterItemVO = ListUtils.getSafeItem(dataList, i);
            if (filterItemVO == null || StringUtils.isEmpty(filterItemVO.getName())) {
                continue;
            }
            // A currLineSize of 0 marks a fresh row, which pays the outer padding instead of a
            // gap.
            if (currLineSize == 0) {
                currLineSize += left_right_pad;
            } else {
                currLineSize += horizontal_spacing;
            }
            float txtSize = filterItemVO.getName().length()*defaultOneTextSize;
            currLineSize += txtSize;
            // The second test lets a name wider than the screen sit alone on a row; without it
            // such a name would keep closing an empty row and retrying forever.
            if (currLineSize > widthPixels && currLineSize > (left_right_pad + txtSize)) {
                currLineSize = 0;
                mList.add(list);
                list = new ArrayList<>();
                // Steps back so the same item is retried as the first name of the new row.
                i -- ;
            } else {
                list.add(filterItemVO);
            }
        }
        // An empty dataList, or one whose items are all skipped, leaves mList empty, and the
        // height then falls back to the minimum.
        if (list.size() != 0) {
            mList.add(list);
        }

        // 29dp per row plus 34dp fixed, capped at screen height minus 108dp; the outer max lets
        // the 160dp minimum win even over that cap. Example: 3 rows give 121dp, raised to 160dp; 8
        // rows give 266dp.
        int height = mList.size() * DisplayUtils.dip2px(mContext, 29) + DisplayUtils.dip2px(mContext, 34);
        int remainHeight = DisplayUtils.getOutMetrics(mContext).heightPixels - DisplayUtils.dip2px(mContext, 108);
        int currHeight = Math.max(DisplayUtils.dip2px(mContext, MIN_HEIGHT), Math.min(height, remainHeight));

        setHeight(currHeight);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Writes into the arrow image's current params object; the cast requires its parent to be a
     * LinearLayout.
     */
    public void setImageOffset(int left) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_top.getLayoutParams();
        params.leftMargin = left;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        sendToToggleBg(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        sendToToggleBg(false);
    }

    private void sendToToggleBg(boolean isShow) {
        RxBus.get().post(new ToggleBackgroundEvent(isShow));
    }

    public void setOnFilterClickListener (OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }


    /**
     * Receives the tapped item; the popup dismisses itself after the call whether or not a
     * listener is set.
     */
    public interface OnFilterClickListener {
        public void onFilter(FilterItemVO filterItem);
    }

    /**
     * Binds one row per position, with item index i mapped to child index i of the row layout.
     */
    class FilterTextAdapter extends BaseRecyclerAdapter {

        private List<List<FilterItemVO>> mDataList;

        public FilterTextAdapter(Context context, List<List<FilterItemVO>> dataList) {
            super(context, dataList);
            this.mDataList= dataList;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            int dpTopBottom = DisplayUtils.dip2px(mContext, TOP_BOTTOM_PAD);
            int dpHoriztonal = DisplayUtils.dip2px(mContext, HORIZONTAL_SPACING);
            int dpLeftRight = DisplayUtils.dip2px(mContext, LEFT_RIGHT_PAD);

            List<FilterItemVO> list = ListUtils.getSafeItem(mDataList, position);
            LinearLayout ll_content = (LinearLayout) holder.itemView;

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null || StringUtils.isEmpty(list.get(i).getName())) {
                    continue;
                }
                TextView t = (TextView) ll_content.getChildAt(i);
                // New views are created only for indexes with no child yet. Padding is reapplied
                // on every bind.
                if (t == null) {
                    t = new TextView(mContext);
                    t.setTextColor(mContext.getResources().getColor(R.color.gray_level_1));
                    if (i == 0 || i == list.size()-1) {
                        if (i != 0 && i == list.size() - 1) {         //最后一个元素
                            LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            t.setPadding(dpHoriztonal, dpTopBottom, dpLeftRight, 0);
                            ll_content.addView(t, ll_param);
                        } else {                                                //第一个元素
                            LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            t.setPadding(dpLeftRight, dpTopBottom, 0, 0);
                            ll_content.addView(t, ll_param);
                        }
                    } else {                                                //中间元素
                        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        t.setPadding(dpHoriztonal, dpTopBottom, 0, 0);
                        ll_content.addView(t, ll_param);
                    }
                }

                // Applied after creation as well, so recycled views get padding for their new
                // place: the first name gets 20dp on the left, the others 30dp, and the last name
                // of a multi-name row gets 20dp on the right. A single-name row gets no right
                // padding.
                t.setPadding(i == 0 ? dpLeftRight : dpHoriztonal, dpTopBottom, (i != 0 && i == list.size() - 1) ? dpLeftRight : 0, 0);
                t.setVisibility(View.VISIBLE);
                t.setText(list.get(i).getName());
                final int index = i;
                t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onFilterClickListener != null) {
                            onFilterClickListener.onFilter(ListUtils.getSafeItem(list, index));
                        }
                        dismiss();
                    }
                });
            }
            // Children beyond this row's size are left over from a longer row; they are hidden
            // rather than removed so later binds can reuse them.
            int childCount = ll_content.getChildCount();

            if (childCount > list.size()) {
                for (int i = list.size(); i < childCount; i++) {
                    TextView t = (TextView) ll_content.getChildAt(i);
                    if  (t != null){
                        t.setVisibility(View.GONE);
                    }
                }

            }

            // Only the last row gets 15dp of bottom space; other rows reset it to 0 because a
            // recycled holder keeps its old margin.
            if (position == dataList.size()-1) {
                ((RecyclerView.LayoutParams) ll_content.getLayoutParams()).bottomMargin = DisplayUtils.dip2px(mContext, 15);
            }else {
                ((RecyclerView.LayoutParams) ll_content.getLayoutParams()).bottomMargin = 0;
            }

        }

        /**
         * LinearLayout defaults to horizontal orientation, so the names added during binding line
         * up side by side.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            LinearLayout ll_content = new LinearLayout(mContext);

            RecyclerView.LayoutParams rl_param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_content.setLayoutParams(rl_param);

            return new ViewHolder(ll_content);
        }
    }
}
