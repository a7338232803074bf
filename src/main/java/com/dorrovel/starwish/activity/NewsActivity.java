/*
 * Lists items from the feed whose URL arrives in the "url" extra, and opens a tapped item in
 * NewsDetailActivity. initData runs DataCenter.execute on a new thread. Its callback SAX-parses
 * the stream with ItemHandler into list and posts SETADAPTER, or posts SHOWALERT on a null stream
 * or any exception. MyHandler then builds the adapter or shows an error toast, hiding the progress
 * bar in both cases. The "position" extra selects one of four header images and is passed on to
 * the detail screen.
 */
package com.dorrovel.starwish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovel.starwish.R;
import com.dorrovel.starwish.data.CallBack;
import com.dorrovel.starwish.data.DataCenter;
import com.dorrovel.starwish.entity.Item;
import com.dorrovel.starwish.holder.NewsListHolder;
import com.dorrovel.starwish.utils.ConnectivityManagerUtil;
import com.dorrovel.starwish.utils.ItemHandler;
import com.dorrovel.starwish.utils.XmlSAXParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 
 * @description :运势列表界面
 *
 */
public class NewsActivity extends Activity {
	private ListView newsListView = null;
	private TextView titleTv = null;
	private ImageView newsImage = null;
	private ImageButton backButton = null;
	// 数据集合
	private ArrayList<Item> list = null;
	// 上个界面传来的数据
	private String url = "";
	// 进度条
	private ProgressBar progressbar = null;
	// Handler的msg.what
	private final int SETADAPTER = 0;
	private final int SHOWALERT = 1;
	/**
	 * There are four header images, so the incoming position must be 0–3.
	 */
	private int[] images = new int[] { R.drawable.newslist_sina_image,
			R.drawable.newslist_tencent, R.drawable.newslist_wangyi_image,
			R.drawable.newslist_soho_image };
	/**
	 * Index of the source chosen on the previous screen, not of a list row.
	 */
	private int position = 0;
	private String title = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_news);
		// 找控件
		findViews();
		// 获取Intent数据
		getIntentData();
		// 初始化数据
		initData();
		// 监听事件
		clickEvents();
	}

	private void findViews() {
		titleTv = (TextView) findViewById(R.id.newsTitle);
		newsListView = (ListView) findViewById(R.id.newsListView);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		backButton = (ImageButton) findViewById(R.id.button_back);
		newsImage = (ImageView) findViewById(R.id.newsImage);

	}

	private void getIntentData() {
		Intent intent = this.getIntent();
		// getStringExtra returns null when the extra is missing, which replaces the empty default
		// of url.
		url = intent.getStringExtra("url");
		position = intent.getIntExtra("position", 0);
		title = intent.getStringExtra("title");
		titleTv.setText(title);
		newsImage.setImageResource(images[position]);
	}

	private void initData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				DataCenter.execute(url, new CallBack() {

					@Override
					public void DataCallBack(InputStream stream) {
						if (stream != null) {
							// 开始初始化数据
							try {
								ItemHandler handler = new ItemHandler();
								XmlSAXParser.excuteXmlParser(handler, stream);
								// list is assigned on the worker thread and read on the main
								// thread once SETADAPTER is handled; rows, and so clicks, exist
								// only after that.
								list = handler.getItems();
								MyHandler.sendEmptyMessage(SETADAPTER);
							} catch (Exception e) {
								MyHandler.sendEmptyMessage(SHOWALERT);
							}

						} else {
							MyHandler.sendEmptyMessage(SHOWALERT);
						}

					}
				});
			}
		}).start();
	}

	// 消息处理器
	Handler MyHandler = new Handler() {
		// Created with no Looper argument during activity construction, so it runs on the main
		// thread, where the list and progress bar may be changed.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SETADAPTER:
				// The adapter is created only here, after list is set, because getCount calls
				// list.size().
				ListAdapter adapter = new ListAdapter(NewsActivity.this);
				newsListView.setAdapter(adapter);
				progressbar.setVisibility(View.GONE);
				break;
			case SHOWALERT:
				// A connected device is told the request timed out; otherwise it is told there is
				// no network.
				progressbar.setVisibility(View.GONE);
				// 分辨网络与状态
				if (ConnectivityManagerUtil.isAccessNetwork(NewsActivity.this)) {
					showToast(NewsActivity.this.getString(R.string.timeout));
				} else {
					showToast(NewsActivity.this.getString(R.string.nonet));
				}
				break;
			}
		}
	};

	private void clickEvents() {
		/**
		 * 点击事件
		 */
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(NewsActivity.this,
						NewsDetailActivity.class);
				// The row index picks the item, while NewsActivity.this.position forwards the
				// source index for the detail header; the listener's own position parameter
				// shadows the field.
				intent.putExtra("des", list.get(position).description);
				intent.putExtra("link", list.get(position).link);
				intent.putExtra("position", NewsActivity.this.position);
				startActivity(intent);
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewsActivity.this.finish();
			}
		});
	}

	// Toast
	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 
	 * @description 适配器，用来适配ListView
	 * 
	 */
	class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		public ListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * getItem and getItemId return placeholders; the click listener reads list directly
		 * instead.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NewsListHolder holder = null;
			// A recycled row already carries its NewsListHolder as its tag, so only new rows are
			// inflated and searched.
			if (convertView == null) {
				holder = new NewsListHolder();
				convertView = inflater.inflate(R.layout.adapter_newslist, null);
				holder.newsTv = (TextView) convertView
						.findViewById(R.id.news_adapter_tv);
				convertView.setTag(holder);
			} else {
				holder = (NewsListHolder) convertView.getTag();
			}
			holder.newsTv.setText(list.get(position).title);
			return convertView;
		}
	}

}
