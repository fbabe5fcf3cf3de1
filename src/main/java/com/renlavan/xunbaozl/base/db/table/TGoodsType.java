/*
 * ActiveAndroid record of a goods type's id and name, built empty, from a GoodsType or from two
 * strings.
 */
package com.renlavan.xunbaozl.base.db.table;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.renlavan.twbase.bean.GoodsType;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;

/**
 * 商品类型对象
 */
@Table(name = "TGoodsType")
public class TGoodsType extends Model{
    @Column(name = "goodsId")
    public String goodsId;

    @Column(name = "name")
    public String name;

    public TGoodsType(){}

    /**
     * A null GoodsType leaves both fields null, and the static save then writes nothing.
     */
    public TGoodsType(GoodsType type){
        if(type != null){
            goodsId = type.getId();
            name = type.getName();
        }
    }

    public TGoodsType(String goodsId,String name){
        this.goodsId = goodsId;
        this.name = name;
    }


    /**
     * 保存GoodsType
     * @param type
     */
    public static void save(TGoodsType type){
        // Rows with the same goodsId are deleted first, so saving id "3" twice leaves one row with
        // the newer name; an empty id or name only logs an error.
        if(type != null && !StringUtils.isEmpty(type.goodsId) && !StringUtils.isEmpty(type.name)){
            new Delete().from(TGoodsType.class).where("goodsId = ?",type.goodsId).execute();
            type.save();
        }else {
            LogUtils.e("TGoodsType","id or name is null");
        }

    }
}
