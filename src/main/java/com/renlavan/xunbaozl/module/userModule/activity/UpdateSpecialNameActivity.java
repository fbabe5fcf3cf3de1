/*
 * Edits the personal signature. initData fills the field from the "userId" and "signature" extras.
 * The save menu item sends the text through UserApi.updataUserSignature behind a progress dialog
 * and finishes when the listener replies. Back returns the starting signature as RESULT_OK under
 * "signature", the key UserInfoActivity reads for request code 2.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.http.HttpListener;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.module.userModule.controller.UpdateSpecialNameController;

/**
 * 修改个人签名
 */
public class UpdateSpecialNameActivity extends ToolbarActivity {

	private final String MODIFYSUCCESS = "修改成功";
	private EditText et_specialname = null;
	private ImageView iv_back = null;
	private UpdateSpecialNameController controller = null;
	private String userId = null;
	public UserInfo userinfoData = null;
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
		if (signature != null) {
			// Puts the cursor at the end. This is skipped for a missing signature, because
			// length() on null would throw.
			et_specialname.setSelection(signature.length());
		}
	}

	public void onBackPressed() {
		Intent intentUserInfo = new Intent();
		intentUserInfo.putExtra("signature", signature);
		setResult(Activity.RESULT_OK, intentUserInfo);
		finish();
	};

	private void save() {
		// The dialog is shown before validation, so each branch must dismiss it: the listener does
		// so on reply, and the else branch does so at once.
		getProgressDialog().show();
		String specialname = et_specialname.getText().toString();
		// getText().toString() does not return null, so the real check is length. Up to 25
		// characters is sent, including empty text, while 26 shows the too-long tip.
		if (specialname != null && specialname.length() < 26) {
			// Reads the field again; this is the same text just checked as specialname.
			UserApi.updataUserSignature(et_specialname.getText().toString(), new HttpListener() {
				public void onHttpResult(Object data) {
					getProgressDialog().dismiss();
					finish();
				}
			});
		} else {
			getProgressDialog().dismiss();
			Toast.makeText(this, getResources().getText(R.string.specialname_too_long_tip), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The controller is created by initUI through initController.
		controller.onDestroy();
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

}
