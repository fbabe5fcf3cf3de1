/*
 * Switches and maintains the main screen's tab fragments in a support FragmentManager. Each tab
 * fragment is added under a tag equal to its numeric id as a string, and that tag is how
 * createFragment, getFragment and removeFragment find the same instance again. createFragment
 * first hides the tab fragments and recycles their caches, then shows the existing fragment for
 * the id (reloading its cache) or creates and adds a new one. The other helpers hide, remove or
 * refresh the manager's fragments in bulk, matching either all fragments or only the five tab
 * types.
 */
package com.renlavan.xunbaozl.base.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.renlavan.twbase.interfac.IRecycler;
import com.renlavan.twbase.interfac.IRefresh;
import com.renlavan.usermodule.fragment.MyLocalFragment;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.cartModule.fragment.CartFragment;
import com.renlavan.xunbaozl.module.discoveryModule.fragment.DiscoveryFragment;
import com.renlavan.xunbaozl.module.homeModule.fragment.CommunityViewPagerFragment;
import com.renlavan.xunbaozl.module.homeModule.fragment.HomeFragment;

import java.util.List;

public class FragmentUtils {
	private static final String TAG = "FragmentUtils";

	/**
	 * Returns the fragment now shown for nId, or null when none exists and nId is outside 0 to 3.
	 */
	public static Fragment createFragment(int nId, FragmentManager fragmentManager) {
		Log.d(TAG, "createFragment() called with: " + "nId = [" + nId + "], fragmentManager = [" + fragmentManager + "]");
		Fragment fragment = null;
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// The hide runs as its own transaction and is committed before ft, so the newly shown
		// fragment is never hidden by it.
		FragmentUtils.hideMainFragments(fragmentManager);
		fragment = FragmentUtils.getFragment(nId, fragmentManager);
		Log.d(TAG, "nId:" + nId + ",fragmentManager:" + fragmentManager);
		if (fragment != null) {
			ft.show(fragment);
			// reloadCache is the counterpart of the recycleCache call made when the fragment was
			// hidden.
			if (fragment instanceof IRecycler){
				((IRecycler) fragment).reloadCache();
			}
		} else {
			// Ids map to tabs: 0 home, 1 discovery, 2 community, 3 the local user page; e.g. nId 2
			// adds a CommunityViewPagerFragment under tag "2".
			switch (nId) {
			case 0:
				fragment = new HomeFragment();
				break;
			case 1:
				fragment = new DiscoveryFragment();
				break;
			case 2:
				fragment = new CommunityViewPagerFragment();
				break;
			case 3:
				fragment = new MyLocalFragment();
				break;
				default:
					break;
			}
			if (fragment != null) {
				// The tag String.valueOf(nId) is what getFragment and removeFragment later look
				// up.
				ft.add(R.id.main_fragment, fragment, String.valueOf(nId));
			}
		}
		// A back stack entry is added on every call, including when fragment is null.
		ft.addToBackStack(null);
		// commitAllowingStateLoss lets the commit go through even after the activity has saved its
		// state, at the cost of the change being lost if that state is restored.
		ft.commitAllowingStateLoss();
		Log.d(TAG, "createFragment() returned: " + fragment);
		return fragment;
	}

	/**
	 * Returns the fragment added under tag String.valueOf(nId), or null when the manager is null
	 * or nothing was added under that tag.
	 */
	public static Fragment getFragment(int nId, FragmentManager fragmentManager) {
		Log.d(TAG, "getFragment() called with: " + "nId = [" + nId + "], fragmentManager = [" + fragmentManager + "]");
		Fragment fragment = null;
		if (fragmentManager == null){
			return null;
		}
		fragment = fragmentManager.findFragmentByTag(String.valueOf(nId));
		Log.d(TAG, "getFragment() returned: " + fragment);
		return fragment;
	}
	
	/**
	 * Hides every fragment the manager holds in one transaction and recycles the cache of each one
	 * that is an IRecycler.
	 */
	public static void hideFragments(FragmentManager fragmentManager){
		Log.d(TAG, "hideFragments() called with: " + "fragmentManager = [" + fragmentManager + "]");
		if (fragmentManager != null){
			List<Fragment> fragmentList = fragmentManager.getFragments();
			if (fragmentList == null){
				return;
			}
			FragmentTransaction ft = fragmentManager.beginTransaction();
			for (Fragment fragment : fragmentList){
				ft.hide(fragment);
				if (fragment instanceof IRecycler){
					((IRecycler) fragment).recycleCache();
				}
			}
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * Like hideFragments, but only for the five tab fragment types; CartFragment is matched
	 * although createFragment never creates one.
	 */
	public static void hideMainFragments(FragmentManager fragmentManager){
		Log.d(TAG, "hideMainFragments() called with: " + "fragmentManager = [" + fragmentManager + "]");
		if (fragmentManager != null){
			List<Fragment> fragmentList = fragmentManager.getFragments();
			if (fragmentList == null){
				return;
			}
			FragmentTransaction ft = fragmentManager.beginTransaction();
			for (Fragment fragment : fragmentList){
				// The cast to IRecycler is unchecked, so each of these five types must implement
				// IRecycler.
				if (fragment instanceof HomeFragment || fragment instanceof DiscoveryFragment || fragment instanceof CommunityViewPagerFragment || fragment instanceof CartFragment || fragment instanceof MyLocalFragment){
					ft.hide(fragment);
					((IRecycler) fragment).recycleCache();
				}
			}
			ft.commitAllowingStateLoss();
		}
	}
	
	/**
	 * 从主界面移除编号为nId的Fragment，下次createFragment时重新创建；主界面不在时不做事
	 */
	public static void removeFragment(int nId) {
		// The instanceof test also covers a null main activity, in which case nothing happens.
		Activity main = AppManagerUtils.getMainActivity();
		if (main instanceof FragmentActivity) {
			FragmentManager fragmentManager = ((FragmentActivity) main).getSupportFragmentManager();
			Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(nId));
			if (fragment != null) {
				fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Removes every fragment in one transaction; any exception while building or committing it is
	 * logged and not rethrown.
	 */
	public static void clear(FragmentManager fragmentManager){
		Log.d(TAG, "clear() called with: " + "");
		if (fragmentManager != null){
			try {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				List<Fragment> fragmentList = fragmentManager.getFragments();
				if (fragmentList != null){
					for (Fragment fragment : fragmentList){
						ft.remove(fragment);
					}
				}
				ft.commitAllowingStateLoss();
			} catch (Exception e){
				Log.e(TAG, "clear: exception.", e);
			}
		}
	}

	/**
	 * Calls refresh on each fragment that implements IRefresh, in list order and on the caller's
	 * thread.
	 */
	public static void refreshAllFragments(FragmentManager fragmentManager){
		Log.d(TAG, "refreshAllFragments() called with: " + "fragmentManager = [" + fragmentManager + "]");
		if (fragmentManager != null){
			List<Fragment> fragmentList = fragmentManager.getFragments();
			if (fragmentList == null){
				return;
			}
			for (Fragment fragment : fragmentList){
				if (fragment instanceof IRefresh){
					((IRefresh) fragment).refresh();
				}
			}
		}
	}

	public static void refreshAllMainFragments(FragmentManager fragmentManager){
		Log.d(TAG, "refreshAllMainFragments() called with: " + "fragmentManager = [" + fragmentManager + "]");
		if (fragmentManager != null){
			List<Fragment> fragmentList = fragmentManager.getFragments();
			if (fragmentList == null){
				return;
			}
			for (Fragment fragment : fragmentList){
				// The cast to IRefresh is unchecked, so each of these five types must implement
				// IRefresh.
				if (fragment instanceof HomeFragment || fragment instanceof DiscoveryFragment || fragment instanceof CommunityViewPagerFragment || fragment instanceof CartFragment || fragment instanceof MyLocalFragment){
					((IRefresh)fragment).refresh();
				}
			}
		}
	}
}
