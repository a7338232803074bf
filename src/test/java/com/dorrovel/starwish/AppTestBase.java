/*
 * Shared setup for the Robolectric classes. Before each test the server runs, the static globals
 * are cleared and the cache folder is emptied. launch builds activities from intents, and waitFor
 * pumps the main looper while the app's threads work.
 */
package com.dorrovel.starwish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorrovel.starwish.activity.StarWishActivity;
import com.dorrovel.starwish.data.Globals;
import com.dorrovel.starwish.utils.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * Starts the stub server, clears the app's globals and its cache, and waits out the app's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void startStubs() throws Exception {
		StubServer.start();
		// Static globals can outlive one test, so a loaded list or version would skip the fetches
		// that the next test expects.
		Globals.list = null;
		Globals.serverVersion = null;
		Globals.ISGBK = false;
		// Both folders are made first because listFiles on a missing folder returns null, and the
		// loop would then throw.
		FileUtil.mkdir(Globals.CACHEDIR);
		FileUtil.mkdir(Globals.APKDIR);
		for (File f : new File(Globals.CACHEDIR).listFiles()) {
			f.delete();
		}
	}

	@After
	public void restoreStubs() throws Exception {
		// start is a no-op while the server runs, so this only restarts a server that a test
		// stopped.
		StubServer.start();
	}

	/** Starts the activity that the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
		// The unchecked cast trusts the caller's type; a mismatch fails with ClassCastException
		// where the result is assigned.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The main screen with no update prompt, as after a launch that found no new version. */
	public static ActivityController<StarWishActivity> openMain() {
		Globals.serverVersion = "1.0";
		return Robolectric.buildActivity(StarWishActivity.class).setup();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs the tasks posted to the main looper, including those posted from background
			// threads.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The sleep lets the background threads make progress between checks.
			Thread.sleep(20);
		}
	}
}
