/*
 * Wallet list row for the payment password. It holds the account data given by initWithData and,
 * on tap, routes the user in a fixed order: bind a phone first, then confirm a reset if a password
 * already exists, else go straight to setting one. Each dialog navigates only on OK; cancel leaves
 * the wallet unchanged.
 */
package com.renlavan.walletmodule.itembar;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.twbase.bean.UserAccountVO;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.walletmodule.R;
import com.renlavan.walletmodule.activity.BindPhoneActivity;
import com.renlavan.walletmodule.activity.PayPwdActivity;

/**
 * 支付密码
 */
public class PayPwdItemBar extends WalletItemBar{

    private UserAccountVO userAccountVO;
    
    /**
     * Shown when no phone is bound; OK opens phone binding rather than the password screen.
     */
    private static final String ALERT = "为了您的账号安全，请先绑定手机号码，再设置支付密码，是否现在去绑定手机号？";
    private static final String ALERT2 = "您已设置支付密码，是否重新设置？";
    
    public PayPwdItemBar(Context context) {
        super(context);
        init();
    }

    public PayPwdItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        tv_content.setText("支付密码");
        iv_left.setImageResource(R.drawable.icon_zhifumima);
    }

    @Override
    protected void itemClick() {
        // Without account data the row cannot tell which path applies, so it ignores the tap.
        if (userAccountVO == null) {
            return;
        }
        
         // Phone binding is checked before the password flag, so an account with a password but no
         // phone still gets the bind-phone prompt.
         if (!userAccountVO.getBindPhone()) {
             DialogUtils.showConfirmDialog(ALERT, getContext(), new DialogCallBack() {
                 
                 @Override
                 public void okCallback() {
                     // 3: bind phone opened from the pay password entry
                     BindPhoneActivity.toThisActivity(getContext(), 3);
                 }
                 
                 @Override
                 public void cancelCallback() {
                     
                 }
             });
        } else if ( userAccountVO.getSetPayPassword()) {
            DialogUtils.showConfirmDialog(ALERT2, getContext(), new DialogCallBack() {
                
                @Override
                public void okCallback() {
                    PayPwdActivity.toThisActivity(getContext(),true);
                }
                
                @Override
                public void cancelCallback() {
                    
                }
            });
         } else {
             PayPwdActivity.toThisActivity(getContext(),true);
         }
    }

    public void initWithData(UserAccountVO userAccountVO) {
        this.userAccountVO = userAccountVO;
    }
}
