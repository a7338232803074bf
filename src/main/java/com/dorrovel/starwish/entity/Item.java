/*
 * Plain holder of a title, a description and a link.
 */
package com.dorrovel.starwish.entity;

public class Item {

	public String title;
	public String description;
	public String link;
}
