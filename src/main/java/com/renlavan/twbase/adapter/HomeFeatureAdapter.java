/*
 * Shows a home feed of Feature modules, each drawn by a FeatureView that FeatureManager builds
 * from the module id used as the view type. Two reserved types share that id space: -2 is a single
 * placeholder row for empty data, and -1 is a footer row after the last item. The footer row is
 * counted only while footView is VISIBLE. getItemCount sets showDefault, which getItemViewType
 * reads, so the count must be taken before types are asked for. The footer holds two alternative
 * layouts, loading at index 0 and retry at index 1, and changeFootView switches between them.
 */
package com.renlavan.twbase.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.collection.WeakArrayList;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.recyclerview.BaseFootRecycleView;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.feature.FeatureManager;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeFeatureAdapter extends RecyclerView.Adapter<ViewHolder> {
    public static final String TAG = HomeFeatureAdapter.class.getSimpleName();
    /**
     * Callers fill this list directly; it starts empty.
     */
    public List<Feature> dataList;
    private Context context;
    private View footView;
    private View listview_default_image;
    private SparseArray<View> mFooterViews;
    private ViewGroup.LayoutParams ll_param;

    private boolean showDefault = false;
    private WeakArrayList<FeatureView> weakArrayList;

    public HomeFeatureAdapter(Context context, BaseFootRecycleView recycleView) {
        this.context = context;
        dataList = new ArrayList<>();
        weakArrayList = new WeakArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(context);
        initFootViews(context, recycleView);
        listview_default_image = inflater.inflate(R.layout.listview_default_image, recycleView, false);
        // The 160dp top padding pushes the placeholder content down. It starts INVISIBLE until
        // showDefaultView is called.
        listview_default_image.setPadding(0, DisplayUtils.dip2px(context, 160f), 0, 0);
        listview_default_image.setVisibility(View.INVISIBLE);
        // With the footer INVISIBLE, getFootViewVisible is false, so getItemCount leaves out the
        // footer row until showFooterView.
        footView.setVisibility(View.INVISIBLE);
        ll_param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initFootViews(Context context, BaseFootRecycleView recycleView) {
        LogUtils.d(TAG, "initFootViews() called with: " + "context = [" + context + "]");
        LayoutInflater inflater = LayoutInflater.from(context);
        mFooterViews = new SparseArray<>();
        footView = inflater.inflate(R.layout.item_list_footer, recycleView, false);
        //------------初始化loading等样式
        mFooterViews.put(0, footView.findViewById(R.id.ll_footer));
        ViewStub vsFooter1 = (ViewStub) footView.findViewById(R.id.vs_footer1);
        //------------点击重试样式
        mFooterViews.put(1, vsFooter1.inflate());
    }


    public void clearImageCache() {
        // Views that have already been collected return null from get and are skipped.
        for (WeakReference<FeatureView> featureViews : weakArrayList.getArrayList()) {
            if (featureViews.get() != null) {
                featureViews.get().recycleCache();
            }
        }
    }

    public void bindImageCache() {

        for (WeakReference<FeatureView> featureViews : weakArrayList.getArrayList()) {
            if (featureViews.get() != null) {
                featureViews.get().reloadCache();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams ll_param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewHolder holder;
        // The footer and the placeholder are single pre-inflated views, so every holder of these
        // types wraps the same instance.
        if (viewType == -1) {
            holder = new ViewHolder(footView);
        } else if (viewType == -2) {
            holder = new ViewHolder(listview_default_image);
        } else {
            // Any other view type is a module id, for which FeatureManager builds the matching
            // FeatureView.
            FeatureView view = FeatureManager.getFeature(viewType,context);
            view.setLayoutParams(ll_param);
            holder = new ViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The footer sits at position dataList.size(), and the placeholder at position 0 of an
        // empty list. This bound keeps both from being cast to FeatureView.
        if (position < dataList.size()) {
            ((FeatureView) holder.itemView).initData(dataList.get(position));
        }
    }

    public void setDefaultText(String text, int img) {
        ImageView iv = (ImageView) listview_default_image.findViewById(R.id.iv_default);
        iv.setImageResource(img);
        TextView tv = (TextView) listview_default_image.findViewById(R.id.tv_default);
        tv.setText(text);
    }

    public void showDefaultView() {
        listview_default_image.setVisibility(View.VISIBLE);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public int getItemCount() {
        // Example: five features with the footer visible give 6 rows, positions 0–4 for modules
        // and 5 for the footer. With the footer hidden they give 5 rows. Empty data gives one
        // placeholder row.
        if (dataList.size() == 0) {
            showDefault = true;
            return 1;
        }
        showDefault = false;
        return getFootViewVisible() ? dataList.size() + 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder is checked first, then the footer at position == size; otherwise the
        // row's module id is returned.
        return showDefault ? -2 : position == dataList.size() ? -1 : dataList.get(position).getModuleId();
    }

    /**
     * 更改底部的提示,向上拉加载更多,就是type
     *
     * @param type
     */
    public void changeFootView(int type) {
        LogUtils.d(getClass().getSimpleName(), "changeFootView() called with: " + "type = [" + type + "]");
        // Only the view whose index equals type becomes VISIBLE and the rest GONE. A type other
        // than 0 or 1 hides both.
        for (int i = 0; i < mFooterViews.size(); i++) {
            View v = mFooterViews.get(i);
            if (v != null) {
                if (i == type) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }

    }

    public void hideFooterView()
    {
        // Shows the retry layout in place of loading. footView's own visibility is unchanged, so
        // the row count stays the same.
        changeFootView(1);
        notifyDataSetChanged();
    }

    public boolean getFootViewVisible() {
        return footView.getVisibility() == View.VISIBLE;
    }

    public void showFooterView() {
        // The outer footer is made VISIBLE first so getItemCount adds the footer row, then the
        // loading layout is selected.
        footView.setVisibility(View.VISIBLE);
        changeFootView(0);
        notifyDataSetChanged();
    }

}
