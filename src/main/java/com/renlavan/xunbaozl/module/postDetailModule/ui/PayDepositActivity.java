/*
 * Screen for paying an auction deposit: it reads the post id, name and amount from the launching
 * intent, shows them, and loads a notes page into a web view behind a progress dialog. The
 * agreement box must stay ticked for the pay button to respond, and it starts ticked. Pressing pay
 * converts the amount string to hundredths and opens CashierActivity. A one-time reminder about
 * deposit refunds appears after the page finishes loading, guarded by a stored preference flag.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.content.Intent;

import java.math.BigDecimal;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.webmodule.webclient.CustomWebClient;
import com.renlavan.webmodule.webview.CustomAllRemoteWebView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.payModule.activity.CashierActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * 支付保证金
 * <p>将支付保证金接口相关的数据类型通过当前Activity封装，之间传递下一页Activity之间传递。</p>
 * <p>保证金支付下一页，通用支付页面</p>
 * @see CashierActivity
 */

public class PayDepositActivity extends ToolbarActivity implements View.OnClickListener {

    private static final String TAG = PayDepositActivity.class.getSimpleName();
    private TextView tvTitle;
    private TextView tvPrice;
    private Button mBtnPay;

    // 展示用，页面获取数据封装，进入下一页时使用。
    private String mId;
    private String mPostName;
    private String mGuaranteeMoney;
    private CustomAllRemoteWebView mWebView;
    private ImageView iv_select;
    private boolean check = false;


    /**
     * @param id       帖子ID。
     * @param postName 帖子名称。
     * @param depositPrice 保证金金额。
     */
    public static void toThisActivity(Context context,int subType, String id, String postName, String  depositPrice) {
        LogUtils.i(TAG, "toThisActivity().id:"+id+"price:"+depositPrice);
        Intent intent = new Intent(context, PayDepositActivity.class);
        intent.putExtra("pageType",1);
        intent.putExtra("subType",subType);
        intent.putExtra("id", id);
        intent.putExtra("postName", postName);
        intent.putExtra("guaranteeMoney", depositPrice);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        LogUtils.i(TAG, "initLayout().");
        setContentView(R.layout.activity_pay_deposit);
    }

    @Override
    protected void initUI() {
        LogUtils.i(TAG, "initUI().");
        // Stays up until the web view reports onPageFinished.
        getProgressDialog().show();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        mBtnPay = (Button) findViewById(R.id.btnPay);
        mWebView = (CustomAllRemoteWebView) findViewById(R.id.web_view);
        iv_select = (ImageView) findViewById(R.id.iv_select);
    }

    /**
     * Uses the views found in initUI, so initUI must have run first.
     */
    @Override
    protected void initData() {
        LogUtils.i(TAG, "initData().");
        mId = getIntent().getStringExtra("id");
        mPostName = getIntent().getStringExtra("postName");
        mGuaranteeMoney = getIntent().getStringExtra("guaranteeMoney");
        tvTitle.setText("拍场：" + mPostName);
        tvPrice.setText(mGuaranteeMoney);
        mBtnPay.setOnClickListener(this);


        mWebView.setWebViewClient(new CustomWebClient(mWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getProgressDialog().dismiss();
                //只有第一次才显示
                checkTipShow();
            }
        });
        afterInit();

        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check();
            }
        });
        // Runs check() once: check goes from false to true, so the box shows ticked and pay is
        // enabled. This must follow mBtnPay.setOnClickListener, because setting a click listener
        // makes a view clickable again and would override the state that check() sets.
        iv_select.performClick();
    }

    /**
     * Toggles the agreement flag: unticked greys out the pay button and makes it ignore clicks,
     * and ticked restores the main-colour background and clickability.
     */
    private void check() {
        if ( check){
            iv_select.setImageResource(R.drawable.auction_un_check);
            check = false;

            mBtnPay.setBackgroundResource(R.drawable.btn_bg_gray_color_r5);
            mBtnPay.setClickable(false);
        }
        else{
            iv_select.setImageResource(R.drawable.auction_check);
            check = true;

            mBtnPay.setBackgroundResource(R.drawable.btn_bg_main_color_r5);
            mBtnPay.setClickable(true);
        }
    }

    private void afterInit() {
        mWebView.loadHtml(UrlConstant.GUARANTEE_NOTE_MIN);
    }

    /**
     * Runs on every page finish, but the first display saves HAS_SHOW_PAYED_DEPOSIT as true, so
     * later loads, in this visit or any later one, skip the dialog.
     */
    private void checkTipShow() {
        boolean showTip = false;
        if( ! SharePerferenceHelper.getBoolean("HAS_SHOW_PAYED_DEPOSIT"))
            showTip = true;
        Log.d(TAG, "checkTipShow() called with: .showTip:"+ showTip);
        if( showTip ) {
            DialogUtils.showAlertDialog("保证金最后会退还到“我的钱包”，需进行提现操作。如有疑问请联系客服人员", this, null);
            SharePerferenceHelper.saveBoolean("HAS_SHOW_PAYED_DEPOSIT", true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPay) {
            LogUtils.i(TAG, "btnPay onClick().");
            toPayDepositNext();
        }
    }

    /**
     * 进入支付保证金下一页
     */
    private void toPayDepositNext() {
        LogUtils.i(TAG, "toPayDepositNext().");
        try {
            // A non-numeric string such as "abc" throws NumberFormatException, which is caught
            // below and reported with a toast.
            double rmbYuan = Double.valueOf(mGuaranteeMoney);
            // This converts yuan to hundredths; for example, "12.5" gives 1250. Any fraction below
            // a hundredth is dropped by intValue.
            int money = BigDecimal.valueOf(rmbYuan).movePointRight(2).intValue();
            CashierActivity.toThisActivity(this,mPostName,mId,9,money,2);
        } catch ( NumberFormatException e) {
            LogUtils.e(TAG, "获取保证金金额失败:"+ mGuaranteeMoney, e);
            ToastUtil.showToast("获取保证金金额失败");
        }
    }

}
