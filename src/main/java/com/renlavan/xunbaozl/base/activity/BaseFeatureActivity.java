/*
 * Shows a paged list of Feature items in a RecyclerView, with pull-to-refresh and loading of the
 * next page when the last item scrolls into view. Subclasses supply the endpoint, extra request
 * parameters, the Gson target type and how to pull the Feature list out of the parsed result.
 * requestMore sends one page request, the response is parsed off the main thread, and loadSuccess
 * either replaces or extends the adapter's list. The fields page, moreDate, inRequesting and
 * requestSeq are shared by these callbacks and decide whether a request may start and which
 * response is applied.
 */
package com.renlavan.xunbaozl.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.adapter.HomeFeatureAdapter;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureBuild;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.recyclerview.BaseFootRecycleView;
import com.renlavan.twbase.ui.BaseRefreshLayout;
import com.renlavan.xunbaozl.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseFeatureActivity<T> extends BaseActivity {
    protected HomeFeatureAdapter homeFeatureAdapter;
    // 是否还有更多数据
    public boolean moreDate = true;
    /**
     * Zero-based index of the next page to fetch; 0 means the next successful load replaces the
     * list. It only advances in loadSuccess for a non-null result.
     */
    private int page = 0;
    protected BaseFootRecycleView list_home;
    private String currentTagId = "";
    private static final String TAG = "TW_HomeEliteFragment";
    private BaseRefreshLayout swipeRefreshLayout;
    /**
     * While true, requestMore returns at once, so repeated last-item-visible events cannot stack
     * requests. It is cleared in onFinal or onPostExecute.
     */
    private boolean inRequesting = false;
    /**
     * Bumped for each request that passes the guard; callbacks compare their captured seq to it so
     * only the newest request's response is applied. Example: a refresh starts request 4 while
     * request 3 is still parsing, so when 3 finishes, 3 != 4 and its result is dropped.
     */
    private int requestSeq = 0;

    public static void toThisActivity(Context context, Class c){
        Intent intent = new Intent(context, c);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        init();
    }

    /**
     * An overriding layout must still contain list_home, refresh_layout, iv_back and tvTitle,
     * because init and setTitle look these ids up and cast them.
     */
    protected int getContentView(){
        return R.layout.base_feature_activity;
    };

    private void init(){
        list_home = (BaseFootRecycleView)findViewById(R.id.list_home);
        swipeRefreshLayout = (BaseRefreshLayout)findViewById(R.id.refresh_layout);
        list_home.setLayoutManager(new LinearLayoutManager(this));
        homeFeatureAdapter = new HomeFeatureAdapter(this,list_home);
        list_home.setAdapter(homeFeatureAdapter);
        list_home.initListener();
        homeFeatureAdapter.hideFooterView();
        list_home.setOnLastItemVisibleListener(new BaseFootRecycleView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                requestMore();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the guard lets a refresh start even while a request is in flight; the
                // older request's result is then discarded through requestSeq.
                inRequesting = false;
                page = 0;
                moreDate = true;
                requestMore();
            }
        });
        swipeRefreshLayout.setRefreshing(true);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after the views, adapter and listeners are set up, so overrides can use list_home
        // and homeFeatureAdapter.
        afterInit();
    }

    protected void afterInit(){

    }

    @Override
    public void refresh() {
        super.refresh();
        // The null checks let refresh be called before init has found the views without throwing.
        if(swipeRefreshLayout != null && list_home != null){
            swipeRefreshLayout.setRefreshing(true);
            list_home.getLayoutManager().scrollToPosition(0);
        }
    }

    protected abstract String getUrl();

    protected abstract HashMap<String,Object> getExtraRequestParam();

    public void setTitle(String title){
        TextView titleTextView = (TextView)findViewById(R.id.tvTitle);
        titleTextView.setText(title);
    }

    /**
     * A null optionID gives module id 1004; any other value is used as given.
     */
    protected Feature getDefaultFeature(Integer optionID){
        Feature f = new Feature();
        if(optionID == null){
            f.setModuleId(1004);
        }else{
            f.setModuleId(optionID);
        }

        return f;
    }

    protected Integer getPageSize(){
        return FeatureBuild.pageSize;
    }

    /**
     * 获取更多
     */
    private void requestMore(){
        if(inRequesting){
            return;
        }
        //请求新数据
        inRequesting = true;
        final int seq = ++requestSeq;
        // A request is sent only while more data is expected or for the first page.
        if(moreDate || page == 0){
            RenlaVanApi.requestListViewData(UrlConstant.BASEURL + getUrl(), page,
                    getPageSize(),getExtraRequestParam(), new DefaultHttpResponseHandler() {
                        private boolean parsing = false;
                        @Override
                        public void onSuccess(final String data) {
                            // With a null type nothing is parsed and loadSuccess is not called;
                            // parsing stays false, so onFinal clears the guard.
                            Type type = getAutoParseType();
                            if(type != null){
                                parsing = true;
                                new AsyncTask<Object,Object,T>(){
                                    @Override
                                    protected T doInBackground(Object[] params) {
                                        T t = null;
                                        try{
                                            Gson gson = new Gson();
                                             // A parse error is logged and leaves t null;
                                             // loadSuccess ignores null, so the list is unchanged
                                             // while the guard is still cleared.
                                             t = gson.fromJson(data,type);
                                        }catch(Exception e){
                                            Log.e(TAG, "parse failed", e);
                                        }
                                        return t;
                                    }

                                    @Override
                                    protected void onPostExecute(T t) {
                                        // A stale request's result is dropped here without
                                        // touching the guard, which belongs to the newer request.
                                        if(seq == requestSeq){
                                            loadSuccess(t);
                                            inRequesting = false;
                                        }
                                        super.onPostExecute(t);
                                    }
                                }.execute();
                            }
                        }

                        @Override
                        public void onFinal() {
                            // Runs on success and on failure. The spinner is reset here; the guard
                            // too, unless a parse is running, which then resets it itself.
                            if(seq == requestSeq){
                                if(!parsing){
                                    inRequesting = false;
                                }
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            super.onFinal();
                        }
                    });

        }
    }

    /**
     * May return null; loadSuccess treats that as an empty page.
     */
    protected abstract List<Feature> getFeatureList(T t);

    /**
     * On page 0 the old items are cleared before the new ones are added, then page advances. An
     * empty or null page sets moreDate to false and hides the footer, which stops further requests
     * until a refresh resets page to 0. Example: page 0 returns 20 items, so the list holds those
     * 20 and page becomes 1 for the next scroll.
     */
    protected void loadSuccess(T t){
        if(t != null){
            if (page==0){
                homeFeatureAdapter.dataList.clear();
            }
            page++;
            List<Feature> feGroup = getFeatureList(t);
            if(feGroup == null)
                feGroup = new ArrayList<Feature>();
            if(feGroup.size() == 0){
                moreDate = false;
                homeFeatureAdapter.hideFooterView();
            }
            homeFeatureAdapter.dataList.addAll(feGroup);
            homeFeatureAdapter.notifyDataSetChanged();
            homeFeatureAdapter.showDefaultView();
        }
    }

    /**
     * The Gson target type for the response body; returning null skips parsing entirely.
     */
    protected abstract Type getAutoParseType();

}
