/*
 * Search bar that opens SearchActivity when tapped. init picks a random entry from the stored
 * top-search list and uses it both as the shown hint and as the key passed on. Feature data is not
 * used.
 */
package com.renlavan.xunbaozl.module.discoveryModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.searchmodule.activity.SearchActivity;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

import java.util.List;
import java.util.Random;

/**
 * 发现--搜索入口
 */
public class SearchEntryView extends FeatureView implements View.OnClickListener{

	private ImageView mIvRight;
	/**
	 * Stays null when no list is stored or the list is empty, and that null is still passed to
	 * SearchActivity on tap.
	 */
	private String searchKey;
	
	private static final String TAG = "SearchEntryView";
	
	public SearchEntryView(Context context) {
		super(context);
	}

	public SearchEntryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_search_entry, this);
		LinearLayout llEntry=(LinearLayout) findViewById(R.id.ll_entry);
		mIvRight=(ImageView) findViewById(R.id.iv_right);
		TextView tvSearch=(TextView) findViewById(R.id.tvSearch);
		llEntry.setOnClickListener(this);

       // show a random one of the stored top searches as the hint
       List<String> topSearchList=(List<String>) SharePerferenceHelper.getObject(getContext(), "SEARCH_INFO_LIST");
       // The size check matters because Random.nextInt throws for a bound of zero. With three
       // stored terms, the index is 0, 1 or 2.
       if(topSearchList!=null&&topSearchList.size()>0){
    	   Random r=new Random();
   	       int index=r.nextInt(topSearchList.size());
   		   searchKey=ListUtils.getSafeItem(topSearchList, index);
   		   // An empty pick leaves the layout's default text in place, but it is still kept as the
   		   // key.
   		   if(!StringUtils.isEmpty(searchKey)){
   		     tvSearch.setText(searchKey);
   		   }
       }
       
	}

	@Override
	public void initFeatureData(Feature feature) {
		
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_entry:
				SearchActivity.toThisActivity(getContext(), searchKey,true);
			break;
		default:
			break;
		}
		
	}
	
	 /**
	  * Returns the right-side icon looked up in init.
	  */
	 public ImageView getIvRight(){
		return mIvRight ; 
	 }

}
