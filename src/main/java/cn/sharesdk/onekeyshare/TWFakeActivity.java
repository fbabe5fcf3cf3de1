/*
 * Gates this share screen on a showing flag kept in ShareUtils: show opens it only while the flag
 * is clear and then sets it, while the back key, finish and destroy each clear it.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.mob.tools.FakeActivity;
import com.renlavan.xunbaozl.base.utils.ShareUtils;

public class TWFakeActivity extends FakeActivity {

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShareUtils.setShowing(false);
        }
        return super.onKeyEvent(keyCode, event);
    }

    @Override
    public boolean onFinish() {
        ShareUtils.setShowing(false);
        return super.onFinish();
    }

    @Override
    public void show(Context context, Intent intent){
        boolean isShowing = ShareUtils.isShowing();
        // When the flag is already set, the call does nothing and no second screen opens.
        if(!isShowing) {
            ShareUtils.setShowing(true);
            super.show(context,intent);
        }
    }

    @Override
    public void onDestroy(){
        ShareUtils.setShowing(false);
        super.onDestroy();
    }
}
