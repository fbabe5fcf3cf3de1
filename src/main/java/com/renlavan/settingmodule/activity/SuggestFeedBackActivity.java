/*
 * Collects a name, a contact and feedback text from three input fields and, when the save menu
 * item is tapped, sends them to the server through the Retrofit API. The request runs on the IO
 * scheduler and its result comes back on the main thread, where the progress dialog is closed and
 * a toast reports success or failure.
 */
package com.renlavan.settingmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.renlavan.twbase.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SuggestFeedBackActivity extends ToolbarActivity{
	
	/**
	 * Starts the screen from any context; no extras are passed, so the form always opens empty.
	 */
	public static void toThisActivity(Context context){
		Intent intent = new Intent(context,SuggestFeedBackActivity.class);
		context.startActivity(intent);
	}

	private EditText etName;
	
	private EditText etContact;
	
	private EditText etContent;
	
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
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_common_save,menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == R.id.action_save){
			send();
		}
		return true;
	}

	private void send() {
		String name = etName.getText().toString();
		String contact_Number = etContact.getText().toString();
		String feedContent = etContent.getText().toString();
		// Name and contact may be blank; only empty feedback text blocks the request, and it shows
		// a toast instead.
		if(!StringUtils.isEmpty(feedContent)){
			getProgressDialog().show(true);
			// subscribeOn moves the network call off the UI thread, and observeOn brings the
			// callbacks back to the main thread, which the dialog and toast calls need.
			RetrofitHelper.getApi().suggestFeedBack(name, contact_Number, feedContent).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>(){
				
						@Override
						public void onCompleted() {
						
						}

						@Override
						public void onError(Throwable e) {
							Log.e("SuggestFeedBackActivity","suggestFeedBack onError.",e);
							getProgressDialog().dismiss();
							ToastUtil.showToast("发送失败");
						}

						@Override
						public void onNext(String response) {
							getProgressDialog().dismiss();
							ToastUtil.showToast("发送完成");
						}
			});
		}else{
			ToastUtil.showToast("请完善信息");
		}
		
	}

}
