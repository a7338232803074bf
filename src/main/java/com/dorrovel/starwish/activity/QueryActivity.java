/*
 * Shows a grid of twelve entries, each with an image from imageResources and the name and date
 * strings at the same index of two string-array resources. Tapping a cell opens
 * LookStarDetailActivity with the cell index as "position"; the back button finishes the activity.
 */
package com.dorrovel.starwish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.dorrovel.starwish.R;
import com.dorrovel.starwish.holder.QueryGridHolder;

/**
 * 
 * @description :查询界面
 *
 */
public class QueryActivity extends Activity {
	private ImageButton backButton = null;
	private GridView queryGrid = null;
	//星座名称数组
	private String[] nameArray = null;
	//星座日期数组
	private String[] dateArray = null;
	private GridAdapter adapter = null;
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
		setContentView(R.layout.layout_query);
		// 找控件
		findViews();
		//初始化数据
		initDatas();
		//监听事件
		clickListener();
	}

	private void findViews() {
		queryGrid = (GridView) findViewById(R.id.queryGrid);
		// 修改selector
		queryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		backButton = (ImageButton) findViewById(R.id.button_query_back);
	}

	private void initDatas() {
		// Both arrays are indexed by grid position, so each needs at least as many entries as
		// imageResources, which has twelve.
		nameArray = getResources().getStringArray(R.array.starText_array);
		dateArray = getResources().getStringArray(R.array.date_array);
		// The arrays are loaded before setAdapter, since getView reads them as soon as the grid
		// lays out.
		adapter = new GridAdapter(QueryActivity.this);
		queryGrid.setAdapter(adapter);
	}

	private void clickListener() {
		queryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//跳转到LookStarDetailActivity
				Intent intent = new Intent(QueryActivity.this,
						LookStarDetailActivity.class);
				// Only the cell index, 0–11, is passed to the next screen.
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QueryActivity.this.finish();
			}
		});
	}

	class GridAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The image array fixes the count at twelve; the name and date arrays are not checked
			// against it.
			return imageResources.length;
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId are placeholders; the click listener uses the position
			// directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			QueryGridHolder holder = null;
			// New cells are inflated, and their three views are looked up once into a
			// QueryGridHolder kept as the tag; recycled cells reuse it.
			if (convertView == null) {
				holder = new QueryGridHolder();
				convertView = inflater.inflate(R.layout.adapter_querygrid, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.querygrid_adapter_imageview);
				holder.nameTv = (TextView) convertView
						.findViewById(R.id.querygrid_adapter_nameTv);
				holder.dateTv = (TextView) convertView
						.findViewById(R.id.querygrid_adapter_dateTv);
				convertView.setTag(holder);
			} else {
				holder = (QueryGridHolder) convertView.getTag();
			}
			// All three views are rebound on every call, because a recycled cell still shows its
			// previous index.
			holder.imageView.setImageResource(imageResources[position]);
			holder.nameTv.setText(nameArray[position]);
			holder.dateTv.setText(dateArray[position]);
			return convertView;
		}

	}
}
