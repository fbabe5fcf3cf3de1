/*
 * Lets the user pick one of two genders for the UserInfo passed under "user". Tapping a row
 * updates the two check marks and records the code in checked. The save item sends id and checked
 * to controller.updateGender with code 413, or simply finishes if nothing was tapped. Row tags and
 * click listeners are attached in afterInit, at the end of initData.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.module.userModule.controller.UpdateUserGenderController;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserGenderActivity extends ToolbarActivity implements View.OnClickListener {

	private LinearLayout ll_man;
	private LinearLayout ll_women;
	private ImageView iv_checkman;
	private ImageView iv_checkwomen;
	/**
	 * These are the same codes UserInfoActivity maps to labels, where "2" shows the prompt.
	 */
	private static final String MAN = "0";
	private static final String WOMEN = "1";
	private static final String SELECT = "2";
	private UpdateUserGenderController controller = null;
	private String checked;
	UserInfo userInfo;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_updateusergender);
	}

	public void initController() {
		controller = new UpdateUserGenderController(this);
	}

	@Override
	public void initUI() {
		initController();
		ll_man = (LinearLayout) findViewById(R.id.ll_man);
		ll_women = (LinearLayout) findViewById(R.id.ll_women);
		iv_checkman = (ImageView) findViewById(R.id.iv_checkman);
		iv_checkwomen = (ImageView) findViewById(R.id.iv_checkwomen);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		userInfo = (UserInfo) bundle.getSerializable("user");
		// The extra must be present and getSex() non-null, or this throws.
		String sex = userInfo.getSex();
		// This only shows the stored choice. checked stays null until a row is tapped.
		if (sex.equals(MAN)) {
			iv_checkman.setVisibility(View.VISIBLE);
		} else if (sex.equals(WOMEN)) {
			iv_checkwomen.setVisibility(View.VISIBLE);
		} else {
			// Runs before afterInit attaches listeners, so no onClick is invoked here and checked
			// stays null.
			ll_man.performClick();
		}

		afterInit();
	}

	public void afterInit() {
		// onClick switches on these tags: 0 is the man row and 1 is the woman row.
		ll_man.setTag(0);
		ll_women.setTag(1);
		ll_man.setOnClickListener(this);
		ll_women.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Unboxes the tag. Only the two rows tagged in afterInit use this listener.
		switch ((Integer) v.getTag()) {
		case 0:
			iv_checkman.setVisibility(View.VISIBLE);
			iv_checkwomen.setVisibility(View.INVISIBLE);
			checked = MAN;
			break;

		case 1:
			iv_checkman.setVisibility(View.INVISIBLE);
			iv_checkwomen.setVisibility(View.VISIBLE);
			checked = WOMEN;
			break;
		}
	}

	private void save() {

		// Null means no row was tapped since opening, so the screen closes without a request.
		if (checked == null) {
			finish();
		} else {
			String id = userInfo.getId();
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("id", id);
			paramMap.put("sex", checked);
			// Code 413 is passed through to the controller unchanged.
			controller.updateGender(413, paramMap);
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
		// The controller is created in initUI.
		controller.onDestroy();
	}

}
