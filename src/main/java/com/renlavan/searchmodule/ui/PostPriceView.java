/*
 * Inflates post_price_view and binds a PostVO to it: a small cropped first image, a tap that opens
 * the post detail, and either a price or a sold-out label. initData relies on the views that init
 * finds, and both constructors call init. A null PostVO leaves the view unchanged.
 */
package com.renlavan.searchmodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.searchmodule.R;
import com.renlavan.searchmodule.activity.SearchResultActivity;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;

public class PostPriceView extends FrameLayout implements IInit<PostVO> {

    private ImageView iv_main;
    private TextView sale_none,tv_post_price;

    public PostPriceView(Context context) {
        super(context);
        init();
    }

    public PostPriceView(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.post_price_view,this,true);
        iv_main = (ImageView) findViewById(R.id.iv_main);
        sale_none = (TextView) findViewById(R.id.sale_none);
        tv_post_price = (TextView) findViewById(R.id.tv_post_price);
    }

    @Override
    public void initData(final PostVO postVO) {
    	if(postVO != null){
            //初始化图片
    		PostImageEx firstImg = (PostImageEx) ListUtils.getSafeItem(postVO.getImgs(), 0);
    		String firstImgUrl = firstImg == null ? null : firstImg.getImgUrl();
    		// The image URL is stored as the view tag, so rebinding the same post skips the
    		// reload. A post with no first image reloads every time because its URL is null.
    		if(firstImgUrl == null || !firstImgUrl.equals(iv_main.getTag())){
                ImageUtils.loadBabyImage(iv_main, ImageUrlUtil.getCropedUrl(ListUtils.getSafeItem(postVO.getImgs(), 0),ImageSizeUtils.SMALL));
    			iv_main.setTag(firstImgUrl);
    		}
    		iv_main.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				IntentManager.toPostDetailActivity(getContext(), postVO.getId());
                    // Statistics are sent only when the host is SearchResultActivity, and they
                    // carry its current keyword.
                    if(getContext() instanceof SearchResultActivity){
                        StatisticsApi.searchJump(((SearchResultActivity) getContext()).getKeyword(), "2602",postVO.getId(),postVO.getTitle());
                    }
    			}
    		});
    		// A null or zero inventory shows the sold-out label in place of the price.
    		if(postVO.getInventoryCount() == null || postVO.getInventoryCount() < 1){
                sale_none.setVisibility(View.VISIBLE);
                tv_post_price.setVisibility(View.INVISIBLE);
			}else{
                sale_none.setVisibility(View.INVISIBLE);
                tv_post_price.setVisibility(View.VISIBLE);
			}
			// The discount survives only when startBidLimitTime is not positive and bidLimitTime
			// is positive; e.g. start 0 with bid 3600 keeps it, and start 10 clears it. Clearing
			// writes null into the PostVO itself, so later readers of the object see no discount.
			if(postVO.getStartBidLimitTime() != null && postVO.getStartBidLimitTime() > 0){
				postVO.setDiscountPrice(null);
			}else if(postVO.getBidLimitTime() != null && postVO.getBidLimitTime() > 0){

			}else{
                postVO.setDiscountPrice(null);
            }
			//有折扣价时显示折扣价
            if(postVO.getDiscountPrice() == null){
				tv_post_price.setText("¥" + StringUtils.convertDoubleCount(postVO.getPrice()));
            }else{
            	tv_post_price.setText("¥"+StringUtils.convertDoubleCount(postVO.getDiscountPrice()));
            }

            //非在售状态隐藏价格和售罄提示
            if(postVO.getType() != 2){
            	// Any type other than 2 hides both labels, overriding the inventory choice made
            	// above.
            	sale_none.setVisibility(View.INVISIBLE);
            	tv_post_price.setVisibility(View.INVISIBLE);
            }
    	}
    }
}
