/*
 * Hosts one DynamicViewPagerFragment in the fl_content container and forwards refresh calls to it
 * after the base class's own refresh. Every onResume requests the new-message status through
 * RenlaVanApi, so coming back to this screen queries it again.
 */
package com.renlavan.dynamicmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.renlavan.dynamicmodule.R;
import com.renlavan.dynamicmodule.fragment.DynamicViewPagerFragment;
import com.renlavan.twbase.activity.NetActivity;
import com.renlavan.twbase.http.RenlaVanApi;

public class DynamicActivity extends NetActivity {


    private DynamicViewPagerFragment viewPagerFragment;

    public static void toThisActivity(Context context){
        Intent intent = new Intent(context, DynamicActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        // After recreation the fragment manager has already restored the fragment into fl_content,
        // and reusing it keeps a second copy from being added on top.
        viewPagerFragment = (DynamicViewPagerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (viewPagerFragment == null) {
            viewPagerFragment = new DynamicViewPagerFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_content,viewPagerFragment);
            // commitAllowingStateLoss does not throw if the activity state was already saved, but
            // the add can then be lost on restore.
            ft.commitAllowingStateLoss();
        }

    }



    @Override
    protected void onResume() {
        super.onResume();
        RenlaVanApi.requestNewMsgStatus();
    }

    @Override
    public void refresh() {
        super.refresh();
        if(viewPagerFragment != null)
            viewPagerFragment.refresh();
    }

}
