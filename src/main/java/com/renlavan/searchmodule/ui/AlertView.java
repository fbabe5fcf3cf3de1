/*
 * Shows a gray bar with a right arrow that lists counts of results related to a keyword and, when
 * tapped, opens SearchResultActivity for the other search type. initWithData stores the type and
 * keyword, then requestSimpleInfo picks a module id from searchType and fills the text from the
 * JSON reply. searchType 0 reads the "postGoods" and "shop" counts; any other value reads "post",
 * "tag" and "user".
 */
package com.renlavan.searchmodule.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renlavan.searchmodule.R;
import com.renlavan.searchmodule.activity.SearchResultActivity;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.statistics.StatisticsApi;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertView extends TextView {

	private String keyword;
	private int searchType;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public AlertView(Context context) {
		super(context);
		init();
	}

	public AlertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * The arrow gets explicit bounds at its minimum size because setCompoundDrawables, unlike the
	 * intrinsic-bounds variant, only draws drawables that already have bounds.
	 */
	private void init() {
		setBackgroundResource(R.color.bg_gray);
		Drawable drawable = getResources().getDrawable(R.drawable.right_arrow);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * The request starts before the click listener is set. The listener flips the type, so type 0
	 * opens results with type 1 and any other type opens type 0.
	 */
	public void initWithData(int type, final String keyword) {
		this.searchType = type;
		this.keyword = keyword;

		requestSimpleInfo();

		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchResultActivity.toThisActivity(getContext(), keyword,
						searchType == 0 ? 1 : 0);
				StatisticsApi.searchResultQuantityBarClick(keyword,
						searchType == 0 ? "2601" : "2602");
			}
		});
	}

	private void requestSimpleInfo() {

		int moduleId;
		if (searchType == 0) {
			moduleId = 12;
		} else {
			moduleId = 13;
		}

		RenlaVanApi.loadSearchSimpleInfo(moduleId, keyword,
				new DefaultHttpResponseHandler() {

					@Override
					public void onSuccess(String data) {
						try {
							JSONObject jsonData = new JSONObject(data);
							StringBuilder sb = new StringBuilder("点击搜索相关的");
							if (searchType == 0) {
								if (jsonData.has("postGoods")) {
									int postAuction = jsonData
											.getInt("postGoods");
									sb.append("商品(").append(postAuction)
											.append(")、");
								}
								if (jsonData.has("shop")) {
									int shop = jsonData.getInt("shop");
									sb.append("店铺(").append(shop).append(")");
								}
								// Every count but the last is followed by the separator, so a
								// missing last key leaves a trailing "、" to drop; e.g. only
								// postGoods=5 gives "点击搜索相关的商品(5)".
								if (sb.toString().endsWith("、")) {
									sb.deleteCharAt(sb.length() - 1);
								}
								setText(sb.toString());
							} else {
								if (jsonData.has("post")) {
									int postAuction = jsonData.getInt("post");
									sb.append("帖子(").append(postAuction)
											.append(")、");
								}
								if (jsonData.has("tag")) {
									int shop = jsonData.getInt("tag");
									sb.append("标签(").append(shop).append(")、");
								}
								if (jsonData.has("user")) {
									int shop = jsonData.getInt("user");
									sb.append("用户(").append(shop).append(")");
								}
								if (sb.toString().endsWith("、")) {
									sb.deleteCharAt(sb.length() - 1);
								}
								setText(sb.toString());
							}
						} catch (JSONException e) {
							// A malformed reply or a non-integer count is only logged, and the
							// previous text stays in place.
							e.printStackTrace();
						}
					}
				});
	}

}
