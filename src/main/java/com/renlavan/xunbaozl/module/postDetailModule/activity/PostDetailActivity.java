package com.renlavan.xunbaozl.module.postDetailModule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.fragment.AuctionFragment;
import com.renlavan.xunbaozl.module.postDetailModule.fragment.BoutiqueAuctionFragment;
import com.renlavan.xunbaozl.module.postDetailModule.fragment.DetailFragment;
import com.renlavan.xunbaozl.module.postDetailModule.fragment.FixedPriceFragment;
import com.renlavan.xunbaozl.module.postDetailModule.fragment.NormalPostFragment;

/**
 * 帖子详情. Loads the post named by the "babyId" extra, puts it in the intent as "POSTVO" (the
 * fragments read it from there) and shows the page that fits the post: type 1 is an auction
 * (auctionType 3 a boutique auction), type 2 fixed-price goods, anything else a normal post.
 */
public class PostDetailActivity extends BaseActivity {

	/** The page shown, read by the views of the page (AuctionClock, the title views). */
	public DetailFragment detailFragment;

	public static void toThisActivity(Context context, String postId) {
		toThisActivity(context, postId, false);
	}

	public static void toThisActivity(Context context, boolean isComment, String postId) {
		toThisActivity(context, postId, isComment);
	}

	/**
	 * isComment opens the page scrolled to the comments with the comment bar up.
	 */
	public static void toThisActivity(Context context, String postId, boolean isComment) {
		context.startActivity(newIntent(context, postId, isComment));
	}

	/**
	 * jumpUrl is the action that led here; it goes with the view statistics.
	 */
	public static void toThisActivity(Context context, String postId, boolean isComment, String jumpUrl) {
		Intent intent = newIntent(context, postId, isComment);
		intent.putExtra("jumpUrl", jumpUrl);
		context.startActivity(intent);
	}

	public static void toThisActivity(Context context, String postId, IndexMenu menu, String statisticsType) {
		toThisActivity(context, postId, false, menu, statisticsType);
	}

	/**
	 * statisticsType tells the view statistics where the user came from (a feed, a menu).
	 */
	public static void toThisActivity(Context context, String postId, boolean isComment, IndexMenu menu, String statisticsType) {
		Intent intent = newIntent(context, postId, isComment);
		intent.putExtra("statisticsType", statisticsType);
		context.startActivity(intent);
	}

	private static Intent newIntent(Context context, String postId, boolean isComment) {
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra("babyId", postId);
		intent.putExtra("ISCOMMENT", isComment);
		return intent;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_detail);
		String babyId = getIntent().getStringExtra("babyId");
		getProgressDialog().show();
		RenlaVanApi.requestPostDetail(babyId, new AutoParserHttpResponseListener<PostVO>() {
			@Override
			public void onSuccess(PostVO postVO) {
				showPost(postVO);
			}

			@Override
			public void onFinal() {
				super.onFinal();
				// The page keeps the dialog while it lays the post out and closes it itself.
				if (detailFragment == null) {
					getProgressDialog().dismiss();
				}
			}
		});
	}

	private void showPost(PostVO postVO) {
		if (postVO == null || isDestroyed() || detailFragment != null) {
			return;
		}
		getIntent().putExtra("POSTVO", postVO);
		detailFragment = createDetailFragment(postVO);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_detail, detailFragment).commitAllowingStateLoss();
		StatisticsApi.viewdetail(getIntent().getStringExtra("statisticsType"), getIntent().getStringExtra("jumpUrl"), postVO);
	}

	static DetailFragment createDetailFragment(PostVO postVO) {
		switch (postVO.getType()) {
		case 1:
			if (postVO.getAuctionType() == 3) {
				return new BoutiqueAuctionFragment();
			}
			return new AuctionFragment();
		case 2:
			return new FixedPriceFragment();
		default:
			return new NormalPostFragment();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The @user and #tag pickers are started from the activity; their answers go to the page.
		if (detailFragment != null && (requestCode == Constant.AT_USER || requestCode == Constant.AT_TAG)) {
			detailFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
