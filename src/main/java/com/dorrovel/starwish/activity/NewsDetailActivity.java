/*
 * Shows one item's description and link, passed as the "des" and "link" extras, with a header
 * image chosen by the "position" extra (0–3). Images in the description come from imgGetter. It
 * downloads each one and caches its bytes through DataCenter, and if the download fails it decodes
 * a cached file instead.
 */
package com.dorrovel.starwish.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovel.starwish.R;
import com.dorrovel.starwish.data.DataCenter;
import com.dorrovel.starwish.data.Globals;
import com.dorrovel.starwish.data.MD5;
import com.dorrovel.starwish.utils.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 
 * @description :运势新闻详情界面
 *
 */
public class NewsDetailActivity extends Activity {
	private WebView webView = null;
	private ImageButton backButton = null;
	private TextView desTv,linkTv;
	private ImageView imageView = null;
	private int[] images = new int[] { R.drawable.newslist_sina_image,
			R.drawable.newslist_tencent, R.drawable.newslist_wangyi_image,
			R.drawable.newslist_soho_image };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_newsdetail);
		//找控件
		findViews();
		//初始化数据
		initDatas();
		//监听事件
		clickEvent();
	}

	private void findViews() {
		desTv = (TextView) findViewById(R.id.desTv);
		linkTv = (TextView) findViewById(R.id.linkTv);
		backButton = (ImageButton) findViewById(R.id.button_back);
		imageView = (ImageView) findViewById(R.id.newsDetailImage);
	}
	private void initDatas() {
		imageView.setImageResource(images[getIntent().getIntExtra("position", 0)]);
		// imgGetter is called for each img tag in the description; a null drawable leaves that
		// image out. It reads the network, so the description is built off the main thread.
		final String des = getIntent().getStringExtra("des");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spanned text = Html.fromHtml(des,imgGetter,null);
				// Views may only be changed on the main thread, so the parsed text is handed back
				// through runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						desTv.setText(text);
					}
				});
			}
		}).start();
		linkTv.setText(Html.fromHtml(getIntent().getStringExtra("link")));
	}

	private void clickEvent() {
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NewsDetailActivity.this.finish();
			}
		});
	}
	//获取图片
	Html.ImageGetter imgGetter = new Html.ImageGetter() {
		
			// imgGetter is a field initializer, so it is set during construction, before initDatas
			// starts the thread that uses it.
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable=null;
				//url为图片地址
				URL url;
				try {
					// A malformed source throws here and falls to the outer catch, leaving
					// drawable null.
					url = new URL(source);
					InputStream is=null;
					try {
						is = url.openStream();
					} catch (Exception e) {
					
					}
					// is stays null when openStream fails. The fallback decodes the file at
					// Globals.CACHEPATH followed by MD5.toMD5 of the image URL, and yields null if
					// that file cannot be decoded.
					if (is==null) {
						//网络不可用时读取本地SD卡缓存的图片
						DataCenter.getStreamFromSDCard(source);
						drawable = Drawable.createFromPath(Globals.CACHEPATH+MD5.toMD5(source));
					} else {
						// The bytes are read once and used twice: decoded into the drawable and
						// written to the cache.
						byte[] byteData=HttpUtil.isConvertByte(is);
						drawable = Drawable.createFromStream(new ByteArrayInputStream(byteData), "");
						//保存到本地SD卡
						DataCenter.saveToSDCard(byteData, source);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (drawable!=null) {
					// A drawable without bounds has an empty rectangle and draws nothing in the
					// text, so it is sized to its intrinsic dimensions.
					drawable.setBounds(0, 0,
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
				}
				return drawable;
			}
	};
}
