/*
 * Tests SWTViewModelProcessor's two-way binding between models and SWT widgets, its
 * table-selection callbacks, the log and callback event listeners, and SWTUtil's dialog centring.
 * PersonView annotates each widget with a path: its first segment ("model" or "rows") is the name
 * passed to setModelList and getModelList, and the rest names a Person field. A single widget
 * shows the first model in the list, while the table gets one item per model, with columns taken
 * in BindModels order. Every widget is created on the test's own Shell, which is disposed after
 * each test.
 */
package com.elrotec.core.swt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrotec.core.event.DispatchEventManager;
import com.elrotec.core.event.EventListenerManager;
import com.elrotec.core.event.listener.EventProcessorCallback;
import com.elrotec.core.mvc.model.BaseModel;
import com.elrotec.core.mvc.view.BindModelProperty;
import com.elrotec.core.mvc.view.BindModels;
import com.elrotec.core.mvc.view.SWTTableSelectionCallback;
import com.elrotec.core.mvc.view.SWTTableSelectionsCallback;
import com.elrotec.core.mvc.view.SWTViewModelProcessor;
import com.elrotec.core.mvc.view.SelectionObjectsCallback;
import com.elrotec.core.swt.event.listener.LogEvent;
import com.elrotec.core.swt.event.listener.LogListener;
import com.elrotec.core.swt.event.listener.SwtUICallbackListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

public class SWTHelpersTest {

	/**
	 * Only id has accessors, yet the test expects name, active and the other fields to be bound as
	 * well; getId is what the selection callback reads.
	 */
	public static class Person extends BaseModel {
		int id;
		String name;
		Boolean active;
		String city;
		String note;
		boolean member;
		float score;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}

	static class PersonView {
		@BindModelProperty("model.name")
		Text name;
		@BindModelProperty("model.active")
		Button active;
		@BindModelProperty("model.city")
		Combo city;
		@BindModelProperty("model.note")
		Label note;
		@BindModelProperty("model.member")
		Button member;
		@BindModelProperty("model.score")
		Text score;
		/**
		 * Column 0 is filled from id and column 1 from name, matching the two TableColumns the
		 * constructor creates.
		 */
		@BindModels({ "rows.id", "rows.name" })
		Table table;

		PersonView(Shell shell) {
			name = new Text(shell, SWT.BORDER);
			active = new Button(shell, SWT.CHECK);
			city = new Combo(shell, SWT.NONE);
			note = new Label(shell, SWT.NONE);
			member = new Button(shell, SWT.CHECK);
			score = new Text(shell, SWT.BORDER);
			// SWT.MULTI allows the two-row selection used in callbacksOnTheSelectedRows.
			table = new Table(shell, SWT.MULTI);
			new TableColumn(table, SWT.NONE);
			new TableColumn(table, SWT.NONE);
		}
	}

	/**
	 * JUnit creates a new test instance per method, so each test gets a fresh Shell, which
	 * dispose() releases afterwards.
	 */
	private Shell shell = new Shell();

	@After
	public void dispose() {
		shell.dispose();
	}

	private static Person person(int id, String name) {
		Person p = new Person();
		p.id = id;
		p.name = name;
		p.active = true;
		p.city = "Paris";
		p.note = "n";
		p.member = true;
		p.score = 1.5f;
		return p;
	}

	@Test
	public void widgetsToModelsAndBack() throws Exception {
		PersonView view = new PersonView(shell);
		SWTViewModelProcessor processor = new SWTViewModelProcessor();
		// "model" binds the single widgets to ann, the first element; "rows" fills the table with
		// one item per Person, bob then carl.
		processor.setModelList(Arrays.asList(person(1, "ann")), view, "model");
		processor.setModelList(Arrays.asList(person(7, "bob"), person(8, "carl")), view, "rows");
		assertEquals("ann", view.name.getText());
		assertTrue(view.active.getSelection());
		assertEquals("Paris", view.city.getText());
		assertEquals("carl", view.table.getItem(1).getText(1));
		// Setting an empty list is expected to leave the two existing table items in place rather
		// than clear them.
		processor.setModelList(new ArrayList<Person>(), view, "rows");
		assertEquals(2, view.table.getItemCount());

		view.name.setText("anna");
		// Reading back builds a new Person from the widgets: the edited text, the check button as
		// Boolean.TRUE, the label's text for note, the member check as a boolean, and score parsed
		// from its text as 1.5.
		Person edited = processor.getModelList(view, "model", Person.class).get(0);
		assertEquals("anna", edited.name);
		assertEquals(Boolean.TRUE, edited.active);
		assertEquals("n", edited.note);
		assertTrue(edited.member);
		assertEquals(1.5f, edited.score, 0);
		List<Person> rows = processor.getModelList(view, "rows", Person.class);
		// Table rows come back in row order, with id parsed from column 0, so index 1 holds carl's
		// id 8.
		assertEquals(8, rows.get(1).id);
		assertEquals("bob", rows.get(0).name);
	}

	@Test
	public void callbacksOnTheSelectedRows() throws Exception {
		PersonView view = new PersonView(shell);
		new SWTViewModelProcessor().setModelList(Arrays.asList(person(7, "bob"), person(8, "carl"), person(9, "dan")), view, "rows");
		view.table.select(new int[] { 0, 2 });
		final List<Integer> ids = new ArrayList<Integer>();
		// The callback runs once per selected row, rows 0 and 2, each turned into a Person, so ids
		// 7 and 9 come back in that order.
		SWTViewModelProcessor.onTableSelectionObject(view.table, new SelectionObjectsCallback<Person, Object>() {
			public Object doOnSelectionObject(Person p) {
				ids.add(p.getId());
				return null;
			}
		}, Person.class, 0);
		assertEquals(Arrays.asList(7, 9), ids);
		// With a per-item callback, doOnCallback collects each result into a list; with a callback
		// over the whole selection array, it returns that callback's single result, here 2.
		assertEquals(Arrays.asList("bob", "dan"), SWTViewModelProcessor.doOnCallback(view.table, new SWTTableSelectionCallback<String>() {
			public String doOnSelection(TableItem item) {
				return item.getText(1);
			}
		}));
		Integer count = SWTViewModelProcessor.doOnCallback(view.table, new SWTTableSelectionsCallback() {
			public Integer doOnSelections(TableItem[] items) {
				return items.length;
			}
		});
		assertEquals(Integer.valueOf(2), count);
	}

	@Test
	public void logAndCallbackListenersAndCentring() throws Exception {
		Text log = new Text(shell, SWT.MULTI);
		// The listener is registered under LogEvent.KEY; publishing is expected to append
		// synchronously a timestamp, four spaces, the message and two CRLF pairs.
		EventListenerManager.getInstance().registerListener(LogEvent.KEY, new LogListener(log));
		DispatchEventManager.getInstance().publishEvent(new LogEvent("saved"));
		assertTrue(log.getText(), log.getText().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d    saved\r\n\r\n"));

		final List<LogEvent> called = new ArrayList<LogEvent>();
		LogEvent event = new LogEvent("x");
		// The anonymous subclass only supplies getEqualsFlag; calling onEvent directly is expected
		// to hand the very same event object to the callback.
		new SwtUICallbackListener<LogEvent>(new EventProcessorCallback<LogEvent>() {
			public void doOnCallback(LogEvent e) {
				called.add(e);
			}
		}) {
			public String getEqualsFlag() {
				return "test";
			}
		}.onEvent(event);
		assertEquals(Arrays.asList(event), called);

		// Worked centring: the parent is at (100,100) with size 400x300 and the dialog is 200x100,
		// so x = 100 + (400 − 200) / 2 = 200 and y = 100 + (300 − 100) / 2 = 200.
		shell.setBounds(100, 100, 400, 300);
		Shell dialog = new Shell(shell);
		dialog.setSize(200, 100);
		SWTUtil.resizeDialog2Center(dialog);
		assertEquals(200, dialog.getLocation().x);
		assertEquals(200, dialog.getLocation().y);
	}
}
