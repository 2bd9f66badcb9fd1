package com.alipay.apmobilesecuritysdk.f;

import java.util.LinkedList;

/**
 * Queues tasks and starts a worker thread when none is running.
 */
public final class b {
	
	/**
	 * The single shared instance is created eagerly when the class loads, so getInstance never
	 * returns null.
	 */
	private static b instance = new b();
	 
	Thread thread = null;
	LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	
	public static b getInstance() {
		return instance;
	}
	
	/**
	 * Synchronized, so the queue append and the check-and-start of the worker happen together and
	 * at most one thread is started.
	 */
	public synchronized void add(Runnable task) {
		tasks.add(task);
		if(thread == null) {
			thread = new Thread(new c(this));
			thread.start();
		}
	}
}
