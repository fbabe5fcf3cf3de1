/*
 * Opens the shared text editor to change a robot group's remark. The static launcher packs the
 * text and the group id into the Intent, and initData reads the id back. The complete menu action
 * then does two things with the new text: it posts it to a UI handler callback, and it sends it to
 * the server with the group id. The activity closes only when the server call completes; on error
 * it stays open and shows a toast.
 */
package com.renlavan.xunbaozl.module.robotsModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.activity.EditActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditRemarkActivity extends EditActivity {
    private static final String TAG = EditRemarkActivity.class.getSimpleName();
    private String mGroupId;

    /**
     * Of the three extras, only "groupId" is read back in this class, in initData; 1000 is passed
     * as the "remainSize" value.
     */
    public static void toThisActivity(Context context, String desc, String groupId) {
        LogUtils.i(TAG, "toThisActivity() called with: " + "context = [" + context + "], desc = [" + desc + "], groupId = [" + groupId + "]");
        Intent intent = new Intent(context, EditRemarkActivity.class);
        intent.putExtra("descback", desc);
        intent.putExtra("remainSize", 1000);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mGroupId = getIntent().getStringExtra("groupId");
        LogUtils.d(TAG,"initData: mGroupId:"+mGroupId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_complete:
                complete();
                break;
        }
        // Returns true for every item, so menu items other than action_complete are consumed with
        // no action.
        return true;
    }

    private void complete() {
        String descString = desc.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("desc", descString);
        // The local callback is posted before the request starts, so listeners get the new text
        // even when the server call later fails.
        twHandler.postCallback("AuctionEditDescView_Set_Desc", bundle);
        LogUtils.d(TAG,"complete: mGroupId:"+mGroupId +", desc:"+descString);
        // The request runs on the io scheduler and its callbacks run on the main thread, which the
        // toast and finish() need.
        RetrofitHelper.getApi().commonEditRemark(mGroupId,descString).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        ToastUtil.showToast("修改成功!");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG,"onError: e",e);
                        ToastUtil.showToast("修改失败!");
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtils.d(TAG,"onNext() called with: " + "s = [" + s + "]");
                    }
                });
    }

}
