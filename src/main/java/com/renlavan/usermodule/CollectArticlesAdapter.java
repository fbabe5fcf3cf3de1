/*
 * Binds favorited articles (PostVO items) into swipe-to-delete rows built on
 * HorizontalExtViewHolder. Each row shows title, description and favorite time. Tapping the
 * content runs a web action built from the article URL and title. Tapping the delete view sends
 * UserApi.collect with false for the post id, and when the result arrives the row is dismissed at
 * its current adapter position.
 */
package com.renlavan.usermodule;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.HorizontalExtViewHolder;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.UserApi;

import java.util.List;

/**
 * 收藏的文章列表
 */
public class CollectArticlesAdapter extends BaseRecyclerAdapter<PostVO> {
    private static final String TAG = CollectArticlesAdapter.class.getSimpleName();

    public CollectArticlesAdapter(Context mContext, List<PostVO> postVONestList) {
        super(mContext, postVONestList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder() called with: parent = [" + parent + "]");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.item_collect_del_articles, parent, false);
        return new HorizontalExtViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, PostVO postVO) {
        Log.d(TAG, "onBindViewHolder() called with: holder = [" + holder + "], postVO = [" + postVO + "]");
        // Base binding runs before this class fills the fields and wires the listeners.
        super.onBindViewHolder(holder, postVO);
        initCollectArticles(holder, position, postVO);
    }

    private void initCollectArticles(final ViewHolder holder, final int position, final PostVO postVO) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);

        tvTitle.setText(postVO.getTitle());
        tvDesc.setText(postVO.getDescription());
        tvDate.setText(TimeUtils.getCommitTime(postVO.getFavoriteTime()));
        // The post id is appended to the ARTICLE prefix to form the page URL; together with the
        // title it becomes the action string handed to ActionUtils on tap.
        final String url = UrlConstant.ARTICLE+postVO.getId();
        final String jumpUrl = ActionBuildUtils.buildAllRemoteWebAction(url,postVO.getTitle());
        // Listeners are set on every bind, so a recycled row always acts on the article it
        // currently shows.
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick() called with: v = [" + v + "]");
                Log.d(TAG, "onClick: jumpUrl:"+jumpUrl);
                ActionUtils.notificationAction(mContext,jumpUrl);
            }
        });

        // The cast is guarded so a holder of another type would simply get no delete handler.
        if (holder instanceof HorizontalExtViewHolder) {
            ((HorizontalExtViewHolder)holder).getDeleteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed in the callback whatever data comes back, not when the
                    // button is tapped.
                    UserApi.collect(mContext, postVO.getId(), false, new HttpListener() {
                        @Override
                        public void onHttpResult(Object data) {
                            // The row's current position is read when the result arrives.
                            int current = holder.getAdapterPosition();
                            // A negative position means the row has already left the adapter, so a
                            // late result removes nothing; the bound position could point at
                            // another row after earlier deletions.
                            if (current >= 0) {
                                onItemDismiss(current);
                            }
                        }
                    });
                }
            });
        }

    }
}
