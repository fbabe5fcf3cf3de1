/*
 * Pages fragments in a ViewPager with a matching tab strip. Each ViewPageInfo in mTabs names a
 * fragment class and its arguments, and each has a tab view whose badge image is kept in ivBadges
 * at the same index. The constructor attaches this adapter to the pager and the strip to the
 * pager, so callers only create it and add tabs. Fragments are built on demand from the class
 * name, then passed to the optional IAfterNewFragment hook for further setup.
 */
package com.renlavan.xunbaozl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.ui.PagerSlidingTabStrip;
import com.renlavan.xunbaozl.vo.ViewPageInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Recycle")
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {
	private final Context mContext;
	protected PagerSlidingTabStrip mPagerStrip;

	private final ViewPager mViewPager;
	private final ArrayList<ViewPageInfo> mTabs = new ArrayList<ViewPageInfo>();
	private SparseArray<Fragment> fragList = new SparseArray<Fragment>();
	private List<ImageView> ivBadges = new ArrayList<ImageView>();
	private IAfterNewFragment iafter;

	public SparseArray<Fragment> getFragList() {
		return fragList;
	}

	public void setFragList(SparseArray<Fragment> fragList) {
		this.fragList = fragList;
	}

	public ViewPageFragmentAdapter(FragmentManager fm,
			PagerSlidingTabStrip tabs, ViewPager pager) {
		super(fm);

		mContext = pager.getContext();
		mPagerStrip = tabs;
		mViewPager = pager;
		mViewPager.setAdapter(this);
		mPagerStrip.setViewPager(mViewPager);
		// Keeps up to ten pages on each side of the current one alive instead of destroying their
		// fragments.
		mViewPager.setOffscreenPageLimit(10);
	}

	/**
	 * Moves the pager and marks the same tab as selected in the strip.
	 */
	public void setCurrentItem(int index) {
		mViewPager.setCurrentItem(index);
		mPagerStrip.selectedTab(index);
	}

	private void addFragment(ViewPageInfo info) {
		if (info != null) {
			View v = LayoutInflater.from(mContext).inflate(
					R.layout.base_viewpage_fragment_tab_item, null, false);
			TextView title = (TextView) v.findViewById(R.id.tab_title);
			ImageView ivBadge = (ImageView) v.findViewById(R.id.ivBadge);

			// The badge starts visible only when args holds badgeVisible set to true; without args
			// it keeps the layout's own visibility.
			if (info.args != null) {
				setBadgeVisiblity(ivBadge,
						info.args.getBoolean("badgeVisible", false));
			}

			// Appended together with the tab so that ivBadges and mTabs stay index-aligned.
			ivBadges.add(ivBadge);
			title.setText("");
			mPagerStrip.addTab(v);
			mTabs.add(info);
		}
	}

	private void setBadgeVisiblity(ImageView imageView, boolean visible) {
		if (visible) {
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	public void setBadgeVisiblity(int position, boolean visible) {
		// Positions past the last badge are ignored.
		if (ivBadges != null && ivBadges.size() > position) {
			if (visible) {
				ivBadges.get(position).setVisibility(View.VISIBLE);
			} else {
				ivBadges.get(position).setVisibility(View.GONE);
			}
		}
	}

	public void remove() {
		remove(0);
	}

	/**
	 * Out-of-range indexes are clamped: with three tabs, 7 removes tab 2 and -1 removes tab 0. The
	 * info, the badge and the strip tab are removed at the same index so the lists stay aligned.
	 */
	public void remove(int index) {
		if (!mTabs.isEmpty()) {
			if (index < 0) {
				index = 0;
			}
			if (index >= mTabs.size()) {
				index = mTabs.size() - 1;
			}
			mTabs.remove(index);
			ivBadges.remove(index);
			mPagerStrip.removeTab(index, 1);
			notifyDataSetChanged();
		}
	}

	public void removeAll() {
		if (!mTabs.isEmpty()) {
			mPagerStrip.removeAllTab();
			mTabs.clear();
			ivBadges.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mTabs.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager rebuild all pages after
		// notifyDataSetChanged, so removing a tab cannot leave a fragment shown at a shifted
		// position.
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		ViewPageInfo info = mTabs.get(position);
		// Each call creates a new fragment from the class name with the tab's args.
		Fragment fragment = Fragment.instantiate(mContext, info.clss.getName(),
				info.args);
		if (iafter != null) {
			iafter.afterNew(fragment);
		}
		return fragment;
	}

	public IAfterNewFragment getIafter() {
		return iafter;
	}

	public void setIafter(IAfterNewFragment iafter) {
		this.iafter = iafter;
	}

	public interface IAfterNewFragment {
		public void afterNew(Fragment fragment);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

}
