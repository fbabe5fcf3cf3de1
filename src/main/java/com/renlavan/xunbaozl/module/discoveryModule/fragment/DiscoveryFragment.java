/*
 * Hosts the discovery tab by embedding a HomeEliteFragment that loads its content from a fixed
 * module URL, with a search bar and a back-to-top button around it. initContent builds the menu
 * argument, adds the child fragment into fl_discovery_content and wires both buttons. Refresh,
 * pull-to-refresh and the cache calls are all forwarded to that child. The child reference is set
 * only in initContent, so the forwarding methods depend on it having run first.
 */
package com.renlavan.xunbaozl.module.discoveryModule.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.fragment.BaseFragment;
import com.renlavan.twbase.fragment.HomeEliteFragment;
import com.renlavan.twbase.interfac.IRecycler;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.discoveryModule.ui.SearchEntryView;
import com.renlavan.xunbaozl.module.featureModule.ClassifyActivity;

/**
 * @ClassName: DiscoveryFragment
 * @Description: 发现tab主页
 */
public class DiscoveryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IRecycler {

    private HomeEliteFragment homeEliteFragment;

    private ImageView ivRight;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_discovery, container, false);
    }

    @Override
    public void initContent() {
        super.initContent();
        // The menu's name, id and relative request URL are handed to HomeEliteFragment as a
        // serializable argument under the key INDEX_MENU.
        IndexMenu menu = new IndexMenu();
        menu.setName("discovery");
        menu.setId("discovery");
        menu.setUrl("modules/getFullModuleById?moduleId=18");

        Bundle bundle = new Bundle();
        bundle.putSerializable("INDEX_MENU", menu);

        homeEliteFragment = new HomeEliteFragment();
        homeEliteFragment.setArguments(bundle);
        homeEliteFragment.setUserVisibleHint(true);
        homeEliteFragment.setRefreshWithBackStyle();

        // The child is added through the activity's fragment manager and tagged with this
        // fragment's hashCode. commitAllowingStateLoss lets the add go through even after the
        // activity state has been saved.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_discovery_content, homeEliteFragment, String.valueOf(hashCode()));
        ft.commitAllowingStateLoss();
        SearchEntryView sev = (SearchEntryView) view.findViewById(R.id.search_entry_view);
        final FloatingActionButton flb_gotop = (FloatingActionButton) view.findViewById(R.id.flb_gotop);

        // Tapping the button scrolls the child list back to the top and then hides the button.
        flb_gotop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(homeEliteFragment!=null){
                    homeEliteFragment.goTop();
                    flb_gotop.setVisibility(View.GONE);
                }
            }
        });
        // The search bar's right icon becomes a classify entry: it gets the classify drawable, is
        // made visible and opens ClassifyActivity when tapped.
        ivRight = sev.getIvRight();
        ivRight.setImageResource(R.drawable.tw_disc_classify);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyActivity.start(getContext());
            }
        });
    }

    @Override
    protected boolean isNeedNetWork() {
        return true;
    }

    @Override
    protected boolean visibleHeader() {
        return true;
    }

    @Override
    public void afterInit() {
        super.afterInit();
    }

    @Override
    public void onRefresh() {
        homeEliteFragment.refresh();
    }

    @Override
    public void refresh() {
        // Runs the base refresh first, then the same child refresh that a pull-down gesture
        // triggers.
        super.refresh();
        // 下拉刷新
        onRefresh();
    }

    @Override
    public void recycleCache() {
        // Both cache calls do nothing when initContent has not yet created the child.
        if(homeEliteFragment!=null) {
            homeEliteFragment.recycleCache();
        }
    }

    @Override
    public void reloadCache() {
        if(homeEliteFragment!=null) {
            homeEliteFragment.reloadCache();
        }
    }
}
