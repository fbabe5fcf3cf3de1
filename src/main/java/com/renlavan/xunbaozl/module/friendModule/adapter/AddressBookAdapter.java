/*
 * Address book list adapter that delegates row views to an AddressBookBehavior and declares two
 * row types, read from each item.
 */
package com.renlavan.xunbaozl.module.friendModule.adapter;

import android.content.Context;

import com.renlavan.twbase.adapter.BaseViewAdapter;
import com.renlavan.twbase.adapter.IAdapterViewBehavior;
import com.renlavan.twbase.bean.BaseItem;
import com.renlavan.xunbaozl.module.friendModule.behavior.AddressBookBehavior;

public class AddressBookAdapter extends BaseViewAdapter{
	
	public AddressBookAdapter(Context c){
	    initialize(c);  
	}
    @Override
    public IAdapterViewBehavior createViewBehavior() {
        return new AddressBookBehavior();
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public int getItemViewType(int position) {
        // Each item must be a BaseItem whose type is 0 or 1, since only two view types are
        // declared.
        return ((BaseItem) getDataList().get(position)).getItem_type();
    }

}
