/*
 * Turns a Volley request failure into a short Chinese toast and then closes the progress dialog
 * passed to the constructor, if there is one. The toast uses the application instance as its
 * context, so no activity reference is needed. An instance built with the no-argument constructor
 * only shows the toast.
 */
package com.renlavan.xunbaozl.listener;

import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.base.dialog.ProgressDialog;

/**
 *
 * @description 侦听网络请求错误
 *
 */
public class DefaultErrorListener implements Response.ErrorListener{
    private ProgressDialog progressDialog = null;

    public DefaultErrorListener(){}
    public DefaultErrorListener(ProgressDialog progressDialog){
        this.progressDialog = progressDialog;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
        String alert;
        // NoConnectionError extends NetworkError in Volley, so it must be tested first or its own
        // message would never be chosen.
        if(error instanceof TimeoutError){
            alert="请求超时";
        }else if(error instanceof NoConnectionError){
            alert="无法连接";
        }else if(error instanceof NetworkError){
            alert="网络出现问题";
        }else if(error instanceof  ServerError){
            alert="服务器繁忙";
        }else{
            alert="请求失败";
        }
        Toast.makeText(RenlaVanApplication.getInstance(), alert, Toast.LENGTH_SHORT).show();
        // The isShowing check skips a dialog that is already closed; a null dialog is skipped too.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
	}
	
}
