package com.welvifen.gunlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens the way a user does: taps, dialogs, and the screens they open. */
final class Screens {
	private Screens() {}

	static <T extends Activity> T launch(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Opens the screen that the last tap on {@code from} started. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		return opened(from, screen).get();
	}

	/** Like {@link #next}, keeping the controller to pause and resume the screen. */
	static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Opens the gun database from the main screen and waits for its worker to name the slots. */
	static GunDatabaseActivity gunDatabase(GunLogActivity main) {
		tap(main, "Gun Database");
		GunDatabaseActivity list = next(main, GunDatabaseActivity.class);
		waitFor(() -> list.gunButton[5].getText().length() > 0);
		return list;
	}

	/** Taps the view whose text is {@code text}, through the handler its layout binds. */
	static void tap(Activity screen, String text) {
		View view = find(screen.getWindow().getDecorView(), text);
		assertNotNull("no view says " + text, view);
		assertTrue(view.performClick());
		idle();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Presses a button of the dialog shown last, e.g. AlertDialog.BUTTON_POSITIVE. */
	static void answer(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog", dialog);
		dialog.getButton(which).performClick();
		idle();
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the UI thread until a worker thread's result shows. */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Reads one column of one row of the app's table. */
	static String row(Context context, long id, String column) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context.getDatabasePath("GunTrackerFirstDatabase").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT " + column + " FROM FirstTable WHERE _id = ?", new String[] {String.valueOf(id)});
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		db.close();
		return value;
	}

	/** Stores a gun in slot {@code id} through the app's adapter. */
	static void gun(Context context, long id, String name, String shots, String cleanings, String dryFire) {
		DBAdapterGT db = new DBAdapterGT(context).open();
		db.updateGunInfo(id, name, "Black", "1-2-2020", "SN" + id, "New", "notes " + id, "empty", "empty", "empty",
				shots, cleanings, dryFire, "0", "500", "none");
		db.close();
	}
}
