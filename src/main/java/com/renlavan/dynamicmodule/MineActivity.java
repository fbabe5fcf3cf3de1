/*
 * Screen that lists the user's posts or collected posts and can search them. Tapping a post sends
 * it as a rich content message to a chat user and closes the screen. The type and chat user id
 * come from the launching intent. Two list views share one area: the searching flag records which
 * one is visible, and that flag decides which list a clicked position is read from. Editing the
 * search text switches between the lists.
 */
package com.renlavan.dynamicmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlavan.dynamicmodule.listview.MineModelListView;
import com.renlavan.dynamicmodule.listview.MineSearchListView;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.ui.TWSearchView;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

public class MineActivity extends ToolbarActivity implements AdapterView.OnItemClickListener, TWSearchView.TWSearchViewListener {

    private static final String TAG = "MineActivity";

    private MineModelListView lvSimple;

    private MineSearchListView lvSearch;

    /**
     * True while the search list is shown; onItemClick uses it to choose the list whose positions
     * match the tap.
     */
    private boolean searching = false;


    private TWSearchView searchView;

    /**
     * Value for the type extra: show the user's own posts. It is also the default when the extra
     * is missing.
     */
    public final static int POST = 0;

    /**
     * Value for the type extra: show collected posts, which also changes the toolbar title.
     */
    public final static int COLLECT = 1;

    private int mType;

    /**
     * Chat partner that receives the picked post; if it is null, no message is sent.
     */
    private String chartUserId;

    /**
     * The context must be an Activity, because it is cast to one to start the screen for a result
     * with request code CHART_MINE; any other context throws ClassCastException.
     */
    public static void toThisActivityForResult(Context context, int type, String chartUserId) {
        Intent intent = new Intent(context, MineActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("CHARTUSERID", chartUserId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity) context).startActivityForResult(intent, Constant.CHART_MINE);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_mine);
    }

    @Override
    public void initUI() {
        lvSimple = (MineModelListView) findViewById(R.id.lvSimple);
        lvSimple.getRefreshableView().setOnItemClickListener(this);
        lvSearch = (MineSearchListView) findViewById(R.id.lvSearch);
        lvSearch.getRefreshableView().setOnItemClickListener(this);
        // The search list stays hidden until text is typed.
        lvSearch.setVisibility(View.GONE);

        searchView = (TWSearchView) findViewById(R.id.twSearch);
        searchView.setHint("搜索帖子");
        searchView.hideCancel(true);
        searchView.setViewBackgroundResource(R.color.gray_level_5);
        searchView.setListener(this);
    }

    @Override
    public void initData() {
        // The type is set on the list before afterInit reloads it, so the first request already
        // uses the right type.
        mType = getIntent().getIntExtra("type", 0);
        chartUserId = getIntent().getStringExtra("CHARTUSERID");
        lvSimple.setType(mType);
        if (mType == COLLECT) {
            getSupportActionBar().setTitle("我收藏的");
        }
        afterInit();
    }

    public void afterInit() {
        lvSimple.reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PostVO postVO;
        if (searching) {
            postVO = lvSearch.getItemData(position);
        } else {
            // A null item, which getItemData may return, causes no action. For any non-null item
            // the screen finishes right after sendMessage returns, even when sendMessage sent
            // nothing.
            postVO = lvSimple.getItemData(position);
        }
        if (postVO != null) {
            sendMessage(postVO);
            finish();
        }
    }

    @Override
    public void afterTextChanged(String text) {
        // Clearing the text returns to the plain list without reloading it, so that list keeps the
        // data it had before the search.
        if (StringUtils.isEmpty(text)) {
            noSearch();
        } else {
            startSearch(text);
        }
    }

    private void startSearch(String text) {
        searching = true;
        lvSimple.setVisibility(View.GONE);
        lvSearch.setVisibility(View.VISIBLE);
        lvSearch.setSearchText(text);
        // Every text change sets the new text and reloads the search list from the start.
        lvSearch.reloadData();
    }

    private void noSearch() {
        searching = false;
        lvSearch.setVisibility(View.GONE);
        lvSimple.setVisibility(View.VISIBLE);
    }


    private void sendMessage(PostVO postVO) {
        // A message is sent only when there is a chat user and the post's first image has a URL.
        // Posts without an image are skipped silently.
        if (postVO != null && postVO != null && chartUserId != null && postVO.getImgs() != null && postVO.getImgs().size() >= 1 && postVO.getImgs().get(0) != null && postVO.getImgs().get(0).getImgUrl() != null) {
            String title;
            if (StringUtils.isEmpty(postVO.getTitle())) {
                // Fallback title used when the post has no title.
                title = "寻玉";
            } else {
                title = postVO.getTitle();
            }
            RichContentMessage richContentMessage = RichContentMessage.obtain(title, StringUtils.isEmpty(postVO.getDescription()) ? "暂无描述信息" : postVO.getDescription(), postVO.getImgs().get(0).getImgUrl());
            // Opening the message leads to the post, through an action built from its id.
            richContentMessage.setUrl(ActionBuildUtils.getToPostAction(postVO.getId()));
            // The message is sent to chartUserId in a private conversation. A failure shows a
            // toast; success finishes the screen.
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, chartUserId, richContentMessage, "", "", new RongIMClient.SendMessageCallback() {
                @Override
                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                    ToastUtil.showToast("发送失败");
                }

                @Override
                public void onSuccess(Integer integer) {
                    finish();
                }
            });
        }
    }
}
