/*
 * Dialog for entering or editing a proxy address. open builds the widgets, fills them from the
 * given model when there is one, then runs the event loop until the shell is disposed. The OK
 * button reads the annotated widgets back into an IPProxyModel through SWTViewModelProcessor and
 * stores it in result. Cancel or closing the window leaves result null. Every bound field uses a
 * path under "model", the prefix both processor calls pass.
 */
package com.elrotec.core.httpproxy;

import com.elrotec.core.httpproxy.model.IPProxyModel;
import com.elrotec.core.mvc.view.BindModelProperty;
import com.elrotec.core.mvc.view.SWTViewModelProcessor;
import com.elrotec.core.swt.SWTUtil;
import com.elrotec.core.util.CollectionUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 添加或修改代理ip, 返回输入的IPProxyModel, 取消时返回null
 * 
 */
public class AddIPDialog extends Dialog {

	/**
	 * Stays null until OK reads the widgets back; open returns whatever it holds once the loop
	 * ends.
	 */
	protected Object result;
	protected Shell shell;
	/**
	 * Values to pre-fill the widgets with; null when adding a new address.
	 */
	private IPProxyModel model;

	@BindModelProperty("model.ip")
	private Text ipText;
	@BindModelProperty("model.port")
	private Text portText;
	@BindModelProperty("model.proxyType")
	private Combo typeCombo;
	@BindModelProperty("model.region")
	private Text regionText;
	@BindModelProperty("model.verifyDate")
	private Text verifyDateText;
	@BindModelProperty("model.status")
	private Combo statusCombo;

	public AddIPDialog(Shell parent, int style, IPProxyModel model) {
		super(parent, style);
		setText("代理ip");
		this.model = model;
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public Object open() {
		createContents();
		SWTUtil.resizeDialog2Center(shell);
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();
		// Blocks here, dispatching events, until OK, Cancel or closing the window disposes the
		// shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Create contents of the dialog.
	 */
	private void createContents() {
		shell = new Shell(getParent(), getStyle());
		shell.setSize(340, 300);
		shell.setText(getText());
		shell.setLayout(new GridLayout(2, false));

		addLabel("ip地址");
		ipText = new Text(shell, SWT.BORDER);
		addLabel("端口");
		portText = new Text(shell, SWT.BORDER);
		addLabel("类型");
		// SWT.NONE leaves the combo editable, so a type other than the two listed can be typed;
		// select(0) presets the first.
		typeCombo = new Combo(shell, SWT.NONE);
		typeCombo.setItems(new String[] { "http", "ftp" });
		typeCombo.select(0);
		addLabel("地区");
		regionText = new Text(shell, SWT.BORDER);
		addLabel("验证时间");
		verifyDateText = new Text(shell, SWT.BORDER);
		addLabel("状态");
		// READ_ONLY limits the status to the two listed items.
		statusCombo = new Combo(shell, SWT.READ_ONLY);
		statusCombo.setItems(new String[] { "启用", "禁用" });
		statusCombo.select(0);
		// Makes each input fill the second grid column; the labels keep their default layout.
		for (Control c : new Control[] { ipText, portText, typeCombo, regionText, verifyDateText, statusCombo }) {
			c.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		}

		Button btnOk = new Button(shell, SWT.NONE);
		btnOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Any exception while reading the widgets back, such as port text that will not
				// convert, keeps the dialog open and shows the message.
				try {
					result = new SWTViewModelProcessor().getModelList(AddIPDialog.this, "model",
							IPProxyModel.class).get(0);
					// Disposed only after result is set, so open returns the new model.
					shell.dispose();
				} catch (Exception ex) {
					SWTUtil.showError("端口必须是数字: " + ex.getMessage(), shell);
				}
			}
		});
		btnOk.setText("确定");

		Button btnCancel = new Button(shell, SWT.NONE);
		btnCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.dispose();
			}
		});
		btnCancel.setText("取消");

		// Runs last because the processor writes into the widget fields, which must exist by then;
		// the model is wrapped in a one-element list to suit the list-based API.
		if (model != null) {
			new SWTViewModelProcessor().setModelList(CollectionUtil.asList(model), this, "model");
		}
	}

	private void addLabel(String text) {
		Label label = new Label(shell, SWT.NONE);
		label.setText(text);
	}
}
