/*
 * Backs the default search screen: it keeps a hot-search list and a search history stored in the
 * HistorySearch table through ActiveAndroid queries. OnSynCall records the text from message 4510,
 * saves it to history on 4511 and replaces the hot-search list on 1441792. For every ID it then
 * posts fragment.updateUI to the UI thread with a fresh SyncParam. saveHistorySearch saves only
 * the text from the latest 4510, so a term is stored only if 4510 came before 4511.
 */
package com.renlavan.xunbaozl.module.searchModule;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.renlavan.xunbaozl.Statistics.SearchPageParam;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.HostSearch;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.db.table.HistorySearch;
import com.renlavan.xunbaozl.fragment.BaseFragment;
import com.renlavan.xunbaozl.service.HostSearchService;
import com.renlavan.xunbaozl.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchDefaultController extends BaseController {

    private static final String TAG = "SearchDefaultController";
    private BaseFragment fragment = null;
    private HostSearchService hostSearchService = null;
    private List<HostSearch> hostSearches = null;

    public SearchDefaultController(BaseFragment fragment) {
        super((BaseActivity) fragment.getActivity());
        this.fragment = fragment;
        hostSearchService = serviceLocator.getInstance(HostSearchService.class);
        hostSearches = new ArrayList<>();
        registerAll(new int[]{1441792, 4510, 4511});
    }

    /**
     * 加载热搜索
     */
    public void requestloadHostSearch() {
        if (hostSearchService != null) {
            hostSearchService.requestLoadHostSearch();
        }
    }

    @SuppressWarnings("unchecked")
    private void saveListData(Object data) {
        if (data != null) {
            ArrayList<HostSearch> tempSearches = (ArrayList<HostSearch>) data;
            if (tempSearches.size() > 0) {
                hostSearches.clear();
                hostSearches.addAll(tempSearches);
            }
        }
    }

    public List<HostSearch> getHostSearches() {
        return hostSearches;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void OnSynCall(final int ulID, SyncParam param) {
        super.OnSynCall(ulID, param);
        final SyncParam syncParam = new SyncParam();
        switch (ulID) {
            case 4510:
                // Only remembers the text, which must be a String; nothing is written until 4511
                // arrives.
                searchText = (String) param.data;
                break;
            case 4511:
                saveHistorySearch();
                break;
            // 加载热搜索完成
            case 1441792:
                ArrayList<HostSearch> tempSearches = (ArrayList<HostSearch>) param.data;
                if (tempSearches != null && tempSearches.size() > 0) {
                    hostSearches.clear();
                    hostSearches.addAll(tempSearches);
                }
                break;
        }
        // updateUI runs on the UI thread through uiHandler; ulID is final so the Runnable can read
        // it.
        uiHandler.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                fragment.updateUI(ulID, syncParam);
            }
        });

    }

    private String searchText;

    /**
     * 获得历史搜索词
     *
     * @return
     */
    public List<HistorySearch> getHistorySearch() {
        // At most ten rows, highest id first.
        List<HistorySearch> historySearches = new Select().all().from(HistorySearch.class).orderBy("id desc").limit(10)
                .execute();
        return historySearches;
    }

    /**
     * 查找并保存历史搜索
     */
    public void saveHistorySearch() {
        if (!StringUtils.isEmpty(searchText)) {
            // Loads every history row and compares names exactly, so a term already stored is not
            // saved again. The 1803 statistics event fires only when a new row is saved.
            List<HistorySearch> historySearchlist = new Select().all().from(HistorySearch.class).execute();
            boolean existed = false;
            for (HistorySearch historySearch : historySearchlist) {
                if (historySearch.name.equals(searchText)) {
                    existed = true;
                }
            }
            if (!existed) {
                HistorySearch search = new HistorySearch(searchText, 0);
                search.save();
                searchPageParam.mtaSearchPageEvent(1803);
            }
        }

    }

    private SearchPageParam searchPageParam = new SearchPageParam();

    /**
     * 一键删除所有历史搜索
     */
    public void deleteAllHistorySearch() {
        // Deletes every row with no filter; the fragment hides the history section itself after
        // calling this.
        new Delete().from(HistorySearch.class).execute();
    }
}
