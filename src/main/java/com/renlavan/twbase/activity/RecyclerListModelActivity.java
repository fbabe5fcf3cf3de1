/*
 * A list screen driven by a whole data model rather than a bare list. The subclass provides a
 * ListModel instance through getDataModel. The inner BaseRecyclerModelView loads into that model
 * and hands it back in loadSuccess and newViewAdapter. As in the plain list screen, each view
 * callback is forwarded to the activity, and the progress dialog shown in initUI is closed in
 * onResume.
 */
package com.renlavan.twbase.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.ListModel;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.recyclerview.BaseRecyclerModelView;

import java.util.HashMap;

public abstract class RecyclerListModelActivity<T extends ListModel> extends ToolbarActivity {

    /**
     * Private here, unlike the plain list screen, so subclasses can't add views to it directly.
     */
    private LinearLayout ll_root;
    protected BaseRecyclerModelView mRecyclerView;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recyclerlist);
    }

    @Override
    protected void initUI() {
        getProgressDialog().show();
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        mRecyclerView = new RecyclerView(this);
        // -1 equals MATCH_PARENT, so the list is given the full root height rather than a weighted
        // share.
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,-1);
        ll_root.addView(mRecyclerView, ll_param);
    }


    @Override
    protected void onResume() {
        super.onResume();
        getProgressDialog().dismiss();

    }

    /**
     * The no-op defaults let subclasses handle only the results they need.
     */
    protected void loadFailed(ResponseMessageBean msgBean){};
    /**
     * 加载数据错误，比如网络错误等
     * @param volleyError
     */
    protected void loadError(VolleyError volleyError){}

    /**
     * Receives the populated model rather than a list of items.
     */
    protected void loadSuccess(T t){};
    /**
     * Lets a subclass rewrite the raw response before parsing; by default it is unchanged.
     */
    protected String previewEditData(String response){return response;}

    /**
     * Inner, non-static view that forwards every hook to the enclosing activity.
     */
    class RecyclerView extends  BaseRecyclerModelView<T>{
        public RecyclerView(Context context) {
            super(context);
        }

        public RecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void loadFailed(ResponseMessageBean msgBean) {
             RecyclerListModelActivity.this.loadFailed(msgBean);
        }

        @Override
        protected void loadError(VolleyError volleyError) {
            RecyclerListModelActivity.this.loadError(volleyError);
        }
        @Override
        protected T getDataModel() {
            return RecyclerListModelActivity.this.getDataModel();
        }

        @Override
        protected String previewEditData(String response) {
            return RecyclerListModelActivity.this.previewEditData(response);
        }

        @Override
        protected void loadSuccess(T t) {
            RecyclerListModelActivity.this.loadSuccess(t);
        }

        @Override
        protected UltimateViewAdapter newViewAdapter(T dataModel) {
            return RecyclerListModelActivity.this.newViewAdapter(dataModel);
        }

        @Override
        public String getUrl() {
            return RecyclerListModelActivity.this.getUrl();
        }

        @Override
        protected HashMap<String, Object> getExtraRequestParam(){
            return RecyclerListModelActivity.this.getExtraRequestParam();
        }


    }
    /**
     * Must return a usable model instance, since the view and adapter both depend on it.
     */
    protected abstract T getDataModel();
    public abstract String getUrl();
    /**
     * Null by default; it is passed through unchanged as the view's extra request parameters.
     */
    public HashMap<String, Object> getExtraRequestParam(){return  null;}
    protected abstract UltimateViewAdapter newViewAdapter(T dataModel);
}
