/*
 * Polls the server for a task list, starting in init and asking again after each response or
 * failure, with the delay taken from the last valid reply. Each reply is split by task type. Type
 * 1 carries launch-image items, which are downloaded and kept in shared preferences under
 * CURRENT_IMAGE and FURTHER_IMAGE. Type 2 carries an order number that opens the cashier screen
 * once a BaseActivity is in front. All state is static and shared: mHandler, the polling delay,
 * the paying flag set from outside, and the live wait subscription.
 */
package com.renlavan.twbase.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renlavan.common.app.AppManager;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaskManager {
    public static final String CURRENT_IMAGE = "CURRENT_IMAGE";
    public static final String FURTHER_IMAGE = "FURTHER_IMAGE";
    public static final String TAG = TaskManager.class.getSimpleName();
    /**
     * Delay in milliseconds, as passed to postDelayed. Each reply's nonzero timeInterval replaces
     * it, so server values are taken as milliseconds too.
     */
    private static int timeInterval = 5 * 60 * 1000; //5分钟

    private static Handler mHandler;
    private static boolean sPaying;
    /**
     * Keeps only one batch-pay wait running; a new type-2 task unsubscribes the old one before
     * starting its own.
     */
    private static Subscription sBatchPaySubscription;

    /**
     * The first request goes out at once. new Handler() binds to the calling thread's Looper, so
     * init must run on a thread that has one.
     */
    public static void init() {
        mHandler = new Handler();
        startRepeatRequest();
    }

    private static void startRepeatRequest() {
        // The screen size is sent with the request; the call runs on the io scheduler and the
        // results arrive on the main thread.
        RetrofitHelper.getApi().loadTaskList(DisplayUtils.getScreenSize(RenlaVanApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate fires on completion and on error, so polling goes on after
                        // failures. The delay is read when the callback runs, after onNext, so an
                        // interval from this same reply already applies.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startRepeatRequest();
                            }
                        }, timeInterval);
                    }
                })
                .subscribe(new Observer<TaskListVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TaskListVO taskListVO) {
                        if (taskListVO == null) { //服务器响应错误
                            return;
                        }
                        // A zero interval skips the whole reply, tasks included, and keeps the
                        // previous delay.
                        if (taskListVO.getTimeInterval() == 0) { //echo中没有timeInterval
                            return;
                        }

                        timeInterval = taskListVO.getTimeInterval();
                        dealTaskList(taskListVO.getTaskList());
                    }
                });
    }

    /**
     * 处理任务列表
     *
     * @param taskList
     */
    private static void dealTaskList(List<TaskVO> taskList) {
        // The type-1 task is passed on even when it is null, so a stored further image can still
        // be promoted on a pass without image data.
        TaskVO taskVO = getTaskByType(taskList, 1);
        dealLoadImageTask(taskVO);
        dealBatchPayTask(getTaskByType(taskList, 2));
    }

    /**
     * 批量支付处理
     *
     * @param taskVO
     */
    private static void dealBatchPayTask(final TaskVO taskVO) {
        LogUtils.d(TAG, "dealBatchPayTask() called with: " + "taskVO = [" + taskVO + "]");
        // A payment in progress skips the task for this poll; it is only seen again if a later
        // reply still carries it.
        if (sPaying) return;
        if (taskVO == null) return;

        if (StringUtils.isEmpty(taskVO.getOrderNum())) {
            Log.e(TAG, "dealBatchPayTask: " + "task:2 orderNum is empty.");
            return;
        }

        // Checks once a second, starting at once. takeWhile completes as soon as a BaseActivity is
        // in front or sPaying turns true, and onCompleted then opens the cashier unless paying.
        if (sBatchPaySubscription != null) {
            sBatchPaySubscription.unsubscribe();
        }
        // interval emits 0 at once, then once a second, and the check runs on the main thread. If
        // a BaseActivity is already in front, the first tick ends the stream and the cashier opens
        // right away.
        sBatchPaySubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        // 当前页面不是BaseActivity且不在支付中时, 继续等待
                        return !(AppManager.getInstance().getCurrentActivity() instanceof BaseActivity)
                                && !sPaying;
                    }
                })
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.d(TAG, "onCompleted() called");
                        // takeWhile also ends when sPaying turns true, so the flag is checked
                        // again here so that the cashier does not open in that case.
                        if (sPaying) return;
                        //跳转到收银台
                        IntentManager.taskToCashierActivity(AppManager.getInstance().getCurrentActivity(), taskVO.getOrderNum());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "onError: e", e);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.d(TAG, "onNext() called with: " + "aLong = [" + aLong + "]");
                    }
                });
    }

    /**
     * Set from outside around a payment. True makes new type-2 tasks return early and stops a
     * waiting one at its next tick.
     */
    public static void setPaying(boolean paying) {
        sPaying = paying;
    }

    /**
     * 处理图片加载列表.<br/>
     * 规则:
     * <ul>
     * <li> 首先根据launchType取出数据</li>
     * <li> 如果FURTHER_IMAGE没有更新时间或早于服务器的更新时间 -> 从网络加载更新.</li>
     * <li> 如果current图片地址与服务器不一致 -> 从网络加载current.</li>
     * <li> 如果FURTHER_IMAGE的展示时间已到 -> 替换current.</li>
     * </ul>
     *
     * @param taskVO
     */
    private static void dealLoadImageTask(final TaskVO taskVO) {
        // A null task or a null or empty data list gives null for both items.
        final TaskItemVO serverCurrentItemVO = getTaskItemByType(taskVO != null ? taskVO.getData() : null, 1);
        final TaskItemVO serverFurtherItemVO = getTaskItemByType(taskVO != null ? taskVO.getData() : null, 2);

        // 读取FURTHER_IMAGE
        TaskItemVO furtherItemVO = (TaskItemVO) SharePerferenceHelper.getObject(FURTHER_IMAGE);
        // 0 stands for no stored further image, which forces a download whenever the server has
        // one.
        long furtherUpdateAt = 0;
        if (furtherItemVO == null) {
            // With nothing stored, the server item is used, but it is only promoted once stored.
            furtherItemVO = serverFurtherItemVO;
        } else {
            furtherUpdateAt = furtherItemVO.getUpdateAt();
        }

        // 处理更新FURTHER_IMAGE
        if (serverFurtherItemVO != null && (furtherUpdateAt == 0 || furtherUpdateAt < serverFurtherItemVO.getUpdateAt())) {
            ImageLoader.getInstance().loadImage(serverFurtherItemVO.getLaunchImgUrl(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Preferences are read again here because the download ends later. The stored
                    // object, or else the server one, gets the server fields and the saved file
                    // path, and is then written back.
                    TaskItemVO furtherItemVO = (TaskItemVO) SharePerferenceHelper.getObject(FURTHER_IMAGE);
                    if (furtherItemVO == null) {
                        furtherItemVO = serverFurtherItemVO;
                    }

                    String furtherImagePath = FileUtils.savebitmap(loadedImage);
                    furtherItemVO.setFilePath(furtherImagePath);
                    furtherItemVO.setLaunchImgUrl(serverFurtherItemVO.getLaunchImgUrl());
                    furtherItemVO.setUpdateAt(serverFurtherItemVO.getUpdateAt());
                    furtherItemVO.setJumpUrl(serverFurtherItemVO.getJumpUrl());
                    furtherItemVO.setShowAt(serverFurtherItemVO.getShowAt());
                    SharePerferenceHelper.saveObject(FURTHER_IMAGE, furtherItemVO);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }

        //保存current
        if (serverCurrentItemVO != null) {
            // Only a changed image URL triggers a reload; a new updateAt with the same URL keeps
            // the stored current image.
            TaskItemVO currentItemVO = (TaskItemVO) SharePerferenceHelper.getObject(CURRENT_IMAGE);
            if (currentItemVO == null) {
                saveCurrentImage(serverCurrentItemVO);

            } else {
                String serverImgUrl = serverCurrentItemVO.getLaunchImgUrl();
                String currentImgUrl = currentItemVO.getLaunchImgUrl();
                if (!StringUtils.equals(serverImgUrl, currentImgUrl)) {
                    saveCurrentImage(serverCurrentItemVO);
                }
            }
        } else if (taskVO != null) {
            // A type-1 task without a current item clears CURRENT_IMAGE, while a missing type-1
            // task leaves it as it is.
            SharePerferenceHelper.saveObject(CURRENT_IMAGE, null);
        }

        //处理更新current
        if (furtherItemVO != null && furtherItemVO != serverFurtherItemVO) {
            long showAt = furtherItemVO.getShowAt();

            if (showAt != 0) {
                long curTime = System.currentTimeMillis();
                // For example, showAt 1000 at current time 1500 copies the further item over
                // CURRENT_IMAGE. FURTHER_IMAGE stays stored, so this happens again on each later
                // poll, and a saveCurrentImage that finishes afterwards can write over it.
                if (curTime >= showAt) {
                    SharePerferenceHelper.saveObject(CURRENT_IMAGE, furtherItemVO);
                }
            }
        }
    }

    /**
     * save current image
     *
     * @param currentItemVO
     */
    private static void saveCurrentImage(final TaskItemVO currentItemVO) {
        // Nothing is stored until the download succeeds; on failure or cancel the previous
        // CURRENT_IMAGE stays.
        ImageLoader.getInstance().loadImage(currentItemVO.getLaunchImgUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                //图片加载完后, 保存图片
                String currentImagePath = FileUtils.savebitmap(loadedImage);
                // The server item object itself is given the file path and stored.
                currentItemVO.setFilePath(currentImagePath);
                SharePerferenceHelper.saveObject(CURRENT_IMAGE, currentItemVO);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * Returns the first task with a matching type and ignores later duplicates; a null or empty
     * list gives null.
     */
    private static TaskVO getTaskByType(List<TaskVO> taskList, int type) {
        if (taskList == null || taskList.size() == 0) return null;

        for (TaskVO task : taskList) {
            if (type == task.getType()) {
                return task;
            }
        }

        return null;
    }

    /**
     * Matches on launchType, so the first item with 1 or 2 wins and later duplicates are ignored.
     */
    private static TaskItemVO getTaskItemByType(List<TaskItemVO> taskList, int type) {
        if (taskList == null || taskList.size() == 0) return null;

        for (TaskItemVO task : taskList) {
            if (type == task.getLaunchType()) {
                return task;
            }
        }

        return null;
    }
}
