/*
 * Stand-in for LoopView's OnItemSelectedListener (com.weigan.loopview, not served by Maven
 * Central): told the index a wheel settles on.
 */
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
