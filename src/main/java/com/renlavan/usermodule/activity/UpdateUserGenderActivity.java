/*
 * Lets the user pick male or female and saves the choice through UpdateUserGenderController. The
 * checkmarks start from the sex field of the serialized "user" extra. Saving sends the user's id
 * and the selection with the gender message code, and saving with no selection just finishes.
 */
package com.renlavan.usermodule.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.controller.UpdateUserGenderController;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserGenderActivity extends ToolbarActivity implements View.OnClickListener {

	private static final String SELECT = "2";  //没选择的时候的值
	private static final String MAN = "0";  //男的值
	private static final String WOMEN = "1";  //女的值
	
	UserInfo userInfo;

	private LinearLayout ll_man = null;
	private LinearLayout ll_women = null;
	private ImageView iv_checkman = null;
	private ImageView iv_checkwomen = null;
	
	private UpdateUserGenderController controller = null;
	
	/**
	 * Stays null until a tap on either row. If the saved sex is already male or female and nothing
	 * is tapped, save just finishes.
	 */
	private String checked = null;
	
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
		userInfo = (UserInfo) getIntent().getExtras().getSerializable("user");
		// tags and listeners must be in place before performClick
		afterInit();
		// getSex must be non-null here. Any value other than "0" or "1" triggers a click on the
		// male row, so checked becomes "0"; for example, a stored "2" saves as male.
		if(userInfo.getSex().equals(MAN)){
			iv_checkman.setVisibility(View.VISIBLE);
		}
		else if(userInfo.getSex().equals(WOMEN)){
			iv_checkwomen.setVisibility(View.VISIBLE);
		}else{
			ll_man.performClick();
		}
	}

	public void afterInit() {
		// The tags 0 and 1 select the onClick branches, and their numbers match the MAN and WOMEN
		// strings.
		ll_man.setTag(0);
		ll_women.setTag(1);
		ll_man.setOnClickListener(this);
		ll_women.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The cast needs an Integer tag, so only views tagged in afterInit can use this listener.
		int tag = (Integer) v.getTag();
		switch (tag) {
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
		default:
			break;
		}
		
	}

	private void save(){
		// With no choice made there is nothing to send, so the screen closes without a request.
		if(checked == null){
			finish();
		}else{
			String id = userInfo.getId();
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("id", id);
			paramMap.put("sex", checked);
			// The message code is passed along with the parameters.
			controller.updateGender(CommonMessageCode.UI_MYLOCAL_UPDATE_USER_GENDER, paramMap);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_common_save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_save) {
			save();
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the controller created in initUI.
		controller.onDestroy();
	}
}
