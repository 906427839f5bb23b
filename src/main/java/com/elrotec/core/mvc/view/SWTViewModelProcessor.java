/*
 * Copies values between the SWT widget fields of a form object and model beans, driven by
 * BindModelProperty and BindModels on the form's declared fields. getModelList reads widgets into
 * new model instances, following each path with setValueIntoModel and converting values with
 * setValueIntoField. setModelList goes the other way: it reads paths with
 * getBeanPropertyValueFromEL and writes them into widgets or new table rows. Only fields whose
 * path prefix equals viewName take part. The static helpers run callbacks over a table's selected
 * rows, building an object that carries only an id taken from an id column.
 */
package com.elrotec.core.mvc.view;

import com.elrotec.core.dao.IdAccessable;
import com.elrotec.core.mvc.model.BaseModel;
import com.elrotec.core.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class SWTViewModelProcessor implements ViewModelProcessor {
	
	
	@Override
	public <T extends BaseModel> List<T> getModelList(Object obj, String viewName,Class<T> insType)
			throws Exception {

		// Only fields declared on the runtime class itself are scanned; inherited widget fields
		// are not.
		Class cla = obj.getClass();
		T model = null;
		
		List<T> list = new ArrayList<T>(); 
		Field[] fields = cla.getDeclaredFields();
		for (Field field : fields) {
			BindModelProperty anno = field.getAnnotation(BindModelProperty.class);
			BindModels anno2 = field.getAnnotation(BindModels.class);
			field.setAccessible(true);
			if(anno != null) {				
				if(anno.value().split("\\.")[0].equals(viewName)){
					// All single-widget bindings for this view share one model, created and added
					// to the list at the first matching field; with no matching field the list
					// stays empty.
					if(model == null) {
						model = insType.newInstance();
						list.add(model);
					}
					final Class fieldType = field.getType();
					final String fieldTypeName = fieldType.getCanonicalName();
					System.out.println(fieldType);
					Object value = field.get(obj);
					// Matching is by the field's declared type name. A field declared as any other
					// type, including a widget subclass, ends in the exception.
					if("org.eclipse.swt.widgets.Text".equals(fieldTypeName)) {
						value = ((Text)value).getText();
						System.out.println(value);
					}else if("org.eclipse.swt.widgets.Button".equals(fieldTypeName)) {
						// A Button gives a Boolean, which setValueIntoField later converts through
						// its string form.
						value = ((Button)value).getSelection();
					}else if("org.eclipse.swt.widgets.Combo".equals(fieldTypeName)) {
						value = ((Combo)value).getText();
					}else if("org.eclipse.swt.widgets.Label".equals(fieldTypeName)) {
						value = ((Label)value).getText();
					}else {
						throw new Exception("未知类型"+fieldTypeName);
					}
					
					// For "v.host.ip" the array is [v, host, ip]; setValueIntoModel skips index 0,
					// the view name.
					String[] props = anno.value().split("\\.");
					setValueIntoModel(model, value, props);					
				}
			}else if(anno2 != null) {
				// Only the first path's prefix picks the view; the prefixes of the other paths are
				// skipped later anyway.
				final String annoPrefix = anno2.value()[0].split("\\.")[0];
				if(annoPrefix.equals(viewName)) {
					String fieldTypeName = field.getType().getCanonicalName();
					if(!"org.eclipse.swt.widgets.Table".equals(fieldTypeName)) {
						throw new Exception("未知类型:"+fieldTypeName);
					}
					Table table = (Table)field.get(obj);
					TableItem[] items = table.getItems();
					
					String[] beanPropertyNames = anno2.value();
					for (TableItem item : items) {
						int ind = 0;
						T model2 = insType.newInstance();
						list.add(model2);
						for(String beanPropertyName : beanPropertyNames) {
							String propertyValue = item.getText(ind++);						
							setValueIntoModel(model2, propertyValue, beanPropertyName.split("\\."));
						}
					}
				}
			}
		}
		

		
		return list;
	}

	/**
	 * Walks the path from index 1. A null intermediate field gets a new instance from its type's
	 * no-arg constructor, and the last segment is written by setValueIntoField. For "v.a.b" it
	 * fills a if it is null, then sets b on it. A one-segment path sets nothing.
	 */
	private  <T> void setValueIntoModel(T model,Object value,
			String[] props) throws NoSuchFieldException,
			IllegalAccessException, Exception, InstantiationException {
		Object preObj = model;
		//props[0] is value[0].split('\.')[0]
		for (int i = 1; i < props.length; i++) {
			// getDeclaredField finds only fields declared on that exact class; a name declared in
			// a superclass throws NoSuchFieldException.
			Field modelField = preObj.getClass().getDeclaredField(props[i]);
			modelField.setAccessible(true);
			if(i == props.length - 1) {
				setValueIntoField(value, preObj, modelField);
				break;
			}
			Object fieldValue = modelField.get(preObj);
			if(fieldValue == null) {
				fieldValue = modelField.getType().newInstance();
				modelField.set(preObj, fieldValue);
			}
			preObj = fieldValue; 
		}
	}

	/**
	 * Each conversion parses value.toString(). Text "abc" for an int field throws
	 * NumberFormatException, and Boolean.valueOf gives false for anything but "true" in any case.
	 * A field type outside String, int, boolean and float and their wrappers throws.
	 */
	private void setValueIntoField(Object value, Object preObj,
			Field modelField) throws IllegalAccessException, Exception {
		final String beanPropertyTypeName = modelField.getType().getCanonicalName();
		if("java.lang.String".equals(beanPropertyTypeName)) {
			modelField.set(preObj, value.toString());
		}else if("java.lang.Integer".equals(beanPropertyTypeName) || "int".equals(beanPropertyTypeName)) {
			modelField.set(preObj, Integer.valueOf(value.toString()));
		}else if("java.lang.Boolean".equals(beanPropertyTypeName) || "boolean".equals(beanPropertyTypeName)) {
			modelField.set(preObj, Boolean.valueOf(value.toString()));
		}else if("java.lang.Float".equals(beanPropertyTypeName) || "float".equals(beanPropertyTypeName)) {
			modelField.set(preObj, Float.valueOf(value.toString()));
		}else {
			throw new Exception("未知类型: "+beanPropertyTypeName);
		}
	}
	
	/**
	 * Writes models into the widgets bound to viewName. Single widgets read from the first model
	 * and tables from every model, and any exception is rethrown wrapped in a RuntimeException.
	 */
	public void setModelList(List modelList, Object target,String viewName) throws RuntimeException{
		try {
			Class tarCla = target.getClass();
			Field[] fields = tarCla.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				BindModelProperty anno1 = field.getAnnotation(BindModelProperty.class);
				BindModels anno2 = field.getAnnotation(BindModels.class);
				if(anno1 != null) {
					//Model(ControllerName1.modelName.propertyName | ControllerName1.propertyName del | otherControllerName2.propertyName?)
					final String el = anno1.value();
					String[] elNames = el.split("\\.");
					if(elNames[0].equals(viewName)) {
						// An empty list with a matching single-widget field throws
						// IndexOutOfBoundsException here, which ends up wrapped.
						Object valueObj = modelList.get(0);
						valueObj = getBeanPropertyValueFromEL(valueObj, el);
						final String fieldClassName = field.getType().getCanonicalName();
						if(Text.class.getCanonicalName().equals(fieldClassName)) {
							Text text = (Text)field.get(target);
							text.setText(Utils.null2String(valueObj));
						}	
						else if(Button.class.getCanonicalName().equals(fieldClassName)) {
							Button button = (Button)field.get(target);
							// The selection is true only when the string form equals "true" in any
							// case.
							button.setSelection(Boolean.valueOf(Utils.null2String(valueObj)));
						}else if(Label.class.getCanonicalName().equals(fieldClassName)) {
							Label text = (Label)field.get(target);
							text.setText(Utils.null2String(valueObj));
						}else if(Combo.class.getCanonicalName().equals(fieldClassName)) {
							Combo combo = (Combo)field.get(target);
							combo.setText(Utils.null2String(valueObj));
						}else {
							throw new Exception("未知类型: "+fieldClassName);
						}
						
					}
				}else if (anno2 != null) {
					//Model(ControllerName1.modelName,propertyName|ControllerName1.propertyName del, otherControllerName2.propertyName)
					final String annoPrefix = anno2.value()[0].split("\\.")[0];
					if(annoPrefix.equals(viewName)) {
						final String fieldTypeName = field.getType().getCanonicalName();
						if(!Table.class.getCanonicalName().equals(fieldTypeName)) {
							throw new Exception("未知类型: "+fieldTypeName);
						}
						// Adds one new row per model after the rows already in the table, which
						// are not cleared; path i fills column i.
						for(Object model : modelList) {
							Table table = (Table)field.get(target);
							TableItem item = new TableItem(table, SWT.NONE);							
							int ind = 0;
							for(String el : anno2.value()) {
								String val = Utils.null2String(getBeanPropertyValueFromEL(model, el));
								item.setText(ind, val);
								ind ++;
							}
						}							
					}
				}
			}
		}catch(Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Reads each declared field named by segments 1 onward, each from the previous result. A
	 * one-segment path returns the object unchanged, and a null intermediate value throws
	 * NullPointerException.
	 */
	private Object getBeanPropertyValueFromEL(Object valueObj, final String el)
			throws NoSuchFieldException, IllegalAccessException {
		String[] elNames = el.split("\\.");
		for (int ind = 1; ind < elNames.length; ind++) {
			final String currentPropertyName = elNames[ind];
			Field propField = valueObj.getClass().getDeclaredField(currentPropertyName);
			propField.setAccessible(true);
			valueObj = propField.get(valueObj);
		}
		return valueObj;
	}
	
	public static void doOnCurrentItem(final SelectionObjectsCallback callback, 
			final SWTTableSelectionCallback uiCallback,
			final Class<? extends IdAccessable> cla, final int idColInd, TableItem item) throws InstantiationException,
			IllegalAccessException, Exception {
		// Non-numeric text in the id column throws NumberFormatException before either callback
		// runs.
		int id = Integer.parseInt(item.getText(idColInd));
		IdAccessable obj = cla.newInstance();
		obj.setId(id);
		// The object carries only the parsed id; callback runs first, then uiCallback with the
		// same row.
		callback.doOnSelectionObject(obj);
		uiCallback.doOnSelection(item);		
	}
	
	/**
	 * 对每个选中项执行回调，返回结果列表
	 * @param table
	 * @param callback
	 */
	public static <T> List<T> doOnCallback(Table table,SWTTableSelectionCallback <T> callback) {
		try {
			// Results follow selection order. An exception from any row discards the partial list.
			TableItem items[] = table.getSelection();
			List<T> list = new ArrayList<T>();
			for (TableItem item : items) {
				T t = callback.doOnSelection(item); 
				list.add(t);
			}
			return list;
		}catch(Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * 对全部选中项执行一次回调并返回其结果，无选中项时返回null
	 * @param table
	 * @param callback
	 */
	public static <T> T doOnCallback(Table table,SWTTableSelectionsCallback callback) {
		try {
			TableItem []items =  table.getSelection();
			if(items==null || items.length == 0) {
				return null;
			}
			return callback.doOnSelections(items);
		}catch(Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Each selected row is turned into an object holding only its id and passed to callback; the
	 * results are discarded.
	 */
	public static void onTableSelectionObject(Table table, final SelectionObjectsCallback callback, 
			final Class<? extends IdAccessable> cla, final int idColInd) {
		doOnCallback(table, new SWTTableSelectionCallback() {

			@Override
			public Object doOnSelection(TableItem item) throws Exception {
				int id = Integer.parseInt(item.getText(idColInd));
				IdAccessable obj = cla.newInstance();
				obj.setId(id);
				callback.doOnSelectionObject(obj);
				return null;
			}
		});				  

	}
	
	/**
	 * Like the overload above, but it also runs uiCallback on each row after callback, through
	 * doOnCurrentItem.
	 */
	public static void onTableSelectionObject(Table table, final SelectionObjectsCallback callback, 
				final SWTTableSelectionCallback uiCallback,			
				final Class<? extends IdAccessable> cla, final int idColInd) {
		doOnCallback(table, new SWTTableSelectionCallback() {

			@Override
			public Object doOnSelection(TableItem item) throws Exception {
				
				SWTViewModelProcessor.doOnCurrentItem(callback, uiCallback, cla, idColInd, item);
				return null;
			}
		});				  

	}
	

}
