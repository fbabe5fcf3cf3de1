/*
 * Image view that draws a VIP badge in its bottom-right corner over the normal image. The badge
 * size comes from the aiv_vipSize attribute, with a 14dp fallback. aiv_defaultType decides whether
 * users without VIP get a not-VIP badge. setVip and setDefaultType change the state and
 * invalidate, so onDraw chooses the badge again.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import com.renlavan.twbase.R;
import com.renlavan.twbase.utils.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 自定义ImageView.<br/>
 * <br/>
 * 使用canvas在自身上画Vip图标.
 */
public class AvatarImageView extends SImageView {
    private static final String TAG = AvatarImageView.class.getSimpleName();

    private Paint mPaint;
    /**
     * When true, the VIP badge is drawn whatever mVipType holds.
     */
    private boolean mVip;

    public static final int NOT_SHOW_VIP = 0;
    /**
     * SHOW_UNVIP draws the not-VIP badge for users without VIP; NOT_SHOW_VIP draws nothing for
     * them.
     */
    public static final int SHOW_UNVIP = 1;
    private float mVipSize;
    private int mVipType;

    @IntDef({
            NOT_SHOW_VIP,
            SHOW_UNVIP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VipType {
    }

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LogUtils.d(TAG, "AvatarImageView() called with: " + "context = [" + context + "], attrs = [" + attrs + "], defStyleAttr = [" + defStyleAttr + "]");

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AvatarImageView);
        mVipSize = typedArray.getDimension(R.styleable.AvatarImageView_aiv_vipSize, 0);
        // Values under one pixel, including the 0 default when the attribute is unset, fall back
        // to 14dp converted with the display density; at density 3 that is 42px.
        if (mVipSize < 1) {
            mVipSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    this.getResources().getDisplayMetrics());
        }
        mVipType = typedArray.getInt(R.styleable.AvatarImageView_aiv_defaultType, NOT_SHOW_VIP);
        // A TypedArray must be recycled once read so the framework can reuse it.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.d(TAG, "onDraw() called with: " + "canvas = [" + canvas + "]");
        Log.d(TAG, "onDraw: mVipType = [" + mVipType + "], mVipSize = [" + mVipSize + "]");

        // -1 means no badge; resource ids here are positive, so res >= 0 means one was chosen.
        int res = -1;
        if (mVip) {
            res = R.drawable.tw_ic_is_vip;
        } else if (mVipType == SHOW_UNVIP) {
            res = R.drawable.tw_ic_not_vip;
        }

        if (res >= 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
            if (bitmap != null) {
                // Draws a square of side mVipSize flush with the right and bottom edges; a 100x100
                // view with size 42 draws into (58,58)-(100,100).
                RectF rectF = new RectF(getWidth() - mVipSize, getHeight() - mVipSize, getWidth(), getHeight());
                canvas.drawBitmap(bitmap, null, rectF, mPaint);
            }
        }
    }

    public int getDefaultType() {
        return mVipType;
    }

    public void setDefaultType(int mVipType) {
        this.mVipType = mVipType;
        invalidate();
    }

    public boolean isVip() {
        return mVip;
    }

    public void setVip(boolean mVip) {
        this.mVip = mVip;
        invalidate();
    }
}
