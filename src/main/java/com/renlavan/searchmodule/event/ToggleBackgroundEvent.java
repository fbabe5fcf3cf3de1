package com.renlavan.searchmodule.event;

/**
 * Posted by the search result popups when they show (true) or dismiss (false); the result page
 * dims or clears the background of its current list.
 */
public class ToggleBackgroundEvent {

    private boolean isShow;

    public ToggleBackgroundEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
