/*
 * Follows WelcomeActivity from creation to the main screen: the folders it makes, the data list
 * and server version it loads in the background, and the intent it starts.
 */
package com.dorrovel.starwish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrovel.starwish.activity.StarWishActivity;
import com.dorrovel.starwish.activity.WelcomeActivity;
import com.dorrovel.starwish.data.Globals;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class LaunchTest extends AppTestBase {

	@Test
	public void welcomeLoadsDataThenOpensMainScreen() throws Exception {
		// startStubs emptied the folder, so delete succeeds, and the next assert shows that the
		// welcome screen makes the folder again.
		new File(Globals.CACHEDIR).delete();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertTrue(new File(Globals.CACHEDIR).isDirectory());
		assertTrue(new File(Globals.APKDIR).isDirectory());

		// Both globals are set off the main thread; waitFor pumps the looper until they appear.
		waitFor(() -> Globals.list != null && Globals.serverVersion != null);
		assertEquals(12, Globals.list.size());
		assertEquals("shuangyu", Globals.list.get(11).name);
		assertEquals("1.1", Globals.serverVersion);

		waitFor(() -> welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(StarWishActivity.class.getName(), next.getComponent().getClassName());
	}
}
