package com.elrotec.core.mvc.view;

import com.elrotec.core.mvc.model.BaseModel;

import java.util.List;

/**
 * Builds model beans from the bound widget fields of one view.
 */
public interface ViewModelProcessor {

	/**
	 * 从视图参数形成Model Bean Object 的列表
	 * @param viewParams: Controller或Form等
	 * @param viewName: Controller或Form的名字
	 * @param insType: model类型
	 */
	<T extends BaseModel> List<T> getModelList(Object viewParams, String viewName, Class<T> insType) throws Exception;
}
