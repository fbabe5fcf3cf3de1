/*
 * Keeps, per string key, a working list of images picked for cropping and a snapshot of the last
 * saved selection. getInstance lazily creates and caches one instance per key, mapping null or
 * empty keys to DEFAULT_KEY, until removeInstance or removeAllInsstance drops it.
 * toggleCropImageVo either adds an entry and posts a CropImageRunnable to fill its bitmaps, or
 * removes an existing entry. saveTempData commits the list as the snapshot and posts DATA_CHANGE,
 * and removeTempData rolls the list back to that snapshot.
 */
package com.renlavan.twbase.image;

import android.os.Bundle;
import android.util.Log;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.utils.HandlerUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片裁剪数据中心，按key区分实例
 */
public class CropImageNewDataCenter {
    public final static String TAG = CropImageNewDataCenter.class.getSimpleName();
    public final static String DATA_CHANGE = "CropImageNewDataCenter_dataChange";
    public final static String DEFAULT_KEY="Default";

    /**
     * Working selection; the same list object goes to each CropImageRunnable, which locks on it
     * before storing bitmaps.
     */
    private final List<CropImageVO> mCropImageVOs;
    /**
     * Snapshot set by saveTempData; entries here are not recycled when toggled off, so
     * removeTempData can bring them back intact.
     */
    private final List<CropImageVO> mLastCropImageVOs;

    private static Map<String,CropImageNewDataCenter> sDataCenterMap=null;
    private TWHandler mTWHandler;
    private String mKey;
    private CropImageNewDataCenter(String key) {
        Log.d(TAG, "CropImageNewDataCenter() called with: " + "key = [" + key + "]");
        mKey = key;
        mLastCropImageVOs = new ArrayList<>();
        mCropImageVOs = new ArrayList<>();
        mTWHandler = TWHandler.getInstance();
    }

    public static CropImageNewDataCenter getInstance(){
        return getInstance(DEFAULT_KEY);
    }

    public static CropImageNewDataCenter getInstance(String key) {
        Log.d(TAG, "getInstance() called with: " + "key = [" + key+ "]");
        if(sDataCenterMap==null) {
            sDataCenterMap=new HashMap<>();
        }
        if(StringUtils.isEmpty(key)) {
            key=DEFAULT_KEY;
        }
        CropImageNewDataCenter newDataCenter = sDataCenterMap.get(key);
        if(newDataCenter==null) {
            newDataCenter=new CropImageNewDataCenter(key);
            sDataCenterMap.put(key,newDataCenter);
        }
        Log.d(TAG, "getInstance() returned: " + newDataCenter);
        return newDataCenter;
    }

    public static void removeInstance(){
        Log.d(TAG, "removeInstance() called");
        removeInstance(DEFAULT_KEY);
    }

    public static void removeInstance(String key) {
        Log.d(TAG, "removeInstance() called with: " + "key = [" + key + "]");
        if(sDataCenterMap==null) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            key=DEFAULT_KEY;
        }
        sDataCenterMap.remove(key);
    }

    public static void removeAllInsstance() {
        Log.d(TAG, "removeAllInsstance() called");
        if(sDataCenterMap==null) {
            return;
        }
        sDataCenterMap.clear();
    }

    private int getImageIndex(String imagePath) {
        int nIndex = -1;
        for (int i = 0; i < mCropImageVOs.size(); i++) {
            CropImageVO item = mCropImageVOs.get(i);
            if(item!=null&&item.getOriginalImagePath().equals(imagePath)) {
                nIndex=i;
                break;
            }
        }
        Log.d(TAG, "getImageIndex() returned: " + nIndex);
        return nIndex;
    }


    public List<CropImageVO> getCropImageVOs() {
        return mCropImageVOs;
    }

    public void toggleCropImageVo(String imagePath) {
        Log.d(TAG, "toggleCropImageVo() called with: " + "imagePath = [" + imagePath + "]");
        if(StringUtils.isEmpty(imagePath)) {
            return;
        }
        // Example: toggling "a.jpg" on an empty list adds it at index 0 and starts its crop;
        // toggling it again finds index 0 and removes it.
        int nIndex = getImageIndex(imagePath);
        if(nIndex<0) {
            CropImageVO cropVo=new CropImageVO();
            cropVo.setOriginalImagePath(imagePath);
            mCropImageVOs.add(cropVo);

            // The entry is added before posting, so the runnable's membership check passes unless
            // the entry is toggled off first, in which case the runnable recycles its own results.
            Runnable runnable = new CropImageRunnable(mCropImageVOs, cropVo);
            HandlerUtils.getLogicHandler().post(runnable);
        }else {

            // Locks the list the runnable also locks, so a finishing crop cannot store bitmaps
            // into an entry while it is being recycled and removed.
            synchronized (mCropImageVOs) {
                CropImageVO cropVo = ListUtils.getSafeItem(mCropImageVOs, nIndex);
                if(cropVo!=null&&!mLastCropImageVOs.contains(cropVo)) {
                    cropVo.recycle();
                }
                ListUtils.removeSafeItem(mCropImageVOs,nIndex);
            }
        }
    }

    /**
     * Snapshot entries absent from the working list are recycled before the snapshot is
     * overwritten, because toggling them off skipped recycling while they were in the snapshot.
     */
    public void saveTempData() {
        LogUtils.d(TAG, "saveTempData() called");
        for (CropImageVO lastVo : mLastCropImageVOs) {
            if(lastVo!=null&&!mCropImageVOs.contains(lastVo)) {
                lastVo.recycle();
            }
        }
        mLastCropImageVOs.clear();
        mLastCropImageVOs.addAll(mCropImageVOs);

        Bundle bundle=new Bundle();
        bundle.putString("key", mKey);
        mTWHandler.postCallback(DATA_CHANGE,bundle);
    }

    /**
     * Drops entries added since the last save and brings back entries removed since then, reusing
     * the same objects.
     */
    public void removeTempData() {
        LogUtils.d(TAG, "removeTempData() called");
        mCropImageVOs.clear();
        mCropImageVOs.addAll(mLastCropImageVOs);
    }

    /**
     * Returns true once every non-null entry has a crop bitmap, and also for an empty list; false
     * while any crop is still pending or has failed.
     */
    public boolean checkCropSchedule() {
        for (CropImageVO cropImageVO : mCropImageVOs) {
            if(cropImageVO!=null&&cropImageVO.getCropBitmap()==null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Empties both lists without recycling any bitmap; the instance stays cached under its key.
     */
    public void clear(){
        mCropImageVOs.clear();
        mLastCropImageVOs.clear();
    }
}
