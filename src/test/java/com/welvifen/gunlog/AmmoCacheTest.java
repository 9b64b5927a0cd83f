/*
 * Drives the ammo cache screens from the launcher as a user does, with ammo slots 1 and 2 written
 * straight to the database before each test. The tests check how the list lays out slots and marks
 * zero-round slots red, and that the total adds all slots. They also check that adding fills the
 * first free slot and stops at slot 20, and that editing and deleting change only the chosen slot.
 * Each step is checked on both the screen text and the stored row.
 */
package com.welvifen.gunlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AmmoCacheTest {

	private GunLogActivity main;

	/**
	 * Slots 1 and 2 hold 50 and 20 rounds, so the total below is 70 and openCache can wait for
	 * slot 1's 50.
	 */
	@Before
	public void twoEntries() {
		main = Screens.launch(GunLogActivity.class);
		ammo(1, "Federal", "9mm", "50", "FMJ", "none");
		ammo(2, "Hornady", ".308", "20", "Hunting", "SST");
	}

	@Test
	public void listShowsEverySlotAndRereadsOnResume() {
		ammo(3, "Winchester", ".22LR", "0", "Target", "none");
		ActivityController<AmmoCache> controller = openCache();
		AmmoCache cache = controller.get();
		// Each slot uses five text views in the order brand, caliber, rounds, type, subtype, so
		// slot n starts at textView(5n-4): slot 3's brand is textView11, and slot 20's brand and
		// subtype are textView96 and textView100.
		assertEquals("Brand:  Federal", Screens.text(cache, R.id.textView1));
		assertEquals("Caliber/Gauge:  9mm", Screens.text(cache, R.id.textView2));
		assertEquals("Rounds:  50", Screens.text(cache, R.id.textView3));
		assertEquals("Type:  FMJ", Screens.text(cache, R.id.textView4));
		assertEquals("Subtype:  none", Screens.text(cache, R.id.textView5));
		assertEquals("Subtype:  SST", Screens.text(cache, R.id.textView10));
		assertEquals("Brand:  Winchester", Screens.text(cache, R.id.textView11));
		assertEquals("Brand:  empty", Screens.text(cache, R.id.textView96));
		// A slot with zero rounds is drawn red whether it is named, as slot 3 is here, or empty,
		// as slot 20 is; slot 1 with 50 rounds is not red.
		assertEquals(Color.RED, color(cache, R.id.textView11));
		assertEquals(Color.RED, color(cache, R.id.textView100));
		assertFalse(color(cache, R.id.textView1) == Color.RED);

		// The new count is written while the screen is stopped, so seeing 35 after the resume
		// shows the list is read again on resume and not only on create.
		controller.pause().stop();
		ammo(1, "Federal", "9mm", "35", "FMJ", "none");
		controller.restart().start().resume();
		Screens.waitFor(() -> Screens.text(cache, R.id.textView3).equals("Rounds:  35"));
	}

	@Test
	public void totalAmmoAddsAllSlotsOnEveryPress() {
		AmmoCache cache = openCache().get();
		// Pressing twice gives 70 both times (50 + 20), so each press totals the slots afresh
		// instead of adding to a running sum.
		Screens.tap(cache, "Total Ammo");
		assertEquals("Total Rounds: 70", Screens.toast());
		Screens.tap(cache, "Total Ammo");
		assertEquals("Total Rounds: 70", Screens.toast());
	}

	@Test
	public void addAmmoRefusesABlankFieldThenFillsTheFirstFreeSlot() {
		AmmoCache cache = openCache().get();
		Screens.tap(cache, "Add Ammo");
		AddAmmo add = Screens.next(cache, AddAmmo.class);
		// Opening the add screen finishes the cache screen, and a successful save opens a new
		// cache screen, which is what reopened checks.
		assertTrue(cache.isFinishing());
		Screens.type(add, R.id.editText1, "Remington");
		Screens.type(add, R.id.editText2, "12 gauge");
		Screens.type(add, R.id.editText3, "25");
		Screens.tap(add, "Save");
		// With the type blank, the save is refused, the add screen stays open and slot 3 keeps its
		// empty-slot round count of 0.
		assertEquals("You must enter the type of round!", Screens.toast());
		assertFalse(add.isFinishing());
		assertEquals("0", Screens.row(main, 3, "ammorounds"));

		Screens.type(add, R.id.editText4, "Buckshot");
		Screens.tap(add, "Save");
		assertEquals("Ammo added successfully", Screens.toast());
		assertTrue(add.isFinishing());
		// Slots 1 and 2 are taken, so the new entry goes to slot 3, and its blank subtype is
		// stored as none.
		assertEquals("Remington", Screens.row(main, 3, "ammobrand"));
		assertEquals("25", Screens.row(main, 3, "ammorounds"));
		assertEquals("none", Screens.row(main, 3, "ammosubtype"));
		assertEquals("Hornady", Screens.row(main, 2, "ammobrand"));
		AmmoCache reopened = Screens.next(add, AmmoCache.class);
		assertEquals("Brand:  Remington", Screens.text(reopened, R.id.textView11));

		// the last slot fills while the add screen is open: nothing is saved past slot 20
		Screens.tap(reopened, "Add Ammo");
		AddAmmo late = Screens.next(reopened, AddAmmo.class);
		// Slots 4 to 20 are filled behind the open add screen, so no free slot is left when Save
		// is pressed; slot 21 staying empty shows the search stops at 20.
		for (int slot = 4; slot <= 20; slot++) {
			ammo(slot, "Brand " + slot, "9mm", "10", "FMJ", "none");
		}
		Screens.type(late, R.id.editText1, "CCI");
		Screens.type(late, R.id.editText2, ".22LR");
		Screens.type(late, R.id.editText3, "100");
		Screens.type(late, R.id.editText4, "Target");
		Screens.tap(late, "Save");
		assertEquals("No more ammo slots available.\n\nPlease delete a slot.", Screens.toast());
		assertFalse(late.isFinishing());
		assertEquals("empty", Screens.row(main, 21, "ammobrand"));

		AmmoCache full = openCache().get();
		// With every slot full, the button only shows the message and starts no add screen.
		Screens.tap(full, "Add Ammo");
		assertEquals("No more ammo slots available.\n\nPlease delete a slot.", Screens.toast());
		assertNull(shadowOf(full).getNextStartedActivity());
	}

	@Test
	public void editAmmoShowsTheSlotChecksAndSavesIt() {
		AmmoCache cache = openCache().get();
		// Tapping slot 2's layout opens a choice dialog: the positive button leads to editing, the
		// neutral one to deleting.
		cache.findViewById(R.id.secondLayout).performClick();
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		EditAmmo edit = Screens.next(cache, EditAmmo.class);
		assertEquals("Hornady", Screens.text(edit, R.id.editText1));
		assertEquals("SST", Screens.text(edit, R.id.editText5));

		// A brand made only of a space is refused the same as a blank one.
		Screens.type(edit, R.id.editText1, " ");
		Screens.tap(edit, "Save");
		assertEquals("You must enter a brand!", Screens.toast());
		assertFalse(edit.isFinishing());
		Screens.type(edit, R.id.editText1, "Hornady Superformance");
		Screens.type(edit, R.id.editText3, "15");
		// A cleared subtype is saved as none, the same as on add.
		Screens.type(edit, R.id.editText5, "");
		Screens.tap(edit, "Save");
		assertEquals("Ammo edited successfully!", Screens.toast());
		assertTrue(edit.isFinishing());
		assertEquals("Hornady Superformance", Screens.row(main, 2, "ammobrand"));
		assertEquals("15", Screens.row(main, 2, "ammorounds"));
		assertEquals("none", Screens.row(main, 2, "ammosubtype"));
		assertEquals("Federal", Screens.row(main, 1, "ammobrand"));
	}

	@Test
	public void deleteAmmoEmptiesTheSlotAndShowsItRed() {
		AmmoCache cache = openCache().get();
		cache.findViewById(R.id.secondLayout).performClick();
		Screens.answer(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Are you sure you want to delete this ammo?", Screens.dialogMessage());
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Ammo deleted.", Screens.toast());
		assertEquals("empty", Screens.row(main, 2, "ammobrand"));
		assertEquals("0", Screens.row(main, 2, "ammorounds"));
		assertEquals("Federal", Screens.row(main, 1, "ammobrand"));
		// The open list updates without leaving the screen: slot 2's brand and rounds (textView6
		// and textView8) now read empty and 0, in red.
		assertEquals("Rounds:  0", Screens.text(cache, R.id.textView8));
		assertEquals("Brand:  empty", Screens.text(cache, R.id.textView6));
		assertEquals(Color.RED, color(cache, R.id.textView6));
		assertFalse(color(cache, R.id.textView1) == Color.RED);
	}

	/**
	 * Waiting until slot 1's rounds read 50 makes each test start from a drawn list.
	 */
	private ActivityController<AmmoCache> openCache() {
		Screens.tap(main, "Ammo Cache");
		ActivityController<AmmoCache> controller = Screens.opened(main, AmmoCache.class);
		Screens.waitFor(() -> Screens.text(controller.get(), R.id.textView3).equals("Rounds:  50"));
		return controller;
	}

	/**
	 * Writes a slot straight through the database adapter, without the screens, and closes the
	 * adapter right after.
	 */
	private void ammo(long slot, String brand, String caliber, String rounds, String type, String subtype) {
		DBAdapterGT db = new DBAdapterGT(main).open();
		db.updateAmmo(slot, brand, caliber, rounds, type, subtype);
		db.close();
	}

	private static int color(AmmoCache cache, int id) {
		return ((TextView) cache.findViewById(id)).getCurrentTextColor();
	}
}
