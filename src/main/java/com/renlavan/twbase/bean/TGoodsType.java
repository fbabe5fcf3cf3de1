/*
 * Keeps goods type id and name pairs in the TGoodsType table through ActiveAndroid, with save
 * replacing any older row for the same id.
 */
package com.renlavan.twbase.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.renlavan.twbase.utils.StringUtils;

/**
 * @desc 信息标签本地存储
 *
 */
@Table(name ="TGoodsType")
public class TGoodsType extends Model{
	
	@Column(name = "goodsId")
	public String goodsId;
	
	@Column(name = "name")
	public String name;
	
	public TGoodsType() {
		
	}
	
	public TGoodsType(String goodsId, String name) {
		this.goodsId = goodsId;
		this.name = name;
	}
	

	public TGoodsType(GoodsType obj) {
		if(obj != null) {
			this.goodsId = obj.getId();
			this.name = obj.getName();
		}
	}

	/**
	 * Skips objects missing either field; otherwise deletes all rows with this goodsId first, so
	 * saving id 5 twice leaves one row.
	 */
	public static void save(TGoodsType obj) {
		if(obj == null || StringUtils.isEmpty(obj.goodsId) || StringUtils.isEmpty(obj.name)) {
			return;
		}
		new Delete().from(TGoodsType.class).where("goodsId = ?",obj.goodsId).execute();
		obj.save();
	}
	
}
