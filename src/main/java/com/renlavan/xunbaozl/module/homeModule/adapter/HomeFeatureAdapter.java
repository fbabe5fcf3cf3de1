/*
 * RecyclerView adapter that shows the public dataList followed by one footer row. Each Feature's
 * module id doubles as its view type, and FeatureViewFactory builds the matching view. That view
 * must be a FeatureView, because it is filled through initData. The footer uses view type -1 and a
 * single view inflated once in the constructor.
 */
package com.renlavan.xunbaozl.module.homeModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.factory.FeatureViewFactory;
import com.renlavan.xunbaozl.base.recyclerview.BaseFootRecycleView;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.xunbaozl.module.discoveryModule.bean.Feature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFeatureAdapter extends RecyclerView.Adapter<ViewHolder> {

    public List<Feature> dataList;
    private Context context;
    private HashMap<Integer , Object> hashMap;
    private  LinearLayout footView;
    public HomeFeatureAdapter(Context context ,BaseFootRecycleView baseFootRecycleView) {
        this.context = context;
        dataList = new ArrayList<Feature>();
        hashMap = new HashMap<>();
        // Inflated against the list to get layout params but not attached. It starts invisible, so
        // it keeps its space without showing.
        footView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_list_footer , baseFootRecycleView, false);
        footView.setVisibility(View.INVISIBLE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every footer holder wraps this same view instance.
        return viewType == -1 ?  new ViewHolder(footView) : new ViewHolder(FeatureViewFactory.getInstance(viewType, context));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       // The footer position has no data item, so binding skips it.
       if(position != dataList.size()){
           ((FeatureView )holder.itemView).initData(dataList.get(position));
       }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // One more than the data size to make room for the footer, so an empty list still has one
        // row.
        return dataList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return  position == dataList.size() ? -1 : dataList.get(position).getModuleId();
    }

    public void hideFooterView(){
        // INVISIBLE keeps the footer's space in the layout, whereas GONE would collapse it.
        footView.setVisibility(View.INVISIBLE);
    }

    public void showFooterView(){
        footView.setVisibility(View.VISIBLE);
    }

}
