/*
 * Supplies the view to show at a given position index.
 */
package com.renlavan.twbase.interfac;

import android.view.View;

public interface IAdapter {
    View getView(int position);
}
