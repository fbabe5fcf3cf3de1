package com.renlavan.xunbaozl.module.snapModule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.R;

/**
 * Full-screen editor of a description: "descback" is the text so far, "remainSize" how many
 * characters may still be added. "完成" returns the text as "desc", to the activity that asked
 * for a result and to the views listening for AuctionEditDescView_Set_Desc.
 */
public class EditActivity extends ToolbarActivity {

    public static final String SET_DESC = "AuctionEditDescView_Set_Desc";
    protected EditText desc;
    private TextView tv_remain;
    private int maxLength;

    public static void toThisActivity(Context context, String descback, int remainSize) {
        context.startActivity(newIntent(context, descback, remainSize));
    }

    public static void toThisActivity(Activity activity, String descback, int remainSize, int requestCode) {
        activity.startActivityForResult(newIntent(activity, descback, remainSize), requestCode);
    }

    private static Intent newIntent(Context context, String descback, int remainSize) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("descback", descback);
        intent.putExtra("remainSize", remainSize);
        return intent;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_edit);
    }

    @Override
    protected void initUI() {
        desc = (EditText) findViewById(R.id.et_desc);
        tv_remain = (TextView) findViewById(R.id.tv_remain);
    }

    @Override
    protected void initData() {
        String descback = getIntent().getStringExtra("descback");
        if (descback == null) {
            descback = "";
        }
        maxLength = descback.length() + getIntent().getIntExtra("remainSize", 0);
        desc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showRemain();
            }
        });
        desc.setText(descback);
        desc.setSelection(descback.length());
        showRemain();
    }

    private void showRemain() {
        tv_remain.setText(String.valueOf(maxLength - desc.getText().length()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_complete) {
            String text = desc.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("desc", text);
            twHandler.postCallback(SET_DESC, bundle);
            Intent data = new Intent();
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
