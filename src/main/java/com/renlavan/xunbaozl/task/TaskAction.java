/*
 * Base class for a task queued in TaskMgr. Subclasses override the empty hooks. TaskMgr calls
 * execute and onCancelled, and moves the task through the integer status codes defined here.
 */
package com.renlavan.xunbaozl.task;

import android.os.Handler;

public class TaskAction<Result> {

	private int id;
	//任务状态
	private int status; 
	//需要发送message的id
	private int messageId;  
	//该任务预计完成的时间
	private double lastTime;
	//创建
	public static int CREATED=1;
	//等待
	public static int PENDDING=2;
	//运行
	public static int RUNNING=3;
	//完成
	public static int FINISHED=7;
	//中断
	public static final int CANNELED = 8;
	//下个任务id
	private int nextId;

	//任务优先级
	private int priority;

	// 所在线程的handler
	private Handler mHandler;

	/**
	 * 异步执行任务开始之前初始化UI
	 */
	protected void onPreExecute(){

	}

	/**
	 * 保存数据库信息或执行（继承该类时建议放入此方法）
	 */
	protected void execute(){
	}

	/**
	 * 异步执行任务结束之后初始化UI
	 * @param error 任务执行的结果
	 */
	protected void onPostExecute(Result error){

	}

	/**
	 * 取消任务之后初始化UI
	 */
	protected void onCancelled(){

	}

	/**
	 * 保存数据库信息或执行
	 */
	protected boolean saveInfo(){
		// Returns false unless a subclass overrides it.
		return false;
	}
	
	protected void nofityCompleted(){
		
	}
	
	public TaskAction(){
		// Every new task starts as CREATED. TaskMgr.addTask moves it to PENDDING.
		setStatus(CREATED);
	}



	public int getId() {
		return id;
	}



	public void setId(int id) {
		this.id = id;
	}



	public int getStatus() {
		return status;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public int getMessageId() {
		return messageId;
	}


	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}


	public double getLastTime() {
		return lastTime;
	}


	public void setLastTime(double lastTime) {
		this.lastTime = lastTime;
	}

}
