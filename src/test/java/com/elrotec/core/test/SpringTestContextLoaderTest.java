/*
 * Builds a Spring context from the named XML through SpringTestContextLoader and checks that
 * autowiring fills the test's String field with "hello", showing that the runner injects beans
 * from the context this loader creates.
 */
package com.elrotec.core.test;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath:com/elrotec/core/test/loader-context.xml", loader = SpringTestContextLoader.class)
public class SpringTestContextLoaderTest {

	@Autowired
	private String greeting;

	@Test
	public void theLoadedContextFillsTheTestsFields() {
		assertEquals("hello", greeting);
	}
}
