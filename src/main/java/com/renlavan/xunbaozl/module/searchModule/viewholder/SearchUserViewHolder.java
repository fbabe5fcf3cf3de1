/*
 * Groups the views of one user row in search results as public fields, so that binding code sets
 * the avatar, nick, level, message and follow widget directly.
 */
package com.renlavan.xunbaozl.module.searchModule.viewholder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.base.ui.HeadImage;
import com.renlavan.xunbaozl.base.viewholder.ViewHolder;
import com.renlavan.xunbaozl.module.userModule.ui.FocusWidget;

public class SearchUserViewHolder extends ViewHolder{

    private static final String TAG = "SearchUserViewHolder";

    public HeadImage headImage;

    public TextView tvNick;

    public RelativeLayout llToUser;

    public FocusWidget iv_focus;

    public TextView tvLevel;

    public TextView tvMsg;

}
