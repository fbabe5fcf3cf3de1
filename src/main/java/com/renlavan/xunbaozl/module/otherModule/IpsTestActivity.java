/*
 * Shows a vertical column of twelve buttons, one per IPS payment interface, and opens
 * IpsPayActivity with a sample request when one is tapped. onCreate builds the buttons from
 * mNames, every button shares this activity as its click listener, and onClick uses the button's
 * position in mLayout to pick the interface. testIps turns that position into an interface type
 * from 1 to 12, builds the matching IpsBase subclass with fixed sample arguments, and hands the
 * type and request to IpsPayActivity.
 */
package com.renlavan.xunbaozl.module.otherModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.ipspay.IpsAccBalQuery;
import com.renlavan.twbase.bean.ipspay.IpsAccPay;
import com.renlavan.twbase.bean.ipspay.IpsAccPayQuery;
import com.renlavan.twbase.bean.ipspay.IpsApply;
import com.renlavan.twbase.bean.ipspay.IpsBase;
import com.renlavan.twbase.bean.ipspay.IpsConfirmAccPayPage;
import com.renlavan.twbase.bean.ipspay.IpsCreateUser;
import com.renlavan.twbase.bean.ipspay.IpsModify;
import com.renlavan.twbase.bean.ipspay.IpsRechange;
import com.renlavan.twbase.bean.ipspay.IpsTrdQuery;
import com.renlavan.twbase.bean.ipspay.IpsUserQuery;
import com.renlavan.twbase.bean.ipspay.IpsVoucherQuery;

public class IpsTestActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "IpsTestActivity";
    private LinearLayout mLayout;
    /**
     * Labels in button order; entry i must describe the request built for case i + 1 in testIps.
     */
    private String[] mNames;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, IpsTestActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its children are only the buttons, so a child's index is its button's position in
        // mNames.
        mLayout = new LinearLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(mLayout, params);

        mNames = new String[] { "4.1用户开户接口 POST提交", "4.2用户信息修改接口 POST提交", "4.3账户充值接口 POST提交",
                "4.4账户支付接口 POST提交", "4.5确认/退款支付 POST提交", "4.6确认支付WebService方式", "4.7提现 POST提交",
                "4.8交易查询", "4.9用户查询", "4.10凭证查询", "4.11账户余额查询", "4.12账户收支明细查询" };

        // The bound of 12 must not exceed mNames.length, or mNames[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 12; ++i) {
            Button button = new Button(this);
            button.setText(mNames[i]);
            button.setOnClickListener(this);
            mLayout.addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        // indexOfChild returns -1 for a view that is not a direct child of mLayout; the check
        // drops such clicks.
        int index = mLayout.indexOfChild(v);
        if (index >= 0) {
            testIps(index);
        }
    }

    private void testIps(int index) {
        Log.d(TAG, "testIps() called with: ");
        IpsBase ipsBase;
        // Button index is zero-based; IPS interface types start at 1
        int ipsType = index + 1;
        // For example, the third button has index 2, so ipsType is 3 and an IpsRechange is built.
        switch (ipsType) {
            case 1:
                ipsBase = new IpsCreateUser();
                break;
            case 2:
                ipsBase = new IpsModify("1");
                break;
            case 3:
                ipsBase = new IpsRechange("156", "100.20");
                break;
            case 4:
                ipsBase = new IpsAccPay("1472711098416", "110000002294",
                        "1472634584589", "110000002292", "156", "123.302");
                break;
            case 5:
                ipsBase = new IpsConfirmAccPayPage("1", "10086", "156", "124.30");
                break;
            // Cases 5 and 6 build identical requests; only the ipsType passed to IpsPayActivity
            // tells them apart.
            case 6:
                ipsBase = new IpsConfirmAccPayPage("1", "10086", "156", "124.30");
                break;
            case 7:
                ipsBase = new IpsApply("156", "100.00");
                break;
            case 8:
                ipsBase = new IpsTrdQuery("156", "1010", "20160820", "20160901", "1", "20");
                break;
            case 9:
                ipsBase = new IpsUserQuery("20160820", "20160901", "1", "20");
                break;
            case 10:
                ipsBase = new IpsVoucherQuery("1001", "10010");
                break;
            case 11:
                ipsBase = new IpsAccBalQuery("156");
                break;
            case 12:
                ipsBase = new IpsAccPayQuery("20160820", "20160901", "1", "20");
                break;
            // onClick only passes indexes 0 to 11, so this bare IpsBase is built only if testIps
            // is called with another index.
            default:
                ipsBase = new IpsBase();
                break;
        }

        // Both the type and the request go forward together, so IpsPayActivity receives the
        // interface number alongside its arguments.
        IpsPayActivity.start(this, ipsType, ipsBase);
    }
}
