/*
 * A single public TextView slot, null until a caller assigns it.
 */
package com.dorrovel.starwish.holder;

import android.widget.TextView;

public class NewsListHolder {

	public TextView newsTv;

}
