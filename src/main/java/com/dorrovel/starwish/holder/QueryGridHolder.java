/*
 * Three public view slots, one ImageView and two TextViews, each starting null.
 */
package com.dorrovel.starwish.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class QueryGridHolder {
	public ImageView imageView = null;
	public TextView nameTv = null;
	public TextView dateTv = null;
}
