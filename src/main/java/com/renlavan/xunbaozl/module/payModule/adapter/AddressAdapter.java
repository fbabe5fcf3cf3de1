/*
 * Binds the user's address rows, giving each row its own AddressBottomBar for delete and
 * set-default actions, and shows a check mark on the row whose id matches selectedAddressId. The
 * current bars are kept so that choosing a new default can clear the default mark on every bar at
 * once. Deleting the last row relies on setListView having been called, to show the empty view.
 * getDefaultUserAddress finds the address to use from the same dataList.
 */
package com.renlavan.xunbaozl.module.payModule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.payModule.UserAddressInfo;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.BaseRecyclerView;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.payModule.ui.AddressBottomBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressAdapter extends BaseRecyclerAdapter<UserAddressInfo> implements AddressBottomBar.OnDefaultAdressSetListener {
    private OnAddressClickListener onAddressClickListener;
    /**
     * Read at bind time, so only rows bound while this is true get a click listener on their info
     * area.
     */
    private boolean canItemClick;
    private String selectedAddressId;
    private BaseRecyclerView listView;
    /**
     * One bar is kept per view holder; a rebind replaces that holder's earlier bar, and recycle
     * empties this list.
     */
    private List<AddressBottomBar> bars = new ArrayList<>();
    /**
     * Maps each holder to its current bar, so a rebind can find and drop that holder's old bar
     * from bars; both collections always hold the same bars.
     */
    private final Map<ViewHolder, AddressBottomBar> barsByHolder = new HashMap<>();

    /**
     * Drops every bar and the listener and list-view references; a later onSet then resets only
     * the data items.
     */
    public void recycle() {
        bars.clear();
        barsByHolder.clear();
        listView = null;
        onAddressClickListener = null;
    }

    public void setOnAddressClickListener(OnAddressClickListener onAddressClickListener) {
        this.onAddressClickListener = onAddressClickListener;
    }

    public void setCanItemClick(boolean canItemClick) {
        this.canItemClick = canItemClick;
    }

    public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    public void setListView(BaseRecyclerView listView) {
        this.listView = listView;
    }

    public AddressAdapter(Context context, List<UserAddressInfo> dataList) {
        super(context, dataList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final UserAddressInfo userAddressInfo) {
        TextView tv_username = holder.getView(R.id.tv_username);
        TextView tv_phone = holder.getView(R.id.tv_phone);
        TextView tv_address = holder.getView(R.id.tv_address);
        ImageView iv_selected=holder.getView(R.id.iv_selected);
        LinearLayout ll_address_info= holder.getView(R.id.ll_address_info);
        tv_username.setText(userAddressInfo.getConsignee());
        tv_phone.setText(userAddressInfo.getTelephone());
        // Dashes are removed from the area before the detail is appended; for example, area "A-B"
        // with detail "12 Road" shows as "AB12 Road" after the label.
        String address="收货地址："+userAddressInfo.getArea().replace("-","")+userAddressInfo.getDetailAddress();
        tv_address.setText(address);


        AddressBottomBar bottomBar = new AddressBottomBar(holder);
        // put returns the bar this holder had before, which is removed so bars never holds two
        // bars for one holder.
        AddressBottomBar previousBar = barsByHolder.put(holder, bottomBar);
        if (previousBar != null) {
            bars.remove(previousBar);
        }
        bars.add(bottomBar);
        bottomBar.setOnDeleteListener(new AddressBottomBar.OnDeleteListener() {
            @Override
            public void onDelete() {
                // The index is looked up when the delete happens, not at bind time, because
                // earlier deletions shift the positions.
                int index = AddressAdapter.this.dataList.indexOf(userAddressInfo);
                AddressAdapter.this.remove(AddressAdapter.this.dataList, index);
                if (AddressAdapter.this.dataList.size() == 0) {
                    // Needs setListView to have been called beforehand.
                    AddressAdapter.this.listView.showEmptyView();
                }
            }
        });
        if (canItemClick) {
            ll_address_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAddressClickListener != null) {
                                onAddressClickListener.onAddressClick(userAddressInfo);
                            }
                        }
                    }
            );
        }
        // Routes every bar's set-default event to onSet, so one choice clears all the others.
        bottomBar.setOnDefaultAdressSetListener(AddressAdapter.this);
        bottomBar.initWithModel(userAddressInfo);
        // Only the row whose id equals selectedAddressId shows the check mark; every other row
        // hides it, which clears any mark left on a reused view.
        if(StringUtils.equals(selectedAddressId,userAddressInfo.getId())){
            iv_selected.setVisibility(View.VISIBLE);
        }else{
            iv_selected.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with no parent.
        return new ViewHolder(mInflater.inflate(R.layout.item_address, null));
    }

    @Override
    public void onSet() {
        // Every address loses its mark, also those whose rows now show other addresses.
        for (UserAddressInfo info : dataList) {
            info.setIsDefault(0);
        }
        // Because a rebind drops a holder's old bar, only bars that are still attached get toggled
        // here.
        for (AddressBottomBar bar : bars) {
            bar.toggleDefaultAddress(0);
        }
    }

    /**
     * Returns null for a null list. With no selected id, it returns the first address with
     * isDefault 1. Otherwise it returns the entry with the matching id, or falls back to the first
     * default. For example, if the selected id is "7" and there is no address "7", a default
     * address is returned if one exists, else null.
     */
    public UserAddressInfo getDefaultUserAddress() {
        if (dataList == null) {
            return null;
        }
        if(selectedAddressId==null){
            for (UserAddressInfo userAddressInfo : dataList) {
                if (userAddressInfo.getIsDefault() == 1) {
                    return userAddressInfo;
                }
            }
        }else{
            for (UserAddressInfo userAddressInfo : dataList) {
                if (StringUtils.equals(userAddressInfo.getId(),selectedAddressId)) {
                    return userAddressInfo;
                }
            }
            // the selected address is gone: fall back to the default one
            for (UserAddressInfo userAddressInfo : dataList) {
                if (userAddressInfo.getIsDefault() == 1) {
                    return userAddressInfo;
                }
            }
        }
        return null;
    }

    public interface OnAddressClickListener {
        void onAddressClick(UserAddressInfo userAddressInfo);
    }
}
