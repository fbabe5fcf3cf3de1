/*
 * Fetches the menu list for a module id from the server and keeps one listener per module that
 * caches the result and tracks whether a request is not ready, running, ready or failed.
 * requestSelectMenu finds or creates that listener, gives it the caller's callback and calls
 * fetchData. fetchData then either dispatches the cached list, posts a request, or does nothing
 * while a request is running. Responses arrive in onResponse and are parsed with the type or list
 * type set in the constructor. A non-empty list is stored and delivered once to the callback on
 * the UI handler. Module 5 also reads from and writes to a local file cache.
 */
package com.renlavan.twbase.service;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.bean.DataStatus;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.constant.ErrorCode;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.interfac.MethodCallBack;
import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.utils.IntegralUtils;
import com.renlavan.twbase.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页配置service
 */
public class IndexMenuService extends BaseService<IndexMenu>   {

    private static final String URL_SELECT_MENU = BASEURL + "indexMenu/getModuleMenu";
    private static final String URL_SAVE_MENU = BASEURL + "indexMenu/saveSelectMenu";
    /**
     *    社区主页
     */
    public static final int COMMUNITY_INDEX_MENU = 14;
    /**
     * One listener per module id. Entries are only ever added, so each module's list and status
     * last as long as this service.
     */
    private Map<Integer,MenuResponseListener> menuListeneres ;
    public IndexMenuService(){
        // type and listType are inherited fields. onResponse chooses between them depending on
        // whether the returned data is a JSON object or a JSON array.
        type =  new TypeToken<IndexMenu>() {}.getType();
        listType = new TypeToken<List<IndexMenu>>() {}.getType();
        menuListeneres = new HashMap<>();
    }

    /**
     * 根据模块id请求所有货在菜单
     * @param moduleId
     * @param getModuleMenu
     */
    public void requestSelectMenu(int moduleId,ModuleMenuRequest getModuleMenu) {
        MenuResponseListener selectMenuListener = null;
        // Reusing the stored listener keeps its status, so a second call while a request is
        // running does not post again.
        if(menuListeneres.containsKey(moduleId)) {
            selectMenuListener = menuListeneres.get(moduleId);
        } else {
            selectMenuListener = new MenuResponseListener(moduleId);
            menuListeneres.put(moduleId, selectMenuListener);
        }
        if(selectMenuListener!=null) {
            // A null callback keeps the one already stored. A non-null one replaces it, so only
            // the most recent caller is answered.
            if(getModuleMenu!=null) {
                selectMenuListener.setModuleMenuRequest(getModuleMenu);
            }
            selectMenuListener.fetchData();
        }
    }

    private void saveMenus(Map<String,Object> params) {
        // Sends the parameters to the save URL. The result goes to a DefaultResponseListener, not
        // to a menu callback.
        HttpUtils.post(URL_SAVE_MENU,params,new DefaultResponseListener(1310722));
    }

    class MenuResponseListener implements  Response.Listener<String>,Response.ErrorListener {

        private Map<String, Object> param;
        private int moduleId;
        /**
         * Starts as not ready. fetchData moves it to doing, and the response handlers move it to
         * ready or error.
         */
        private DataStatus dataStatus = DataStatus.DATA_STATUS_NOTREADY;
        private List<IndexMenu> menuList;
        private ModuleMenuRequest getModuleMenu;

        public MenuResponseListener(int moduleId) {
            this.moduleId = moduleId;
            param = new HashMap<>();
            param.put("moduleId",moduleId);
        }

        public void fetchData(){
            Log.e("IndexMenuService", "DataStatus:" + dataStatus);
            // A ready list is dispatched at once, with no new request.
            if(dataStatus == DataStatus.DATA_STATUS_READY) {
                dispatchData();
            } else if(dataStatus==DataStatus.DATA_STATUS_NOTREADY) {
                dataStatus = DataStatus.DATA_STATUS_DOING;
                HttpUtils.post(URL_SELECT_MENU, param, this, this);
                // For module 5 the file cache is read alongside the network request. The cache
                // only fills the list if nothing has filled it yet, and it marks the list ready
                // without dispatching it.
                if(moduleId==5) {//首页配置，拿本地缓存数据
                    FileUtils.getHomeMenuData(new MethodCallBack<List<IndexMenu>>() {
                        @Override
                        public void callback(List<IndexMenu> object) {
                            if(menuList==null) {
                                menuList = object;
                                dataStatus = DataStatus.DATA_STATUS_READY;
                            }
                        }
                    });
                }
            } else if(dataStatus==DataStatus.DATA_STATUS_DOING) {
                //正在加载,不做事情
            } else if(dataStatus==DataStatus.DATA_STATUS_ERROR) {
                // After an error the same parameters are posted again.
                dataStatus = DataStatus.DATA_STATUS_DOING;
                HttpUtils.post(URL_SELECT_MENU, param, this, this);
            }
        }
        public void setModuleMenuRequest(ModuleMenuRequest getModuleMenu) {
            this.getModuleMenu = getModuleMenu;
        }

        @Override
        public void onResponse(String s) {
            IntegralUtils.showIntegralUpdate(s);//积分合并
            ResponseMessageBean bean = getMsgBean(s);
            // 处理结果
            if (bean != null && bean.errorCode != null&& bean.errorCode == ErrorCode.SUCCESS) {
                HttpUtils.setShowError(true);
                if (bean.data != null) {
                    if (bean.data.toString().trim().startsWith("{")) {
                        // 返回的数据是Json对象，则最外层是{},使用type来解析
                        if (type != null) {
                            Object list = parseJsonToModel(bean.data.toString());
                            onSuccess(list);
                        }
                    } else {
                        // 返回的数据是Json数组，则最外层是[],使用listType来解析
                        if (listType != null) {
                            onSuccess((Object) parseJsonToList(bean.data.toString()));
                        }
                    }
                } else {
                    // 此url没有返回数据，解析结果直接为空
                    onSuccess((Object) null);
                }

            } else {
                // A response that cannot be turned into a message bean is passed on as null, and
                // onSuccess turns that into an error status. A bean with a failing code sets error
                // directly, but only if a request was running.
                if (bean == null) {
                    HttpUtils.setShowError(true);
                    onSuccess((Object) null);
                } else if (dataStatus == DataStatus.DATA_STATUS_DOING) {
                    dataStatus = DataStatus.DATA_STATUS_ERROR;
                }
            }
        }

        /**
         * A null or empty list leaves the cached list unchanged and dispatches nothing; a running
         * request is then treated like an error, so the next fetchData posts again.
         */
        public void onSuccess(Object obj) {
            LogUtils.e("MAINSHOW","onSuccess");
            List<IndexMenu> menus = (List<IndexMenu> )obj;
            LogUtils.e("MAINSHOW","menus:"+menus);
            if (menus != null && menus.size() >= 1) {

                this.menuList = menus;
                dataStatus = DataStatus.DATA_STATUS_READY;
                dispatchData();
                // Only module 5 writes a non-empty result to the local file. This is the same
                // cache that fetchData reads for that module.
                if (moduleId == 5) {//保存到本地
                    FileUtils.saveHomeMenu(menus,null);
                }

            } else if (dataStatus == DataStatus.DATA_STATUS_DOING) {
                dataStatus = DataStatus.DATA_STATUS_ERROR;
            }
        }
// 请求失败时
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            LogUtils.e("MAINSHOW","onErrorResponse:");
            // Any network failure sets error, even one that arrives after the cache made the list
            // ready, so the next fetchData posts again.
            dataStatus = DataStatus.DATA_STATUS_ERROR;
        }

        public void dispatchData() {
            LogUtils.e("MAINSHOW","dispatchData:"+getModuleMenu);
            // The callback runs on the UI handler and is cleared after one use. A later fetchData
            // without a new callback therefore delivers nothing.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(getModuleMenu!=null) {
                        getModuleMenu.onSuccess(menuList);
                        getModuleMenu = null;
                    }
                }
            });
        }
    }

    /**
     * 返回指定模块所有货在菜单
     */
    public interface ModuleMenuRequest {

        /**
         * Called on the UI handler with the module's list. The list may come from the network or,
         * for module 5, from the file cache.
         */
        void onSuccess(List<IndexMenu> menus);

    }

}
