/*
 * Delivers each event to the inherited callback on the SWT UI thread through Display.syncExec. The
 * firing thread blocks until the callback returns, so the callback can update widgets directly.
 */
package com.elrotec.core.swt.event.listener;

import com.elrotec.core.event.listener.EventProcessorCallback;
import com.elrotec.core.event.listener.UICallbackListener;
import com.elrotec.core.event.type.Event;

import org.eclipse.swt.widgets.Display;

public abstract class SwtUICallbackListener<T extends Event> extends UICallbackListener<T>{

	public SwtUICallbackListener(EventProcessorCallback<T> whenEventfires)
	{
		super(whenEventfires);
	}
	
	@Override
	public void onEvent(final T e) throws Exception {
		Display.getDefault().syncExec(new Runnable() {
			
			@Override
			public void run() {
				callback.doOnCallback(e);
				
			}
		});

	}
}
