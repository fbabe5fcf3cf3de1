/*
 * Variant of the elite list that reacts only to module-10 features. A reload goes through its
 * HomeFeatureScrollView header. On success, the last feature's id is stored for later page
 * requests, its posts become page one and the header is reattached. Later pages are parsed from
 * the first feature of each response.
 */
package com.renlavan.xunbaozl.module.homeModule.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.module.discoveryModule.bean.Feature;
import com.renlavan.xunbaozl.module.homeModule.behavior.HomeViewBehavior;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainEliteListView extends HomeListView implements HomeFeatureScrollView.OnLoadSuccessListener {

    private HomeFeatureScrollView featureScrollView;;

    private String id;

    public MainEliteListView(Context context) {
        super(context);
        init();
    }

    public MainEliteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        featureScrollView = new HomeFeatureScrollView(getContext());
        featureScrollView.setOnLoadSuccessListener(this);
        featureScrollView.setSwipeRefreshLayout(this);
        initBehavior(HomeViewBehavior.Type.TAG_DETAIL);
    }

    @Override
    protected List<PostVO> transformData(String data, Type type) {
        List<Feature> featureList = new Gson().fromJson(data, new TypeToken<List<Feature>>() {
        }.getType());
        // A null or empty response gives an empty list rather than null.
        if (featureList == null || featureList.isEmpty()) {
            return new ArrayList<>();
        }
        // Posts come from the first feature's string data.
        List<PostVO> postVOList = new Gson().fromJson(featureList.get(0).getStringData(), new TypeToken<List<PostVO>>() {
        }.getType());
        return postVOList;
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        HashMap<String, Object> extraParam = new HashMap<>();
        // Before a module-10 feature has loaded, id is null and is sent as a null value, which
        // HashMap accepts.
        extraParam.put("id", id);
        return extraParam;
    }

    @Override
    public void featureLoadSuccess(List<Feature> featureList) {
        if (featureList == null || featureList.size() == 0) {
            setRefreshing(false);
            return;
        }
        Feature feature = featureList.get(featureList.size() - 1);
        if (feature == null) {
            return;
        }
        // id changes only for module 10; any other module id stops the refresh and keeps the old
        // id and list.
        if (feature.getModuleId() == 10) {
            id = feature.getId();
            List<PostVO> postVOList = PostVO.convertListFromJson(feature.getStringData().toString());
            mPage = 1;
            initWithData(postVOList);
            // Removing the header first keeps a single copy across reloads.
            getRefreshableView().removeHeaderView(featureScrollView);
            getRefreshableView().addHeaderView(featureScrollView);
        } else {
            setRefreshing(false);
        }
    }

    @Override
    public void reloadData() {
        if (!isRequesting) {
            if (featureScrollView != null) {
                featureScrollView.reloadData();
            }
        } else {
            setRefreshing(false);
        }
    }
}
