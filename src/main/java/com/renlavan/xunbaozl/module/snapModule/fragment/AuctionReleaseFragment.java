/*
 * Drives the auction release form: it fills the form from an existing post when editing, checks
 * the fields, and submits everything as one release request. rService holds the shared state.
 * initData reads its edited flag; for an edit, it fetches the post named by the intent's postId,
 * stores it in rService and refills every view from it. checkParams stops at the first missing
 * field with a toast and calls uploadAndRelease only when every check passes. releasePost flattens
 * the form, tags, users, media JSON and auction settings into one map and posts it. On success the
 * activity finishes.
 */
package com.renlavan.xunbaozl.module.snapModule.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.AuctionVo;
import com.renlavan.twbase.bean.GoodsType;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.ReleasedResult;
import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.utils.AppManagerUtils;
import com.renlavan.xunbaozl.base.utils.WebClientUtils;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.snapModule.itembar.AddCategoryItemBar;
import com.renlavan.xunbaozl.module.snapModule.itembar.AddImageTextItemBar;
import com.renlavan.xunbaozl.module.snapModule.itembar.AuctionSetItemBar;
import com.renlavan.xunbaozl.module.snapModule.ui.EditDescView;
import com.renlavan.xunbaozl.module.snapModule.ui.EditTitleView;
import com.renlavan.xunbaozl.module.snapModule.ui.MoreSetView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionReleaseFragment extends ReleaseFragment {

    private AuctionSetItemBar auctionSetItemBar;

    private EditTitleView uiEditTitle;
    private EditDescView editDescView;

    private MoreSetView moreSetView;

    private AddImageTextItemBar addImageTextItemBar;

    private AddCategoryItemBar addCategoryItemBar;

    private boolean mEdited;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied against a container.
        rootView = inflater.inflate(R.layout.fragment_release_auction,null);
        return rootView;
    }

    @Override
    public void initContent() {
        // The parent's setup runs before the view lookups below.
        super.initContent();
        uiEditTitle = (EditTitleView) rootView.findViewById(R.id.uiEditTitle);
        editDescView = (EditDescView) rootView.findViewById(R.id.editDescView);
        moreSetView = (MoreSetView) rootView.findViewById(R.id.moreSetView);
        addImageTextItemBar = (AddImageTextItemBar) rootView.findViewById(R.id.addImageTextItemBar);
        addCategoryItemBar = (AddCategoryItemBar) rootView.findViewById(R.id.addCategoryItemBar);
        auctionSetItemBar = (AuctionSetItemBar) rootView.findViewById(R.id.auctionSetItemBar);
    }

    public void initData() {
        super.initData();
        // The edited flag is read once here; a new post skips the fetch entirely.
        mEdited = rService.isEdited();
        requestData();
    }

    private void requestData() {
        if(mEdited) {
            // The post to edit is identified by the "postId" extra of the launching intent; if it
            // is missing or empty, nothing is loaded.
            String postId = getActivity().getIntent().getStringExtra("postId");
            if (!StringUtils.isEmpty(postId)) {
                requestPostData(postId);
            }
        }
    }

    public void requestPostData(String postId) {
        if(StringUtils.isEmpty(postId)){
            LogUtils.e("ReleaseActivity","postId is null");
            return;
        }
        RenlaVanApi.requestPostDetail(postId,new AutoParserHttpResponseListener<PostVO>() {
            @Override
            public void onSuccess(PostVO postVO) {
                // The fetched post is stored first so that every init method below reads its
                // values back through rService.
                rService.setPostVO(postVO);
                initAllData();
            }
        });
    }

    private void initAllData(){
        initDesc();
        initTitle();
        initMoreSet();
        initMedias();
        initCategory();
        initAuctionSet();
    }

    private void initAuctionSet(){
        auctionSetItemBar.initWitjData(rService.getAuctionVo());
    }


    private void initCategory() {
        addCategoryItemBar.initWithData(rService.getGoodsType());
    }

    private void initMoreSet() {
        moreSetView.initWithData();
    }

    private void initMedias() {
        addImageTextItemBar.initWithData(rService.getMediaList());
    }

    private void initTitle() {
        String title = rService.getTitle();
        if(!StringUtils.isEmpty(title)){
            uiEditTitle.setValue(title);
            // Puts the cursor at the end of the restored title.
            uiEditTitle.setSelection(title.length());
        }
    }

    private void initDesc() {
        String desc = rService.getDesc();
        // Unlike the title, an empty description is still written to the view; only null is
        // skipped.
        if(desc != null){
            editDescView.setValue(desc);
        }
    }
    @Override
    public boolean checkParams() {
        // Checks run in this order, and only the first failing one shows its toast.
        if(StringUtils.isEmpty(uiEditTitle.getValue())){
            ToastUtil.showToast("请添加标题");
        }else if(StringUtils.isEmpty(editDescView.getValue())){
            ToastUtil.showToast("请添加简介");
        }else {
            AuctionVo auctionVo = rService.getAuctionVo();
            if(auctionVo == null){
                ToastUtil.showToast("请编辑拍卖设置");
            }else {
                GoodsType goodsType = rService.getGoodsType();
                if(goodsType == null){
                    ToastUtil.showToast("请添加品类");
                }else {
                    if(StringUtils.isEmpty(editDescView.getValue())){
                        ToastUtil.showToast("请输入描述信息");
                    }else {
                        if(!rService.checkOneImage()) {
                            ToastUtil.showToast("请至少添加一张图片");
                        }else {
                            uploadAndRelease();
                        }
                    }
                }
            }
        }
        // Returns false on every path, including the one that started uploadAndRelease.
        return false;
    }

    public void release() {

        // When offline, the releasing flag and progress are reset so the user can try again.
        if(!NetworkUtils.isNetworkConnected()){
            ToastUtil.showToast("手机网络不佳，请检查后尝试");
            hideProgress();
            isReleasing = false;
        }else {
            showProgress();
            releasePost(null);
        }
    }

    public void releasePost(List<String> keyList) {
        ((BaseActivity) getActivity()).getProgressDialog().show(true);
        HashMap<String,Object> paramMap = new HashMap<>();
        paramMap.put("title",uiEditTitle.getValue());
        paramMap.put("type",1);
        paramMap.put("description",editDescView.getValue());
        List<UserVo> mUserVos = rService.getAtUserVos();
        if(mUserVos != null){
            for(int i=0;i<mUserVos.size();i++){
                // Lists are sent as indexed keys; for example, two users give remindUserIds[0] and
                // remindUserIds[1].
                paramMap.put("remindUserIds["+i+"]", mUserVos.get(i).getId());
            }
        }
        for(int i =0;i<rService.getTags().size();i++){
            paramMap.put("tags["+i+"]",getTag(i));
        }
        for(int i =0;i<rService.getCustomTags().size();i++){
            paramMap.put("customTags["+i+"]",getCustomTag(i));
        }
        // Only an edit carries postId.
        if(rService.isEdited()){
            paramMap.put("postId" ,rService.getPostId());
        }
        paramMap.put("goodsTypeId",getGoodTypeId());
        paramMap.put("goodsAttr",getGoodAttr());
        List<Media> medias = rService.getMediaList();
        // This runs before the list is turned into JSON below, so the JSON reflects whatever it
        // changes in the media objects.
        rService.checkAndChangeMediaImageKey();
        // All media go as a single JSON string parameter rather than as indexed keys.
        paramMap.put("medias",new Gson().toJson(medias));
        paramMap.put("contentType",3);
        addAuctionParam(paramMap);
        PostApi.releasePost(paramMap, new AutoParserHttpResponseListener<ReleasedResult>() {
            @Override
            public void onSuccess(ReleasedResult releasedResult) {
                releaseBeforeSuccess(releasedResult);
                releaseSuccessExit(releasedResult);
            }
            @Override
            public void onFinal() {
                super.onFinal();
                isReleasing = false;
                hideProgress();
            }
        });
    }

    private void addAuctionParam(Map<String, Object> param){

        // With no auction settings, no auction keys are added; checkParams requires them before
        // any upload, though.
        AuctionVo auctionVo = rService.getAuctionVo();
        if(auctionVo != null){
            param.put("raisePriceRange", auctionVo.getMinAdd());
            param.put("startPrice", auctionVo.getStartPrice());
            // Both times are sent to the minute in "yyyy-MM-dd HH:mm" form, and the limit time is
            // sent as stopTime.
            String limitTime = TimeUtils.getTimeStr("yyyy-MM-dd HH:mm",auctionVo.getLimitTime());
            String startTime = TimeUtils.getTimeStr("yyyy-MM-dd HH:mm",auctionVo.getStartTime());
            param.put("startTime", startTime);
            param.put("stopTime", limitTime);
            param.put("delay",auctionVo.getDelay());
            // auctionImg is sent only when an upload token exists.
            if(auctionVo.getUpToken() != null) {
                param.put("auctionImg", auctionVo.getUpToken());
            }
            param.put("cashDeposit", auctionVo.getCashDeposit());
            // Only boutique auctions send auctionType 3; otherwise the key is absent.
            if(auctionVo.isBoutique()){
                param.put("auctionType", 3);
            }
        }
    }


    protected void releaseSuccessExit(ReleasedResult releasedResult){
        // The progress dialog is closed before the checks below, so it also closes when the method
        // returns early.
        if(getActivity() != null){
            ((BaseActivity) getActivity()).getProgressDialog().dismiss();
        }
        // Without a returned postId or a live activity, the screen stays open and rService keeps
        // its data.
        if(releasedResult == null || releasedResult.getPostId() == null || getActivity() == null || getActivity().getIntent() == null){
            return;
        }
        // An enterType extra of 2 returns to the "auctionGoods" page and tells the web layer to
        // refresh; any other value, including a missing extra (0), fires the goods-manage action
        // instead.
        if(getActivity().getIntent().getIntExtra("enterType",0) == 2){
            AppManagerUtils.popToViewName("auctionGoods");
            WebClientUtils.notifyWebAction("auctionWebNotify",null); //页面刷新
        }else {
            String action = UrlConstant.AUCTION_GOODS_MANAGE_ACTION;
            ActionUtils.notificationAction(getContext(), action);
        }
        // The shared state is cleared before finishing, so a later release starts empty.
        rService.resetData();
        getActivity().finish();
    }

    @Override
    public void saveCurrentData() {
        // Only the title and description live solely in the views; they are copied into rService
        // here.
        rService.setTitle(uiEditTitle.getValue());
        rService.setDesc(editDescView.getValue());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The media bar is refilled on every resume, so changes made to rService's media list
        // while the fragment was paused are shown.
        addImageTextItemBar.initWithData(rService.getMediaList());
    }

}
