/*
 * Walks the app's launch path the way a user would. The welcome screen is started from the
 * launcher intent, and the loop runs until it finishes itself. The activity it started next is
 * then built and its grid read back.
 */
package com.dorrovel.starwish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host (not a test: `mvn -q test -Dtest=AppStart`). With
 * the stub server up, it launches the launcher activity as Android would, waits out the welcome
 * delay, opens the screen it asks for and prints that screen and the sign names its grid shows.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Activity welcome = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		waitFor(welcome::isFinishing);
		// This is the intent the welcome screen started, taken from its shadow; launch builds the
		// activity it names.
		Activity main = launch(shadowOf(welcome).getNextStartedActivity());
		System.out.println("screen: " + main.getClass().getSimpleName());
		GridView grid = main.findViewById(R.id.mainGrid);
		for (int i = 0; i < grid.getCount(); i++) {
			// A null convertView makes the adapter build a fresh cell for each position.
			TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.maingrid_adapter_tv);
			System.out.println((i + 1) + ". " + name.getText());
		}
	}
}
