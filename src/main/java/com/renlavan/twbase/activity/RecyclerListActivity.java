/*
 * Generic list screen. It sets a layout with a LinearLayout root and appends a BaseRecyclerView
 * that takes the remaining space. The activity supplies the URL, parse type, extra parameters and
 * adapter through hooks. The inner RecyclerView forwards each callback to the enclosing activity,
 * so subclasses customise the list without subclassing the view. A progress dialog is shown in
 * initUI and dismissed in onResume.
 */
package com.renlavan.twbase.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.recyclerview.BaseRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public abstract class RecyclerListActivity<T> extends ToolbarActivity {

    /**
     * Root found in R.layout.activity_recyclerlist; it must exist in that layout or initUI fails.
     */
    protected LinearLayout ll_root;
    protected BaseRecyclerView mRecyclerView;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recyclerlist);
    }

    @Override
    protected void initUI() {
        // initUI runs from onCreate, so the first onResume closes this dialog.
        getProgressDialog().show();
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        mRecyclerView = new RecyclerView(this);
        // A height of 0 with weight 1 makes the list fill whatever space remains below the earlier
        // children.
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1);
        ll_root.addView(mRecyclerView, ll_param);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getProgressDialog().dismiss();

    }

    /**
     * The empty default hooks mean subclasses override only the outcomes they care about.
     */
    protected void loadFailed(ResponseMessageBean msgBean){};
    /**
     * 加载数据错误，比如网络错误等
     * @param volleyError
     */
    protected void loadError(VolleyError volleyError){}

    protected void loadSuccess(List<T> data){};

    /**
     * Receives the raw response text before it is parsed; the default passes it through unchanged.
     */
    protected String previewEditData(String response){return response;}
    /**
     * A non-static inner class, so every override can reach the enclosing activity's methods.
     */
    class RecyclerView extends BaseRecyclerView<T>{

        public RecyclerView(Context context) {
            super(context);
        }

        public RecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void loadFailed(ResponseMessageBean msgBean) {
            RecyclerListActivity.this.loadFailed(msgBean);
        }

        @Override
        protected void loadError(VolleyError volleyError) {
            RecyclerListActivity.this.loadError(volleyError);
        }

        @Override
        protected String previewEditData(String response) {
            return RecyclerListActivity.this.previewEditData(response);
        }

        @Override
        protected void loadSuccess(List<T> data) {
            RecyclerListActivity.this.loadSuccess(data);
        }

        @Override
        public String getUrl() {
            return RecyclerListActivity.this.getUrl();
        }

        @Override
        protected Type getAutoParseType() {
            return RecyclerListActivity.this.getAutoParseType();
        }


        @Override
        protected HashMap<String, Object> getExtraRequestParam(){
          return RecyclerListActivity.this.getExtraRequestParam();
        }

        @Override
        protected View newCustomLoadMoreView() {
            // A null from the activity falls back to the base view's own load-more view.
            return RecyclerListActivity.this.newCustomLoadMoreView()!=null?RecyclerListActivity.this.newCustomLoadMoreView():super.newCustomLoadMoreView();

        }

        @Override
        protected UltimateViewAdapter newViewAdapter(List<T> dataList) {
            return RecyclerListActivity.this.newViewAdapter(dataList);
        }
    }

    public abstract String getUrl();
    /**
     * Passed straight through to the view's getAutoParseType for parsing list items.
     */
    protected abstract Type getAutoParseType();

    /**
     * Null by default; subclasses return a map to add request parameters.
     */
    public HashMap<String, Object> getExtraRequestParam(){return  null;}
    protected View newCustomLoadMoreView(){return null;}
    protected abstract UltimateViewAdapter newViewAdapter(List<T> dataList);
}
