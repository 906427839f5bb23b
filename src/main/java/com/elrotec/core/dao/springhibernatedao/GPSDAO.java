/*
 * Empty interface that declares no methods.
 */
package com.elrotec.core.dao.springhibernatedao;

public interface GPSDAO {
}
