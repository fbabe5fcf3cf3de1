/*
 * Wraps the Beta upgrade API. Each check also schedules logUpdate, which logs the current upgrade
 * info five seconds later on the logic handler, and getUpgradeInfo reads that info directly. The
 * checks and the info read synchronize on the class; logUpdate itself does not.
 */
package com.renlavan.twbase.utils;

import android.util.Log;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

/**
 * 版本更新封装工具类
 *
 */
public class UpdateUtil {

	private final static String TAG = UpdateUtil.class.getSimpleName();
	
	private UpdateUtil() {

	}
	
	public static void init() {
	}

	/**
	 * 去服务器检测更新
	 * @param isManual 用户手动点击检查，非用户点击操作请传false
     * @param isSilence 是否静默下载，非静默下载会弹出下载提示框
     */
	public static synchronized void checkUpgrade(boolean isManual, boolean isSilence) {
		Beta.checkUpgrade(isManual, isSilence);
		// The log is scheduled right after the check call returns, so it shows whatever info is
		// held five seconds later, which need not be this check's result.
		logUpdate();
	}
	
	/**
	 * 去服务器检测更新（非手动检查）
	 */
	public static synchronized void silenceCheckUpgrade() {
		checkUpgrade(false, false);
	}
	
	/**
	 * 去服务器检测更新
	 */
	public static synchronized void checkUpgrade() {
		Beta.checkUpgrade();
		logUpdate();
	}
	
	/**
	 * 延迟5秒后在日志中输出升级信息
	 */
	public static void logUpdate() {
		// Runs on the looper behind HandlerUtils.getLogicHandler, not on the caller's thread.
		HandlerUtils.getLogicHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 升级信息
				UpgradeInfo upgradeInfo = UpdateUtil.getUpgradeInfo();
				StringBuilder info = new StringBuilder();
				if (upgradeInfo == null) {
					info.append("无升级信息");
				} else {
					info.append("id: ").append(upgradeInfo.id).append("\n");
					info.append("标题: ").append(upgradeInfo.title).append("\n");
					info.append("升级说明: ").append(upgradeInfo.newFeature).append("\n");
					info.append("versionCode: ").append(upgradeInfo.versionCode).append("\n");
					info.append("versionName: ").append(upgradeInfo.versionName).append("\n");
					info.append("发布时间: ").append(upgradeInfo.publishTime).append("\n");
					info.append("安装包Md5: ").append(upgradeInfo.apkMd5).append("\n");
					info.append("安装包下载地址: ").append(upgradeInfo.apkUrl).append("\n");
					info.append("安装包大小: ").append(upgradeInfo.fileSize).append("\n");
					info.append("弹窗间隔（ms）: ").append(upgradeInfo.popInterval).append("\n");
					info.append("弹窗次数: ").append(upgradeInfo.popTimes).append("\n");
					info.append("发布类型（0:测试 1:正式）: ").append(upgradeInfo.publishType).append("\n");
					info.append("弹窗类型（1:建议 2:强制 3:手工）: ").append(upgradeInfo.upgradeType).append("\n");
					info.append("图片地址：").append(upgradeInfo.imageUrl);
				}
				// Fields are appended as they are, so null fields print as null.
				Log.e(TAG, "checkUpgrade: info:" + info);
			}
		}, 5000);
	}

	/**
     * 获取升级信息，如果当前有新版本，则会返回新版本的升级信息
     * @return 升级信息
     */
    public static synchronized UpgradeInfo getUpgradeInfo() {
		return Beta.getUpgradeInfo();
	}
	
	
}
