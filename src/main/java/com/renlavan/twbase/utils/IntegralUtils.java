/*
 * Shows point and level feedback after a server response and draws level and verification badges.
 * showIntegralUpdate parses a JSON string and picks one reaction by priority: a level dialog if
 * level is present, else a sign-in dialog if acquireScore is present, else a toast for score. The
 * dialog builders show the AlertDialog first, then size its window to the full screen and set the
 * inflated content view. addIntegral posts an action code to the point-update endpoint on an IO
 * thread and ignores the result.
 */
package com.renlavan.twbase.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavan.common.app.AppManager;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.interfac.ShareSdkCallBack;
import com.renlavan.twbase.service.UserService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IntegralUtils {
	public static final String actionCode_share_post = "share_post";
	
	/**
	 * Request parameter key under which addIntegral sends the action code.
	 */
	public static final String actionCode = "actionCode";
	
	/**
	 * 处理签到等成功后的积分显示
	 */
	public static void showIntegralUpdate(String str) {
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		UserInfo userInfo = userService.getCurrentUser();
		// Nothing is shown when no user is signed in.
		if(userInfo == null) return;
		try {
			if (!StringUtils.isEmpty(str)) {
				// A malformed string throws here and is caught by the outer handler, so no
				// feedback appears.
				JSONObject jsonObject = new JSONObject(str);
				String score = null;// 积分
				String level = null;// 等级
				String acquireScore = null;//当前签到获取的积分
				String nextScore = null;//明天签到获得的积分
				// Each field is read in its own try, so a failure on one field leaves only that
				// field null and the rest are still read.
				try{
					if(jsonObject.has("score")) {
						score = jsonObject.getString("score");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				try{
					if(jsonObject.has("acquireScore")) {
						acquireScore = jsonObject.getString("acquireScore");
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				
				try{
					if(jsonObject.has("nextScore")) {
						nextScore = jsonObject.getString("nextScore");
					}
				} catch (JSONException e) {
						e.printStackTrace();
				}
				
				try {
					if(jsonObject.has("level")) {
					    level = jsonObject.getString("level");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				// Level wins over the other fields, e.g. {"level":"3","acquireScore":"5"} updates
				// the local level to 3 and shows only the level dialog.
				if(!StringUtils.isEmpty(level)) {
					//弹出等级确认
					userService.getCurrentUser().setLevel(StringUtils.stringToInt(level));//更新本地的等级
					// The dialog is built on the activity that AppManager reports as current.
					showUpdateDialog(AppManager.getInstance().getCurrentActivity(), level);
					return;
				}
				if(!StringUtils.isEmpty(acquireScore)){
					//签到后弹出信息
					showSignDialog(AppManager.getInstance().getCurrentActivity(), acquireScore, nextScore);
					return;
				}
				if(!StringUtils.isEmpty(score)) {
					//显示积分提示
					showUpdateToast(RenlaVanApplication.getInstance(), score);
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 升级成功Dialog
	 */
	private static View getUpdataDialogView(final Context context,
			final AlertDialog dialog, final String level) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent because the caller installs it through setContentView.
		final View view = inflater.inflate(R.layout.alertdialog_layout, null);

		TextView tv_level = ((TextView) view.findViewById(R.id.tv_level));
		tv_level.setText("Lv " + level);

		Button btn_share = (Button) view.findViewById(R.id.btn_share);
		btn_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the new level through ShareUtils, then closes the dialog.
				ShareUtils.shareIntegral(context, level, new ShareSdkCallBack(2004, null));
				dialog.dismiss();
			}
		});
		return view;
	}
	
	/**
	 * 签到成功获得+ScoreDialog
	 */
	private static View getSignDialogView(final Context context,
			final AlertDialog dialog, final String score, final String nextScore) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.sign_dialog, null);
		TextView tv_score = ((TextView) view.findViewById(R.id.tv_score));
		tv_score.setText("+" + score);
		TextView tv_next_score = ((TextView) view.findViewById(R.id.tv_next));
		// An empty nextScore leaves the hint line blank; otherwise the hint quotes nextScore, e.g.
		// 10.
		tv_next_score.setText(StringUtils.isEmpty(nextScore) ? "" : "明日继续签到，积分加" + nextScore + "哦!");
		Button btn_share = (Button) view.findViewById(R.id.btn_share);
		// In this dialog the share button only closes it.
		btn_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return view;
	}
	
	/**
	 * 等级升级的Dialog
	 */
	public static void showUpdateDialog(Context context, String level) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown first because AlertDialog installs its own content when first shown;
		// setting the full-screen layout and custom view afterwards keeps them from being
		// replaced.
		dialog.show();
		// A transparent background leaves only the inflated layout visible over the full-screen
		// window.
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		int width = DisplayUtils.getOutMetrics(context).widthPixels;
		int height = DisplayUtils.getOutMetrics(context).heightPixels;
		dialog.getWindow().setLayout(width, height);
		dialog.setContentView(getUpdataDialogView(context, dialog, level));
		// iv_delete is looked up after setContentView because it lives in the inflated layout;
		// tapping it closes the dialog.
		View iv_delete = dialog.findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 签到成功获得+scoreDialog
	 * @param context
	 * @param score
	 * @param nextScore
	 */
	public static void showSignDialog(Context context, String score, String nextScore) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		int height = DisplayUtils.getOutMetrics(context).heightPixels;
		int width = DisplayUtils.getOutMetrics(context).widthPixels;
		dialog.getWindow().setLayout(width, height);
		// Unlike the level dialog, no close icon is wired here; the inner button dismisses it.
		dialog.setContentView(getSignDialogView(context, dialog, score, nextScore));
	}
	
	/**
	 * 显示积分的toast
	 * @param context
	 * @param score
	 */
	public static void showUpdateToast(Context context, String score) {
		// A custom view replaces the default toast look: white 14dp text on the main-color
		// background, padded 10dp left and right and 5dp top and bottom, centered on screen.
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		TextView textView = new TextView(context);
		int padding_lr = DisplayUtils.dip2px(context, 10);
		int padding_tb = DisplayUtils.dip2px(context, 5);
		textView.setPadding(padding_lr, padding_tb, padding_lr, padding_tb);
		textView.setBackgroundResource(R.drawable.btn_bg_main_color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        textView.setTextColor(Color.WHITE);
		toast.setDuration(Toast.LENGTH_SHORT);
		textView.setText(score);
		toast.setView(textView);
		toast.show();
	}
	
	/**
	 * 手动加积分
	 */
	public static void addIntegral(String actionCode) {
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		UserInfo userInfo = userService.getCurrentUser();
		// No request is sent without a signed-in user.
		if(userInfo == null) return;
		Map<String,Object> paramMap = new HashMap<>();
		paramMap.put(IntegralUtils.actionCode, actionCode);
		// The call runs on an IO thread; success is ignored and errors are only printed.
		RetrofitHelper.getApi().requestHttpData(UrlConstant.URL_INTEGRAL_UPDATE,paramMap).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
			@Override
			public void call(Object o) {
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable e) {
				e.printStackTrace();
			}
		});
	}
	
	/**
	 * 设置等级背景
	 */
	public static void setLevelBg(TextView tv,int level) {
		// Ranges: up to 3 gives the lv1 border, 4 to 7 lv4, 8 to 11 lv8, 12 and above lv12; e.g. 0
		// or a negative level falls into the first range, and 9 gets lv8.
		tv.setText("Lv"+level);
		if(level<=3){
			tv.setBackgroundResource(R.drawable.bg_border_lv1);
		}else if(level>=4&&level<8) {
			tv.setBackgroundResource(R.drawable.bg_border_lv4);
		}else if(level>=8&&level<12) {
			tv.setBackgroundResource(R.drawable.bg_border_lv8);
		}else {
			tv.setBackgroundResource(R.drawable.bg_border_lv12);
		}
	}
	public static void setLevelBg(ImageView iv,int level) {
		int residLevel;
		// Levels 1 to 12 map to their own icon; any other value, e.g. 0 or 13, shows the level 1
		// icon.
		switch (level) {
		case 1:
			residLevel = R.drawable.ic_level_1;
			break;
		case 2:
			residLevel = R.drawable.ic_level_2;
			break;
		case 3:
			residLevel = R.drawable.ic_level_3;
			break;
		case 4:
			residLevel = R.drawable.ic_level_4;
			break;
		case 5:
			residLevel = R.drawable.ic_level_5;
			break;
		case 6:
			residLevel = R.drawable.ic_level_6;
			break;
		case 7:
			residLevel = R.drawable.ic_level_7;
			break;
		case 8:
			residLevel = R.drawable.ic_level_8;
			break;
		case 9:
			residLevel = R.drawable.ic_level_9;
			break;
		case 10:
			residLevel = R.drawable.ic_level_10;
			break;
		case 11:
			residLevel = R.drawable.ic_level_11;
			break;
		case 12:
			residLevel = R.drawable.ic_level_12;
			break;
		default:
			residLevel = R.drawable.ic_level_1;
			break;
		}
		iv.setImageResource(residLevel);
	}
	
	/**
	 * 显示用户的认证标识
	 * @param iv_identify
	 * @param verifiedType
	 */
	public static void setIdentifyImage(ImageView iv_identify, Integer verifiedType) {
		// Null or 0 hides the badge, and 1 to 5 each pick an icon and show it; any other value
		// leaves the view's image and visibility unchanged.
		if( verifiedType ==null || verifiedType == 0){
			iv_identify.setVisibility(View.GONE);
		}else if(verifiedType == 1){
			iv_identify.setImageResource(R.drawable.ic_identify_business);
			iv_identify.setVisibility(View.VISIBLE);
		}else if(verifiedType == 2){
			iv_identify.setImageResource(R.drawable.ic_identify_profession);
			iv_identify.setVisibility(View.VISIBLE);
		}else if(verifiedType == 3){
			iv_identify.setImageResource(R.drawable.ic_identify_hander);
			iv_identify.setVisibility(View.VISIBLE);
		}else if(verifiedType == 4){
			iv_identify.setImageResource(R.drawable.ic_identify_offical);
			iv_identify.setVisibility(View.VISIBLE);
		}else if(verifiedType == 5){
			iv_identify.setImageResource(R.drawable.ic_identify_jimmyniwf);
			iv_identify.setVisibility(View.VISIBLE);
		}
	}
}
