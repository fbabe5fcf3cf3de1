/*
 * ListModel of FeatureItem whose constructor hands setList a new empty ArrayList instead of
 * leaving the list unset.
 */
package com.renlavan.xunbaozl.base.model;

import com.renlavan.twbase.bean.ListModel;

import com.renlavan.twbase.bean.FeatureItem;

import java.io.Serializable;
import java.util.ArrayList;

public class FeatureItemVO extends ListModel<FeatureItem> implements Serializable {
	public FeatureItemVO(){
		setList(new ArrayList<FeatureItem>());
	}
	
}
