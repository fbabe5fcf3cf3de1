/*
 * Loads points information for EarnIntegralActivity, and can ask the server to sign the user in
 * for the day as part of the same request. requestData builds the optional parameters and calls
 * RenlaVanApi.requestPointsInfo. On success it copies the returned sign flag into the current
 * user, saves that user under "USERINFO" and passes the result to the activity's initViewData. On
 * an error or a failure response, it dismisses the activity's progress dialog after the base
 * handling.
 */
package com.renlavan.xunbaozl.module.integralModule.controller;

import com.android.volley.VolleyError;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.integralModule.activity.EarnIntegralActivity;
import com.renlavan.xunbaozl.module.integralModule.model.EarnIntegralVo;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.util.HashMap;

public class EarnIntegralController {

    private EarnIntegralActivity activity;

    public EarnIntegralController(EarnIntegralActivity activity) {
        this.activity = activity;
    }

    /**
     * 请求积分信息
     * @param sign 是否签到
     */
    public void requestData(boolean sign) {
        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        final UserInfo userInfo = userService.getCurrentUser();
        // Stays null unless a signed-in check is needed. That happens only when there is a current
        // user, the user has not yet signed, and sign is true. An already-signed user gets a plain
        // info request.
        HashMap<String, Object> params = null;
        if (userInfo != null && !userInfo.getIsSign() && sign) {
            params = new HashMap<String, Object>();
            params.put("sign", true);
        }
        RenlaVanApi.requestPointsInfo(params, new AutoParserHttpResponseListener<EarnIntegralVo>(){
            @Override
            public void onSuccess(EarnIntegralVo earnIntegralVo) {
                if(null!=earnIntegralVo){
                    if (userInfo!=null){
                        // Assumes the response carries a user object. Its sign flag replaces the
                        // local one so the next call does not ask to sign again.
                        userInfo.setIsSign(earnIntegralVo.getUser().getIsSign());
                        // Persists the updated user so later reads of the cached user see the new
                        // sign state.
                        SharePerferenceHelper.saveObject("USERINFO",userInfo);
                    }
                    // A null result leaves the activity's views untouched.
                    EarnIntegralController.this.activity.initViewData(earnIntegralVo);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The base handling runs first, then the dialog is closed so the screen does not
                // stay blocked.
                super.onErrorResponse(error);
                activity.getProgressDialog().dismiss();
            }

            @Override
            public void onFailed(ResponseMessageBean msgBean) {
                super.onFailed(msgBean);
                activity.getProgressDialog().dismiss();
            }
        });
    }

}
