/*
 * Abstract view that keeps one model next to the controller it passes up to BaseView; init does
 * nothing here.
 */
package com.elrotec.core.mvc.view;

import com.elrotec.core.mvc.controller.BaseController;
import com.elrotec.core.mvc.model.BaseModel;

/**
 * 用来显示一个Bean的属性
 *
 */
public abstract class BeanInpectorView extends BaseView {

	private BaseModel model;
	
	public BeanInpectorView(BaseModel model, BaseController controller) {
		super(controller);
		this.model = model;
	}

	public void init() {

	}
}
