/*
 * Checks the app's first start: the database is converted with a success message, FirstTable holds
 * 100 rows, the safe is unlocked with no password, and each of the five main buttons is bound. A
 * second launch in the same test must show no toast and start nothing, which shows the conversion
 * does not run twice.
 */
package com.welvifen.gunlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the app from its launcher screen, as a user does. */
@RunWith(RobolectricTestRunner.class)
public class GunLogActivityTest {

	@Test
	public void firstStartConvertsOnceAndShowsTheMainScreen() {
		GunLogActivity main = Screens.launch(GunLogActivity.class);

		assertEquals("Database update completed successfully!", Screens.toast());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				main.getDatabasePath("GunTrackerFirstDatabase").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor count = db.rawQuery("SELECT COUNT(*) FROM FirstTable", null);
		count.moveToFirst();
		assertEquals(100, count.getInt(0));
		count.close();
		db.close();
		assertEquals("unlocked", Screens.row(main, 1, "passwordstatus"));
		assertEquals("empty", Screens.row(main, 1, "password"));
		assertEquals("empty", Screens.row(main, 5, "name"));

		// each of the five buttons is bound to its handler
		Screens.tap(main, "Add Gun");
		Screens.next(main, AddGunActivity.class);
		Screens.tap(main, "Gun Database");
		Screens.next(main, GunDatabaseActivity.class);
		Screens.tap(main, "Ammo Cache");
		Screens.next(main, AmmoCache.class);
		Screens.tap(main, "Badges");
		Screens.next(main, Badges.class);
		Screens.tap(main, "Gun Safe");
		// Without a saved access code, the Gun Safe button only shows where to set one up.
		assertEquals("No access code saved!\n\nGo to:\n\nMenu --> Setup Gun Safe", Screens.toast());

		// Clearing toasts first means any toast seen after the second launch comes from that
		// launch.
		ShadowToast.reset();
		GunLogActivity again = Screens.launch(GunLogActivity.class);
		assertNull(Screens.toast());
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
