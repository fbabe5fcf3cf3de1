/*
 * Post list for one menu entry. It builds its URL and "id" parameter from the menu and declares a
 * list of PostVO as its parse type. Row views come from a behavior chosen in initBehavior. At
 * construction it registers with the shared UIHandler for three sync ids and unregisters them on
 * detach. onSynCalled updates matching posts in place and refreshes the adapter.
 */
package com.renlavan.xunbaozl.module.homeModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.base.listview.ext.BlankListView;
import com.renlavan.xunbaozl.base.listview.listener.ListScrollListener;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.module.homeModule.behavior.HomeBehavior;
import com.renlavan.xunbaozl.module.homeModule.behavior.HomeViewBehavior;
import com.renlavan.xunbaozl.module.homeModule.ui.GoTopView;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class HomeListView extends BlankListView<PostVO> implements ISynCallback {

    private UIHandler uiHandler;
    private IndexMenu menu;

    public void setMenu(IndexMenu menu) {
        this.menu = menu;
    }

    public HomeListView(Context context) {
        super(context);
        initList();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the same three ids as initList. Registration happens only at construction,
        // so a view reattached after detaching no longer receives sync messages.
        uiHandler.dischargeCallback(this, 3007);
        uiHandler.dischargeCallback(this, 3009);
        uiHandler.dischargeCallback(this, 3010);
        super.onDetachedFromWindow();
    }

    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initList();
    }

    private void initList() {
        // The handler comes from ServiceLocator and calls onSynCalled for each registered id.
        uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
        uiHandler.registerCallback(this, 3007);
        uiHandler.registerCallback(this, 3009);
        uiHandler.registerCallback(this, 3010);
        setBackgroundResource(R.color.bg_gray);
    }

    @Override
    protected String getBlankAlert() {
        return "暂无帖子";
    }

    @Override
    protected int getBlankImageDrawable() {
        return R.drawable.blank_addresslist;
    }

    @Override
    protected void loadFailed(ResponseMessageBean msgBean) {

    }

    @Override
    protected void loadError(VolleyError volleyError) {
    }

    @Override
    public String getUrl() {
        // With no menu there is no URL; otherwise the menu's relative url is appended to BASEURL.
        return menu != null ? UrlConstant.BASEURL + menu.getUrl() : null;
    }

    @Override
    protected void loadSuccess(List<PostVO> t) {

    }

    @Override
    protected Type getAutoParseType() {
        return new TypeToken<List<PostVO>>() {
        }.getType();
    }


    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        // Rows come from the behavior chosen in initBehavior, so that method must run before rows
        // are drawn.
        return homeAdapterViewBehavior == null ? null : homeAdapterViewBehavior.getView(position, convertView, parent);
    }

    private BaseListBehavior homeAdapterViewBehavior;

    public void initBehavior(HomeViewBehavior.Type parentType) {
        // Any non-null type selects HomeBehavior, and the type's value is not read further. The
        // menu is handed to the behavior here, so setMenu must come first for the behavior to see
        // it.
        if (parentType == null) {
            homeAdapterViewBehavior = new HomeViewBehavior(getContext(), mAdapter);
            ((HomeViewBehavior) homeAdapterViewBehavior).setMenu(menu);
        } else {
            homeAdapterViewBehavior = new HomeBehavior(getContext(), mAdapter);
            ((HomeBehavior) homeAdapterViewBehavior).setMenu(menu);
        }

    }

    @Override
    protected HashMap<String, Object> getExtraRequestParam() {
        // Without a menu, the extra parameters are null rather than an empty map.
        HashMap<String, Object> extraParam = menu == null ? null : new HashMap<String, Object>();
        if (menu != null) {
            extraParam.put("id", menu.getId());
        }
        return extraParam;
    }

    public void setGoTopView(final GoTopView goTopView) {
        setListScrollListener(new ListScrollListener() {
            // These hold the position and offset from the moment scrolling last stopped; each
            // scroll event compares them with the live values.
            private int lastItem = 0;
            private int lastY = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    lastY = getScrolledY();
                    lastItem = view.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                goTopView.setViewGoTop(lastItem, firstVisibleItem, lastY, getScrolledY());
            }
        });
    }

    public int getScrolledY() {
        // Estimates scroll distance by assuming every row has the first visible row's height, and
        // adds the list height once the first row has scrolled away. Example: position 2, row
        // height 100, top -30 and list height 800 give 30 + 200 + 800 = 1030; position 0 with top
        // -30 gives 30.
        View c = getRefreshableView().getChildAt(0);
        if (c == null) {
            // An empty list counts as unscrolled.
            return 0;
        }
        int firstVisiblePosition = getRefreshableView().getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight() + (firstVisiblePosition >= 1 ? getRefreshableView().getHeight() : 0);
    }

    @Override
    public void onSynCalled(int ulID, SyncParam param) {
        switch (ulID) {
            case 3007: {
                // Posts are matched by author id, and param.flag is overwritten with this view's
                // hashCode before matching.
                if (param.objectId != null) {
                    param.flag = hashCode();
                    if (dataList.size() > 0) {
                        for (PostVO postVO : dataList) {
                            if (postVO.getUserId().equals(param.objectId)) {
                                // param.data must be a Boolean for this cast.
                                postVO.setInterested((Boolean) param.data);
                            }
                        }

                    }
                }
                // The adapter is notified even when nothing matched or objectId is null.
                mAdapter.notifyDataSetChanged();
                break;
            }
            case 3009: {
                if (dataList != null) {
                    for (PostVO postVO : dataList) {
                        // Posts are matched by post id; param.flag must hold an Integer count and
                        // param.flag2 a Boolean.
                        if (param.objectId.equals(postVO.getId())) {
                            postVO.setPraiseUsersCount((Integer) param.flag);
                            postVO.setPraised((Boolean) param.flag2);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            }
            case 3010: {
                if (dataList != null) {
                    for (PostVO postVO : dataList) {
                        if (param.objectId.equals(postVO.getId())) {
                            // Here param.flag carries the new reply count as an Integer.
                            postVO.setReplyCount((Integer) param.flag);
                        }
                    }

                }
                mAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }

    }
}
