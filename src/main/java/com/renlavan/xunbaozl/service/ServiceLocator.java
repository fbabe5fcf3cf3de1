/*
 * Process-wide singleton that forwards registration, lookup and teardown of service objects to the
 * shared locator in the common package, so callers here reach that registry through this class.
 */
package com.renlavan.xunbaozl.service;

public class ServiceLocator {

    private static ServiceLocator serviceLocator = null;

    /**
     * The registry itself is com.renlavan.common.service.ServiceLocator's, so objects registered
     * under either name are found under both.
     */
    private com.renlavan.common.service.ServiceLocator locator;

    /**
     * Synchronized so concurrent first calls create and initialise only one instance, and init
     * runs before the instance is returned.
     */
    public static synchronized ServiceLocator GetInstance() {
        if (serviceLocator == null) {
            serviceLocator = new ServiceLocator();
            serviceLocator.init();
        }
        return serviceLocator;
    }

    private void init() {
        locator = com.renlavan.common.service.ServiceLocator.GetInstance();
    }

    public <T> T getInstance(Class<T> clazz) {
        return locator.getInstance(clazz);
    }

    public <T> T getInstance(String key, Class<T> clazz) {
        return locator.getInstance(key, clazz);
    }

    public <T> void teardown(Class<T> clazz) {
        locator.teardown(clazz);
    }

    public void register(Object t) {
        locator.register(t);
    }

    public void register(String key, Object t) {
        locator.register(key, t);
    }

    public <T> void teardown(String key) {
        locator.teardown(key);
    }

    public void clear() {
        locator.clear();
    }

}
