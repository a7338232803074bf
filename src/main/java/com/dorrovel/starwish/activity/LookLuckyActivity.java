/*
 * Shows the fortune texts for one entry of Globals.list, chosen by the "position" intent extra,
 * with five buttons switching between its day, tomorrow, week, month and year fields. If
 * Globals.list is already filled, the entry is shown at once. Otherwise DataCenter fetches JSON,
 * JsonUtil parses it into Globals.list, and a message to handler fills the view on the main
 * thread. Button listeners are attached only once Globals.list is non-null, so until data arrives
 * no button, including back, responds.
 */
package com.dorrovel.starwish.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovel.starwish.R;
import com.dorrovel.starwish.data.CallBack;
import com.dorrovel.starwish.data.DataCenter;
import com.dorrovel.starwish.data.Globals;
import com.dorrovel.starwish.entity.Data;
import com.dorrovel.starwish.utils.ConnectivityManagerUtil;
import com.dorrovel.starwish.utils.JsonUtil;

import java.io.InputStream;

/**
 * 
 * @description :星座详情的运势页面
 *
 */
public class LookLuckyActivity extends Activity {
	private ImageButton backButton = null;
	private Button dayButton, tomorrowButton, weekButton, monthButton,
			yearButton;//各个时间段按钮
	private TextView messageTv, starName, date;
	private ImageView starImage;

	/**
	 * Entry of Globals.list at position; it stays null until the data is loaded, and every
	 * time-span button case reads one of its fields.
	 */
	private Data data = null;
	/**
	 * Index into imageResources, nameArray and Globals.list; it defaults to 0 when the intent has
	 * no extra.
	 */
	private int position;//选中的选项position
	// 星座名称数组
	private String[] nameArray = null;
	private final int GETDATA = 0;// Handler的msg.what
	private final int EMPTY = 1;// Handler的msg.what
	// 星座图片数据
	private int[] imageResources = new int[] { R.drawable.baiyang2,
			R.drawable.jinniu2, R.drawable.shuangzi2, R.drawable.juxie2,
			R.drawable.shizi2, R.drawable.chunv2, R.drawable.tiancheng2,
			R.drawable.tianxie2, R.drawable.sheshou2, R.drawable.mojie2,
			R.drawable.shuiping2, R.drawable.shuangyu2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_looklucky);
		// 找控件
		findViews();
		// 获取数据
		getData();
		// 点击事件
		clickEvent();
	}

	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.button_back);
		dayButton = (Button) findViewById(R.id.dayButton);
		tomorrowButton = (Button) findViewById(R.id.tomorrowButton);
		weekButton = (Button) findViewById(R.id.weekButton);
		monthButton = (Button) findViewById(R.id.monthButton);
		yearButton = (Button) findViewById(R.id.yearButton);
		messageTv = (TextView) findViewById(R.id.messageTv);
		starImage = (ImageView) findViewById(R.id.starImage);
		starName = (TextView) findViewById(R.id.starName);
		date = (TextView) findViewById(R.id.dateTv);
	}

	private void getData() {
		nameArray = getResources().getStringArray(R.array.starText_array);
		// position must lie in 0–11, the range of the twelve-element imageResources, or the next
		// line throws; for example, position 3 shows R.drawable.juxie2 and nameArray[3].
		position = getIntent().getIntExtra("position", 0);
		starImage.setImageResource(imageResources[position]);// 设置图片
		starName.setText(nameArray[position]);// 设置名称
		date.setText("今日运势");
		// 获取数据
		if (Globals.list != null) {
			// Globals.list is shared, so a list already loaded elsewhere is reused without a
			// request; it must hold an element at position.
			data = Globals.list.get(position);
			messageTv.setText(Html.fromHtml(data.day));// 默认今日运势
			dayButton.setBackgroundResource(R.drawable.luckybutton_selected);
			dayButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			DataCenter.execute("http://api.example/android.php", new CallBack() {

				@Override
				public void DataCallBack(InputStream stream) {
					// A null stream means the request failed; handler decides which toast to show.
					if (stream != null) {
						JsonUtil util = new JsonUtil();
						Globals.list = util.parseJson(stream);
						// 发送空消息，通知主线程打开UI
						handler.sendEmptyMessage(GETDATA);
					} else {
						// 发送空消息，通知主线程输出异常
						handler.sendEmptyMessage(EMPTY);
					}

				}
			});
		}
	}

	// 接收数据的消息处理
	Handler handler = new Handler() {
		// Built with no Looper argument while the activity is constructed, so it runs on the main
		// thread, where views may be changed.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA:
				// parseJson may have left Globals.list null, in which case nothing is shown and no
				// listeners are attached.
				if (Globals.list != null) {
					// Repeats the cached branch of getData, then calls clickEvent again, because
					// the call in onCreate attached nothing while Globals.list was still null.
					data = Globals.list.get(position);
					messageTv.setText(Html.fromHtml(data.day));// 默认今日运势
					dayButton.setBackgroundResource(R.drawable.luckybutton_selected);
					dayButton.setTextColor(getResources().getColor(R.color.white));
					// 点击事件
					clickEvent();
				}
				break;
			// The network check picks the message: a connected device reports a timeout, otherwise
			// no network.
			case EMPTY:
				// 分辨网络与状态
				if (ConnectivityManagerUtil.isAccessNetwork(LookLuckyActivity.this)) {
					showToast(getString(R.string.timeout));
				} else {
					showToast(getString(R.string.nonet));
				}
				break;
			}
		}
	};

	private void clickEvent() {
		// The guard keeps the buttons inert until data exists, since their cases dereference data.
		if (Globals.list != null) {
			backButton.setOnClickListener(new ButtonClickListener());
			dayButton.setOnClickListener(new ButtonClickListener());
			tomorrowButton.setOnClickListener(new ButtonClickListener());
			weekButton.setOnClickListener(new ButtonClickListener());
			monthButton.setOnClickListener(new ButtonClickListener());
			yearButton.setOnClickListener(new ButtonClickListener());
		}
	}

	// Toast
	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 
	 * @description 监听类
	 * 
	 */
	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 初始化按钮
			initButtons();
			// initButtons has already cleared every highlight, so exactly one time-span button
			// ends up selected.
			switch (v.getId()) {
			case R.id.button_back:// 后退
				LookLuckyActivity.this.finish();
				break;
			// Each time-span case sets the highlight, the heading in date, and the matching HTML
			// field of data.
			case R.id.dayButton:
				dayButton.setBackgroundResource(R.drawable.luckybutton_selected);
				dayButton.setTextColor(getResources().getColor(R.color.white));
				date.setText("今日运势");
				messageTv.setText(Html.fromHtml(data.day));
				break;
			case R.id.tomorrowButton:
				tomorrowButton.setBackgroundResource(R.drawable.luckybutton_selected);
				tomorrowButton.setTextColor(getResources().getColor(R.color.white));
				date.setText("明日运势");
				messageTv.setText(Html.fromHtml(data.tomorrow));
				break;
			case R.id.weekButton:
				weekButton.setBackgroundResource(R.drawable.luckybutton_selected);
				weekButton.setTextColor(getResources().getColor(R.color.white));
				date.setText("本周运势");
				messageTv.setText(Html.fromHtml(data.week));
				break;
			case R.id.monthButton:
				monthButton.setBackgroundResource(R.drawable.luckybutton_selected);
				monthButton.setTextColor(getResources().getColor(R.color.white));
				date.setText("本月运势");
				messageTv.setText(Html.fromHtml(data.month));
				break;
			case R.id.yearButton:
				yearButton.setBackgroundResource(R.drawable.luckybutton_selected);
				yearButton.setTextColor(getResources().getColor(R.color.white));
				date.setText("本年运势");
				messageTv.setText(Html.fromHtml(data.year));
				break;
			}

		}

	}

	// 初始化按钮
	private void initButtons() {
		// Restores the unselected background and text color on all five buttons; it runs first on
		// every click.
		dayButton.setBackgroundResource(R.drawable.selector_luckybutton);
		dayButton.setTextColor(getResources().getColor(R.color.buttonColor));
		tomorrowButton.setBackgroundResource(R.drawable.selector_luckybutton);
		tomorrowButton.setTextColor(getResources().getColor(R.color.buttonColor));
		weekButton.setBackgroundResource(R.drawable.selector_luckybutton);
		weekButton.setTextColor(getResources().getColor(R.color.buttonColor));
		monthButton.setBackgroundResource(R.drawable.selector_luckybutton);
		monthButton.setTextColor(getResources().getColor(R.color.buttonColor));
		yearButton.setBackgroundResource(R.drawable.selector_luckybutton);
		yearButton.setTextColor(getResources().getColor(R.color.buttonColor));
	}
}
