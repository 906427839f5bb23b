package com.elrotec.core.mvc.view;

/**
 * 视图与控制器之间传递的数据
 *
 */
public interface ViewObject {
}
