/*
 * Shows a not-logged-in screen with a login button and a message line. The button starts an
 * activity through IntentManager. The message comes from the "textInfo" string in the fragment
 * arguments or from direct setTextInfo calls. initContent wires the button and finds tvMsg in the
 * inherited view, and initData sends the arguments through the Bundle overload into the String
 * overload.
 */
package com.renlavan.dynamicmodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.dynamicmodule.R;
import com.renlavan.twbase.fragment.BaseFragment;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.utils.LogUtils;

public class LoginFragment extends BaseFragment {
    private static final String TAG = LoginFragment.class.getSimpleName();

    private TextView tvMsg;
    private String   textInfo;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.tab_no_login, null);
    }

    @Override
    public void initContent() {
        LogUtils.i(TAG, "initContent().");
        super.initContent();

        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.toStartActivity(getContext());
            }
        });
        tvMsg = (TextView)view.findViewById(R.id.tv_msg);
    }

    @Override
    public void initData() {
        LogUtils.i(TAG, "initData().");
        super.initData();
        // getArguments() can be null here, in which case the Bundle overload changes nothing.
        setTextInfo(getArguments());
    }

    public void setTextInfo(String info) {
        LogUtils.i(TAG, "setTextInfo().String:" + info);
        textInfo = info;
        // tvMsg stays null until initContent has run, so an earlier call only records the text in
        // textInfo.
        if (tvMsg != null) {
            tvMsg.setText(textInfo);
        }
    }

    public void setTextInfo(Bundle info) {
        LogUtils.i(TAG, "setTextInfo().Bundle:" + info);
        // A null Bundle leaves the current text alone, but a Bundle without the "textInfo" key
        // passes null on, which empties the shown text.
        if (info != null) {
            setTextInfo(info.getString("textInfo"));
        }
    }

}
