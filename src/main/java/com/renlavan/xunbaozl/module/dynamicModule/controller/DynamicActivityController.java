/*
 * Holds the feed list for the dynamic screen, loads pages from one of four endpoints picked by the
 * type value, and reacts to sync events. The constructor reads the current user once and registers
 * for event 3007 on the UI handler, and onDestroy removes that registration. requestData fetches a
 * page and dealFeedVos merges it into feedList. OnSynCalled patches the matching entry's follow
 * state on 3007, and on codes 589827, 589828, 589829 and 589831 it posts 306 with an isLast flag.
 */
package com.renlavan.xunbaozl.module.dynamicModule.controller;

import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.model.FeedVo;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.UserUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.dynamicModule.DynamicActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class DynamicActivityController implements ISynCallback{
    
    private static final String TAG = DynamicActivityController.class.getSimpleName();
    
    private List<FeedVo> feedList;
    
    private DynamicActivity activity;
    
    private UIHandler uiHandler;
    
    /**
     * Picks the endpoint in requestData: 0, 1, 2 or 3. Any other value leaves url empty, so no
     * request is sent.
     */
    private int DynamicType = 0;
    
    private ServiceLocator serviceLocator;
    
    private UserService userService = null;
    
    private UserInfo userInfo = null;
    
    /**
     * Last page actually requested. OnSynCalled reads it so that an empty first page is not
     * reported as the end of the list.
     */
    private int mPage = 0;
    
    public DynamicActivityController(DynamicActivity activity) {
        this.activity = activity;
        feedList = new ArrayList<FeedVo>();
        // userInfo is captured only here, so it stays null when no UserService instance is
        // returned.
        userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        if (userService != null){
            userInfo = userService.getCurrentUser();
        }
        serviceLocator = ServiceLocator.GetInstance();
        uiHandler = serviceLocator.getInstance(UIHandler.class);
        // 3007: follow state of a fan changed
        uiHandler.registerCallback(this
                , 3007);
       
    }
    
    public List<?> getDataList() {
        return feedList;
    }
    
    public void requestData(final int page){
        // Stops without a request when the login check fails.
        if (!UserUtils.checkUserLogin(activity)){
            return;
        }
        String url= "";
        switch (DynamicType) {
            case 0:
                url="http://api.treasure-app.example/v2/msg/praiseMsg";
                break;
            case 1:
                url="http://api.treasure-app.example/v2/msg/interestedMsg";
                break;
            case 2:
                url="http://api.treasure-app.example/v2/feed/list";
                break;
            case 3:
                url="http://api.treasure-app.example/v2/msg/replyMsg";
                break;
            default:
                break;
        }
        if(!StringUtils.isEmpty(url)){
            // Set only when a request is really sent, and before its response arrives.
            mPage = page;
            // Asks for 12 items of the given page for the current user's id. Only the success
            // callback feeds dealFeedVos.
            RenlaVanApi.requestDynamic(url,userInfo.getId(), page,12, new AutoParserHttpResponseListener<List<FeedVo>>() {
                @Override
                public void onSuccess(List<FeedVo> vos) {
                    dealFeedVos(vos,page);
                }
            });
        }
    }
    
    /**
     * Page 0 replaces the list and later pages append, while a null response leaves it untouched.
     * Example: page 0 with 5 items gives 5 entries, then page 1 with 12 gives 17.
     */
    private void dealFeedVos(List<FeedVo> feedVos,int page){
        if (feedVos != null){
            if (page == 0){
              feedList.clear();
            }
            feedList.addAll(feedVos);
            
        }
    }
    
    @Override
    public void OnSynCalled(int ulID, SyncParam param) {
        SyncParam tempParam=new SyncParam();
        switch (ulID) {
            case 3007:
                upadateFansStatus(param);
                break;
            case 589827:
            case 589828:
            case 589829:
            case 589831:
                List<FeedVo> tempNotifyList=(List<FeedVo> ) param.data;
                // Example: an empty list while mPage is 2 sets isLast. An empty list on page 0, or
                // a null list, leaves it unset.
                if(tempNotifyList!=null&&tempNotifyList.size()==0&&mPage!=0){
                    tempParam.isLast=true;
                }
                // 306: refresh the list UI
                uiHandler.postCallback(306, tempParam);
                break;
            default:
                break;
        }
    }
    
    /**
     * Updates only the first matching entry, and posts 306 with a null param only when one was
     * found.
     */
    public void upadateFansStatus(SyncParam param){
        if(param.objectId!=null){
            FeedVo notifyBean=getFansBean(param.objectId);
            if(notifyBean!=null){
                notifyBean.getSimpleUserInfo().setInterested((Boolean)param.data);
                uiHandler.postCallback(306, null);
            }
        }
    }
    
    /**
     * Linear scan that casts each element to FeedVo. A match needs the same user id and message
     * type "INTERESTED", and the method returns null when nothing matches.
     */
    public FeedVo getFansBean(String id){
        FeedVo tmpBean = null;
        FeedVo bean = null;
        List<?> list = getDataList();
        for (Object b : list){
            tmpBean = (FeedVo)b;
            if ((tmpBean.getSimpleUserInfo().getId().equals(id)) && ("INTERESTED".equals(tmpBean.getFeedMessageType()))){
                bean = tmpBean;
                break;
            }
        }
        return bean;
    }
    
    public int getDynamicType() {
        return DynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.DynamicType = dynamicType;
    }

    /**
     * Balances the registration made in the constructor.
     */
    public void onDestroy(){
        uiHandler.unRegisterCallback(this, 3007);
    }

}
