package com.elrotec.core.event.listener;

import com.elrotec.core.event.type.Event;

/**
 * 具有ui回调能力的监听器 <br/>
 * 设置该类的办法是为了解决监听器在做完操作后，让用户知道是否操作了某些业务属性或者进行了悖寓操作
 *
 */
public abstract class UICallbackListener<T extends Event> implements Listener<T>{
	
	/**
	 * 外部实现回调事件
	 */
	protected EventProcessorCallback<T> callback;
	
	public UICallbackListener(EventProcessorCallback<T> callback){
		this.callback = callback;
	}
	
	protected EventProcessorCallback<T> getCallback() {
		return callback;
	}

	public abstract void onEvent(T event) throws Exception;
	
	/**
	 * Equality rests only on the equals flag, compared ignoring case, so instances with flags "A"
	 * and "a" count as one listener for removal and override.
	 */
	@Override
	public boolean equals(Object other){
		if(other instanceof UICallbackListener<?>){
			UICallbackListener<?> listener = (UICallbackListener<?>)other;
			// A null flag on either side yields false, so such listeners never match, not even
			// themselves.
			return listener.getEqualsFlag()!=null && listener.getEqualsFlag().equalsIgnoreCase(this.getEqualsFlag());
		}else return false;
	}

	/**
	 * 重写equal方法的标志
	 * 采用独特的标志作为equal的比较而不是笼统的比较对象自身的引用
	 * @return
	 */
	public abstract String getEqualsFlag();
}
