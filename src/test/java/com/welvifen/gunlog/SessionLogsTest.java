/*
 * Runs the same scenario against the range log and the cleaning log through logJob, with the
 * screen classes, column names and toasts as parameters. The path goes from the main screen to the
 * gun list, to slot 2's gun view, and then to the log screen. Two entries are added and checked in
 * both the table and the log text, then replaced through the edit screen. The last checks confirm
 * that slot 2's other column and all of slot 1 are unchanged.
 */
package com.welvifen.gunlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.text.DateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SessionLogsTest {

	@Test
	public void rangeLogAddsTwoEntriesAndSavesAnEdit() {
		logJob("Range Sessions", RangeSessions.class, AddRangeSession.class, EditRangeSession.class,
				"rangesessions", "cleaningsessions", "Range sessions saved", "Range sessions updated successfully");
	}

	@Test
	public void cleaningLogAddsTwoEntriesAndSavesAnEdit() {
		logJob("Cleaning Sessions", cleaningSessions.class, AddCleaningSession.class, EditCleaningSession.class,
				"cleaningsessions", "rangesessions", "Cleaning sessions saved", "Cleaning sessions updated successfully");
	}

	private void logJob(String button, Class<? extends Activity> logScreen, Class<? extends Activity> addScreen,
			Class<? extends Activity> editScreen, String column, String otherColumn, String savedToast, String updatedToast) {
		GunLogActivity main = Screens.launch(GunLogActivity.class);
		Screens.gun(main, 1, "Glock 19", "0", "0", "0");
		Screens.gun(main, 2, "Ruger 10/22", "0", "0", "0");
		DBAdapterGT db = new DBAdapterGT(main).open();
		// Slot 1 is seeded with its own session text, so a write that lands in the wrong row or
		// column would show up in the last two checks.
		db.updateSessions(1, "slot 1 range", "slot 1 cleaning");
		db.close();
		GunDatabaseActivity list = Screens.gunDatabase(main);
		// Button index 2 opens slot 2, the row that every later check reads.
		list.gunButton[2].performClick();
		ViewGun view = Screens.next(list, ViewGun.class);

		Screens.tap(view, button);
		ActivityController<? extends Activity> log = Screens.opened(view, logScreen);
		assertEquals("empty", Screens.text(log.get(), R.id.textView4));

		Screens.tap(log.get(), "Add Session");
		Activity add = Screens.next(log.get(), addScreen);
		// The log screen is stopped while the add screen is in front, as on a device. Restarting
		// it later shows whether it reloads the entries on resume.
		log.pause().stop();
		Screens.type(add, R.id.editText3, "Cleaned the bore");
		Screens.tap(add, "Save");
		assertEquals(savedToast, Screens.toast());
		Screens.type(add, R.id.editText3, "Oiled the slide");
		Screens.tap(add, "Save");
		// The default date format is used, so the expected text follows the test's locale. Each
		// entry is the date, then the notes, then a line of 32 dashes, and entries are appended in
		// order.
		String date = DateFormat.getDateInstance().format(new Date());
		String entries = date + "\n\nGeneral Notes:\nCleaned the bore\n--------------------------------\n\n"
				+ date + "\n\nGeneral Notes:\nOiled the slide\n--------------------------------\n\n";
		assertEquals(entries, Screens.row(main, 2, column));
		log.restart().start().resume();
		assertEquals(entries, Screens.text(log.get(), R.id.textView4));

		Screens.tap(log.get(), "Edit Sessions");
		Activity edit = Screens.next(log.get(), editScreen);
		log.pause().stop();
		// The edit screen starts with the whole stored text. Saving replaces it outright with the
		// new text.
		assertEquals(entries, Screens.text(edit, R.id.editText1));
		Screens.type(edit, R.id.editText1, "one tidy entry");
		Screens.tap(edit, "Save");
		assertEquals(updatedToast, Screens.toast());
		assertTrue(edit.isFinishing());
		log.restart().start().resume();
		assertEquals("one tidy entry", Screens.text(log.get(), R.id.textView4));
		// Editing one log must leave the other column of slot 2 at its initial "empty".
		assertEquals("empty", Screens.row(main, 2, otherColumn));
		assertEquals("slot 1 range", Screens.row(main, 1, "rangesessions"));
		assertEquals("slot 1 cleaning", Screens.row(main, 1, "cleaningsessions"));
	}
}
