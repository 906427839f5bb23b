/*
 * Empty implementation of GPSDAO with no fields or methods.
 */
package com.elrotec.core.dao.springhibernatedao;

public class GPSDAOImpl implements GPSDAO {
}
