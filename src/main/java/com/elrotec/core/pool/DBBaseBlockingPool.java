/*
 * Feeds a bounded queue from a database reader on a background thread, so consumers only take
 * items. The constructor copies any initial objects into the queue and then starts the loader. The
 * loader repeatedly calls getListFromDB and puts each result into the queue, blocking while the
 * queue is full. shutDown sets a volatile flag that the loader and every consumer call read, and
 * interrupts the loader so a blocked put or sleep ends.
 */
package com.elrotec.core.pool;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class DBBaseBlockingPool<T> implements BlockingPool<T>{
	private BlockingQueue<T> queue; 
	private DBIOer<T> dbReader;
	private volatile boolean isShutDown = false;
	private Thread loader;
	
	public boolean isShutDown(){
		return isShutDown;
	}
	public void shutDown(){
		isShutDown = true;
		if(loader != null) loader.interrupt();
	}
	public DBBaseBlockingPool(int poolSize,Collection<T>initObjs,DBIOer<T> dbReader) throws Exception{
		queue = new ArrayBlockingQueue<T>(poolSize);
		this.dbReader = dbReader;
		for(T obj: initObjs){
			// If initObjs holds more than poolSize items, ArrayBlockingQueue.add throws
			// IllegalStateException here, before the loader thread is started.
			queue.add(obj);
		}
		ready();
	}
	
	public DBBaseBlockingPool(int poolSize,DBIOer<T> dbReader){
		queue = new ArrayBlockingQueue<T>(poolSize);
		this.dbReader = dbReader;
		ready();
	}
	
	// 后台线程持续从数据库加载对象填充队列,没有数据或出错时休眠3秒
	public void ready(){
		loader = new Thread(new Runnable() {
			
			public void run() {
				while(!isShutDown){
					try {
						List<T> list = dbReader.getListFromDB();
						// An empty batch waits three seconds before the next query, so an empty
						// source is not polled in a tight loop.
						if(list.size()==0){
							Thread.sleep(3000);
						}
						for(T obj:list){
							queue.put(obj);
						}
					} catch (Exception e) {
						// An interrupt from shutDown arrives here as InterruptedException; leaving
						// the loop ends the thread instead of logging the exception and retrying.
						if(isShutDown) break;
						e.printStackTrace();
						try {
							Thread.sleep(3000);
						} catch (InterruptedException ie) {
						}
					}
				}
			}
		});
		loader.start();
	}
	
	public T get() throws PoolShutDownException {
		checkPoolShutDown();
		try{
			return queue.take();
		}catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	public T opt() throws PoolShutDownException {
		checkPoolShutDown();
		return queue.poll();
	}

	
	public void add(List<T> objs) throws PoolShutDownException {
		checkPoolShutDown();
		for(T obj: objs){
			add(obj);
		}
	}

	public void add(T obj) throws PoolShutDownException {
		checkPoolShutDown();
		// Objects enter only through the loader, so any caller that passes the shutdown check gets
		// UnsupportedOperationException.
		throw new UnsupportedOperationException("DBBaseBlockingPool is not allow to add obj from outter enviroment except DB!!");
	}
	
	public void checkPoolShutDown() throws PoolShutDownException{
		if(this.isShutDown) {
			throw new PoolShutDownException("pool is shutDown, operation is not allow!!!!");
		}
	}

	public static interface DBIOer<T>
	{
		public List<T> getListFromDB();
	}
}
