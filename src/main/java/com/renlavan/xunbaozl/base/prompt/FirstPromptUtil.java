/*
 * Stores one boolean per Prompt constant through SharePerferenceHelper, using the constant's
 * name() as the key. Renaming a constant therefore changes its key, and the flag saved under the
 * old name is no longer read.
 */
package com.renlavan.xunbaozl.base.prompt;

import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;

public class FirstPromptUtil {
    public enum Prompt{
        bid,// 第一次竞拍提醒
        payment,//第一次支付提醒
        commiunity,//第一次社区帖子详情提醒
        commiunity_release,//第一次社区发布帖子提醒
    }
    public static boolean getPrompt(Prompt type) {
        return SharePerferenceHelper.getBoolean(type.name());
    }

    public static void setPrompt(Prompt type, boolean value) {
        SharePerferenceHelper.saveBoolean(type.name(), value);
    }


}
