/*
 * Hosts a vertical RecyclerView in a toolbar screen and moves the adapter contract onto the
 * activity as abstract methods. onCreate sets mInflater before it calls afterInit. initLayout sets
 * the layout. initData finds the list and gives it a linear layout manager, an item animator and
 * an inner adapter. That adapter holds no data: every create, bind, count and view-type call goes
 * to the subclass.
 */
package com.renlavan.xunbaozl.base.activity;

import com.renlavan.twbase.activity.ToolbarActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.recyclerview.ViewHolder;

public abstract class RecycleListActivity extends ToolbarActivity {

    /**
     * Null until initData has looked it up.
     */
    private RecyclerView recyclerView;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * View-type values a subclass can return from getItemViewType; the two negative values stay
     * apart from NORMAL_VIEW and from any other non-negative type.
     */
    protected static final int NORMAL_VIEW = 0;
    protected static final int HEADER_VIEW = -100;
    protected static final int FOOTER_VIEW = -200;
    protected LayoutInflater mInflater;

    public abstract void afterInit();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        // Runs after super.onCreate returns and after mInflater is set, so the subclass can use
        // the inflater here.
        afterInit();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recyclelist);
    }

    @Override
    protected void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置增加或删除条目的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new RecycleViewHolder());
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
    public abstract void onBindViewHolder(ViewHolder holder, int position);
    public abstract int getItemCount();
    public abstract int getItemViewType(int position);

    /**
     * Adapter with no state of its own; it forwards each call to the outer activity's abstract
     * method of the same name.
     */
    class RecycleViewHolder extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RecycleListActivity.this.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            RecycleListActivity.this.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return RecycleListActivity.this.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return RecycleListActivity.this.getItemViewType(position);
        }
    }

}
