/*
 * Shows a user's verification introduction in a ViewPager, with a back button and a share button.
 * The user comes either as a serialized UserInfo extra or as a "userId" extra that refresh uses to
 * fetch the profile. onCreate sets the layout, finds the views, then reads the extra and calls
 * refresh. Once userInfo is known and the network is up, afterInit loads the verified-info image,
 * builds the pager adapter and plays a short scroll animation. Sharing saves the loaded image to a
 * cache file and passes it, the user's texts and a share link to ShareUtils.
 */
package com.renlavan.usermodule.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.renlavan.usermodule.R;
import com.renlavan.twbase.activity.NetActivity;
import com.renlavan.twbase.interfac.ShareSdkCallBack;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.common.utils.IntUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.usermodule.adapter.UserIntrViewPagerAdapter;
import com.renlavan.twbase.utils.UserApi;

/**
 * 用户身份认证界面
 */
public class UserIntrActivity extends NetActivity implements
        View.OnClickListener {

    /**
     * Profile being shown; it comes from the "userInfo" extra or from the fetch in refresh and
     * stays null until one of them supplies it, which is why the share click checks it.
     */
    private UserInfo userInfo;
    private UserIntrViewPagerAdapter adapter;
    private ViewPager vp_main;
    /**
     * Created in code and not placed in the layout here; it only receives the verified-info image
     * so the share action can save its bitmap.
     */
    private ImageView imageView;
    /**
     * Read from the "userId" extra only when no UserInfo was passed in.
     */
    private String userId;

    /**
     * Starts the activity with only an id, so refresh will fetch the profile over the network.
     */
    public static void toThisActivity(Context context, String userId) {
        Intent intent = new Intent(context, UserIntrActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Starts the activity with a full UserInfo in the extras, so refresh skips the fetch and goes
     * straight to afterInit.
     */
    public static void toThisActivity(Context context, UserInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userInfo);
        Intent intent = new Intent(context, UserIntrActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must exist before views are looked up, and initData ends in
        // refresh, which uses vp_main and imageView.
        initLayout();
        initContent();
        initData();
    }

    public void initLayout() {
        setContentView(R.layout.activity_user_intr);
    }

    public void initContent() {
        imageView = new ImageView(this);
        vp_main = (ViewPager) findViewById(R.id.vp_main);
        findViewById(R.id.iv_user_web_back).setOnClickListener(this);
        findViewById(R.id.iv_user_web_share).setOnClickListener(this);
    }

    public void initData() {
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        refresh();
    }

    /**
     * Needs userInfo to be set; with no network it does nothing, so the pager stays empty until
     * refresh runs again.
     */
    private void afterInit() {
        if (NetworkUtils.isNetworkConnected()) {
            ImageUtils.loadBabyImage(imageView,userInfo.getVerifiedInfoImg());
            adapter = new UserIntrViewPagerAdapter(this, userInfo);
            vp_main.setAdapter(adapter);
            scrollOnActivityStart();
        }
    }

    /**
     * Gives each call its own file name, e.g. if getNextInt returns 7 the name is
     * share_image7.jpg, so earlier saved images are not reused by name.
     */
    private String getImagePath() {
        StringBuilder builder = FileUtils.getFolderPath("cache");
        builder.append("share_image" + IntUtils.getNextInt() + ".jpg");
        return builder.toString();
    }

    @Override
    protected boolean isNeedNetWork() {
        return true;
    }

    @Override
    protected boolean notHasToolBar() {
        return true;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Without a passed-in profile, fetch it by id; afterInit then runs inside the callback
        // once the data arrives.
        if (userInfo == null) {
            userId = getIntent().getStringExtra("userId");
            UserApi.getUserInfoById(userId,
                    new AutoParserHttpResponseListener<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            // A null response is ignored, leaving the screen without a pager.
                            if (userInfo != null) {
                                // Qualified with the outer class because the callback parameter
                                // shadows the field.
                                UserIntrActivity.this.userInfo = userInfo;
                                afterInit();
                            }
                        }
                    });
        } else {
            afterInit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_web_back:
                finish();
                break;
            case R.id.iv_user_web_share:
                if (userInfo != null) {
                    String image = userInfo.getVerifiedInfoImg();
                    // When the ImageView already holds the downloaded image, it is saved and
                    // shared as a local file; otherwise the image URL itself is shared.
                    if (imageView.getDrawable() != null) {
                        image = getImagePath();
                        FileUtils.saveImage(
                                ((BitmapDrawable) imageView.getDrawable())
                                        .getBitmap(), image);
                    }
                    // Line breaks are stripped from the description and verified text; the link is
                    // the shop share URL with this user's id as sourceUserId.
                    ShareUtils.shareUserIntr(image, userInfo.getDes().replace("\n", ""),
                            userInfo.getVerifiedInfo().replace("\n", ""),
                            ShareUtils.getShareUrl(UrlConstant.URL_SHOP_SHARE+"?sourceUserId="+userInfo.getId(),ShareUtils. UrlType.OUTSIDE),new ShareSdkCallBack(2006,null));
                }
                break;
        }
    }

    /**
     * Target of the "scrollX" property animated in scrollOnActivityStart; ObjectAnimator looks for
     * a setter with this name on the activity.
     */
    private void setScrollX(int scrollX){
        vp_main.scrollTo(scrollX,0);
    }

    //活动提示
    public void scrollOnActivityStart() {
        // Keyframes climb from 0 to 100 dp in 10 dp steps, slowing to 5 dp steps near the top,
        // then fall back to 0, so over one second the pager slides sideways and returns to where
        // it started.
        ObjectAnimator v =ObjectAnimator.ofInt(this,"scrollX",

                new int[]{0,DisplayUtils.dip2px(this,10.0F),DisplayUtils.dip2px(this,20.0F),DisplayUtils.dip2px(this,30.0F),DisplayUtils.dip2px(this,40.0F),DisplayUtils.dip2px(this,50.0F),DisplayUtils.dip2px(this,60.0F),DisplayUtils.dip2px(this,70.0F)
                        ,DisplayUtils.dip2px(this,80.0F),DisplayUtils.dip2px(this,85.0F),DisplayUtils.dip2px(this,90.0F),DisplayUtils.dip2px(this,95.0F),DisplayUtils.dip2px(this,100.0F),DisplayUtils.dip2px(this,95.0F),DisplayUtils.dip2px(this,90.0F),DisplayUtils.dip2px(this,85.0F),DisplayUtils.dip2px(this,80.0F),DisplayUtils.dip2px(this,70.0F)
                ,DisplayUtils.dip2px(this,60.0F),DisplayUtils.dip2px(this,50.0F),DisplayUtils.dip2px(this,40.0F),DisplayUtils.dip2px(this,30.0F),DisplayUtils.dip2px(this,20.0F),DisplayUtils.dip2px(this,10.0F),0} );
        v.setDuration(1000);
        v.start();
    }
}
