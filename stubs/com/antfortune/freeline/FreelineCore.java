/*
 * Stand-in for Freeline (com.antfortune.freeline), a build-time hot-deploy tool: nothing to load
 * at run time here.
 */
package com.antfortune.freeline;

import android.app.Application;

public class FreelineCore {

    public static void init(Application application) {
    }
}
