/*
 * Loading dialog with two modes, chosen by isFirst at show time. Dot mode shows three dots.
 * Starting dot 0 schedules dots 1 and 2 at 150 ms steps, and dot 0 restarts itself at each end
 * until dismiss sets isStop. The container then fades out over 200 ms, after which the real
 * Dialog.dismiss runs and OnProgressListener is told. Bar mode shows a ProgressBar and closes at
 * once on dismiss. show() clears isFirst, so later plain show() calls use bar mode unless isFirst
 * is set again or show(false) is used.
 */
package com.renlavan.twbase.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;

/**
 * 支持渐隐的ProgressDialog
 */
public class ProgressDialog extends BaseDialog {
    private Handler handler;
    private RelativeLayout mRLProgress;
    private ProgressBar mProgressBar;
    private AlphaAnimation fadeOutAnimation;
    private LinearLayout ll_progress;

    private Context context;
    /**
     * True selects dot mode on the next show() and is reset to false by every show().
     */
    private boolean isFirst = true;
    private TextView tvTip;

    /**
     * Blocks a second show while one is active. The fade-out end also checks it to learn whether a
     * new show arrived during the fade.
     */
    private boolean isShow = false;
    private Animation[] animations = new Animation[3];
    //小圆点
    private ImageView[] dotImgs;
    private long startShowTime;
    /**
     * Set by dismiss. When dot 0's animation ends, this flag decides between looping again and
     * fading out.
     */
    private boolean isStop;
    /**
     * Milliseconds between dot starts: dot 1 starts 150 ms after dot 0 and dot 2 300 ms after it.
     */
    private static final int INTERVAL = 150;
    private OnProgressListener onProgressListener;

    public ProgressDialog(Context context) {
        super(context, R.style.ProgressDialog);
        init(context);
    }

    public ProgressDialog(Context context, boolean isFirst) {
        super(context, R.style.ProgressDialog);
        this.isFirst = isFirst;
        init(context);
    }


    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }


    public void setOnProgressListener(OnProgressListener onProgressListener){
        this.onProgressListener = onProgressListener;
    }


    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_progress);
        ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
        mRLProgress = (RelativeLayout) findViewById(R.id.progressBar);
        mProgressBar = (ProgressBar) findViewById(R.id.bar);
        tvTip = (TextView) findViewById(R.id.tvTip);

        // Uses the main looper, so the delayed dot starts run on the UI thread.
        handler = new Handler(Looper.getMainLooper());

        //三个小圆点
        dotImgs = new ImageView[3];
        for (int i = 0; i < dotImgs.length; i++) {
            newDotImage(i);
        }

        //渐隐动画
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(200);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A show() that arrived during the fade keeps the dialog open.
                if (isShow) {
                    return;
                }
                ll_progress.setBackgroundResource(android.R.color.transparent);
                // Qualified super call: it closes through the inherited Dialog.dismiss, bypassing
                // this class's override, which only closes directly in bar mode.
                ProgressDialog.super.dismiss();
                if(onProgressListener != null){
                    onProgressListener.onProgressStop();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        for (int i = 0; i < dotImgs.length; i++) {
            final int index = i;
            // Each dot gets its own Animation instance, so the three can run out of phase.
            animations[i] = AnimationUtils.loadAnimation(getContext(), R.anim.anim_loading);
            animations[i].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    dotImgs[index].setVisibility(View.VISIBLE);
                    // Only dot 0 drives the cycle: its start schedules the other two, so every
                    // loop restarts all three in the same rhythm.
                    if (index == 0) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dotImgs[1].startAnimation(animations[1]);
                            }
                        }, INTERVAL);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dotImgs[2].startAnimation(animations[2]);
                            }
                        }, INTERVAL * 2);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Ends of dots 1 and 2 do nothing; only dot 0's end continues the loop or
                    // starts the fade.
                    if (index == 0) {
                        if (!isStop) {
                            dotImgs[0].startAnimation(animations[0]);
                        } else {
                            // The fade starts only at the end of a cycle, so closing can lag a
                            // dismiss call by up to one animation length plus 200 ms.
                            ll_progress.startAnimation(fadeOutAnimation);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        }
    }

    /**
     * Adds one 15dp dot with a 20dp left margin to ll_progress. Each dot stays invisible until its
     * animation starts.
     */
    private void newDotImage(int i) {
        int imageSize = DisplayUtils.dip2px(getContext(), 15);
        int dp20 = DisplayUtils.dip2px(getContext(), 20);
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(imageSize, imageSize);
        dotImgs[i] = new ImageView(getContext());
        dotImgs[i].setImageResource(R.drawable.main_dot);
        dotImgs[i].setVisibility(View.INVISIBLE);
        ll_param.leftMargin = dp20;
        ll_progress.addView(dotImgs[i], ll_param);
    }

    public void show(boolean isAlpha) {
        // isAlpha true picks bar mode with a transparent background. False picks dot mode.
        this.isFirst = !isAlpha;
        if (!isFirst) {
            ll_progress.setBackgroundResource(android.R.color.transparent);
        }
        show();
    }

    /**
     * Makes the same mode choice as show(boolean). A non-null tip is shown, and null hides the tip
     * text.
     */
    public void show(boolean isAlpha, String tip) {
        this.isFirst = !isAlpha;
        if (isAlpha) {
            ll_progress.setBackgroundResource(android.R.color.transparent);
        }
        if (tip != null) {
            tvTip.setText(tip);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }
        show();
    }

    @Override
    public void show() {
        // Repeated calls while the dialog is already showing are ignored.
        if (!isShow) {
            isShow = true;
            if (isFirst) {
                isStop = false;
                mRLProgress.setVisibility(View.GONE);
                // The dot animation begins 250 ms after the dialog is shown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dotImgs[0].startAnimation(animations[0]);
                    }
                }, 250);
                super.show();
                startShowTime = System.currentTimeMillis();
            } else {
                ll_progress.setBackgroundResource(android.R.color.transparent);
                mRLProgress.setVisibility(View.VISIBLE);
                // The dots are set to GONE so that only the progress bar takes space.
                dotImgs[0].setVisibility(View.GONE);
                dotImgs[1].setVisibility(View.GONE);
                dotImgs[2].setVisibility(View.GONE);
                // Any exception from showing is printed and swallowed.
                try {
                    super.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            isFirst = false;
        }
    }

    @Override
    public void dismiss() {
        isShow = false;
        tvTip.setVisibility(View.GONE);
        // Only bar mode closes here immediately. Dot mode is closed later by the fade-out
        // listener.
        if (mRLProgress.getVisibility() == View.VISIBLE) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // In dot mode this flag ends the loop at dot 0's next animation end.
        stopAnim();
    }

    private void stopAnim() {
        isStop = true;
    }


    /**
     * Called only after a dot-mode dialog has faded out and closed. Bar mode never calls it.
     */
    public interface OnProgressListener {

        void onProgressStop();

    }
}
