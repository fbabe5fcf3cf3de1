/*
 * Loads a list in pages of 12 and feeds each page into the JavaScript running in a web view. The
 * web view and a hidden footer sit in a vertical LinearLayout inside a WebScrollView, which
 * setWebSwipeRefreshLayout places in the refresh layout. A pull to refresh calls onReload, which
 * resets page to 0, and scrolling to the bottom of the web content calls loadMore, which advances
 * page. requestData sends page and size to UrlConstant.BASEURL plus requestUrl and parses the
 * reply with Gson into dataType. dealSuccuss then replaces or extends dataList and passes the new
 * items to the page's "onReload" handler, while isRequesting and isLast gate further loads.
 */
package com.renlavan.xunbaozl.web.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.module.webModule.api.WebApi;
import com.renlavan.xunbaozl.module.webModule.base.BaseWebView;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.web.layout.WebSwipeRefreshLayout;
import com.renlavan.xunbaozl.web.ui.WebScrollView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public  class BaseWebPageClient extends WVJBWebViewClient  implements WebScrollView.OnScrollListener {
    private Type dataType;
    private WebSwipeRefreshLayout webSwipeRefreshLayout;
    private List<Object> dataList;
    private LinearLayout ll_footer;
    private OnItemClickListener onItemClickListener;
    private WebScrollView sv_view;
    /**
     * Set when a page returns fewer than 12 items; stops scroll-triggered loads until onReload
     * clears it.
     */
    private boolean isLast;
    private boolean isRequesting;
    private String requestUrl;
    private LinearLayout ll_root;

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setWebSwipeRefreshLayout(WebSwipeRefreshLayout webSwipeRefreshLayout) {
        this.webSwipeRefreshLayout = webSwipeRefreshLayout;
        webSwipeRefreshLayout.addView(sv_view);
        webSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }
        });
    }

    /**
     * Registers the "jump" handler and builds the scroll container before returning, so sv_view
     * exists when setWebSwipeRefreshLayout adds it.
     */
    public BaseWebPageClient(final BaseWebView webView) {
        super(webView, new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {

            }
        });
        registerHandler("jump", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                // The page must pass a JSONObject or nothing; any other type fails at this cast.
                JSONObject obj = (JSONObject) data;
            if(onItemClickListener!=null&&obj!=null){
              onItemClickListener.onItemClick(obj);
            }
            }
        });
       init();
    }

    private void init(){
        ll_footer = (LinearLayout) LayoutInflater.from(webView.getContext()).inflate(R.layout.item_list_footer, null);
        ll_footer.setVisibility(View.GONE);
        ll_root=new LinearLayout(webView.getContext());
        ll_root.setOrientation(LinearLayout.VERTICAL);
        sv_view=new WebScrollView(webView.getContext());
        ll_root.addView(webView);
        ll_root.addView(ll_footer);
        sv_view.addView(ll_root);
        sv_view.setOnScrollListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataType(Type dataType) {
        this.dataType = dataType;
    }
    public interface OnItemClickListener{
      void onItemClick(Object obj);
    }
    /**
     * Also clears isRequesting, so a pull to refresh starts even while an earlier load is still
     * pending.
     */
    public void onReload(){
        page=0;
        isLast=false;
        isRequesting=false;
        requestData();
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }

    private  void requestData(){
         final HashMap<String,Object> param=prepareParamMap();
        // With no dataType nothing is sent, so setDataType must be called before the first reload
        // or scroll load.
        if(dataType!=null){
            WebApi.requestData(UrlConstant.BASEURL+requestUrl, param, new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(String data) {
                    Object obj = new Gson().fromJson(data, dataType);
                    dealSuccuss(obj,param);
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    super.onErrorResponse(volleyError);
                    webSwipeRefreshLayout.setRefreshing(false);
                    isRequesting=false;
                    // Undo the page advance only if page still equals the page this request asked
                    // for, so a reload or later advance is not rolled back; e.g. loadMore moves
                    // page from 2 to 3, the request fails, page returns to 2 and the next scroll
                    // asks for 3 again.
                    if(page>0&&page==(Integer)param.get("page"))page--;
                }

                @Override
                public void onFailed(ResponseMessageBean msgBean) {
                    super.onFailed(msgBean);
                    webSwipeRefreshLayout.setRefreshing(false);
                    isRequesting=false;
                    if(page>0&&page==(Integer)param.get("page"))page--;
                }
            });
        }
    }
    private void dealSuccuss(Object obj,HashMap<String,Object> param){
        if(obj instanceof List){
            List list= (List) obj;
            if(list!=null){
                // Fewer than the 12 requested means there are no more pages; e.g. 5 items on page
                // 3 sets isLast.
                if(list.size()<12){
                    ll_footer.setVisibility(View.GONE);
                    isLast=true;
                }
                    // Page 0 replaces the list and later pages append to it. If no list exists yet
                    // on a later page, the items are dropped and the spinner is stopped.
                    if( (Integer)param.get("page")==0){
                        dataList=list;
                    }else{
                        if(dataList==null){
                            webSwipeRefreshLayout.setRefreshing(false);
                            isRequesting=false;
                            return;
                        }
                        dataList.addAll(list);
                    }
                try {
                    // The page receives JSON with fields data (only the new items) and
                    // requestParams (page and size). The spinner and isRequesting are cleared only
                    // after the page calls back, and then 100 ms later, so no new load starts
                    // while the page is still handling these items.
                    callHandler("onReload", new JSONObject(new Gson().toJson(new Param(list,param))), new WVJBResponseCallback() {
                        @Override
                        public void callback(Object data) {
                            UIHandler uiHandler= ServiceLocator.GetInstance().getInstance(UIHandler.class);
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    webSwipeRefreshLayout.setRefreshing(false);
                                    isRequesting=false;
                                }
                            },100);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private HashMap<String,Object> prepareParamMap(){
        HashMap<String,Object> param=new HashMap<>();
        param.put("page", page);
        // The same 12 that dealSuccuss uses to detect the last page.
        param.put("size",12);
        return param;
    }
    private int page=0;
    public void loadMore(){
        page++;
        requestData();

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Content height in pixels is getContentHeight times the scale; e.g. 1000 × 2 = 2000, so a
        // scrollY of 1400 with a 600 px tall view reaches the bottom.
        float webcontent = webView.getContentHeight() * webView.getScale();
      if(webcontent<=sv_view.getScrollY()+sv_view.getHeight()&&!isRequesting&&!isLast){
          // Set before loadMore so further scroll events during the request do not start duplicate
          // loads. The delayed task after the page's "onReload" callback, or a failed request, clears it.
          isRequesting=true;
        ll_footer.setVisibility(View.VISIBLE);
          loadMore();
        }
    }

    /**
     * Gson turns this into the object sent to the page's onReload handler.
     */
    class Param{
        public List<Object> data;
        public HashMap<String,Object> requestParams;
        public  Param(List<Object> data,HashMap<String,Object> param){
            this.data=data;
            requestParams=param;
        }
    }
}
