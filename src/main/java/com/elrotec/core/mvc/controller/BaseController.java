/*
 * Declares what a controller receives from its view: load, change, remove and add events, each
 * carrying a view object, and access to the view itself.
 */
package com.elrotec.core.mvc.controller;

import com.elrotec.core.mvc.model.BaseModel;
import com.elrotec.core.mvc.view.BaseView;
import com.elrotec.core.mvc.view.ViewObject;

public abstract class BaseController <T extends BaseModel> {

	public abstract void notifyLoad(ViewObject vo);
	public abstract void notifyModelChange (ViewObject vo);
	public abstract void notifyModelRemove (ViewObject vo);
	public abstract void notifyAdd(ViewObject vo);
	
	public abstract BaseView getBaseView();
}
