package com.renlavan.xunbaozl.command.base;

/**
 * @describe 命令模式的基础接口，所有的命令模式应该实现这个接口
 */
public interface ICommand {
	
	/**
	 * 得到封装了命令执行实体的请求对象
	 * @return
	 */
	public CommandRequest getRequest();
	/**
	 * 设置封装了命令执行实体的请求对象
	 * @param request
	 */
	public void setRequest(CommandRequest request);
	/**
	 * 得到封装了命令执行的返回值的响应对象 
	 * @return
	 */
	public CommandResponse getResponse();
	/**
	 * 设置封装了命令执行的返回值的响应对象 
	 * @param response
	 */
	public void setResponse(CommandResponse response);
	/**
	 * 得到一个回调监听器，根据情况调用监听器中的方法
	 * @return
	 */
	public CommandResponseListener getResponseListener(); 
	/**
	 * 设置一个回调监听器，根据情况调用监听器中的方法
	 * @param responseListener
	 */
	public void setResponseListener(CommandResponseListener responseListener); 
	/**
	 * 执行命令，命令的实际执行逻辑就写在这里
	 */
	public void execute(); 
	/**
	 * 判断命令的提前中断标记
	 * @return
	 */
	public boolean isTerminated(); 
	/**
	 * 设置命令的提前中断标记
	 * @param terminated
	 */
	public void setTerminated(boolean terminated); 
}
