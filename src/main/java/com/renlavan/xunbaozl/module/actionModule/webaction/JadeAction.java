/*
 * Hands a URL to a separate installed app. If that app's package is found, its splash activity is
 * started with the URL in the extras under the key xbzl. If the package lookup throws, the app's
 * download page opens in a browser instead. An empty URL does nothing.
 */
package com.renlavan.xunbaozl.module.actionModule.webaction;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlavan.xunbaozl.module.actionModule.BaseAction;

public class JadeAction extends BaseAction {

    private String jumpUrl;

    /**
     * Keeps its own copy of the URL and uses the context-only base constructor, so the base action
     * is not given the URL.
     */
    public JadeAction(Context context, String url){
        super(context);
        this.jumpUrl = url;
    }

    @Override
    public void execute() {
        if(!TextUtils.isEmpty(jumpUrl)){
            try {
                // The lookup serves only as an installed check and its result is discarded. A
                // missing package throws NameNotFoundException, which selects the download branch.
                getContext().getPackageManager().getPackageInfo("icangyu.jade", PackageManager.GET_ACTIVITIES);
                ComponentName name = new ComponentName("icangyu.jade", "icangyu.jade.activities.SplashActivity");
                Intent intent = new Intent();
                intent.setComponent(name);
                Bundle bundle = new Bundle();
                bundle.putString("xbzl", jumpUrl);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            } catch (PackageManager.NameNotFoundException e) {
                // 跳转到APP下载页面
                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=icangyu.jade");
                Intent intentOutWeb = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intentOutWeb);
            }
        }
    }
}
