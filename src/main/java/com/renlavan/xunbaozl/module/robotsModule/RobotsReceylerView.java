/*
 * Loading list for one robot group. It gives the base class the loadRobotGroup URL, a RobotsModel
 * to fill and the groupId request parameter. From the model's list it builds a RobotsAdapter, and
 * after each successful load it passes the model's remark to the adapter header. setId should be
 * called before loading, since both the request parameters and a newly built adapter read the id.
 */
package com.renlavan.xunbaozl.module.robotsModule;

import android.content.Context;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.twbase.bean.RobotsModel;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.recyclerview.BaseRecyclerModelView;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;

import java.util.HashMap;

public class RobotsReceylerView extends BaseRecyclerModelView<RobotsModel>{
    private static final String TAG = RobotsReceylerView.class.getSimpleName();
    private RobotsAdapter mRobotsAdapter;
    /**
     * A single map is reused for every request, and groupId is overwritten in it each time.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private String id;

    public RobotsReceylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEmptyView(R.layout.empty_default);

    }

    public RobotsReceylerView(Context context) {
        this(context,null);
    }

    @Override
    protected RobotsModel getDataModel() {
        return new RobotsModel();
    }

    @Override
    public String getUrl() {
        return UrlConstant.BASEURL + "/common/loadRobotGroup";
    }


    @Override
    protected UltimateViewAdapter newViewAdapter(RobotsModel dataModel) {
        // The adapter gets the id held at creation time; later changes reach it through setId.
        mRobotsAdapter = new RobotsAdapter(getContext(),dataModel.getList(),id);
        return mRobotsAdapter;
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        params.put("groupId",id);
        return params;
    }

    @Override
    protected void loadSuccess(RobotsModel robotsModel) {
        super.loadSuccess(robotsModel);
        if(getAdapter() instanceof RobotsAdapter){
            ((RobotsAdapter)getAdapter()).resetHeaderViewDate(robotsModel.getRemark());
        }
    }

    public void setId(String id) {
        LogUtils.i(TAG,"setId() called with: " + "id = [" + id + "]");
        this.id = id;
        // When no adapter has been built yet, the id reaches it later through newViewAdapter.
        if(mRobotsAdapter != null) {
            mRobotsAdapter.setGroupId(id);
        }

    }

    @Override
    protected void toggleEmptyView() {
        // Always hides the view, so empty_default set in the constructor is not shown through this
        // toggle.
        hideEmptyView();
    }


}
