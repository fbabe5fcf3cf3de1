/*
 * Lets the user pick users to mention, in single or multi mode as chosen by the launch extra
 * "type". In single mode, a list click returns that user's nick and id and posts a callback. In
 * multi mode, chosen users collect in a MultiImageSearchLayout; its change callback updates the
 * menu count and the list's marked ids, and back or the complete action returns the whole list.
 * Text from either search input is stored in mSearchText and a search task is scheduled 500 ms
 * later, which acts only if the text is unchanged by then. onDestroy shuts down the executor that
 * holds those tasks.
 */
package com.renlavan.xunbaozl.module.postDetailModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.module.postDetailModule.listview.AtUserListView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.MultiImageSearchLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AtUserActivity extends ToolbarActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	public static final int SINGLE_SELECT = 0;
	public static final int MULTI_SELECT = 1;

	/**
	 * With SURE_END, the menu title shows the count. For example, 3 users give 确定(3/5).
	 */
	private static final String SURE_HEADER = "确定(";
	private static final String SURE_END = "/5)";

	/** 单选或多选 */
	private int mType = 0;

	private AtUserListView lv_simple;

	private MultiImageSearchLayout misLayout;
    private View searchView;
    private EditText etSearch;
    private ImageView ivClearText;
    private TextView tvCancel;

	/**
	 * Shared by both search inputs to run the delayed search tasks; shut down in onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(10);

	/**
	 * Compared by each SearchTipThread to drop stale searches, and reset to empty whenever a user
	 * is added.
	 */
	private String mSearchText = "";
	private MISListener misListener;
	/**
	 * Read by onPrepareOptionsMenu to build the menu title.
	 */
	private int nowCount;
	/**
	 * 
	 * @param activity
	 * @param type 如果为0表示单选，如果为1表示多选
	 * @param list 已选中用户列表
	 * @param requestCode 请求码
	 */
	public static void toThisActivity(Activity activity,int type,List<UserVo> list,int requestCode){
		Intent intent = new Intent(activity,AtUserActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("requestCode", requestCode);
		bundle.putInt("type", type);
		if(list != null){
			// initData reads this back as an ArrayList<UserVo>.
			bundle.putSerializable("list", (Serializable) list);
		}
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_atuser);
	}

	@Override
	public void initUI() {

        misLayout = (MultiImageSearchLayout) findViewById(R.id.misLayout);
        misLayout.setHint("搜索好友");
		misListener = new MISListener();
		misLayout.setListener(misListener);
		lv_simple = (AtUserListView) findViewById(R.id.lvAtUser);
		lv_simple.setOnItemClickListener(this);
		lv_simple.getRefreshableView().setDividerHeight(0);
        initSearchView();
	}

    private void initSearchView() {
        searchView = findViewById(R.id.title_search);
        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setHint("请输入用户名");
        ivClearText = (ImageView) findViewById(R.id.ivClearText);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
    }

    @Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null ){
			// A missing "type" falls back to single select.
			mType = bundle.getInt("type", 0);
			@SuppressWarnings("unchecked")
			ArrayList<UserVo> list = (ArrayList<UserVo>) bundle.getSerializable("list");
			if(list != null){
				for(UserVo userVo : list){
					// Each preselected user is added to the chip layout as if clicked, which also
					// clears mSearchText.
					clickedItem(userVo);
				}
			}
		}
		afterInit();
	}
	
	public void afterInit(){
		setSearchView();
		setLayoutType();
		// The list is refreshed only after setLayoutType has passed the mode to it.
		lv_simple.onRefresh();
	}

	private void setLayoutType() {
		lv_simple.setType(mType);
		// Single mode hides the chip layout and the action bar and keeps the plain search bar.
		// Multi mode hides the plain search bar instead.
		if(mType == SINGLE_SELECT){
			misLayout.setVisibility(View.GONE);
			getSupportActionBar().hide();
		}else{
            searchView.setVisibility(View.GONE);
        }
	}

    private void setSearchView() {
        etSearch.addTextChangedListener(new TextChangeTextWatcher());
        ivClearText.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (mType) {
		case SINGLE_SELECT:
			// Single mode looks up the model by id, while multi mode uses position.
			selectedAndReturn(id);
			break;
		case MULTI_SELECT:
			// Typed text in the chip layout is cleared before the clicked user is added.
			misLayout.setCurrText("");
			if(position >= 0){
				UserVo userVo = lv_simple.getModel(position);
				clickedItem(userVo);
			}
			break;
		default:
			break;
		}
	}

	private void selectedAndReturn(long id) {
		// The model is looked up by id cast to int. A null model returns nothing and leaves the
		// activity open.
		UserVo userVo = lv_simple.getModel((int)id);
		if(userVo != null ){
			Intent intent = new Intent();
			intent.putExtra("nick", userVo.getNick());
			intent.putExtra("id", userVo.getId());
			// The result is set before onFinish. finish() does not stop this method, so the
			// callback below still posts.
			setResult(RESULT_OK,intent);
			onFinish();
			Bundle data = new Bundle();
			data.putString("nick",userVo.getNick());
			data.putString("id",userVo.getId());
			TWHandler.getInstance().postCallback("SaleRoomCommentBarView_remind_friend",data);
		}
	}
	
	class SearchTipThread implements Runnable{
		
		private String newText;

		public SearchTipThread(String newText) {
			super();
			this.newText = newText;
		}

		@Override
		public void run() {
			// Only text that is still current after the delay gets searched. Older tasks do
			// nothing. The check and the search run on the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// This is a debounce. Typing "a" then "ab" quickly schedules two tasks; when
					// the "a" task runs 500 ms later, mSearchText is already "ab", so only the
					// "ab" task searches.
					if(newText != null && newText.equals(mSearchText)){
						lv_simple.setCurrSearch(mSearchText);
					}
				}
			});
		}
		
	}
	
	private void clickedItem(UserVo userVo){
        // Clearing mSearchText also makes any pending search task stale, so it will do nothing.
        misLayout.addView(userVo);
		mSearchText = "";
	}

	private void setTitleRightText(int count) {
		nowCount = count;
		// invalidateOptionsMenu leads to onPrepareOptionsMenu, which reads nowCount.
		invalidateOptionsMenu();
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Expects the inflated menu_atuser to have at least one item.
		menu.getItem(0).setTitle(SURE_HEADER + nowCount + SURE_END);
		return true;
	}

	private void setItemClicked(List<UserVo> list){
		if(list != null){
			// The ids of the current chips are handed to the list so it can mark those users.
			List<String> idList = new ArrayList<String>();
			for(UserVo userVo : list){
				idList.add(userVo.getId());
			}
			lv_simple.setSelectedIdList(idList);
		}
	}

	ScheduledFuture<?> schedule(Runnable command, long delayTimeMills){
		return scheduledExecutor.schedule(command, delayTimeMills, TimeUnit.MILLISECONDS);
	}

	@Override
	protected void onDestroy() {
		// shutdownNow drops pending search tasks so none of them reach the views after destroy.
		scheduledExecutor.shutdownNow();
		super.onDestroy();
	}

	class TextChangeTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void afterTextChanged(Editable s) {
            String searchText = s.toString();
            // The clear icon is shown only while there is text.
            if(searchText.equals("")){
                ivClearText.setVisibility(View.GONE);
            }else{
                ivClearText.setVisibility(View.VISIBLE);
            }
			mSearchText = searchText;
			schedule(new SearchTipThread(searchText), 500);
		}
	}

	private void doForResult(){
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The chip layout's current users become the result, so leaving in multi mode keeps the
		// selection.
		bundle.putSerializable("list", (Serializable)misLayout.getUserList());
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
	}
    @Override
	public void onBackPressed() {
		// Single mode returns CANCELED on back, because a pick has already returned its own
		// result.
		if(mType == SINGLE_SELECT){
			setResult(RESULT_CANCELED);
		}else{
			doForResult();
		}
		super.onBackPressed();
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		case R.id.ivClearText:
			etSearch.setText("");
			break;
		case R.id.tvCancel:
			onFinish();
			break;

		default:
			break;
		}
    }
    private void onFinish() {
		// This requires the launching intent to carry extras, as toThisActivity provides. Request
		// code 16 reopens the keyboard on etSearch.
		if(getIntent().getExtras().getInt("requestCode")==16){
			ViewUtils.showKeyboard(etSearch, this);
		}

        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here. Multi mode still returns the chip list, and the exit
            // goes through onFinish.
            if (mType != SINGLE_SELECT) {
                doForResult();
            }
            onFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

	public String getSearchText() {
		return mSearchText;
	}

	private class MISListener implements MultiImageSearchLayout.MultiImageSearchLayoutListener{

		@Override
		public void afterTextChanged(Editable s) {
			String searchText = s.toString();
			// A search is scheduled only when the text really differs, so chip changes that leave
			// the text the same do not search again.
			if(!searchText.equals(mSearchText)){
				mSearchText = searchText;
				schedule(new SearchTipThread(searchText), 500);
			}
		}

		@Override
		public void afterViewChanged(List<UserVo> userVos) {
			// The number of chips becomes the count shown in the menu title.
			int size = userVos.size();
			setTitleRightText(size);
			setItemClicked(userVos);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_atuser, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id){
			case R.id.action_complete:
				// The result is set and the activity finishes, then the same user list is posted
				// under two callback keys.
				doForResult();
				onFinish();
				Bundle data = new Bundle();
				data.putSerializable("list", (Serializable)misLayout.getUserList());
				TWHandler.getInstance().postCallback("RemindFriendView_remind_friend",data);
				TWHandler.getInstance().postCallback("NormalPostBottomBar_remind_friend",data);
				break;
		}

		return true;
	}
}
