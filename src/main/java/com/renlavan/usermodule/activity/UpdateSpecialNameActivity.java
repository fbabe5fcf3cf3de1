/*
 * Lets the user edit a signature that arrives in the intent and save it from the toolbar's save
 * item. initData fills the edit field that initUI found, so it depends on initUI having run first.
 * Saving checks the length and sends the text through UserApi, finishing once the listener fires.
 * Back returns the signature field as an OK result.
 */
package com.renlavan.usermodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.controller.UpdateSpecialNameController;

public class UpdateSpecialNameActivity extends ToolbarActivity {

	private final String MODIFYSUCCESS = "修改成功";

	private EditText et_specialname = null;
	private ImageView iv_back = null;

	private UpdateSpecialNameController controller = null;

	private String userId = null;
	public UserInfo userinfoData = null;

	/**
	 * Filled from the intent in initData. onBackPressed returns this value, and nothing in this
	 * class reassigns it afterward.
	 */
	public String signature = null;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_updatespecialname);
	}

	public void initController() {
		controller = new UpdateSpecialNameController(this);
	}

	@Override
	public void initUI() {
		initController();
		et_specialname = (EditText) findViewById(R.id.et_specialname);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		signature = intent.getStringExtra("signature");
		et_specialname.setText(signature);
		// Puts the cursor after the last character; the guard skips this when the extra was
		// absent.
		if( signature != null)
			et_specialname.setSelection(signature.length());
	}

	@Override
	public void onBackPressed() {
		Intent intentUserInfo = new Intent();
		intentUserInfo.putExtra("signature", signature);
		setResult(Activity.RESULT_OK, intentUserInfo);
		finish();
	}

	private void save(){
		getProgressDialog().show();
		String specailname = et_specialname.getText().toString();
		// Text of 26 or more characters is rejected, so at most 25 are sent; for example, 26
		// characters dismisses the dialog and shows the too-long tip without a request.
		if(specailname == null || specailname.length()>=26){
			getProgressDialog().dismiss();
			Toast.makeText(this, getResources().getText(R.string.specialname_too_long_tip), Toast.LENGTH_SHORT).show();
		}else {
			// The listener dismisses the dialog and finishes whatever data it receives, without
			// setting a result.
			UserApi.updataUserSignature(et_specialname.getText().toString(), new HttpListener() {
				@Override
				public void onHttpResult(Object data) {
					getProgressDialog().dismiss();
					finish();
				}
			});
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the controller created in initUI together with the activity.
		controller.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_common_save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_save) {
			save();
		}
		// Every menu item is reported as handled, not only save.
		return true;
	}
}
