/*
 * Loads Spring test contexts as XML web application contexts, taking the XML locations from the
 * test framework's merged configuration, enabling annotation processing and backing the context
 * with a mock servlet context.
 */
package com.elrotec.core.test;

import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.MergedContextConfiguration;
import org.springframework.test.context.support.AbstractContextLoader;
import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

public class SpringTestContextLoader extends AbstractContextLoader {

	@Override
	public ApplicationContext loadContext(
			MergedContextConfiguration mergedConfig) throws Exception {
		return loadContext(mergedConfig.getLocations());
	}
	

	public final ConfigurableApplicationContext loadContext(
			String... locations) throws Exception {
		// Registering the annotation processors here lets @Autowired and similar annotations on
		// XML-defined beans take effect.
		ConfigurableWebApplicationContext context = new XmlWebApplicationContext() {
			protected void customizeBeanFactory(DefaultListableBeanFactory beanFactory) {
				super.customizeBeanFactory(beanFactory);
				AnnotationConfigUtils.registerAnnotationConfigProcessors(beanFactory);
			}
		};
		MockServletContext servletContext = new MockServletContext("/web",
				new FileSystemResourceLoader());
		context.setServletContext(servletContext);
		context.setConfigLocations(locations);
		// Refresh must come after the servlet context and locations are set, because it reads both
		// while loading the beans.
		context.refresh();
		context.registerShutdownHook();
		return context;
	}



	protected String getResourceSuffix() {
		return "-context.xml";
	}

	/**
	 * Returns the locations unchanged, so they are used exactly as given.
	 */
	protected String[] modifyLocations(Class<? extends Object> clazz,
			String... locations) {
		return locations;
	}

}
