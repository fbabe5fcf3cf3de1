/*
 * Stores one boolean per Prompt constant in preferences, keyed by the constant's name, so renaming
 * a constant leaves its stored value under the old key.
 */
package com.renlavan.twbase.utils;

public class FirstPromptUtil {

    public static boolean getPrompt(Prompt type){
        return SharePerferenceHelper.getBoolean(type.name());
    }

    public static void setPrompt(Prompt type,boolean b){
        SharePerferenceHelper.saveBoolean(type.name(), b);
    }

    public static enum Prompt {
        bid,payment,discovery,discovery_frist,commiunity_friends,
        guide_auction_media,guide_fixprice_media,guide_normal_media,guide_add_media,guide_move_media;
    }
}
