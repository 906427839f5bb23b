/*
 * Wraps SWT MessageBox dialogs and window positioning. Each show method builds its box through
 * createMessageBox with an icon style and opens it. The confirm and warning variants also report
 * whether Yes was pressed. The shorter overloads supply a fixed title.
 */
package com.elrotec.core.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class SWTUtil {
	
	public static void showError(String msgText, Shell shell){
		showError("出错啦", msgText, shell);
	}
	
	public static void showError(String title,String msgText,Shell shell){
		MessageBox msg=createMessageBox(title, msgText, shell,SWT.ICON_ERROR);
		msg.open();
	}
	
	public static void showMessage(String msgText, Shell shell){
		showMessage("操作结果", msgText, shell);
	}
	
	public static void showMessage(String title,String msgText,Shell shell){
		MessageBox msg=createMessageBox(title, msgText, shell,SWT.ICON_INFORMATION);
		msg.open();
	}
	
	public static boolean showConfirmMessage(String msgText, Shell shell){		
		return showConfirmMessage("确认操作?", msgText, shell);
	}
	
	public static boolean showConfirmMessage(String title,String msgText,Shell shell){		
		MessageBox msg=createMessageBox(title, msgText, shell,SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		// open blocks until the box closes and returns the id of the pressed button, so closing
		// the box any other way counts as false.
		return msg.open() == SWT.YES;
	}
	
	public static boolean showWarningMessage(String title,String msgText,Shell shell){		
		MessageBox msg=createMessageBox(title, msgText, shell,SWT.YES | SWT.NO | SWT.ICON_WARNING);
		return msg.open() == SWT.YES;
	}
	
	public static boolean showWarningMessage(String msgText,Shell shell){		
		return showWarningMessage("注意!", msgText, shell);
	}
	
	/**
	 * The style passed in sets both the icon and the buttons; without YES or NO flags SWT shows a
	 * single OK button.
	 */
	private static MessageBox createMessageBox(String title,String msgText,Shell shell,int style){
		MessageBox msg=new MessageBox(shell,style);
		msg.setText(title);msg.setMessage(msgText);
		return msg;
	}
	
	/**
	 * The shell must have a parent, because a top-level shell has no parent bounds to center on.
	 */
	public static void resizeDialog2Center(Shell shell){
		Composite parentShell=shell.getParent();
		Rectangle parentRectangle=parentShell.getBounds();
		Rectangle rectangle=shell.getBounds();
		// Parent at x=100 with width 800 and a dialog of width 300 gives 100+(800-300)/2 = 350; a
		// dialog wider than its parent gets a negative offset and starts left of the parent.
		int locationX=parentRectangle.x+(parentRectangle.width-rectangle.width)/2;
		int locationY=parentRectangle.y+(parentRectangle.height-rectangle.height)/2;
		shell.setLocation(locationX, locationY);
	}
	
	public static void resizeApplicationWindow2Center(Shell shell){
		// Display.getCurrent is null off the UI thread, so this method must be called from the SWT
		// UI thread.
		Display display = Display.getCurrent(); // 获取当前的Display对象
		Rectangle rect = display.getClientArea(); // 获取显示设置中的客户端域
		int displayWidth = rect.width; // 获取显示器分辨率的宽度
		// Only the horizontal position is centered: a 1920-wide client area and a 600-wide shell
		// give 960-300 = 660.
		int locationX = displayWidth / 2 - shell.getShell().getSize().x / 2;
		// The vertical position is fixed at 20 pixels from the top rather than centered.
		shell.setLocation(locationX, 20);
	}
}
