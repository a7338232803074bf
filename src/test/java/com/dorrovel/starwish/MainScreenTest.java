/*
 * Drives the main screen: its sign grid, the confirm dialog on back, and the update flow. The
 * update flow compares Globals.serverVersion with the app's version and installs a downloaded
 * archive only when its package name and signatures match the installed app.
 */
package com.dorrovel.starwish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovel.starwish.activity.StarWishActivity;
import com.dorrovel.starwish.data.Globals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MainScreenTest extends AppTestBase {

	private static final String PACKAGE = "com.dorrovel.starwish";

	@Test
	public void gridShowsTheSignsAndBackAsksBeforeQuitting() throws Exception {
		// Globals.serverVersion is still null from startStubs here, so no prompt may appear.
		Robolectric.buildActivity(StarWishActivity.class).setup();
		assertNull("no update prompt before the version is known", ShadowAlertDialog.getLatestAlertDialog());
		StarWishActivity main = openMain().get();
		assertNull("no update prompt for the same version", ShadowAlertDialog.getLatestAlertDialog());
		GridView grid = main.findViewById(R.id.mainGrid);
		assertEquals(12, grid.getCount());
		View cell = grid.getAdapter().getView(11, null, grid);
		assertEquals("双鱼座", ((TextView) cell.findViewById(R.id.maingrid_adapter_tv)).getText());
		ImageView image = cell.findViewById(R.id.maingrid_adapter_imageview);
		// The grid cell uses shuangyu, not the shuangyu2 picture that the detail pages show.
		assertEquals(R.drawable.shuangyu, shadowOf(image.getDrawable()).getCreatedFromResId());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back on this screen raises a dialog instead of closing the activity at once.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// Negative keeps the app open; the positive button below then finishes the activity.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !exit.isShowing());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(main::isFinishing);
	}

	@Test
	public void updateInstallsOnlyAnArchiveThatMatchesTheApp() throws Exception {
		// A version other than the app's own, which raises the update prompt when the screen is
		// created.
		Globals.serverVersion = "1.1";
		Signature signature = new Signature("0a0b0c");
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// Gives the installed package one signature, so the archive's signatures have something to
		// be compared with.
		shadowOf(pm).getInternalMutablePackageInfo(PACKAGE).signatures = new Signature[] { signature };
		File apk = new File(Globals.APK_PATH);

		// The downloaded archive claims another package with the same signature, so the app
		// deletes the file and starts no install.
		shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive("com.example.other", signature));
		StarWishActivity main = downloadUpdate();
		assertFalse(apk.exists());
		assertNull(shadowOf(main).getNextStartedActivity());

		// With the same package and signature, the file is kept and an ACTION_VIEW intent opens it
		// for install; its bytes equal the served apk.
		shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive(PACKAGE, signature));
		main = downloadUpdate();
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/www/apk/StarWish.apk")),
				Files.readAllBytes(apk.toPath()));
	}

	private static PackageInfo archive(String packageName, Signature signature) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.signatures = new Signature[] { signature };
		return info;
	}

	/**
	 * Creates a fresh main screen, confirms the update prompt and waits for the progress dialog to
	 * close, which marks the end of the download.
	 */
	private static StarWishActivity downloadUpdate() throws Exception {
		StarWishActivity main = Robolectric.buildActivity(StarWishActivity.class).setup().get();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		return main;
	}
}
