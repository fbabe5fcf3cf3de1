/*
 * Turns a points result from the server, given as a JSON string, into on-screen feedback, and sets
 * level and verification badges. showIntegralUpdate parses the string and picks one outcome in
 * priority order. A non-empty level updates the cached user's level and opens the full-screen
 * level-up dialog. Otherwise a non-empty acquireScore opens the sign-in dialog, and otherwise a
 * non-empty score shows a centered toast. addIntegral sends an action code to the server only for
 * a logged-in user, and the badge helpers map numbers to drawables.
 */
package com.renlavan.xunbaozl.module.integralModule.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.BaseActivity;
import com.renlavan.common.app.AppManager;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.base.callback.ShareSdkCallBack;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralUtils {
	
	public static final String actionCode_share_post = "share_post";//分享帖子
	/**
	 * Key under which addIntegral puts the action code, such as actionCode_share_post, in the
	 * request parameters.
	 */
	public static final String actionCode = "actionCode";
	
    /**
     * 对话框 显示升级
     * @param s
     */
    public static void showIntegralUpdate(String s) {
    	// Nothing happens without a logged-in user, since the level branch writes into that user's
    	// info.
    	if(UserApi.getCurrentUserInfo() != null){
        	try {
    			// A string that is not valid JSON is caught by the outer catch, and nothing is
    			// shown.
    			JSONObject jsonObject = new JSONObject(s);
    			String score=null;
    			String level=null;
    			String acquireScore=null;
    			String nextScore=null;
    			// Each key is read in its own try, so a missing key only leaves that value null.
    			// For example {"score":"5"} yields score "5" and three nulls, which ends in the
    			// toast branch.
    			try {
    				score = jsonObject.getString("score");
    			} catch (JSONException e1) {
    				e1.printStackTrace();
    			}
    			try {
    				acquireScore = jsonObject.getString("acquireScore");
    			} catch (JSONException e1) {
    				e1.printStackTrace();
    			}
    			try {
    				nextScore = jsonObject.getString("nextScore");
    			} catch (JSONException e1) {
    				e1.printStackTrace();
    			}
    			try {
    				level = jsonObject.getString("level");
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			// Level wins: if a response carries both level and acquireScore, only the level-up
    			// dialog appears.
    			if(!StringUtils.isEmpty(level)){//升级了
    				/**更新用户信息**/
    				UserApi.getCurrentUserInfo().setLevel(StringUtils.stringToInt(level));
    				// The level is stored before this check, so with any other foreground activity
    				// the user info still changes but no dialog opens.
    				if(AppManager.getInstance().getCurrentActivity() instanceof BaseActivity){
    					IntegralUtils.showUpdateDialog(AppManager.getInstance().getCurrentActivity(),level);
    				}
    		        
    			}else if(!StringUtils.isEmpty(acquireScore)){
    				if(AppManager.getInstance().getCurrentActivity() instanceof BaseActivity){
    					IntegralUtils.showSignDialog(AppManager.getInstance().getCurrentActivity(),acquireScore,nextScore);
    				}
    			}else if (!StringUtils.isEmpty(score)) {
    				// The toast uses the application context, so unlike the dialogs it needs no
    				// foreground BaseActivity. The raw score string is its whole text.
    				IntegralUtils.showUpdateToast(RenlaVanApplication.getInstance(),score);
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
        }
    }

    /**
     * 升级 分享的对话框
     * @param context
     * @param dialog
     * @param level
     * @return
     */
	private static View getUpdataDialogView(final Context context,final AlertDialog dialog,final String level) {
		// Inflated with no parent because the caller attaches it to the dialog window with
		// setContentView.
		View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_layout, null);
		TextView tv_level = (TextView) view.findViewById(R.id.tv_level);
		String levelText = "Lv "+ level;
		tv_level.setText(levelText);
		Button btn_share= (Button) view.findViewById(R.id.btn_share);
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The level string goes to ShareUtils unchanged, and the same tap also closes the
				// dialog.
				ShareUtils.shareIntegral(context,level, new ShareSdkCallBack(2004, null));
				dialog.dismiss();
			}
		});
		return view;
	}
	
	
	/**
     * 签到成功界面
     * @param context
     * @param dialog
     * @param score
     * @param nextScore
     * @return
     */
	private static View getSignDialogView(final Context context,final AlertDialog dialog,String score,String nextScore ){
		View view = LayoutInflater.from(context).inflate(R.layout.sign_dialog, null);
		TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
		// The reward gets a leading plus, e.g. acquireScore "10" is shown as "+10".
		score = "+"+score;
		tv_score.setText(score);
		TextView tv_next = (TextView) view.findViewById(R.id.tv_next);
		// Without nextScore the hint line is left blank. With "15" it tells the user that signing
		// in tomorrow adds 15 points.
		String tv = StringUtils.isEmpty(nextScore) ? "" : "明日继续签到，积分加"+nextScore+"哦!";
		tv_next.setText(tv);
		Button btn_share= (Button) view.findViewById(R.id.btn_share);
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In this layout the share button only closes the dialog.
				dialog.dismiss();
			}
		});
		return view;
	}
	
	
	/**
	 *对话框 升级
	 * @param context
	 * @param level
	 */
	public static void showUpdateDialog(final Context context,String level) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// setContentView comes after show() because AlertDialog installs its own content when
		// first shown, which would replace a view set earlier. The window is then stretched to the
		// full screen width and height from DisplayUtils.
		dialog.show();
		dialog.getWindow().setBackgroundDrawableResource(R.color.alpha);
		dialog.getWindow().setLayout(DisplayUtils.getOutMetrics().widthPixels, DisplayUtils.getOutMetrics().heightPixels);
		dialog.setContentView(getUpdataDialogView(context,dialog,level));
			
		// The close icon is looked up through the dialog, so this has to run after setContentView
		// has attached the inflated view.
		View iv_delete = dialog.findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 *对话框 签到
	 * @param context
	 * @param score
	 * @param nextScore
	 */
	public static void showSignDialog(final Context context ,String score,String nextScore) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.getWindow().setBackgroundDrawableResource(R.color.alpha);
		dialog.getWindow().setLayout(DisplayUtils.getOutMetrics().widthPixels, DisplayUtils.getOutMetrics().heightPixels);
		// Same full-screen setup as showUpdateDialog. Here the button inside the view is the only
		// way to close it.
		dialog.setContentView(getSignDialogView(context,dialog,score,nextScore));
	}
	
	/**
	 *对话框 积分更新
	 * @param context
	 * @param text
	 */
	public static void showUpdateToast(Context context ,String text) {
		// A custom view replaces the default toast look: a white 14dp label with the
		// btn_bg_main_color background, shown centered.
		Toast toast=new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		TextView tv=new TextView(context);
		// Padding is 10dp left and right and 5dp top and bottom, converted to pixels for the
		// context's density.
		tv.setPadding(DisplayUtils.dip2px(context, 10), DisplayUtils.dip2px(context, 5), DisplayUtils.dip2px(context, 10), DisplayUtils.dip2px(context, 5));
		tv.setBackgroundResource(R.drawable.btn_bg_main_color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv.setTextColor(Color.WHITE);
		toast.setDuration(Toast.LENGTH_SHORT);
		tv.setText(text);
		toast.setView(tv);
		toast.show();	
	}
	
	
	
	public static void addIntegral(String text){
		// The login check here goes through UserService rather than UserApi. Without a current
		// user, no request is sent.
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		UserInfo userInfo = userService.getCurrentUser();
		if(userInfo != null){
			Map<String, Object> paramMap = new HashMap<String,Object>();
			paramMap.put(actionCode, text);
			RenlaVanApi.addIntegral(paramMap);
		}
	}

	
	/**
	 * 改变级别显示的背景颜色
	 */
	public static void setLevelBg(TextView tv,int level){
		tv.setText("Lv"+ level);
		
		// Background by band: 3 and below (including 0 and negatives) get lv1, 4 to 7 get lv4, 8
		// to 11 get lv8, and 12 and above get lv12. For example, level 9 fails the first two tests
		// and gets bg_border_lv8.
		if (level <= 3) {
			tv.setBackgroundResource(R.drawable.bg_border_lv1);
			return;
		}
		
		if (level >= 4 && level < 8) {
			tv.setBackgroundResource(R.drawable.bg_border_lv4);
			return;
		}
		
		if (level >= 8 && level < 12) {
			tv.setBackgroundResource(R.drawable.bg_border_lv8);
			return;
		}
		tv.setBackgroundResource(R.drawable.bg_border_lv12);
		return;
	}

	public static void setLevelBg(ImageView iv,int level){
		int bg;
		// Each level from 1 to 12 has its own icon. Any other value, such as 0 or 13, falls back
		// to the level-1 icon.
		switch (level) {
		case 1:
			bg = R.drawable.ic_level_1;
			break;
		case 2:
			bg = R.drawable.ic_level_2;
			break;
		case 3:
			bg = R.drawable.ic_level_3;
			break;
		case 4:
			bg = R.drawable.ic_level_4;
			break;
		case 5:
			bg = R.drawable.ic_level_5;
			break;
		case 6:
			bg = R.drawable.ic_level_6;
			break;
		case 7:
			bg = R.drawable.ic_level_7;
			break;
		case 8:
			bg = R.drawable.ic_level_8;
			break;
		case 9:
			bg = R.drawable.ic_level_9;
			break;
		case 10:
			bg = R.drawable.ic_level_10;
			break;
		case 11:
			bg = R.drawable.ic_level_11;
			break;
		case 12:
			bg = R.drawable.ic_level_12;
			break;
		default:
			bg = R.drawable.ic_level_1;
			break;
		}
		iv.setImageResource(bg);
	}
	
	public static void setIdentifyImage(ImageView iv_identify, Integer verifiedType){
		// null is tested first, so the later comparisons that unbox the Integer never see null. 0
		// hides the badge, and 1 to 4 each set an icon and show it. Any other value leaves the
		// view's image and visibility as they were.
		if(verifiedType == null || verifiedType == 0){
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
		}
	}
}
