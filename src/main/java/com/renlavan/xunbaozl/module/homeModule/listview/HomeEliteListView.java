/*
 * Shows a post list whose first page and request id come from a feature header rather than from a
 * direct list request. A reload asks the HomeFeatureScrollView header to fetch features.
 * featureLoadSuccess then takes the last feature, stores its id for later page requests, fills
 * page one from that feature's embedded posts and reattaches the header. transformData parses
 * later pages from the first feature of each response.
 */
package com.renlavan.xunbaozl.module.homeModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.bean.DataHolderBean;
import com.renlavan.xunbaozl.module.discoveryModule.bean.Feature;
import com.renlavan.xunbaozl.module.homeModule.behavior.HomeViewBehavior;
import com.renlavan.xunbaozl.module.homeModule.ui.HomeListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeEliteListView extends HomeListView implements HomeFeatureScrollView.OnLoadSuccessListener {

    private HomeFeatureScrollView featureScrollView;;

    /**
     * Sent as the "id" request parameter; it stays null until a feature load succeeds.
     */
    private String id = null;

    private enum Type {
        Feature_10,
        Feature_19
    }

    private Type type;

    public HomeEliteListView(Context context) {
        super(context);
        init();
    }

    public HomeEliteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        featureScrollView = new HomeFeatureScrollView(getContext());
        featureScrollView.setOnLoadSuccessListener(this);
        // Lets the header stop this list's refresh indicator on failure and take its request URL
        // from this list.
        featureScrollView.setSwipeRefreshLayout(this);
        initBehavior(HomeViewBehavior.Type.TAG_DETAIL);
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        HashMap<String, Object> extraParam = new HashMap<>();
        // Before any feature load there is no id, so the fixed default is sent.
        if (id == null) {
            extraParam.put("id", "1vfh2");
        } else {
            extraParam.put("id", id);
        }
        return extraParam;
    }

    @Override
    public void featureLoadSuccess(List<Feature> featureList) {
        if (featureList == null || featureList.size() == 0) {
            setRefreshing(false);
            return;
        }
        // Only the last feature is used: for [A, B], B's id and posts are taken.
        Feature feature = featureList.get(featureList.size() - 1);
        if (feature == null) {
            return;
        }
        id = feature.getId();
        if (feature.getModuleId() == 19) {
            type = Type.Feature_19;
            List<PostVO> postVOList = PostVO.convertListFromJson(feature.getStringData().toString());
            if (postVOList == null) {
                return;
            }
            mPage = 1;
            initWithData(postVOList);
            // This replaces the isLast that initWithData derived from the count, so loading more
            // stays enabled even when the first page is short.
            isLast = false;
            // Removing the header before adding it keeps a single copy across repeated loads.
            getRefreshableView().removeHeaderView(featureScrollView);
            getRefreshableView().addHeaderView(featureScrollView);
        } else if (feature.getModuleId() == 10) {
            type = Type.Feature_10;
            List<PostVO> postVOList = PostVO.convertListFromJson(feature.getStringData().toString());
            mPage = 1;
            initWithData(postVOList);
            getRefreshableView().removeHeaderView(featureScrollView);
            getRefreshableView().addHeaderView(featureScrollView);
        } else {
            setRefreshing(false);
        }
    }

    private boolean checkLast(List t) {
        // A page shorter than pageSize is the last one: with pageSize 20, 12 items gives true. A
        // null list also counts as last.
        return t == null || t.size() < pageSize;
    }

    @Override
    protected List<PostVO> transformData(String data, java.lang.reflect.Type type) {
        // The response is a feature list, and posts are read from the first feature's string data.
        List<Feature> featureList = new Gson().fromJson(data, new TypeToken<List<Feature>>() {
        }.getType());
        if (featureList == null || featureList.isEmpty()) {
            return new ArrayList<>();
        }
        List<PostVO> postVOList = new Gson().fromJson(featureList.get(0).getStringData(), new TypeToken<List<PostVO>>() {
        }.getType());
        return postVOList;
    }

    @Override
    public void initWithData(List tempList) {
        // The parent receives holder-wrapped items, while checkLast counts the unwrapped list.
        super.initWithData(DataHolderBean.getHolderList(tempList));
        isLast = checkLast(tempList);
    }


    @Override
    public void reloadData() {
        // With no request in flight, the reload goes through the header, whose success callback
        // refills the list. Otherwise only the refresh indicator is stopped.
        if (!isRequesting) {
            if (featureScrollView != null) {
                featureScrollView.reloadData();
            }
        } else {
            setRefreshing(false);
        }
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        // Feature_10 rows are drawn by the behavior chosen in init. Any other type, including null
        // before the first load, gets a reused or new HomeListItem returned with no further setup
        // here.
        if (type == Type.Feature_10) {
            return super.getView(position, convertView, parent);
        }
        if (convertView == null) {
            convertView = new HomeListItem(getContext());
        }
        return convertView;
    }

}
