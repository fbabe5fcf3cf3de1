/*
 * Screen for binding an Alipay account. When it opens, the presenter loads any account already
 * bound and hands it back through initWithData, which turns the form into a change-account form. A
 * click on the ok button validates the account and name through the presenter and then shows a
 * confirmation dialog with both values. Only a confirmed dialog calls confirmBind, and the
 * presenter reports success through afterSuccess. initData uses the button found in initUI, so
 * initUI must run first.
 */
package com.renlavan.walletmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.renlavan.twbase.activity.PresenterActivity;
import com.renlavan.twbase.bean.BillAccountVO;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.iview.BindAlipayView;
import com.renlavan.walletmodule.presenter.BindAlipayPresenter;

import rx.functions.Action1;

public class BindAlipayActivity extends PresenterActivity<BindAlipayPresenter> implements BindAlipayView {
    private EditText et_account;
    private EditText et_name;
    private Button bt_ok;
    private TextView tv_account;
    private TextView tv_name;
    private TextView tv_alert;
    public static void toThisActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BindAlipayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public BindAlipayPresenter createPresenter() {
        return new BindAlipayPresenter();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bindalipay);
    }

    @Override
    protected void initUI() {
        // The views are bound here; initData and initWithData rely on these fields being set.
        et_account = (EditText) findViewById(R.id.et_account);
        et_name = (EditText) findViewById(R.id.et_name);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
    }

    @Override
    protected void initData() {
        // The loaded account comes back through initWithData rather than as a return value.
        mPresenter.loadPayAccount();
        RxView.clicks(bt_ok).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Both values are read at click time and kept final, so the dialog callback binds
                // exactly what the user confirmed.
                final String account = et_account.getText().toString();
                final String name = et_name.getText().toString();
                if(mPresenter.validInfo(et_account.getText().toString(),et_name.getText().toString())){
                    // The dialog shows the account and the name on two lines.
                    String content = "支付宝：" + account + "\n姓名：" + name;
                    DialogUtils.showConfirmTitleDialog("请确认绑定信息", content, BindAlipayActivity.this,
                            new DialogCallBack() {
                                @Override
                                public void okCallback() {
                                    // Only the OK button binds; cancel closes the dialog and
                                    // changes nothing.
                                    mPresenter.confirmBind(account, name);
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
    public void afterSuccess() {
        // Opens the wallet and shows a toast; this screen is not finished here.
        WalletActivity.toThisActivity(BindAlipayActivity.this);
        showToast("支付宝绑定成功");
    }

    @Override
    public void initWithData(BillAccountVO billAccountVO) {
        // A null result means no account is bound, and the form keeps its layout defaults.
        if (billAccountVO != null) {
            tv_alert.setVisibility(View.VISIBLE);
            // The existing account is the only argument filled into the bind_alipay_alert string.
            String alert = String.format(getResources().getString(R.string.bind_alipay_alert), billAccountVO.getAccount());
            tv_alert.setText(alert);
            tv_name.setText("姓  名：");
            tv_account.setText("更改账户：");

        }
    }
}
