/*
 * Shows the twelve signs as pages of a ViewFlipper that the user swipes through. onCreate inflates
 * one page per drawable in imageResources and fills it with the name and date at the same index of
 * two string arrays. It then opens on the page given by the "position" extra and routes the
 * activity's touches to a GestureDetector. FlingListener turns a left swipe into showNext and a
 * right swipe into showPrevious, and the flipper wraps at both ends. findViews must run before
 * initDatas, which fills flipper and creates the detector that onTouchEvent needs.
 */
package com.dorrovel.starwish.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorrovel.starwish.R;

/**
 * 
 * @description :星座详情界面，左右滑动切换星座
 *
 */
public class LookStarDetailActivity extends Activity {
	private ImageButton backButton = null;
	private ViewFlipper flipper = null;
	private GestureDetector detector = null;
	// 最短滑动距离
	private static final int FLING_MIN_DISTANCE = 100;
	// 星座图片数据
	private int[] imageResources = new int[] { R.drawable.baiyang2,
			R.drawable.jinniu2, R.drawable.shuangzi2, R.drawable.juxie2,
			R.drawable.shizi2, R.drawable.chunv2, R.drawable.tiancheng2,
			R.drawable.tianxie2, R.drawable.sheshou2, R.drawable.mojie2,
			R.drawable.shuiping2, R.drawable.shuangyu2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_stardetail);
		// 找控件
		findViews();
		// 初始化数据
		initDatas();
		// 监听事件
		clickEvent();
	}

	private void findViews() {
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		backButton = (ImageButton) findViewById(R.id.button_detail_back);
	}

	private void initDatas() {
		// Both arrays are read at every index of imageResources, so each needs at least twelve
		// entries in the same sign order as the drawables, or the loop throws
		// ArrayIndexOutOfBoundsException.
		String[] nameArray = getResources().getStringArray(R.array.starText_array);
		String[] dateArray = getResources().getStringArray(R.array.date_array);
		LayoutInflater inflater = LayoutInflater.from(this);
		// One page per sign, in the order of the query grid.
		for (int i = 0; i < imageResources.length; i++) {
			View page = inflater.inflate(R.layout.adapter_querygrid, null);
			((ImageView) page.findViewById(R.id.querygrid_adapter_imageview))
					.setImageResource(imageResources[i]);
			((TextView) page.findViewById(R.id.querygrid_adapter_nameTv))
					.setText(nameArray[i]);
			((TextView) page.findViewById(R.id.querygrid_adapter_dateTv))
					.setText(dateArray[i]);
			flipper.addView(page);
		}
		// ViewFlipper wraps an out-of-range value: 12 or more shows the first page, a negative one
		// the last.
		flipper.setDisplayedChild(getIntent().getIntExtra("position", 0));
		detector = new GestureDetector(this, new FlingListener());
	}

	private void clickEvent() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LookStarDetailActivity.this.finish();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	// 左滑显示下一个星座，右滑显示上一个
	class FlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (e1 == null) {
				return false;
			}
			// Measured in pixels along x and negative when the finger moved left, e.g. 100 - 400 =
			// -300 flips forward.
			float distance = e2.getX() - e1.getX();
			if (distance < -FLING_MIN_DISTANCE) {
				flipper.setInAnimation(LookStarDetailActivity.this, R.anim.right_in);
				flipper.setOutAnimation(LookStarDetailActivity.this, R.anim.left_out);
				flipper.showNext();
				return true;
			}
			if (distance > FLING_MIN_DISTANCE) {
				flipper.setInAnimation(LookStarDetailActivity.this, R.anim.left_in);
				flipper.setOutAnimation(LookStarDetailActivity.this, R.anim.right_out);
				flipper.showPrevious();
				return true;
			}
			// Any x movement of 100 px or less, either way, leaves the page as it is; velocity is
			// never checked.
			return false;
		}
	}
}
