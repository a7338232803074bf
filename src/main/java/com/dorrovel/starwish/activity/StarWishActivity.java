/*
 * Main screen of the app. It shows a grid of twelve images, each labelled from a string array.
 * Tapping a grid entry opens LookLuckyActivity with the tapped position. The query button opens
 * QueryActivity, and each of the four feed buttons opens NewsActivity with a feed address, an
 * index and a title. One feed sets Globals.ISGBK, and onResume clears that flag again. On creation
 * the installed version name is compared with Globals.serverVersion; if the user accepts the
 * prompt, DownloadAPKTask saves the package to Globals.APK_PATH and offers it for install only if
 * its package name and signatures match this app's.
 */
package com.dorrovel.starwish.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovel.starwish.data.Globals;
import com.dorrovel.starwish.holder.GridHolder;
import com.dorrovel.starwish.utils.ConnectivityManagerUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class StarWishActivity extends Activity {
	private ImageButton queryButton = null; // 按钮
	private GridView mainGrid = null; // 第一部分GridView
	/**
	 * Shared by every case in ButtonClickListener; each case replaces it with a fresh Intent
	 * before starting the activity.
	 */
	private Intent intent = null;
	/**
	 * Grid order of the drawables. Its length sets the adapter's count, and the same position
	 * indexes textArray, so starText_array must have at least twelve entries in the same order.
	 */
	private int[] imageResources = { R.drawable.baiyang, R.drawable.jinniu,
			R.drawable.shuangzi, R.drawable.juxie, R.drawable.shizi,
			R.drawable.chunv, R.drawable.tiancheng, R.drawable.tianxie,
			R.drawable.sheshou, R.drawable.mojie, R.drawable.shuiping,
			R.drawable.shuangyu };
	private String[] textArray = null;
	private ImageButton sinaButton; // 第二部分
	private ImageButton sohoButton;
	private ImageButton wangyiButton;
	private ImageButton tencentButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		// findViews must run first, because initDatas and clickListener use the views it looks up.
		findViews(); // 加载资源
		initDatas(); // 初始化数据
		clickListener(); // 设置监听
		checkForUpdate(); // 检查更新
	}

	private void findViews() {
		queryButton = (ImageButton) findViewById(R.id.queryButton);
		mainGrid = (GridView) findViewById(R.id.mainGrid);
		// A transparent selector, so the grid draws no selection highlight.
		mainGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置单选时背景透明
		sinaButton = (ImageButton) findViewById(R.id.sinaButton);
		sohoButton = (ImageButton) findViewById(R.id.sohoButton);
		wangyiButton = (ImageButton) findViewById(R.id.wangyiButton);
		tencentButton = (ImageButton) findViewById(R.id.tencentButton);
	}

	private void initDatas() {
		textArray = getResources().getStringArray(R.array.starText_array);
		// textArray is loaded on the line before, because the adapter reads it for every cell.
		mainGrid.setAdapter(new GridAdapter(this));
	}

	public void clickListener() {

		// Each button gets its own listener instance, but all of them dispatch on the clicked
		// view's id in one switch.
		queryButton.setOnClickListener(new ButtonClickListener());
		sinaButton.setOnClickListener(new ButtonClickListener());
		sohoButton.setOnClickListener(new ButtonClickListener());
		wangyiButton.setOnClickListener(new ButtonClickListener());
		tencentButton.setOnClickListener(new ButtonClickListener());
		mainGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(StarWishActivity.this,
						LookLuckyActivity.class);
				// The position runs from 0 to 11 and tells the next screen which grid entry was
				// tapped.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});

	}

	// 检查更新
	private void checkForUpdate() {
		System.out.println("sssssssssssss " + Globals.serverVersion);
		// If the package lookup fails this is "", which differs from any server version that was
		// set, so the prompt still appears.
		String clientVersion = getClientVersion();
		System.out.println("cccccccccccccc " + clientVersion);
		// Any difference prompts, not only a newer server version. A server version that was never
		// set does not prompt.
		if (Globals.serverVersion != null && !clientVersion.equals(Globals.serverVersion)) {
			if (ConnectivityManagerUtil.isAccessNetwork(this)) { // 如果可以联网，提示升级
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("提示升级");
				dialog.setMessage("发现新版本，点击确定升级");
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								DownloadAPKTask task = new DownloadAPKTask();
								// The download starts only when the user confirms; installing or
								// discarding the file happens later, in onPostExecute.
								task.execute("http://updates.example/apk/StarWish.apk");
							}
						});
				dialog.setNegativeButton("取消", null);
				dialog.show();
			}
		}
	}

	// 获取客户端版本
	private String getClientVersion() {
		String versionName = "";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	// 校验安装包与当前客户端的包名和签名是否一致
	private boolean hasClientSignature(String apkPath) {
		// Returns true only if the archive parses, has at least one signature, declares this app's
		// package name, and has the same signatures as the installed app. Any exception gives
		// false.
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo archive = manager.getPackageArchiveInfo(apkPath,
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !this.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = manager.getPackageInfo(
					this.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signatures element by element, so both the count and the
			// order must match.
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	// 按钮事件监听
	class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The four feed cases differ only in the address resource, the index 0 to 3 and the
			// title, so a new feed needs one more case of the same shape.
			switch (v.getId()) {
			case R.id.queryButton:
				intent = new Intent();
				intent.setClass(StarWishActivity.this, QueryActivity.class);
				startActivity(intent);
				break;
			case R.id.sinaButton:
				intent = new Intent();
				intent.setClass(StarWishActivity.this, NewsActivity.class);
				intent.putExtra("url", getString(R.string.sina_rss_address));
				intent.putExtra("position", 0);
				intent.putExtra("title", "新浪星座");
				startActivity(intent);
				break;
			case R.id.tencentButton:
				intent = new Intent();
				intent.setClass(StarWishActivity.this, NewsActivity.class);
				intent.putExtra("url", getString(R.string.tencent_rss_address));
				intent.putExtra("position", 1);
				intent.putExtra("title", "腾讯星座");
				startActivity(intent);
				break;
			case R.id.wangyiButton:
				intent = new Intent();
				intent.setClass(StarWishActivity.this, NewsActivity.class);
				intent.putExtra("url", getString(R.string.wangyi_rss_address));
				intent.putExtra("position", 2);
				intent.putExtra("title", "网易星座");
				startActivity(intent);
				Globals.ISGBK = true; // 网易星座传过来的xml文档编码是gbk的
				break;
			case R.id.sohoButton:
				intent = new Intent();
				intent.setClass(StarWishActivity.this, NewsActivity.class);
				intent.putExtra("url", getString(R.string.soho_rss_address));
				intent.putExtra("position", 3);
				intent.putExtra("title", "搜狐星座");
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	}

	class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return imageResources.length;
		}

		/**
		 * The grid's click handler uses only the position, so no item object or real id is
		 * provided.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			GridHolder holder;
			// 复用View
			if (convertView == null) {
				holder = new GridHolder();
				convertView = inflater.inflate(R.layout.adapter_maingrid, null);
				holder.gridImage = (ImageView) convertView
						.findViewById(R.id.maingrid_adapter_imageview);
				holder.gridTv = (TextView) convertView
						.findViewById(R.id.maingrid_adapter_tv);
				convertView.setTag(holder);
			} else {
				holder = (GridHolder) convertView.getTag();
			}
			// 设置数据
			holder.gridImage.setImageResource(imageResources[position]);
			// This throws if starText_array is shorter than imageResources.
			holder.gridTv.setText(textArray[position]);
			return convertView;
		}

	}

	// 执行更新的内部类
	class DownloadAPKTask extends AsyncTask<String, Integer, String> {

		ProgressDialog updateDialog = null;

		@Override
		protected String doInBackground(String... params) {
			// Copies the response to Globals.APK_PATH in 1024-byte chunks and publishes a
			// percentage after each chunk. Errors are only printed and null is returned either
			// way, so onPostExecute always runs and the signature check decides what happens to
			// the file.
			try {
				URL url = new URL(params[0]);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int lenghtOfFile = conn.getContentLength();
				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(Globals.APK_PATH);

				byte data[] = new byte[1024];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					total += count;
					// This is a percentage of the reported length. For example, with a length of
					// 2048 the first 1024-byte chunk gives 1024*100/2048 = 50 and the second gives
					// 100.
					publishProgress((int) (total * 100 / lenghtOfFile));
					output.write(data, 0, count);
				}
				output.flush();
				output.close();
				input.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			updateDialog.cancel(); // 隐藏进度条
			File apkFile = new File(Globals.APK_PATH);
			if (!hasClientSignature(apkFile.getAbsolutePath())) {
				apkFile.delete();
				return;
			}
			// 执行安装
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The package-archive MIME type makes the system's installer handle the file.
			intent.setDataAndType(Uri.fromFile(new File(Globals.APK_PATH)),
					"application/vnd.android.package-archive");
			startActivity(intent);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created here, before the background work starts; onProgressUpdate and
			// onPostExecute both use it.
			updateDialog = new ProgressDialog(StarWishActivity.this);
			updateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			updateDialog.setTitle("提示更新");
			updateDialog.setMessage("正在更新新版本...");
			// The dialog cannot be cancelled, so the user cannot dismiss it while the download
			// runs.
			updateDialog.setCancelable(false);
			updateDialog.setProgress(100);
			updateDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// values[0] is the percentage computed in doInBackground.
			updateDialog.setProgress(values[0]);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super keeps the default back handling from running; the
		// activity finishes only through the dialog's confirm button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("退出程序");
			dialog.setMessage("确定要退出星语心愿吗？");
			dialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							StarWishActivity.this.finish();
						}
					});
			dialog.setNegativeButton("取消", null);
			dialog.show();

			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Returning to this screen clears the flag, so a feed opened later does not inherit the
		// setting from the previous feed.
		super.onResume();
		// 重置GBK编码标记
		Globals.ISGBK = false;
	}

}
