/*
 * Fills a shop page header from a Shop. It sets the banner image, the owner's avatar, the shop
 * name, a trade-volume line and an optional description, and it sizes the banner to the screen
 * width. All the work happens in initData, which a caller runs for each Shop; it does nothing if
 * the header view is null. Tapping the avatar opens the owner's user page.
 */
package com.renlavan.usermodule.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.Shop;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.activity.OtherUserActivity;

public class ShopHeadViewEx implements IInit<Shop> {
    private View headView;
    
    public ShopHeadViewEx(View headView) {
        super();
        this.headView = headView;
        init();
    }

    @Override
    public void init() {
    }

    @Override
    public void initData(final Shop shop) {
        if(headView!=null){
            
            // The shop's own banner comes first. If it is missing, the default banner is loaded
            // with a placeholder image. If both are null, iv_banner keeps whatever it showed
            // before.
            if(shop.getBanner()!=null){
                ImageUtils.loadBabyImage((ImageView) headView.findViewById(R.id.iv_banner), shop.getBanner(), ImageSizeUtils.BIG);
            }else{
                if(shop.getDefaultBanner()!=null){
                    ImageUtils.loadBabyImage((ImageView) headView.findViewById(R.id.iv_banner), shop.getDefaultBanner(), DefaultBackImage.default_640_270, ImageSizeUtils.BIG);
                }
            }
            ImageUtils.loadBigHeadImage((ImageView) headView.findViewById(R.id.iv_user), shop.getAvatar(),headView.getContext());
            ((TextView) headView.findViewById(R.id.tv_nick)).setText(shop.getShopName());
            ((TextView) headView.findViewById(R.id.tv_good_volume)).setText("商品成交量："+shop.getTradeVolume());
            // The description and its divider line are shown or hidden together.
            if(StringUtils.isEmpty(shop.getShopDescription())){
                headView.findViewById(R.id.shop_des).setVisibility(View.GONE);
                headView.findViewById(R.id.line).setVisibility(View.GONE);
            }else{
                headView.findViewById(R.id.shop_des).setVisibility(View.VISIBLE);
                headView.findViewById(R.id.line).setVisibility(View.VISIBLE);
                ((TextView) headView.findViewById(R.id.shop_des)).setText(shop.getShopDescription());
            }
            headView.findViewById(R.id.iv_user).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id is read from the Shop captured at bind time. The values "11" and
                    // null are passed through as they are.
                    OtherUserActivity.toThisActivity(headView.getContext(), shop.getUserId(),"11",null);
                }
            });
            
            RelativeLayout rl_banner = (RelativeLayout) headView.findViewById(R.id.rl_banner);
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) rl_banner.getLayoutParams();
            // The height keeps a 236:375 ratio to the screen width. For example, 1080 px wide
            // gives 1080*236/375 = 254880/375, which integer division truncates to 679.
            // Multiplying before dividing avoids losing precision. The cast requires rl_banner to
            // sit inside a LinearLayout.
            params.height=DisplayUtils.getOutMetrics(headView.getContext()).widthPixels*236/375;
            rl_banner.setLayoutParams(params);
            
           
        }
    }

}
