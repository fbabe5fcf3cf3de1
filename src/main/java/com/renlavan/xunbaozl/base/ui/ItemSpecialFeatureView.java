/*
 * One featured-topic row: a banner on top and a horizontal strip of post thumbnails with prices,
 * plus an optional trailing "look more" tile. initData loads the banner first and then fills the
 * strip through an adapter that builds each item view from the post list. Tapping a thumbnail
 * opens the post detail. The banner and the trailing tile both carry the same action string from
 * buildFeatureDetail.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.IntensivePostVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.interfac.IAdapter;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.listener.FeatureItemClickListener;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.PriceUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.homeModule.PostUtil;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 一行特色专题
 *
 */
public class ItemSpecialFeatureView extends LinearLayout implements IInit<IntensivePostVO>{

	private SImageView ivTop;
	private HasLastHorizoontalView horImgCliListView;
	private int leftMargin;

	private static final String TAG = "TW_SpecialFeatureView";
	public ItemSpecialFeatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ItemSpecialFeatureView(Context context) {
		super(context);
		init();
	}

	@Override
	public void init() {
		LogUtils.d(TAG, "init()");
		inflate(getContext(), R.layout.item_feature_special, this);
		ivTop = (SImageView) findViewById(R.id.ivTop);
		horImgCliListView = (HasLastHorizoontalView) findViewById(R.id.horizontalView);
		// 4dp in pixels, used both as the gap between items and as a scroll parameter of the
		// strip.
		leftMargin = DisplayUtils.dip2px(getContext(), 4);
		horImgCliListView.setHorizontalSpacing(leftMargin);
		horImgCliListView.setScrollParam(88, leftMargin);
	}


	@Override
	public void initData(IntensivePostVO vo) {
		LogUtils.d(TAG, "initData()");
		if (vo == null) {
			LogUtils.e(TAG, "initData(),feature is null.");
			return;
		}
		initHeadImage(vo);
		initHorImages(vo);
	}

	private void initHeadImage(IntensivePostVO vo) {
		if (vo == null) {
			LogUtils.e(TAG, "initHeadImage(), null");
			return;
		}
		ImageUtils.loadBabyImage(ivTop,
				ImageUrlUtil.getUrl(vo.getBannerUrl(), ImageSizeUtils.BIG),
				DefaultBackImage.default_640_270);
		ivTop.setOnClickListener(new FeatureItemClickListener(buildFeatureDetail(vo)));
	}
	private void initHorImages(final IntensivePostVO vo) {
		// With no posts, the strip is hidden and no "look more" tile is added.
		if (vo == null || vo.getPostVOs() == null || vo.getPostVOs().size() == 0) {
			horImgCliListView.setVisibility(GONE);
			LogUtils.d(TAG, "data is empty.");
			return;
		}
		horImgCliListView.setVisibility(VISIBLE);
		final List<PostVO> postVOs = vo.getPostVOs();
		// The adapter builds each item on demand by index into postVOs.
		horImgCliListView.setAdapter(new IAdapter() {
			@Override
			public View getView(int index) {
				PostVO postVO = postVOs.get(index);
				return getItemView(postVO, index, postVOs.size());
			}
		});
		horImgCliListView.setItemView(postVOs);
		horImgCliListView.setlistener(new TWHorizontalView.IHorizonImageListViewListener() {
			@Override
			public void onHorizonImageListViewImageClick(int nIndex, View view) {
				// A lookup that returns no post opens nothing.
				PostVO postVO = ListUtils.getSafeItem(postVOs, nIndex);
				if (postVO != null) {
					PostDetailActivity.toThisActivity(getContext(),
						postVO.getId(), null, "18");
				}
			}
		});// 设置
		addLastView(vo);
	}

	/**
	 * 添加最后一个点击查看更多
	 * @param vo
	 */
	private void addLastView(IntensivePostVO vo) {
		if (vo == null) return;
		if (vo.getHasMore()) {
			// The last tile reuses the item layout; the price is made INVISIBLE so the tile keeps
			// the same height as its neighbours.
			View view = inflate(getContext(), R.layout.item_item_feature_special, null);
			SquareImageView squareImageView = (SquareImageView) view.findViewById(R.id.iv_square);
			squareImageView.setImageResource(R.drawable.ic_look_more);
			view.findViewById(R.id.tvPrice).setVisibility(INVISIBLE);
			view.setOnClickListener(new FeatureItemClickListener(buildFeatureDetail(vo)));
			horImgCliListView.addListView(view);
		}
	}

	private View getItemView(PostVO postVO, int index, int size) {
		LogUtils.d(TAG, "getItemView() called with: " + "postVO = [" + postVO + "], index = [" + index + "], size = [" + size + "]");
		// A null post yields a null view.
		View inflate = null;
		if (postVO != null) {
			inflate = inflate(getContext(), R.layout.item_item_feature_special, null);
			SquareImageView squareImageView = (SquareImageView) inflate.findViewById(R.id.iv_square);
			// INVISIBLE rather than GONE keeps the thumbnail layout the same whether or not the
			// video badge shows.
			if (postVO.getHasVideo()) {
				inflate.findViewById(R.id.iv_video).setVisibility(VISIBLE);
			} else {
				inflate.findViewById(R.id.iv_video).setVisibility(INVISIBLE);
			}
			ImageUtils.loadBabyImage(squareImageView, ImageUrlUtil.getCropedUrl(
					ListUtils.getSafeItem(postVO.getImgs(), 0),
					ImageSizeUtils.SMALL));
			TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
			tvTitle.setText(postVO.getTitle());
			TextView tvPrice = (TextView) inflate.findViewById(R.id.tvPrice);
			TextView tvDiscountPrice = (TextView) inflate.findViewById(R.id.tvDiscountPrice);

			// The discount check below reads the post after this call has run on it.
			PostUtil.setDiscountPrice(postVO);
			Double price = postVO.getPrice();
			// With a positive discount, the original price is struck through and the discount is
			// shown as the main price. E.g. price 100.0 and discount 80.0 give a struck "¥ 100.0"
			// and tvDiscountPrice set from 80.0. Otherwise the struck view is gone and the regular
			// price is shown.
			if (postVO.getDiscountPrice() != null && postVO.getDiscountPrice() > 0) {
				price = postVO.getDiscountPrice();
				tvPrice.setText("¥ " + postVO.getPrice());
				tvPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				tvPrice.setVisibility(VISIBLE);
			} else {
				tvPrice.setVisibility(GONE);
			}
			tvDiscountPrice.setText("¥ " + PriceUtils.getDisplayPrice(price));
		}
		return inflate;
	}


	/**
	 * Returns null when the topic id is empty or the display type is missing. Otherwise the URL
	 * and menu fields go into an insertion-ordered map that ActionBuildUtils turns into the action
	 * string.
	 */
	private String buildFeatureDetail(IntensivePostVO vo) {
		String s = null;
		if (!StringUtils.isEmpty(vo.getId()) && vo.getDisplayType() != null) {
			String url = String.format(UrlConstant.WEB_TOPIC_ELITE_POST, vo.getId(), vo.getDisplayType());
			LinkedHashMap<String, Object> map = new LinkedHashMap<>();
			map.put("url", url);
			map.put("actiontype", 300);
			map.put("menuName", vo.getTitle());
			map.put("statisticsType", "29");
			map.put("rightButtonType", 1);
			map.put("title", vo.getTitle());
			s = ActionBuildUtils.buildAction(map);
		}
		return s;
	}
}
