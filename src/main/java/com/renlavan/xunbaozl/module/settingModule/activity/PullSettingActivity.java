/*
 * A settings screen with five switches, one per notification type, sent to the server as like,
 * interested, remind, reply and replyUser. initUI tags the switches 1 to 5 and registers this
 * activity as their shared listener. initData requests the current settings and shows a progress
 * dialog until the success callback fills the switches. The server value is inverted for display:
 * 1 shows a switch off and any other value shows it on. Each toggle sends its type with seen 0
 * when checked or 1 when unchecked, matching that inversion.
 */
package com.renlavan.xunbaozl.module.settingModule.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.model.PullVO;
import com.renlavan.twbase.ui.CheckSwitchButton;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;

public class PullSettingActivity extends ToolbarActivity implements CompoundButton.OnCheckedChangeListener{

    private CheckSwitchButton ll_pull_like;
    private CheckSwitchButton ll_pull_focus;
    private CheckSwitchButton ll_pull_comment;
    private CheckSwitchButton ll_pull_reply;
    private CheckSwitchButton ll_pull_refer;
    private PullVO mPullVO;


    public static void toThisActivity(Context context){
        Intent intent = new Intent(context,PullSettingActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_pullsetting);
    }

    @Override
    public void initUI() {
        ll_pull_like = (CheckSwitchButton) findViewById(R.id.ll_pull_like);
        ll_pull_focus = (CheckSwitchButton) findViewById(R.id.ll_pull_focus);
        ll_pull_comment = (CheckSwitchButton) findViewById(R.id.ll_pull_comment);
        ll_pull_reply = (CheckSwitchButton) findViewById(R.id.ll_pull_reply);
        ll_pull_refer = (CheckSwitchButton) findViewById(R.id.ll_pull_refer);


        // onCheckedChanged uses these tags to pick the type string, so changing a number here
        // requires changing the matching case.
        ll_pull_like.setTag(1);
        ll_pull_focus.setTag(2);
        ll_pull_comment.setTag(3);
        ll_pull_reply.setTag(4);
        ll_pull_refer.setTag(5);

        ll_pull_like.setOnCheckedChangeListener(this);
        ll_pull_focus.setOnCheckedChangeListener(this);
        ll_pull_comment.setOnCheckedChangeListener(this);
        ll_pull_reply.setOnCheckedChangeListener(this);
        ll_pull_refer.setOnCheckedChangeListener(this);

    }

    @Override
    public void initData() {
        initPullSetting();

        // The dialog is dismissed in the success callback of initPullSetting.
        getProgressDialog().show();

    }
    private void initPullSetting() {
        RenlaVanApi.initPullSetting(new AutoParserHttpResponseListener<PullVO>(){
            @Override
            public void onSuccess(PullVO pullVO) {
                mPullVO = pullVO ;
                initPullSettingView();
                getProgressDialog().dismiss();
            }
        });
    }

    /**
     * Only 1 maps to true; 0, 2 and -1 all give false.
     */
    private boolean intToBoolean(int num){
        boolean flag = false;
        if(num == 1){
            flag = true;
        }
        return flag;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // seen inverts isChecked: a checked switch sends 0 and an unchecked one sends 1.
        int seen = 0;
        String currentType = null;

        if(isChecked == false){
            seen = 1;
        }
        getProgressDialog().show();

        // The tag selects the server type. For example, turning the comment switch (tag 3) off
        // sends ("remind", 1).
        switch ((Integer)buttonView.getTag()){
            case 1 : {
                currentType = "like" ;

                break;
            }
            case 2 :{
                currentType = "interested" ;

                break;
            }
            case 3 : {
                currentType = "remind" ;

                break;
            }
            case 4 : {
                currentType = "reply" ;

                break;
            }
            case 5 : {
                currentType = "replyUser" ;

                break;
            }
            default:break;
        }
        RenlaVanApi.UpdatePullSetting(currentType, seen, new AutoParserHttpResponseListener<PullVO>(){
            @Override
            public void onSuccess(PullVO pullVO) {
                // The returned settings are not read; the response only closes the dialog.
                getProgressDialog().dismiss();
            }
        });
    }
    private void initPullSettingView() {
        // If the response parsed to null, the switches keep their layout defaults.
        if(mPullVO != null){
            // For example, like = 1 makes intToBoolean true, so the switch is unchecked; like = 0
            // leaves it checked.
            ll_pull_like.setChecked(!intToBoolean(mPullVO.getLike()));
            ll_pull_focus.setChecked(!intToBoolean(mPullVO.getInterested()));
            ll_pull_comment.setChecked(!intToBoolean(mPullVO.getRemind()));
            ll_pull_reply.setChecked(!intToBoolean(mPullVO.getReply()));
            ll_pull_refer.setChecked(!intToBoolean(mPullVO.getReplyUser()));
        }
    }
}
