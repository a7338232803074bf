/*
 * Two public slots, an ImageView and a TextView, set by callers.
 */
package com.dorrovel.starwish.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class GridHolder { 

	public ImageView gridImage; 
    public TextView gridTv; 

}
