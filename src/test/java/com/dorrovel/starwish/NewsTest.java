/*
 * Covers the four news sources, each of whose buttons opens NewsActivity with its title, logo and
 * three feed rows. A feed fetched once is cached under the MD5 of its URL and read back with the
 * server down. Rows open NewsDetailActivity, whose description can hold an image that is also
 * cached.
 */
package com.dorrovel.starwish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrovel.starwish.activity.NewsActivity;
import com.dorrovel.starwish.activity.NewsDetailActivity;
import com.dorrovel.starwish.activity.StarWishActivity;
import com.dorrovel.starwish.data.Globals;
import com.dorrovel.starwish.data.MD5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.StubServer;

public class NewsTest extends AppTestBase {

	/**
	 * The image that the first sina detail loads and caches.
	 */
	private static final String IMAGE = "http://feeds.example/img/star.png";

	@Test
	public void eachSourceListsItsFeed() throws Exception {
		// One main screen serves every source, and assertFeed brings it back to the foreground
		// after each one.
		ActivityController<StarWishActivity> main = openMain();
		assertFeed(main, R.id.sinaButton, "新浪星座", R.drawable.newslist_sina_image, "本周星座运势速览");
		assertFeed(main, R.id.tencentButton, "腾讯星座", R.drawable.newslist_tencent, "星座与性格");
		assertFeed(main, R.id.wangyiButton, "网易星座", R.drawable.newslist_wangyi_image, "水星逆行注意事项");
		assertFeed(main, R.id.sohoButton, "搜狐星座", R.drawable.newslist_soho_image, "今日星座提醒");
	}

	@Test
	public void feedComesFromTheCacheWithoutTheServer() throws Exception {
		ActivityController<StarWishActivity> main = openMain();
		String url = RuntimeEnvironment.getApplication().getString(R.string.sina_rss_address);
		openFeed(main, R.id.sinaButton);
		// The cache file name is CACHEPATH followed by the MD5 of the URL, matching what the app
		// writes.
		File cached = new File(Globals.CACHEPATH + MD5.toMD5(url));
		// The file is written off the main thread, so the test waits until it has content.
		waitFor(() -> cached.length() > 0);

		StubServer.stop();
		// With the server stopped, this first row can only have come from the cache.
		assertEquals("本周星座运势速览", row(openFeed(main, R.id.sinaButton), 0));

		// tencent was never fetched, so it fails with the timeout toast and hides its progress
		// bar.
		NewsActivity never = open(main, R.id.tencentButton);
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.timeout),
				ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, never.findViewById(R.id.progressbar).getVisibility());
	}

	@Test
	public void rowsOpenTheirDetailWhoseImageIsCachedForOffline() throws Exception {
		NewsActivity news = openFeed(openMain(), R.id.sinaButton);
		ListView list = news.findViewById(R.id.newsListView);
		// The second row's detail shows the source's logo, its description text and its link.
		list.performItemClick(null, 1, 0);
		NewsDetailActivity detail = openDetail(shadowOf(news).getNextStartedActivity());
		assertEquals("新浪星座：十二星座的幸运色的详细内容。", text(detail, R.id.desTv));
		assertEquals("http://feeds.example/sina/2.html", text(detail, R.id.linkTv));
		assertEquals(R.drawable.newslist_sina_image, shadowOf(((ImageView) detail
				.findViewById(R.id.newsDetailImage)).getDrawable()).getCreatedFromResId());

		list.performItemClick(null, 0, 0);
		Intent first = shadowOf(news).getNextStartedActivity();
		detail = openDetail(first);
		// endsWith allows for what comes ahead of the text, such as the character that the
		// ImageSpan covers.
		assertTrue(text(detail, R.id.desTv).endsWith("新浪星座：本周星座运势速览的详细内容。"));
		assertEquals(40, image(detail).getBounds().width());
		File cached = new File(Globals.CACHEPATH + MD5.toMD5(IMAGE));
		byte[] png = Files.readAllBytes(Paths.get("stubs/www/img/star.png"));
		// Waits for the whole file, since a partly written one would already have a non-zero
		// length.
		waitFor(() -> cached.length() == png.length);
		assertArrayEquals(png, Files.readAllBytes(cached.toPath()));

		detail.findViewById(R.id.button_back).performClick();
		assertTrue(detail.isFinishing());
		StubServer.stop();
		// Reopening the same intent with the server down still gives a 40 px image, so it came
		// from the cache file.
		assertEquals(40, image(openDetail(first)).getBounds().width());
	}

	/** Taps the source button and opens the news screen that it starts, as the app does. */
	private static NewsActivity open(ActivityController<StarWishActivity> main, int button)
			throws Exception {
		// The screen may still be loading here; openFeed waits for the list.
		main.get().findViewById(button).performClick();
		return launch(shadowOf(main.get()).getNextStartedActivity());
	}

	private static NewsActivity openFeed(ActivityController<StarWishActivity> main, int button)
			throws Exception {
		NewsActivity news = open(main, button);
		// A set adapter marks the feed as loaded.
		waitFor(() -> ((ListView) news.findViewById(R.id.newsListView)).getAdapter() != null);
		return news;
	}

	private static void assertFeed(ActivityController<StarWishActivity> main, int button,
			String title, int image, String firstTitle) throws Exception {
		NewsActivity news = openFeed(main, button);
		assertEquals(title, text(news, R.id.newsTitle));
		assertEquals(image, shadowOf(((ImageView) news.findViewById(R.id.newsImage))
				.getDrawable()).getCreatedFromResId());
		assertEquals(3, ((ListView) news.findViewById(R.id.newsListView)).getCount());
		assertEquals(firstTitle, row(news, 0));
		assertEquals(View.GONE, news.findViewById(R.id.progressbar).getVisibility());
		news.findViewById(R.id.button_back).performClick();
		assertTrue(news.isFinishing());
		// Back on the main screen.
		main.pause().resume();
	}

	private static String row(NewsActivity news, int position) {
		ListView list = news.findViewById(R.id.newsListView);
		// A null convertView builds a fresh row.
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(R.id.news_adapter_tv)).getText().toString();
	}

	/** Opens the news detail and waits for its description, which is built off the main thread. */
	private static NewsDetailActivity openDetail(Intent intent) throws Exception {
		NewsDetailActivity detail = launch(intent);
		waitFor(() -> text(detail, R.id.desTv).length() > 0);
		return detail;
	}

	private static Drawable image(NewsDetailActivity detail) {
		Spanned text = (Spanned) ((TextView) detail.findViewById(R.id.desTv)).getText();
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		// Exactly one ImageSpan is expected; otherwise the null makes getBounds throw and the test
		// fail.
		return spans.length == 1 ? spans[0].getDrawable() : null;
	}
}
