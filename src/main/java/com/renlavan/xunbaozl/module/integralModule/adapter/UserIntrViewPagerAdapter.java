/*
 * Backs a two-page ViewPager for a user's introduction: an image page and a web content page. Both
 * pages are inflated once in the constructor, so userInfo must be non-null by then. The image page
 * loads the user's intro image, and the content page's web view gets an IntroduceWebClient tied to
 * the user's id. instantiateItem adds the prebuilt view to the container and returns that same
 * view, which isViewFromObject then matches by identity.
 */
package com.renlavan.xunbaozl.module.integralModule.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.statistics.DefaultBackImage;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.module.webModule.base.BaseWebView;
import com.renlavan.xunbaozl.module.webModule.introduce.IntroduceWebClient;

/**
 * 用户介绍viewpager：图片页和网页介绍页
 */
public class UserIntrViewPagerAdapter extends PagerAdapter {

    private Context context;
    private View imagePage;
    private View contentPage;
    private UserInfo userInfo;


    public UserIntrViewPagerAdapter(Context context, UserInfo userInfo){
        this.context = context;
        this.userInfo = userInfo;
        init();
    }

    private void init(){
        // Inflated with no parent, so the page is not attached here. instantiateItem attaches it
        // later.
        imagePage = LayoutInflater.from(context).inflate(R.layout.user_intr_pager_img, null);
        ImageView imageView = (ImageView) imagePage.findViewById(R.id.iv_main);
        // Passes DefaultBackImage.other_user_no_back alongside the intro image URL to the loader.
        ImageUtils.loadBabyImage(imageView,userInfo.getIntroImg(), DefaultBackImage.other_user_no_back);

        contentPage = LayoutInflater.from(context).inflate(R.layout.user_intr_pager_content, null);
        BaseWebView webView =(BaseWebView)contentPage.findViewById(R.id.cw_main);
        // The client receives the web view, a fixed screen tag string and the user's id.
        webView.setWebViewClient(new IntroduceWebClient(webView,"TWDetailProfileViewController",userInfo.getId()));
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two page branches in instantiateItem.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity works because instantiateItem returns the page view itself as the key object.
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(position== 0){
            container.addView(imagePage);
            return imagePage;
        }else if(position==1){
            container.addView(contentPage);
            return contentPage;
        }else{
            // Positions other than 0 and 1 fall through to the base class.
            return super.instantiateItem(container, position);
        }
    }
}
