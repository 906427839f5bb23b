/*
 * Covers the two BlockingPool implementations. The memory pool is filled through add, hands items
 * out in insertion order, and refuses add after shutDown. The DB pool is filled only by its DBIOer
 * reader, which can run on a thread other than the test's. The tests expect the DB pool to yield
 * its initial list before the reader's batches, to refuse add, to throw PoolShutDownException from
 * get after shutDown, and to pause between calls to a reader that keeps failing.
 */
package com.elrotec.core.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class BlockingPoolTest {

	@Test
	public void memoryPoolHandsOutInOrderUntilShutDown() throws Exception {
		BlockingPool<String> pool = new MemoryBaseBlockingPool<String>();
		pool.add("a");
		pool.add(Arrays.asList("b", "c"));
		assertEquals("a", pool.get());
		// opt is expected to return the next item without blocking, and null once the pool is
		// empty.
		assertEquals("b", pool.opt());
		assertEquals("c", pool.opt());
		assertNull(pool.opt());
		pool.shutDown();
		try {
			pool.add("d");
			fail("shut down");
		} catch (PoolShutDownException expected) {
		}
	}

	/**
	 * The timeout stops the test if get blocks forever waiting for reader items that never arrive.
	 */
	@Test(timeout = 10000)
	public void dbPoolHandsOutWhatItsReaderLoads() throws Exception {
		final List<List<Integer>> batches = new ArrayList<List<Integer>>(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3)));
		// The expected sequence 0, 1, 2, 3 shows the initial list [0] is handed out before the
		// batches [1, 2] and [3].
		DBBaseBlockingPool<Integer> pool = new DBBaseBlockingPool<Integer>(5, Arrays.asList(0),
				new DBBaseBlockingPool.DBIOer<Integer>() {
					// Synchronized because the pool may call the reader from its own thread; once
					// both batches are removed it keeps returning an empty list.
					public synchronized List<Integer> getListFromDB() {
						return batches.isEmpty() ? Collections.<Integer> emptyList() : batches.remove(0);
					}
				});
		List<Integer> got = new ArrayList<Integer>();
		for (int i = 0; i < 4; i++) {
			got.add(pool.get());
		}
		assertEquals(Arrays.asList(0, 1, 2, 3), got);
		try {
			pool.add(9);
			fail("only the reader fills the pool");
		} catch (UnsupportedOperationException expected) {
		}
		pool.shutDown();
		try {
			pool.get();
			fail("shut down");
		} catch (PoolShutDownException expected) {
		}
	}

	@Test
	public void dbPoolWaitsBeforeItAsksAFailingReaderAgain() throws Exception {
		final List<Integer> calls = new ArrayList<Integer>();
		DBBaseBlockingPool<Integer> pool = new DBBaseBlockingPool<Integer>(5, new DBBaseBlockingPool.DBIOer<Integer>() {
			public synchronized List<Integer> getListFromDB() {
				// Records the call's index, so the list size counts reader attempts.
				calls.add(calls.size());
				throw new IllegalStateException("database unreachable");
			}
		});
		// The reader always throws; fewer than 3 attempts within about 500 ms means the pool waits
		// between failed reads instead of retrying in a tight loop.
		Thread.sleep(500);
		pool.shutDown();
		assertTrue(calls.size() < 3);
	}
}
