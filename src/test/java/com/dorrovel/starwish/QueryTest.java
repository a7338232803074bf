/*
 * Covers the sign query grid and the swipe detail. A grid tap starts LookStarDetailActivity with
 * the tapped position, and the detail opens on that page. Flings then move to the neighbouring
 * pages, wrapping around at the ends.
 */
package com.dorrovel.starwish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorrovel.starwish.activity.LookStarDetailActivity;
import com.dorrovel.starwish.activity.QueryActivity;
import com.dorrovel.starwish.activity.StarWishActivity;

import org.junit.Test;

public class QueryTest extends AppTestBase {

	@Test
	public void queryGridListsTheSignsAndOpensTheChosenOne() throws Exception {
		QueryActivity query = openQuery();
		GridView grid = query.findViewById(R.id.queryGrid);
		assertEquals(12, grid.getCount());
		// Position 9 is the tenth sign, whose name and date range fill the cell.
		View cell = grid.getAdapter().getView(9, null, grid);
		assertEquals("摩羯座", ((TextView) cell.findViewById(R.id.querygrid_adapter_nameTv)).getText());
		assertEquals("12.22-1.19", ((TextView) cell.findViewById(R.id.querygrid_adapter_dateTv)).getText());

		// The two taps check that the started detail opens on the tapped position, not always on
		// the first page.
		grid.performItemClick(null, 2, 0);
		assertEquals("双子座", shownName(launch(shadowOf(query).getNextStartedActivity())));
		grid.performItemClick(null, 9, 0);
		assertEquals("摩羯座", shownName(launch(shadowOf(query).getNextStartedActivity())));

		query.findViewById(R.id.button_query_back).performClick();
		assertTrue(query.isFinishing());
	}

	@Test
	public void detailFlipsToTheNeighbouringSigns() throws Exception {
		QueryActivity query = openQuery();
		((GridView) query.findViewById(R.id.queryGrid)).performItemClick(null, 0, 0);
		LookStarDetailActivity detail = launch(shadowOf(query).getNextStartedActivity());
		// Position 0 opens on the first page, with its date and drawable.
		assertEquals("白羊座", shownName(detail));
		View page = ((ViewFlipper) detail.findViewById(R.id.flipper)).getCurrentView();
		assertEquals("3.21-4.19", ((TextView) page.findViewById(R.id.querygrid_adapter_dateTv)).getText());
		assertEquals(R.drawable.baiyang2, shadowOf(((android.widget.ImageView) page
				.findViewById(R.id.querygrid_adapter_imageview)).getDrawable()).getCreatedFromResId());

		// Going from 400 to 100 is 300 px leftwards, past the 100 px threshold, so showNext moves
		// from 白羊座 to 金牛座.
		fling(detail, 400, 100);
		assertEquals("金牛座", shownName(detail));
		// Two right swipes of 300 px step back to 白羊座 and then wrap to the last sign, 双鱼座.
		fling(detail, 100, 400);
		fling(detail, 100, 400);
		assertEquals("双鱼座", shownName(detail));

		detail.findViewById(R.id.button_detail_back).performClick();
		assertTrue(detail.isFinishing());
	}

	private static QueryActivity openQuery() throws Exception {
		StarWishActivity main = openMain().get();
		main.findViewById(R.id.queryButton).performClick();
		return launch(shadowOf(main).getNextStartedActivity());
	}

	private static String shownName(Activity detail) {
		View page = ((ViewFlipper) detail.findViewById(R.id.flipper)).getCurrentView();
		return ((TextView) page.findViewById(R.id.querygrid_adapter_nameTv)).getText().toString();
	}

	/** A quick horizontal swipe across the flipper, from fromX to toX. */
	private static void fling(Activity activity, float fromX, float toX) {
		// Down, move and up share one downTime and stay at y 300, so only x changes; 300 px in 40
		// ms is fast enough for GestureDetector to report a fling.
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}
}
