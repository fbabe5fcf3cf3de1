/*
 * Keeps arbitrary objects by string key in one process-wide instance whose HashMap is created when
 * the class loads. put replaces any earlier value for the key and returns true whenever the map
 * exists, which the constructor guarantees. remove returns true only if the key was present. get
 * returns null both for a missing key and for a stored null.
 */
package com.renlavan.xunbaozl.web.data;

import java.util.HashMap;
import java.util.Map;

public class CacheData {
    private static CacheData ourInstance = new CacheData();

    public static CacheData getInstance() {
        return ourInstance;
    }

    private Map<String,Object> dataMap = null;
    public static final String MIXIMAGECONTENTKEY = "mixImageContentKey";

    private CacheData() {
        dataMap = new HashMap<String,Object>();
    }

    public boolean put(String cacheName,Object cacheParams){
        boolean isPut = false;
        if(dataMap != null){
            dataMap.put(cacheName,cacheParams);
            isPut = true;
        }
        return isPut;
    }

    public boolean remove(String cacheName){
        boolean isRemove = false;
        if(dataMap.containsKey(cacheName)){
            dataMap.remove(cacheName);
            isRemove = true;
        }
        return isRemove;
    }

    public void clearAll(){
        dataMap.clear();
    }

    public Object get(String cacheName){

        if(dataMap.containsKey(cacheName)){
            return dataMap.get(cacheName);
        }
        return null;
    }
}
