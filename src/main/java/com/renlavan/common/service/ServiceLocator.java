/*
 * Holds one process-wide registry of objects keyed by string, created lazily on the first
 * GetInstance call. Objects are stored under their runtime class name or under an explicit name,
 * fetched by the same key with an unchecked cast, and removed one at a time or all together.
 * Looking up a missing key returns null.
 */
package com.renlavan.common.service;

import java.util.HashMap;

public class ServiceLocator {

    private static ServiceLocator serviceLocator = null;

    private HashMap<String, Object> mapObj;

    /**
     * Synchronized so that two threads cannot both see null and build separate registries; init
     * must follow construction because mapObj starts out null.
     */
    public synchronized static ServiceLocator GetInstance()
    {
        if (serviceLocator == null) {
            serviceLocator = new ServiceLocator();
            serviceLocator.init();
        }
        return serviceLocator;
    }

    private void init() {
        mapObj = new HashMap<String, Object>();
    }

    /**
     * The key is the requested class's name, so an object stored through register(Object) is found
     * only by its exact runtime class, not by a supertype or an interface.
     */
    public <T> T getInstance(Class<T> clazz) {
        T obj = null;
        String serviceName = clazz.getName();
        if (mapObj.containsKey(serviceName)) {
            obj =  (T) mapObj.get(serviceName);
        }
        return obj;
    }

    public <T> T getInstance(String serviceName,Class<T> clazz) {
        T obj = null;
        if (mapObj.containsKey(serviceName)) {
            obj = (T) mapObj.get(serviceName);
        }
        return obj;
    }

    public <T> void teardown(Class<T> clazz) {
        String serviceName = clazz.getName();
        if (mapObj.containsKey(serviceName)) {
            mapObj.remove(serviceName);
        }  
    }
    
    public void register(Object obj) {
        if (obj != null) {
            String serviceName = obj.getClass().getName();
            mapObj.put(serviceName, obj);
        }
    }
    
    /**
     * Unlike register(Object), which overwrites, this keeps the first object stored under a name
     * and ignores later ones.
     */
    public void register(String serviceName, Object obj) {
    	
        if (!mapObj.containsKey(serviceName)) {
        	try {
	            mapObj.put(serviceName, obj);
        	}catch (Exception e) {
			}
        }
    }

    public <T> void teardown(String serviceName) {
        if (mapObj.containsKey(serviceName)) {
            mapObj.remove(serviceName);
        }  
    }

    public void clear()
    {
        mapObj.clear();
    }
}
