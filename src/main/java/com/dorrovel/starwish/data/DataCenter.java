/*
 * Fetches a URL on a background thread and hands the body to a CallBack, falling back to a cache
 * file on external storage. execute tries the network first. A fresh body is buffered into a byte
 * array, saved to the cache on another thread, and passed on as a new stream. When the request
 * gives null, the file named by MD5.toMD5(url) under Globals.CACHEPATH is read instead and is not
 * saved again.
 */
package com.dorrovel.starwish.data;

import com.dorrovel.starwish.utils.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DataCenter {

	/**
	 * Returns at once; callback.DataCallBack runs later on the new thread, not on the caller's.
	 */
	public static void execute(final String url,final CallBack callback){
		new Thread(new Runnable() {

			@Override
			public void run() {
				// isNeedSave turns false on the cache path, so bytes just read from the cache file
				// are not written back over it.
				boolean isNeedSave = true;
				InputStream is = HttpUtil.doGetRequestStream(url);
				// fall back to the cached copy when the request fails
				if(is == null){
					is = getStreamFromSDCard(url);
					isNeedSave = false;
				}
				if (is != null) {
					final byte[] byteData = HttpUtil.isConvertByte(is);
					if(isNeedSave && byteData != null){
						saveToSDCard(byteData, url);
					}
					// The bytes are wrapped in a new stream because isConvertByte has already
					// consumed and closed is. byteData is null only after a read error, and then
					// the callback gets null.
					callback.DataCallBack(byteData != null ? new ByteArrayInputStream(byteData) : null);
				} else {
					// Reached only when neither the network nor the cache gave a stream, so the
					// callback receives null.
					callback.DataCallBack(is);
				}
			}
		}).start();
	}

	/**
	 * Writes on yet another thread, so execute's callback may run before the file exists. Write
	 * failures are handled inside HttpUtil.byteToFile.
	 */
	public static void saveToSDCard(final byte[] byteData, final String url) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HttpUtil.byteToFile(byteData, Globals.CACHEPATH + MD5.toMD5(url));
				} catch (IOException e) {
				}
			}
		}).start();
	}

	/**
	 * Runs on the calling thread and returns an open stream, or null when the cache file can't be
	 * opened, for example when it does not exist.
	 */
	public static InputStream getStreamFromSDCard(final String url) {
		InputStream is = null;
		File file = new File(Globals.CACHEPATH + MD5.toMD5(url));
		if (file != null) {
			try {
				is = new FileInputStream(file);
			} catch (FileNotFoundException e) {
			}
		}
		return is;
	}

}
