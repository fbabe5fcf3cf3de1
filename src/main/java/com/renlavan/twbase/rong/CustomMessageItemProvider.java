/*
 * Renders a custom chat message that carries a JSON post as a card with a title, price, image and
 * send button, without portraits. newView inflates the card and stores its child views in a holder
 * kept as the view's tag. bindView parses the content into a PostVO and fills the card only for
 * messages sent from this side. Tapping send forwards the post through RongCloudUtils and then
 * deletes the card's own message by its id. The summary is empty, and item clicks and long clicks
 * do nothing.
 */
package com.renlavan.twbase.rong;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = CustomMessage.class, showPortrait = false)
public class CustomMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_checksend,group,false);
        // Keeping the holder as the tag lets bindView reach the child views without calling
        // findViewById on each bind.
        ViewHolder holder = new ViewHolder();
        holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
        holder.bt_send = (Button) view.findViewById(R.id.bt_send);
        holder.iv_baby = (ImageView) view.findViewById(R.id.iv_baby);
        holder.tv_yuan = (TextView) view.findViewById(R.id.tv_yuan);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, final int position, final CustomMessage customMessage, final UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Empty content binds nothing. Only sent messages are filled in; received ones are
        // cleared so that a reused view shows nothing from an earlier card.
        if(!StringUtils.isEmpty(customMessage.getContent())){
            // The content is parsed on every bind. postVO is final so the click listener sends
            // exactly the post this card shows.
            final PostVO postVO = PostVO.convertObjectFromJson(customMessage.getContent());
            if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
                holder.tv_title.setText(postVO.getTitle());
                // The post's own price is used when it is non-null and nonzero, otherwise the top
                // bid price, otherwise the price and yuan label are hidden. The bid is tested with
                // intValue, so a bid of 0.5 counts as zero and hides the price.
                if(postVO.getPrice()!=null&&postVO.getPrice().doubleValue()!=0){
                    holder.tv_price.setVisibility(View.VISIBLE);
                    holder.tv_yuan.setVisibility(View.VISIBLE);
                    holder.tv_price.setText(""+postVO.getPrice());
                }else if(postVO.getMaxBidPriceUser()!=null&&postVO.getMaxBidPriceUser().getPrice()!=null&&postVO.getMaxBidPriceUser().getPrice().intValue()!=0){
                    holder.tv_price.setVisibility(View.VISIBLE);
                    holder.tv_yuan.setVisibility(View.VISIBLE);
                    holder.tv_price.setText(""+postVO.getMaxBidPriceUser().getPrice());
                }else{
                    holder.tv_price.setVisibility(View.GONE);
                    holder.tv_yuan.setVisibility(View.GONE);
                }
                // The first entry of imgs is used when it has a non-empty URL, otherwise the
                // post's own imgUrl.
                String imgUrl = null;
                if(postVO.getImgs()!=null){
                    PostImageEx postImageEx = ListUtils.getSafeItem(postVO.getImgs(), 0);
                    if(postImageEx!=null){
                        imgUrl = postImageEx.getImgUrl();
                    }
                }
                if(StringUtils.isEmpty(imgUrl)){
                    imgUrl = postVO.getImgUrl();
                }
                ImageUtils.loadBabyImage(holder.iv_baby,imgUrl);

                holder.bt_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongCloudUtils.sendMessage(postVO,null);
                        // The id comes from the UIMessage captured at bind time, so the delete
                        // removes this card's message.
                        int targetId = uiMessage.getMessage().getMessageId();
                        RongIM.getInstance().deleteMessages(new int[]{targetId},null);
                    }
                });
            }else{
                // Received cards are cleared field by field so a reused view shows nothing from an
                // earlier sent card.
                holder.tv_title.setText("");
                holder.tv_price.setVisibility(View.GONE);
                holder.tv_yuan.setVisibility(View.GONE);
                // Cancels any pending load so an image from an earlier bind does not appear in
                // this reused view.
                ImageUtils.getLoader().cancelDisplayTask(holder.iv_baby);
                holder.iv_baby.setImageDrawable(null);
                holder.bt_send.setOnClickListener(null);
            }
        }
    }

    @Override
    public Spannable getContentSummary(CustomMessage data) {
        // Returns an empty summary for every message of this type.
        return new SpannableString("");
    }

    @Override
    public void onItemClick(View view, int position, CustomMessage customMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int position, CustomMessage customMessage, UIMessage uiMessage) {

    }


    /**
     * A plain holder for newView and bindView, separate from the recyclerview package's
     * ViewHolder.
     */
    class ViewHolder{
        TextView tv_title;
        TextView tv_price;
        TextView tv_yuan;
        Button bt_send;
        ImageView iv_baby;
    }
}
