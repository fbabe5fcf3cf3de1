/*
 * Reads boolean flags from the private "XUNBAOZL" shared preferences file; a key that was never
 * written reads as true, so IS_BEST_CROP is on by default.
 */
package me.nereo.multi_image_selector.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppDataUtils {
    public static final String IS_BEST_CROP="IS_BEST_CROP";
    private static final String SHARED_PREFERENCE="XUNBAOZL";
    public static boolean getBoolean(Context context,String key){
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getBoolean(key,true);
    }
}
