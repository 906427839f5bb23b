/*
 * Prepends each non-blank log message, stamped with the current time, to an SWT Text widget, so
 * the newest entry is always on top. Updates run through Display.syncExec, so the widget is only
 * touched on the UI thread and the calling thread waits until the update is done.
 */
package com.elrotec.core.swt.event.listener;

import com.elrotec.core.event.listener.Listener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

public class LogListener implements Listener<LogEvent>{
	
	private Text text;
	private int count = 0;
	public LogListener(Text text)
	{
		this.text = text;
	}

	public void onEvent(final LogEvent e) throws Exception {
 
		if(StringUtils.isNotBlank(e.getMsg()))
		{
			Display.getDefault().syncExec(new Runnable() {
				
				@Override
				public void run() 
				{
					// After more than 1000 entries the widget is cleared: message 1002 sees count
					// 1001, resets it, and starts a fresh log, which keeps the text from growing
					// without limit.
					if(count > 1000)
					{
						LogListener.this.count= 0;
						LogListener.this.text.setText("");
					}
					LogListener.this.count++;
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					StringBuilder sd = new StringBuilder();
					sd.append(format.format(new Date())).append("    ").append(e.getMsg()).append("\r\n\r\n").append(text.getText());
					text.setText(sd.toString());
				}
			});	
		}
	}

}
