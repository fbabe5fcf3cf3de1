/*
 * Fetches index menus per module, caching each module's list and tracking its request state, and
 * also fetches the custom menu and saves the user's menu selection. requestSelectMenu keeps one
 * MenuResponseListener per module id, creating it on first use; that listener posts the request,
 * stores the result and hands it on the UI handler to the latest registered ModuleMenuRequest. A
 * fetch for a module whose request is in flight is dropped rather than queued, and a cached list
 * is dispatched without a network call until resetDataStatus marks every module not ready.
 */
package com.renlavan.xunbaozl.service;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.xunbaozl.base.listener.DefaultFailedListener;
import com.renlavan.xunbaozl.base.utils.HttpUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.bean.DataStatus;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexMenuService extends BaseService<IndexMenu> {
    /**
     * Keyed by module id; entries are never removed, so each module keeps its listener, cached
     * menus and status for the life of this service.
     */
    private Map<Integer, MenuResponseListener> menuListeneres;
    /**
     * Module ids sent as the moduleId parameter when requesting a module's menu.
     */
    public static final int MODULE_ID_HOME          = 5;
    public static final int MODULE_ID_DISCOVERY     = 6;
    public static final int MODULE_ID_COMMUNITY     = 7;

    /**
     * Anonymous TypeToken subclasses capture the generic List<IndexMenu> type, which a plain class
     * literal cannot express.
     */
    public IndexMenuService() {
        type = new TypeToken<IndexMenu>() {
        }.getType();
        listType = new TypeToken<List<IndexMenu>>() {
        }.getType();
        menuListeneres = new HashMap<Integer, MenuResponseListener>();
    }

    /**
     * Keeps the cached menus; it only makes the next fetchData of each module post a new request,
     * and a request already in flight still sets its own status when it returns.
     */
    public void resetDataStatus() {
        for (Map.Entry<Integer, MenuResponseListener> entry : menuListeneres.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().setDataStatus(DataStatus.DATA_STATUS_NOTREADY);
            }
        }
    }

    /**
     * Only one pending ModuleMenuRequest is kept per module, so a later non-null caller replaces
     * one not yet served; a null request still triggers a fetch but leaves the current one in
     * place.
     */
    public void requestSelectMenu(int moduleId, ModuleMenuRequest getModuleMenu) {
        MenuResponseListener menuRsListener = null;
        if (menuListeneres.containsKey(moduleId)) {
            menuRsListener = menuListeneres.get(moduleId);
        } else {
            menuRsListener = new MenuResponseListener(moduleId);
            menuListeneres.put(moduleId, menuRsListener);
        }
        if (menuRsListener != null) {
            if (getModuleMenu != null) {
                // 以后用的是最后一层
                menuRsListener.setModuleMenuRequest(getModuleMenu);
            }
            menuRsListener.fetchData();
        }

    }

    /**
     * Passed to HttpUtils.post as both response and error listener, so every outcome of its
     * module's request updates this status.
     */
    class MenuResponseListener extends BaseService<IndexMenu>.BaseResponseListener implements Response.ErrorListener {
        private Map<String, Object> param;
        private DataStatus          dataStatus = DataStatus.DATA_STATUS_NOTREADY;
        private ModuleMenuRequest   getModuleMenu;
        private List<IndexMenu>     menuList;
        private int                 moduleId;

        public MenuResponseListener(int moduleId) {
            super();
            this.moduleId = moduleId;
            param = new HashMap<String, Object>();
            param.put("moduleId", moduleId);
            // Failures reported through the failed-listener path also mark the status as error, so
            // the next fetchData retries.
            failedListener = new DefaultFailedListener() {
                @Override
                public void onFailed(ResponseMessageBean msgBean) {
                    super.onFailed(msgBean);
                    dataStatus = DataStatus.DATA_STATUS_ERROR;
                }
            };
        }

        /**
         * READY dispatches the cached list, NOTREADY and ERROR switch to DOING and post a new
         * request, and DOING does nothing, so repeated calls during a request send only one.
         */
        public void fetchData() {
            Log.e("IndexMenuService", "DataStatus:" + (dataStatus == null ? "null" : dataStatus));
            if (dataStatus == DataStatus.DATA_STATUS_READY) {
                dispatchData();
            } else if (dataStatus == DataStatus.DATA_STATUS_NOTREADY) {
                dataStatus = DataStatus.DATA_STATUS_DOING;
                HttpUtils.post(URL_SELECT_MENU, param, this, this);
            } else if (dataStatus == DataStatus.DATA_STATUS_DOING) {
                // a request is already running
            } else if (dataStatus == DataStatus.DATA_STATUS_ERROR) {
                dataStatus = DataStatus.DATA_STATUS_DOING;
                HttpUtils.post(URL_SELECT_MENU, param, this, this);
            }

        }

        public DataStatus getDataStatus() {
            return dataStatus;
        }

        public void setDataStatus(DataStatus dataStatus) {
            this.dataStatus = dataStatus;
        }

        public ModuleMenuRequest getModuleMenuRequest() {
            return getModuleMenu;
        }

        public void setModuleMenuRequest(ModuleMenuRequest getModuleMenu) {
            this.getModuleMenu = getModuleMenu;
        }

        @Override
        public void onSuccess(Object obj) {
            LogUtils.e("MAIN", "onSuccess");
            List<IndexMenu> menus = (List<IndexMenu>) obj;
            LogUtils.e("MAIN", "menus:" + menus);
            // A null or empty result is treated like an error, so the next fetchData posts again.
            if (menus == null || menus.size() < 1) {
                dataStatus = DataStatus.DATA_STATUS_ERROR;
            } else {
                menuList = menus;
                dataStatus = DataStatus.DATA_STATUS_READY;
                dispatchData();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.e("MAIN", "onErrorResponse:");
            dataStatus = DataStatus.DATA_STATUS_ERROR;
        }

        /**
         * Runs on the UI handler and delivers the list to the pending request, then clears it, so
         * each request is served at most once and later dispatches with no new request do nothing.
         */
        public void dispatchData() {
            LogUtils.e("MAIN", "dispatchData:" + getModuleMenu);
            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (getModuleMenu != null) {
                        getModuleMenu.onSuccess(menuList);
                        getModuleMenu = null;
                    }

                }

            });
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            Log.e("IndexMenuService", response);
        }
    }

    /**
     * Sends no parameters; hasCode and the CUSTOM_MENU tag go to SaveListResponseListener.
     */
    public void requestCustomMenu(int hasCode) {
        HttpUtils.post(URL_CUSTOM_MENU, null, new SaveListResponseListener(hasCode, CUSTOM_MENU));
    }

    private void saveMenus(Map<String, Object> param) {
        HttpUtils.post(URL_SAVE_MENU, param, new DefaultResponseListener(SAVE_MENU));
    }

    /**
     * 将选定的菜单保存起来
     */
    public void saveMenu(List<IndexMenu> information) {
        // Joins the ids of selected menus with commas and drops the trailing one, so selected ids
        // 3 and 7 give 3,7; with none selected an empty string is still sent, and a null list
        // sends nothing.
        StringBuilder sb = new StringBuilder();
        if (information != null) {
            for (IndexMenu info : information) {
                if (info.isSelected()) {
                    sb.append(info.getId()).append(",");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("menuIds", sb.toString());
            saveMenus(param);
        }
    }

    public interface ModuleMenuRequest {
        void onSuccess(List<IndexMenu> menus);
    }

    private static final String URL_SELECT_MENU = BASEURL + "indexMenu/getModuleMenu";
    private static final String URL_CUSTOM_MENU = BASEURL + "indexMenu/customMenu";
    private static final String URL_SAVE_MENU   = BASEURL + "indexMenu/saveSelectMenu";

}
