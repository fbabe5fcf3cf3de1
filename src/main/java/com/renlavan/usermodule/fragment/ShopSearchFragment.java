/*
 * Searches one shop's posts by keyword. When the user presses the keyboard's search or done
 * action, the trimmed text is stored in searchText, and refresh() makes the base fragment call
 * getUrl with the shop owner's id and that keyword. The base class checks readyToRequestData
 * before each request and parses the reply with getAutoParseType. It then passes the list to
 * getFeatureList, which turns it into display features. The host must be ShopActivity, because
 * several methods cast getContext() to it and read its shop field.
 */
package com.renlavan.usermodule.fragment;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureBuild;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.fragment.BaseFeatureFragment;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.activity.ShopActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ShopSearchFragment extends BaseFeatureFragment<List<PostVO>> {

    private EditText etSearch;
    private LinearLayout ll_content;
    private String searchText = "";

    @Override
    public void doAfterInit() {
        super.doAfterInit();
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        // Tapping the content area and tapping the search label do the same thing: they close the
        // keyboard and ask the host ShopActivity to hide this fragment. The instanceof check makes
        // both do nothing in any other host.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof ShopActivity) {
                    ViewUtils.hideKeyboard(etSearch, getContext());
                    ((ShopActivity)getContext()).hideFragment();
                }
            }
        });
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof ShopActivity) {
                    ViewUtils.hideKeyboard(etSearch, getContext());
                    ((ShopActivity)getContext()).hideFragment();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listener returns true only for search or done, so only those actions are
                // consumed and any other action gets default handling.
                boolean handled =false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    search();
                    handled = true;
                }
                return handled;
            }
        });


    }

    private void search() {
        // Trimming makes whitespace-only input count as empty, so "  " becomes "" and shows the
        // toast instead of searching.
        searchText = etSearch.getText().toString().trim();
        if (StringUtils.isEmpty(searchText)) {
            ToastUtil.showToast("请输入搜索关键词");
        } else {
            // refresh() must run after searchText is assigned, because readyToRequestData and
            // getExtraRequestParam both read it.
            refresh();
            ViewUtils.hideKeyboard(etSearch, getContext());
        }

    }

    /**
     * Clears and focuses the box, hides the result list and opens the keyboard. searchText keeps
     * its old value until the next search() call.
     */
    public void initSearch() {
        etSearch.requestFocus();
        etSearch.setText("");
        view.findViewById(R.id.refresh_layout).setVisibility(View.INVISIBLE);
        ViewUtils.showKeyboard(etSearch, getContext());
    }


    @Override
    protected boolean readyToRequestData() {
        // No request is made until there is a keyword and the host's shop has been loaded.
        // getExtraRequestParam relies on shop being non-null.
        return !StringUtils.isEmpty(searchText) && ((ShopActivity)getContext()).shop != null;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.shop_shearch_fragment, container, false);
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("merchantId", ((ShopActivity)getContext()).shop.getUserId());
        hashMap.put("likeName", searchText);
        return hashMap;
    }

    @Override
    protected List<Feature> getFeatureList(List<PostVO> data) {
        // The value 1020 is passed to FeatureBuild.getHolderList as given. The list is hidden and
        // the no-results toast shown only when both this reply and the adapter's existing data are
        // empty, so an empty later page keeps earlier results visible.
        List<Feature> features = FeatureBuild.getHolderList(data, 1020);
        if (features.size() <= 0 && homeFeatureAdapter.dataList.size() <= 0) {
            view.findViewById(R.id.refresh_layout).setVisibility(View.INVISIBLE);
            ToastUtil.showToast("遗憾，无搜索结果～");
        } else {
            view.findViewById(R.id.refresh_layout).setVisibility(View.VISIBLE);
        }
        return features;
    }

    @Override
    protected String getUrl() {
        return "shop/searchPostGoodsByTitleName";
    }

    @Override
    protected Type getAutoParseType() {
        return new TypeToken<List<PostVO>>(){}.getType();
    }


}
