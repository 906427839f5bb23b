/*
 * Builds a desktop SWT window for managing a stored list of HTTP proxies and keeps its table in
 * step with IPProxyModel records. createContents wires each toolbar button and right-click menu
 * entry to a handler. Each handler changes records through IPProxyModel or the DAO, then either
 * reloads the whole table from loadAll or patches only the cells it touched. The table is the
 * state the handlers share: they read record ids and proxy details back from its cells by column
 * index. createContents must run before open's event loop, and it fills the table once at start.
 */
package com.elrotec.core.httpproxy;

import com.elrotec.core.dao.callback.AnnotationRowHanlder;
import com.elrotec.core.dao.search.CASESENSITIVESETTING;
import com.elrotec.core.dao.search.SEARCHTYPE;
import com.elrotec.core.dao.search.SearchMode;
import com.elrotec.core.dao.search.SearchableField;
import com.elrotec.core.httpproxy.model.IPProxyModel;
import com.elrotec.core.mvc.view.BindModels;
import com.elrotec.core.mvc.view.SWTTableSelectionCallback;
import com.elrotec.core.mvc.view.SWTViewModelProcessor;
import com.elrotec.core.mvc.view.SelectionObjectsCallback;
import com.elrotec.core.swt.SWTUtil;
import com.elrotec.core.util.Annotation2SQLUtil;
import com.elrotec.core.util.CollectionUtil;
import com.elrotec.core.util.IOUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ProxyUI {

	protected  Shell shell;

	/**
	 * The columns created below must stay in this same order, because handlers read cells by
	 * index: 0 id, 1 ip, 2 port, 3 proxyType, 4 region, 5 verifyDate, 6 responseTime, 7 status.
	 */
	@BindModels({ "model.id", "model.ip", "model.port", "model.proxyType",
			"model.region", "model.verifyDate", "model.responseTime",
			"model.status" })
	private Table table;
	private Combo searchPortField;
	private Combo searchRegionTypeField;
	private Browser browser;

	/**
	 * Launch the application.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			ProxyUI window = new ProxyUI();
			window.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Open the window.
	 */
	public void open() {
		Display display = Display.getDefault();
		createContents();
		shell.open();
		shell.layout();
		// Blocks the caller until the window is disposed, for example by the exit button,
		// dispatching events and sleeping when none are pending.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/**
	 * Create contents of the window.
	 */
	protected void createContents() {
		shell = new Shell();
		shell.setLayout(new GridLayout(1, false));
		shell.setSize(784, 300);
		shell.setText("ip代理列表");

		ToolBar toolBar = new ToolBar(shell, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false,
				1, 1));

		ToolItem toolItem = new ToolItem(toolBar, SWT.NONE);
		toolItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Object obj = new AddIPDialog(shell, SWT.SYSTEM_MODAL | SWT.MAX, null)
						.open();
				// A null result leaves the store and table unchanged. Otherwise the record is
				// saved and appended as a single row without reloading the table.
				if (obj != null) {
					IPProxyModel model = (IPProxyModel) obj;
					model.save();
					addItemList2UI(CollectionUtil.asList(model));
				}
			}
		});
		toolItem.setText("添加");

		ToolItem toolItem1 = new ToolItem(toolBar, SWT.NONE);
		toolItem1.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				try {
					List<String> list = IOUtil
							.getContentSplitByLine("ipsource.txt");
					for (String item : list) {
						if (StringUtils.isBlank(item))
							continue;
						// fields: ip port type region verifyDate responseTime
						String[] ip = item.split("\\s");
						IPProxyModel model = new IPProxyModel();
						model.setIp(ip[0]);
						// A missing or non-numeric port throws, which ends the loop in the catch
						// below. Records saved from earlier lines stay saved, but the table is not
						// reloaded.
						model.setPort(Integer.parseInt(ip[1]));
						model.setProxyType(ip.length <= 2 ? "http" : ip[2]);
						model.setRegion(ip.length <= 3 ? "未知" : ip[3]);
						model.setResponseTime(ip.length <= 5?-1:Float.parseFloat(ip[5]));
						model.setVerifyDate(ip.length <= 4?"未知":ip[4]);
						model.save();
					}
					// Cleared first so the loaded rows replace the existing ones rather than join
					// them; the result lists every stored record, not only the imported ones.
					table.removeAll();
					addItemList2UI(IPProxyModel.loadAll());
				} catch (Exception ex) {
					ex.printStackTrace();
					SWTUtil.showError("导入失败: " + ex.getMessage(), shell);
				}
			}
		});
		toolItem1.setText("导入");

		ToolItem toolItem2 = new ToolItem(toolBar, SWT.NONE);
		toolItem2.setText("索引");

		ToolItem toolItem3 = new ToolItem(toolBar, SWT.NONE);
		toolItem3.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				modify();
			}
		});
		toolItem3.setText("修改");

		ToolItem toolItem4 = new ToolItem(toolBar, SWT.NONE);
		toolItem4.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				remove();
			}
		});
		toolItem4.setText("删除");

		ToolItem toolItem5 = new ToolItem(toolBar, SWT.NONE);
		toolItem5.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				verify();
			}
		});
		toolItem5.setText("验证");
		
		ToolItem toolItem6 = new ToolItem(toolBar, SWT.NONE);
		toolItem6.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				export();
			}
		});
		toolItem6.setText("导出当前列表");

		ToolItem toolItem7 = new ToolItem(toolBar, SWT.NONE);
		toolItem7.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Calls verifyItem for each row in turn inside this listener, one request after
				// another.
				TableItem[] items = table.getItems();
				for (TableItem item : items) {
					verifyItem(item);
				}
			}
		});
		toolItem7.setText("试速");
		ToolItem toolItem8 = new ToolItem(toolBar, SWT.NONE);
		toolItem8.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.dispose();
			}
		});
		toolItem8.setText("退出");
		
		Composite composite = new Composite(shell, SWT.NONE);
		composite.setLayout(new GridLayout(4, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));

		Label label = new Label(composite, SWT.NONE);
		label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false,
				1, 1));
		label.setText("端口");

		// The combo is editable, so a port not in the list can be typed. The first entry means no
		// port filter.
		searchPortField = new Combo(composite, SWT.NONE);
		searchPortField.setItems(new String[] { "全部", "80", "8080", "3128" });
		searchPortField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 1, 1));
		searchPortField.select(0);

		// Holds only the no-filter entry, so any region filter must be typed in.
		searchRegionTypeField = new Combo(composite, SWT.NONE);
		searchRegionTypeField.setItems(new String[] { "全部" });
		searchRegionTypeField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false, 1, 1));
		searchRegionTypeField.select(0);

		Button btnSearch = new Button(composite, SWT.NONE);
		btnSearch.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				search();
			}
		});
		btnSearch.setText("search");

		// MULTI allows several selected rows; remove and changeStatus act on all of them, while
		// modify and verify use only the first.
		table = new Table(shell, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		TableColumn tblclmnId = new TableColumn(table, SWT.NONE);
		tblclmnId.setWidth(68);
		tblclmnId.setText("id");

		TableColumn tblclmnIp = new TableColumn(table, SWT.NONE);
		tblclmnIp.setWidth(167);
		tblclmnIp.setText("ip地址");

		TableColumn tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setWidth(100);
		tableColumn.setText("端口");

		TableColumn tableColumn1 = new TableColumn(table, SWT.NONE);
		tableColumn1.setWidth(71);
		tableColumn1.setText("类型");

		TableColumn tableColumn2 = new TableColumn(table, SWT.NONE);
		tableColumn2.setWidth(89);
		tableColumn2.setText("地区");

		TableColumn tableColumn3 = new TableColumn(table, SWT.NONE);
		tableColumn3.setWidth(100);
		tableColumn3.setText("验证时间");

		TableColumn tableColumn4 = new TableColumn(table, SWT.NONE);
		tableColumn4.setWidth(63);
		tableColumn4.setText("响应时间");

		TableColumn tableColumn5 = new TableColumn(table, SWT.NONE);
		tableColumn5.setWidth(100);
		tableColumn5.setText("状态");

		Menu menu = new Menu(table);
		table.setMenu(menu);

		MenuItem menuItem = new MenuItem(menu, SWT.NONE);
		menuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				modify();
			}
		});
		menuItem.setText("修改");
		
		MenuItem menuItem02 = new MenuItem(menu, SWT.NONE);
		menuItem02.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				changeStatus("启用");
			}

		});
		menuItem02.setText("启用");

		MenuItem menuItem03 = new MenuItem(menu, SWT.NONE);
		menuItem03.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				changeStatus("禁用");
			}

		});
		menuItem03.setText("禁用");

		MenuItem menuItem2 = new MenuItem(menu, SWT.NONE);
		menuItem2.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				remove();
			}

		});
		menuItem2.setText("删除");

		MenuItem menuItem3 = new MenuItem(menu, SWT.NONE);
		menuItem3.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				verify();
			}
		});
		menuItem3.setText("验证");

		MenuItem menuItem4 = new MenuItem(menu, SWT.NONE);
		menuItem4.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				export();
			}
		});
		menuItem4.setText("导出列表");
		
		Composite composite1 = new Composite(shell, SWT.NONE);
		composite1.setLayout(new GridLayout(1, false));
		composite1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));

		browser = new Browser(composite1, SWT.NONE);
		browser.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false,
				1, 1));
		// Fills the table with every stored record once all widgets exist.
		addItemList2UI(IPProxyModel.loadAll());
	}

	/**
	 * Adds one case-sensitive equality filter for each combo whose text is not 全部. With both
	 * combos at 全部, no field is added, and the query runs on the all-records SQL alone. The port
	 * filter passes the combo text as typed.
	 */
	private void search() {
		SearchMode searchMode = new SearchMode();
		if (!"全部".equals(searchPortField.getText())) {
			searchMode.addSearchField(new SearchableField("port", searchPortField.getText(),
					CASESENSITIVESETTING.CASESENSITIVE), SEARCHTYPE.EQUALS);
		}
		if (!"全部".equals(searchRegionTypeField.getText())) {
			searchMode.addSearchField(new SearchableField("region", searchRegionTypeField.getText(),
					CASESENSITIVESETTING.CASESENSITIVE), SEARCHTYPE.EQUALS);
		}
		table.removeAll();
		addItemList2UI(BeanUtil.getDAO().queryForList2(Annotation2SQLUtil.getQueryAllSql(IPProxyModel.class),
				new AnnotationRowHanlder<IPProxyModel>(IPProxyModel.class), new ArrayList(), searchMode, null, null));
	}

	/**
	 * Binds each model to a row through the table's BindModels paths under the prefix "model".
	 * Callers that want a full reload call table.removeAll before this.
	 */
	private void addItemList2UI(List<IPProxyModel> list) {
		new SWTViewModelProcessor().setModelList(list, this, "model");
	}

	
	/**
	 * Edits only the first selected row. Its id comes from column 0, and the stored record is
	 * loaded and passed to the dialog. A non-null result gets that id set back before update, so
	 * the edit overwrites the same record. The table is then reloaded from loadAll, which drops
	 * any search filter in effect.
	 */
	private void modify() {
		TableItem[] items = table.getSelection();
		if (items != null && items.length > 0) {
			int id = Integer.parseInt(items[0].getText(0));
			IPProxyModel model = IPProxyModel.load(id);
			IPProxyModel model2 = (IPProxyModel) new AddIPDialog(shell, SWT.SYSTEM_MODAL | SWT.MAX, model).open();
			if (model2 != null) {
				model2.setId(id);
				model2.update();
				table.removeAll();
				addItemList2UI(IPProxyModel.loadAll());
			}
		}
	}
	
	/**
	 * Deletes each selected id through deleteById, then passes the selected rows to
	 * onTableSelectionObject, which calls remove on each mapped model. With nothing selected, only
	 * those later calls run.
	 */
	private void remove() {
		TableItem[] items = table.getSelection();
		if (items != null && items.length > 0) {
			for (TableItem item : items) {
				int id = Integer.parseInt(item.getText(0));
				IPProxyModel.deleteById(id);
			}
		}
		
		SWTViewModelProcessor.onTableSelectionObject(table, new SelectionObjectsCallback<IPProxyModel, Object>() {
			@Override
			public Object doOnSelectionObject(IPProxyModel t) throws Exception {
				t.remove();
				return null;
			}
		}, IPProxyModel.class, 0);
		// Runs last because both earlier steps read the current selection, and removing rows first
		// would clear it.
		table.remove(table.getSelectionIndices());
	}

	private void verify() {
		TableItem[] items = table.getSelection();
		if (items != null && items.length > 0) {
			verifyItem(items[0]);
		}
	}

	/**
	 * Times one page request after pointing the HTTP proxy at this row, then records the elapsed
	 * time on the row and in storage.
	 */
	private void verifyItem(TableItem item) {
		try {
			browser.setText("..................验证中..................");
			// These are JVM-wide system properties, so they stay set after this method returns,
			// until the next verification changes them.
			System.getProperties().setProperty("http.proxyHost",
					item.getText(1));
			System.getProperties().setProperty("http.proxyPort",
					item.getText(2));
			long begin = System.currentTimeMillis();
			String content = IOUtil.getContent("http://www.ip138.com/ip2city.asp");
			// Elapsed wall-clock milliseconds as a float. For example, begin 1000 and end 1350
			// give 350.0, which is shown in the browser and stored as the response time.
			final float interval = System.currentTimeMillis() - begin;
			browser.setText(content + "\r\n" + "响应时间为:" + interval);
			// Updates both the stored record, reloaded by its id, and the response-time cell in
			// column 6 of the given row.
			SWTViewModelProcessor.doOnCurrentItem(new SelectionObjectsCallback<IPProxyModel, Object>(){
				@Override
				public Object doOnSelectionObject(IPProxyModel t)
						throws Exception {
					IPProxyModel model = IPProxyModel.load(t.getId());
					model.setResponseTime(interval);
					model.update();
					return null;
				}
			}, new SWTTableSelectionCallback<Object>(){

				@Override
				public Object doOnSelection(TableItem item) throws Exception {
					item.setText(6, interval + "");
					return null;
				}
				
			}, IPProxyModel.class, 0, item);
		} catch (Exception ex) {
			browser.setText("发生异常");
			ex.printStackTrace();
		}
	}

	private void export() {
		List<String> list = new ArrayList<String>();
		for (TableItem item : table.getItems()) {
			if(item.getText(7).equals("启用")){
				list.add(item.getText(1) + " " + item.getText(2));
			}
		}
		try {
			IOUtil.writeContent("ip.txt", list, true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Sets the status of every selected row. Each record is reloaded by id before update, so its
	 * other fields come from storage, and column 7 of each row is set to match. export compares
	 * against this same string.
	 */
	protected void changeStatus(final String status) {
		SWTViewModelProcessor.onTableSelectionObject(table, new SelectionObjectsCallback<IPProxyModel, Object>() {
			@Override
			public Object doOnSelectionObject(IPProxyModel t) throws Exception {
				IPProxyModel model = IPProxyModel.load(t.getId());
				model.setStatus(status);
				model.update();
				return null;
			}
		}, new SWTTableSelectionCallback<IPProxyModel>() {
			@Override
			public IPProxyModel doOnSelection(TableItem item) throws Exception {
				item.setText(7, status);
				return null;
			}
		}, IPProxyModel.class, 0);
	}
}
