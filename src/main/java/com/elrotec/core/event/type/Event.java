package com.elrotec.core.event.type;

/**
 * 所有事件均应实现该接口 <br/>
 * 实现类必须实现其对应的事件id
 *
 */
public interface Event {
	/**
	 * 获取该事件的自定义事件id
	 * @return
	 */
	public String eventKey();
}
