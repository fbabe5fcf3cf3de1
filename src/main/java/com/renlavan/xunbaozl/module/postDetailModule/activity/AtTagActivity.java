/*
 * Lets the user pick a tag and returns its name and id to the caller as an activity result. Tags
 * come either from a history header, filled by a server request, or from a searchable list. Each
 * text change goes to the list at once and also schedules a task on the executor. That task hops
 * to the main thread and, if its text is still current, reloads history for empty text or drops
 * the history header otherwise. Every exit, whether picking, cancelling or pressing back, goes
 * through onFinish, which also decides whether to reopen the keyboard.
 */
package com.renlavan.xunbaozl.module.postDetailModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.ui.TWSearchView;
import com.renlavan.twbase.ui.WordWrapView;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.module.postDetailModule.listview.AtTagListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AtTagActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	public static final int UI_HISTORY_TAG = 273;
	public static final int UI_TAG = 274;

	private static final String TAG = "AtTagActivity";
	private TWSearchView searchView;
	private List<TagVO> historyTagList;
	private WordWrapView wwvHistoryTag;
	private LinearLayout llHistoryTag;
	private AtTagListView lv_simple;
	private String mSearchText;
	/**
	 * Search tasks start on this pool's threads and hand their list changes to the main thread.
	 */
	private ScheduledExecutorService scheduledExecutor =  Executors.newScheduledThreadPool(10);



	/**
	 * The request code is also stored as an extra so onFinish can compare it with 17.
	 */
	public static void toThisActivityForResult(Activity activity,int requestCode){

		Intent intent = new Intent(activity,AtTagActivity.class);
		intent.putExtra("requestCode", requestCode);
		activity.startActivityForResult(intent,requestCode);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initContent looks up views from the content view, and afterInit uses
		// the search view and list that initContent set up.
		initLayout();
		initContent();
		afterInit();
	}

	public void initLayout(){
		setContentView(R.layout.activity_attag);
	}

	public void initContent(){
		// Created before loadHistoryTag runs, so the server callback always has a list to fill.
		historyTagList = new ArrayList<TagVO>();
		initSearchView();
		initHistoryView();
		initListView();
	}




	private void initHistoryView(){
		// Inflated without a parent, because updateHistoryUI attaches it to and detaches it from
		// the list as a header.
		llHistoryTag = (LinearLayout) View.inflate(this, R.layout.history_tag, null);
		wwvHistoryTag = (WordWrapView)llHistoryTag.findViewById(R.id.wwvHistoryTag);
		wwvHistoryTag.setChildType(WordWrapView.ChildType.WITH_BORDER);
	}

	private void initSearchView(){
		searchView = (TWSearchView) findViewById(R.id.searchView);
		searchView.setHint("输入标签");
		searchView.getTvCancel().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFinish();
			}
		});
	}

	private void initListView(){
		lv_simple = (AtTagListView) findViewById(R.id.lvAtTag);
		lv_simple.getRefreshableView().setSelector(getResources().getDrawable(R.drawable.list_item_selector));
		lv_simple.getRefreshableView().setDividerHeight(0);
		lv_simple.getRefreshableView().setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<TagVO> dataList = lv_simple.getDataList();
		// The data list is indexed by id, not position. Clicks whose id is negative or past the
		// list's end are ignored.
		if(id >= 0 && id < dataList.size()){
			TagVO tagVO = dataList.get((int)id);
			getDataAndReturn(tagVO);
		}
	}

	/**
	 * Search text uses a delay of 0, so the task runs as soon as a pool thread is free.
	 */
	ScheduledFuture<?> schedule(Runnable command, long delayTimeMills){
		return scheduledExecutor.schedule(command, delayTimeMills, TimeUnit.MILLISECONDS);
	}

	public void afterInit(){


		searchView.setListener(new TWSearchView.TWSearchViewListener() {
			@Override
			public void afterTextChanged(String searchText) {
				if(searchText != null){
					LogUtils.d("textChange", "searchText:" + searchText);
					// mSearchText is updated before scheduling so the task can tell whether its
					// text is still the latest.
					mSearchText = searchText;
					lv_simple.setSearchText(mSearchText);
					schedule(new SearchTipThread(searchText), 0);

				}
			}
		});

		loadHistoryTag();
		lv_simple.reloadData();
	}

	private void updateHistoryUI(){
		// The header is always removed first so re-adding it never doubles it. It comes back only
		// when there is no search text and at least one history tag.
		lv_simple.removerHeaderViewForList(llHistoryTag);
		if(StringUtils.isEmpty(mSearchText) && historyTagList.size() > 0){
			addHistoryTag();
			lv_simple.addHeaderViewForList(llHistoryTag);
		}
	}

	private void addHistoryTag(){
		// Old chips are cleared so repeated history loads do not stack duplicates.
		wwvHistoryTag.removeAllViews();
		for(final TagVO tagVO : historyTagList){
			// Tags with a null name get no chip.
			if(tagVO.getName() != null){
				TextView tv = new TextView(this);
				tv.setText(tagVO.getName());
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				tv.setTextColor(getResources().getColor(R.color.main_color));
				tv.setBackgroundResource(R.drawable.border_main_search);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getDataAndReturn(tagVO);
					}
				});
				wwvHistoryTag.addView(tv);
			}
		}
	}

	public void getDataAndReturn(TagVO tag) {
		// A null tag does nothing and the activity stays open.
		if(tag != null ){

			Intent intent = new Intent();
			intent.putExtra("tagName", tag.getName());
			intent.putExtra("id",tag.getId());
			setResult(RESULT_OK, intent);
			onFinish();
		}
	}


	private void onFinish(){
		Bundle extras = getIntent().getExtras();
		// getInt returns 0 when the key is missing, so only request code 17 reopens the keyboard
		// on the search field.
		if(extras != null && extras.getInt("requestCode") == 17){
			ViewUtils.showKeyboard(searchView.getEtSearch(), this);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through onFinish, and returning true stops the default back handling from
		// also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onFinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	public String getSearchText() {
		return mSearchText;
	}

	public void loadHistoryTag() {
		RenlaVanApi.loadHistoryTag(new AutoParserHttpResponseListener<List<TagVO>>() {
			@Override
			public void onSuccess(List<TagVO> result) {
				// A null result keeps the previous history but still refreshes the header.
				if (result != null) {
					historyTagList.clear();
					historyTagList.addAll(result);
				}
				updateHistoryUI();
			}
		});
	}

	class SearchTipThread implements Runnable{

		/**
		 * The text is captured when the task is scheduled and is compared with mSearchText when
		 * the task runs.
		 */
		String newText;

		public SearchTipThread(String newText) {
			super();
			this.newText = newText;
		}

		@Override
		public void run() {
			// Only the latest text acts, so an older task whose text no longer matches mSearchText
			// does nothing. Empty text reloads the history; any other text removes the history
			// header. Both the check and the list change run on the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(newText != null && newText.equals(mSearchText)){
						if(newText.equals("")){
							loadHistoryTag();
						}else{
							lv_simple.getRefreshableView().removeHeaderView(llHistoryTag);
						}
						lv_simple.setSearchText(newText);
					}
				}
			});
		}

	}



}
