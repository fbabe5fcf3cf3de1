/*
 * Turns Feature modules into flat display rows. buildFeature expands one Feature by its module id
 * in one of three ways: it decodes a JSON list with Gson and wraps each element as its own row,
 * pairs posts two per row for module 19, or passes the feature through unchanged. It clears
 * moreData on the given FeatureBuild whenever a known module yields no items. chansformFeatureList
 * does this for a whole list on an AsyncTask and hands the result to the callback, while
 * addFeatureList appends one feature's rows to a caller's list.
 */
package com.renlavan.xunbaozl.module.homeModule.adapter;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.callback.MethodCallBack;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.bean.Shop;
import com.renlavan.xunbaozl.module.discoveryModule.bean.Feature;

import java.util.ArrayList;
import java.util.List;

public class FeatureBuild{

    public static int pageSize = 10;

    /**
     * Set to the id of the last feature processed by chansformFeatureList, and left null if the
     * input list is empty.
     */
    private String id;

    /**
     * Starts true and is cleared only by buildFeature when a known module has no items; only
     * setMoreData can set it back.
     */
    private boolean moreData = true;

    private List<Feature>  list = new ArrayList<Feature>();


    public List<Feature> getList() {
        return list;
    }

    public String getId() {
        return id;
    }

    public boolean isMoreData() {
        return moreData;
    }

    public void setMoreData(boolean moreData) {
        this.moreData = moreData;
    }

    public static void chansformFeatureList(List<Feature> data , final MethodCallBack<FeatureBuild> callBack){
        // The raw AsyncTask receives the list as params[0] and returns the built object as Object,
        // which onPostExecute casts back.
        new AsyncTask(){
            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // onPostExecute runs on the main thread, so the callback can update views.
                callBack.callback((FeatureBuild)o);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                FeatureBuild featureBuild = new FeatureBuild();
                for(Feature feature : (List<Feature>)params[0]){
                    List<Feature> buildList = buildFeature(feature ,featureBuild);
                    featureBuild.getList().addAll(buildList);
                    // Overwritten on each pass, so it ends as the last feature's id.
                    featureBuild.id = feature.getId();
                }
                return featureBuild;
            }
        }.execute(data);
    }

    public static boolean  addFeatureList(Feature feature , List<Feature> list){
        // A throwaway FeatureBuild is used only to collect the moreData flag; its own list and id
        // are discarded.
        FeatureBuild featureBuild = new FeatureBuild();
        List<Feature> buildList = buildFeature(feature ,featureBuild);
        list.addAll(buildList);
        // True unless this feature is a known module with no items, so unknown modules always
        // count as having data.
        return  featureBuild.isMoreData();
    }

    public static List<Feature> buildFeature(Feature feature , FeatureBuild featureBuild){
        List<Feature> list = null;
        Gson gson = null;
        switch (feature.getModuleId()){
            case 6:
                list = new ArrayList<>();
                // Module 6 keeps the feature itself as a single row, but only when its data is a
                // non-empty ArrayList; otherwise it yields no rows.
                if(feature.getData()==null || ((ArrayList)feature.getData()).size() == 0){
                    featureBuild.moreData = false;
                    System.out.println("wode "+featureBuild.moreData);
                }else {
                    list.add(feature);
                }

                break;
            case 10:
                gson = new Gson();
                // Module 10 carries its posts as a JSON string, and each post becomes its own row
                // tagged with module 10.
                List<PostVO> postVOList_10 = gson.fromJson(feature.getStringData(), new TypeToken<List<PostVO>>() {}.getType());
                if(postVOList_10.size() == 0){
                    featureBuild.moreData = false;
                }
                list = getSimpleHolderList(postVOList_10,feature.getModuleId());
                break;
            case 19:
                gson = new Gson();
                List<PostVO> postVOList_19 = gson.fromJson(feature.getStringData(), new TypeToken<List<PostVO>>() {}.getType());
                if(postVOList_19.size() == 0){
                    featureBuild.moreData = false;
                }
                // Module 19 pairs posts two per row; for example, 5 posts give 3 rows, and an
                // optional header row makes 4.
                list = getHolderList(postVOList_19,feature.getModuleId());
                if(feature.getShowHeader()){
                    // The header is the feature itself, placed before the paired rows.
                    list.add(0,feature);
                }
                break;
            case 23://门店
                gson = new Gson();
                List<Shop> shops = gson.fromJson(feature.getStringData() ,  new TypeToken<List<Shop>>() {}.getType());
                if(shops.size() == 0){
                    featureBuild.moreData = false;
                }
                // Modules 23, 25 and 26 follow the same pattern, with shops, tags and users as the
                // row data.
                list = getSimpleHolderList(shops,feature.getModuleId());
                break;
            case 24:
                gson = new Gson();
                List<PostVO> postVOList_24 = gson.fromJson(feature.getStringData(), new TypeToken<List<PostVO>>() {}.getType());
                if(postVOList_24.size() == 0){
                    featureBuild.moreData = false;
                }
                list = getSimpleHolderList(postVOList_24,feature.getModuleId());
                break;
            case 25://标签
                gson = new Gson();
                List<TagVO> tagList = gson.fromJson(feature.getStringData(), new TypeToken<List<TagVO>>() {}.getType());
                if(tagList.size()== 0){
                    featureBuild.moreData = false;
                }
                list = getSimpleHolderList(tagList,feature.getModuleId());
                break;
            case 26://用户
                gson = new Gson();
                List<UserInfo> userList = gson.fromJson(feature.getStringData(), new TypeToken<List<UserInfo>>() {}.getType());
                if(userList.size() == 0){
                    featureBuild.moreData = false;
                }
                list = getSimpleHolderList(userList,feature.getModuleId());
                break;
            default:
                // Unknown modules pass through as one row and never change moreData.
                list = new ArrayList<>();
                list.add(feature);
        }

        return list;
    }


    /**
     * Rows are tagged 1019 whatever moduleId is passed, and that id selects their view type. An
     * odd count leaves the last row with only its first post set.
     */
    public static List<Feature> getHolderList(List<PostVO> list, int moduleId) {
        List<Feature> postVOListHolder = new ArrayList<Feature>();
        Feature dataHolder = null;
        for(PostVO t : list){
            if(dataHolder == null){
                dataHolder = new Feature();
                dataHolder.setModuleId(1019);
                dataHolder.setPostVO1(t);
            }else{
                dataHolder.setPostVO2(t);
                postVOListHolder.add(dataHolder);
                dataHolder = null;
            }
        }
        if(dataHolder != null){
            postVOListHolder.add(dataHolder);
        }
        return postVOListHolder;
    }

    /**
     * Accepts a raw list of any element type. Each element becomes a row whose data is that
     * element and whose module id is the one passed, which HomeFeatureAdapter then uses as the
     * view type.
     */
    public static List<Feature>  getSimpleHolderList(List list, int moduleId) {
        List<Feature> postVOListHolder = new ArrayList<Feature>();
        for(Object t : list){
            Feature dataHolder = new Feature();
            dataHolder.setData(t);
            dataHolder.setModuleId(moduleId);
            postVOListHolder.add(dataHolder);
        }
        return postVOListHolder;
    }


}
