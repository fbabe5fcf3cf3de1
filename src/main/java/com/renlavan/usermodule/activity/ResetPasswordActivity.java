/*
 * Changes or sets the current user's login password. While the UI is built, getPhoneandPassword
 * asks UserApi.checkBind for the user's bound accounts, and resetUI switches the form depending on
 * whether the entry with account type 4 carries a password. resetJudge validates the inputs, then
 * resetPassword sends MD5 strings of the old and new password along with the phone from the launch
 * intent. hasDefaultPsw and typeinOldPassword are shared between the bind check and validation, so
 * their values depend on whether checkBind has answered before the button is pressed.
 */
package com.renlavan.usermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.BindStatusBean;
import com.renlavan.twbase.bean.BindedAccountBean;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.R;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends ToolbarActivity implements View.OnClickListener {

    EditText oldPassword;
    EditText newPassword;
    EditText passwordConfirm;
    Button resetPassword;
    String title = "修改密码";

    String typeinOldPassword = null;
    String typeinNewPassword = null;
    String typeinConfirmPassword = null;
    private String phone;
    /**
     * Set by resetUI when the bind check returns a stored password. While it is true, the typed
     * old password is not read.
     */
    private boolean hasDefaultPsw;

    public static void toThisActivity(Context context, String phone) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_reset_password);
        setTitle(title);
    }

    @Override
    public void initUI() {
        oldPassword = (EditText) findViewById(R.id.et_old_password);
        newPassword = (EditText) findViewById(R.id.et_new_password);
        passwordConfirm = (EditText) findViewById(R.id.et_phone_confirm_password);
        resetPassword = (Button) findViewById(R.id.bt_ok);
        resetPassword.setOnClickListener(this);
        getPhoneandPassword();
    }

    @Override
    public void initData() {
        // Read after initUI has already started the bind check. resetPassword sends it under
        // "mobile".
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_ok) {
            resetJudge();
        }
    }

    private void resetJudge() {
        // Without a stored password, the user must type the old one, and it must pass the same
        // verifyPwd rule as the new one.
        if (!hasDefaultPsw){
            typeinOldPassword = oldPassword.getText().toString();
            if (StringUtils.isEmpty(typeinOldPassword)) {
                ToastUtil.showToast("请输入旧密码");
                return;
            }
            if (!StringUtils.verifyPwd(typeinOldPassword)) {
                ToastUtil.showToast("旧密码错误");
                return;
            }
        }

        typeinNewPassword = newPassword.getText().toString();
        typeinConfirmPassword = passwordConfirm.getText().toString();

        if (StringUtils.isEmpty(typeinNewPassword)) {
            ToastUtil.showToast(hasDefaultPsw?"请输入登录密码":"请输入新密码");
            return;
        }
        if (!StringUtils.verifyPwd(typeinNewPassword)) {
            ToastUtil.showToast("密码不能少于6位");
            return;
        }
        if (StringUtils.isEmpty(typeinConfirmPassword)) {
            ToastUtil.showToast("请确认新密码");
            return;
        }
        if (!StringUtils.verifyPwd(typeinConfirmPassword)) {
            ToastUtil.showToast("密码不能少于6位");
            return;
        }
        // The new password and its confirmation must match exactly; only then is the dialog shown
        // and the request sent.
        if (!StringUtils.equals(typeinNewPassword,typeinConfirmPassword)){
            ToastUtil.showToast("两次密码不一致");
            return;
        }
        getProgressDialog().show(true);
        // typeinOldPassword is either the typed value or, when hasDefaultPsw is true, the value
        // that resetUI stored from the bind check.
        resetPassword(typeinOldPassword, typeinNewPassword, phone);
    }

    /**
     * Only entries with account type 4 are used, and if several match, the last one decides the
     * form. With no match, or no reply yet, hasDefaultPsw stays false.
     */
    public void getPhoneandPassword() {
        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        if (userService != null) {
            String userId = userService.getCurrentUserId();
            UserApi.checkBind(userId, new AutoParserHttpResponseListener<BindedAccountBean>() {
                @Override
                public void onSuccess(BindedAccountBean bindedAccountBean) {
                    if (bindedAccountBean != null && bindedAccountBean.getAccountBoundStatus() != null) {
                        for (BindStatusBean status : bindedAccountBean.getAccountBoundStatus()) {
                            if (status != null && status.getAccountType() == 4) {
                                resetUI(status.getPassword());
                            }
                        }
                    }
                }
            });
        }
    }

    private void resetUI(String pwd){
        // Kept as the old password, so a user who never typed one still sends a value in
        // resetPassword.
        typeinOldPassword=pwd;
        // An empty stored password shows the old-password input and line and hides the tip. A
        // non-empty one does the reverse.
        if (StringUtils.isEmpty(pwd)){
            findViewById(R.id.tv_tip).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            oldPassword.setVisibility(View.VISIBLE);
            newPassword.setHint("请设置新密码（至少6位）");
            hasDefaultPsw=false;
        }else{
            findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.GONE);
            oldPassword.setVisibility(View.GONE);
            newPassword.setHint("请设置登录密码（至少6位）");
            hasDefaultPsw=true;
        }
    }
    /**
     * Both passwords are hashed with CodeUtils.getMD5Str before they are put into the request map.
     */
    public void resetPassword(String typeinOldPassword, String typeinNewPassword, String phone) {
        Map<String, Object> map = new HashMap<>();
        String md5Str = CodeUtils.getMD5Str(typeinOldPassword);
        String md5Str1 = CodeUtils.getMD5Str(typeinNewPassword);
        map.put("oldPwd", md5Str);
        map.put("pwd", md5Str1);
        map.put("mobile", phone);
        UserApi.resetPwd(map, new AutoParserHttpResponseListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                getProgressDialog().dismiss();
                ToastUtil.showToast("密码修改成功");
                // The dialog closes on every success, but AccountBindActivity opens only when a
                // user comes back.
                if (userInfo != null) {
                    AccountBindActivity.toThisActivity(ResetPasswordActivity.this);
                }

            }
        });
    }
}
