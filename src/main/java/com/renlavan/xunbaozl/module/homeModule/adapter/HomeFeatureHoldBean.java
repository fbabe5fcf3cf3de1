/*
 * Row holder that carries a module id with either a Feature or up to two posts, plus static
 * helpers that regroup post lists. getHolderList builds Feature rows: for module 19 it puts two
 * posts per row tagged 1001, for module 10 one post per row tagged 1002, and for any other module
 * it returns null. getSimpleHolderList wraps each post in its own bean with only the first slot
 * set.
 */
package com.renlavan.xunbaozl.module.homeModule.adapter;

import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.module.discoveryModule.bean.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * Home数据项
 **/
public class HomeFeatureHoldBean{

    private int moduleId;//对应module的id
    private Feature feature;
    private PostVO t1;
    private PostVO t2;

    public HomeFeatureHoldBean(){

    }
    public HomeFeatureHoldBean(Feature feature) {
        // The module id is copied once here, so later changes to the feature's id are not
        // reflected.
        this.moduleId = feature.getModuleId();
        this.feature = feature;
    }


    public static List<Feature> getHolderList(List<PostVO> list, int moduleId) {
        List<Feature> postVOListHolder = new ArrayList<Feature>();
        if(moduleId == 19){
            Feature dataHolder = null;
            for(PostVO t : list){
                if(dataHolder == null){
                    dataHolder = new Feature();
                    dataHolder.setModuleId(1001);
                    dataHolder.setPostVO1(t);
                }else{
                    dataHolder.setPostVO2(t);
                    postVOListHolder.add(dataHolder);
                    dataHolder = null;
                }
            }
            // An odd count leaves a last row with only its first post; for example, 3 posts give 2
            // rows.
            if(dataHolder != null){
                postVOListHolder.add(dataHolder);
            }
        }else if(moduleId == 10){
            for(PostVO t : list){
                Feature dataHolder = new Feature();
                dataHolder.setPostVO1(t);
                dataHolder.setModuleId(1002);
                postVOListHolder.add(dataHolder);
            }
        }else{
            // Callers must handle a null result for any module other than 19 and 10.
            postVOListHolder = null;
        }
        return postVOListHolder;
    }

    public static List<HomeFeatureHoldBean>  getSimpleHolderList(List<PostVO> list, int moduleId) {
        List<HomeFeatureHoldBean> postVOListHolder = new ArrayList<HomeFeatureHoldBean>();
        for(PostVO t : list){
            HomeFeatureHoldBean dataHolder = new HomeFeatureHoldBean();
            dataHolder.setData1(t);
            // Every bean keeps the passed module id, and its second slot stays empty.
            dataHolder.setModuleId(moduleId);
            postVOListHolder.add(dataHolder);
        }
        return postVOListHolder;
    }

    private int getCount(){
        // Returns 0 without a first post, 1 with only the first, and 2 with both; a second post
        // without a first counts as 0.
        return t1 == null ? 0 : t2 == null ? 1 : 2;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public Feature getFeature() {
        return feature;
    }

    public void setFeature(Feature feature) {
        this.feature = feature;
    }

    public void setData1(PostVO t1){
        this.t1 = t1;
    }

    public void setData2(PostVO t2){
        this.t2 = t2;
    }

    public PostVO getT1() {
        return t1;
    }

    public PostVO getT2() {
        return t2;
    }
}
