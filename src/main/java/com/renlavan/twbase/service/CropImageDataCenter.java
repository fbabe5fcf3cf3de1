/*
 * Holds the images picked for cropping, in selection order, and lets a path be toggled in or out
 * of that list. Adding a path appends a new entry and queues a OneBestCropImageRunnable for its
 * position on the logic handler; toggling the same path again recycles and removes that entry.
 */
package com.renlavan.twbase.service;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

public class CropImageDataCenter {


    private List<CropImageVO> cropImageList = new ArrayList<CropImageVO>();

    /**
     * Linear scan for the first entry whose getOriginalImagePath value equals imagePath; null
     * entries are skipped and -1 means absent.
     */
    private int getImageIndex(String imagePath) {
        int nIndex = -1;

        for (int i=0; i<cropImageList.size(); i++) {
            CropImageVO item = cropImageList.get(i);
            if (item != null) {
                if (item.getOriginalImagePath().equals(imagePath)) {
                    nIndex = i;
                    break;
                }
            }
        }

        return nIndex;
    }

    public List<CropImageVO> getCropImageList() {
        return cropImageList;
    }

    public void setCropImageList(List<CropImageVO> cropImageList) {
        // Replaces the held reference; lists obtained earlier from getCropImageList are no longer
        // the one this class changes.
        this.cropImageList = cropImageList;
    }

    public void toggleCropImageVo(String imagePath) {
        int nIndex = getImageIndex(imagePath);
        if (nIndex < 0) {
            CropImageVO cropVo = new CropImageVO();
            cropVo.setOriginalImagePath(imagePath);
            cropImageList.add(cropVo);

            // The new entry is last, so its index is size - 1.
            Runnable runnable = new OneBestCropImageRunnable(cropImageList.size() - 1);
            HandlerUtils.getLogicHandler().post(runnable);
        } else {
            CropImageVO cropVo = ListUtils.getSafeItem(cropImageList, nIndex);
            if (cropVo != null) {
                cropVo.recycle();
            }
            ListUtils.removeSafeItem(cropImageList, nIndex);
        }
    }

    public void clear() {
        cropImageList.clear();
    }
}
