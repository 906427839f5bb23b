/*
 * Keeps a map from event key to registered listeners and delivers events to them. Building the
 * singleton subscribes it to DispatchEventManager, so each published object reaches update, which
 * looks up listeners by the event's eventKey and calls them in registration order. Listeners are
 * added or removed with an explicit key or with the keys in their class's AtEventKey annotation.
 */
package com.elrotec.core.event;

import com.elrotec.core.event.annotation.AtEventKey;
import com.elrotec.core.event.listener.Listener;
import com.elrotec.core.event.listener.TestListener;
import com.elrotec.core.event.type.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;

public class EventListenerManager implements Observer{
	
	Logger logger =Logger.getLogger(EventListenerManager.class);
	
	private static EventListenerManager manager = new EventListenerManager();
	
	/**
	 * A list may hold one listener more than once, since plain registration adds it without
	 * checking.
	 */
	@SuppressWarnings("rawtypes")
	private Map<String,ArrayList<Listener>> listenerMap = new HashMap<String, ArrayList<Listener>>();
	
	private EventListenerManager(){
		DispatchEventManager.getInstance().addObserver(this);
	}
	
	public static EventListenerManager getInstance(){
		return manager;
	}
	

	@SuppressWarnings("unchecked")
	public void update(Observable o, Object arg) {
		// Any non-Event argument, including null, is rejected with an exception thrown back
		// through the dispatcher's notify call.
		if(arg ==null || !(arg instanceof Event)) throw new RuntimeException("必须传递事件作为参数");
		Event event = (Event)arg;
		String key  = event.eventKey();
		if(listenerMap.get(key)!=null){
			// The first listener that throws stops delivery to the rest; its exception is logged
			// and then rethrown wrapped.
			for(Listener<Event> listener: listenerMap.get(key)){
				try {
					listener.onEvent(event);
				} catch (Exception e) {
					logger.error("发现错误",e);
					throw new RuntimeException(e);
				}
			}
		}else{
			// A key with no list only logs an error; a key whose list was emptied by disposal
			// simply delivers to nobody.
			this.logger.error("通知事件监听器失败",new Exception("当前没有为 :"+key+" 类型的事件注册监听器"));
		}
	}
	
	@SuppressWarnings("unused")
	public void disposeListener(Listener<?>listener,String eventKey){
		if(listenerMap.get(eventKey)!=null){
			Iterator<Listener> it = listenerMap.get(eventKey).iterator();
			while(it.hasNext()){
				Listener l = it.next();
				// Removal uses equals, so every entry equal to the given listener is removed, not
				// just the same instance.
				if(listener.equals(l)){
					it.remove();
				}
			}
		}else{
			this.logger.error("销毁事件监听器失败",new Exception(new Exception("当前没有为 :"+eventKey+" 类型的事件注册监听器")));
		}	
	}
	
	public void disposeListener(Listener<?>listener){
		AtEventKey keyAnno = listener.getClass().getAnnotation(AtEventKey.class);
		if(keyAnno == null) throw new RuntimeException(
				"无法销毁注册器, 找不到对应的事件ID,你需要为监听器加上@keyAnno()绑定对应的事件ID," +
						"或者调用disposeListener(Listener listener, String eventKey)方法显式传入事件ID");
		// A listener annotated with several keys is removed from each of them.
		for(String key:keyAnno.value()){
			disposeListener(listener,key);
		}
	}
	
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void registerListener(String eventKey,Listener<? extends Event>listener){
		if(listenerMap.get(eventKey)==null) listenerMap.put(eventKey, new ArrayList<Listener>());
		listenerMap.get(eventKey).add(listener);
	}

	public void registerListener(Listener<? extends Event>listener){
		AtEventKey keyAnno = listener.getClass().getAnnotation(AtEventKey.class);
		if(keyAnno == null) throw new RuntimeException("无法注册监听器注册器, 找不到对应的事件ID," +
				"你需要为监听器加上@keyAnno()绑定对应的事件ID,或者调用registerListener(String eventKey,....)方法显式传入事件ID");
		for(String key:keyAnno.value()){
			registerListener(key,listener);
		}
	}
	
	public void registerListener(Listener<?>listener,boolean isovverride){
		AtEventKey keyAnno = listener.getClass().getAnnotation(AtEventKey.class);
		if(keyAnno == null) throw new RuntimeException("无法注册监听器注册器, 找不到对应的事件ID,你需要为监听器加上@keyAnno()绑定对应的事件ID,或者调用registerListener(String eventKey,....)方法显式传入事件ID");
		for(String key:keyAnno.value()){
			registerListener(key,listener,isovverride);
		}	
	}
	
	/**
	 * With override true, entries equal to the listener are removed first, so it ends up stored
	 * once; for example a UICallbackListener with a matching equals flag replaces the old entry.
	 */
	public void registerListener(String eventKey,Listener<?>listener,boolean override){
		if(!override) this.registerListener(eventKey, listener);
		else{
			if(listenerMap.get(eventKey) != null){
				List<Listener> list =listenerMap.get(eventKey);
				Iterator<Listener> it = list.iterator();
				while(it.hasNext()){
					Listener<?> l = it.next();
					if(listener.equals(l)) it.remove();
				}
			}
			this.registerListener(eventKey, listener);
		}
	}
	
	public static void main(String[] args) {
		EventListenerManager m = EventListenerManager.getInstance();
		m.disposeListener(new TestListener());
	}
}
