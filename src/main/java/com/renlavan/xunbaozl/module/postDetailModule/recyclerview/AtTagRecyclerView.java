/*
 * A tag list that loads pages from the tag URL and parses them into TagVO lists. It uses
 * AtTagAdapter for display. setSearchText stores the keyword in a map that the base class sends
 * with each request, then reloads. The history-row methods forward to the adapter.
 */
package com.renlavan.xunbaozl.module.postDetailModule.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.recyclerview.BaseRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class AtTagRecyclerView extends BaseRecyclerView<TagVO> {

    /**
     * Created once in the constructors and returned as-is from getExtraRequestParam. It holds the
     * keyword after the first search.
     */
    private HashMap<String, Object> mHashMap;

    private String mSearchText = "";

    public AtTagRecyclerView(Context context) {
        super(context);
        initData();
    }

    public AtTagRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    private void initData(){
        mHashMap = new HashMap<>();
    }


    @Override
    public String getUrl() {
        return UrlConstant.URL_LOAD_TAG;
    }

    @Override
    protected Type getAutoParseType() {
        return new TypeToken<List<TagVO>>(){}.getType();
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(List<TagVO> dataList) {
        return new AtTagAdapter(dataList);
    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        return mHashMap;
    }

    public void setSearchText(String text){
        // Null is treated as the empty string, so switching from null to "" does not trigger a
        // reload.
        if(text == null){
            text = "";
        }
        // Skips the reload when the text is unchanged, avoiding a duplicate request for the same
        // keyword.
        if(text.equals(mSearchText)){
            return;
        }
        mSearchText = text;
        mHashMap.put("keyword", mSearchText);
        reloadData();

    }

    public void removeHistoryTag(){
        ((AtTagAdapter)getAdapter()).removeHistoryTag();
    }

    public void showHistoryTag(){
        ((AtTagAdapter)getAdapter()).showHistoryTag();
    }
}
