/*
 * Gives each row of the evaluation list a new EvaluationView and binds an OrderPost to it, so each
 * row edits the post it shows.
 */
package com.renlavan.xunbaozl.module.evaluationModule;

import android.content.Context;
import android.view.ViewGroup;

import com.renlavan.twbase.bean.payModule.OrderPost;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;

import java.util.List;

public class MultiEvaluationAdapter extends BaseRecyclerAdapter<OrderPost> {


    private static final String TAG = MultiEvaluationAdapter.class.getSimpleName();


    public MultiEvaluationAdapter(Context context,List<OrderPost> dataList) {
        super(context,dataList);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Builds each row view in code from the adapter's context. EvaluationView casts that
        // context to an Activity when it opens the image selector.
        return new ViewHolder(new EvaluationView(mContext));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, OrderPost orderPost) {
        super.onBindViewHolder(holder, orderPost);
        // A null post still reaches initData, which hides the row.
        if (holder.itemView instanceof EvaluationView) {
            ((EvaluationView)holder.itemView).initData(orderPost);
        }
    }


}
