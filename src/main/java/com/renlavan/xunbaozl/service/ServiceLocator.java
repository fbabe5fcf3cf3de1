package com.renlavan.xunbaozl.service;

import java.util.HashMap;

/**
 * Process-wide registry keyed by class name or an explicit string. getInstance returns null for
 * unregistered keys and never creates objects.
 */
public class ServiceLocator {

    private static ServiceLocator serviceLocator = null;
    private HashMap<String, Object> mapObj;

    public static synchronized ServiceLocator GetInstance() {
        if (serviceLocator == null) {
            serviceLocator = new ServiceLocator();
            serviceLocator.init();
        }
        return serviceLocator;
    }

    private void init() {
        mapObj = new HashMap<String, Object>();

    }

    public <T> T getInstance(Class<T> clazz) {
        String key = clazz.getName();
        T t = null;
        if (mapObj.containsKey(key)) {
            t = (T) mapObj.get(key);
            return t;
        }
        return t;
    }

    public <T> T getInstance(String key, Class<T> clazz) {
        T t = null;
        if (mapObj.containsKey(key)) {
            t = (T) mapObj.get(key);
            return t;
        }
        return t;
    }

    public <T> void teardown(Class<T> clazz) {
        String key = clazz.getName();
        if (mapObj.containsKey(key)) {
            mapObj.remove(key);
        }
    }

    /**
     * Keyed by the runtime class, so a lookup by a supertype misses it. This replaces any object
     * already stored under that name.
     */
    public void register(Object t) {
        if (t != null) {
            String key = t.getClass().getName();
            mapObj.put(key, t);
        }
    }

    /**
     * The first object stored under a key is kept; later registrations with the same key are
     * ignored.
     */
    public void register(String key, Object t) {
        if (!mapObj.containsKey(key)) {
            try {
                mapObj.put(key, t);
            } catch (Exception e) {
            }
        }
    }

    public <T> void teardown(String key) {
        if (mapObj.containsKey(key)) {
            mapObj.remove(key);
        }
    }

    public void clear() {
        mapObj.clear();
    }

}
