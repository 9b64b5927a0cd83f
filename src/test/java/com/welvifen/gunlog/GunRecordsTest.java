/*
 * Covers the gun screens, with gun slots 1 and 3 filled before each test: adding a gun, the gun
 * database list, the view screen with its email and pictures, the totals update and editing the
 * original info. Screens are reached from the launcher as a user does. Slot rows are read back
 * from the database after each step, and slots a test does not touch are checked to stay
 * unchanged. Picture picking is answered by the nested Gallery provider, which hands back one PNG
 * the test writes.
 */
package com.welvifen.gunlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GunRecordsTest {

	private GunLogActivity main;

	@Before
	public void twoGuns() {
		// Screens.gun takes the name, shots, cleanings and dry fires in that order, as the totals
		// test below shows: slot 3 starts at 250 shots, 6 cleanings and 40 dry fires.
		main = Screens.launch(GunLogActivity.class);
		Screens.gun(main, 1, "Glock 19", "100", "4", "20");
		Screens.gun(main, 3, "Ruger 10/22", "250", "6", "40");
	}

	@Test
	public void addGunFillsTheFirstFreeSlotUntilAllAreFull() throws Exception {
		Screens.tap(main, "Add Gun");
		AddGunActivity add = Screens.next(main, AddGunActivity.class);
		Screens.type(add, R.id.makeModelText, "S&W 686");
		Screens.type(add, R.id.colorText, "Silver");
		Screens.type(add, R.id.serialText, "ABC123");
		Screens.type(add, R.id.specialNotesText, "Range gun");
		Screens.type(add, R.id.purchasePriceText, "750");
		Screens.type(add, R.id.modificationsText, "Grips");
		((CheckBox) add.findViewById(R.id.oldNewCheckbox)).setChecked(true);
		add.findViewById(R.id.button1).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here, so month 2 is March and the stored date reads 3-5-2021 with
		// a trailing space; the checked box above saves the gun as New.
		picker.updateDate(2021, 2, 5);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals("3-5-2021 ", Screens.text(add, R.id.dateText));

		Screens.tap(add, "Add Gun");
		// The save is waited for, so the test does not depend on it finishing inside the tap.
		Screens.waitFor(add::isFinishing);
		// Slots 1 and 3 are taken, so the first free slot is 2.
		assertEquals("S&W 686 added to slot 2", Screens.toast());
		assertEquals("S&W 686", Screens.row(main, 2, "name"));
		assertEquals("3-5-2021 ", Screens.row(main, 2, "date"));
		assertEquals("New", Screens.row(main, 2, "oldnew"));
		assertEquals("Grips", Screens.row(main, 2, "mods"));
		assertEquals("Ruger 10/22", Screens.row(main, 3, "name"));

		// the last free slots fill while a second add screen is open: nothing is saved past slot 5
		Screens.tap(main, "Add Gun");
		AddGunActivity late = Screens.next(main, AddGunActivity.class);
		// Slots 4 and 5 fill behind the open add screen, so its save finds no free slot; slot 6
		// staying empty shows nothing is written past slot 5.
		Screens.gun(main, 4, "Colt 1911", "0", "0", "0");
		Screens.gun(main, 5, "Mossberg 500", "0", "0", "0");
		Screens.type(late, R.id.makeModelText, "Beretta 92");
		Screens.tap(late, "Add Gun");
		Screens.waitFor(() -> "All gun slots are full.\n\nPlease delete a gun.".equals(Screens.toast()));
		assertFalse(late.isFinishing());
		assertEquals("empty", Screens.row(main, 6, "name"));

		Screens.tap(main, "Add Gun");
		assertEquals("All gun slots are full.\n\nPlease delete a gun.", Screens.toast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void gunDatabaseOpensFilledSlotsAndDeletesOnLongPress() {
		GunDatabaseActivity list = Screens.gunDatabase(main);
		// gunButton is indexed by slot number, so index 1 is slot 1 and index 0 is not used here.
		Button[] slots = list.gunButton;
		assertEquals("Glock 19", slots[1].getText().toString());
		assertEquals("empty", slots[2].getText().toString());

		// Clicking an empty slot opens nothing.
		slots[2].performClick();
		assertNull(shadowOf(list).getNextStartedActivity());
		slots[3].performClick();
		ViewGun view = Screens.next(list, ViewGun.class);
		assertEquals("Ruger 10/22", Screens.text(view, R.id.textView2));

		long now = SystemClock.uptimeMillis();
		// Only a down event is sent and the looper is run 2 seconds ahead, so the long-press
		// timeout fires and starts the two-step delete dialogs.
		slots[3].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("Do you want to delete this gun?", Screens.dialogMessage());
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Are you sure you want to delete Ruger 10/22? There is no going back!", Screens.dialogMessage());
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		// Deleting writes empty into the name, the totals and the session log, and relabels the
		// button at once.
		assertEquals("empty", slots[3].getText().toString());
		assertEquals("empty", Screens.row(main, 3, "name"));
		assertEquals("empty", Screens.row(main, 3, "shots"));
		assertEquals("empty", Screens.row(main, 3, "rangesessions"));
		assertEquals("Glock 19", Screens.row(main, 1, "name"));
	}

	@Test
	public void viewGunShowsTheSlotRereadsOnResumeAndEmailsIt() {
		DBAdapterGT db = new DBAdapterGT(main).open();
		// The range log is passed before the cleaning log, matching where each appears in the
		// email text.
		db.updateSessions(3, "range log", "cleaning log");
		db.close();
		ActivityController<ViewGun> controller = viewGun(3);
		ViewGun view = controller.get();
		assertEquals("Ruger 10/22", Screens.text(view, R.id.textView2));
		assertEquals("Black", Screens.text(view, R.id.textView4));
		assertEquals("New", Screens.text(view, R.id.textView6));
		// The color, date, notes, serial, price and modifications are the fixed values Screens.gun
		// writes for slot 3.
		assertEquals("1-2-2020", Screens.text(view, R.id.textView8));
		assertEquals("notes 3", Screens.text(view, R.id.textView10));
		assertEquals("250", Screens.text(view, R.id.textView12));
		assertEquals("0", Screens.text(view, R.id.textView14));
		assertEquals("6", Screens.text(view, R.id.textView16));
		assertEquals("40", Screens.text(view, R.id.textView18));
		assertEquals("SN3", Screens.text(view, R.id.textView21));
		assertEquals("500", Screens.text(view, R.id.purchasePriceText));
		assertEquals("none", Screens.text(view, R.id.modificationsText));

		Screens.gun(main, 3, "Ruger 10/22 Takedown", "260", "6", "40");
		// A full stop and resume cycle makes the screen read the slot again, so the renamed gun
		// and its 260 shots show.
		controller.pause().stop().restart().start().resume();
		assertEquals("Ruger 10/22 Takedown", Screens.text(view, R.id.textView2));
		assertEquals("260", Screens.text(view, R.id.textView12));

		Screens.tap(view, "Email Gun Info");
		Intent chooser = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The email body is plain text, with one labelled line per field and the two session logs
		// after their headings.
		assertTrue(text, text.contains("Make/model - Ruger 10/22 Takedown\n"));
		assertTrue(text, text.contains("Serial number - SN3\n"));
		assertTrue(text, text.contains("Gun was new when acquired.\n"));
		assertTrue(text, text.contains("Total shots fired - 260\n"));
		assertTrue(text, text.contains("Total dry fires - 40\n"));
		assertTrue(text, text.contains("DETAILED CLEANING SESSIONS - \n\ncleaning log"));
		assertTrue(text, text.contains("DETAILED RANGE SESSIONS - \n\nrange log"));
	}

	@Test
	public void pictureChosenInAnotherAppIsStoredAndShownAgain() throws Exception {
		File png = new File(main.getCacheDir(), "gun.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Gallery.file is static, so the provider instance Robolectric creates serves the file the
		// test just wrote.
		Gallery.file = png;
		Robolectric.setupContentProvider(Gallery.class, "gallery");

		ViewGun view = viewGun(3).get();
		Screens.tap(view, "Set Image");
		assertEquals("Which picture do you want to edit?", Screens.dialogMessage());
		// The neutral button picks the second picture, so only picture2 changes.
		Screens.answer(AlertDialog.BUTTON_NEUTRAL);
		Intent chooser = shadowOf(view).getNextStartedActivity();
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The gallery's query returns the PNG's path in the MediaStore DATA column, and that path
		// is what gets stored for picture 2.
		shadowOf(view).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/7")));

		assertEquals(png.getPath(), Screens.row(main, 3, "picture2"));
		assertEquals("empty", Screens.row(main, 3, "picture1"));
		assertEquals("Ruger 10/22", Screens.row(main, 3, "name"));
		assertNotNull(((ImageView) view.findViewById(R.id.imageView2)).getDrawable());

		// a pick that returns no picture leaves the stored paths alone
		Screens.tap(view, "Set Image");
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		// A result with no data Uri is refused with a message, and picture1 stays empty.
		shadowOf(view).receiveResult(shadowOf(view).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		assertEquals("That picture could not be loaded.", Screens.toast());
		assertEquals("empty", Screens.row(main, 3, "picture1"));

		// A fresh view screen loads pictures from the stored paths: picture 2 shows and picture 1
		// has no image.
		ViewGun again = viewGun(3).get();
		assertNotNull(((ImageView) again.findViewById(R.id.imageView2)).getDrawable());
		assertNull(((ImageView) again.findViewById(R.id.imageView1)).getDrawable());
	}

	@Test
	public void updateTotalsAddsTheTypedNumbersAndViewGunShowsThem() {
		ActivityController<ViewGun> controller = viewGun(3);
		ViewGun view = controller.get();
		Screens.tap(view, "Update Totals");
		UpdateGunInfo update = Screens.next(view, UpdateGunInfo.class);
		// The view screen is stopped while the update screen is in front, as it is in use, so it
		// must show the new totals on resume.
		controller.pause().stop();

		Screens.type(update, R.id.editText1, "50");
		// Each Add button writes only its own field at once: shots 250 + 50 = 300, failures 0 + 2
		// = 2, cleanings 6 - 1 = 5 and dry fires 40 + 10 = 50; a negative number is accepted.
		Screens.tap(update, "Add Shots");
		assertEquals("50 shot(s) added", Screens.toast());
		Screens.type(update, R.id.editText2, "2");
		Screens.tap(update, "Add Failures");
		Screens.type(update, R.id.editText3, "-1");
		Screens.tap(update, "Add Cleanings");
		Screens.type(update, R.id.editText4, "10");
		Screens.tap(update, "Add Dry Fires");
		assertEquals("10 dry fire(s) added", Screens.toast());
		assertEquals("300", Screens.row(main, 3, "shots"));
		assertEquals("2", Screens.row(main, 3, "failures"));
		assertEquals("5", Screens.row(main, 3, "cleanings"));
		assertEquals("50", Screens.row(main, 3, "dryfire"));

		Screens.tap(update, "Update All");
		// Update All adds all four fields again and reports them in the order shots, cleanings,
		// dry fires, failures, giving 350, 4, 4 and 60; slot 1 keeps its 100 shots.
		assertEquals("50 shot(s) added\n-1 cleaning(s) added\n10 dry fire(s) added\n2 failure(s) added", Screens.toast());
		assertEquals("100", Screens.row(main, 1, "shots"));

		// a cleared field or a lone minus sign is refused, and nothing is written
		Screens.type(update, R.id.editText1, "");
		Screens.tap(update, "Add Shots");
		assertEquals("You must enter a whole number!", Screens.toast());
		Screens.type(update, R.id.editText1, "50");
		Screens.type(update, R.id.editText2, "-");
		// The lone minus sign in failures stops Update All before any write, so shots stay at 350
		// even though their field holds a valid 50.
		Screens.tap(update, "Update All");
		assertEquals("You must enter a whole number!", Screens.toast());
		assertEquals("350", Screens.row(main, 3, "shots"));
		assertEquals("4", Screens.row(main, 3, "failures"));

		// Resuming the view screen shows all four updated totals.
		controller.restart().start().resume();
		assertEquals("350", Screens.text(view, R.id.textView12));
		assertEquals("4", Screens.text(view, R.id.textView14));
		assertEquals("4", Screens.text(view, R.id.textView16));
		assertEquals("60", Screens.text(view, R.id.textView18));
	}

	@Test
	public void editOriginalInfoSavesTheEditedFieldsOnly() {
		DBAdapterGT db = new DBAdapterGT(main).open();
		// Writes the whole slot 3 row first, so the checks below can show that fields not edited,
		// such as the picture path and failures, survive the save.
		db.updateGunInfo(3, "Ruger 10/22", "Black", "1-2-2020", "SN3", "New", "notes 3", "/sdcard/a.png", "empty", "empty",
				"250", "6", "40", "1", "500", "none");
		db.close();
		ViewGun view = viewGun(3).get();
		Screens.tap(view, "Edit Original Info");
		EditOriginalInfo edit = Screens.next(view, EditOriginalInfo.class);
		assertEquals("Ruger 10/22", Screens.text(edit, R.id.makeModelText));
		assertEquals("SN3", Screens.text(edit, R.id.serialText));
		CheckBox newGun = edit.findViewById(R.id.oldNewCheckbox);
		// A stored New checks the box, and unchecking it saves Old.
		assertTrue(newGun.isChecked());

		Screens.type(edit, R.id.colorText, "Stainless");
		Screens.type(edit, R.id.purchasePriceText, "450");
		newGun.setChecked(false);
		Screens.tap(edit, "Save");

		assertTrue(edit.isFinishing());
		assertEquals("Stainless", Screens.row(main, 3, "color"));
		assertEquals("450", Screens.row(main, 3, "purchaseprice"));
		assertEquals("Old", Screens.row(main, 3, "oldnew"));
		assertEquals("Ruger 10/22", Screens.row(main, 3, "name"));
		assertEquals("/sdcard/a.png", Screens.row(main, 3, "picture1"));
		assertEquals("250", Screens.row(main, 3, "shots"));
		assertEquals("1", Screens.row(main, 3, "failures"));
		assertEquals("Black", Screens.row(main, 1, "color"));

		// before any gun was chosen, the screen shows slot 1
		main.getSharedPreferences("addGunPreferences", 0).edit().remove("viewGunPref").commit();
		// With the chosen-gun preference removed, the edit screen falls back to slot 1.
		assertEquals("Glock 19", Screens.text(Screens.launch(EditOriginalInfo.class), R.id.makeModelText));
	}

	/** Opens slot {@code slot} from the gun database, as a user does. */
	private ActivityController<ViewGun> viewGun(int slot) {
		GunDatabaseActivity list = Screens.gunDatabase(main);
		list.gunButton[slot].performClick();
		return Screens.opened(list, ViewGun.class);
	}

	/** The picture-picking app: answers the file path and the bytes of one image. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by the test before the provider is registered; both query and openFile serve this
		 * file.
		 */
		static File file;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {file.getPath()});
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
