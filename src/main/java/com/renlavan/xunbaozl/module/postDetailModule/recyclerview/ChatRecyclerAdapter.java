/*
 * A chat adapter that picks one of two bubble layouts per reply, depending on whether the sender
 * is the logged-in user. getItemViewType returns SELF or OTHERS for an existing item, and 2 when
 * the position yields no item. Type 2 falls through to the base class's view holder. Binding fills
 * the avatar, nickname, message and a badge shown only when the verified type equals 4. A null
 * reply hides the row's root view instead.
 */
package com.renlavan.xunbaozl.module.postDetailModule.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;

import java.util.List;

public class ChatRecyclerAdapter extends BaseRecyclerAdapter<PostReplyVO> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int OTHERS = 0;

    public static final int SELF = 1;

    private static final String TAG = "TW_ChatRecyclerAdapter";


    public ChatRecyclerAdapter(Context context, List<PostReplyVO> dataList) {
        super(context, dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch(viewType){
            case OTHERS:
                holder = new ViewHolder(mInflater.inflate(R.layout.item_chat_others, parent, false));
                break;
            case SELF:
                holder = new ViewHolder(mInflater.inflate(R.layout.item_chat_self, parent, false));
                break;
            default:
                // Any other type, including 2 for a missing item, uses the base class's holder.
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 items instead of throwing.
        int size = 0;
        if (dataList != null) {
            size = dataList.size();
        }
        LogUtils.d(TAG, "getItemCount()," + size);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // getSafeItem is used so an out-of-range position yields the fallback type 2 rather than
        // an exception.
        PostReplyVO vo = ListUtils.getSafeItem(dataList, position);
        int type = 2;
        LogUtils.i(TAG, "getItemViewType().position:" + position + "\tvo:" + vo);
        if (vo != null) {
            //自己
            if (UserUtils.checkIsYourSelf(mContext, vo.getSourceUserId())) {
                type = SELF;
            } else {
                type = OTHERS;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, PostReplyVO postReplyVO) {
        // The base class binds first, and then the chat fields below are set.
        super.onBindViewHolder(holder, postReplyVO);
        LogUtils.i(TAG, "onBindViewHolder().\nholder:" + holder + "\npostReplyVO:" + postReplyVO);
        ViewGroup vg;
        vg = (ViewGroup) holder.getView(R.id.rlChatItem);
        if (postReplyVO == null) {
            // A null reply collapses the row rather than leaving stale content from a recycled
            // holder.
            vg.setVisibility(View.GONE);
        } else {
            vg.setVisibility(View.VISIBLE);
            SImageView ivAvatar;
            ImageView ivIdentifier;
            TextView tvNick, tvMsg;
            ivAvatar = (SImageView)vg.findViewById(R.id.ivAvatar);
            ivIdentifier = (ImageView)vg.findViewById(R.id.ivIdentifier);
            tvNick = (TextView)vg.findViewById(R.id.tvNick);
            tvMsg = (TextView)vg.findViewById(R.id.tvMsg);
            ImageUtils.loadHeadImage(ivAvatar, postReplyVO.getSourceUserAvatar());
            // The null check comes before the comparison, so a missing verified type hides the
            // badge instead of failing on unboxing.
            if (postReplyVO.getVerifiedType() != null && postReplyVO.getVerifiedType() == 4) {
                ivIdentifier.setVisibility(View.VISIBLE);
            } else {
                ivIdentifier.setVisibility(View.GONE);
            }
            tvNick.setText(postReplyVO.getSourceUserName());
            // Surrounding whitespace of the message is removed before display.
            tvMsg.setText(postReplyVO.getContent().trim());
        }
    }

    @Override
    public <T> void insert(List<T> list, T object, int position) {
        LogUtils.i(TAG, "insert().replyVO:"+object+",position:"+position);
        super.insert(list, object, position);
    }
}
