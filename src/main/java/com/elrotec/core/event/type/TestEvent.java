/*
 * Sample event whose fixed key "Test" routes it to TestListener.
 */
package com.elrotec.core.event.type;

public class TestEvent implements Event {

	public String eventKey() {
		return "Test";
	}

}
