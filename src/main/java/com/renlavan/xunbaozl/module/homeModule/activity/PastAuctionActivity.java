/*
 * Lists past auction collections by filling in the hooks of BaseFeatureActivity. It supplies the
 * request path and the Gson type for the reply, and it maps each parsed item to a Feature.
 */
package com.renlavan.xunbaozl.module.homeModule.activity;

import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.bean.ActivityCollectionVO;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.BaseFeatureActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PastAuctionActivity extends BaseFeatureActivity<List<ActivityCollectionVO>> {

	@Override
	protected void afterInit() {
		super.afterInit();
		homeFeatureAdapter.setDefaultText("暂时还没有往期拍品～",R.drawable.ic_empty_default);
		this.setTitle("往期精品拍");
	}
	
	@Override
	protected HashMap<String, Object> getExtraRequestParam() {
		// No extra parameters are supplied for this request.
		return null;
	}

	@Override
	protected List<Feature> getFeatureList(List<ActivityCollectionVO> list) {
		List<Feature> featureList = new ArrayList<Feature>();
		for (ActivityCollectionVO vo : list) {
			Feature feature = new Feature();
			// Every collection is wrapped as a Feature with module id 1006, so the whole list
			// renders with one module type; an empty reply gives an empty feature list.
			feature.setModuleId(1006);
			feature.setData(vo);
			featureList.add(feature);
		}
		return featureList;
	}

	@Override
	protected String getUrl() {
		return "choiceness/loadHistoryChoicenessAuction";
	}

	@Override
	protected Type getAutoParseType() {
		return new TypeToken<List<ActivityCollectionVO>>() {}.getType();
	}

}
