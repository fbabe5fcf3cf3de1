/*
 * Shows a row of up to five round user avatars in front of an editable text box, with a fallback
 * icon visible while the row is empty. addView and addAllView validate each user, and adding a
 * user who is already shown removes that user instead, so picking the same user again toggles it
 * off. The ids, userList and imageViews lists and the children of llViews stay index-aligned, and
 * the removal and highlight code relies on that. Pressing delete on an empty text box dims the
 * last avatar, and a second press removes it. The listener hears about every text edit and every
 * change to the row.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选组合view，显示一个icon或多个用户圆形头像+可编辑框
 */

public class MultiImageSearchLayout extends LinearLayout {

    private static final String TAG = "MISLayout";
    /**
     * Enforced in checkData; the toast text there repeats the same number, so both must change
     * together.
     */
    private static final int MAX_VIEW_SIZE = 5;

    private Context mContext;

    /**
     * Parallel to ids and imageViews: entry i of each list, and child i of llViews, belong to the
     * same user.
     */
    private List<UserVo> userList;
    private List<ImageView> imageViews;
    private List<String> ids;

    private ImageView ivIcon;
    private LinearLayout llViews;
    private EditText etText;

    /**
     * One params object shared by every avatar: a 30dp square with a 5dp right margin, built in
     * initLayoutParams.
     */
    private LinearLayout.LayoutParams viewParams;

    private ViewOnClickListener viewListener;
    private MultiImageSearchLayoutListener mListener;

    /**
     * Mirrors the text box content; afterTextChanged updates it, including after setCurrText.
     */
    private String mCurrText;

    // 是否最后一个准备被删除
    private boolean lastReadyDeleted = false;

    public MultiImageSearchLayout(Context context) {
        super(context);
        init(context);
    }

    public MultiImageSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiImageSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
        initData();
        initLayoutParams();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_multi_image_search, this);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        llViews = (LinearLayout) findViewById(R.id.llViews);
        etText = (EditText) findViewById(R.id.etText);
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                mCurrText = s.toString();
                if (mListener != null) mListener.afterTextChanged(s);
            }
        });
        etText.setOnKeyListener(new OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the DEL key-down so the empty EditText does nothing else
                // with it; other keys and the key-up return false.
                boolean result = false;
                // 文本框为空时按删除键：第一次标记最后一个头像，第二次删除它
                if (StringUtils.isEmpty(((EditText) v).getText().toString())) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (userList.size() > 0) {
                                if (lastReadyDeleted) {
                                    removeView(userList.size() - 1);
                                    lastReadyDeleted = false;
                                } else {
                                    readyDeletedLast();
                                }
                                result = true;
                            }
                        }
                    }
                }
                return result;
            }
        });
    }

    private void initData() {
        userList = new ArrayList<>();
        imageViews = new ArrayList<>();
        ids = new ArrayList<>();
        viewListener = new ViewOnClickListener();
    }

    private void initLayoutParams() {

        int length = DisplayUtils.dip2px(getContext(), 30);
        viewParams = new LinearLayout.LayoutParams(length, length);
        int right = DisplayUtils.dip2px(getContext(), 5);
        viewParams.setMargins(0, 0, right, 0);
    }

    /**
     * 增加一个view
     */
    public void addView(UserVo userVo) {
        // checkData also performs the toggle removal for duplicates, so a false result here can
        // mean the user was just removed.
        if (checkData(userVo)) {
            // The new avatar becomes the last one, so a dimmed former-last avatar is restored to
            // full opacity before the index moves on.
            if (lastReadyDeleted) {
                recoveryLast();
            }
            ImageView imageView = new ImageView(mContext);
            ImageUtils.loadHeadImage(imageView, userVo.getAvatarUrl(), mContext);
            // The tag carries the user id so ViewOnClickListener can remove this avatar when it is
            // tapped.
            imageView.setTag(userVo.getId());
            imageView.setOnClickListener(viewListener);
            ids.add(userVo.getId());
            userList.add(userVo);
            imageViews.add(imageView);
            llViews.addView(imageView, viewParams);
            // Passing false sets the fallback icon to GONE now that at least one avatar is shown.
            iconInvisible(false);
            if(mListener!=null) mListener.afterViewChanged(userList);
        }
    }

    private void recoveryLast() {
        // Relies on llViews children matching userList order; it must run while the dimmed avatar
        // is still the last child.
        llViews.getChildAt(userList.size() - 1).setAlpha(1);
        lastReadyDeleted = false;
    }

    /**
     * Returns true only for a user with non-null id, nick and avatar URL who is not yet listed,
     * while fewer than MAX_VIEW_SIZE users are shown. A known id is removed instead, and a sixth
     * new user only triggers a toast; both cases return false.
     */
    private boolean checkData(UserVo userVo) {
        boolean result = false;
        if (userVo != null && userVo.getId() != null && userVo.getNick() != null && userVo.getAvatarUrl() != null) {
            // 是否已经存在，即点击
            if (ids.contains(userVo.getId())) {
                LogUtils.e(TAG, "已经存在");
                removeView(userVo.getId());
            } else {
                if (userList.size() >= MAX_VIEW_SIZE) {
                    ToastUtil.showToast("最多允许添加5个好友");
                } else {
                    result = true;
                }
            }
        } else {
            LogUtils.e(TAG, "数据为null");
        }
        return result;
    }

    /**
     * Each user goes through addView, so duplicates inside data toggle off and every entry past
     * the fifth gets its own toast. Null or empty input only logs.
     */
    public void addAllView(List<UserVo> data) {
        if (data != null && data.size() != 0) {
            for (UserVo userVo : data) {
                addView(userVo);
            }
        } else {
            LogUtils.e(TAG, "数据为null");
        }
    }

    /**
     * Takes a position in the lists, not a child View. An out-of-range index removes nothing, but
     * the icon check and the listener callback still run.
     */
    public void removeView(int index) {
        if (index >= 0 && index < ids.size()) {
            // 移除的是被标记的最后一个时清除标记
            if (index == ids.size() - 1) {
                lastReadyDeleted = false;
            }
            // Removes from all three lists and from the layout at the same index so they stay
            // aligned.
            ids.remove(index);
            llViews.removeView(imageViews.get(index));
            imageViews.remove(index);
            userList.remove(index);
        }
        if (userList.size() < 1) {
            iconInvisible(true);
        }
        if(mListener!=null) mListener.afterViewChanged(userList);
    }

    /**
     * Dims the last avatar to 40% opacity to mark it for deletion on the next DEL press.
     */
    private void readyDeletedLast() {
        if (userList.size() != 0) {
            llViews.getChildAt(userList.size() - 1).setAlpha((float) 0.4);
            lastReadyDeleted = true;
        }
    }

    /**
     * 移除view
     */
    public void removeView(String id) {
        // Unknown ids are ignored, and no listener callback is made for them.
        int index = ids.indexOf(id);
        if (index >= 0) {
            removeView(index);
        }


    }

    /**
     * 移除全部
     */
    public void removeAllView() {
        // Unlike removeView, no afterViewChanged callback is made here.
        ids.clear();
        llViews.removeAllViews();
        imageViews.clear();
        userList.clear();
        iconInvisible(true);
    }

    /**
     * true makes the icon VISIBLE and false sets it to GONE, so callers pass true when the row
     * becomes empty.
     */
    public void iconInvisible(boolean visible) {
        if (visible) {
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
    }

    public void setListener(MultiImageSearchLayoutListener listener) {
        mListener = listener;
    }

    /**
     * 文本框加提示语
     */
    public void setHint(String hint) {
        etText.setHint(hint);
    }

    /**
     * setText fires the TextWatcher, so the listener also receives afterTextChanged for this
     * programmatic change.
     */
    public void setCurrText(String text) {
        mCurrText = text;
        etText.setText(mCurrText);
    }

    /**
     * Returns the live list that this view changes, not a copy.
     */
    public List<UserVo> getUserList() {
        return userList;
    }

    public List<String> getIds() {
        return ids;
    }

    public int getCurrCount() {
        return userList.size();
    }

    public interface MultiImageSearchLayoutListener {
        void afterTextChanged(Editable s);
        void afterViewChanged(List<UserVo> data);

    }

    protected class ViewOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is the user id set in addView.
            String id = v.getTag().toString();
            removeView(id);
        }
    }
}
