/*
 * Tests ProxyUI against stored IPProxyModel rows. Two proxies are saved under a shared region, the
 * UI contents are built, and the private table and search combos are reached by reflection. The
 * test checks three things: that both rows are listed, that a port-plus-region search narrows the
 * table to one row, and that changeStatus on the selected row updates both its table cell and its
 * stored model while the other row keeps its status. The finally block disposes the shell and
 * deletes both rows, so reruns start from the same store.
 */
package com.elrotec.core.httpproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrotec.core.httpproxy.model.IPProxyModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

public class ProxyUITest {

	/**
	 * Every row this test saves carries this region, so the region filter can isolate them from
	 * other rows already in the store.
	 */
	private static final String REGION = "ProxyUITest";

	/**
	 * All values besides ip and port are fixed; the response time set here is what the test later
	 * reads back as "12.5" in column 6, and the id read after save comes from this call.
	 */
	private static IPProxyModel save(String ip, int port) {
		IPProxyModel model = new IPProxyModel();
		model.setIp(ip);
		model.setPort(port);
		model.setProxyType("http");
		model.setRegion(REGION);
		model.setVerifyDate("2026-12-10");
		model.setResponseTime(12.5f);
		model.setStatus("启用");
		model.save();
		return model;
	}

	/**
	 * Unchecked cast: a mismatched target type only fails where the returned value is used, as a
	 * ClassCastException.
	 */
	private static <T> T field(ProxyUI ui, String name) throws Exception {
		Field field = ProxyUI.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(ui);
	}

	/**
	 * Depth-first over nested composites, returning the first button whose text equals exactly, or
	 * null when none does; a composite that holds a match is searched twice, once to test and once
	 * to return.
	 */
	private static Button button(Composite parent, String text) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Button && text.equals(((Button) control).getText())) {
				return (Button) control;
			}
			if (control instanceof Composite && button((Composite) control, text) != null) {
				return button((Composite) control, text);
			}
		}
		return null;
	}

	/**
	 * Column 0 of each row is parsed as an id, in table order; a non-numeric cell throws
	 * NumberFormatException.
	 */
	private static List<Integer> ids(Table table) {
		List<Integer> ids = new ArrayList<Integer>();
		for (TableItem item : table.getItems()) {
			ids.add(Integer.valueOf(item.getText(0)));
		}
		return ids;
	}

	@Test
	public void listsSearchesAndDisablesRowsOfTheTable() throws Exception {
		IPProxyModel a = save("127.0.0.1", 3128);
		IPProxyModel b = save("127.0.0.2", 8080);
		ProxyUI ui = new ProxyUI();
		try {
			ui.createContents();
			Table table = field(ui, "table");
			// containsAll rather than equals, since the unfiltered table may also list rows that
			// other code stored.
			assertTrue(ids(table).containsAll(Arrays.asList(a.getId(), b.getId())));
			assertEquals("12.5", table.getItem(ids(table).indexOf(a.getId())).getText(6));

			((Combo) field(ui, "searchPortField")).setText("3128");
			((Combo) field(ui, "searchRegionTypeField")).setText(REGION);
			// A synthetic selection event stands in for a click; if no "search" button exists,
			// button returns null and this line throws NullPointerException.
			button(ui.shell, "search").notifyListeners(SWT.Selection, new Event());
			assertEquals(Arrays.asList(a.getId()), ids(table));

			// After the search a's row is the only one, so index 0 selects it for changeStatus.
			table.select(0);
			ui.changeStatus("禁用");
			assertEquals("禁用", table.getItem(0).getText(7));
			assertEquals("禁用", IPProxyModel.load(a.getId()).getStatus());
			// b keeping its saved status shows the change reaches only the selected row.
			assertEquals("启用", IPProxyModel.load(b.getId()).getStatus());
		} finally {
			ui.shell.dispose();
			IPProxyModel.deleteById(a.getId());
			IPProxyModel.deleteById(b.getId());
		}
	}
}
