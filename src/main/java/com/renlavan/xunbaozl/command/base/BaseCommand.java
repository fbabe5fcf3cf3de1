/*
 * Holds the request, response, response listener and early-termination flag that back ICommand's
 * accessors, and leaves execute() to subclasses. Each field stays null or false until its setter
 * runs.
 */
package com.renlavan.xunbaozl.command.base;

public abstract class BaseCommand implements ICommand {
	private CommandRequest request;
	private CommandResponse response;
	private CommandResponseListener responseListener;
	/**
	 * The early-stop flag is written only by setTerminated and read by isTerminated.
	 */
	private boolean terminated;

	public CommandRequest getRequest() {
		return request;
	}

	public void setRequest(CommandRequest request) {
		this.request = request;
	}

	public CommandResponse getResponse() {
		return response;
	}

	public void setResponse(CommandResponse response) {
		this.response = response;
	}

	public CommandResponseListener getResponseListener() {
		return responseListener;
	}

	public void setResponseListener(CommandResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	public void setTerminated(boolean terminated) {
		this.terminated = terminated;
	}

	public boolean isTerminated() {
		return this.terminated;
	}

}
