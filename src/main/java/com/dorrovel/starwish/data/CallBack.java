/*
 * Receives the stream a data request produces; DataCenter.execute may pass null.
 */
package com.dorrovel.starwish.data;

import java.io.InputStream;

public interface CallBack {
	public void DataCallBack(InputStream stream);
}
