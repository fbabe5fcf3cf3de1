/*
 * Process-wide key-value store for small objects, shared through getInstance() and string keys
 * such as MIXIMAGECONTENTKEY. One HashMap, created in the private constructor, holds every entry.
 * put overwrites, remove and get look up by key, and clearAll empties the map. No method
 * synchronizes.
 */
package com.renlavan.twbase.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局变量缓存 用于缓存小对象
 */
public class CacheData {

    //缓存混合的图片内容
    public static final String MIXIMAGECONTENTKEY = "mixImageContentKey";

    /**
     * Created eagerly during class initialization, so getInstance never returns null.
     */
    private static CacheData ourInstance = new CacheData();

    private Map<String, Object> dataMap = null;


    //单例
    public static CacheData getInstance() {
        return ourInstance;
    }


    //初始化
    private CacheData() {
        dataMap = new HashMap<>();
    }


    /**
     * 增加一项数据
     *
     * @param cacheName
     * @param cacheParams
     * @return
     */
    public boolean put(String cacheName, Object cacheParams) {
        // The constructor always sets dataMap, so this returns true, including when an existing
        // key is overwritten.
        if (dataMap != null) {
            dataMap.put(cacheName, cacheParams);
            return true;
        } else {
            return false;
        }
    }


    /**
     * 删除一项数据
     *
     * @param cacheName
     * @return
     */
    public boolean remove(String cacheName) {
        // Returns false when the key is absent. A key stored with a null value still counts as
        // present and is removed.
        if (dataMap.containsKey(cacheName)) {
            dataMap.remove(cacheName);
            return true;
        } else {
            return false;
        }
    }


    /**
     * 清除所有数据
     */
    public void clearAll() {
        dataMap.clear();
    }


    /**
     * 获取数据
     *
     * @param cacheName
     * @return
     */
    public Object get(String cacheName) {
        // Returns null both for an absent key and for a key stored with a null value, so callers
        // cannot tell these apart.
        if (dataMap.containsKey(cacheName)) {
            return dataMap.get(cacheName);
        } else {
            return null;
        }
    }
}
