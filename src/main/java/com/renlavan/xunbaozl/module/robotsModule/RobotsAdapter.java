/*
 * Lists the robot accounts of one group under a custom header that shows the group's remark and an
 * edit button, and lets the signed-in user switch to one of those accounts. Tapping a row asks for
 * confirmation. toLogin then logs the current user out, and once logout emits, switchUser asks the
 * server to move from the old user id to the robot's id. The returned UserInfo is stored, a
 * connection is made through RongCloudUtils, a login-status change is posted and the main screen
 * is opened. The group id is kept in mGroupId, set by the constructor or setGroupId, and handed to
 * the remark editor.
 */
package com.renlavan.xunbaozl.module.robotsModule;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.Robot;
import com.renlavan.twbase.bean.RongAvatar;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.HandlerCode;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RobotsAdapter extends BaseRecyclerAdapter<Robot> implements View.OnClickListener{

    private static final String TAG = RobotsAdapter.class.getSimpleName();
    private TextView mTvRemark;
    private Button mBtnEdit;
    private View mHeaderView;
    private String mContent;
    private String mGroupId;

    public RobotsAdapter(Context context, List<Robot> dataList,String groupId) {
        super(context, dataList);
        LogUtils.i(TAG,"RobotsAdapter() called with: context = [" + context + "], dataList = [" + dataList + "], groupId = [" + groupId + "]");
        mGroupId = groupId;
        // The header goes through setCustomHeaderView, and onBindViewHolder treats it as the first
        // adapter position, so robot rows start at position 1.
        UltimateRecyclerView.CustomRelativeWrapper header = new UltimateRecyclerView.CustomRelativeWrapper(context);
        header.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated without a parent; its layout params come from the addView call below.
        mHeaderView = mInflater.inflate(R.layout.item_robots_head, null);
        header.addView(mHeaderView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        setCustomHeaderView(header);

        mTvRemark = (TextView) mHeaderView.findViewById(R.id.tv_remark);
        mBtnEdit = (Button) mHeaderView.findViewById(R.id.btn_edit);
        // The adapter itself is the listener, and onClick reacts only to btn_edit's id.
        mBtnEdit.setOnClickListener(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.item_robots, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView tvNum = (TextView) holder.getView(R.id.tv_num);
        // Only row layouts carrying tv_num are bound; a holder without it, such as the header, is
        // left untouched.
        if (tvNum != null) {
            // Position is shifted by one for the header: adapter position 3 reads dataList index 2
            // and shows "3." as its number. A null item skips binding.
            final Robot robot = ListUtils.getSafeItem(dataList, position - 1);
            if (robot != null) {
                TextView tvNick = (TextView) holder.getView(R.id.tv_nick);
                TextView tvId = (TextView) holder.getView(R.id.tv_id);
                ImageView ivRed = (ImageView) holder.getView(R.id.iv_red);
                tvNum.setText(position + ".");
                tvNick.setText(robot.getNick());
                tvId.setText(robot.getUserId());
                // INVISIBLE, unlike GONE, keeps the dot's space in the layout, so rows with and
                // without the dot keep the same width.
                if (robot.isNewMsg()) {
                    ivRed.setVisibility(View.VISIBLE);
                } else {
                    ivRed.setVisibility(View.INVISIBLE);
                }
                // The listener is reset on every bind, so a recycled row always switches to the
                // robot it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showConfirmDialog("是否要切换到用户:"+robot.getNick(), mContext, new DialogCallBack() {
                            @Override
                            public void okCallback() {
                                LogUtils.d(TAG,"okCallback() called" );
                                // The switch goes ahead only when checkUserLogin returns true for
                                // this context.
                                if(UserUtils.checkUserLogin(mContext)){
                                    toLogin(robot);
                                }
                            }

                            @Override
                            public void cancelCallback() {
                                LogUtils.d(TAG,"cancelCallback() called" );
                            }
                        });

                    }
                });
            }
        }
    }

    private void toLogin(final Robot robot) {
        Log.d(TAG,"toLogin() called with: " + "robot = [" + robot + "]");
        showProgress();
        // Captured before the logout request, so the id of the account being left is still at hand
        // as sourceId when switchUser runs after clearLogInStatus.
        final String id = UserApi.getCurrentUserInfo().getId();
        // The progress shown above is hidden here on error, or later by switchUser's callbacks.
        RetrofitHelper.getApi().logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG,"onError: ",throwable);
                hideProgress();
            }

            @Override
            public void onNext(String s) {
                Log.d(TAG,"onNext() called with: " + "s = [" + s + "]");
                // Local login state is cleared only after the server has answered the logout; the
                // switch request is then chained on.
                UserUtils.clearLogInStatus();
                switchUser(id, robot.getUserId(),robot.getPhone());
            }
        });

    }

    private void switchUser(String sourceId, String targetId, final String phone) {
        LogUtils.d(TAG,"switchUser() called with: sourceId = [" + sourceId + "], targetId = [" + targetId + "]");
        // The server takes the source and target user ids and returns the UserInfo of the account
        // switched to.
        RetrofitHelper.getApi().switchRobotUser(sourceId,targetId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.d(TAG,"onCompleted() called");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG,"onError: e",e);
                        hideProgress();
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        LogUtils.d(TAG,"onNext() called with: " + "userInfo = [" + userInfo + "]");
                        hideProgress();
                        // A null reply leaves the cleared login state in place and only shows a
                        // toast.
                        if(userInfo == null){
                            ToastUtil.showToast("未获取到用户信息!");
                        } else {
                            // The phone saved below comes from the robot row, not from the server
                            // reply.
                            RongCloudUtils.ConntectToRongServer(userInfo);
                            RongAvatar avatar = new RongAvatar(userInfo.getId(), userInfo.getNick(), userInfo.getAvatarUrl());
                            avatar.save();
                            UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
                            userService.setCurrentUser(userInfo);
                            userService.saveUser();
                            userService.saveUserPhone(phone);
                            // Posted only after the new user is set and saved, so listeners
                            // reacting to the status change read the new account.
                            ServiceLocator.GetInstance().getInstance(UIHandler.class).postCallback(HandlerCode.C_USER_LOGIN_STATUS_CHANGE);
                            ToastUtil.showToast("切换成功!");
                            MainActivity.toThisActivity(mContext, 0, true);
                        }
                    }
                });
    }

    /**
     * Called by RobotsReceylerView after each successful load with the model's remark; a null
     * content is appended as the text "null" by string concatenation.
     */
    public void resetHeaderViewDate(String content) {
        LogUtils.d(TAG,"resetHeaderViewDate() called with: " + "content = [" + content + "]");
        mTvRemark.setText("备注:"+content);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_edit){
            // The editor opens with no starting text, only the current group id.
            EditRemarkActivity.toThisActivity(mContext,null,mGroupId);
        }
    }

    /**
     * Shows progress only when the adapter's context is a BaseActivity; with any other context it
     * does nothing, and the same holds for hideProgress.
     */
    protected void showProgress() {
        if(mContext instanceof BaseActivity){
            ((BaseActivity)mContext).showProgress();
        }
    }

    protected void hideProgress() {
        if(mContext instanceof BaseActivity){
            ((BaseActivity)mContext).hideProgress();
        }
    }

    /**
     * Only later edit-button taps see the new id; bound rows are not refreshed.
     */
    public void setGroupId(String groupId) {
        LogUtils.i(TAG,"setGroupId() called with: " + "groupId = [" + groupId + "]");
        mGroupId = groupId;
    }
}
