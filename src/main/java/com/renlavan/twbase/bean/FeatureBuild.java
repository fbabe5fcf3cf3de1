/*
 * Turns a loosely typed Feature from a feed response into the rows a page will show, and tracks
 * whether another page should be requested. buildFeature switches on the module id and round-trips
 * the data through JSON with Gson into the type that module expects. It then keeps the feature as
 * one row, or spreads the items into one row each or two per row. An empty page clears the passed
 * build's moreData flag, which callers read through isMoreData.
 */
package com.renlavan.twbase.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeatureBuild implements Serializable {
    private List<Feature> list;
    private String id;//firstFeatureId
    private boolean moreData;
    private String menuId;
    public static int pageSize = 10;

    {
        moreData = true;
        list = new ArrayList<>();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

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

    /**
     * Returns a fresh list on every call, and for most modules replaces the passed feature's data
     * in place with the parsed result. moreData is only ever set to false here, so one empty
     * module is enough to end paging for that build.
     */
    public static List<Feature> buildFeature(Feature feature, FeatureBuild build) {
        List<Feature> items = null;
        switch (feature.getModuleId()) {
            case 1:
                items = new ArrayList<>();
                // Module 1 stays a single row holding the converted FeatureItem list. A null or
                // empty conversion still returns the row but clears moreData.
                List<FeatureItem> featureItems_1 = FeatureItem.convertListFromJson(feature.getStringData().toString());
                feature.setData(featureItems_1);
                items.add(feature);
                if (featureItems_1 == null || featureItems_1.size() < 1) {
                    build.moreData = false;
                }
                break;
            case 6:    //活动
                items = new ArrayList<>();
                // Module 6 skips Gson and casts data to ArrayList directly, so its data must
                // already be an ArrayList or null. A null or empty list yields no rows and clears
                // moreData.
                if (feature.getData() == null || ((ArrayList) feature.getData()).size() == 0) {
                    build.moreData = false;
                } else {
                    items.add(feature);
                }
                break;
            case 7:             //精选
                items = new ArrayList<>();
                // Module 7 never touches moreData, even when the list is empty.
                List<FeatureItem> featureItems_7 = FeatureItem.convertListFromJson(feature.getStringData().toString());
                feature.setData(featureItems_7);
                items.add(feature);
                break;
            case 9:      //banner
                items = new ArrayList<>();
                Gson gson = new Gson();
                Type type = new TypeToken<BannerVO>() {
                }.getType();
                BannerVO result = gson.fromJson(feature.getStringData(), type);
                feature.setData(result);
                items.add(feature);
                break;
            case 10:      //商品列表
                Gson gson_10 = new Gson();
                // Data must serialise to a JSON array. Each PostVO becomes its own row tagged with
                // module 10.
                List<PostVO> postVOList_10 = gson_10.fromJson(feature.getStringData(), new TypeToken<List<PostVO>>() {
                }.getType());
                if (postVOList_10.size() == 0)
                    build.moreData = false;
                items = getSimpleHolderList(postVOList_10, feature.getModuleId());
                break;
            case 17:    //周精华店铺
                items = new ArrayList<>();
                Gson _gson_17 = new Gson();
                List<PostVO> result_shopvo_17 = _gson_17.fromJson(feature.getStringData(), new TypeToken<List<PostVO>>() {
                }.getType());
                feature.setData(result_shopvo_17);
                items.add(feature);
                break;
            case 18:    //今日必读
                items = new ArrayList<>();
                Gson gson_18 = new Gson();
                List<FeatureItem> result_18 = gson_18.fromJson(feature.getStringData(), new TypeToken<List<FeatureItem>>() {
                }.getType());
                // Parses each item's own extData string into a Topic and stores it as that item's
                // data.
                for (FeatureItem item : result_18) {
                    Gson topicGson = new Gson();
                    Topic topic = topicGson.fromJson(item.getExtData(), new TypeToken<Topic>() {
                    }.getType());
                    item.setData(topic);
                }
                feature.setData(result_18);
                items.add(feature);
                break;
            case 19:    //精华列表
                Gson gson_19 = new Gson();
                List<PostVO> postVOList_19 = gson_19.fromJson(feature.getStringData(), new TypeToken<List<PostVO>>() {
                }.getType());
                if (postVOList_19.size() == 0)
                    build.moreData = false;
                // Posts are paired two per row under module id 1019 rather than 19. Seven posts
                // give four rows, the last with postVO2 null.
                items = getHolderList(postVOList_19, 1019);
                if (feature.getShowHeader()) {
                    // The original feature is reused as the header row at index 0, but only when
                    // its extData has showHeader set to 1.
                    items.add(0, feature);
                }
                break;
            case 22:
                items = new ArrayList<>();
                Gson gson_22 = new Gson();
                List<IntensivePostVO> intensivePostVOs = gson_22.fromJson(feature.getStringData(), new TypeToken<List<IntensivePostVO>>() {
                }.getType());
                feature.setData(intensivePostVOs);
                items.add(feature);
                break;
            case 23:    //店铺列表
                Gson gson_23 = new Gson();
                // Modules 23 to 26 follow the same pattern: an empty list clears moreData,
                // otherwise each element becomes one row carrying the module id.
                List<Shop> shops = gson_23.fromJson(feature.getStringData(), new TypeToken<List<Shop>>() {
                }.getType());
                if (shops.size() == 0)
                    build.moreData = false;
                items = getSimpleHolderList(shops, feature.getModuleId());
                break;
            case 24:    //贴子列表
                Gson gson_24 = new Gson();
                List<PostVO> postVOList_24 = gson_24.fromJson(feature.getStringData(), new TypeToken<List<PostVO>>() {
                }.getType());
                if (postVOList_24.size() == 0)
                    build.moreData = false;
                items = getSimpleHolderList(postVOList_24, feature.getModuleId());
                break;
            case 25:   //标签列表
                Gson gson_25 = new Gson();
                List<TagVO> tagList = gson_25.fromJson(feature.getStringData(), new TypeToken<List<TagVO>>() {
                }.getType());
                if (tagList.size() == 0)
                    build.moreData = false;
                items = getSimpleHolderList(tagList, feature.getModuleId());
                break;
            case 26:   //人列表
                Gson gson_26 = new Gson();
                List<UserInfo> userList = gson_26.fromJson(feature.getStringData(), new TypeToken<List<UserInfo>>() {
                }.getType());
                if (userList.size() == 0)
                    build.moreData = false;
                items = getSimpleHolderList(userList, feature.getModuleId());
                break;
            case 29:   //活动收藏
                items = new ArrayList<>();
                Gson gson_29 = new Gson();
                List<ActivityCollectionVO> collectionVO = gson_29.fromJson(feature.getStringData(), new TypeToken<List<ActivityCollectionVO>>() {
                }.getType());
                feature.setData(collectionVO);
                items.add(feature);
                break;
            case 30:   //最新精品
                Gson gson_30 = new Gson();
                List<PostVO> boutiqueListFromJson = gson_30.fromJson(feature.getStringData(), new TypeToken<List<PostVO>>() {
                }.getType());
                if (boutiqueListFromJson.size() == 0)
                    build.moreData = false;
                items = getSimpleHolderList(boutiqueListFromJson, feature.getModuleId());
                if (feature.getShowHeader()) {
                    // The header is a new Feature with module id 1007 and the section name. Its
                    // showHeader field is true because this branch runs only when getShowHeader is
                    // true.
                    Feature boutiqueTitle = new Feature();
                    boutiqueTitle.setModuleId(1007);      //boutiqueHeader id
                    boutiqueTitle.setShowHeader(feature.getShowHeader());
                    boutiqueTitle.setName(feature.getName());
                    items.add(0, boutiqueTitle);
                }
                break;
            case 34:   //搜索店铺
                Gson gson_34 = new Gson();
                List<Shop> searchShops = gson_34.fromJson(feature.getStringData(), new TypeToken<List<Shop>>() {
                }.getType());
                items = getSimpleHolderList(searchShops, feature.getModuleId());
                // Every search shop row after the first gets showLine 1, so the first row keeps
                // null. An empty result does not clear moreData.
                for (int i = 0; i < items.size(); i++) {
                    if (i != 0) {
                        Feature row = items.get(i);
                        if (row != null) {
                            row.setShowLine(1);
                        }
                    }
                }
                break;
            default:
                // Unknown module ids pass through as one row with their data untouched.
                items = new ArrayList<>();
                items.add(feature);
                break;
        }
        return items;
    }

    /**
     * Pairs posts in order, putting the first of each pair in postVO1 and the second in postVO2. A
     * holder is added only once it is full, and an odd leftover is appended at the end. An empty
     * list gives an empty result.
     */
    public static List<Feature> getHolderList(List<PostVO> list, int moduleId) {
        List<Feature> postVOListHolder = new ArrayList<>();

        Feature _dataHolder = null;
        for (PostVO postVO : list) {
            if (_dataHolder == null) {
                _dataHolder = new Feature();
                _dataHolder.setModuleId(moduleId);
                _dataHolder.setPostVO1(postVO);
            } else {
                _dataHolder.setPostVO2(postVO);
                postVOListHolder.add(_dataHolder);
                _dataHolder = null;
            }

        }
        if (_dataHolder != null) {
            postVOListHolder.add(_dataHolder);
        }
        return postVOListHolder;
    }

    /**
     * Takes a raw List so any element type fits. Each element, in order, becomes the data of a
     * fresh Feature with the given module id, and nothing is paired.
     */
    public static List<Feature> getSimpleHolderList(List list, int moduleId) {
        List<Feature> postVOListHolder = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Feature feature = new Feature();
            Object object = iterator.next();
            feature.setData(object);
            feature.setModuleId(moduleId);
            postVOListHolder.add(feature);
        }
        return postVOListHolder;
    }


}
