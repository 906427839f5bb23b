package com.elrotec.core.mvc.model;

import com.elrotec.core.dao.IdAccessable;

/**
 * 模型必须可以设置ID
 * Model layer operation
 *
 */
public abstract class BaseModel implements IdAccessable {
}
