/*
 * Shows a chat message whose content is a post stored as JSON, drawn as a card with title, price,
 * first image and a send button. newView inflates the row and keeps its views in a ViewHolder on
 * the view tag, and bindView reads that holder back, so it relies on rows created by newView. Only
 * messages in the SEND direction get a filled card. Pressing send posts the post as a real message
 * and deletes this card from local storage. Rows in the other direction are cleared.
 */
package com.renlavan.xunbaozl.module.otherModule.rongThree.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.RongCloudUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.otherModule.rongThree.model.CustomMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Registers this provider for CustomMessage content and hides the avatar beside these rows.
 */
@ProviderTag(messageContent = com.renlavan.xunbaozl.module.otherModule.rongThree.model.CustomMessage.class, showPortrait = false)
public class CustomMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomMessage> {

    /**
     * 初始化View
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        // attachToRoot is false because the chat list adds the row to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_checksend, group, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_title = view.findViewById(R.id.tv_title);
        holder.tv_price = view.findViewById(R.id.tv_price);
        holder.bt_send = view.findViewById(R.id.bt_send);
        holder.iv_baby = view.findViewById(R.id.iv_baby);
        holder.tv_yuan = view.findViewById(R.id.tv_yuan);
        // The holder rides on the tag so recycled rows skip the findViewById lookups.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, final CustomMessage data, final UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Empty content returns at once, leaving the recycled row showing whatever it last held.
        if (StringUtils.isEmpty(data.getContent())) {
            return;
        }
        final PostVO postVO = PostVO.convertObjectFromJson(data.getContent());
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.tv_title.setText(postVO.getTitle());
            // The post's own price wins, then the top bidder's price, else both price views are
            // hidden; a price whose intValue is 0 counts as none, so price 0 with bid 35 shows
            // "35".
            if (postVO.getPrice()!=null && postVO.getPrice().intValue()!=0){
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.tv_yuan.setVisibility(View.VISIBLE);
                holder.tv_price.setText(""+postVO.getPrice());
            }else if(postVO.getMaxBidPriceUser()!=null && postVO.getMaxBidPriceUser().getPrice()!=null && postVO.getMaxBidPriceUser().getPrice().intValue()!=0){
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.tv_yuan.setVisibility(View.VISIBLE);
                holder.tv_price.setText(""+postVO.getMaxBidPriceUser().getPrice());
            }else {
                holder.tv_price.setVisibility(View.GONE);
                holder.tv_yuan.setVisibility(View.GONE);
            }
            // Clearing first stops a recycled row from showing the previous post's image while the
            // new one loads or when there is none.
            holder.iv_baby.setImageDrawable(null);
            if (postVO.getImgs() != null){
                // getSafeItem is used to check that the list has a first entry before index 0 is
                // read.
                PostImageEx postImageEx = ListUtils.getSafeItem(postVO.getImgs(), 0);
                if (postImageEx!=null){
                    ImageUtils.loadBabyImage(holder.iv_baby, postVO.getImgs().get(0).getImgUrl());
                }
            }
            holder.bt_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The post goes out as a normal message, then this card is deleted by its
                    // local message id so it leaves the conversation.
                    RongCloudUtils.sendMessage(postVO, null);
                    int targetId = uiMessage.getMessage().getMessageId();
                    RongIM.getInstance().getRongIMClient().deleteMessages(new int[]{targetId});
                }
            });
        } else {
            // Every view is reset here, and the pending image load is cancelled so a late result
            // cannot fill a recycled row.
            holder.tv_title.setText("");
            holder.tv_price.setVisibility(View.GONE);
            holder.tv_yuan.setVisibility(View.GONE);
            ImageUtils.getLoader().cancelDisplayTask(holder.iv_baby);
            holder.iv_baby.setImageDrawable(null);
            holder.bt_send.setOnClickListener(null);
        }
    }

    @Override
    public Spannable getContentSummary(CustomMessage customMessage) {
        // Conversation lists show an empty summary for this message type.
        return new SpannableString("");
    }

    /**
     * Taps on the card do nothing; only the send button reacts.
     */
    @Override
    public void onItemClick(View view, int i, CustomMessage customMessage, UIMessage uiMessage) {

    }

    /**
     * Long presses are ignored too.
     */
    @Override
    public void onItemLongClick(View view, int i, CustomMessage customMessage, UIMessage uiMessage) {
    }

    /**
     * UI控件
     */
    class ViewHolder {
        TextView tv_title;
        TextView tv_price;
        TextView tv_yuan;
        Button bt_send;
        ImageView iv_baby;
    }
}
