/*
 * Splash screen. It creates the app's folders, starts a data request whose parsed JSON is stored
 * in Globals.list, and starts a thread that reads the server's version XML into
 * Globals.serverVersion. A third thread waits 3000 ms, then opens StarWishActivity and finishes
 * this screen.
 */
package com.dorrovel.starwish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.dorrovel.starwish.data.CallBack;
import com.dorrovel.starwish.data.DataCenter;
import com.dorrovel.starwish.data.Globals;
import com.dorrovel.starwish.utils.FileUtil;
import com.dorrovel.starwish.utils.HttpUtil;
import com.dorrovel.starwish.utils.JsonUtil;
import com.dorrovel.starwish.utils.VersionHandler;
import com.dorrovel.starwish.utils.XmlSAXParser;

import java.io.InputStream;

public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_welcome);
		getData();
		// This runs on its own thread. If the reply arrives after the 3000 ms jump, the main
		// screen finds no version and offers no update.
		getServerVersion();
		// 开启新线程，用来延迟跳转界面
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If the thread is interrupted the wait simply ends early; the main screen
					// still opens.
					Thread.sleep(3000);
				} catch (InterruptedException e) {

				}
				Intent intent = new Intent(WelcomeActivity.this,
						StarWishActivity.class);
				startActivity(intent);
				WelcomeActivity.this.finish();
			}
		}).start();

	}

	// 获取服务端版本
	private void getServerVersion() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				VersionHandler vh = new VersionHandler();

				InputStream is = HttpUtil
						.doGetRequestStream("http://updates.example/version/version.xml");
				XmlSAXParser.excuteXmlParser(vh, is);
				// This is written from a background thread; StarWishActivity.checkForUpdate reads
				// it.
				Globals.serverVersion = vh.getServerVersion();
			}
		}).start();

	}

	/**
	 * 创建所需要的文件夹，并请求json数据
	 */
	public void getData() {
		// The folders are created before the data request starts.
		FileUtil.mkdir(Globals.ROOTDIR);
		FileUtil.mkdir(Globals.CACHEDIR);
		FileUtil.mkdir(Globals.APKDIR);
		final String targeturl = "http://data-host.example/android.php";
		DataCenter.execute(targeturl, new CallBack() {
			@Override
			public void DataCallBack(InputStream is) {
				// A null stream leaves Globals.list as it was.
				if (is != null) {
					JsonUtil jparser = new JsonUtil();
					Globals.list = jparser.parseJson(is);
				}
			}
		});
	}

}
