/*
 * Singleton Observable that hands each published object to every registered observer, either on
 * the caller's thread or, through publishEventAsyn, on a shared cached thread pool.
 */
package com.elrotec.core.event;

import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DispatchEventManager extends Observable {
	
	private static DispatchEventManager manager = new DispatchEventManager();
	
	private DispatchEventManager(){}
	
	public static DispatchEventManager getInstance(){
		return manager;
	}
	
	public synchronized void publishEvent(Object event){
		// notifyObservers does nothing unless the changed flag is set first.
		this.setChanged();
		this.notifyObservers(event);
	}
	
	private static ExecutorService poolExecutor = Executors.newCachedThreadPool();
	public synchronized void publishEventAsyn(final Object event){
		poolExecutor.submit(new Runnable(){
			public void run() {
				DispatchEventManager.this.publishEvent(event);
			}
		});
	}
	
}
