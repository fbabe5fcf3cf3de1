/*
 * Panel of auction figures for a post: initData takes a PostVO and hands each figure to a setter
 * that formats it into its TextView. Counts get a "次" suffix and money gets a "¥" prefix, while a
 * zero extension time or zero deposit shows "无" instead. The hint layout and a gray divider line
 * are inflated into this frame at construction.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

public class PostBrowseHintView extends FrameLayout implements IInit<PostVO>{

    private static final String TAG = "PostBrowseHintView";

    private static final String BID_COUNT_NUM_END = "次";

    private static final String BROWSE_COUNT_NUM_END = "次";

    private static final String ADD_COUNT_NUM_START = "¥";

    private static final String EXTENDED_NUM_END = "秒/次";

    private Context mContext;
    /**竞拍次数*/
    private TextView tvBidCountNum;

    /**浏览次数*/
    private TextView tvBrowseCountNum;

    /**加价幅度*/
    private TextView tvAddCountNum;

    /**竞拍延长时间*/
    private TextView tvExtendedNum;

    /**保证金*/
    private TextView tvCashDepositNum;

    private TextView tvStartingPriceNum;

    public PostBrowseHintView(Context context) {
        super(context);
        init();
    }

    public PostBrowseHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    /**
     * Both constructors call this; each call inflates the two layouts into this frame again.
     */
    public void init() {
        LogUtils.d(TAG, "PostBrowseHintView,init(), Context:" +getContext());
        mContext = getContext();
        initView();
    }

    private void  initView(){
        LayoutInflater.from(mContext).inflate(R.layout.ui_post_browse_hint, this);
        // Inflated second, so the divider is added after the hint content as another child of this
        // frame.
        LayoutInflater.from(mContext).inflate(R.layout.gray_line, this);
        tvBidCountNum = (TextView) findViewById(R.id.tvBidCountNum);
        tvBrowseCountNum = (TextView) findViewById(R.id.tvBrowseCountNum);
        tvAddCountNum = (TextView) findViewById(R.id.tvAddCountNum);
        tvExtendedNum = (TextView) findViewById(R.id.tvExtendedNum);
        tvCashDepositNum = (TextView) findViewById(R.id.tvCashDepositNum);
        tvStartingPriceNum = ( TextView) findViewById(R.id.tvStartingPriceNum);
    }

    @Override
    public void initData(PostVO postVO) {
        // A null post only logs, and every TextView keeps its previous text.
        if( postVO == null ) {
            LogUtils.e(TAG,"PostBrowseHintViewinitData(), postVO is null");
        } else {


            /**竞拍次数*/
            setBidCountNum(postVO.getBidCount());

            setBrowseCountNum(postVO.getViewCount());
            /**加价幅度*/
            setAddCountNum(postVO.getRaisePriceRange());
            /**竞拍延长时间*/
            setExtendedNum(postVO.getBidExtendPeriod());
            /**保证金*/
            setCashDepositNum(postVO.getCashDepositMoney());
            setStartingPriceNum(postVO.getStartPrice());
        }
    }

    /**
     * For example, 3 becomes "3次".
     */
    public void setBidCountNum(int bidCount) {
        tvBidCountNum.setText(bidCount + BID_COUNT_NUM_END);
    }

    public void setBrowseCountNum(int size) {
        tvBrowseCountNum.setText(size+BROWSE_COUNT_NUM_END);
    }

    public void setAddCountNum(int num) {
        tvAddCountNum.setText(ADD_COUNT_NUM_START+num);
    }

    /**
     * Zero means no extension and shows "无"; 30 becomes "30秒/次".
     */
    public void setExtendedNum(int time) {
        if (time == 0) {
            tvExtendedNum.setText("无");
        } else {
            tvExtendedNum.setText(time + EXTENDED_NUM_END);
        }
    }

    /**
     * The zero test is left to StringUtils.priceIsZero; any other string is shown as given after
     * "¥", so "100.00" becomes "¥100.00".
     */
    public void setCashDepositNum(String cashDepositNum) {
        if( StringUtils.priceIsZero(cashDepositNum)){
            tvCashDepositNum.setText("无");
        } else {
            tvCashDepositNum.setText(ADD_COUNT_NUM_START + cashDepositNum);
        }
    }

    /**
     * Unlike the deposit, zero gets no special case: 0 shows as "¥0".
     */
    public void setStartingPriceNum(int startingPriceNum) {
        tvStartingPriceNum.setText(ADD_COUNT_NUM_START+startingPriceNum);
    }
}
