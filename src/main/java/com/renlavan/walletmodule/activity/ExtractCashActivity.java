/*
 * Withdrawal screen. The launcher passes the available balance as the string extra "money", and
 * the alert text is built from it. A click on the button validates the typed amount against that
 * balance through the presenter and asks for confirmation. Only a confirmed dialog calls
 * extractMoney. The presenter reports success through afterSuccess, which opens the
 * payment-success screen.
 */
package com.renlavan.walletmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.renlavan.twbase.activity.PresenterActivity;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.iview.ExtractCashView;
import com.renlavan.walletmodule.presenter.ExtractCashPresenter;

import rx.functions.Action1;

public class ExtractCashActivity extends PresenterActivity<ExtractCashPresenter> implements ExtractCashView {
    private Button bt_ok;
    private EditText et_extract_cash;
    private TextView tv_alert;
    public static void toThisActivity(Context context, String money) {
        Intent intent = new Intent();
        intent.setClass(context, ExtractCashActivity.class);
        // The balance travels as a string, not a number; validation and display both use it in
        // that form.
        intent.putExtra("money",money);
        context.startActivity(intent);
    }

    @Override
    public ExtractCashPresenter createPresenter() {
        return new ExtractCashPresenter();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_extractcash);
    }

    @Override
    protected void initUI() {
        bt_ok = (Button) findViewById(R.id.bt_ok);
        et_extract_cash = (EditText) findViewById(R.id.et_extract_cash);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
    }

    @Override
    protected void initData() {
        final String money = getIntent().getStringExtra("money");
        // The balance fills both placeholders of the extract_cash_alert format string.
        String alert = String.format(getString(R.string.extract_cash_alert),money,money);
        tv_alert.setText(alert);
        RxView.clicks(bt_ok).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Read at click time and kept final, so the confirmed amount is exactly the one
                // submitted.
                final String extractMoney = et_extract_cash.getText().toString();
                // No dialog appears when validExtractMoney rejects the amount against the balance.
                if (mPresenter.validExtractMoney(money,extractMoney)) {
                    DialogUtils.showConfirmDialog("您确定提现"+ extractMoney + "元", ExtractCashActivity.this, new DialogCallBack() {
                        @Override
                        public void okCallback() {
                            mPresenter.extractMoney(extractMoney);
                        }

                        @Override
                        public void cancelCallback() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void afterSuccess(String extractMoney) {
        // Passes result type 6, the withdrawn amount and null to the success screen; this screen
        // is not finished here.
        PaySuccessActivity.toThisActivity(ExtractCashActivity.this, 6,extractMoney,null);
    }
}
