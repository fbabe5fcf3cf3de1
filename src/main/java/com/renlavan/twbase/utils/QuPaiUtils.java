/*
 * Sets up the VCamera recording SDK and opens its small-video recorder. init chooses the video
 * cache folder under DCIM before initializing the SDK. showRecordPage builds a recorder
 * configuration with fixed limits and passes SendSmallVideoActivity's class name to the recorder.
 */
package com.renlavan.twbase.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;

import mabeijianxi.camera.MediaRecorderActivity;
import mabeijianxi.camera.VCamera;
import mabeijianxi.camera.model.MediaRecorderConfig;
import mabeijianxi.camera.util.DeviceUtils;

import xunbao.SendSmallVideoActivity;

public class QuPaiUtils {

    public final static String TAG="QuPaiUtils";
    private static boolean isFirstRecord = true;
    private static boolean inited = false;

    private static String accessToken = null;
    public static void init(Context context){
        //视频缓存路径
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        //为中兴的手机单独动态分配 路径
        if (DeviceUtils.isZte()) {
            if (dcim.exists()) {
                VCamera.setVideoCachePath(dcim + "/寻宝视频/");
            } else {
                // On devices matched by DeviceUtils.isZte(), when DCIM is absent the path is
                // rewritten from /sdcard/ to /sdcard-ext/ before the video folder is added.
                VCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/寻宝视频/");
            }
        } else {
            VCamera.setVideoCachePath(dcim + "/寻宝视频/");
        }
        VCamera.setDebugMode(true);
        //初始化拍摄sdk，必须
        VCamera.initialize(context);
    }

    private static void initRecord() {

    }

    private static void initAuth() {

    }
    /**
     * 启动拍摄界面
     */
    public static void showRecordPage(Activity activity,short requestCode) {
        // Limits: square 720×720 video, at most 120,000 ms (2 minutes) and at least 5,000 ms, and
        // 8–15 frames per second.
        MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                .doH264Compress(false)//不使用H264压缩
                .smallVideoWidth(720)//视频尺寸设置，
                .smallVideoHeight(720)
                .recordTimeMax(2 * 60 * 1000)//设置最长录制时间
                .maxFrameRate(15)//视频最大帧率
                .minFrameRate(8)//视频最小帧率
                .captureThumbnailsTime(1)//截取缩略图的时间
                .recordTimeMin(5000)//设置最短录制时间
                .build();
        MediaRecorderActivity.goSmallVideoRecorder(activity,
                SendSmallVideoActivity.class.getName(), config);
    }
}
