/*
 * Holds the images picked for cropping, one CropImageVO per original path. toggleCropImageVo adds
 * an entry and schedules its crop work, or removes an existing entry and recycles its bitmap, so a
 * second call with the same path undoes the first.
 */
package com.renlavan.xunbaozl.service;

import com.renlavan.xunbaozl.base.model.CropImageVO;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.common.HandlerUtils;
import com.renlavan.xunbaozl.service.task.OneBestCropImageRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 切图数据中心
 */
public class CropImageDataCenter {
	
	private List<CropImageVO> cropImageList;
	
	public CropImageDataCenter(){
		cropImageList = new ArrayList<CropImageVO>();
	}
	
	/**
	 * 根据图片的路径获得相应的CropImageVO的ID
	 * @param imagePath 图片路径
	 * @return
	 */
	private int getImageIndex(String imagePath) {
		CropImageVO vo;
		int nIndex = -1;
		// Linear scan that returns the index of the first entry whose path equals imagePath
		// exactly, or -1.
		for(int i=0;i<cropImageList.size();i++) {
			vo = cropImageList.get(i);
			if(vo != null && vo.getOriginalImagePath().equals(imagePath)) {
				nIndex = i;
				break;
			}
		}
		return nIndex;
	}
	
	/**
	 * 直接获取切图列表
	 * @return
	 */
	public List<CropImageVO> getCropImageList() {
		// Returns the live list, so changes made by callers affect this center directly.
		return cropImageList;
	}
	
	/**
	 * 获得所有的原图路径列表
	 * @return List<String>
	 */
	public List<String> getImagePathList() {
		CropImageVO vo;
		List<String> list = new ArrayList<String>();
		for(int i=0;i<cropImageList.size();i++) {
			vo = cropImageList.get(i);
			if(vo != null) {
				list.add(vo.getOriginalImagePath());
			}
		}
		return list;
	}
	
	
	/**
	 * 根据原图路径创建或销毁原图路径VO数据
	 * @param imagePath 原图路径
	 */
	public void toggleCropImageVo(String imagePath) {
		// 先看cropImageVO中是否包含这个imagePath,如果有,则删除cropImageVO,如果没有新建cropimageVO
		int nIndex = getImageIndex(imagePath);
		// Example: with two entries, the new one lands at index 2, and the runnable is given that
		// position rather than the object.
		if(nIndex < 0) {
			CropImageVO oCropVo = new CropImageVO();
			oCropVo.setOriginalImagePath(imagePath);
			cropImageList.add(oCropVo);
			Runnable runnable = new OneBestCropImageRunnable(cropImageList.size() - 1);
			HandlerUtils.getLogicHandler().runOnUiThread(runnable);
		} else {
			// 回收剪切后的Bitmap
			CropImageVO cropVo = ListUtils.getSafeItem(cropImageList, nIndex);
			// Recycles while the entry is still reachable, before it is removed from the list.
			if (cropVo != null)
				cropVo.recycle();
			ListUtils.removeSafeItem(cropImageList, nIndex);
		}
	}

	/**
	 * 清除数据
	 */
	public void clear() {
		cropImageList.clear();
	}
}
