package com.dorrovel.starwish.utils;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Same fields as the GridHolder in the holder package.
 */
public class GridHolder { 

	public ImageView gridImage; 
    public TextView gridTv; 

}
