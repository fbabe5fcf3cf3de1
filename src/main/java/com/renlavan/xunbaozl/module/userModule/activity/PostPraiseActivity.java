/*
 * Lists the praises for a post and shows their total in the title. toThisActivity stores the id
 * under "postId". initData reads it and calls afterInit only when the id is non-empty. afterInit
 * attaches a listener that rewrites the title with the total from each successful load, then
 * passes the id to the list view and reloads.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.content.Context;
import android.content.Intent;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.PraiseVO;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.userModule.listview.PostPraiseListView;

/**
 * 赞列表Activity
 *
 */
public class PostPraiseActivity extends ToolbarActivity {

    private PostPraiseListView lv_simple;
    private String postId = "";
    private static final String TAG = "PostPraiseActivity";

    /**
     * 跳赞列表activity
     *
     * @param context
     * @param babyId  宝贝id
     */
    public static void toThisActivity(Context context, String babyId) {
        Intent intent = new Intent();
        // The key is "postId" even though the parameter is babyId; initData reads the same key.
        intent.putExtra("postId", babyId);
        intent.setClass(context, PostPraiseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_post_praise);
    }

    @Override
    public void initUI() {
        lv_simple = (PostPraiseListView) findViewById(R.id.lvPostPraise);
    }

    @Override
    public void initData() {
        postId = getIntent().getStringExtra("postId");
        // With a missing or empty id the list never loads and the title is never set.
        if (!StringUtils.isEmpty(postId)) {
            afterInit();
        }
    }

    public void afterInit() {

        // The listener is attached before reloadData, so the first loaded result already updates
        // the title.
        lv_simple.setDataListenter(new PostPraiseListView.DataSuccessListenter() {
            @Override
            public void success(PraiseVO praiseVO) {
                // Each successful load replaces the title using the new total.
                PostPraiseActivity.this.refreshTitle(praiseVO.getTotal());
            }
        });

        // afterInit is public, so the id is checked again in case it is called without initData's
        // check.
        if (!StringUtils.isEmpty(postId)) {
            lv_simple.setExMap(postId);
            lv_simple.reloadData();
        }

    }

    /**
     * 更改赞的个数
     *
     * @param size
     */
    private void refreshTitle(int size) {
        //更新title文字
        String postPraiseTitle = getResources().getString(R.string.post_praise_title);
        // For a total of 12 this gives the resource string followed by "(12)".
        String title = postPraiseTitle + "(" + size + ")";
        getSupportActionBar().setTitle(title);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
