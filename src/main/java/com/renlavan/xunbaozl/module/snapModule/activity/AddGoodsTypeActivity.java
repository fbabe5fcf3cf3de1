/*
 * Lets the user pick a goods category from three sources: the server list in GoodsTypeListView, a
 * search over that list, or up to five recently used categories from the local TGoodsType table.
 * The history tags sit in a non-selectable list header. That header is removed when there is no
 * history and is kept only while the search text is empty. Both picking paths end in
 * onItemClick(GoodsType), which formats a GOODSATTR_ACTION string and hands it to ActionUtils. The
 * starting category comes from the shared ReleaseService.
 */
package com.renlavan.xunbaozl.module.snapModule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.GoodsType;
import com.renlavan.twbase.bean.TGoodsType;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.ui.TWSearchView;
import com.renlavan.twbase.ui.WordWrapView;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.GoodsTypeListView;

import java.util.List;

public class AddGoodsTypeActivity extends ToolbarActivity implements AdapterView.OnItemClickListener,TWSearchView.TWSearchViewListener{

	private static final String TAG = "AddGoodsTypeActivity";
	private TWSearchView searchView;
	private GoodsTypeListView listView;
	private LinearLayout llHistoryTag;
	private GoodsType mGoodsType;
	private WordWrapView wwvHistoryTag;
	private ReleaseService rService;
	public static void toThisActivity(Context context){
		Intent intent = new Intent(context,AddGoodsTypeActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Launched for a result; onBackPressed reports RESULT_CANCELED to the caller.
	 */
	public static void toThisActivity(Activity activity,int requestCode){
		Intent intent = new Intent(activity,AddGoodsTypeActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_add_goods_type);
	}
	@Override
	protected void initUI() {
		initContent();
	}
	
	private void initContent() {
		searchView = (TWSearchView) findViewById(R.id.searchView);
		searchView.setHint("搜索品类");
		searchView.setViewBackgroundResource(R.color.gray_level_5);
		searchView.hideCancel(true);
		searchView.setListener(this);
		// listView must be assigned before initHistoryView runs, because that method adds the
		// header to it.
		listView = (GoodsTypeListView) findViewById(R.id.listView);
		initHistoryView();
	}
	private void initHistoryView() {
		llHistoryTag = (LinearLayout) View.inflate(this, R.layout.history_tag, null);
		TextView tvHistoryTag = (TextView) llHistoryTag.findViewById(R.id.tvHistoryTag);
		tvHistoryTag.setText("最近使用品类");
		wwvHistoryTag = (WordWrapView) llHistoryTag.findViewById(R.id.wwvHistoryTag);
		wwvHistoryTag.setChildType(WordWrapView.ChildType.WITH_BORDER);
		// isSelectable false, so taps on the history area produce no list item click; the tags
		// inside handle their own clicks.
		listView.getRefreshableView().addHeaderView(llHistoryTag,null,false);
	}
	
	
	@Override
	public void initData() {
		LogUtils.d(TAG, "initData()");
		rService = serviceLocator.getInstance(ReleaseService.class); 
		mGoodsType = rService.getGoodsType();
		afterInit();
	}

	private void afterInit() {
		LogUtils.d(TAG, "afterInit()");
		// History is built before the list loads, and the click listener is attached to the inner
		// list view.
		refreshHistoryView();
		listView.reloadData();
		listView.getRefreshableView().setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not position, is used as the index into the data list; position would also
		// count the history header row.
		onItemClick(listView.getItemData((int) id));
	}
	private void onItemClick(GoodsType goodsType) {
		mGoodsType = goodsType;
		// A category missing its id or name is only logged, but mGoodsType has already been
		// overwritten above.
		if(mGoodsType !=null && mGoodsType.getId() != null && mGoodsType.getName() != null){
			String action = String.format(UrlConstant.GOODSATTR_ACTION, mGoodsType.getId(),mGoodsType.getName(),"",mGoodsType.getName());
			ActionUtils.notificationAction(this, action);
		}else{
			LogUtils.e(TAG, "GoodsType is null");
		}
	}
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void afterTextChanged(String text) {
		// The header is removed first so it is never added twice. It comes back only for empty
		// text, so search results show without the history block.
		listView.getRefreshableView().removeHeaderView(llHistoryTag);
		if(StringUtils.isEmpty(text)){
			listView.getRefreshableView().addHeaderView(llHistoryTag,null,false);
		}
		listView.setSearchText(text);
		listView.reloadData();
	}
	private List<TGoodsType> getAllHistory(){
		List<TGoodsType> result = null;
		try {
			// Returns up to five rows, highest id first. On any query exception the error is
			// printed and null is returned, which refreshHistoryView treats like having no
			// history.
			result = new Select().all().from(TGoodsType.class).limit(5).orderBy("id desc").execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	private void refreshHistoryView() {
		// Clears the old tags so that repeated refreshes do not duplicate them.
		wwvHistoryTag.removeAllViews();
		List<TGoodsType> tGoodsTypeList = getAllHistory();
		if(tGoodsTypeList == null || tGoodsTypeList.size() == 0){
			// With no history the header is dropped entirely rather than shown empty.
			listView.getRefreshableView().removeHeaderView(llHistoryTag);
		}else{
			for (final TGoodsType type : tGoodsTypeList) {
				// Rows missing a name or goods id are skipped.
				if(!StringUtils.isEmpty(type.name) && !StringUtils.isEmpty(type.goodsId)){
					TextView tv = new TextView(this);
					tv.setText(type.name);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
					tv.setTextColor(getResources().getColor(R.color.gray_level_2));
					tv.setBackgroundResource(R.drawable.border_tag);
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A tapped history tag is rebuilt as a GoodsType and follows the same
							// path as a list click.
							onItemClick(new GoodsType(type.goodsId, type.name));
						}
					});
					wwvHistoryTag.addView(tv);
				}
			}
		}
	}
	
	
}
