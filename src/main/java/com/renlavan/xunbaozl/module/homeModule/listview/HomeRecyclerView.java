/*
 * Recycler-based post list for a menu entry. At construction it registers with the shared
 * UIHandler for the focus, praise and comment-count message codes. It builds its URL from the menu
 * and declares a list of PostVO as its parse type.
 */
package com.renlavan.xunbaozl.module.homeModule.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.base.listview.base.BaseRecyclerView;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.common.CommonMessageCode;

import java.lang.reflect.Type;
import java.util.List;

public class HomeRecyclerView extends BaseRecyclerView<PostVO> implements ISynCallback {

    private BaseListBehavior homeAdapterViewBehavior;
    private UIHandler uiHandler;
    private IndexMenu menu;

    public HomeRecyclerView(Context context) {
        super(context);
        initList();
    }

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initList();
    }

    /**
     * Both constructors call this, so each instance registers once when it is created.
     */
    private void initList() {
        uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
        uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_COMMON_FOCUS);
        uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_COMMON_PRAISE);
        uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_COMMON_COMMENT_COUNT);
        setBackgroundResource(R.color.bg_gray);
    }

    /**
     * getUrl reads this field on each call, so a new menu changes the next URL it returns.
     */
    public void setMenu(IndexMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onSynCalled(int ulID, SyncParam param) {

    }


    @Override
    public String getUrl() {
        // Null until setMenu provides a menu; otherwise BASEURL followed by the menu's relative
        // url.
        return menu == null ? null : UrlConstant.BASEURL + menu.getUrl();
    }

    @Override
    protected Type getAutoParseType() {
        // The parse type here is a list of PostVO, as in HomeListView.
        return new TypeToken<List<PostVO>>() {
        }.getType();
    }

    @Override
    protected UltimateViewAdapter newViewAdapter(List<PostVO> dataList) {
        return null;
    }
}
