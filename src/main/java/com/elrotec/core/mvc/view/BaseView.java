/*
 * Base class for views that forward user actions to the controller they were built with. Each fire
 * method resolves the current view object by name through the subclass's getCurrentViewObject. It
 * then calls the matching notify method on the controller. Subclasses also render, re-render and
 * remove lists of view objects.
 */
package com.elrotec.core.mvc.view;

import com.elrotec.core.mvc.controller.BaseController;

import java.util.List;

public abstract class BaseView {
	private BaseController controller;
	
	/**
	 * Every fire method calls through this controller, so a null controller makes them throw
	 * NullPointerException.
	 */
	public BaseView(BaseController controller) {
		this.controller = controller;
	}
 
	/**
	 * 显示多个模型数据
	 */
	public abstract void render(List<ViewObject> models);
 
	/**
	 * 显示多个模型数据
	 */
	public abstract void reRender(List<ViewObject> models);
	
	public abstract void removeModel(List<ViewObject> models);
	
	public void fireAddModel(String voName) {
		ViewObject model = getCurrentViewObject(voName);
		controller.notifyAdd(model);
	}
	
	public void fireUpdateModel(String voName) {
		ViewObject model = getCurrentViewObject(voName);
		controller.notifyModelChange(model);
	}
 
	public void fireRemoveModel(String voName) {
		ViewObject model = getCurrentViewObject(voName);
		controller.notifyModelRemove(model);
	}
 
	public void fireLoadModel(String voName) {
		ViewObject model = getCurrentViewObject(voName);
		controller.notifyLoad(model);
	}
	
	public abstract ViewObject getCurrentViewObject(String voName);
}
