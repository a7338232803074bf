/*
 * Covers the fortune screen: opening it from the main grid with data already loaded and switching
 * between periods. It also covers parsing looser JSON, fetching when Globals.list is empty, and
 * the toasts shown when the fetch fails or there is no network.
 */
package com.dorrovel.starwish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorrovel.starwish.activity.LookLuckyActivity;
import com.dorrovel.starwish.activity.StarWishActivity;
import com.dorrovel.starwish.data.Globals;
import com.dorrovel.starwish.entity.Data;
import com.dorrovel.starwish.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import stubs.StubServer;

public class LookLuckyTest extends AppTestBase {

	/**
	 * ARGB colour of an unselected period button; the selected one turns white.
	 */
	private static final int BUTTON_COLOR = 0xFF4A2C7A;

	@Test
	public void gridCellShowsThatSignsFortune() throws Exception {
		// Loads the same file the server serves at android.php, so the screen shows data without a
		// fetch.
		Globals.list = new JsonUtil().parseJson(new FileInputStream("stubs/www/android.php"));
		StarWishActivity main = openMain().get();
		((GridView) main.findViewById(R.id.mainGrid)).performItemClick(null, 3, 0);
		LookLuckyActivity lucky = launch(shadowOf(main).getNextStartedActivity());

		assertEquals(R.drawable.juxie2, shadowOf(((ImageView) lucky.findViewById(R.id.starImage))
				.getDrawable()).getCreatedFromResId());
		assertEquals("巨蟹座", text(lucky, R.id.starName));
		// The day button is the one selected when the screen opens.
		assertEquals("今日运势", text(lucky, R.id.dateTv));
		assertEquals("巨蟹座今日运势：4星，宜结交新友。", text(lucky, R.id.messageTv));

		Button day = lucky.findViewById(R.id.dayButton);
		Button week = lucky.findViewById(R.id.weekButton);
		assertEquals(Color.WHITE, day.getCurrentTextColor());
		// Pressing week moves the white text from day to week and swaps in that period's text.
		week.performClick();
		assertEquals("本周运势", text(lucky, R.id.dateTv));
		assertEquals("巨蟹座本周运势：1星，宜休息调整。", text(lucky, R.id.messageTv));
		assertEquals(Color.WHITE, week.getCurrentTextColor());
		assertEquals(BUTTON_COLOR, day.getCurrentTextColor());
		lucky.findViewById(R.id.yearButton).performClick();
		assertEquals("巨蟹座本年运势：3星，宜整理计划。", text(lucky, R.id.messageTv));

		lucky.findViewById(R.id.button_back).performClick();
		assertEquals(true, lucky.isFinishing());
	}

	@Test
	public void dataWithOtherFieldsStillParses() {
		// The first object carries an extra date key and the second lacks week, yet both entries
		// come back in input order.
		ArrayList<Data> list = new JsonUtil().parseJson(new ByteArrayInputStream(
				("{\"baiyang\":{\"day\":\"d\",\"date\":\"3.21-4.19\",\"week\":\"w\"},"
						+ "\"jinniu\":{\"day\":\"j\"}}").getBytes(StandardCharsets.UTF_8)));
		assertEquals(2, list.size());
		assertEquals("w", list.get(0).week);
		assertEquals("j", list.get(1).day);
	}

	@Test
	public void fetchesTheDataWhenNoneWasLoaded() throws Exception {
		// startStubs cleared Globals.list, so opening the screen fetches the data and fills the
		// message asynchronously.
		LookLuckyActivity lucky = open(11);
		waitFor(() -> text(lucky, R.id.messageTv).length() > 0);
		assertEquals(12, Globals.list.size());
		assertEquals("双鱼座今日运势：2星，宜休息调整。", text(lucky, R.id.messageTv));
		lucky.findViewById(R.id.tomorrowButton).performClick();
		assertEquals("双鱼座明日运势：3星，宜主动沟通。", text(lucky, R.id.messageTv));
	}

	@Test
	public void toastsWhenNoDataCanBeHad() throws Exception {
		// With the server down the fetch fails, and the timeout toast is shown.
		StubServer.stop();
		open(0);
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.timeout),
				ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes ConnectivityManagerUtil.isAccessNetwork false, so the
		// no-network toast appears; the toast count keeps rising from the first one.
		shadowOf(cm).setActiveNetworkInfo(null);
		open(0);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nonet),
				ShadowToast.getTextOfLatestToast());
	}

	private static LookLuckyActivity open(int position) {
		// Starts the fortune screen directly, with the grid position passed as the position extra.
		return Robolectric.buildActivity(LookLuckyActivity.class,
				new Intent().putExtra("position", position)).setup().get();
	}
}
