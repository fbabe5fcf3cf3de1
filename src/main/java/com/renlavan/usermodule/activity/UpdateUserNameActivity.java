/*
 * Lets the user edit a nickname. initData fills the field from the "userId" and "nick" extras. The
 * save menu item validates the text and sends it through UserApi.updataUserName, and the activity
 * finishes when the HTTP listener replies. Pressing back returns the nick from initData to the
 * caller as RESULT_OK under the "nick" key. The controller is created in initUI and released in
 * onDestroy.
 */
package com.renlavan.usermodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.renlavan.usermodule.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.controller.UpdateUserNameController;

/**
 * 修改昵称
 */
public class UpdateUserNameActivity extends ToolbarActivity {

	private final String MODIFYSUCCESS = "修改成功";
	private EditText et_username = null;
	private UpdateUserNameController controller = null;
	private String userId = null;
	public UserInfo userinfoData = null;
	public String nick = null;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_updateusername);
	}

	public void initController() {
		controller = new UpdateUserNameController(this);
	}

	@Override
	public void initUI() {
		initController();
		et_username = (EditText) findViewById(R.id.et_username);

	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Expects a Bundle holding "userId" and "nick", which is what UserInfoActivity puts in
		// when it starts this screen.
		userId = bundle.getString("userId");
		nick = bundle.getString("nick");
		et_username.setText(nick);
		// Moves the cursor after the last character. It is skipped when no nick was passed,
		// because calling length() on null would throw.
		if (nick != null) {
			et_username.setSelection(nick.length());
		}
	}

	public void onBackPressed() {
		Intent intentUserInfo = new Intent();
		// Sends back the nick read in initData; save() never changes this field.
		intentUserInfo.putExtra("nick", nick);
		setResult(Activity.RESULT_OK, intentUserInfo);
		finish();
	};


	public void save() {
		String userName = et_username.getText().toString();
		if (!StringUtils.isEmpty(userName)) {
			// Accepts 1 to 10 characters. "abc" is sent, while an 11-character name shows the
			// length tip. Empty text is caught by the outer check.
			if (userName.length() < 11) {
				StatisticsApi.clickableApi("editPage", 2000);
				UserApi.updataUserName(userId, userName, new HttpListener() {
					public void onHttpResult(Object data) {
						
						// Closes the screen whatever the response data holds.
						finish();
					}
				});

			} else {
				Toast.makeText(this, getString(R.string.nick_length_tip), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, getString(R.string.nick_empty_tip), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_common_save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_save:
			save();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Relies on initUI having created the controller; it would be null otherwise.
		controller.onDestroy();
	}

}
