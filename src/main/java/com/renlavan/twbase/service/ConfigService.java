/*
 * Fetches the app configuration from the server, keeps the latest copy in memory and spreads parts
 * of it into shared preferences and URL settings. loadConfig runs the request on an IO thread,
 * stores the raw config, then on the main thread hands it to dealConfig. dealConfig sets the
 * in-memory copy at once and posts the storing of the token, server address, bid list and search
 * list to the logic handler. Other services read the config back through getConfig and use
 * getUrlWithStringParams and getRandomBidInfo to build image URLs and pick a bid text.
 */
package com.renlavan.twbase.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.ConfigVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.utils.HandlerUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;

import java.util.List;
import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConfigService extends BaseService<ConfigVO> {

    /**
     * Guards against overlapping requests; set when a request starts and cleared when the stream
     * terminates, by completion or by error.
     */
    private boolean loadConfiging = false;

    private ConfigVO currentConfigVo;

    public ConfigService() {
        // Only type is set, so BaseService parsing here handles a single ConfigVO and never a
        // list.
        type = new TypeToken<ConfigVO>() {
        }.getType();
    }

    public ConfigVO getConfig() {
        return currentConfigVo;
    }

    /**
     * Replaces everything from the first '?' with '?imageMogr2' plus strParams; for example
     * 'h/a.jpg?v=1' with '/thumbnail/300/90!' becomes 'h/a.jpg?imageMogr2/thumbnail/300/90!'. A
     * URL with no '?', or one whose first character is '?', is returned unchanged and strParams is
     * dropped.
     */
    public String getUrlWithStringParams(String url, String strParams) {
        String str;
        int nIndex = url.indexOf("?");
        if (nIndex > 0) {
            str = url.substring(0, nIndex);
            url = str + "?imageMogr2" + strParams;
            return url;
        }
        return url;
    }

    /**
     * Only the first address is used; it becomes the base URL and is stored with a trailing '/'.
     */
    private void dealServerIps(List<String> serverIps) {
        String ip = ListUtils.getSafeItem(serverIps, 0);
        if (!StringUtils.isEmpty(ip)) {
            UrlConstant.initBaseUrl(ip);
            SharePerferenceHelper.saveString("server_url", ip + "/");
        }
    }

    public void dealConfig(ConfigVO config) {
        if (config != null) {
            // The in-memory copy is replaced at once, but the bid list may only be restored from
            // storage later on the logic thread, so an early getConfig can still see the list
            // exactly as the server sent it.
            currentConfigVo = config;
            HandlerUtils.getLogicHandler().post(new Runnable() {
                @Override
                public void run() {
                    SharePerferenceHelper.saveSafeToken(config.getSafeToken());
                    dealServerIps(config.getServerIps());
                    dealBidList(config);
                    dealSearchList(config);
                }
            });
        }
    }

    private void dealBidList(ConfigVO config) {
        // A list flagged as new is cached; otherwise the cached list is put back into this config
        // object, replacing whatever it held.
        if (config.isNewBidInfo()) {
            SharePerferenceHelper.saveObject("BID_INFO_LIST", config.getBidInfoList());
        } else {
            Object obj = SharePerferenceHelper.getObject("BID_INFO_LIST");
            if (obj instanceof List) {
                List<String> list = (List<String>) obj;
                config.setBidInfoList(list);
            }
        }
    }

    private void dealSearchList(ConfigVO config) {
        // A null or empty list removes the stored entry rather than saving an empty one.
        if (config.getTopSearchList() == null || config.getTopSearchList().size() == 0) {
            SharePerferenceHelper.remove(RenlaVanApplication.getInstance(), "SEARCH_INFO_LIST");
        } else {
            SharePerferenceHelper.saveObject("SEARCH_INFO_LIST",
                    config.getTopSearchList());
        }
    }

    /**
     * Returns an empty string when there is no config or the bid list is null or empty; otherwise
     * a uniformly random entry, e.g. an index from 0 to 2 for a three-item list.
     */
    public String getRandomBidInfo() {
        String name = "";
        ConfigVO configVo = getConfig();
        if (configVo != null) {
            List<String> bidInfoList = configVo.getBidInfoList();
            if (bidInfoList == null || bidInfoList.isEmpty()) {
                return name;
            }
            Random r = new Random();
            int randInt = r.nextInt(bidInfoList.size());
            name = bidInfoList.get(randInt);
            name = ListUtils.getSafeItem(bidInfoList, randInt);
        }
        return name;
    }

    public void loadConfig() {
        if (!loadConfiging) {
            loadConfiging = true;
            // The screen size is sent with the request; fetching, the null filter and the 'config'
            // save all run on IO threads, and only termination and onNext move to the main thread.
            RetrofitHelper.getApi().loadConfig(DisplayUtils.getScreenSize(RenlaVanApplication.getInstance()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter(new Func1<ConfigVO, Boolean>() {
                        @Override
                        public Boolean call(ConfigVO configVO) {
                            // A null config is dropped, so neither the 'config' save nor
                            // dealConfig runs for it.
                            return configVO != null;
                        }
                    }).doOnNext(new Action1<ConfigVO>() {
                @Override
                public void call(ConfigVO configVO) {
                    SharePerferenceHelper.saveObject("config", configVO);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            loadConfiging = false;
                        }
                    })
                    .subscribe(new Subscriber<ConfigVO>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors are swallowed here; the flag is still cleared by doOnTerminate,
                        // so loadConfig can be called again.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ConfigVO configVO) {
                            dealConfig(configVO);
                        }


                    });
        }
    }

}
