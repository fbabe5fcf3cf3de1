package com.renlavan.xunbaozl.command.base;

/**
 * @describe 命令运行时调用的监听器，根据执行情况回调
 */
public interface CommandResponseListener {
	/**命令运行开始**/
	public void onStart();
	/**命令正在运行**/
	public void onRuning(CommandResponse response);
	/**命令运行成功*/
	public void onSuccess(CommandResponse response);
	/**命令运行失败*/
	public void onFailure(CommandResponse response);
	/**命令执行结束*/
	public void onFinish();
}
