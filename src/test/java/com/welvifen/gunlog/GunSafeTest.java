/*
 * Checks the gun safe flow end to end on Robolectric: saving a four-digit code from the setup
 * screen, locking from the main screen, unlocking on the Locked keypad, and the six-hour reset.
 * Each test starts from a fresh main screen, and the helpers reach behind the UI. saveCode writes
 * row 1's password and status straight through DBAdapterGT, hoursAgo backdates the reset start
 * time, and Screens.row reads the table back. The screens share state only through that row and
 * the "gunSafePreferences" file.
 */
package com.welvifen.gunlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GunSafeTest {

	/**
	 * Indexed by digit, so KEYS[d] is the keypad button for digit d. Slot 0 holds no button id,
	 * and no test presses 0.
	 */
	private static final int[] KEYS = {0, R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton4,
			R.id.imageButton5, R.id.imageButton6, R.id.imageButton7, R.id.imageButton8, R.id.imageButton9};

	private ActivityController<GunLogActivity> mainController;
	private GunLogActivity main;

	@Before
	public void start() {
		mainController = Robolectric.buildActivity(GunLogActivity.class).setup();
		main = mainController.get();
	}

	@Test
	public void setupSavesACodeWithoutZerosAndLocks() {
		GunSafeSetup setup = openSetup();
		assertTrue(Screens.dialogMessage().startsWith("The Gun Safe feature"));
		Screens.answer(AlertDialog.BUTTON_NEGATIVE);

		// Pressing 1 and 2 and then Delete clears only the last entry back to "0", which leaves
		// the code 1,0,0,0.
		press(setup, 1, 2);
		Screens.tap(setup, "Delete");
		assertEquals("1", Screens.text(setup, R.id.entry1));
		assertEquals("0", Screens.text(setup, R.id.entry2));
		// The code still holds zeros, so Save is refused with a toast instead of the confirmation
		// dialog.
		Screens.tap(setup, "Save");
		assertEquals("Access code cannot contain a zero!", Screens.toast());

		// These three presses fill entries 2 to 4, which completes the code 1567.
		press(setup, 5, 6, 7);
		assertEquals("7", Screens.text(setup, R.id.entry4));
		Screens.tap(setup, "Save");
		assertTrue(Screens.dialogMessage().startsWith("Your password will be set to:\n\n1567\n\n"));
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(setup.isFinishing());
		assertEquals("1567", Screens.row(main, 1, "password"));
		assertEquals("locked", Screens.row(main, 1, "passwordstatus"));
		assertTrue(prefs().getBoolean("oneTimeLock", false));

		// Clearing the dialog shadow means the null check below proves the second opening showed
		// no intro dialog once oneTimeLock was set.
		ShadowAlertDialog.reset();
		openSetup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void activateLocksWithTheSavedCodeAndTheMainScreenOpensLocked() {
		saveCode("4321", "unlocked");
		Screens.tap(main, "Gun Safe");
		assertEquals("Gun safe activated!\n\nPassword is set to: 4321", Screens.toast());
		assertEquals("locked", Screens.row(main, 1, "passwordstatus"));
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

		// A full stop and restart cycle of the main screen makes it re-check the stored status,
		// which is now "locked", so it must hand over to Locked.
		mainController.pause().stop().restart().start().resume();
		Screens.next(main, Locked.class);
	}

	@Test
	public void lockedChecksTheFourthDigitAndUnlocksOnTheRightCode() {
		saveCode("4321", "locked");
		Locked locked = Screens.launch(Locked.class);
		// 4322 differs only in the fourth digit, and the test expects it to be refused and the
		// entries reset to "0".
		press(locked, 4, 3, 2, 2);
		assertEquals("Access code declined.\n\nPlease try again.", Screens.toast());
		assertEquals("0", Screens.text(locked, R.id.textView1));
		assertEquals("0", Screens.text(locked, R.id.textView4));
		assertEquals("locked", Screens.row(main, 1, "passwordstatus"));

		// After three correct digits no screen may start yet, because the check waits for the
		// fourth press.
		press(locked, 4, 3, 2);
		assertNull(shadowOf(locked).getNextStartedActivity());
		press(locked, 1);
		assertEquals("Access code accepted.\n\nGun Safe has been deactivated.", Screens.toast());
		assertEquals("unlocked", Screens.row(main, 1, "passwordstatus"));
		Screens.next(locked, GunLogActivity.class);
	}

	@Test
	public void lockedOpenedWhileUnlockedHandsOnToTheMainScreenOnce() {
		// Only create runs here, before any code is saved, and that alone is expected to forward
		// to the main screen and finish.
		ActivityController<Locked> controller = Robolectric.buildActivity(Locked.class).create();
		Screens.next(controller.get(), GunLogActivity.class);
		assertTrue(controller.get().isFinishing());

		saveCode("4321", "locked");
		controller = Robolectric.buildActivity(Locked.class).setup();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		saveCode("4321", "unlocked");
		// With the row switched to "unlocked" behind the open screen, a pause and resume must
		// re-check the status and forward.
		controller.pause().resume();
		Screens.next(controller.get(), GunLogActivity.class);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void resetUnlocksAfterSixHoursOnly() {
		saveCode("4321", "locked");
		ActivityController<Locked> controller = Robolectric.buildActivity(Locked.class).setup();
		Locked locked = controller.get();
		Screens.tap(locked, "Reset Access Code");
		assertEquals("Access code reset is now in progress", Screens.toast());
		assertTrue(prefs().getBoolean("isTimeSaved", false));
		Screens.tap(locked, "Reset Access Code");
		assertEquals("Access code reset is already in progress!", Screens.toast());

		hoursAgo(1);
		// Pause and resume make the screen compare the backdated start time with now. The test
		// expects the remaining-time text for one elapsed hour.
		controller.pause().resume();
		assertEquals("Your access code will be reset in 4 hours and 59 minutes", Screens.toast());
		assertEquals("locked", Screens.row(main, 1, "passwordstatus"));

		hoursAgo(7);
		controller.pause().resume();
		assertEquals("Your access code has been reset!", Screens.toast());
		assertEquals("unlocked", Screens.row(main, 1, "passwordstatus"));
		assertFalse(prefs().getBoolean("isTimeSaved", true));

		// a Locked screen created after six hours clears the code as well
		saveCode("4321", "locked");
		// The flag is set by hand because this part never taps Reset; only the backdated time and
		// the flag start the reset.
		prefs().edit().putBoolean("isTimeSaved", true).commit();
		hoursAgo(7);
		Locked later = Screens.launch(Locked.class);
		assertEquals("Your access code has been reset!\n\nTo set it up again, go to:\n\nMenu --> Setup Gun Safe", Screens.toast());
		assertEquals("empty", Screens.row(main, 1, "password"));
		assertEquals("unlocked", Screens.row(main, 1, "passwordstatus"));
		Screens.next(later, GunLogActivity.class);
	}

	private GunSafeSetup openSetup() {
		shadowOf(main).clickMenuItem(R.id.locked);
		return Screens.next(main, GunSafeSetup.class);
	}

	private static void press(Activity keypad, int... digits) {
		for (int digit : digits) {
			keypad.findViewById(KEYS[digit]).performClick();
		}
	}

	private void saveCode(String code, String status) {
		DBAdapterGT db = new DBAdapterGT(main).open();
		db.updatePassword(1, code, status);
		db.close();
	}

	private void hoursAgo(int hours) {
		// The product is computed as a long, for example 7 hours gives 25,200,000 ms. It is stored
		// as a decimal string under firstSavedTime.
		prefs().edit().putString("firstSavedTime", Long.toString(System.currentTimeMillis() - hours * 3600000L)).commit();
	}

	private SharedPreferences prefs() {
		return main.getSharedPreferences("gunSafePreferences", 0);
	}
}
