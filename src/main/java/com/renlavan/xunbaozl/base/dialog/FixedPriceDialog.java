/*
 * Bottom sheet for choosing how many units of a post to buy at a fixed price. show does not
 * display the dialog at once: it needs a network connection and a post id from an earlier
 * initData. It then refetches the post detail, refreshes price, stock and image through initData
 * on success, and shows the dialog in onFinal whether or not the request succeeded. ib_plus lowers
 * and ib_add raises nowNum through setNum, which keeps the count within 1..stock by enabling or
 * disabling them, and OK reports nowNum to OnChooseCountListener and closes.
 */
package com.renlavan.xunbaozl.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.dialog.BaseDialog;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.UserAuthUtil;
import com.renlavan.xunbaozl.R;

/**
 *
 * 定价弹出框
 *
 */
public class FixedPriceDialog extends BaseDialog implements IInit<PostVO>, View.OnClickListener{

    private static final String TAG = "FixedPriceDialog";
    private SquareImageView ivPic;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvSize;
    private ImageView ivCancel;
    private ImageButton ib_plus;
    private ImageButton ib_add;
    private TextView tv_num;
    private Button btnOK;

    /**
     * The chosen quantity starts at 1 and keeps its value between showings.
     */
    private int nowNum =1;
    private int maxNum;
    private OnChooseCountListener onChooseCountListener;
    /**
     * Only initData sets this field; show does nothing while it is empty.
     */
    private String mPostId;
    private Double mPrice;

    public FixedPriceDialog(Context context) {
        super(context);
        init();
    }

    public FixedPriceDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    @Override
    public void init(){
        setContentView(R.layout.dialog_fixed_price);
        initLocation(Gravity.BOTTOM);
        initContent();
    }

    @Override
    public void initData(PostVO postVO) {
        if(postVO == null) {
            LogUtils.e(TAG, "postVO is null");
            return;
        }
        mPostId = postVO.getId();
        tvName.setText(postVO.getTitle());
        Double price = postVO.getDiscountPrice();
        Double vipPrice = postVO.getVipPrice();
        // Price order: the VIP price when it is set and the current user is VIP; else the discount
        // price when it is positive, the start bid limit is below 1 and the bid limit time is
        // positive; else the regular price. E.g. a null vipPrice, discount 80.0, startBidLimitTime
        // 0 and bidLimitTime 3600 give 80.0.
        if (vipPrice != null && UserAuthUtil.isXunyuhuiVip(UserApi.getCurrentUserInfo().getAuth())) {
            mPrice = vipPrice;
        } else if (price != null && price > 0 && postVO.getStartBidLimitTime() < 1
                && postVO.getBidLimitTime() != null && postVO.getBidLimitTime() > 0) {
            mPrice = price;
        } else {
            mPrice = postVO.getPrice();
        }
        // The price is shown with a currency prefix and two decimals, e.g. 80.0 becomes the prefix
        // followed by 80.00.
        tvPrice.setText(String.format("\u00a5%.2f",mPrice));
        maxNum = postVO.getInventoryCount();
        tvSize.setText(String.format("库存：%d件",maxNum));
        ImageUtils.loadBabyImage(ivPic, ImageUrlUtil.getCropedUrl(ListUtils.getSafeItem(postVO.getImgs(), 0), ImageSizeUtils.SMALL));
        // nowNum is kept from the last showing and is not reset to 1, so reopening the dialog
        // keeps the chosen count, limited to the current stock.
        setNum(Math.max(1, Math.min(nowNum, maxNum)));
        // With zero stock, setNum above still shows 1 and disables both step buttons, and OK is
        // disabled, so no count is reported.
        btnOK.setEnabled(maxNum > 0);
    }

    private void initContent(){
        ivPic = (SquareImageView)findViewById(R.id.ivPic);
        tvName = (TextView)findViewById(R.id.tvName);
        tvPrice = (TextView)findViewById(R.id.tvPrice);
        tvSize = (TextView)findViewById(R.id.tvSize);
        ivCancel = (ImageView)findViewById(R.id.ivCancel);
        ib_plus = (ImageButton)findViewById(R.id.ib_plus);
        tv_num = (TextView)findViewById(R.id.tv_num);
        ib_add = (ImageButton)findViewById(R.id.ib_add);
        btnOK = (Button)findViewById(R.id.btnOK);

        ib_plus.setOnClickListener(this);
        ib_add.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnOK:
                makePrice();
                dismiss();
                break;
            case R.id.ib_add:
                addPrice();
                break;
            case R.id.ib_plus:
                plusPrice();
                break;
            case R.id.ivCancel:
                dismiss();
                break;
        }
    }

    /**
     * All count changes pass through here. The label is updated, the lower button is disabled at 1
     * or below and the raise button at maxNum or above, which keeps addPrice and plusPrice inside
     * 1..maxNum. E.g. num 3 with maxNum 3 leaves only the lower button enabled.
     */
    private void setNum(int num){
        nowNum = num;
        tv_num.setText(""+num);
        if(num<=1)
            ib_plus.setEnabled(false);
        else
            ib_plus.setEnabled(true);
        if(num>=maxNum)
            ib_add.setEnabled(false);
        else
            ib_add.setEnabled(true);
    }

    protected void addPrice() {
        // No bounds check here; the upper limit holds only because ib_add is disabled at maxNum.
        nowNum++;
        setNum(nowNum);
    }

    protected void plusPrice() {
        nowNum--;
        setNum(nowNum);
    }

    protected void makePrice() {
        // Without a listener, OK only closes the dialog.
        if(onChooseCountListener!=null)
            onChooseCountListener.onChooseCount(nowNum);
    }

    public void setOnChooseCountListener(OnChooseCountListener onChooseCountListener) {
        this.onChooseCountListener = onChooseCountListener;
    }

    public interface OnChooseCountListener{
        public void onChooseCount(int count);
    }

    @Override
    public void show() {
        // Without a network connection, a toast is shown and the dialog stays hidden.
        if(!NetworkUtils.isNetworkConnected()) {
            ToastUtil.showToast("手机网络不佳，请检查后尝试");
            return;
        }
        if(StringUtils.isEmpty(mPostId)) {
            return;
        }
        // initData runs on success before onFinal shows the dialog; on failure the dialog shows
        // the data from the previous initData.
        RenlaVanApi.requestPostDetail(mPostId, new AutoParserHttpResponseListener<PostVO>() {
            @Override
            public void onSuccess(PostVO object) {
                initData(object);
            }

            @Override
            public void onFinal() {
                super.onFinal();
                // Calls BaseDialog's show directly, so this override and its refetch are not run
                // again.
                FixedPriceDialog.super.show();
            }
        });
    }
}
