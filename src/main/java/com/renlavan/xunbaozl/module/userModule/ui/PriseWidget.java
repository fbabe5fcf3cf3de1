/*
 * A praise button with a count for a user's page. refresh loads a UserInfo, picks the icon from
 * its praised flag and installs a click listener. A click shows a progress dialog and calls
 * praise, which posts through RenlaVanApi and on success calls praised to switch the icon, mark
 * the user and raise the shown count. The ll_praise tag holding "click" is what blocks further
 * praise requests.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.dialog.ProgressDialog;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.statistics.TalkingDataStatistics;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;

public class PriseWidget extends LinearLayout  {

    private TextView tv_praise_count;
    private ImageView iv_praise;
    private LinearLayout ll_praise;
    private ProgressDialog progressDialog;
    private UserInfo userInfo;

    public PriseWidget(Context context) {
        super(context);
        init();
    }

    public PriseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PriseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.widget_mylocal_prise,this);
        initContent();
    }



    /**
     * Must run after the layout is inflated, because it looks up the views by id; the dialog is
     * created once and reused for every request.
     */
    public void initContent(){
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setIsFirst(false);
        iv_praise = (ImageView)findViewById(R.id.iv_praise);
        ll_praise = (LinearLayout)findViewById(R.id.ll_praise);
        tv_praise_count = (TextView)findViewById(R.id.tv_praise_count);

    }

    public void refresh(final UserInfo userInfo) {
        if(userInfo != null) {
            this.userInfo = userInfo;
            // Praised 0 means not yet praised: plain icon and no tag, so clicks go through; any
            // other value shows the white icon and sets the blocking tag.
            if (userInfo.getPraised() == 0) {
                iv_praise.setImageDrawable(getResources().getDrawable(R.drawable.mylocal_support));
                ll_praise.setTag(null);
            } else {
                iv_praise.setImageDrawable(getResources().getDrawable(R.drawable.mylocal_support_white));
                ll_praise.setTag("click");

            }

            // Each refresh replaces the listener with a new one that captures the userInfo passed
            // in this call.
            ll_praise.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The "click" tag is the already-praised flag. The progress dialog stays up
                    // until the request ends.
                    if(ll_praise.getTag() == null || (!ll_praise.getTag().equals("click"))) {
                        progressDialog.show();
                        praise(userInfo.getId());
                    }
                }
            });
            tv_praise_count.setText(StringUtils.convertCount(userInfo.getPraiseCount()));
        }
    }

    /**
     * Only onSuccess and onFinal are overridden here, so other outcomes fall to
     * DefaultHttpResponseHandler; onFinal closes the progress dialog after any answer.
     */
    public void praise(final String userId) {
        RenlaVanApi.praise(userId, new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                TalkingDataStatistics.onEvent("myPage", 2000);
                praised();
                ToastUtil.showToast("点赞成功");
            }

            @Override
            public void onFinal() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Can also be called directly to show the praised state; it updates userInfo only once refresh
     * has stored one.
     */
    public void praised() {
        progressDialog.dismiss();
        iv_praise.setImageDrawable(getResources().getDrawable(R.drawable.mylocal_support_white));
        ll_praise.setTag("click");
        if (userInfo!= null) {
            userInfo.setPraised(1);
            // The stored praise count is left as is and only the display adds one, e.g. a stored 9
            // is shown as the converted form of 10.
            tv_praise_count.setText(StringUtils.convertCount(userInfo.getPraiseCount()+1));
        }
    }
}
