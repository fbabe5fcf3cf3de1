/*
 * A LinearLayout that inflates a search-bar layout and wires up its parts. Typing in the input
 * field shows or hides the clear button and passes the new text to an optional listener. The clear
 * button empties the field, and the cancel button finishes the hosting Activity. All wiring
 * happens in the constructors through init, so the child views are ready as soon as the view
 * exists. Callers can change the hint, the cancel visibility and the background, or reach the
 * input and cancel views directly.
 */
package com.renlavan.twbase.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.R;

/**
 * {@link TWSearchView}
 * 搜索模块
 * 功能：
 * 1.可设置样式
 * 2.带有清除搜索框的按钮
 * 3.字符改变监听器
 */
public class TWSearchView extends LinearLayout {

    private static final String TAG = TWSearchView.class.getSimpleName();
    private View mView;
    private EditText etSearch;//输入框
    private TextView tvCancel;//取消按钮
    private ImageView ivClearText;//清除输入框内容的按钮
    private Context mContext;
    private TWSearchViewListener mListener;
    private String mCurrText;
    public static final int SEARCH_WAITING_TIME = 500;

    public TWSearchView(Context context) {
        super(context);
        init(context);
    }

    public TWSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TWSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The layout is inflated without a parent, so its root's own layout parameters are
        // dropped; addView below gives it MATCH_PARENT in both directions instead.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.title_search, null);
        addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        // Order matters: initDefaultView looks up the child views that afterInit then attaches
        // listeners to.
        initDefaultView();
        afterInit();
    }

    public TextView getTvCancel(){
        return tvCancel;
    }

    private void initDefaultView() {
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivClearText = (ImageView) findViewById(R.id.ivClearText);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        // The click casts the construction context to Activity and finishes it, so this view must
        // be built with an Activity context.
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)mContext).finish();
            }
        });
    }

    private void afterInit() {
        etSearch.addTextChangedListener(new SeatchTextWatcher());
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button again and
                // passes "" to the listener.
                etSearch.setText("");
            }
        });
    }

    private class SeatchTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including setText calls from code; typing "a" shows the
            // clear button and deleting it hides the button again.
            String text = s.toString();
            if (text.equals("")) {
                ivClearText.setVisibility(View.GONE);
            } else {
                ivClearText.setVisibility(View.VISIBLE);
            }
            // Until setListener is called, edits only toggle the clear button.
            if (mListener != null)
            	mListener.afterTextChanged(text);
        }
    }



    public EditText getEtSearch() {
        return etSearch;
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setListener(TWSearchViewListener listener) {
        mListener = listener;
    }

    public void setHint(String hint) {
        etSearch.setHint(hint);
    }

    public void hideCancel(boolean hide){
        if (hide)
            tvCancel.setVisibility(GONE);
        else
            tvCancel.setVisibility(VISIBLE);
    }

    /**
     * The background goes on the inflated root, which covers this layout.
     */
    public void setViewBackgroundResource(int resid){
        mView.setBackgroundResource(resid);
    }
    public interface TWSearchViewListener{
        void afterTextChanged(String text);
    }
}
