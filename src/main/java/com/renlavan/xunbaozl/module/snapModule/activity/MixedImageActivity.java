package com.renlavan.xunbaozl.module.snapModule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.PostImage;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.ui.MixedImageLayout;

import java.util.List;

/**
 * Goods description written in the rich-text web editor; "type" 1 is the mixed layout, 2 the
 * original one. Photos the page asks for come back as request 26 and go to the page.
 */
public class MixedImageActivity extends ToolbarActivity {

    private MixedImageLayout mixedImageLayout;

    public static void toThisActivity(Context context, int type) {
        Intent intent = new Intent(context, MixedImageActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_mixedimage);
    }

    @Override
    protected void initUI() {
        // The page closes the dialog when it has loaded.
        getProgressDialog().show();
        mixedImageLayout = (MixedImageLayout) findViewById(R.id.mixedImageLayout);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 26 && data != null) {
            List<PostImage> postImageList = (List<PostImage>) data.getSerializableExtra("list");
            if (postImageList != null) {
                mixedImageLayout.responseData(new Gson().toJson(postImageList), postImageList.size());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_complete) {
            mixedImageLayout.rightClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
