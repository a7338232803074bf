package com.dorrovel.starwish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrovel.starwish.data.Globals;
import com.dorrovel.starwish.utils.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		Globals.list = null;
		Globals.serverVersion = null;
		Globals.ISGBK = false;
		FileUtil.mkdir(Globals.CACHEDIR);
		FileUtil.mkdir(Globals.APKDIR);
		for (File f : new File(Globals.CACHEDIR).listFiles()) {
			f.delete();
		}
	}

	@After
	public void restoreStubs() throws Exception {
		StubServer.start();
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
