/*
 * Shows another user's verification info and description. initData fills the texts and hides the
 * whole view when the verification info is empty. If there is a description, the whole view
 * becomes clickable and opens UserIntrActivity. If there is none, the description parts are hidden
 * and the verification text goes into a collapsible short field that iv_more toggles. The Integer
 * tag on iv_more holds that state, 0 for collapsed and 1 for expanded.
 */
package com.renlavan.usermodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.interfac.IRefresh;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.activity.UserIntrActivity;

public class OtherUserIntrView extends FrameLayout implements IInit<UserInfo>, IRefresh, View.OnClickListener {
    private TextView tv_verifiedInfo;
    private TextView tv_des;
    private TextView tv_more_intr;
    private TextView tv_shortIntr;
    private ImageView iv_description_img;
    private ImageView iv_more;

    private UserInfo userInfo;


    public OtherUserIntrView(Context context) {
        super(context);
        init();
    }

    public OtherUserIntrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void init() {
        // Inflates with this view as the parent, so the findViewById calls below find the layout's
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.otheruser_intr_view, this);
        tv_verifiedInfo = (TextView) findViewById(R.id.tv_verifiedInfo);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_shortIntr = (TextView) findViewById(R.id.tv_shortIntr);
        tv_more_intr = (TextView) findViewById(R.id.tv_more_intr);
        iv_description_img = (ImageView) findViewById(R.id.iv_description_img);
        iv_more = (ImageView) findViewById(R.id.iv_more);
    }

    @Override
    public void initData(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Line breaks are removed before the verification info is shown.
        tv_verifiedInfo.setText(userInfo.getVerifiedInfo().replace("\n", ""));
        tv_des.setText(userInfo.getDes());

        if (StringUtils.isEmpty(userInfo.getVerifiedInfo())) {
            setVisibility(View.GONE);
        } else {


            setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(userInfo.getDes())) {
                tv_more_intr.setVisibility(View.GONE);
                ((ViewGroup)iv_description_img.getParent()).setVisibility(View.GONE);

                // The collapsed state starts here, with a down arrow and tag 0 that onClick reads.
                initShortIntr(userInfo.getVerifiedInfo());
                iv_more.setImageResource(R.drawable.mylocal_arrow_down);
                iv_more.setTag(new Integer(0));
                iv_more.setOnClickListener(this);

            } else {
                // Only this branch registers the view itself, so onClick sees v == this only when
                // there is a description.
                setOnClickListener(this);
            }
        }
    }

    private void initShortIntr(String verifiedInfo) {
        tv_shortIntr.setVisibility(View.VISIBLE);
        tv_shortIntr.setText(verifiedInfo);
        // Compares the text's single-line pixel width with the screen width minus 20dp. For
        // example, with a 1000px screen and 20dp = 40px, width is 960. Text measuring 2100 gives
        // about 2.19, so it is clipped to 2 lines and the arrow stays. Text measuring 1800 gives
        // 1.875, so the arrow is hidden and the lines are unlimited.
        float holeWidth = tv_shortIntr.getPaint().measureText(verifiedInfo);
        int dp20 = DisplayUtils.dip2px(getContext(), 20);
        float width = (float)DisplayUtils.getOutMetrics(getContext()).widthPixels - dp20;
        if (holeWidth / width > 2) {
            tv_shortIntr.setMaxLines(2);
        } else {
            iv_more.setVisibility(View.GONE);
            tv_shortIntr.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * Does nothing. Content changes only through initData.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            StatisticsApi.clickableApi("myPage", 2001);
            if (userInfo != null) {
                UserIntrActivity.toThisActivity(getContext(), userInfo);
            }
        } else if (v == iv_more) {
            // A null or 0 tag expands the text and sets the tag to 1. Any other value collapses
            // the text to 2 lines and sets the tag back to 0.
            if (iv_more.getTag() == null || ((Integer)iv_more.getTag()) == 0) {
                iv_more.setImageResource(R.drawable.mylocal_arrow_up);
                tv_shortIntr.setMaxLines(Integer.MAX_VALUE);
                iv_more.setTag(new Integer(1));
                tv_shortIntr.invalidate();
            }  else {
                iv_more.setImageResource(R.drawable.mylocal_arrow_down);
                tv_shortIntr.setMaxLines(2);
                iv_more.setTag(new Integer(0));
                tv_shortIntr.invalidate();
            }
        }
    }
}
