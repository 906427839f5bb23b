/*
 * Checks SimpleCacheImpl with capacity 2: adding a third key drops the oldest, adding a present
 * key needs the overwrite flag or throws ObjectExistsException, and eviction frees a slot.
 */
package com.elrotec.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.elrotec.core.exception.ObjectExistsException;

import org.junit.Test;

public class SimpleCacheImplTest {

	@Test
	public void keepsTheLastKeysUpToItsSize() throws Exception {
		Cache<String, Integer> cache = new SimpleCacheImpl<String, Integer>(2);
		cache.add("a", 1, false);
		cache.add("b", 2, false);
		cache.add("c", 3, false);
		assertNull("the oldest key is dropped", cache.get("a"));
		assertEquals(Integer.valueOf(2), cache.get("b"));
		assertEquals(Integer.valueOf(3), cache.get("c"));
		// The cache holds b and c, so adding d drops b.
		cache.add("d", 4, false);
		assertNull(cache.get("b"));
		assertEquals(Integer.valueOf(4), cache.get("d"));

		cache.add("d", 5, true);
		assertEquals(Integer.valueOf(5), cache.get("d"));
		try {
			cache.add("d", 6, false);
			fail("a present key is not overwritten");
		} catch (ObjectExistsException expected) {
		}
		cache.evict("c");
		assertFalse(cache.exists("c"));
		// After evicting c only d is left, so adding e keeps d in place.
		cache.add("e", 7, false);
		assertEquals("evicting keeps the size", Integer.valueOf(5), cache.get("d"));
	}
}
