/*
 * An image button that shows whether the current user subscribes to a tag and toggles that state.
 * initData stores the TagVO and draws the icon matching its favorited flag in one of three styles.
 * A tap posts the opposite state to the server. On success the widget flips the tag, redraws,
 * shows a toast, adjusts the user's favorites count and posts the change through UIHandler. No
 * click listener is set until a non-null tag arrives, so the view ignores taps before then.
 */
package com.renlavan.usermodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.dialog.ProgressDialog;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.R;

public class SubscriptionWidget extends ImageView implements View.OnClickListener{
    private TagVO tagVo;
    /**
     * Styles 0, 1 and 2 each pick a pair of icons (subscribed or not). Any other value leaves the
     * current image unchanged. initView reads the style, so set it before initData.
     */
    private int style = 0;
    
    private ProgressDialog progressDialog;
    public SubscriptionWidget(Context context) {
        super(context);
        init(context);
    }
    
    public SubscriptionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubscriptionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context){
       
    }
    
    public void setStyle(int style){
        this.style = style;
    }
    
    public void initData(TagVO tagVo){
        this.tagVo = tagVo;
        
        notifyDataChanged();
    }
    
    /**
     * Redraws from the current tagVo. A null tag does nothing and leaves any old image in place.
     */
    public void notifyDataChanged(){
        if(tagVo != null){
            initView();
            initClick();
            
        }
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }
    
    private void initView(){
        if(style == 0){
            if (tagVo.getFavorited()) {
                setImageResource(R.drawable.subscibe_white_back);
            }else{
                setImageResource(R.drawable.subscibe_back);
            }
        }else if(style == 1){
            if (tagVo.getFavorited()) {
                setImageResource(R.drawable.subscibe_black);
            }else{
                setImageResource(R.drawable.subscibe);
            }
        }else if(style == 2){
            if (tagVo.getFavorited()) {
                setImageResource(R.drawable.ic_have_collect);
            }else{
                setImageResource(R.drawable.ic_collect);
            }
        }
    }
    
    private void initClick(){
        // Calling this on every redraw simply sets the same listener again.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown before the request and dismissed in onResponse.
        if(progressDialog != null){
            progressDialog.show();
        }
        
        // The target is taken from the state at tap time. For example, when favorited is false the
        // URL ends in "{id}/true".
        final boolean target = !tagVo.getFavorited();
        HttpUtils.post(UrlConstant.TAGFAVORITE + tagVo.getId() + "/" + target, null, new DefaultHttpResponseHandler() {
            @Override
            public void onResponse(String jsonString) {
                super.onResponse(jsonString);
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
            }
            
            @Override
            public void onSuccess(String data) {
                // The local state takes the requested one only after the server reports success,
                // and only if it is not there yet (two quick taps ask for the same state). It is
                // set before the check below, so the check reads the new state.
                if (tagVo.getFavorited() == target) {
                    return;
                }
                tagVo.setFavorited(target);
                notifyDataChanged();
                
                // After the flip, true means a new subscription, so the count goes up by one;
                // false takes one off.
                if (tagVo.getFavorited()) {
                    ToastUtil.showToast("订阅成功");
                    UserApi.getCurrentUserInfo().setFavoritesCount(UserApi.getCurrentUserInfo().getFavoritesCount()+1);
                } else {
                    ToastUtil.showToast("取消订阅");
                    UserApi.getCurrentUserInfo().setFavoritesCount(UserApi.getCurrentUserInfo().getFavoritesCount()-1);
                }
                
                // The tag id and its new state are posted under MESSAGE_COMMON_COLLECT through the
                // UIHandler that ServiceLocator provides.
                SyncParam syncParam = new SyncParam();
                syncParam.objectId = tagVo.getId();
                syncParam.data = tagVo.getFavorited();
                ServiceLocator.GetInstance().getInstance(UIHandler.class).postCallback(CommonMessageCode.MESSAGE_COMMON_COLLECT, syncParam);
            }
        });
      
    }
}
