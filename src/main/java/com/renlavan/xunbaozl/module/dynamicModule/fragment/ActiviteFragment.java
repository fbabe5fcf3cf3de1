/*
 * Tab fragment that inflates tab_dynamic and, in initContent, looks up five item bars by id into
 * fields; initController runs the base setup and then passes one sync code to the base class.
 */
package com.renlavan.xunbaozl.module.dynamicModule.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.fragment.BaseFragment;
import com.renlavan.xunbaozl.module.dynamicModule.itembar.FriendItemBar;
import com.renlavan.xunbaozl.module.dynamicModule.itembar.NewCommentItemBar;
import com.renlavan.xunbaozl.module.dynamicModule.itembar.NewFansItemBar;
import com.renlavan.xunbaozl.module.dynamicModule.itembar.SupportItemBar;
import com.renlavan.xunbaozl.module.dynamicModule.itembar.SystemMsgItemBar;

public class ActiviteFragment extends BaseFragment {
    /**
     * Item bar references, filled only when initContent runs.
     */
    private SupportItemBar supportItemBar;
    private SystemMsgItemBar systemMsgItemBar;
    private NewCommentItemBar newCommentItemBar;
    private NewFansItemBar newFansItemBar;
    private FriendItemBar friendItemBar;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        // A null parent means the layout's root params are not applied against the container.
        return inflater.inflate(R.layout.tab_dynamic, null);
    }
    @Override
    public void initController() {
        super.initController();
        // super.initController runs first so base setup is done before the code array is passed.
        initSyncCode(new int[]{307});
    }

    @Override
    public void initContent() {
        // view is the base-class root; each id must exist in tab_dynamic with the matching type,
        // or the cast throws.
        supportItemBar = (SupportItemBar) view.findViewById(R.id.itembar_support);
        systemMsgItemBar = (SystemMsgItemBar) view.findViewById(R.id.itembar_sysmsg);
        newCommentItemBar = (NewCommentItemBar) view.findViewById(R.id.itembar_newcomment);
        newFansItemBar = (NewFansItemBar) view.findViewById(R.id.itembar_newfans);
        friendItemBar = (FriendItemBar) view.findViewById(R.id.itembar_friend);
    }

}
