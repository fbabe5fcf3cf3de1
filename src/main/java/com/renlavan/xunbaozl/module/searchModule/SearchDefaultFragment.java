/*
 * Shows hot-search and history word chips on the search screen. initController creates
 * SearchDefaultController, initContent finds and styles the two WordWrapViews, initData requests
 * hot searches, and afterInit wires the clean button and draws the history. When updateUI gets
 * 1441792 the hot chips are rebuilt, and on 4511 the history chips are. Tapping any chip logs a
 * statistics event and passes its text to SearchActivity.setSearchQuery, while tapping tvClean
 * deletes all history and hides llHistory.
 */
package com.renlavan.xunbaozl.module.searchModule;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.Statistics.SearchPageParam;
import com.renlavan.xunbaozl.bean.HostSearch;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.db.table.HistorySearch;
import com.renlavan.xunbaozl.fragment.BaseFragment;
import com.renlavan.xunbaozl.ui.WordWrapView;
import com.renlavan.xunbaozl.utils.DisplayUtils;
import com.renlavan.xunbaozl.utils.LogUtils;

public class SearchDefaultFragment extends BaseFragment {

    private static final String TAG = "SearchDefaultFragment";
    private SearchDefaultController controller;
    private WordWrapView wwvHotSearch = null;
    private LinearLayout llHistory = null;
    private WordWrapView wwvHistorySearch = null;
    private TextView tvClean = null;
    private SearchPageParam searchPageParam = new SearchPageParam();
    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.search_bottom_default, null);
    }

    @Override
    public void initController() {
        super.initController();
        // Must run before initData and afterInit, which both call into the controller.
        controller = new SearchDefaultController(this);
    }

    @Override
    public void initContent() {
        super.initContent();
        initDefaultView();
    }

    @Override
    public void initData() {
        super.initData();
        controller.requestloadHostSearch();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Relies on initContent having already assigned tvClean and llHistory.
        tvClean.setOnClickListener(this);
        refreshHistoryView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvClean:
                controller.deleteAllHistorySearch();
                // Hides the section without redrawing it. The old chips stay inside it until a
                // later refresh, which shows the section again only if new history exists.
                llHistory.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void updateUI(int uid, SyncParam param) {
        super.updateUI(uid, param);
        switch (uid) {
            case 4511:
                refreshHistoryView();
                break;
            case 1441792:
                uiHotSearch();
                break;
        }

    }

    private void initDefaultView() {
        wwvHotSearch = (WordWrapView) view.findViewById(R.id.wwvHotSearch);
        // Both word-wrap views get the same spacing: 10dp between chips in both directions, 2dp
        // vertical and 7dp horizontal chip padding, and no side margin, all converted to pixels.
        wwvHotSearch.setChildHorizontalMargin(DisplayUtils.dip2px(activity, 10));
        wwvHotSearch.setSideMargin(0);
        wwvHotSearch.setChildVerticalMargin(DisplayUtils.dip2px(activity, 10));
        wwvHotSearch.setChildPaddingVertical(DisplayUtils.dip2px(activity, 2));
        wwvHotSearch.setChildPaddingHor(DisplayUtils.dip2px(activity, 7));
        llHistory = (LinearLayout) view.findViewById(R.id.llHistory);
        wwvHistorySearch = (WordWrapView) view.findViewById(R.id.wwvHistorySearch);
        wwvHistorySearch.setChildHorizontalMargin(DisplayUtils.dip2px(activity, 10));
        wwvHistorySearch.setChildVerticalMargin(DisplayUtils.dip2px(activity, 10));
        wwvHistorySearch.setChildPaddingVertical(DisplayUtils.dip2px(activity, 2));
        wwvHistorySearch.setChildPaddingHor(DisplayUtils.dip2px(activity, 7));
        wwvHistorySearch.setSideMargin(0);
        tvClean = (TextView) view.findViewById(R.id.tvClean);
    }

    private void refreshHistoryView() {
        // Queries the table on each call; one or more rows shows the section and redraws its
        // chips, and zero rows hides it.
        if (controller.getHistorySearch() != null && controller.getHistorySearch().size() >= 1) {
            llHistory.setVisibility(View.VISIBLE);
            uiHistorySearch();
        } else {
            llHistory.setVisibility(View.GONE);
        }

    }

    private void uiHotSearch() {
        LogUtils.d("Search", "uiHotSearch()");
        // Old chips are removed first so that repeated 1441792 messages do not stack duplicates.
        wwvHotSearch.removeAllViews();
        for (final HostSearch search : controller.getHostSearches()) {
            LogUtils.d("Search", "" + controller.getHostSearches().size());
            // Entries with a null name get no chip.
            if (search.getName() != null) {
                TextView tv = new TextView(activity);
                tv.setText(search.getName());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // highLight 0 gives a gray chip with a gray border; any other value uses the main
                // color and border.
                if (search.getHighLight() == 0) {
                    tv.setTextColor(activity.getResources().getColor(R.color.gray));
                    tv.setBackgroundResource(R.drawable.border_gray_search);
                } else {
                    tv.setTextColor(activity.getResources().getColor(R.color.main_color));
                    tv.setBackgroundResource(R.drawable.border_main_search);
                }
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        searchPageParam.mtaSearchPageEvent(1801);
                        // Only a SearchActivity host receives the query; in any other host the tap
                        // only logs the event.
                        if (activity instanceof SearchActivity) {
                            ((SearchActivity) activity).setSearchQuery(search.getName(), true);
                        }
                    }
                });
                wwvHotSearch.addView(tv);
            }
        }
    }

    private void uiHistorySearch() {
        LogUtils.d("Search", "uiHotSearch()");
        wwvHistorySearch.removeAllViews();
        // Reads the table again, so it shows the same ten-row, newest-first result as
        // getHistorySearch.
        for (final HistorySearch search : controller.getHistorySearch()) {
            if (search.name != null) {
                TextView tv = new TextView(activity);
                tv.setText(search.name);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                if (search.highLight == 0) {
                    tv.setTextColor(activity.getResources().getColor(R.color.gray));
                    tv.setBackgroundResource(R.drawable.border_gray_search);
                } else {
                    tv.setTextColor(activity.getResources().getColor(R.color.main_color));
                    tv.setBackgroundResource(R.drawable.border_main_search);
                }
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Works like a hot chip but logs event 1802 instead of 1801.
                        searchPageParam.mtaSearchPageEvent(1802);
                        if (activity instanceof SearchActivity) {
                            ((SearchActivity) activity).setSearchQuery(search.name, true);
                        }
                    }
                });
                wwvHistorySearch.addView(tv);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
