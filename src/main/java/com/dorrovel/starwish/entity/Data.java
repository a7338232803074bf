/*
 * One parsed entry: the outer JSON key and five string fields.
 */
package com.dorrovel.starwish.entity;

public class Data {

	public String name;
	public String day;
	public String tomorrow;
	public String week;
	public String month;
	public String year;
}
