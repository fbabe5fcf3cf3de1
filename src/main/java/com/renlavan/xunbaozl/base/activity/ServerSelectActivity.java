/*
 * Lets the user pick the API base URL and the web base URL, either from preset buttons or by
 * typing one in. Preset buttons set the UrlConstant field in memory at once, save the host and
 * path under "server_url" or "server_web_url", and close the screen. The typed API address is
 * saved only after the confirmation dialog, while the typed web address is saved before the dialog
 * is shown. Each success toast tells the user the change applies after a restart.
 */
package com.renlavan.xunbaozl.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;

public class ServerSelectActivity extends BaseActivity{
    private Button bt1;
    private Button bt2;
    private Button bt3;
    private Button bt4;
    private EditText url4;

    public static void toThisAvctivity(Context context){
        Intent intent = new Intent(context,ServerSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_select);
        init();
    }

    private void init(){
        ((TextView)findViewById(R.id.tv_cur)).setText("当前服务器：" + UrlConstant.BASEURL);
        ((TextView)findViewById(R.id.tv_cur_web)).setText("当前web服务器：" + UrlConstant.WEBURL);
        bt1 = ((Button)findViewById(R.id.bt1));
        bt2 = ((Button)findViewById(R.id.bt2));
        bt3 = ((Button)findViewById(R.id.bt3));
        url4 = ((EditText)findViewById(R.id.url4));
        bt4 = ((Button)findViewById(R.id.bt4));
        // The field starts with the current base URL, scheme included; bt4 strips that scheme
        // again before saving.
        url4.setText(UrlConstant.BASEURL);
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlConstant.BASEURL = "http://api.treasure-app.example/v2/";
                SharePerferenceHelper.saveString("server_url","api.treasure-app.example/v2/");
                ToastUtil.showToast("修改成功，重启后生效");
                finish();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlConstant.BASEURL = "http://10.0.0.213:8080/";
                SharePerferenceHelper.saveString("server_url","10.0.0.213:8080/");
                ToastUtil.showToast("修改成功，重启后生效");
                finish();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlConstant.BASEURL = "http://10.0.0.215:8080/";
                SharePerferenceHelper.saveString("server_url","10.0.0.215:8080/");
                ToastUtil.showToast("修改成功，重启后生效");
                finish();
            }
        });
        bt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = url4.getText().toString();
                if(url4.getText().toString().contains("http://"))
                    url = url.replace("http://","");
                // The value is saved only when the dialog is confirmed. UrlConstant.BASEURL itself
                // is not updated here, unlike the preset buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(ServerSelectActivity.this);
                builder.setMessage("http://" + url);
                builder.setTitle("确认地址");
                // A separate copy is needed because url is reassigned above and so cannot be
                // captured by the inner listener.
                String finalUrl = url;
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog has no negative button; if it is dismissed any other way,
                        // nothing is saved.
                        dialog.dismiss();
                        SharePerferenceHelper.saveString("server_url",finalUrl);
                        ToastUtil.showToast("修改成功，重启后生效" + "http://" + finalUrl);
                        finish();
                    }
                });
                builder.show();

            }
        });

        findViewById(R.id.web_bt1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web presets mirror the API presets, storing under "server_web_url" without
                // the scheme.
                UrlConstant.WEBURL = "http://m2.treasure-app.example/";
                SharePerferenceHelper.saveString("server_web_url","m2.treasure-app.example/");
                ToastUtil.showToast("修改成功，重启后生效");
                finish();
            }
        });

        findViewById(R.id.web_bt2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlConstant.WEBURL = "http://10.0.0.254/";
                SharePerferenceHelper.saveString("server_web_url","10.0.0.254/");
                ToastUtil.showToast("修改成功，重启后生效");
                finish();
            }
        });

        ((EditText)findViewById(R.id.web_et)).setText(UrlConstant.WEBURL);


        findViewById(R.id.web_bt3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the API entry, the text is saved as typed, scheme and all, before the
                // dialog appears, and UrlConstant.WEBURL is not changed. Confirming only
                // dismisses, shows a toast and closes, so the value stays saved even if the dialog
                // is dismissed.
                SharePerferenceHelper.saveString("server_web_url",((EditText)ServerSelectActivity.this.findViewById(R.id.web_et)).getText().toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(ServerSelectActivity.this);
                // The field is read again on each use rather than kept in a variable, so the
                // dialog and the toast both show the text as it is at that moment.
                builder.setMessage(((EditText)ServerSelectActivity.this.findViewById(R.id.web_et)).getText().toString());
                builder.setTitle("确认地址");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtil.showToast("修改成功，重启后生效" + ((EditText)ServerSelectActivity.this.findViewById(R.id.web_et)).getText().toString());
                        finish();
                    }
                });
                builder.show();
            }
        });
    }

}
