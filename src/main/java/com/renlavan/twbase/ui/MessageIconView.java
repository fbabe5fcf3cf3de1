/*
 * A message icon with a red-dot badge that opens the dynamic screen when tapped and follows
 * new-message events while attached to a window. On attach it subscribes to NewMessageEvent on the
 * RxBus, and each event either shows or hides the badge from four status flags. On detach the
 * subscription is dropped, so a detached view stops reacting to events.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renlavan.twbase.R;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.bean.event.NewMessageEvent;
import com.renlavan.twbase.intent.IntentManager;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 消息Icon小红点View
 */
public class MessageIconView extends FrameLayout implements View.OnClickListener{

    private ImageView iv_badge;
    private ImageView iv_message;
    private Subscription sub;

    public MessageIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageIconView(Context context) {
        super(context);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_message_icon, this);
        iv_badge = (ImageView) findViewById(R.id.iv_badge);
        iv_message = (ImageView) findViewById(R.id.iv_message);
        // The whole view is the click target, not just the icon image.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        IntentManager.toDynamicActivity(getContext());
    }

    public void hideBadge(){
        iv_badge.setVisibility(View.GONE);
    }

    public void showBadge(){
        iv_badge.setVisibility(View.VISIBLE);
    }

    public void setImageResource(int resId){
        iv_message.setImageResource(resId);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach creates a fresh subscription stored in sub, and the matching detach ends it,
        // so one live subscription exists per attach cycle. Example: like false and comment true
        // shows the badge; all four false hides it.
        sub = RxBus.get().register(NewMessageEvent.class).subscribe(new Action1<NewMessageEvent>() {
            @Override
            public void call(NewMessageEvent newMessageEvent) {
                if(newMessageEvent.getMsgStatus().getLike() ||
                        newMessageEvent.getMsgStatus().getFriendMoments() ||
                        newMessageEvent.getMsgStatus().getComment() ||
                        newMessageEvent.getMsgStatus().getInterested() ){
                    showBadge();
                }else{
                    hideBadge();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The guard skips unsubscribing when no attach happened yet or the subscription has
        // already ended.
        if(sub!=null && !sub.isUnsubscribed()){
            sub.unsubscribe();
        }
    }
}
