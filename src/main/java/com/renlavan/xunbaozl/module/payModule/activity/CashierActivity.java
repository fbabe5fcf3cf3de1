/*
 * Checkout screen that takes a fund type and an amount in fen and lets the user pay in full, or in
 * batches for some types. The static starters pack the order details into intent extras, and the
 * URL starter reads them from a query string. CashierPresenter reads the intent in initData, then
 * drives the screen through the ICashierView callbacks that reset the info block, pay selector,
 * buttons, tips and balance. Taps, pay-type choices, batch amounts and entered passwords are
 * forwarded back to the presenter. The back key depends on the fund type: 4 and 12 ask for
 * confirmation and then open the order list, 13 asks and then has the presenter refund batch
 * payments, and other types close at once.
 */
package com.renlavan.xunbaozl.module.payModule.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.ordermodule.activity.OrderActivity;
import com.renlavan.twbase.activity.PresenterActivity;
import com.renlavan.twbase.constant.PayType;
import com.renlavan.twbase.dialog.TWAlertDialog;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.payModule.FundType;
import com.renlavan.xunbaozl.module.payModule.ui.CashierInfoView;
import com.renlavan.xunbaozl.module.payModule.ui.PayPassWordDialog;
import com.renlavan.xunbaozl.module.payModule.ui.PaySelectorView;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

public class CashierActivity extends PresenterActivity<CashierPresenter> implements View.OnClickListener, ICashierView {
    private static final String TAG = CashierActivity.class.getSimpleName();
    private CashierInfoView mCashierInfoView;
    private PaySelectorView mPaySelectorView;
    private TextView mTvOk;
    private TextView mTvSubOk;
    private TextView mTvBalance;
    private LinearLayout mLlBalance;
    /**
     * Built in initUI and given its listener in initData; an entered password goes to
     * payGoodsMoney.
     */
    private PayPassWordDialog mPassWordDialog;
    private TextView mTvTips;
    private TextView mTvTip;

    /**
     * Reads the query parameters into JSON, and a missing key becomes 0 or null. A null parse
     * result returns without opening anything, and a value of the wrong type, such as fundType
     * "abc", throws a JSONException that is only logged.
     */
    public static void toThisActivity(Context context, String jumpUrl) {
        try {
            // 1、拆分参数
            JSONObject j = StringUtils.convertUrlParamToJson(jumpUrl);
            if (j == null) return;

            // 2、准备各个参数
            int fundType = 0;
            if (j.has("fundType")) {
                fundType = j.getInt("fundType");
            }

            int money = 0;
            if (j.has("money")) {
                // Converts yuan to fen by shifting the decimal point two places, and any remaining
                // fraction is dropped. For example, 12.345 becomes 1234.
                money = BigDecimal.valueOf(j.getDouble("money")).movePointRight(2).intValue();
            }

            String buyOrderName = null;
            if (j.has("buyOrderName")) {
                buyOrderName = j.getString("buyOrderName");
            }

            String buyOrderNum = null;
            if (j.has("buyOrderNum")) {
                buyOrderNum = j.getString("buyOrderNum");
            }

            String refundOrderNum = null;
            if (j.has("refundOrderNum")) {
                refundOrderNum = j.getString("refundOrderNum");
            }

            int depositType = 0;
            if (j.has("depositType")) {
                depositType = j.getInt("depositType");
            }

            String bizId = null;
            if (j.has("bizId")) {
                bizId = j.getString("bizId");
            }

            String statisticsType = null;
            if (j.has("statisticsType")) {
                statisticsType = j.getString("statisticsType");
            }

            toThisActivity(context, fundType, money, buyOrderName, buyOrderNum, depositType, bizId, refundOrderNum, statisticsType);
        } catch (JSONException e) {
            LogUtils.e(TAG, String.format("toThisActivity().\njumpUrl:%s", jumpUrl), e);
        }
    }

    /**
     * Every starter except taskToThisActivity ends here, and all eight extras are written even
     * when null or 0.
     */
    public static void toThisActivity(Context context, int fundType, int money, String buyOrderName, String buyOrderNum,
                                      int depositType, String bizId, String refundOrderNum, String statisticsType) {
        LogUtils.i(TAG, "toThisActivity()."
                + "\nfundType:" + fundType
                + "\nmoney:" + money
                + "\nbuyOrderName:" + buyOrderName
                + "\nbuyOrderNum:" + buyOrderNum
                + "\ndepositType:" + depositType
                + "\nbizId:" + bizId
                + "\nrefundOrderNum:" + refundOrderNum
                + "\nstatisticsType:" + statisticsType
        );
        Intent intent = new Intent(context, CashierActivity.class);
        intent.putExtra("fundType", fundType);
        intent.putExtra("money", money);
        intent.putExtra("buyOrderName", buyOrderName);
        intent.putExtra("buyOrderNum", buyOrderNum);
        intent.putExtra("depositType", depositType);
        intent.putExtra("bizId", bizId);
        intent.putExtra("refundOrderNum", refundOrderNum);
        intent.putExtra("statisticsType", statisticsType);
        context.startActivity(intent);
    }

    /**
     * @param fundType 支付类型
     * @param money    支付金额，单位是分
     */
    public static void toThisActivity(Context context, int fundType, int money) {
        LogUtils.d(TAG, String.format("toThisActivity(Context:%s,fundType:%d,money%d).", context, fundType, money));
        // Passes null for both the order number and the order name, and no statistics type.
        toThisActivity(context, null, null, fundType, money, null);
    }

    /**
     * The buyOrder argument is stored as "buyOrderNum", and it comes before buyOrderName here,
     * which is the reverse of the nine-argument order.
     */
    public static void toThisActivity(Context context, String buyOrder, String buyOrderName, int fundType, int money, String statisticsType) {
        toThisActivity(context, fundType, money, buyOrderName, buyOrder, 0, null, null, statisticsType);
    }

    public static void toThisActivity(Context context, String bizId, int fundType, int money) {
        toThisActivity(context, fundType, money, null, null, 0, bizId, null, null);
    }

    public static void toThisActivity(Context context, String buyOrderName, String bizId, int fundType, int money, int depositType) {
        toThisActivity(context, fundType, money, buyOrderName, null, depositType, bizId, null, null);
    }

    /**
     * Sends only the order number, fund type 13 and a "fromTask" flag; no "money" extra is
     * written.
     */
    public static void taskToThisActivity(Context context, String ordenNum) {
        Intent starter = new Intent(context, CashierActivity.class);
        starter.putExtra("buyOrderNum", ordenNum);
        starter.putExtra("fundType", 13);
        starter.putExtra("fromTask", true);
        context.startActivity(starter);
    }

    /**
     * Takes the refund order number before the order name; the two are swapped into place when
     * forwarding.
     */
    public static void toThisActivity(Context context, int fundType, int money, String refundOrderNum, String buyOrderName) {
        toThisActivity(context, fundType, money, buyOrderName, null, 0, null, refundOrderNum, null);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cashier);
    }

    @Override
    protected void initUI() {
        LogUtils.d(TAG, "initUI().");
        mCashierInfoView = (CashierInfoView) findViewById(R.id.cashierInfoView);
        mPaySelectorView = (PaySelectorView) findViewById(R.id.paySelectorView);
        mTvOk = (TextView) findViewById(R.id.tvOk);
        mTvSubOk = (TextView) findViewById(R.id.tv_sub_ok);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mLlBalance = (LinearLayout) findViewById(R.id.ll_balance);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mTvTip = (TextView) findViewById(R.id.tv_tip);

        mPassWordDialog = new PayPassWordDialog(this);
        // Pay-type choices go straight to the presenter, which decides how the screen changes.
        mPaySelectorView.setSelectorLinster(new PaySelectorView.PaySelectorLinster() {
            @Override
            public void onSelected(PayType payType) {
                mPresenter.onPaySelected(payType);
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter reads the intent before the click and password listeners are attached.
        mPresenter.initData(getIntent());
        mTvOk.setOnClickListener(this);
        mTvSubOk.setOnClickListener(this);
        mPassWordDialog.setPayPassWordLisenter(new PayPassWordDialog.PayPassWordLisenter() {
            @Override
            public void hasPassWd(String passwd) {
                mPresenter.payGoodsMoney(passwd);
            }
        });
    }

    @Override
    public void resetCashierInfo(FundType fundType, String name, String price) {
        LogUtils.d(TAG, "resetCashierInfo().");
        mCashierInfoView.initData(fundType, name, price);
    }

    @Override
    public void resetCashierOk(int status) {
        LogUtils.d(TAG, "resetCashierOk()." + status);
        // Status codes: 2 disables the button and shows a waiting label, 0 enables "确认支付", 1 shows
        // the same label disabled in grey; any other value leaves the button as it was.
        if (status == 2) {
            mTvOk.setEnabled(false);
            mTvOk.setText("等待跳转");
            mTvOk.setBackgroundResource(R.drawable.bg_gray_r5);
        } else if (status == 0) {
            mTvOk.setEnabled(true);
            mTvOk.setText("确认支付");
            mTvOk.setBackgroundResource(R.drawable.btn_bg_main_color_r5);
        } else if (status == 1) {
            mTvOk.setEnabled(false);
            mTvOk.setText("确认支付");
            mTvOk.setBackgroundResource(R.drawable.bg_gray_r5);
        }
    }

    @Override
    public void resetCashierPay(PaySelectorView.WalletStatus walletStatus, String totalMoney) {
        LogUtils.d(TAG, "resetCashierPay().");
        mPaySelectorView.initData(walletStatus, totalMoney);
    }

    @Override
    public void resetTvTips(String text) {
        mTvTips.setText(text);
    }

    @Override
    public void setPaySuccessVisiable(int status) {
        // 0 hides the batch result tip, 1 shows the success text, 2 shows the failure text; other
        // values change nothing.
        if (status == 0) {
            mTvTip.setVisibility(View.GONE);

        } else if (status == 1) {
            mTvTip.setText(getString(R.string.cashier_batch_pay_success_tip));
            mTvTip.setVisibility(View.VISIBLE);

        } else if (status == 2) {
            mTvTip.setText(getString(R.string.cashier_batch_pay_failed_tip));
            mTvTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetCashierSubOk(boolean canSelect) {
        // Only the enabled state and background change here; visibility is handled by
        // setBatchViewVisiable.
        LogUtils.d(TAG, "resetCashierSubOk() called with: canSelect = [" + canSelect + "]");
        if (!canSelect) {
            mTvSubOk.setEnabled(false);
            mTvSubOk.setBackgroundResource(R.drawable.bg_gray_r5);
        } else {
            mTvSubOk.setEnabled(true);
            mTvSubOk.setBackgroundResource(R.drawable.bg_blue_r5);
        }
    }

    @Override
    public void resetBalance(String text) {
        mTvBalance.setText(text);
    }

    @Override
    public void setBalanceVisiable(boolean visiable) {
        if (visiable) {
            mLlBalance.setVisibility(View.VISIBLE);
        } else {
            mLlBalance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter is told about every back press before the fund type chooses the dialog.
        mPresenter.onBackPressed();
        switch (mPresenter.getFundType()) {
            case FUNDTYPE_4:
            case FUNDTYPE_12:
                DialogUtils.showConfirmDialog("确认放弃付款吗？", CashierActivity.this,
                        new DialogCallBack() {
                            @Override
                            public void okCallback() {
                                // Confirming opens the order list but does not close this screen
                                // itself.
                                OrderActivity.toThisActivity(CashierActivity.this, 0, 1);
                            }

                            @Override
                            public void cancelCallback() {
                            }
                        });
                break;
            case FUNDTYPE_13:
                // With no batch paid yet, a plain confirmation is shown; after a partial payment,
                // the dialog warns that the paid amount returns to the balance. Confirming either
                // one triggers refundBatchMoney.
                if (!mPresenter.hasBatchPaySuccess()) {
                    DialogUtils.showConfirmDialog("确认放弃付款吗？", CashierActivity.this, new ReturnDialogCallBack());
                } else {
                    DialogUtils.showConfirmTitleDialog("确认放弃付款", "放弃付款后已支付的金额将直接退回到余额中", CashierActivity.this,
                            new ReturnDialogCallBack());
                }
                break;
            default:
                // Only fund types other than 4, 12 and 13 close immediately on back.
                super.onBackPressed();
        }
    }

    @Override
    public CashierPresenter createPresenter() {
        return new CashierPresenter();
    }

    @Override
    public void onClick(View v) {
        LogUtils.i(TAG, "onClick() called with: " + "v = [" + v + "]");
        switch (v.getId()) {
            case R.id.tvOk:
                mPresenter.onPayClick();
                break;
            case R.id.tv_sub_ok:
                onTvSubOkClick();
                break;
            default:
                break;
        }
    }

    /**
     * 分批支付，输入本次付款金额
     */
    private void onTvSubOkClick() {
        // Opens a dialog for the amount of one batch payment; the confirmed value is converted to
        // fen and sent to the presenter.
        LogUtils.d(TAG, "onTvSubOkClick() called");
        View view = LayoutInflater.from(this).inflate(R.layout.ui_dialog_edittext, null);
        final EditText et = (EditText) view.findViewById(R.id.et_money);
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);    // 数字输入，可以输入小数
        et.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                               int dend) {
                        LogUtils.d(TAG, "filter() called with: " + "source = [" + source + "], start = [" + start
                                + "], end = [" + end + "], dest = [" + dest + "], dstart = [" + dstart
                                + "], dend = [" + dend + "]");
                        // Typing "." into an empty field inserts "0." instead, so the value never
                        // starts with a dot.
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        // Once the text has two digits after the dot, as in "12.34", every typed
                        // character is dropped, even before the dot; deletions still go through
                        // because they insert nothing.
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            if (dest.toString().substring(index).length() == 3) {
                                return "";
                            }
                        }
                        // Null keeps the typed input unchanged.
                        return null;
                    }
                }
        });
        new TWAlertDialog.Builder(this).setTitle("请输入付款金额").setView(view).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();
                        // An empty field only shows a toast and sends nothing to the presenter.
                        if (StringUtils.isEmpty(input)) {
                            ToastUtil.showToast("请输入金额哦");
                        } else {
                            double money = Double.parseDouble(input);
                            LogUtils.d(TAG, "onClick: input:" + input + ",money:" + money);
                            // Shifts yuan to fen, for example "12.5" becomes 1250; the filter
                            // keeps at most two decimals, so nothing is cut off.
                            mPresenter.onSubPayClick(BigDecimal.valueOf(money).movePointRight(2).intValue());
                        }
                    }
                }).setNegativeButton("取消", null).show();
        et.requestFocus();
    }

    @Override
    public PayType getPayType() {
        return mPaySelectorView.getPayType();
    }

    @Override
    public void passWordDialogDismiss() {
        mPassWordDialog.dismiss();
    }

    @Override
    public void setBatchViewVisiable(boolean visiable) {
        if (visiable) {
            mTvSubOk.setVisibility(View.VISIBLE);
            mTvTips.setVisibility(View.VISIBLE);
        } else {
            mTvSubOk.setVisibility(View.GONE);
            mTvTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void passWordDialogShow() {
        mPassWordDialog.show();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Shared by both fund type 13 back dialogs: confirming asks the presenter to refund the batch
     * payments, and cancelling does nothing.
     */
    private class ReturnDialogCallBack implements DialogCallBack {
        @Override
        public void okCallback() {
            LogUtils.d(TAG, "okCallback() called");
            mPresenter.refundBatchMoney();
        }

        @Override
        public void cancelCallback() {
        }
    }
}
