/*
 * Search screen. Text typed into a field is passed, after a delay, to a pager of result fragments,
 * and a default fragment is shown while the field is empty. onCreate calls initLayout,
 * initController, initContent and afterInit in that order: finding views needs the content view,
 * fragment setup needs the FragmentManager, and the listeners need the views. Each non-empty edit
 * stores the text in currentSearchTip and schedules a SearchTipThread 500 ms later. That task
 * searches only if its text is still the latest, then switches to the results fragment on the UI
 * thread. Clearing the field switches back to the default fragment, and onDestroy removes both
 * fragments and stops the executor.
 */
package com.renlavan.xunbaozl.module.searchModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.BaseActivity;
import com.renlavan.xunbaozl.base.statistics.SearchPageParam;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ViewUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.module.searchModule.fargment.SearchDefaultFragment;
import com.renlavan.xunbaozl.module.searchModule.fargment.SearchFragment;
import com.renlavan.xunbaozl.module.searchModule.fargment.SearchViewPagerFragment;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseActivity implements
		View.OnClickListener {
    private LinearLayout searchView = null;
    private EditText etSearch = null;
    private ImageView ivClearText = null;
    private TextView tvCancel = null;
    private LinearLayout llBottom = null;

    /**
     * True when the pager should return to its first page on the next switch to results. It is set
     * true whenever the default fragment is shown and false after the reset, so each new search
     * starts on page 0 and later results keep the chosen page.
     */
    private boolean searchPost = true;

    /**
     * SearchTipThread runs on these pool threads, not the main thread, so its fragment switch is
     * posted through runOnUiThread.
     */
    private ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(10);

    private FragmentManager fragmentManager = null;

    private SearchDefaultFragment defaultFragment = null;

    private SearchViewPagerFragment viewPagerFragment = null;

    private SearchPageParam searchPageParam = new SearchPageParam();

    private final static String TAG = "SearchActivity";

    public enum SearchType {
        POST,
        TAG,
        USER,
        HOST_SEARCH
    }
    private View titleSearch;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static void toThisActivity(Context context){
        Intent intent = new Intent(context,com.renlavan.xunbaozl.module.searchModule.SearchActivity.class);
        context.startActivity(intent);
    }
 
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initLayout();
        initController();
        initContent();		 	// 获取控件
        afterInit();   			// 用于添加监听
	}

    /**
     * 定义layout
     */
    public void initLayout() {
        LogUtils.d("Search", "SearchActivity onCreate()");
        setContentView(R.layout.activity_search);
    }

    /**
     * 获取FragmentManager
     */
    public void initController() {
        fragmentManager = getSupportFragmentManager();

    }

    /**
     * 获取布局中的各种View
     */
    public void initContent() {
        initHeaderView();
        initFragment();
    }

    private void initHeaderView()
    {
    	titleSearch = findViewById(R.id.et_phone_confirm_password);
        searchView = (LinearLayout) findViewById(R.id.searchView);

        etSearch = (EditText)findViewById(R.id.rc_search_btn);
        etSearch.setHint(getResources().getString(R.string.report));
        ivClearText = (ImageView)findViewById(R.id.rc_search_list);
        tvCancel = (TextView)findViewById(R.id.tag_icon);
        llBottom = (LinearLayout)findViewById(R.id.av_alert);

        titleSearch.setOnClickListener(this);
    }

    /**
     * 根据状态显示对应的Fragment
     */
    private void initFragment()
    {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Fragments are first looked up by tag, so ones that the FragmentManager restored after
        // recreation are reused instead of added twice.
        viewPagerFragment = (SearchViewPagerFragment)fragmentManager.findFragmentByTag("SearchViewPage");
        if (viewPagerFragment == null)
        {
            viewPagerFragment = new SearchViewPagerFragment();
            ft.add(R.id.av_alert, viewPagerFragment, "SearchViewPage");
        }
        // Starts with the pager hidden and the default fragment visible.
        ft.hide(viewPagerFragment);

        defaultFragment = (SearchDefaultFragment)fragmentManager.findFragmentByTag("SearchDeault");
        if (defaultFragment == null)
        {
            defaultFragment = new SearchDefaultFragment();
            ft.add(R.id.av_alert, defaultFragment, "SearchDeault");
        }
        ft.show(defaultFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * 声明控件中需要设置监听的监听器
     */
    public void afterInit() {
        etSearch.addTextChangedListener(new TextChangeTextWatcher());
        ivClearText.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the title field focuses the search input and opens the keyboard.
		case R.id.et_phone_confirm_password:
			etSearch.requestFocus();
			ViewUtils.showKeyboard(etSearch, SearchActivity.this);
			break;

		case R.id.rc_search_list:
			etSearch.setText("");
			break;

		case R.id.tag_icon:
			finish();
			break;

		default:
			break;
		}
	}

    private void searchKeyWord(String newText){
        // Empty text is ignored. The pager receives the text, but only its current page fragment
        // is told to search at once.
        if (!StringUtils.isEmpty(newText))
        {
            viewPagerFragment.setSearchText(newText);
            SearchFragment searchFragment = viewPagerFragment.getCurrentFragment();
            if (searchFragment != null)
            {
                searchFragment.searchKeyWord(newText);
            }
        }
    }

    class TextChangeTextWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            String currentSearchText = s.toString();
            if(!StringUtils.isEmpty(currentSearchText)){
                ivClearText.setVisibility(View.VISIBLE);
                // Written on the main thread and compared by the delayed task. Example: typing "a"
                // and then "ab" within 500 ms means the task for "a" finds "a" ≠ "ab" and does
                // nothing, while the task for "ab" searches.
                currentSearchTip = currentSearchText;
                schedule(new SearchTipThread(currentSearchText), 500);
            } else {
                ivClearText.setVisibility(View.GONE);
                // Clearing the tip makes every pending task fail the comparison, so no search runs
                // for text that has since been erased.
                currentSearchTip = "";
                changeBottomUI(BottomType.DEFAULT);
            }
        }
    }

    private String currentSearchTip;

    // 延迟执行，仅当输入内容未再变化时才搜索
    class SearchTipThread implements Runnable {
        String newText;
        public SearchTipThread(String newText){
            this.newText = newText;
        }
        @Override
        public void run() {
            if (StringUtils.isEmpty(newText)) {
                return;
            }
            // Runs on a pool thread, so searchKeyWord also runs there; only the fragment switch is
            // posted to the UI thread.
            if (newText.equals(currentSearchTip)) {
                uiHandler.postCallback(4510,new SyncParam(newText));
                searchKeyWord(newText);
                uiHandler.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        changeBottomUI(BottomType.RESULT);
                    }
                });
            }
        }
    }

    /**
     * Delay is in milliseconds. Scheduled tasks are not cancelled when the text changes; outdated
     * ones are dropped by the currentSearchTip comparison instead.
     */
    ScheduledFuture<?> schedule(Runnable command, long delayTimeMills)
    {
        return scheduledExecutor.schedule(command, delayTimeMills, TimeUnit.MILLISECONDS);
    }

    enum BottomType {
        DEFAULT, RESULT
    }

    private void changeBottomUI(BottomType bottomType) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Both fragments are hidden before one is shown, so exactly one is visible after the
        // commit.
        hideAllFragment(fragmentTransaction);
        switch (bottomType) {
            case RESULT:
                if(viewPagerFragment == null){
                    fragmentTransaction.add(R.id.av_alert, viewPagerFragment);
                }
                // Resets the pager to the first page only on the first switch to results since the
                // default fragment was last shown.
                if(searchPost){
                    viewPagerFragment.setCurrViewPager(0);
                    searchPost = false;
                }
                fragmentTransaction.show(viewPagerFragment);
                break;

            case DEFAULT:
                searchPost = true;
                fragmentTransaction.show(defaultFragment);
                break;
        }

        // An exception from the commit is printed instead of ending the app.
        try{
            fragmentTransaction.commitAllowingStateLoss();
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    private void hideAllFragment(FragmentTransaction ft)
    {
        if(viewPagerFragment != null){
            ft.hide(viewPagerFragment);
        }
        if(defaultFragment != null){
            ft.hide(defaultFragment);
        }
    }

    public void setSearchQuery(CharSequence query, boolean userSearchText)
    {
        // setText also fires TextChangeTextWatcher, which schedules a delayed search for this
        // query; setSelection puts the cursor at the end.
        etSearch.setText(query);
        ((EditText) etSearch).setSelection(query.toString().length());
        viewPagerFragment.setSearchText(query.toString());
        SearchFragment searchFragment = viewPagerFragment.getCurrentFragment();
        if (searchFragment != null)
        {
            searchFragment.setKeyword(query.toString());
        }
    }

    @Override
    protected void onDestroy()
    {
        if (viewPagerFragment != null)
        {
            fragmentManager.beginTransaction().remove(viewPagerFragment).commitAllowingStateLoss();
        }
        if (defaultFragment != null)
        {
            fragmentManager.beginTransaction().remove(defaultFragment).commitAllowingStateLoss();
        }
        // shutdownNow drops the delayed searches still queued, so none of them run after the
        // activity is destroyed.
        scheduledExecutor.shutdownNow();
        super.onDestroy();
    }
}
