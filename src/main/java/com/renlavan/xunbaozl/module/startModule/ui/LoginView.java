/*
 * Builds a phone-plus-secret login form from the ui_login layout and enables the login button only
 * while both fields hold text. The constructor binds views in init, then wires listeners in
 * initData, which ends with the overridable initCodeData hook. loginClick and codeHelpClick are
 * the other hooks; by default they do password login and open the forgot-password screen. Login
 * progress comes back through LoginHelper's listener, and height changes go to an optional
 * listener as keyboard shown or hidden.
 */
package com.renlavan.xunbaozl.module.startModule.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.ui.TWEditText;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.usermodule.activity.ForgetPasswordActivity;
import com.renlavan.usermodule.listener.LoginListenter;
import com.renlavan.usermodule.utils.LoginHelper;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.BaseTextWatcher;

/**
 * 登陆界面
 */
public class LoginView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = LoginView.class.getSimpleName();
    /**
     * The hosting activity; the view must be created with a BaseActivity context or the cast in
     * init throws ClassCastException.
     */
    protected BaseActivity context;
    private ImageView ivPhone;
    private TWEditText etPhone;
    protected ImageView ivPsw;
    protected TWEditText etCode;
    protected TextView tvCodeHelp;
    private Button btnLogin;
    /**
     * Set by the two text watchers and read by setBtnLoginStatus; both start false and the button
     * state is only recomputed on an edit.
     */
    protected boolean hasPhone;
    protected boolean hasCode;
    protected LoginHelper loginHelper;
    /**
     * Last computed keyboard state: true when the view shrank on its latest size change.
     */
    private boolean mShowKeyboard;
    private OnSizeChangedListener mChangedListener;

    /**
     * 构造函数
     *
     * @param context
     */
    public LoginView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run first because initData and initCodeData attach listeners to the views it
        // looks up.
        init();
        initData();
    }

    private void init(){
        LogUtils.i(TAG, "init().");
        context = (BaseActivity) getContext();
        loginHelper = new LoginHelper(context);
        LayoutInflater.from(context).inflate(R.layout.ui_login, this);
        ivPhone = (ImageView) findViewById(R.id.iv_phone);
        etPhone = (TWEditText) findViewById(R.id.et_phone);
        ivPsw = (ImageView) findViewById(R.id.iv_psw);
        etCode = (TWEditText) findViewById(R.id.et_code);
        tvCodeHelp = (TextView) findViewById(R.id.tv_code_help);
        btnLogin = (Button) findViewById(R.id.btn_login);
    }

    private void initData(){
        LogUtils.i(TAG, "initData().");
        // Icon level 2 marks a filled field and level 1 an empty one; every change recomputes the
        // login button state.
        etPhone.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivPhone.setImageLevel(2);
                    hasPhone = true;
                } else {
                    ivPhone.setImageLevel(1);
                    hasPhone = false;
                }
                setBtnLoginStatus();
            }
        });
        btnLogin.setOnClickListener(this);
        // Disables the button while the helper runs a login so a second request can't be sent, and
        // enables it again when the helper reports it finished.
        loginHelper.setLoginListenter(new LoginListenter() {
            @Override
            public void loginStart() {
                btnLogin.setEnabled(false);
            }

            @Override
            public void loginFinal() {
                btnLogin.setEnabled(true);
            }
        });
        tvCodeHelp.setOnClickListener(this);
        // Called last so overrides can rely on every view and listener above being in place.
        initCodeData();
    }

    protected void initCodeData(){
        etCode.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivPsw.setImageLevel(2);
                    hasCode = true;
                } else {
                    ivPsw.setImageLevel(1);
                    hasCode = false;
                }
                setBtnLoginStatus();
            }
        });
        etCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is acted on. It is consumed even when the button
                // is disabled, so it is never passed on.
                if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_DOWN == event.getAction()) {
                    if (btnLogin.isEnabled()) {
                        onClick(btnLogin);
                    }
                    return true;
                }
                return false;
            }
        });
        etCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action is treated like Enter. It submits only if the button is
                // enabled, which also blocks it while a login is running.
                if (actionId == EditorInfo.IME_ACTION_GO){
                    if (btnLogin.isEnabled()) {
                        onClick(btnLogin);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    protected void setBtnLoginStatus(){
        if (hasPhone && hasCode) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        LogUtils.i(TAG, "onClick()." + v.getId());
        // Both ids pass the current field text into the overridable hooks, so subclasses change
        // behaviour there rather than here.
        switch (v.getId()) {
        case R.id.btn_login://登陆
            loginClick(etPhone.getText().toString(), etCode.getText().toString());
            break;
        case R.id.tv_code_help://帮助
            codeHelpClick(etPhone.getText().toString());
            break;
        default:
            break;
        }
    }

    protected void loginClick(String phone, String code){
        // Default action; CodeLoginView replaces it with a code login.
        loginHelper.passwdLogin(phone, code);
    }

    protected void codeHelpClick(String phone){
        // Default help action opens the forgot-password screen with the typed phone, only when the
        // phone check passes.
        if(UserUtils.checkAlertPhone(phone)){
            ForgetPasswordActivity.toThisActivity(context, phone);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing is computed until a listener is set. oldw and oldh are 0 on the first layout, so
        // that pass is skipped. After that a shorter height counts as the keyboard opening: 1800
        // to 1100 reports true, and 1100 back to 1800 reports false.
        if (mChangedListener != null && oldw != 0 && oldh != 0) {
            mShowKeyboard = h < oldh;
            mChangedListener.onChanged(mShowKeyboard);
            LogUtils.d(TAG, "mShowKeyboard:"+mShowKeyboard);
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mChangedListener = listener;
    }

    /**
     * Receives true when the view's height shrank and false otherwise, after each size change past
     * the first layout.
     */
    public interface OnSizeChangedListener{
        void onChanged(boolean showKeyboard);
    }
}
