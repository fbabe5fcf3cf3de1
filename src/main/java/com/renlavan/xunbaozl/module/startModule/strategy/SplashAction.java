/*
 * Two callbacks a splash strategy implements: setup and resume handling.
 */
package com.renlavan.xunbaozl.module.startModule.strategy;

public interface SplashAction {
    public void init();
    
    public void onResume();
}
