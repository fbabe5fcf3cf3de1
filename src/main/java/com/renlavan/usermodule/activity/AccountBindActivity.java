/*
 * Lets the current user see and change which QQ, WeChat and Weibo accounts and which phone number
 * are tied to their profile. On each resume it fetches the bound-account status, keeps it in bean
 * and list, and styles each platform button as bind or unbind. Tapping an unbound platform records
 * its type in typeIndex and starts ShareSDK authorization, and onComplete then sends the platform
 * user id to the bind API and updates the local list and bind count. Tapping a bound platform asks
 * for confirmation and calls the unbind API, which is refused while the bind count is 1 or less.
 */
package com.renlavan.usermodule.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.BindStatusBean;
import com.renlavan.twbase.bean.BindedAccountBean;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.R;

import java.util.HashMap;
import java.util.List;

/**
 * 账号绑定
 */
public class AccountBindActivity extends ToolbarActivity implements View.OnClickListener, PlatformActionListener {

    private static final String TAG = "AccountBindActivity";

    /**
     * Holds the platform type awaiting authorization; bindThreePlatform sets it before authorize,
     * and onComplete reads it back. The initial -2 fails the typeIndex - 1 >= 0 check there, so no
     * list entry is touched until a type has been chosen.
     */
    int typeIndex = -2;

    /**
     * The type codes double as list positions, with the status entry for a type at index type - 1.
     * For example, WEI_BO (3) sits at index 2, and renderBottomImage reads the phone from index 3,
     * the slot matching PHONE.
     */
    public final static int _QQ = 1;
    public final static int WEI_XIN = 2;
    public final static int WEI_BO = 3;
    public final static int PHONE = 4;
    private final static String TITLE = "账号绑定";

    RelativeLayout resetCode;
    RelativeLayout QQButton;
    RelativeLayout WeiboButton;
    RelativeLayout WeixinButton;
    RelativeLayout phoneNum;
    /**
     * Last status response from the server; its bind count gates unbinding and is adjusted locally
     * after each successful bind or unbind.
     */
    BindedAccountBean bean;
    String userId;

    /**
     * Status entries taken from bean, flipped in place after a bind or unbind so later clicks see
     * the new state without a refetch.
     */
    List<BindStatusBean> list;
    /**
     * Null means no phone is bound, and bindPhone uses that to choose between the bind-phone
     * screen and password reset.
     */
    String phoneNumString;
    private Button btnBindPhone;
    private Button btnBindQQ;
    private Button btnBindWeiBo;
    private Button btnBindWeiXin;
    TextView phoneText;
    private static final int PHONE_BIND = 0x0d;


    /**
     * 启动本类页面
     *
     * @param context
     */
    public static void toThisActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AccountBindActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initLayout() {

        setContentView(R.layout.activity_account_setting);


        setTitle(TITLE);
    }

    @Override
    public void initUI() {
        // The reset-password row shares the bindPhone handler with btnBindPhone; see onClick.
        resetCode = (RelativeLayout) findViewById(R.id.accout_resetcode);
        resetCode.setOnClickListener(this);

        // 第三方账号绑定
        QQButton = (RelativeLayout) findViewById(R.id.account_qq);
        WeiboButton = (RelativeLayout) findViewById(R.id.account_weibo);
        WeixinButton = (RelativeLayout) findViewById(R.id.account_weixin);
        QQButton.setOnClickListener(this);
        WeiboButton.setOnClickListener(this);
        WeixinButton.setOnClickListener(this);

        // 设置成立即绑定或者解除绑定
        btnBindPhone = (Button) findViewById(R.id.btnBindPhone);
        btnBindQQ = (Button) findViewById(R.id.btnBindQQ);
        btnBindWeiXin = (Button) findViewById(R.id.btnBindWeiXin);
        btnBindWeiBo = (Button) findViewById(R.id.btnBindWeiBo);
        phoneText = (TextView) findViewById(R.id.phoneNum_text);
        // 绑定手机

        phoneNum = (RelativeLayout) findViewById(R.id.accout_phoneNum);
        phoneNum.setOnClickListener(this);

        btnBindPhone.setOnClickListener(this);
        btnBindQQ.setOnClickListener(this);
        btnBindWeiXin.setOnClickListener(this);
        btnBindWeiBo.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        // Read once here; setButtonImage and unbind skip their requests while it is empty, and
        // onComplete refreshes it from UserService before binding.
        userId = userService.getCurrentUserId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status is refetched on every resume, so returning from the phone or password screens
        // shows the current state.
        setButtonImage();
    }

    private void setButtonImage() {
        if (!StringUtils.isEmpty(userId)) {
            HashMap<String, Object> resID = new HashMap<>();
            if(!StringUtils.isEmpty(userId)) {
                resID.put("userId", userId);
                UserApi.getBindAcount(userId, new AutoParserHttpResponseListener<BindedAccountBean>() {
                    @Override
                    public void onSuccess(BindedAccountBean bindedAccountBean) {
                        renderBottomImage(bindedAccountBean);
                    }
                });
                // The dialog is shown after the request starts, and renderBottomImage dismisses it
                // when the response arrives.
                getProgressDialog().show();
            }
        }
    }

    /**
     * 描述：设置按钮的显示样式
     *
     * @param bean
     */
    private void renderBottomImage(BindedAccountBean bean) {
        this.bean = bean;
        getProgressDialog().dismiss();
        list = bean.getAccountBoundStatus();
        // The phone number comes only from the entry at index 3; a non-null value hides the bind
        // button and shows the number instead.
        phoneNumString = list.get(3).getPhone();
        // 设置手机号码
        if (phoneNumString != null) {
            phoneText.setText(phoneNumString);
            btnBindPhone.setVisibility(View.GONE);
        } else {
            phoneText.setText("");
            btnBindPhone.setVisibility(View.VISIBLE);
        }
        getProgressDialog().dismiss();
        // Each entry restyles the button matching its accountType; both switches handle only 1, 2
        // and 3, so other types change nothing.
        for (int i = 0; i < list.size(); i++) {
            BindStatusBean b = list.get(i);
            Log.i("bindedaccount", i + ":" + b.binded);
            if (b.binded) {
                BindChangetounBind(b.accountType);
            } else {
                unBindChangetoBind(b.accountType);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each platform has a row and a button mapped to the same action. The status entry is
        // looked up at type - 1 through ListUtils.getSafeItem, and a null result makes
        // bindThreePlatform log and return.
        int id = view.getId();
        if (id == R.id.btnBindPhone || id == R.id.accout_resetcode) {
            bindPhone();
        } else if (id == R.id.btnBindQQ || id == R.id.account_qq) {
            bindThreePlatform(ListUtils.getSafeItem(list,_QQ-1), _QQ);
        } else if (id == R.id.account_weixin || id == R.id.btnBindWeiXin) {
            bindThreePlatform(ListUtils.getSafeItem(list,WEI_XIN-1), WEI_XIN);
        } else if (id == R.id.account_weibo || id == R.id.btnBindWeiBo) {
            bindThreePlatform(ListUtils.getSafeItem(list,WEI_BO-1), WEI_BO);
        } else if (id == R.id.accout_phoneNum) {
            // The phone-number row passes the extra argument "5", while bindPhone uses the
            // one-argument form.
            IntentManager.toBindPhoneActivity(AccountBindActivity.this, "5");
        }
    }

    /**
     * 描述：绑定手机号码
     *
     */
    private void bindPhone() {
        // 未绑定则绑定手机，否则重置密码
        if (phoneNumString == null) {
            // Until the first status response arrives, phoneNumString is still null, so this
            // branch is taken.
            IntentManager.toBindPhoneActivity(AccountBindActivity.this);
        } else {
            ResetPasswordActivity.toThisActivity(AccountBindActivity.this, phoneNumString);
        }
    }

    /**
     * 功能描述：绑定三方平台账号</br>
     *
     * @param type
     */
    private void bindThreePlatform(BindStatusBean bindStatusBean, int type) {
        String platformName = null;
        // Maps the type code to a ShareSDK platform name; any other code, including PHONE, leaves
        // it null, and the method returns at the next check.
        switch (type) {
            case _QQ:
                platformName = QQ.NAME;
                break;
            case WEI_XIN:
                platformName = Wechat.NAME;
                break;
            case WEI_BO:
                platformName = SinaWeibo.NAME;
                break;
            default:
                break;
        }
        if (StringUtils.isEmpty(platformName)) {
            LogUtils.e(TAG, "get Platform name failed.");
            return;
        }
        if (bindStatusBean == null) {
            LogUtils.e(TAG, "bindStatusBean is null");
            return;
        }
        // For a bound account, a bind count of 1 or less gets a refusal toast, and a higher count
        // opens a confirmation dialog that leads to unbind. Nothing happens while bean is still
        // null.
        if (bindStatusBean.binded) {
            if (bean != null) {
                if (bean.getBindCount() <= 1) {
                    ToastUtil.showToast("绑定账号数少于一不能解除绑定");
                } else {
                    makeDialog(type);
                }
            }
        } else {
            // Stored before authorizing because the ShareSDK callbacks receive only the Platform,
            // not the type code.
            typeIndex = type;
            Platform platform = ShareSDK.getPlatform(platformName);
            authorize(platform);
        }
    }


    private void unBindChangetoBind(int index) {
        switch (index) {
            case _QQ:
                btnBindQQ.setText(getResources().getString(R.string.bind));
                btnBindQQ.setBackgroundResource(R.drawable.border_main_color_r5);
                btnBindQQ.setTextColor(getResources().getColor(R.color.main_color));

                break;
            case WEI_XIN:
                btnBindWeiXin.setText(getResources().getString(R.string.bind));
                btnBindWeiXin.setBackgroundResource(R.drawable.border_main_color_r5);
                btnBindWeiXin.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case WEI_BO:
                btnBindWeiBo.setText(getResources().getString(R.string.bind));
                btnBindWeiBo.setBackgroundResource(R.drawable.border_main_color_r5);
                btnBindWeiBo.setTextColor(getResources().getColor(R.color.main_color));
                // Only the Weibo case also writes the bind flag to UserService, so the service
                // follows the Weibo state each time either restyling method runs for type 3.
                setIsBindWeibo(false);
                break;
        }

    }

    public void setIsBindWeibo(boolean isBindWeibo) {
        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        userService.setCurrentUserIsBindWeibo(isBindWeibo);
    }

    private void BindChangetounBind(int index) {
        switch (index) {
            case _QQ:
                btnBindQQ.setText(getResources().getString(R.string.unBind));
                btnBindQQ.setBackgroundResource(R.drawable.border_gray_r5);
                btnBindQQ.setTextColor(getResources().getColor(R.color.gray_level_5));
                break;
            case WEI_XIN:
                btnBindWeiXin.setText(getResources().getString(R.string.unBind));
                btnBindWeiXin.setBackgroundResource(R.drawable.border_gray_r5);
                btnBindWeiXin.setTextColor(getResources().getColor(R.color.gray_level_5));
                break;
            case WEI_BO:
                btnBindWeiBo.setText(getResources().getString(R.string.unBind));
                btnBindWeiBo.setBackgroundResource(R.drawable.border_gray_r5);
                btnBindWeiBo.setTextColor(getResources().getColor(R.color.gray_level_5));
                setIsBindWeibo(true);
                break;
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only action 8 produces a toast; other actions are ignored.
        if (action == 8) {
            ToastUtil.showToast("取消授权");
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == 8) {
            // The platform user id is saved under "openid" in the private "pref" preferences
            // before the request, whether or not the server then accepts the bind.
            SharedPreferences preference = getSharedPreferences("pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            String openid = platform.getDb().getUserId();
            editor.putString("openid", openid);
            editor.commit();
            // The map ShareSDK passed in is reused as the request body, with accountType, openid
            // and userId added to its existing entries.
            res.put("accountType", typeIndex);
            res.put("openid", platform.getDb().getUserId());
            UserService userService = serviceLocator.getInstance(UserService.class);
            if(userService != null) {
                // If UserService is null, the userId read in initData is kept.
                userId = userService.getCurrentUserId();
            }
            res.put("userId", userId);

            Log.i("Account:", "--" + platform.getDb().getUserId() + ":" + userId + ":" + typeIndex);
            SharePerferenceHelper.getDeviceToken();
            RenlaVanApi.bindUser(res, new AutoParserHttpResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean object) {
                    // A null or false result changes nothing.
                    if (object != null && object) {
                        Log.i("bindResult", "" + object);
                        ToastUtil.showToast("绑定账号成功");
                        // Updating the entry and the count here lets the unbind check accept the
                        // new account without a refetch. For example, a count of 1 becomes 2 after
                        // binding WeChat, which then allows unbinding either account.
                        if (typeIndex - 1 >= 0) {
                            BindChangetounBind(typeIndex);
                            list.get(typeIndex - 1).binded = true;
                            bean.setBindCount(bean.getBindCount() + 1);
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // This toast is shown for every error, before the action-specific one.
        ToastUtil.showToast(platform.getName() +":未安装该应用");
        if (action == 8) {
            ToastUtil.showToast("授权出错");
        }
        t.printStackTrace();
    }

    private void authorize(Platform plat) {
        // An existing valid session is removed first, so the flow goes through a new authorization
        // rather than reusing a stored one.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);
        // Registering this activity routes the results to onComplete, onError and onCancel above.
        plat.setPlatformActionListener(this);
        plat.showUser(null);
    }

    /**
     * 功能描述：弹出解除绑定对话框</br>
     */
    private void makeDialog(final int type) {
        Log.i("unBindDialog", "改密码提示");
        // Confirming calls unbind with the type, while cancelling only dismisses the dialog and
        // leaves all state untouched.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确认要解除绑定么？");

        builder.setTitle("提示信息");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        unbind(type);
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 功能描述：解除绑定</br>
     *
     * @param accountType
     */
    private void unbind(final int accountType) {
        // Without a userId, nothing is sent.
        if (!StringUtils.isEmpty(userId)) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("accountType", accountType);
            res.put("userId", userId);
            UserApi.unBindAcount(accountType, userId,new AutoParserHttpResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean object) {
                    renderUnBindUI(accountType,object.booleanValue());
                }
            });

        }
    }

    private void renderUnBindUI(int accountType,boolean unBindresult){
        // On success, the entry at accountType - 1 is cleared and the count drops by one,
        // mirroring the bind path; for example, unbinding QQ (1) clears index 0. The progress
        // dialog is dismissed on both branches.
        if (unBindresult) {
            getProgressDialog().dismiss();
            ToastUtil.showToast("解除绑定成功");
            list.get(accountType - 1).binded = false;
            bean.setBindCount(bean.getBindCount() - 1);
            unBindChangetoBind(accountType);
        } else {
            getProgressDialog().dismiss();
            ToastUtil.showToast("解除绑定失败");
        }
    }


}
