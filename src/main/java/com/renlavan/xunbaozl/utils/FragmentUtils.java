/*
 * Switches the main screen among four tab fragments with ids 0 to 3, creating each once and then
 * hiding and showing it instead of recreating it. CreateFragment stores the FragmentManager it is
 * given, and the one-argument CreateFragment, removeFragment, removeAllFragment, notifyFragment
 * and clear use that stored manager, so a two-argument call must come first. mapFragment caches
 * fragments by id, and mapLastFragId remembers the last id opened in each slot. clear empties both
 * maps, while the remove methods only touch mapFragment.
 */
package com.renlavan.xunbaozl.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.common.INotify;
import com.renlavan.xunbaozl.common.IPager;
import com.renlavan.xunbaozl.fragment.BaseFragment;
import com.renlavan.xunbaozl.module.discoveryModule.fragment.DiscoveryFragment;
import com.renlavan.dynamicmodule.fragment.DynamicViewPagerFragment;
import com.renlavan.xunbaozl.module.homeModule.HomeViewPagerFragment;
import com.renlavan.usermodule.fragment.MyLocalFragment;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FragmentUtils {
    private final static String TAG = "FragmentUtils";
    /**
     * Id from the most recent CreateFragment call, set even when that id produces no fragment.
     */
    private static int lastFragId ;
    /**
     * Maps the slot nId % 10 to the last id opened in it; CreateLastFragment reads it.
     */
    private static HashMap<Integer,Integer> mapLastFragId= new HashMap<Integer,Integer>();
    private static FragmentManager fragmentManager = null;
    private static HashMap<Integer,Fragment> mapFragment =  new HashMap<Integer,Fragment>();
	
	public static int getLastFragId() {
		return lastFragId;
	}

	public static void setLastFragId(int lastFragId) {
		FragmentUtils.lastFragId = lastFragId;
	}

	public static Fragment CreateFragment(int nId){
        if(fragmentManager != null){
            return  CreateFragment( nId, fragmentManager);
        }
        return null;
	}
	public static Fragment CreateFragment(int nId,FragmentManager fragmentManager){
        // fragmentManager must be non-null, since toString is called on it first.
        Log.v(TAG,fragmentManager.toString());
		FragmentUtils.fragmentManager = fragmentManager;
		FragmentTransaction ft = fragmentManager.beginTransaction();
        lastFragId = nId;
        // Every cached fragment is hidden in the same transaction, so only the chosen one ends up
        // visible.
        hideFragments(ft);
        Fragment newFrag = null;
        Log.d(TAG,"nId:"+nId+",fragmentManager:"+fragmentManager.toString());
        if(mapFragment.containsKey(nId)){
            Log.d(TAG, "nId:" + nId);
            newFrag = mapFragment.get(nId);
            ft.show(newFrag);
		}else{
            Log.d(TAG,"nId:"+nId);
			switch(nId){
				case 0:
					newFrag = new HomeViewPagerFragment();
					break;
				case 1:
					newFrag = new DiscoveryFragment();
					break;
				case 2:
					newFrag = new DynamicViewPagerFragment();
					break;
				case 3:
                    newFrag = new MyLocalFragment();
					break;
				// Any other id creates nothing: the transaction still hides every cached fragment
				// and commits, and null is returned.
				default:break;
			}
			if(newFrag != null) {
                mapFragment.put(nId, newFrag);
                ft.add(R.id.main_fragment, newFrag);
            }
		}
		// Example: opening id 2 stores slot 2 -> 2, and an id of 12 would share slot 2 and
		// overwrite it.
		mapLastFragId.put(nId % 10,nId);
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go through after the activity's state has been
        // saved, where a plain commit would throw.
        ft.commitAllowingStateLoss();
		return newFrag;
	}

    public static void hideFragments(FragmentTransaction ft){
        Collection<Fragment> values = mapFragment.values();
        if(values != null){
            Iterator<Fragment> iterator = values.iterator();
            Fragment fragment = null;
            while (iterator.hasNext()){
                fragment = (Fragment) iterator.next();
                ft.hide(fragment);
            }
        }
    }
	

	public static Fragment CreateLastFragment(int nId,FragmentManager fragmentManager) {
		// Opens the last id recorded for slot nId, falling back to nId itself when the slot is
		// empty.
		int fragId = nId;
		if (null != mapLastFragId.get(fragId)) {
			fragId =mapLastFragId.get(fragId);
		}
		return CreateFragment(fragId,fragmentManager);
	}


    public static void clear(){
        try{
            if(fragmentManager != null){
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (Map.Entry<Integer, Fragment> set : mapFragment.entrySet()) {
                    // The cast expects every cached fragment to be a BaseFragment; if it throws,
                    // the catch below skips both the commit and the clearing of the maps.
                    BaseFragment value = (BaseFragment) set.getValue();
                    ft.remove(value);
                }
                ft.commitAllowingStateLoss();
            }
            mapFragment.clear();
            mapLastFragId.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void refreshFragment(int nId){
        if(mapFragment.containsKey(nId)){
            // The cached fragment must implement IPager, and no stored manager is needed here.
            BaseFragment baseFragment = (BaseFragment) mapFragment.get(nId);
            ((IPager)baseFragment).refresh();
        }
    }

    /**
     * Removes the fragments from the manager and drops their map entries.
     */
    public static void removeAllFragment(){
        if(fragmentManager != null){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Iterator<Map.Entry<Integer, Fragment>> iterator = mapFragment.entrySet().iterator();
            // Removing through the iterator avoids ConcurrentModificationException while looping
            // over the map; nothing happens when no manager is stored.
            while (iterator.hasNext()){
                Map.Entry<Integer, Fragment> entrySet = iterator.next();
                ft.remove(entrySet.getValue());
                iterator.remove();
            }
            ft.commitAllowingStateLoss();
        }
    }

    public static void removeFragment(int id){
        if(fragmentManager != null && mapFragment.containsKey(id)){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(mapFragment.get(id));
            ft.commitAllowingStateLoss();
            mapFragment.remove(id);
        }
    }

    public static void notifyFragment(int id){
        if(fragmentManager != null && mapFragment.containsKey(id)){
           Fragment frag = mapFragment.get(id);
            // Fragments that do not implement INotify are skipped without notice.
            if(frag instanceof INotify){
                ((INotify)frag).onNotify();
            }
        }
    }

}
