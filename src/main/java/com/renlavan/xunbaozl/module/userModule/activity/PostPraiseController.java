/*
 * Loads the paged list of users who praised one post and keeps them for a single-list screen.
 * requestData sends the page, a page size of 12 and postId to PraiseService, and the reply comes
 * back to OnSynCall under 4700. There the page is appended to userInfos and the UI is sent 4701,
 * marked as the last page when the reply holds fewer than 12 users. Message 3007 changes the
 * interested state of one listed user. Call setPostId before requestData, or a null postId is
 * sent.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.SingleListController;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.service.PraiseService;
import com.renlavan.twbase.bean.PraiseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子点赞人数列表
 */
public class PostPraiseController extends SingleListController{

    /**
     * 日志标记
     */
    private static final String TAG = "PostPraiseController";
    /**
     * 帖子id
     */
    private String postId = null;
    /**
     * 帖子点赞用户service
     */
    private PraiseService praiseService = serviceLocator.getInstance(PraiseService.class);

    /**
     * 用户信息list
     */
    private List<UserInfo> userInfos = new ArrayList<UserInfo>();

    /**
     * 后台返回数据
     */
    private PraiseVO praiseVO = new PraiseVO();

    /**
     * Registers 4700 and 3007, the two ids handled by the switch in OnSynCall.
     */
    public PostPraiseController(BaseActivity activity) {
        super(activity);
        registerAll(new int[]{4700, 3007});
    }

    @Override
    public void requestData(int page) {
        super.requestData(page);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", page);
        // This 12 must match the 12 checked when a reply arrives, or the last page is misreported.
        paramMap.put("size",12);
        paramMap.put("postId", postId);
        praiseService.requestPraise(paramMap);
    }


    @Override
    public List<?> getDataList() {
        return userInfos;
    }

    @Override
    public void OnSynCall(int ulID, SyncParam param) {
        super.OnSynCall(ulID, param);
        SyncParam syncParam = new SyncParam();
        switch (ulID) {
            //点赞用户列表回调
            case 4700: {
                // The stored reply is replaced on every page, so getTotalSize reports the total
                // from the most recent reply.
                praiseVO = (PraiseVO) param.data;
                checkAndClearList();
                userInfos.addAll(praiseVO.getList());
                // A short page means nothing follows. With 12 users the list stays open, while 7
                // users marks it as the last page.
                if (praiseVO.getList().size() < 12) {
                    syncParam.isLast = true;
                }
                uiHandler.postCallback(4701, syncParam);
                break;
            }
            case 3007: {
                // A null flag carries no state to apply, so the list is left unchanged and no UI
                // refresh is sent.
                if (param.flag == null) {
                    break;
                }
                syncParam.flag = this.hashCode();
                // The view that sent the message must carry the user id as its R.string.focus_id
                // tag.
                UserInfo userInfo = getUserInfo(param.fromView.getTag(R.string.focus_id).toString());
                Integer flag = (Integer) param.flag;
                if (userInfo != null) {
                    // A flag of 1 marks the user as interested; any other value clears it.
                    userInfo.setInterested(flag == 1);
                    uiHandler.postCallback(4701, syncParam);
                }
                break;
            }
        }
    }

    /**
     * Scans the current list in order and returns the first user whose id equals the given one, or
     * null if none matches. Each listed user must have a non-null id.
     */
    public UserInfo getUserInfo(String id) {
        for(Object obj : this.getDataList()) {
            UserInfo userInfo = (UserInfo) obj;
            if(userInfo.getId().equals(id)) {
                return userInfo;
            }
        }
        return null;
    }
    /**
     * 动态设置postId
     * @param postId
     */
    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * 获取总赞数目
     */
    public int getTotalSize() {
        // Before any reply arrives, this reads from the PraiseVO created with the field.
        return praiseVO.getTotal();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
