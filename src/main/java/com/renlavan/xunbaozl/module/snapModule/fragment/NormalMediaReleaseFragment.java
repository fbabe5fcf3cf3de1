/*
 * Lets the user compose a post from a title, an ordered list of media entries, a location,
 * reminded users and tags, using the inherited ReleaseService (rService) as the shared state
 * behind the views. initContent finds the views and builds an EditMediaHelper, which then handles
 * the media buttons, intents, activity results and input hiding. initData loads any saved draft
 * into rService and then fills the views. On release, checkParams validates the input and picks
 * the description, and releasePost builds a flat parameter map, stores it through rService for
 * delayed sending and leaves the screen. Pressing back after entering anything offers to keep the
 * work as a draft in preferences under "release_draft".
 */
package com.renlavan.xunbaozl.module.snapModule.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.bean.event.ShowUploadProgressEvent;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.interfac.ListDialogCallBack;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.EditMediaHelper;
import com.renlavan.xunbaozl.module.snapModule.IEditMedia;
import com.renlavan.xunbaozl.module.snapModule.itembar.PostLocationView;
import com.renlavan.xunbaozl.module.snapModule.recyclerview.EditMediaRecyclerView;
import com.renlavan.xunbaozl.module.snapModule.ui.EditTitleView;
import com.renlavan.xunbaozl.module.snapModule.ui.NormalPostBottomBar;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class NormalMediaReleaseFragment extends NormalReleaseFragment implements IEditMedia {

    private static final String TAG = NormalMediaReleaseFragment.class.getSimpleName();

    private NormalPostBottomBar boottomBar;
    private EditTitleView uiEditTitle;
    private EditMediaRecyclerView recyclerEditMedia;
    private PostLocationView lw_location;
    /**
     * Read from preferences in initContent. A value of 0 gives the four-button bottom bar and
     * contentType 2, and any other value gives contentType 3. Only a value of 3 makes a text entry
     * mandatory in checkParams.
     */
    private int releaseType;
    /**
     * Written only by checkParams and read by releasePost, so checkParams must run first or a
     * previous or null description is sent.
     */
    private String desc;
    private EditMediaHelper mHelper;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_release_normal_media, container, false);
        return rootView;
    }

    @Override
    public void initContent() {
        releaseType = SharePerferenceHelper.getReleaseType();
        uiEditTitle = (EditTitleView) rootView.findViewById(R.id.uiEditTitle);
        recyclerEditMedia = (EditMediaRecyclerView) rootView.findViewById(R.id.recyclerEditMedia);
        boottomBar = (NormalPostBottomBar) rootView.findViewById(R.id.boottomBar);
        lw_location = (PostLocationView) rootView.findViewById(R.id.lw_location);
        // The helper has to exist before afterInit and the delegating overrides below use it.
        mHelper = new EditMediaHelper((BaseActivity) getActivity(), recyclerEditMedia);
        if(releaseType == 0){
            boottomBar.setBarStyle(NormalPostBottomBar.BarStyle.FOUR);
        }
        boottomBar.setOnMediaButtonClickListener(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // The helper processes the launching intent first. Then the optional "tagName" extra is
        // handed to rService, and the same extra later decides where gotoActivity navigates.
        mHelper.onNewIntent(getActivity().getIntent());
        String tagName = getActivity().getIntent().getStringExtra("tagName");
        rService.setFirstTagName(tagName);
    }

    @Override
    public boolean checkBackParam() {
        LogUtils.d(TAG, "checkBackParam().");
        if(StringUtils.isEmpty(uiEditTitle.getValue())) {
            Media media = ListUtils.getSafeItem(recyclerEditMedia.getMediaList(),0);
            if(media == null || (media.getType() == 0 && StringUtils.isEmpty(media.getDesc()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void release() {
        // With no network, the progress UI and the releasing flag are reset so the user can try
        // again.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtil.showToast("手机网络不佳，请检查后尝试");
            hideProgress();
            isReleasing = false;
            return;
        }
        // No upload keys are passed. releasePost reads the media straight from rService instead.
        releasePost(null);
    }

    @Override
    public void releasePost(List<String> keyList) {
        LogUtils.d(TAG, "releasePost().");
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("title", uiEditTitle.getValue()); //标题
        paramMap.put("type", 0); //发布类型，添加默认参数
        if (!StringUtils.isEmpty(lw_location.getLocation())) {
            paramMap.put("address", lw_location.getLocation()); //地址
        }
        //提醒用户
        List<UserVo> mUserVos=rService.getAtUserVos();
        if(mUserVos!=null) {
            for (int i = 0; i < mUserVos.size(); i++) {
                // List values are sent as indexed keys. For example, two reminded users give
                // "remindUserIds[0]" and "remindUserIds[1]".
                paramMap.put("remindUserIds[" + i + "]", mUserVos.get(i).getId());
            }
        }
        if(!StringUtils.isEmpty(desc)){
            paramMap.put("description",desc); //描述
        }
        //选择的标签
        for (int i = 0; i < rService.getTags().size(); i++) {
            paramMap.put("tags[" + i + "]", getTag(i));
        }
        //输入的标签
        for (int i = 0; i < rService.getCustomTags().size(); i++) {
            paramMap.put("customTags[" + i + "]", getCustomTag(i));
        }

        if (rService.isEdited()) { //草稿修改
            paramMap.put("postId", rService.getPostId());
        }

        if(releaseType == 0){
            paramMap.put("contentType",2);
        }else{
            paramMap.put("contentType",3);
        }
        List<Media> medias = rService.getMediaList();
        // The media image keys are checked and changed before the list is serialised, so the JSON
        // reflects any replaced keys.
        rService.checkAndChangeMediaImageKey();
        paramMap.put("medias", new Gson().toJson(medias)); //json数组
        // The post is not sent from here. The map is handed to rService for delayed sending, and
        // then the screen is left and an event asks for the upload progress to be shown.
        rService.saveDelayPostData(paramMap);
        isReleasing = false;
        gotoActivity();
        RxBus.get().post(new ShowUploadProgressEvent());
    }

    @Override
    public void saveCurrentData() { //存数据
        rService.setTitle(uiEditTitle.getValue());
        rService.setLocationDesc(lw_location.getLocation());
    }

    @Override
    public void initData() {
        super.initData();
        // The doOnSubscribe action loads the "release_draft" object into rService before the
        // single value 0 reaches onNext. onNext then fills the views on the main thread. The
        // progress indicator is shown in onStart and hidden on either completion or error.
        Observable.just(0).observeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                PostVO postVO = (PostVO) SharePerferenceHelper.getObject(getContext(),"release_draft");
                if(postVO != null){
                    rService.setPostVO(postVO);
                    rService.inflatePreCropImageDC();
                    rService.setTagListMap(postVO.getTagListMap());
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        //Observable中onsubscribe 可使用该处，该处在主线程内执行
                        showProgress();
                    }

                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(Object object) {
                        initAllData();
                    }
                });
    }

    /**
     * The views are refilled from rService in a fixed order, and the bottom bar is refreshed last
     * so its item states match the loaded media.
     */
    private void initAllData() {
        initTitle();
        initLocation();
        initMedias();
        boottomBar.refreshItemStatus();

    }

    private void initMedias() {
        // An empty media list gets one blank TEXT entry, so the editor always offers somewhere to
        // type.
        if(rService.getMediaList().size() <= 0){
            Media media = new Media(Media.Type.TEXT.ordinal());
            recyclerEditMedia.addMedia(media);
        }
        recyclerEditMedia.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean checkParams() { //判断是否有短文字的情况
        // The recycler's current list is copied into rService before checkOneImage runs, so the
        // check sees the latest edits.
        rService.setMediaList(recyclerEditMedia.getMediaList());
        if(rService.checkOneImage()){
            TWHandler.getInstance().postCallback("AddImageTextItemBar_Set_Media",null);
            if(!StringUtils.isEmpty(uiEditTitle.getValue())){
                desc = null; // 短文字内容
                // The description is the first non-null type-0 entry with text. For example, with
                // [image, text "hi", text "yo"], desc becomes "hi". If there is none, desc stays
                // null and releasePost omits it.
                for (Media media:recyclerEditMedia.getMediaList()){
                    if(media!= null && media.getType() == 0 && !StringUtils.isEmpty(media.getDesc())){
                        desc = media.getDesc();
                        break;
                    }
                }
                if(releaseType == 3 && StringUtils.isEmpty(desc)){
                    ToastUtil.showToast("请输入文字");
                    return false;
                }else{
                    return true;
                }
            }else{
                ToastUtil.showToast("请添加标题");
                return false;
            }
        }else{
            ToastUtil.showToast("请至少添加一张图片");
            return false;
        }
    }

    private void initLocation() {
        String locationDesc = rService.getLocationDesc();
        lw_location.setLocation(locationDesc);
    }

    private void initTitle() {
        String title = rService.getTitle();
        if(!StringUtils.isEmpty(title)){
            uiEditTitle.setValue(title);
            // Puts the caret at the end of the restored title.
            uiEditTitle.setSelection(title.length());
        }
    }

    @Override
    public void initPromptView() {
        mHelper.initPromptView();
    }

    @Override
    public void save() {
        mHelper.save();
    }

    @Override
    public void onNewIntent(Intent intent) {
        mHelper.onNewIntent(intent);
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        return mHelper.isShouldHideInput(v,event);
    }

    @Override
    public void onMediaButtonClick(Media.Type type) {
        mHelper.onMediaButtonClick(type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHelper.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void refresh() {
        super.refresh();
        boottomBar.refreshItemStatus();
    }

    @Override
    public void onBackPressed() {
        // Title and media are pushed into rService before the dialog opens, so createNewPostVO
        // builds the draft from the current screen. Choosing index 0 saves the draft and reports
        // whether saving worked, and the other option deletes any stored draft. Either choice then
        // runs the base onBackPressed, which finishes the activity and resets rService. Cancelling
        // keeps the user on the screen.
        if(userHasOperation()){
            rService.setTitle(uiEditTitle.getValue());
            rService.setMediaList(recyclerEditMedia.getMediaList());
            DialogUtils.showListDialog(new String[]{"保存草稿", "不保存"}, activity, new ListDialogCallBack() {
                @Override
                public void okCallback(int index) {
                    if(index == 0){
                        rService.setTitle(uiEditTitle.getValue()); //存数据
                        boolean isSuccess = SharePerferenceHelper.saveObject(getContext(),"release_draft",rService.createNewPostVO());
                        if(isSuccess){
                            ToastUtil.showToast("保存成功，下次进来可以继续编辑哦~");
                        }else{
                            ToastUtil.showToast("保存失败");
                        }
                    }else{
                        //不保存则清空存储的数据
                        SharePerferenceHelper.remove(getContext(),"release_draft");
                    }
                    NormalMediaReleaseFragment.super.onBackPressed();
                }

                @Override
                public void cancelCallback() {

                }
            });
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 用户有没有做操作，有则为true，没有则为false
     */
    private boolean userHasOperation() {
        // Returns false only when every field is untouched: an empty title, a media list that is
        // empty or is a single TEXT entry without text, no reminded users, and an empty location.
        // In that case it returns true only if tags or custom tags were picked. For example, an
        // empty screen with one tag selected still counts as an operation.
        if(StringUtils.isEmpty(uiEditTitle.getValue())) {
            Media media = ListUtils.getSafeItem(recyclerEditMedia.getMediaList(),0);
            if(media == null || (recyclerEditMedia.getMediaList().size() == 1 &&
                    media.getType() == Media.Type.TEXT.ordinal() &&
                    StringUtils.isEmpty(media.getDesc()))) {
                if(ListUtils.getSafeItem(rService.getAtUserVos(),0) == null &&
                        StringUtils.isEmpty(lw_location.getLocation())) {
                    return rService.getTags().size() > 0 || rService.getCustomTags().size() > 0;
                }
            }
        }
        return true;
    }
}
