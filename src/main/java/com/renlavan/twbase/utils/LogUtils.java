/*
 * Wraps android.util.Log behind a debug switch and adds file logging through log4j. The static
 * initializer calls configLog while isDebug is still true and then clears isDebug. After that, v,
 * d, i, w, e, json and printBulk print nothing, while b always prints. Once log4j is configured,
 * both log overloads write to the file with a device-info prefix. uploadLogFile uploads that file,
 * reports its keys, deletes it and calls configLog again.
 */
package com.renlavan.twbase.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.QiNiuToken;
import com.renlavan.twbase.bean.QiniuResponse;
import com.renlavan.twbase.service.UserService;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志打印类
 * 
 */
public class LogUtils {

    private static  String  TAG ="LogUtils";

    /**
     * Gates every logcat call except b, and is true only during class initialization.
     */
    private static boolean isDebug = true;
    /**
     * Becomes true only after log4j configure() returns without throwing. Both log overloads write
     * to the file only while it is true.
     */
    private static boolean canLogToFile = false;
    /**
     * Set at the start of configLog, so it holds the path even when configuring fails.
     */
    private static String logFilePath = null;
    static {
        if (isDebug) {
            configLog();
        }
        // Order matters: configLog runs first, so an error it reports during class init still
        // reaches logcat. After this line the gated methods are silent.
        isDebug = false;
    }

    /**
     * A String tag is used as is, and any other object supplies its fully qualified class name, so
     * passing an Activity instance tags with that Activity's class. d, i, w and both e overloads
     * use the same rule.
     */
    public static void v(Object tag, String msg) {
        if (isDebug) {
            if (tag instanceof String) {
                Log.v(tag.toString(), msg);
            } else {
                Log.v(tag.getClass().getName(),  msg);
            }
        }
    }

    public static void d(Object tag, String msg) {
        if (isDebug)
            if (tag instanceof String) {
                Log.d(tag.toString(), msg);
            } else {
                Log.d(tag.getClass().getName(), msg);
            }
    }

    /**
     * Not gated by isDebug, so it prints under the fixed tag "blen" in every case.
     */
    public static void b(String msg) {
        Log.d("blen", msg);
    }

    public static void i(Object tag, String msg) {
        if (isDebug)
            if (tag instanceof String) {
                Log.i(tag.toString(), msg);
            } else {
                Log.i(tag.getClass().getName(), msg);
            }
    }

    public static void w(Object tag, String msg) {
        if (isDebug)
            if (tag instanceof String) {
                Log.w(tag.toString(), msg);
            } else {
                Log.w(tag.getClass().getName(), msg);
            }
    }

    public static void e(Object tag, String msg) {
        if (isDebug)
            if (tag instanceof String) {
                Log.e(tag.toString(), msg);
            } else {
                Log.e(tag.getClass().getName(), msg);
            }
    }

    public static void e(Object tag, String msg, Throwable tr) {
        if (isDebug)
            if (tag instanceof String) {
                Log.e(tag.toString(), msg, tr);
            } else {
                Log.e(tag.getClass().getName(), msg, tr);
            }
    }

    /**
     * Echoes through v, then writes to a log4j logger named after the String tag or the tag's
     * class. Any Throwable from log4j is caught and passed to e instead of reaching the caller.
     */
    public static void log(Object tag,String msg){
        v(tag,msg);
        if(canLogToFile){
            try {
                if(tag instanceof String){
                    Logger log = Logger.getLogger((String)tag);
                    log.info(getDeviceInfo()+msg);
                }else {
                    Logger log = Logger.getLogger(tag.getClass());
                    log.info(getDeviceInfo()+ msg);
                }
            }catch (Throwable e){
                LogUtils.e(TAG,"log to sd error",e);
            }
        }
    }

    public static void log(String msg){
        v("renlavanApp",msg);
        if(canLogToFile){
            try {
                String logMsg = getDeviceInfo()+msg;
                Logger log = Logger.getLogger("xunbaozl");
                if(null != log){
                    log.info(logMsg);
                }
            }catch (Throwable e){
                LogUtils.e(TAG,"log to sd error",e);
            }
        }
    }

    private static String deviceInfo = null;

    /**
     * Returns "deviceInfo:<release> <model> <manufacturer> pid:<id> ", where the id after "pid:"
     * is the current thread id, not a process id.
     */
    private static  String getDeviceInfo(){
        StringBuilder builder = new StringBuilder();
        if(null == deviceInfo){
            builder.append("deviceInfo:")
                    .append(android.os.Build.VERSION.RELEASE).append(" ")
                    .append(android.os.Build.MODEL).append(" ")
                    .append(android.os.Build.MANUFACTURER).append(" ");
            deviceInfo = builder.toString();
            // Clears the builder so the cached text is appended only once in the return line.
            builder.setLength(0);
        }
        return builder.append(deviceInfo).append("pid:").append(Thread.currentThread().getId()).append(" ").toString();
    }

    /**
     * Pretty-prints only non-empty text of at most 3072 characters that starts with { or [ after
     * trimming. Anything else, including text that fails to parse, is printed unchanged.
     */
    public static void json(String tag, String json) {
        String message;
        if(!TextUtils.isEmpty(json) && json.length() <= 3072){
            try {
                final String trimmedJson = json.trim();
                if (trimmedJson.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(trimmedJson);
                    message = jsonObject.toString(2);
                } else if (trimmedJson.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(trimmedJson);
                    message = jsonArray.toString(2);
                } else{
                    message = json;
                }
            } catch (JSONException e) {
                message = json;
                e.printStackTrace();
            }
        }else {
            message = json;
        }
        printBulk(tag,message);
    }

    /**
     * Puts each element's toString on its own line, with a trailing newline. An empty array gives
     * an empty string.
     */
    public static String getArrayString(Object[] o){
        StringBuilder builder = new StringBuilder();
        for (Object item : o) {
            builder.append(item.toString()).append("\n");
        }
        return builder.toString();
    }

    /**
     * Gated by isDebug, and splits the text into chunks of 3072 characters.
     */
    public static void printBulk(String tag, String log){
        if (isDebug)
            printBulk(tag,log,3072);
    }

    private static void printBulk(String tag, String log,int showCount){
        int len = log.length();
        // Example: a 7000-character string is logged as 0–3072, 3072–6144 and 6144–7000, with end
        // clamped to the length.
        for (int i = 0; i <= len; i += showCount) {
            int end = i + showCount;
            end = (end > len) ? len : end;
            Log.d(tag,log.substring(i, end));
        }
    }


    /**
     * Can be called again, as uploadLogFile does after deleting the file, to point log4j at the
     * same path.
     */
    public static void configLog(){
        try {
            final LogConfigurator logConfigurator = new LogConfigurator();

            logFilePath = Environment.getExternalStorageDirectory()
                    + File.separator + "xunbaozl" + File.separator + "logs" + File.separator + "log.txt";
            logConfigurator.setFileName(logFilePath);
            logConfigurator.setRootLevel(Level.DEBUG);
            logConfigurator.setLevel("org.apache", Level.ERROR);
            logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
            logConfigurator.setMaxFileSize(1024 * 1024 * 5);
            logConfigurator.setImmediateFlush(true);
            logConfigurator.configure();
            canLogToFile = true;
        }catch(Throwable e){
            // When this runs during class init, isDebug is still true, so the error is visible. On
            // later calls it is silent and canLogToFile keeps its previous value.
            LogUtils.e(TAG,"configLog error",e);
        }
    }

    public static String getLogFilePath(){
        return logFilePath;
    }

    /**
     * Writes nothing unless uniqueId, url and msg are all non-empty. The map's toString goes
     * through log(String), so it reaches only the file.
     */
    public static void uploadLog(String uniqueId,String url,String msg){
        HashMap<String,Object> paramMap = new HashMap<String,Object>();
        if(!StringUtils.isEmpty(uniqueId)&&!StringUtils.isEmpty(url)&&!StringUtils.isEmpty(msg)){
            paramMap.put("uniqueId",uniqueId);
            paramMap.put("network", NetworkUtils.getNetworkType());
            paramMap.put("operator", NetworkUtils.getProvidersName());
            paramMap.put("time", TimeUtils.getFormatTime("yyyy年MM月dd日 HH:mm:ss:sss"));
            paramMap.put("url",url);
            paramMap.put("msg",msg);
            LogUtils.log(paramMap.toString());
        }
    }

    public static void recordLog(String msg){
        HashMap<String,Object> paramMap = new HashMap<String,Object>();
        if(!StringUtils.isEmpty(msg)){
            paramMap.put("network", NetworkUtils.getNetworkType());
            paramMap.put("operator", NetworkUtils.getProvidersName());
            paramMap.put("time", TimeUtils.getFormatTime("yyyy年MM月dd日 HH:mm:ss:sss"));
            paramMap.put("msg",msg);
            LogUtils.log(paramMap.toString());
        }
    }


    /**
     * 上传日志文件
     * @param runBack (是否后台上传)
     */
    public static void uploadLogFile(Context context,boolean runBack){
        final List<String> logPaths = new ArrayList<>();
        logPaths.add(LogUtils.getLogFilePath());
        new UploadFileHelp(context).uploadImageByPath(logPaths, new UploadFileHelp.UploadCallBack() {
            @Override
            public void onProgress(int totalCount, ArrayList<QiniuResponse> doneImage, QiNiuToken token) {
                LogUtils.e("uploadLog", doneImage.toString());
                // Acts only once every requested file is reported done, so partial progress calls
                // do nothing beyond logging.
                if (totalCount == doneImage.size()) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    for (int i = 0; i < doneImage.size(); i++) {
                        // Null entries are skipped, but the index i still numbers the keys, so the
                        // keys may have gaps.
                        QiniuResponse q = ListUtils.getSafeItem(doneImage, i);
                        if (q != null) {
                            params.put("logKey_" + i, q.key);
                        }
                    }
                    UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
                    // userId is added only when a UserService exists and reports a non-empty id.
                    if(userService!=null&&!StringUtils.isEmpty(userService.getCurrentUserId())){
                        params.put("userId",userService.getCurrentUserId());
                    }
                    params.put("time", TimeUtils.getFormatTime("yyyy-MM-dd HH:mm:ss:sss"));
                    if(!runBack){
                        ToastUtil.showToast("上传成功");
                    }
                    StatisticsUtils.logKey(params);
                    // Deletes the uploaded file, then reconfigures log4j for the same path so file
                    // logging continues.
                    FileUtils.deleteAllFiles(logPaths);
                    LogUtils.configLog();
                }
            }
        },runBack);
    }

}
