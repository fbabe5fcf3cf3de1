/*
 * Abstract base for post-release screens that holds the ReleaseService resolved from
 * ServiceLocator, the root view and a releasing flag. Its tag helpers record each used tag's
 * last-use time in the local UsedTag table (ActiveAndroid) while returning the value the request
 * needs. uploadAndRelease polls once per second until rService reports that all uploads are done,
 * and then calls the subclass's release. releaseBeforeSuccess handles the server result by sharing
 * to WeChat Moments when chosen and showing the remaining front-page quota. onBackPressed finishes
 * the activity and resets the service data.
 */
package com.renlavan.xunbaozl.module.snapModule.fragment;

import android.view.View;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.activeandroid.query.Select;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.ReleasedResult;
import com.renlavan.twbase.bean.TGoodsType;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.bean.UsedTag;
import com.renlavan.twbase.fragment.BaseFragment;
import com.renlavan.twbase.helper.UploadHelp;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.IRelease;
import com.renlavan.xunbaozl.module.snapModule.itembar.LocationWidget;
import com.renlavan.xunbaozl.module.snapModule.itembar.RemindFriendView;
import com.renlavan.xunbaozl.module.snapModule.ui.ShareView;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class ReleaseFragment extends BaseFragment implements IRelease {
    protected static final String TAG = "ReleaseActivity";
    /**
     * Found by id in initContent from rootView, so a subclass must inflate rootView before calling
     * super.initContent.
     */
    protected LocationWidget lw_location;
    protected RemindFriendView rf_remind;
    protected ShareView sv_wechat_friend; //分享至朋友圈
    /**
     * Resolved when the fragment instance is created, and used by subclasses for every read and
     * write of draft data.
     */
    protected ReleaseService rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
    /**
     * Set to true by uploadAndRelease. Subclasses clear it after a failed release or after handing
     * the post off.
     */
    protected boolean isReleasing;
    protected View rootView;
    private Subscription uploadSubscription;

    public void setReleasing(boolean releasing) {
        isReleasing = releasing;
    }

    @Override
    public void initContent() {
        super.initContent();
        rf_remind = (RemindFriendView) rootView.findViewById(R.id.rf_remind);
        lw_location = (LocationWidget) rootView.findViewById(R.id.lw_location);
        sv_wechat_friend = (ShareView) rootView.findViewById(R.id.sv_wechat_friend);
    }

    @Override
    public void uploadImageBackground(UploadHelp uploadHelp) {
        uploadHelp.uploadImage(rService.getCropImageList(), null, true);
    }

    /**
     * Looks up the custom tag by name and creates a UsedTag row if none exists. In both cases it
     * sets updateAt to now and saves, then returns the name. index must be valid for
     * getCustomTags().
     */
    protected String getCustomTag(int index) {
        String tagName = rService.getCustomTags().get(index);
        UsedTag tag = new Select().from(UsedTag.class).where("tag_name=?", tagName).executeSingle();
        if (tag == null) {
            tag = new UsedTag(tagName);
            tag.updateAt = new Date();
            tag.save();
        } else {
            tag.updateAt = new Date();
            tag.save();
        }
        return tagName;
    }

    /**
     * Does the same bookkeeping as getCustomTag, keyed by the tag's name, but returns the tag's id
     * for the request.
     */
    protected String getTag(int index) {
        TagVO tagVO = rService.getTags().get(index);
        UsedTag tag = new Select().from(UsedTag.class).where("tag_name=?", tagVO.getName()).executeSingle();
        if (tag == null) {
            tag = new UsedTag(tagVO.getName());
            tag.updateAt = new Date();
            tag.save();
        } else {
            tag.updateAt = new Date();
            tag.save();
        }
        return tagVO.getId();
    }

    /**
     * Saves the current goods type as a TGoodsType row and returns its goodsId.
     */
    protected String getGoodTypeId() {
        TGoodsType type = new TGoodsType(rService.getGoodsType());
        TGoodsType.save(type);
        return type.goodsId;
    }

    protected String getGoodAttr() {
        return rService.getGoodsAttr();
    }

    /**
     * A null result does nothing. A non-empty postId with the WeChat share option selected
     * triggers a share of the post to Moments. A non-null num of 0 or more shows a toast with that
     * count, for example num 3 gives a message saying 3 more posts can reach the home page today.
     */
    protected void releaseBeforeSuccess(ReleasedResult data) {
        if(data != null){
            String postId = data.getPostId();
            if(!StringUtils.isEmpty(postId)){
                String introduce = ShareUtils.getShareText("","",postId);
                if(sv_wechat_friend.isSelected()){ //微信分享
                    ShareUtils.shareToFriendsWithPlatForm(getContext(),"",introduce, WechatMoments.NAME,postId);
                }
            }
            Integer num = data.getNum();
            if(num != null && num >= 0){
                String str = "您今天还可以有"+num+"条帖子可以上首页";
                ToastUtil.showToast(str);
            }

        }
    }


    /**
     * By default, back is not treated as having anything to keep. Subclasses override this.
     */
    public boolean checkBackParam() {
        return false;
    }


    /**
     * 发布数据，视频和图片都上传至服务器
     */
    protected void uploadAndRelease() {
        isReleasing = true;
        uploadSubscription = Observable.interval(0,1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()) // 指定io()在工作线程中发射数据
                .observeOn(AndroidSchedulers.mainThread()) // 指定该main() 在ui线程
                //观察参数交给下个操作符，然后前面的还会接着往前面交参数，直至找到subscribeOn
                .takeWhile(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long i) {
                        return !rService.checkAllUploaded();
                    }
                }).subscribe(new Subscriber<Long>() {
            @Override
            public void onStart() { // 最先收到的事件
                super.onStart();
                getBaseActivity().getProgressDialog().show(true);
            }

            @Override
            public void onCompleted() {
                release();
                getBaseActivity().getProgressDialog().dismiss();
            }

            @Override
            public void onError(Throwable e) {
                getBaseActivity().getProgressDialog().dismiss();
            }

            @Override
            public void onNext(Long aLong) {
            }
        });
    }

    public boolean isReleasing() {
        return isReleasing;
    }

    @Override
    public void onDestroy() {
        // The upload poll is stopped before the fragment is destroyed, so release cannot be called
        // afterwards.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        // The activity is finished first, and then the release data is reset so the next compose
        // session starts empty.
        getBaseActivity().finish();
        serviceLocator.getInstance(ReleaseService.class).resetData(); //重置数据
    }

    @Override
    public abstract void release();

    public abstract void releasePost(List<String> keyList);
}
