/*
 * Builds a vertical page of feature modules inside a scroll view from a server list. reloadData
 * requests the list for getUrl() with any extra parameters. On success it replaces the stored
 * list, rebuilds every child view in list order, and only then calls loadSuccess, so subclasses
 * see the finished views. Errors and failed responses go to loadError and loadFailed and leave the
 * current views as they are.
 */
package com.renlavan.xunbaozl.base.listview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.volley.VolleyError;
import com.renlavan.twbase.ui.feature.FeatureManager;
import com.renlavan.twbase.bean.BannerVO;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.HomeFeatureBean;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.xunbaozl.module.homeModule.ui.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseFeatureScrollView extends ScrollView{

    protected List<Feature> mFeatureList;
    protected LayoutInflater mInflater;
    /**
     * Single vertical container for all module views. A ScrollView takes one direct child, so
     * every module is added here and not to the scroll view itself.
     */
    protected LinearLayout ll_root;



    public BaseFeatureScrollView(Context context) {
        super(context);
        init();
    }

    public BaseFeatureScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Runs from both constructors. The container is attached once here, and later loads only
     * change its children.
     */
    private void init(){
        mInflater = LayoutInflater.from(getContext());
        mFeatureList = new ArrayList<>();
        ll_root = new LinearLayout(getContext());
        ll_root.setOrientation(LinearLayout.VERTICAL);
        addView(ll_root);
    }

    /**
     * 数据刷新
     */
    public void reloadData(){
        loadData();
    }

    private void loadData(){
        RenlaVanApi.requestFeatureListViewData(getUrl(),getExtraRequestParam(),new AutoParserHttpResponseListener<HomeFeatureBean>() {
            @Override
            public void onSuccess(HomeFeatureBean feature) {
                // The old items are cleared before the new ones are copied in, so a reload
                // replaces the page instead of appending. loadSuccess receives the response's own
                // list, not mFeatureList.
                List<Feature> featureList = feature.getList();
                mFeatureList.clear();
                ListUtils.addAllSafeItem(mFeatureList, featureList);
                refreshUIView();
                loadSuccess(featureList);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                loadError(volleyError);
            }

            @Override
            public void onFailed(ResponseMessageBean msgBean) {
                super.onFailed(msgBean);
                loadFailed(msgBean);
            }
        });
    }

    private void refreshUIView(){
        // Drops every earlier module view so that repeated reloads never stack duplicate sections.
        ll_root.removeAllViews();

        for(int i=0;i<mFeatureList.size();i++) {
            Feature feature = ListUtils.getSafeItem(mFeatureList, i);
            // Module id 9 becomes a banner built from the feature's string data and gets no
            // before/after hooks. Any other id comes from FeatureManager, and an id it returns
            // null for is skipped. Hook positions are therefore list indexes that may have gaps,
            // e.g. 0 then 2 when item 1 is unknown.
            if(feature.getModuleId() == 9){
                BannerView bannerView = new BannerView(getContext());
                bannerView.initData(BannerVO.convertObjectFromJson(feature.getStringData().toString()));
                ll_root.addView(bannerView);
            }else{
                FeatureView featureView = FeatureManager.getFeature(feature.getModuleId(), getContext());
                if (featureView != null) {
                    featureView.initData(feature);
                    beforeAddView(i,featureView);
                    ll_root.addView(featureView);
                    afterAddView(i,featureView);
                }
            }
        }
    }


    /**
     * By default no extra parameters are added. Override to return a map that is sent with the
     * feature request.
     */
    protected HashMap<String,Object> getExtraRequestParam(){
        return null;
    }

    /**
     * 数据加载错误
     */
    protected abstract void loadError(VolleyError volleyError);

    /**
     * 请求数据失败
     */
    protected abstract void loadFailed(ResponseMessageBean msgBean);

    /**
     * 数据加载成功
     */
    protected abstract void loadSuccess(List<Feature> featureList);


    /**
     * 每一次特征视图Add之前
     * @param position
     */
    public abstract void beforeAddView(int position,FeatureView featureView);

    /**
     * 每一次特征视图Add之后
     * @param position
     */
    public abstract void afterAddView(int position,FeatureView featureView);

    public abstract String getUrl();

}
