/*
 * A search title bar made of a text field, a clear button and a cancel label. The constructors
 * inflate title_search, bind the three widgets, then wire the listeners; the widgets must be bound
 * before afterInit attaches the watcher. Every text change shows or hides the clear button and
 * forwards the new text to the optional TWSearchViewListener. Cancel finishes the host, so the
 * context must be an Activity. Hosts reach the field and the cancel label through getters.
 */
package com.renlavan.xunbaozl.module.searchModule.ui;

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

import com.renlavan.xunbaozl.R;

public class TWSearchView extends LinearLayout {

	public static final int SEARCH_WAITING_TIME = 500;
	
	private static final String TAG = "TWSearchView";
	private Context mContext;
	private View mView;
	
	private EditText etSearch;
	private ImageView ivClearText;
	private TextView tvCancel;
	
	private String mCurrText;
	
	private TWSearchViewListener mListener;
	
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
		// The layout is inflated with a null root, so its own root params are not applied;
		// explicit MATCH_PARENT params are given when it is added.
		mView = LayoutInflater.from(getContext()).inflate(R.layout.title_search,
				null);
		this.addView(mView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		initDefaultView();
		afterInit();
		
	}
	public TextView getTvCancel() {
		return tvCancel;
	}

	private void initDefaultView() {
		etSearch = (EditText)findViewById(R.id.etSearch);
		ivClearText = (ImageView)findViewById(R.id.ivClearText);
		tvCancel = (TextView)findViewById(R.id.tvCancel);
		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
		});
	}
	
	private void afterInit() {
		etSearch.addTextChangedListener(new SeatchTextWatcher());
		ivClearText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing fires afterTextChanged with empty text, which hides this button and
				// notifies the listener.
				etSearch.setText("");
			}
		});
	}

	public EditText getEtSearch() {
		return etSearch;
	}
	
	private class SeatchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString();
			// Empty text hides the clear button, and the listener is still told about the empty
			// string.
			if(text.equals("")) {
				ivClearText.setVisibility(View.GONE);
			} else {
				ivClearText.setVisibility(View.VISIBLE);
			}
			// The listener is optional; setListener replaces any earlier one.
			if(mListener != null) {
				mListener.afterTextChanged(text);
			}
		}
	}
	
	public void setListener(TWSearchViewListener listener) {
		mListener = listener;
	}
	
	public void setHint(String hint) {
		etSearch.setHint(hint);
	}

	public void hideCancel(boolean hide){
		if(hide){
			tvCancel.setVisibility(View.GONE);
		}else{
			tvCancel.setVisibility(View.VISIBLE);
		}
	}

	public void setViewBackgroundResource(int resid){
		mView.setBackgroundResource(resid);
	}

	/**
	 * Receives the full field text after every edit, including edits made with setText.
	 */
	public interface TWSearchViewListener {
		
		void afterTextChanged(String text);
	}
	
}
