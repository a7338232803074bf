package com.dorrovel.starwish.utils;

import android.widget.TextView;

/**
 * Same field as the NewsListHolder in the holder package.
 */
public class NewsListHolder {

	public TextView newsTv;

}
