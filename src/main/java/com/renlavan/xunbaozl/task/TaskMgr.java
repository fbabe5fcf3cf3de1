/*
 * Queues tasks and acts only on the head of the queue. addTask appends a task and marks it
 * pending. startTask runs the head's execute if it is pending, and removeTask drops the head only
 * if it is pending or finished. cancelTaskAction cancels the head only while it is running. The
 * handler chains these: ACTION_BEGIN starts the head, and ACTION_FINISHED posts another
 * ACTION_BEGIN while a task remains. Problems such as an empty queue or a wrong status are
 * reported as short toasts.
 */
package com.renlavan.xunbaozl.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TaskMgr {

	/**
	 * Static and capped at 10, so every TaskMgr instance shares these tasks. Each instance still
	 * has its own lock.
	 */
	private static final BlockingQueue<TaskAction> RunningTask = new LinkedBlockingQueue<TaskAction>(10);
	Lock lock = new ReentrantLock();
	public static final int CREATED = 1;
	public static final int PENDDING = 2;
	public static final int RUNNING = 3;
	public static final int FINISHED = 7;
	public static final int CANNELED = 8;

	Context context;
	
	/**
	 * task 开始进入运行状态 
	 */
	public static final int ACTION_BEGIN = 0xb;
	
	/**
	 * task 结束运行
	 */
	public static final int ACTION_FINISHED = 0xc;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this TaskMgr, so
	 * startTask runs there when triggered by a message.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case ACTION_BEGIN:
				startTask();
				break;
			case ACTION_FINISHED:
				// The finished head is not removed here. The re-posted ACTION_BEGIN makes
				// startTask see the same head, which, if still FINISHED, only shows the
				// "completed" toast.
				TaskAction action = TaskMgr.RunningTask.peek();
				if(action != null) {
					Message message = new Message();
					message.what = ACTION_BEGIN;
					this.sendMessage(message);
				}
				break;
			}
		};
	};


	public TaskMgr(Context cxt){
		this.context = cxt;
	}

	/**
	 * 添加到任务队列中，并设置任务的状态为等待状态
	 * @param action
	 */
	public void addTask(TaskAction action){
		lock.lock();
		// offer returns false when 10 tasks are already queued. The action is then not added, but
		// the next step still marks it PENDDING.
		TaskMgr.RunningTask.offer(action);
		lock.unlock();
		action.setStatus(PENDDING);
	}

	/**
	 * 移除队列的头部任务action
	 * @return TaskAction
	 */
	public TaskAction removeTask(){
		TaskAction task = null;
		lock.lock();
		TaskAction action = RunningTask.peek();
		if(action != null){
			// A head that is CREATED, RUNNING or CANNELED stays in place and null is returned.
			switch(action.getStatus()){
			case PENDDING:
				task = RunningTask.poll();
				break;
			case FINISHED:
				task = RunningTask.poll();
				break;
			default:
				break;
			}
		}else{
			Toast.makeText(context, "任务队列为空，不能删除", Toast.LENGTH_SHORT).show();
		}
		lock.unlock();
		return task;
	}

	/**
	 * 开始执行任务action
	 */
	public void startTask(){
		lock.lock();
		// The head's status is read after the lock is released.
		TaskAction action = RunningTask.peek();
		lock.unlock();
		if(action != null){
			switch(action.getStatus()){
			case PENDDING:
				// execute runs synchronously on the calling thread. The status becomes RUNNING
				// only after it returns.
				action.execute();
				action.setStatus(RUNNING);
				break;
			case RUNNING:
				Toast.makeText(context, "任务正在执行中", Toast.LENGTH_SHORT).show();
				break;
			case FINISHED:
				Toast.makeText(context, "任务已完成", Toast.LENGTH_SHORT).show();
				break;
			}
		}else{
			Toast.makeText(context, "队列中没有任务了", Toast.LENGTH_SHORT).show();
		}
	}

	public TaskAction getCurrentExecutingTaskAction(){
		lock.lock();
		TaskAction action = RunningTask.peek();
		lock.unlock();
		if(action != null){
			if(action.getStatus() == RUNNING){
				return action;
			}
		}
		return null;
	}

	public void cancelTaskAction(){
		// Only a head in RUNNING state counts; anything else leads to the toast.
		TaskAction action = getCurrentExecutingTaskAction();
		if(action != null){
			action.onCancelled();
			action.setStatus(CANNELED);
		}else{
			Toast.makeText(context, "当前没有正在执行的任务", Toast.LENGTH_SHORT).show();
		}
	}

	public Handler getMyHandler() {
		return myHandler;
	}

	public void setMyHandler(Handler myHandler) {
		this.myHandler = myHandler;
	}


}
