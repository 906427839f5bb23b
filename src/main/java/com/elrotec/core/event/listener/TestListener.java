/*
 * Empty listener bound to the "Test" key, matching TestEvent's eventKey, so it receives TestEvent
 * once registered by annotation.
 */
package com.elrotec.core.event.listener;

import com.elrotec.core.event.annotation.AtEventKey;
import com.elrotec.core.event.annotation.BindEvent;
import com.elrotec.core.event.type.TestEvent;

@BindEvent(TestEvent.class)
@AtEventKey("Test")
public class TestListener implements Listener<TestEvent> {

	public void onEvent(TestEvent event) throws Exception {
		
	}

}
