/*
 * Lets the user type a search keyword, showing saved history tags while the box is empty and type
 * suggestions while it holds text. initUI builds the two adapters, initData picks the first one
 * from the KEYWORD and fromMain extras and wires the editor and text listeners, and those
 * listeners swap rv_list between the adapters as the text goes empty or non-empty. Submitting
 * typed text saves it to the HistorySearch table and opens SearchResultActivity in mode 1;
 * submitting an empty box falls back to the hint.
 */
package com.renlavan.searchmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.renlavan.searchmodule.R;
import com.renlavan.searchmodule.adapter.SearchTagAdapter;
import com.renlavan.searchmodule.adapter.SearchTypeAdapter;
import com.renlavan.searchmodule.recycleview.SearchRecycleView;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.HistorySearch;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.TWEditText;
import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;

import java.util.List;

public class SearchActivity extends ToolbarActivity {

    private SearchRecycleView rv_list;
    private SearchTagAdapter tagAdapter;
    private SearchTypeAdapter typeAdapter;
    private TWEditText etSearch;//搜索框
    private String defaultSearchKey;//默认搜索关键词
    private String keyword; //关键词
    /**
     * Set only from the intent; when true, the passed keyword is shown as a hint instead of being
     * filled in and searched.
     */
    private boolean fromMain;

    public static void toThisActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }
    public static void toThisActivity(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("KEYWORD", keyword);
        context.startActivity(intent);
    }
    /**
     * Each overload adds one more extra; the ones without fromMain leave it false when initData
     * reads it.
     */
    public static void toThisActivity(Context context, String keyword, boolean fromMain) {

        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("KEYWORD", keyword);
        intent.putExtra("fromMain", fromMain);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initUI() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        etSearch = (TWEditText) findViewById(R.id.etSearch);
        rv_list = (SearchRecycleView) findViewById(R.id.rv_list);
        HistorySearch historySearch = new Select().from(HistorySearch.class).executeSingle();
        // The adapter is told only whether at least one history row exists, from a single-row
        // query.
        tagAdapter = new SearchTagAdapter(this, historySearch != null);
        typeAdapter = new SearchTypeAdapter(this);
    }

    @Override
    protected void initData() {
        fromMain = getIntent().getBooleanExtra("fromMain", false);
        keyword = getIntent().getStringExtra("KEYWORD");
        defaultSearchKey = keyword;
        // A keyword passed from anywhere but the main screen is prefilled with the cursor at its
        // end and suggestions shown; otherwise it becomes the hint, so an empty submit can still
        // search it.
        if(!fromMain && !StringUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            etSearch.setSelection(keyword.length());
            rv_list.setAdapter(typeAdapter);
            typeAdapter.setSearchKey(keyword);
        } else {

            if(!StringUtils.isEmpty(defaultSearchKey)) {
                etSearch.setHint(defaultSearchKey);
            } else {
                etSearch.setHint("请输入关键词搜索");
            }
            rv_list.setAdapter(tagAdapter);
        }
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action submits; any other action returns false.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    String searchText = etSearch.getText().toString();
                    // An empty box submits the hint instead: the placeholder hint only shows a
                    // toast, while a keyword hint goes through search, which fills the box and
                    // saves history.
                    if(StringUtils.isEmpty(searchText)) {
                        searchText = etSearch.getHint().toString();
                        if("请输入关键词搜索".equals(searchText)) {
                            ToastUtil.showToast("请输入关键词");
                            return true;

                        } else {
                            search(searchText);
                            return true;
                        }
                    } else {
                        searchShop(searchText);
                    }
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            // Text before and after each change, compared so the adapter is swapped only when the
            // box turns empty or non-empty.
            private String preText;
            private String postText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                preText=s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                postText=s.toString();
                // Example: "" to "a" swaps in typeAdapter and sets key "a"; "a" to "ab" only
                // updates the key; "ab" to "" brings back the tag list and restores the hint from
                // defaultSearchKey.
                if(StringUtils.isEmpty(postText)) {
                    if(!StringUtils.isEmpty(preText)) {
                        rv_list.setAdapter(tagAdapter);
                        etSearch.setHint(StringUtils.isEmpty(defaultSearchKey) ? "请输入关键词搜索" : defaultSearchKey);
                    }

                } else {
                    if(StringUtils.isEmpty(preText)) {
                        rv_list.setAdapter(typeAdapter);
                    }
                    typeAdapter.setSearchKey(s.toString());
                }
                etSearch.setEditTextDrawable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cancel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_cancel) {
            ActivityUtils.backSearch();
        }
        return true;
    }

    public void search(String keywordStr) {
        // The placeholder hint means no keyword, so it becomes an empty key and is neither put
        // into the box nor saved. Setting the text also fires the text listener; the explicit
        // calls below then force the key and the adapter.
        if("请输入关键词搜索".equals(keywordStr)) {
            keywordStr="";
        } else {
            etSearch.setText(keywordStr);
            etSearch.setSelection(keywordStr.length());
            saveHistorySearch(keywordStr);
        }
        typeAdapter.setSearchKey(keywordStr);
        rv_list.setAdapter(typeAdapter);
    }

    /**
     * 保存历史记录
     */
    private void saveHistorySearch(String searchText) {
        if(!StringUtils.isEmpty(searchText)){
            // Scans every stored row by name so an existing keyword is not saved twice; a new one
            // is stored with 0 as its second constructor argument.
            List<HistorySearch> historySearchList = new Select().all().from(HistorySearch.class).execute();
            boolean existed = false;
            if(historySearchList != null) {
                for(HistorySearch historySearch : historySearchList) {
                    if(historySearch.name.equals(searchText)) {
                        existed = true;
                    }
                }
            }
            if(!existed) {
                HistorySearch search = new HistorySearch(searchText, 0);
                search.save();
            }
        }
    }

    /**
     * 搜索神店
     * @param searchKey
     */
    private void searchShop(String searchKey) {
        saveHistorySearch(searchKey);
        // Logs the search under statistic id 2603, then opens results in mode 1, which
        // SearchResultActivity shows with the shop fragment and filter bar.
        int statisticId = 2603;
        StatisticsApi.searchPage(statisticId, searchKey);
        SearchResultActivity.toThisActivity(this, searchKey, 1);
    }
}
