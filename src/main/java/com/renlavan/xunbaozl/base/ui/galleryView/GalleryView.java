/*
 * A swipeable gallery of post cards built from a PostVO list. init, run by both constructors,
 * inflates the pager layout and wires the adapter, page transformer and page listener. initData
 * then builds one card view per post into imgs, and the adapter serves those same views by index.
 * onPageSelected forwards the new index to an optional listener. recycleCache and reloadCache walk
 * the built cards to free or restore their images.
 */
package com.renlavan.xunbaozl.base.ui.galleryView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.IImage;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.interfac.IRecycler;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class GalleryView extends FrameLayout implements ViewPager.OnPageChangeListener, IInit<List<PostVO>>, IRecycler{

    private CustomViewPager viewPager; //自定义viewpager
    private ViewpagerAdapter mAdapter; //viewpager适配器
    /**
     * Index i holds the card for postList element i; the adapter reads this list directly.
     */
    private List<View> imgs = new ArrayList<View>(); // 图片布局集合
    /**
     * Set on every scroll callback to the index of the page at the left edge.
     */
    private int mPosition; // 当前viewpager位置
    private RelativeLayout ryContainer;//  viewpager容器

    /**
     * Notified with the newly selected page index.
     */
    public interface OnGalleryPageListener{
        void onPositionChange(int position);
    }

    private OnGalleryPageListener onGalleryPageListener;

    public GalleryView(Context context) {
        super(context);
        init();
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void recycleCache() {
        // Every card is expected to hold an SImageView with id iv_main.
        for (View view : imgs) {
            ((SImageView)view.findViewById(R.id.iv_main)).recycleCache();
        }
    }

    @Override
    public void reloadCache() {
        for (View view : imgs) {
            ((SImageView)view.findViewById(R.id.iv_main)).reloadCache();
        }
    }

    public void setOnGalleryPageListener(OnGalleryPageListener onGalleryPageListener) {
        this.onGalleryPageListener = onGalleryPageListener;
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_view_pager, this);
        initView();
        initOther();
    }

    private void initView(){
        viewPager = (CustomViewPager) findViewById(R.id.vp);
        ryContainer = (RelativeLayout) findViewById(R.id.ry_container);
    }

    private void initOther(){
        // Touches on the container are handed to the pager, so swipes beside the visible page
        // still move it; the pager's return value is passed back.
        ryContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
        mAdapter = new ViewpagerAdapter();
        viewPager.setAdapter(mAdapter);
        // Keeps two pages on each side attached, so neighbouring cards stay built while they show
        // at their reduced size.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initData(List<PostVO> postList) {
        // Old cards are dropped so a new list fully replaces the gallery.
        imgs.clear();
        for (final PostVO postVO : postList) {
        	// attachToRoot is false because instantiateItem adds the view to the pager itself.
        	View view = LayoutInflater.from(getContext()).inflate(R.layout.viewpager_layout, viewPager, false);
        	SImageView imageView = (SImageView) view.findViewById(R.id.iv_main);
        	TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        	TextView tv_auction_price = (TextView) view.findViewById(R.id.tv_auction_price);
        	TextView tv_post_price1 = (TextView) view.findViewById(R.id.tv_post_price1);
        	ImageView iv_video = (ImageView) view.findViewById(R.id.iv_video);
        	if(StringUtils.isEmpty(postVO.getTitle())){
        		tv_title.setText("暂无标题");
        	}else{
        		tv_title.setText(postVO.getTitle());
        	}
        	// This default is overwritten by every branch of the status check below.
        	if(postVO.getStartPrice()==null){
        		tv_auction_price.setText("¥0");
        	}else{
        		tv_auction_price.setText("¥"+postVO.getStartPrice());
        	}
        	
        	// 按拍卖状态显示起拍价、当前价或成交价
        	Integer auctionStatus = postVO.getAuctionStatus();
        	// Statuses 0 and 1 show the start price.
        	if(auctionStatus==0||auctionStatus==1){
        		tv_post_price1.setText("起拍价");
        		if(postVO.getStartPrice()!=null){
            		tv_auction_price.setText("¥"+postVO.getStartPrice());
        		}
        	}else  if(auctionStatus==2||auctionStatus==3){
        		// For statuses 2 and 3 the highest bid is shown as "当前价" when it is non-null and
        		// non-zero; otherwise the start price is shown.
        		PostBidPriceVo postBidPriceVo = postVO.getMaxBidPriceUser();
        		if(postBidPriceVo!=null){
            		Integer price = postBidPriceVo.getPrice();
                	if(price==null||price==0){
                		tv_post_price1.setText("起拍价");
                    	tv_auction_price.setText("¥"+postVO.getStartPrice());
                	}else{
                		tv_post_price1.setText("当前价");
                    	tv_auction_price.setText("¥"+price);
                	}
            	}else{
            		tv_post_price1.setText("起拍价");
                	tv_auction_price.setText("¥"+postVO.getStartPrice());
            	}
        	}else{
        		// Any other status shows "成交价" only when the top bid has a user id, else the start
        		// price.
        		PostBidPriceVo postBidPriceVo = postVO.getMaxBidPriceUser();
        		if(postBidPriceVo!=null && postBidPriceVo.getUserId()!=null){
        			tv_post_price1.setText("成交价");
                	tv_auction_price.setText("¥"+postBidPriceVo.getPrice());
        		}else{
        			tv_post_price1.setText("起拍价");
                	tv_auction_price.setText("¥"+postVO.getStartPrice());
        		}
        	}
        	if(postVO.getHasVideo()){
        		iv_video.setVisibility(View.VISIBLE);
        	}else{
        		// INVISIBLE keeps the icon's space, so the card layout does not shift between
        		// posts.
        		iv_video.setVisibility(View.INVISIBLE);
        	}
        	// Only the first image of the post is loaded, at MIDDLE crop size.
        	imageView.loadImageByUrl(ImageUrlUtil.getCropedUrl((IImage) postVO.getImgs().get(0), ImageSizeUtils.MIDDLE));
        	imgs.add(view);
        	view.setOnClickListener(new OnClickListener() {
            	@Override
            	public void onClick(View v) {
            		// postVO is final so each card's listener opens the detail page for its own
            		// post id.
            		PostDetailActivity.toThisActivity(getContext(), postVO.getId());
            	}
    		});
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager discard and re-add
        // all pages.
        mAdapter.notifyDataSetChanged();
        if(postList.size() > 0){
            // Each new list starts on the first card.
            viewPager.setCurrentItem(0);
            viewPager.clearDisappearingChildren();
        }
    }

    class ViewpagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view doubles as the page key, which is why isViewFromObject can compare
            // by identity.
            container.addView(imgs.get(position));
            return imgs.get(position);
        }

        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Treats every existing page as gone on each notifyDataSetChanged, so the rebuilt card
            // list is always shown.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached; it stays in imgs for reuse.
            View view = (View) object;
            container.removeView(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        // The listener is optional.
        if(onGalleryPageListener != null){
            onGalleryPageListener.onPositionChange(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
