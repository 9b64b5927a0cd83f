/*
 * Covers the options menu and the screens it opens from the launcher: changing the background, the
 * about screen, the rate item, and backup and restore of the gun database to external storage.
 * Menu items are clicked through Robolectric shadows. Intents the app starts are read back from
 * the activity that sent them instead of being launched. The storage tests set the external
 * storage state before opening the backup screen, because that screen reports the state as soon as
 * it opens.
 */
package com.welvifen.gunlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMenuBackupTest {

	private GunLogActivity main;

	@Before
	public void start() {
		main = Screens.launch(GunLogActivity.class);
	}

	@Test
	public void chosenBackgroundShowsAtOnceAndOnOtherScreens() {
		shadowOf(main).clickMenuItem(R.id.background);
		ChangeBackground change = Screens.next(main, ChangeBackground.class);
		String[] buttons = {"Blue", "Green", "Default", "Red"};
		int[] drawables = {R.drawable.blue, R.drawable.green, R.drawable.bulletbgfaded, R.drawable.red};
		// Each button is checked right after its tap, so the change shows on the screen that is
		// open; Red is tapped last and is what the two screens opened afterwards must show.
		for (int i = 0; i < buttons.length; i++) {
			Screens.tap(change, buttons[i]);
			assertEquals(buttons[i], drawables[i], background(change, R.id.changebackgroundID));
		}

		Screens.tap(main, "Add Gun");
		assertEquals(R.drawable.red, background(Screens.next(main, AddGunActivity.class), R.id.addgunID));
		Screens.tap(main, "Ammo Cache");
		assertEquals(R.drawable.red, background(Screens.next(main, AmmoCache.class), R.id.ammoCacheID));
	}

	@Test
	public void aboutEmailsTheDeveloperAndOpensThePaidEdition() {
		shadowOf(main).clickMenuItem(R.id.aboutgl);
		AboutGunLogActivity about = Screens.next(main, AboutGunLogActivity.class);
		Screens.tap(about, "Email Developer");
		// The email goes through a chooser: the title sits on the chooser, and the send intent
		// with the recipient travels inside it as EXTRA_INTENT.
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals("Send Email", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("developer@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		Screens.tap(about, "Get the PRO Version");
		// The paid edition opens as a view intent for its store page.
		Intent store = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.welvifen.gunlogpro"), store.getData());
	}

	@Test
	public void optionsMenuOpensEachScreen() {
		Screens.tap(main, "Gun Database");
		Activity screen = Screens.next(main, GunDatabaseActivity.class);
		Menu menu = new RoboMenu(screen);
		assertTrue(screen.onCreateOptionsMenu(menu));
		// The gun database menu has five items: four open screens of this app, and the rate item
		// starts a view intent for the app's own store page.
		assertEquals(5, menu.size());
		assertEquals("Setup Gun Safe", menu.findItem(R.id.locked).getTitle());
		int[] items = {R.id.aboutgl, R.id.background, R.id.locked, R.id.backuprestore};
		Class<?>[] opened = {AboutGunLogActivity.class, ChangeBackground.class, GunSafeSetup.class, BackupRestore.class};
		for (int i = 0; i < items.length; i++) {
			shadowOf(screen).clickMenuItem(items[i]);
			assertEquals(opened[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
		shadowOf(screen).clickMenuItem(R.id.rate);
		Intent rate = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=com.welvifen.gunlog"), rate.getData());
	}

	@Test
	public void withoutAnAppStoreRateAndProSayTheStoreIsMissing() {
		// With checkActivities(true), starting an intent that nothing on the device handles fails,
		// so the store intent finds no handler and each screen must show its message.
		shadowOf(main.getApplication()).checkActivities(true);
		// Selects gun slot 1, so screens that open the chosen gun have one to show.
		main.getSharedPreferences("addGunPreferences", 0).edit().putString("viewGunPref", "1").commit();
		Class<?>[] screens = {GunLogActivity.class, AboutGunLogActivity.class, AddAmmo.class, AddCleaningSession.class,
				AddGunActivity.class, AddRangeSession.class, AmmoCache.class, ChangeBackground.class, EditAmmo.class,
				EditCleaningSession.class, EditOriginalInfo.class, EditRangeSession.class, GunSafeSetup.class,
				RangeSessions.class, UpdateGunInfo.class, ViewGun.class, cleaningSessions.class, GunDatabaseActivity.class};
		for (Class<?> screen : screens) {
			Activity opened = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			// Toasts are cleared before each click, so the message checked belongs to this screen.
			ShadowToast.reset();
			shadowOf(opened).clickMenuItem(R.id.rate);
			assertEquals(screen.getName(), "No app store was found on this device.", Screens.toast());
		}
		AboutGunLogActivity about = Screens.launch(AboutGunLogActivity.class);
		ShadowToast.reset();
		Screens.tap(about, "Get the PRO Version");
		assertEquals("No app store was found on this device.", Screens.toast());
	}

	@Test
	public void backupRestoresAndSharesTheDatabase() {
		File card = Environment.getExternalStorageDirectory();
		card.mkdirs();
		// The card directory is created and reported as mounted, so the backup screen sees a ready
		// card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Screens.gun(main, 1, "Glock 19", "100", "4", "20");
		BackupRestore backup = openBackup();
		assertEquals("SD card is ready for backup", Screens.toast());
		// Before any backup exists, restore and share both report the missing file and copy
		// nothing.
		Screens.tap(backup, "Restore from SD Card");
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("No backup file detected", Screens.toast());
		Screens.tap(backup, "Share Backup");
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("No backup file detected.\n\nPlease make a backup first.", Screens.toast());

		Screens.tap(backup, "Backup to SD Card");
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Backed up to SD card successfully", Screens.toast());
		File copy = new File(card, "GunTrackerFirstDatabase");
		// The copy is compared by length with the live database file.
		assertEquals(main.getDatabasePath("GunTrackerFirstDatabase").length(), copy.length());

		// Slot 2 is filled after the backup, so restoring must empty it again while slot 1 keeps
		// its gun.
		Screens.gun(main, 2, "Ruger 10/22", "0", "0", "0");
		Screens.tap(backup, "Restore from SD Card");
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Restored from SD card successfully", Screens.toast());
		GunDatabaseActivity list = Screens.gunDatabase(main);
		assertEquals("Glock 19", list.gunButton[1].getText().toString());
		assertEquals("empty", list.gunButton[2].getText().toString());

		Screens.tap(backup, "Share Backup");
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		Intent chooser = shadowOf(backup).getNextStartedActivity();
		assertEquals("Share Database", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Sharing attaches the backup copy on the card as EXTRA_STREAM, not the live database.
		assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void withoutACardNothingIsCopied() {
		// With the card removed, both opening the screen and pressing backup report it, and no
		// file appears.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		BackupRestore backup = openBackup();
		assertEquals("No SD card detected", Screens.toast());
		Screens.tap(backup, "Backup to SD Card");
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("No SD card detected", Screens.toast());
		assertTrue(!new File(Environment.getExternalStorageDirectory(), "GunTrackerFirstDatabase").exists());
	}

	private BackupRestore openBackup() {
		shadowOf(main).clickMenuItem(R.id.backuprestore);
		return Screens.next(main, BackupRestore.class);
	}

	private static int background(Activity screen, int id) {
		// Reads the resource id the view's background drawable was created from, so it can be
		// compared with R.drawable ids.
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
