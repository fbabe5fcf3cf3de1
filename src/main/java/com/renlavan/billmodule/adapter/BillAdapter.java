/*
 * Binds each bill (BillVO) into an item_bill row showing its name, formatted creation time, signed
 * amount, platform and optional status. Tapping a row opens BillDetailActivity for that bill. The
 * isManage flag is set through setManage and passed along with the bill id, and the detail screen
 * uses it to choose which detail request to make.
 */
package com.renlavan.billmodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.renlavan.billmodule.R;
import com.renlavan.billmodule.activity.BillDetailActivity;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.BillVO;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ViewUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * 货款列表的adapter
 */
public class BillAdapter extends BaseRecyclerAdapter<BillVO> {
    /**
     * Read when a row is clicked, not when it is bound, so calling setManage after rows exist
     * still changes what later taps pass on.
     */
    private boolean isManage;

    public void setManage(boolean manage) {
        isManage = manage;
    }

    public BillAdapter(Context context, List<BillVO> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflating with a null root leaves out the root layout params from the XML, and
        // ViewUtils.matchRecyclerViewWidth handles the width afterwards.
        View holder = mInflater.inflate(R.layout.item_bill, null);
        ViewUtils.matchRecyclerViewWidth(holder);
        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final BillVO billVO) {
        viewHolder.itemView.setBackgroundResource(R.drawable.com_selector_layout);
        TextView tv_name = viewHolder.getView(R.id.tv_name);
        TextView tv_status = viewHolder.getView(R.id.tv_status);
        TextView tv_price = viewHolder.getView(R.id.tv_price);
        TextView tv_createtime = viewHolder.getView(R.id.tv_createtime);
        TextView tv_type = viewHolder.getView(R.id.tv_type);

        tv_name.setText(billVO.getActionName());
        tv_createtime.setText(TimeUtils.getDetailTime(billVO.getCreatedAt()));
        // Both branches set a color because holders are reused: an amount such as "-12.50" gets
        // black_level_3, while "12.50" gets main_color.
        if (billVO.getShowMoney().startsWith("-")) {
            tv_price.setTextColor(mContext.getResources().getColor(R.color.black_level_3));
        }else {
            tv_price.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }
        tv_price.setText(billVO.getShowMoney());
        tv_type.setText(billVO.getPlatform());

        String statusText = billVO.getStatusText();
        // Visibility is set in both branches for the same reuse reason, so an empty status hides
        // the view instead of leaving stale text.
        if (StringUtils.isEmpty(statusText)) {
            tv_status.setVisibility(View.GONE);
        }else {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText(statusText);
        }
        // The click handler captures the billVO passed to this bind call and reads isManage at tap
        // time.
        RxView.clicks(viewHolder.itemView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                BillDetailActivity.toThisActivity(mContext, billVO.getId(), isManage);
            }
        });

    }
}
