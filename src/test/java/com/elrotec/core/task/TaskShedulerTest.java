/*
 * Checks that TaskSheduler and CommonExcutor call a public method by name with an argument array,
 * and that delayed tasks wait for their delay before running. Target records the joined arguments
 * and the call time, then counts down a latch, so the test thread waits up to five seconds for
 * work done elsewhere.
 */
package com.elrotec.core.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskShedulerTest {

	public static class Target {
		CountDownLatch latch = new CountDownLatch(1);
		String got;
		long at;

		public void hello(String name, int times) {
			got = name + times;
			at = System.nanoTime();
			latch.countDown();
		}
	}

	@Test
	public void runsAMethodByNameWithItsArguments() throws Exception {
		// An anonymous subclass, so the method named "hello" is found even when the target's class
		// is not Target itself.
		Target target = new Target() {
		};
		// "a" and the boxed 1 match hello(String, int), giving "a1".
		TaskSheduler.getInstance().runTask(target, "hello", new Object[] { "a", 1 });
		assertTrue(target.latch.await(5, TimeUnit.SECONDS));
		assertEquals("a1", target.got);

		// The first pass uses run and the second addTask, each with a fresh Target and executor,
		// expecting both to give "b2".
		for (int i = 0; i < 2; i++) {
			Target other = new Target();
			CommonExcutor excutor = new CommonExcutor();
			if (i == 0) {
				excutor.run(other, "hello", new Object[] { "b", 2 });
			} else {
				excutor.addTask(other, "hello", new Object[] { "b", 2 });
			}
			assertTrue(other.latch.await(5, TimeUnit.SECONDS));
			assertEquals("b2", other.got);
		}
	}

	@Test
	public void delayedTasksRunAfterTheirDelay() throws Exception {
		Target target = new Target();
		final CountDownLatch ran = new CountDownLatch(1);
		long start = System.nanoTime();
		new CommonExcutor().addTask(target, "hello", new Object[] { "c", 3 }, 300, TimeUnit.MILLISECONDS);
		new CommonExcutor().addTask(new Runnable() {
			public void run() {
				ran.countDown();
			}
		}, 300, TimeUnit.MILLISECONDS);
		// Not finished within 100 ms of a 300 ms delay, then finished within 5 s.
		assertFalse(target.latch.await(100, TimeUnit.MILLISECONDS));
		assertTrue(target.latch.await(5, TimeUnit.SECONDS));
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		// The nanoTime gap, measured from before scheduling, must cover at least the 300 ms delay.
		assertTrue(target.at - start >= TimeUnit.MILLISECONDS.toNanos(300));
		assertEquals("c3", target.got);
	}
}
