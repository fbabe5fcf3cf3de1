/*
 * Takes a search query from an edit box, prefilled from the launching intent, and sends it to the
 * result screen. The enter or search key and the toolbar search item both call search. search
 * first stores the text in the local HistorySearch table, skipping duplicates, then opens
 * SearchResultActivity with this screen's searchType and reports a statistics event. initData uses
 * etSearch, so it relies on initUI having already looked up the view.
 */
package com.renlavan.xunbaozl.module.searchModule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.activeandroid.query.Select;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.db.table.HistorySearch;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.twbase.utils.StringUtils;

import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends ToolbarActivity {

	private EditText etSearch;
	/**
	 * 搜索类型(0:标签和用户, 1:商品和店铺)
	 */
	private int searchType;
	private String keyword;

	public static void toThisActivity(Context context) {
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * The "SEARCHTYPE" extra is read back in initData, which falls back to 0 when it is missing.
	 */
	public static void toThisActivity(Context context,int searchType) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra("SEARCHTYPE", searchType);
		context.startActivity(intent);
	}

	public static void toThisActivity(Context context, String keyword,int searchType) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra("KEYWORD", keyword);
		intent.putExtra("SEARCHTYPE", searchType);
		context.startActivity(intent);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_search);
	}

	@Override
	protected void initUI() {
		etSearch = (EditText) findViewById(R.id.etSearch);
	}

	@Override
	protected void initData() {
		keyword = getIntent().getStringExtra("KEYWORD");
		// When the extra is absent the default is 0, which shows the tags-and-users hint. Any
		// value other than 0 or 1 leaves the hint from the layout unchanged.
		searchType = getIntent().getIntExtra("SEARCHTYPE",0);
		if (searchType == 0) {
			etSearch.setHint("搜索热门标签和用户");
		} else if (searchType == 1) {
			etSearch.setHint("搜索热门商品和店铺");
		}
		if (!StringUtils.isEmpty(keyword)) {
			etSearch.setText(keyword);
			// Puts the cursor after the prefilled keyword so the user can keep typing at the end.
			etSearch.setSelection(keyword.length());
		}

		etSearch.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// 84: KEYCODE_SEARCH, 66: KEYCODE_ENTER
				if ((KeyEvent.ACTION_UP == event.getAction()) && ((keyCode == 84) || (keyCode == 66))) {
					// 1803 is the statistics type passed to search; search raises it to 2603 when
					// searchType is 1.
					search(etSearch.getText().toString(),1803);
					handled = true;
				}
				return handled;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_search:
			search(etSearch.getText().toString(),1803);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 搜索
	 * 
	 * @param searchText
	 */
	public void search(String searchText,int type) {
		saveHistorySearch(searchText);
		SearchResultActivity.toThisActivity(this, searchText, searchType);
		if (searchType == 1) {
			type+=800;
		}
		StatisticsApi.searchPage(type, searchText);
	}

	/**
	 * 保存历史搜索词
	 * 
	 * @param searchText
	 */
	private void saveHistorySearch(String searchText) {
		if (!StringUtils.isEmpty(searchText)) {
			// Loads every history row and compares names one by one with case-sensitive equals.
			// Despite its name, isDiff becomes true when a matching entry already exists, and in
			// that case nothing is saved.
			List<HistorySearch> historySearchlist = new Select().all().from(HistorySearch.class).execute();
			boolean isDiff = false;
			if (historySearchlist != null) {
				for (HistorySearch historySearch : historySearchlist) {
					if (historySearch.name.equals(searchText)) {
						isDiff = true;
					}
				}
			}
			if (!isDiff) {
				HistorySearch historySearch = new HistorySearch(searchText, 0);
				historySearch.save();
			}
		}
	}

}
