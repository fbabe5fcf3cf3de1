/*
 * Lets a seller record shipment of one order: the user types or scans a tracking number, picks a
 * carrier from a fixed list (or types one under the last entry), and submits both to the server.
 * Pressing Enter in the number field, or a scan result posted through TWHandler under
 * SCAN_SUCCESS, can look up the carrier and offer to fill it in through a confirm dialog. The
 * order number arrives as the ORDERNUM intent extra, read in initData, and the SCAN_SUCCESS
 * registration made there is removed in onDestroy. A successful submit posts OrderActivity_refresh
 * and closes the screen.
 */
package com.renlavan.ordermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.ordermodule.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.dialog.SelectDialog;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendGoodsActivity extends ToolbarActivity implements View.OnClickListener,TWSyncCallback{

    /**
     * et_num holds the tracking number; et_other holds a typed carrier name, used only when the
     * selected carrier is "其他", and ll_other is the row that wraps it.
     */
    private EditText et_num, et_other;
    private TextView tv_company;
    private ImageView iv_scan;
    private Button bt_commit;
    private String orderNum;
    /**
     * Callback id this screen registers with TWHandler; a post under it carrying COMPANY_NAME and
     * DELIVERY_NUM in its bundle is handled by onTWSyncCalled.
     */
    public static final String SCAN_SUCCESS = "SendGoodsActivity_SCAN_SUCCESS";
    private SelectDialog selectDialog;
    private List<String> companyList;
    private LinearLayout ll_other;
    /**
     * Starts this screen for one order; the number is stored under ORDERNUM, the same key initData
     * reads, so both must change together.
     */
    public static void toThisActivity(Context context,String orderNum){
        Intent intent = new Intent(context, SendGoodsActivity.class);
        intent.putExtra("ORDERNUM", orderNum);
        context.startActivity(intent);
    }
    @Override
    protected void initLayout() {
      setContentView(R.layout.activity_send_goods);
    }
    
    /**
     * Builds the carrier choices and the selection dialog, with this activity as its click
     * listener. The list also gates showConfirmDialog: a looked-up name not spelled exactly as one
     * of these entries is never offered. The last entry, "其他", is the one that reveals the
     * typed-carrier input in selectCompany and is replaced by the typed text in okClick.
     */
    private void initSelectCompanyDialog(){
        companyList = new ArrayList<String>();
        companyList.add("申通快递");
        companyList.add("EMS");
        companyList.add("顺丰速运");
        companyList.add("韵达快递");
        companyList.add("圆通速递");
        companyList.add("中通快递");
        companyList.add("百世快递");
        companyList.add("天天快递");
        companyList.add("宅急送");
        companyList.add("顺通快递");
        companyList.add("CCES/国通快递");
        companyList.add("德邦物流");
        companyList.add("其他");
        selectDialog = new SelectDialog(this, companyList, this);
    }
    
    private static final String TAG = SendGoodsActivity.class.getSimpleName();
    /**
     * Asks the server which carrier a tracking number belongs to, and does nothing when the field
     * is empty. The request runs on the IO scheduler and results arrive on the main thread, so
     * onCompleted can show a dialog directly.
     */
    private void requesExpressCompany(){
        if(StringUtils.isEmpty(et_num.getText().toString())){
            return;
        }
        RetrofitHelper.getApi()
                .queryExpress(et_num.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    
                    // Shared between callbacks: onNext fills it and onCompleted reads it. It stays
                    // null when the response cannot be parsed or lacks companyname, and after
                    // onError no dialog is shown at all.
                    private String companyName;

                    @Override
                    public void onCompleted() {
                        showConfirmDialog(companyName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "onError", e);
                    }

                    @Override
                    public void onNext(String response) {
                        Log.d(TAG, "response:"+response);
                            try {
                                // Only the first array element is read; e.g.
                                // [{"companyname":"EMS"}] yields EMS, while [] or [null] leaves
                                // companyName unset because isNull(0) is true for both.
                                JSONArray json  =  new JSONArray(response);
                                if(!json.isNull(0)){
                                    JSONObject item = json.getJSONObject(0);
                                    if(item.has("companyname")){
                                          companyName = item.getString("companyname");
                                    }
                                  }
                                
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.d(TAG, "code:"+companyName);
                    }
                });
    }
    
    /**
     * Offers to fill in a carrier, returning silently when the name is empty, not in companyList,
     * or already shown in tv_company. Used both after a lookup and after a scan.
     */
    private void showConfirmDialog(final String companyName){
        if(StringUtils.isEmpty(companyName)){
            return;
        }
        if(!companyList.contains(companyName)){
            return;
        }
        String tvCompanyName = tv_company.getText().toString();
        if(!StringUtils.equals(tvCompanyName, companyName)){
            DialogUtils.showConfirmDialog("该单号的物流公司可能为“"+companyName+"”，是否自动填入物流公司", this,new DialogCallBack(){

                @Override
                public void cancelCallback() {
                 
                }

                @Override
                public void okCallback() {
                    // Confirming hides the typed-carrier row and writes the name in the same
                    // colour selectCompany uses for a manual choice.
                    if(!StringUtils.isEmpty(companyName)){
                        if(companyList.contains(companyName)){
                            hideThreeInput();
                        }
                        tv_company.setTextColor(getResources().getColor(R.color.black_level_3));
                        tv_company.setText(companyName);
                    }
                }
                
            });
        }
    }
    /**
     * 初始化view
     */
    protected void initUI() {
    	et_num = (EditText) findViewById(R.id.et_num);
    	tv_company = (TextView) findViewById(R.id.tv_company);
    	iv_scan = (ImageView) findViewById(R.id.iv_scan);
    	bt_commit = (Button) findViewById(R.id.bt_commit);
    	ll_other = (LinearLayout) findViewById(R.id.ll_other);
    	et_other = (EditText) findViewById(R.id.et_other);
    	bt_commit.setOnClickListener(this);
    	iv_scan.setOnClickListener(this);
    	tv_company.setOnClickListener(this);
    	// Creates companyList and selectDialog, which onClick and showConfirmDialog use.
    	initSelectCompanyDialog();
    	// Enter key-down in the number field triggers the lookup; returning false leaves the key
    	// to the EditText's normal handling.
    	et_num.setOnKeyListener(new View.OnKeyListener() {
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN){
                    requesExpressCompany();
                }
                return false;
            }
        });
    }

    /* 
     * 初始化数据
     */
    protected void initData() {
    	orderNum = getIntent().getStringExtra("ORDERNUM");
    	
    	// Paired with the unregister call in onDestroy.
    	TWHandler.getInstance().registerCallback(this, SCAN_SUCCESS);
    }

 
    /*
     * 事件监听
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id; the tv_sure branch reads the chosen company name from the view's
        // tag, so that view must carry a String tag.
        int id = v.getId();
        if (id == R.id.tv_company) {
        	// The isShowing check keeps repeated taps from showing the dialog again.
        	if(!selectDialog.isShowing()){
        	    selectDialog.show();
        	}
        } else if (id == R.id.iv_scan) {
        	// Opens the capture screen with request code 1; this class reads scan results only in
        	// onTWSyncCalled.
        	IntentManager.toTWCaptureActivity(this, 1);
        } else if (id == R.id.bt_commit) {
            okClick();
        } else if (id == R.id.tv_sure) {
            selectCompany((String)v.getTag());
        }
    }
    
    /**
     * 提交事件
     */
    private void okClick(){
    	// Validates in order: tracking number, a chosen carrier (empty text or the placeholder
    	// prompt counts as none), and for "其他" the typed name, stopping at the first failure with
    	// a toast.
    	String expressNum = et_num.getText().toString(); 
    	String tvCompanyName = tv_company.getText().toString();
    	final String expressCompany = et_other.getText().toString();
    	if(StringUtils.isEmpty(expressNum)){
    		ToastUtil.showToast("请填写物流单号");
    		return;
    	}else if(StringUtils.isEmpty(tvCompanyName) || "点击选择物流公司".equals(tvCompanyName)){
    		ToastUtil.showToast("请选择物流公司");
    		return;
    	}else if("其他".equals(tvCompanyName) && StringUtils.isEmpty(expressCompany)){
    		ToastUtil.showToast("请填写物流公司");
    		return;
    	}
    	// E.g. with "其他" selected and "Foo Express" typed, company is "Foo Express"; with "EMS"
    	// selected, et_other is ignored and company is "EMS".
    	final String company = "其他".equals(tvCompanyName) ? expressCompany : tvCompanyName;
    	RetrofitHelper.getApi().deliveryGood(orderNum,expressNum,company)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    // The progress indicator shown here is hidden in both onCompleted and onError,
                    // so a finished request clears it either way.
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgress();
                    }
                    
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        LogUtils.e(TAG, "onError", e);
                        ToastUtil.showToast("发货失败");
                    }

                    // Success notifies the order list under OrderActivity_refresh and closes this
                    // screen.
                    @Override
                    public void onNext(String s) {
                        ToastUtil.showToast("发货成功");
                        TWHandler.getInstance().postCallback("OrderActivity_refresh");
                        SendGoodsActivity.this.finish();
                    }
                });
    	 
    }
    
    /**
     * Reveals the typed-carrier row and fades it to full opacity over 500 ms, which also undoes
     * the zero alpha left by hideThreeInput; does nothing if already visible.
     */
    private void showThreeInput(){
        if(ll_other.getVisibility() == View.GONE){
            ll_other.setVisibility(View.VISIBLE);
            ViewCompat.animate(ll_other)
            .alpha(1f)
                     .setDuration(500)
                     .setListener(new ViewPropertyAnimatorListener() {
                         
                         @Override
                         public void onAnimationStart(View view) {
                         }
                         
                         @Override
                         public void onAnimationEnd(View view) {
                         }
                         
                         @Override
                         public void onAnimationCancel(View view) {
                         }
                     }).start();
        }
    }
    
    /**
     * Fades the row toward zero alpha but marks it GONE as the animation starts, so the layout
     * collapses at once; alpha stays 0 until showThreeInput raises it.
     */
    private void hideThreeInput(){
        if(ll_other.getVisibility() == View.VISIBLE){
            ViewCompat.animate(ll_other)
                    .alpha(0f)
                    .setListener(new ViewPropertyAnimatorListener() {
                        
                        @Override
                        public void onAnimationStart(View view) {
                            ll_other.setVisibility(View.GONE);
                        }
                        
                        @Override
                        public void onAnimationEnd(View view) {
                            
                        }
                        
                        @Override
                        public void onAnimationCancel(View view) {
                            
                        }
                    }).setDuration(500).start();
        }
    }
    
    /**
     * Applies a choice from the selection dialog; an empty name changes nothing. Only "其他" shows
     * the typed-carrier row, and every other entry hides it.
     */
    private void selectCompany(String selectCompanyName){
        if(!StringUtils.isEmpty(selectCompanyName)){
            tv_company.setTextColor(getResources().getColor(R.color.black_level_3));
            tv_company.setText(selectCompanyName);  
            if("其他".equals(selectCompanyName)){
                showThreeInput();
            }else{
                hideThreeInput();
            }
        }
    
    }

    /**
     * Handles a scan result: DELIVERY_NUM replaces the number field's text, focus moves to the
     * submit button, and a non-empty COMPANY_NAME goes through the same confirm flow as a lookup.
     */
    @Override
    public void onTWSyncCalled(String callbackId, Bundle callbackArgs) {
        super.onTWSyncCalled(callbackId, callbackArgs);
        if(SCAN_SUCCESS.equals(callbackId)){
            bt_commit.requestFocus();
            String companyName = callbackArgs.getString("COMPANY_NAME");
            String deliveryNum =callbackArgs.getString("DELIVERY_NUM");
            et_num.setText(deliveryNum);
            if(!StringUtils.isEmpty(companyName)){
                showConfirmDialog(companyName);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TWHandler.getInstance().unRegisterCallback(this, SCAN_SUCCESS);
    }
}
