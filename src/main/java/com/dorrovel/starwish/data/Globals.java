/*
 * Holds shared static paths and mutable state. Every path sits under the external storage root.
 * CACHEPATH keeps a trailing slash so DataCenter can append a file name, while CACHEDIR names the
 * same folder without one.
 */
package com.dorrovel.starwish.data;

import android.os.Environment;

import com.dorrovel.starwish.entity.Data;

import java.io.File;
import java.util.ArrayList;

public class Globals {
	
	public static final String FILE_PATH = Environment.getExternalStorageDirectory() + File.separator;
	public static final String CACHEPATH = FILE_PATH + "starwish/cache/";
	public static final String ROOTDIR = FILE_PATH + "starwish";
	public static final String CACHEDIR = ROOTDIR + "/cache";
	
	public static String serverVersion = null;
	
	public static final String APKDIR = ROOTDIR + "/apk";
	public static final String APK_PATH = APKDIR + "/StarWish.apk";
	
	public static boolean ISGBK = false;
	
	public static ArrayList<Data> list;
	
}
