/*
 * Runs the points page: a sign-in button, a strip of twelve level markers over an animated
 * progress bar, and three lists of point rules for earned, bonus and deducted points. initUI binds
 * the views, then initData builds the level strip and one adapter per list before afterInit sends
 * the points request. The response syncs the cached sign state, refills the shared lists, stores
 * the user, and then draws the level strip and progress. A successful sign-in posts SIGNED, and
 * onSynCalled reloads the page; that callback is registered in initController and released in
 * onDestroy.
 */
package com.renlavan.xunbaozl.module.integralModule.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.dialog.ProgressDialog;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.IntegralUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.integralModule.IntegralApi;
import com.renlavan.xunbaozl.module.integralModule.adapter.EarnIntegralAdapter;
import com.renlavan.xunbaozl.module.integralModule.model.EarnIntegralVo;
import com.renlavan.xunbaozl.module.integralModule.model.EarnScore;
import com.renlavan.xunbaozl.module.integralModule.model.User;
import com.renlavan.xunbaozl.module.integralModule.ui.EarnIntegralListView;
import com.renlavan.xunbaozl.module.integralModule.ui.V_Layout;
import com.renlavan.xunbaozl.common.CommonMessageCode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 赚取积分界面
 */
public class EarnIntegralActivity extends ToolbarActivity {
	
	private static final String TAG ="TW_EarnIntegralActivity";
	private HorizontalScrollView levle_scrollView;
	private ImageView iv_level;
	private EarnIntegralAdapter mEarnAdapter = null;  // 获得积分 Adapter  
	private EarnIntegralAdapter mAddAdapter = null;  // 附加积分 Adapter
	private EarnIntegralAdapter mDeductAdapter = null;  // 扣减积分 Adapter
	private List<V_Layout> v_layouts = new ArrayList<V_Layout>();	// 等级表式View
	private EarnIntegralListView list_earn = null;       // 获得积分 ListView
	private EarnIntegralListView list_add = null;        // 附加积分 ListView
	private EarnIntegralListView list_deduct = null;     // 扣减积分 ListView
	private List<EarnScore> earnScore = new ArrayList<>();  // 获得积分 数据源
	private List<EarnScore> addScore = new ArrayList<>();   // 附加积分 数据源
	private List<EarnScore> dedScore = new ArrayList<>();   // 扣减积分 数据源
	private List<Integer> integralRanks = new ArrayList<>();    // 积分等级型表数据源
	private ImageView iv_head = null;
	private RelativeLayout rl_detail = null;
	private RelativeLayout sign_button = null;
	private TextView tv_sign = null;
	private TextView tv_continueTime;
	private TextView tv_grade = null;
	private TextView tv_score=null;
	private LinearLayout ll_grade = null;
	private ProgressBar sign_progressBar = null;
	private TextView tv_needScore = null;
	private TextView earn_tv = null;
	/**
	 * Total bar progress on a scale of 200 units per level; it is the end value of the level
	 * animation.
	 */
	private int progress;
	/**
	 * Set only from a response that carries a user; setLayoutData reads it, so it must be set
	 * before that call.
	 */
	private User user;


	/**
	 * The extra is put only when isSign is true, and afterInit reads it with a default of false,
	 * so a missing extra means no sign flag.
	 */
	public static void toThisActivity(Context context, boolean isSign) {
		Intent intent = new Intent(context, EarnIntegralActivity.class);
		if(isSign){
			intent.putExtra("isSign",true);
		}
		context.startActivity(intent);
	}


	@Override
	public void initLayout() {
		setContentView(R.layout.earn_integral);
		System.out.println("taskid" + getTaskId());
	}
	
	public void initController() {
		// Paired with dischargeCallback in onDestroy, so the activity gets no SIGNED callbacks
		// after it is destroyed.
		uiHandler.registerCallback(this, CommonMessageCode.SIGNED);
	};

	@Override
	public void initUI() {
		initController();
		iv_head = (ImageView) findViewById(R.id.iv_head_image);
		rl_detail = (RelativeLayout) findViewById(R.id.rl_detail);
		sign_button = (RelativeLayout) findViewById(R.id.sign_button);
		tv_sign = (TextView) findViewById(R.id.tv_sign);
		tv_continueTime = (TextView) findViewById(R.id.tv_continueTime);
		tv_grade = (TextView) findViewById(R.id.tv_grade);
		tv_score = (TextView) findViewById(R.id.tv_score);
		earn_tv = (TextView) findViewById(R.id.earn_tv);
		levle_scrollView = (HorizontalScrollView) findViewById(R.id.levle_scrollView);
		sign_progressBar=(ProgressBar) findViewById(R.id.sign_progressBar);
		ll_grade = (LinearLayout) findViewById(R.id.ll_grade);
		tv_needScore = (TextView) findViewById(R.id.tv_needScore);
		list_earn = (EarnIntegralListView) findViewById(R.id.lv_earn);
		list_add = (EarnIntegralListView) findViewById(R.id.lv_add);
		list_deduct = (EarnIntegralListView) findViewById(R.id.lv_deduct);
		iv_level = (ImageView) findViewById(R.id.iv_level);
	}

	@Override
	public void initData() {
		// Must run before any response, because setLayoutData indexes v_layouts by level.
		setGrade_V();
		// Each adapter wraps one of the three list fields, and initViewData later clears and
		// refills those same lists in place.
		setBehavior(0);
		setBehavior(1);
		setBehavior(2);
		
		rl_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				StatisticsApi.clickableApi("levelPage", 2002);
				String url = ActionBuildUtils.buildAllRemoteWebAction(UrlConstant.level_webUrl);
				ActionUtils.notificationAction(EarnIntegralActivity.this, url);
			}
		});
		
		findViewById(R.id.rl_shop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The map keeps insertion order, so buildAction receives actiontype, userId and
				// url in that order.
				LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
				paramMap.put("actiontype", 300);
				paramMap.put("userId", UserApi.getCurrentUserInfo().getId());
				paramMap.put("url", UrlConstant.integral_shop);
				String url = ActionBuildUtils.buildAction(paramMap);
				ActionUtils.notificationAction(EarnIntegralActivity.this, url);
			}
		});

		afterInit();
	}

    public void afterInit(){

		// Only the first load, or a refresh, passes the intent's sign flag; reloads after a
		// sign-in pass false.
		if(this.getIntent().getBooleanExtra("isSign",false)){
			requestData(true);
		}else {
			requestData(false);
		}

    }
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		LogUtils.d(TAG,"earn,onSynCalled()");
		super.onSynCalled(ulID, param);
		switch (ulID)
		{
			case CommonMessageCode.SIGNED:

				// Reloads without the sign flag, so the server sends the new sign state.
				requestData(false);
				break;
		}
	}
	
	/*
	 * 设置积分列表
	 */
	public void setBehavior(int type){
		switch (type) 
		{
		case 0:   // 获得积分(普通type)
			mEarnAdapter = new EarnIntegralAdapter(this, 0, earnScore);
			list_earn.setAdapter(mEarnAdapter);
			break;
		case 1:      // 附加积分(+type)
			mAddAdapter = new EarnIntegralAdapter(this, 1, addScore);
			list_add.setAdapter(mAddAdapter);
			break;
		case 2:      // 扣减积分(-type)
			mDeductAdapter = new EarnIntegralAdapter(this, 2, dedScore);
			list_deduct.setAdapter(mDeductAdapter);
			break;
		default:
			break;
		}
	}
	
	/*
	 * 设置等级V表数据
	 */
	@SuppressWarnings("deprecation")
	public void setLayoutData(EarnIntegralVo earnIntegralVo){

		// Marks the first getLevel() markers as reached; setIndex takes the 1-based level number,
		// so level 3 recolors markers 1 to 3. A level of 0 changes none.
		for (int i = 0; i < user.getLevel(); i++) {
			v_layouts.get(i).setIndex(i+1);
			v_layouts.get(i).initLayout();
			v_layouts.get(i).resetBgColor(R.drawable.leveled);
		}

		tv_needScore.setText(Integer.toString(user.getNeedScore()));
		ImageUtils.loadHeadImage(iv_head, earnIntegralVo.getUser().getAvatarUrl(), this);
		
		// Called after the user and ranks are set in initViewData, because the progress math
		// indexes integralRanks by level.
		setProgressbarData(user.getLevel(), user.getScore());
		
		tv_grade.setText("我的等级:  "+user.getLevelName());
		tv_score.setText("我的积分:  "+user.getScore());
		IntegralUtils.setLevelBg(iv_level, user.getLevel());
	}

	public void setProgressbarData(int userLevel,float score) {
		
		//每一等级所占的份数
		int share = 200;
		
		//progress表示当前等级部分占的进度
		float progress = 0;

		//未满级时按当前等级区间计算比例
		if(userLevel < 12){
			// integralRanks[level-1] is the lowest score for the current level, and
			// integralRanks[level] is the lowest for the next one. With ranks 500 and 1000 and
			// score 750 at level 3, total is 500 and progress is 250*200/500 = 100.
			int total = integralRanks.get(userLevel)-integralRanks.get(userLevel-1);
			progress = (score - integralRanks.get(userLevel-1))*share/total;
		}
		
		//等级 * 占的份数 + progress
		this.progress = (int) ((userLevel-1)*share+progress);
		
		//进度对话框结束后再显示进度条动画
		final ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "levelProgress", 0,this.progress).setDuration(userLevel*300);
		
		// The listener is set here, before initViewData dismisses the dialog, so the animation is
		// tied to that dialog.
		getProgressDialog().setOnProgressListener(new ProgressDialog.OnProgressListener() {
			@Override
			public void onProgressStop() {
				objectAnimator.start();
			}
		});
	}
	
	public void setLevelProgress(int progress) {
		//等级表居中显示
		int width = DisplayUtils.getOutMetrics(this).widthPixels;
		if(progress > width/2){
			// Maps progress onto an 800dp strip over a 2400-unit scale and subtracts half the
			// screen width to center the marker. At density 2 with a width of 1080, progress 1200
			// scrolls to 1600*1200/2400-540 = 260.
			levle_scrollView.scrollTo(DisplayUtils.dip2px(this, 800)* progress/2400-width/2, 0);
		}
		sign_progressBar.setProgress(progress);
	}
	
	public void setGrade_V(){
		LinearLayout.LayoutParams params;
		// Builds exactly twelve markers with equal weight, indexed 1 to 12, so the last marker
		// matches the level 12 cap.
		for(int i=1;i<=12;i++){
			V_Layout vLayout = new V_Layout(this);
			v_layouts.add(vLayout);
			vLayout.setIndex(i);
			vLayout.initLayout();
			params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			ll_grade.addView(vLayout, params);
		}
	}

	@SuppressWarnings("deprecation")
	public void initViewData(EarnIntegralVo earnIntegralVo){
		// Each list is cleared even when the response has no data for it. The adapter is notified
		// only when new items arrive.
		earnScore.clear();
		if (earnIntegralVo.getEarnScore() != null) {
			earnScore.addAll(earnIntegralVo.getEarnScore());
			mEarnAdapter.notifyDataSetChanged();
		}
		
		addScore.clear();
		if (earnIntegralVo.getAdditionalScore() != null) {
			addScore.addAll(earnIntegralVo.getAdditionalScore());
			mAddAdapter.notifyDataSetChanged();
		}
		
		dedScore.clear();
		if (earnIntegralVo.getDeductScore() != null) {
			dedScore.addAll(earnIntegralVo.getDeductScore());
			mDeductAdapter.notifyDataSetChanged();
		}
		
		if (earnIntegralVo.getIntegralRanks() != null) {
			// The field now points to the response's list. If the response has no ranks, the
			// previous ranks are kept.
			integralRanks = earnIntegralVo.getIntegralRanks();
		}
		
		if (earnIntegralVo.getUser() != null) {
			user = earnIntegralVo.getUser();
			String continuousDays = Integer.toString(user.getContinuousTime());
			tv_continueTime.setVisibility(View.VISIBLE);
			tv_continueTime.setText("连续签到" + continuousDays + "天");
			tv_continueTime.setTextColor(getResources().getColor(R.color.gray_level_4));
			if (user.getIsSign()) {
				tv_sign.setText("已签到");
				// An already signed user gets a gray, non-clickable button and no click listener.
				sign_button.setClickable(false);
				sign_button.setBackgroundResource(R.drawable.border_integral_gray);
				tv_sign.setTextColor(getResources().getColor(R.color.gray_level_4));
			}else {
				// Makes the label fill the button so its centered gravity centers the text in the
				// whole button.
				RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				tv_sign.setLayoutParams(params);		

				tv_sign.setText("签到");
				tv_sign.setGravity(Gravity.CENTER);
				sign_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticsApi.clickableApi("levelPage", 2001);
						IntegralApi.userSign(new DefaultHttpResponseHandler() {
							@Override
							public void onSuccess(String data) {
								// A successful sign-in posts SIGNED, and onSynCalled then reloads
								// the page without the sign flag.
								uiHandler.postCallback(CommonMessageCode.SIGNED);
							}
						});
					}
				});
				tv_sign.setTextColor(getResources().getColor(R.color.main_color));
			}
		}
		// Runs even when the response has no user, and then depends on a user kept from an earlier
		// load.
		setLayoutData(earnIntegralVo);
		// Dismissed only after the progress listener has been set in setLayoutData.
		getProgressDialog().dismiss();
	}
	
	@Override
	protected void onDestroy() {
		LogUtils.d(TAG,"earn,onDestroy()");
		super.onDestroy();
		uiHandler.dischargeCallback(this, CommonMessageCode.SIGNED);
	}
	 

	@Override
	protected boolean isNeedNetWork() {
		return true;
	}


	@Override
	public void refresh() {
		super.refresh();
		// Repeats the first load, including the intent's sign flag.
		afterInit();
	}
	
	
	public void requestData(boolean isSign){
			// The dialog is shown only when a network is connected, but the request is sent either
			// way.
			if (NetworkUtils.isNetworkConnected()) {
				getProgressDialog().show();
			}
			RenlaVanApi.requestPointsInfo(isSign,new AutoParserHttpResponseListener<EarnIntegralVo>() {
				@Override
				public void onSuccess(EarnIntegralVo earnIntegralVo) {
					if (earnIntegralVo != null) {
						UserInfo userInfo = serviceLocator.getInstance(UserService.class)
								.getCurrentUser();
						if(userInfo !=null){
							// Copies the server's sign state into the cached current user and
							// saves it under "USERINFO".
							userInfo.setIsSign(earnIntegralVo.getUser().getIsSign());
							SharePerferenceHelper.saveObject("USERINFO", userInfo);
						}
						initViewData(earnIntegralVo);
					}
				}
				
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					super.onErrorResponse(volleyError);
					// Error and failure paths only close the dialog, so the lists and level strip
					// keep their previous content.
					getProgressDialog().dismiss();
				}
				
				@Override
				public void onFailed(ResponseMessageBean msgBean) {
					super.onFailed(msgBean);
					getProgressDialog().dismiss();
				}
			});
	}
	
}
