/*
 * Wraps File.mkdirs and drops its result, so a failed create goes unreported.
 */
package com.dorrovel.starwish.utils;

import java.io.File;

public class FileUtil {

	/**
	 * Makes the folder and any missing parents; an existing folder is left as it is.
	 */
	public static void mkdir(String path) {
		new File(path).mkdirs();
	}
}
