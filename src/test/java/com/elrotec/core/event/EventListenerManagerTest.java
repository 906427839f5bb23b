/*
 * Exercises the shared EventListenerManager and DispatchEventManager singletons. It covers
 * registering by @AtEventKey or by an explicit key, synchronous and asynchronous publishing,
 * replacing an equal listener, and rejecting bad input. Each test disposes the listeners it
 * registered, because the singletons outlive the test.
 */
package com.elrotec.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elrotec.core.event.annotation.AtEventKey;
import com.elrotec.core.event.listener.Listener;
import com.elrotec.core.event.listener.UICallbackListener;
import com.elrotec.core.event.type.Event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EventListenerManagerTest {

	static final Event EVENT = new Event() {
		public String eventKey() {
			return "EventListenerManagerTest";
		}
	};

	@AtEventKey("EventListenerManagerTest")
	static class Recorder implements Listener<Event> {
		/**
		 * Copy-on-write because asynchronous delivery adds from other threads while the test reads
		 * the size.
		 */
		List<Event> events = new CopyOnWriteArrayList<Event>();
		/**
		 * Released by the first event, so the test can wait for the first asynchronous delivery.
		 */
		CountDownLatch latch = new CountDownLatch(1);

		public void onEvent(Event event) {
			events.add(event);
			latch.countDown();
		}
	}

	static class Flagged extends UICallbackListener<Event> {
		int calls;

		Flagged() {
			super(null);
		}

		public void onEvent(Event event) {
			calls++;
		}

		public String getEqualsFlag() {
			return "flag";
		}
	}

	private EventListenerManager manager = EventListenerManager.getInstance();
	private DispatchEventManager dispatcher = DispatchEventManager.getInstance();

	@Test
	public void listenersByAnnotationAndByKeyGetPublishedEvents() throws Exception {
		Recorder annotated = new Recorder(), byKey = new Recorder();
		manager.registerListener(annotated);
		manager.registerListener(EVENT.eventKey(), byKey);
		dispatcher.publishEvent(EVENT);
		// A synchronous publish has delivered before it returns, so the counts are checked at
		// once.
		assertEquals(1, annotated.events.size());
		assertEquals(EVENT, byKey.events.get(0));

		// Removed first so the asynchronous events below reach only the new listener, leaving both
		// earlier counts at 1.
		manager.disposeListener(annotated);
		manager.disposeListener(byKey, EVENT.eventKey());
		Recorder async = new Recorder();
		manager.registerListener(async);
		dispatcher.publishEventAsyn(EVENT);
		assertTrue(async.latch.await(5, TimeUnit.SECONDS));
		for (int i = 0; i < 500; i++) {
			dispatcher.publishEventAsyn(EVENT);
		}
		// Polls up to 500 times 10 ms, about 5 s, for all 501 deliveries.
		for (int i = 0; i < 500 && async.events.size() < 501; i++) {
			Thread.sleep(10);
		}
		assertEquals("no async event is lost", 501, async.events.size());
		assertEquals(1, annotated.events.size());
		assertEquals(1, byKey.events.size());
		manager.disposeListener(async);
	}

	@Test
	public void overrideReplacesAnEqualListener() throws Exception {
		Flagged first = new Flagged(), second = new Flagged();
		assertEquals(first, second);
		// With override true, registering an equal listener replaces the first, so only the second
		// receives the event.
		manager.registerListener(EVENT.eventKey(), first, true);
		manager.registerListener(EVENT.eventKey(), second, true);
		dispatcher.publishEvent(EVENT);
		assertEquals(0, first.calls);
		assertEquals(1, second.calls);
		manager.disposeListener(second, EVENT.eventKey());
	}

	@Test
	public void refusesAListenerWithoutKeyAndAnArgumentThatIsNoEvent() {
		try {
			manager.registerListener(new Flagged());
			fail("no @AtEventKey");
		} catch (RuntimeException expected) {
		}
		try {
			dispatcher.publishEvent("no event");
			fail("not an Event");
		} catch (RuntimeException expected) {
		}
	}
}
