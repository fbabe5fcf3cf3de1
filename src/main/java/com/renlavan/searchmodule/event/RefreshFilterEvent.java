/*
 * An empty event class whose type alone carries the signal.
 */
package com.renlavan.searchmodule.event;

public class RefreshFilterEvent {
}
