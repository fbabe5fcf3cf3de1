/*
 * Abstract tappable row for a search suggestion. It inflates a left icon, a text showing the
 * current key and a text showing the search type. On tap it records the key in local search
 * history. Subclasses set the icon and type label, and extend onClick to act on the key after the
 * base call has saved it.
 */
package com.renlavan.searchmodule.itembar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.renlavan.searchmodule.R;
import com.renlavan.twbase.bean.HistorySearch;
import com.renlavan.twbase.utils.StringUtils;

import java.util.List;

public abstract class SearchItemBar extends FrameLayout implements View.OnClickListener {

    protected TextView tv_searchkey;
    protected TextView tv_searchtype;
    protected ImageView iv_left;
    /**
     * Last non-null key passed to setSearchKey; stays null until then, which subclasses treat as
     * empty.
     */
    protected String mSearchKey;

    private Context mContext;
    private LayoutInflater mInflater;

    public SearchItemBar(Context context) {
        super(context);
        init();
    }

    public SearchItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from both constructors before any subclass constructor body runs, so the child views
     * already exist when a subclass's own init sets the icon and label.
     */
    private void init() {
        mContext = getContext();
        mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.view_searchitembar, this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_searchkey = (TextView) findViewById(R.id.tv_searchkey);
        tv_searchtype = (TextView) findViewById(R.id.tv_searchtype);

        setBackgroundResource(R.drawable.com_selector_layout);
        setOnClickListener(this);
    }

    /**
     * A null key is ignored, keeping the previous key and text; an empty string is accepted and
     * shown between empty quotes.
     */
    public void setSearchKey(String searchKey) {
        if (searchKey != null) {
            mSearchKey = searchKey;
            tv_searchkey.setText("搜\"" + searchKey + "\"");
        }
    }

    @Override
    public void onClick(View v) {
        saveHistorySearch(mSearchKey);
    }

    /**
     * Loads every HistorySearch row and compares names exactly, so a key is stored at most once;
     * null or empty keys are never saved.
     */
    private void saveHistorySearch(String searchText) {
        if (!StringUtils.isEmpty(searchText)) {
            List<HistorySearch> historySearchlist = new Select().all().from(HistorySearch.class).execute();
            boolean existed = false;
            if (historySearchlist != null) {
                for (HistorySearch historySearch : historySearchlist) {
                    if (historySearch.name.equals(searchText)) {
                        existed = true;
                    }
                }
            }
            if (!existed) {
                HistorySearch search = new HistorySearch(searchText, 0);
                search.save();
            }
        }
    }
}
