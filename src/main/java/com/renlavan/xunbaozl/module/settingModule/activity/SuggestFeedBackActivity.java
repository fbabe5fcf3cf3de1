/*
 * Collects name, contact and feedback text from three fields and, when the save menu item is
 * pressed, posts them through SettingApi.suggestFeedBack. Non-empty feedback text is the only
 * requirement; name and contact may be blank. On a successful response the handler posts
 * OPINION_FEED to the UIHandler obtained from ServiceLocator, and onSynCalled handles that id
 * because initData registered it. The registration lasts from initData until onDestroy.
 */
package com.renlavan.xunbaozl.module.settingModule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback form. The save action sends it. Success arrives as sync id OPINION_FEED, which shows a
 * toast and closes the screen.
 */
public class SuggestFeedBackActivity extends ToolbarActivity implements ISynCallback {
    private EditText etName;
    private EditText etContact;
    private EditText etContent;

    /**
     * Hold the values last read by send; each press reads the fields again and overwrites them.
     */
    private String name;
    private String contact_Number;
    private String feedContent;

    public static void toThisActivity(Context context) {
        Intent intent = new Intent(context, SuggestFeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.suggest_feedback);
    }

    @Override
    public void initUI() {
        etName = (EditText) findViewById(R.id.name_or_nick);
        etContact = (EditText) findViewById(R.id.contact_way);
        etContent = (EditText) findViewById(R.id.feedback_content);
    }

    @Override
    public void initData() {
        // OPINION_FEED must match the id posted in send's onSuccess and the id discharged in onDestroy.
        uiHandler.registerCallback(this,CommonMessageCode.OPINION_FEED);
    }

    @Override
    public void onSynCalled(int syncId, SyncParam params) {
        // Any id other than OPINION_FEED is shown as a failed send, and the screen stays open.
        if(syncId==CommonMessageCode.OPINION_FEED){
            Toast.makeText(this,"发送完成",Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this,"发送失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.dischargeCallback(this,CommonMessageCode.OPINION_FEED);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates the shared save menu, whose action_save item triggers send.
        getMenuInflater().inflate(R.menu.menu_common_save,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle presses on the action bar items
        switch (menuItem.getItemId()) {
            case R.id.action_save:
                send();
                break;
        }
        // Reports every item as handled, whether or not it is action_save.
        return true;
    }

    private void send() {
        Map<String, Object> opinion = new HashMap<String, Object>();
        name = etName.getText().toString();
        opinion.put("nickname", name);
        contact_Number = etContact.getText().toString();
        opinion.put("contactContext", contact_Number);
        feedContent = etContent.getText().toString();
        opinion.put("context", feedContent);
        // Only empty feedback text blocks the request. For example, blank name and contact with
        // the text "slow loading" is still sent, while a filled name with empty text shows a toast
        // and sends nothing.
        if (!StringUtils.isEmpty(feedContent)) {
            SettingApi.suggestFeedBack(name,contact_Number,feedContent,new DefaultHttpResponseHandler() {
                @Override
                public void onSuccess(String data) {
                    // Posts with null params; onSynCalled never reads params, so the null is never
                    // dereferenced.
                    ServiceLocator.GetInstance().getInstance(UIHandler.class).postCallback(CommonMessageCode.OPINION_FEED, null);
                }
            });
        } else {
            ToastUtil.showToast("请完善信息");
        }
    }
}
