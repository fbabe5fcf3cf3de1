/*
 * Base class for release screens that upload media through UploadService and keep the media
 * entries in rService up to date with that upload. afterInit binds the service. Once it connects,
 * a once-per-second poll copies each entry's upload progress and server keys into the entry, and
 * syncMediaList queues uploads for the media already in the list. UploadEvents posted on RxBus are
 * forwarded to the service while it is bound. onDestroyView stops the poll and the event
 * subscription and then unbinds. gotoActivity picks where to go after a post is handed off.
 */
package com.renlavan.xunbaozl.module.snapModule.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.bean.event.UploadEvent;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.service.UploadService;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.AppManagerUtils;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class NormalReleaseFragment extends ReleaseFragment {

    /**
     * Kept so that onDestroyView can unbind the same connection that afterInit bound.
     */
    private ServiceConnection conn;
    protected UploadService uploadService;
    private Subscription subscription;
    private Subscription uploadSub;

    @Override
    public void afterInit() {
        super.afterInit();
        Intent intent = new Intent(getContext(), UploadService.class);
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                uploadService = ((UploadService.UploadBinder) service).getService();
                // The interval fires immediately and then every second. All the work happens
                // inside takeWhile, which ends the stream once uploadService becomes null after a
                // disconnect. Progress is scaled by 100 and truncated, so 0.456 becomes 45.
                subscription = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(Schedulers.io()).takeWhile(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        UploadService uploadService = NormalReleaseFragment.this.uploadService;
                        if (uploadService == null) {
                            return false;
                        } else {
                            List<Media> medias = rService.getMediaList();
                            for (Media media : medias) {
                                switch (media.getType()) {
                                    case 1: //图片
                                        media.setUploadProgress((int) (uploadService.getProgress(media.getImagePath())*100.0));
                                        media.setImgUrl(uploadService.getImageKey(media.getImagePath()));
                                        break;
                                    case 2: //视频
                                        // For a video, the cover image key comes from the image
                                        // path and the video key from the video path. The progress
                                        // shown follows the video file only.
                                        media.setVideoImage(uploadService.getImageKey(media.getImagePath()));
                                        media.setVideo(uploadService.getImageKey(media.getVideoPath()));
                                        media.setUploadProgress((int) (uploadService.getProgress(media.getVideoPath())*100.0));
                                        break;
                                    default:
                                        break;
                                }
                            }
                            return true;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                    }
                });
                // Runs right after the poll starts. uploadService is non-null here because it was
                // just assigned.
                syncMediaList();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                uploadService = null;
            }
        };
        getContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // Events that arrive while no service is bound are dropped. Type 0 means a batch of
        // images, and anything else means a single video path.
        uploadSub = RxBus.get().register(UploadEvent.class).subscribe(new Action1<UploadEvent>() {
            @Override
            public void call(UploadEvent uploadEvent) {
                if (uploadService != null) {
                    if (uploadEvent.getType() == 0) {
                        uploadService.uploadImageByPath(uploadEvent.getImageList(), null, uploadEvent.isRunBack());
                    } else {
                        uploadService.uploadVideo(uploadEvent.getVideoPath());
                    }
                }
            }
        });
    }

    /**
     * Image paths and video cover paths are collected into one batch image upload. Each video file
     * is uploaded separately as it is found. A null list queues nothing.
     */
    private void syncMediaList() { //判断图片类型，上传
        List<Media> mediaList = rService.getMediaList();
        List<String> pathList = new ArrayList<>();
        if (mediaList != null) {
            for (Media media : mediaList) {
                if (media.getType() == Media.Type.IMAGE.ordinal()) {
                    pathList.add(media.getImagePath());
                } else if (media.getType() == Media.Type.VEDIO.ordinal()) {
                    pathList.add(media.getImagePath());
                    uploadService.uploadVideo(media.getVideoPath());
                }
            }
            uploadService.uploadImageByPath(pathList, null, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (uploadSub != null && !uploadSub.isUnsubscribed()) {
            uploadSub.unsubscribe();
        }
        // conn is non-null only if afterInit ran, so a view that never bound the service does not
        // try to unbind it.
        if (conn != null) {
            getContext().unbindService(conn);
        }
    }

    /**
     * 跳转到指定页面
     */
    protected void gotoActivity(){
        // With no "tagName" extra, the app opens the main screen on its newest tab. With the
        // extra, it returns to the tag detail screen. Nothing happens if the fragment is detached.
        if(getActivity() !=  null){
            String tagName = getActivity().getIntent().getStringExtra("tagName"); //TAG详情传递的对象
            if(StringUtils.isEmpty(tagName)){
                MainActivity.toThisNewestTab(getContext());
            }else{
                AppManagerUtils.popToTagDetailActivity();
            }
        }
    }
}
