/*
 * Fills two gun slots and one ammo slot, opens the badge screen from the launcher and checks all
 * 19 badge images in one pass. The totals are guns 2, shots 60 + 150 = 210, dry fires 30 + 25 =
 * 55, cleanings 2 + 3 = 5 and ammo 1. So the lowest badge of each group is earned, plus the 200
 * round badge.
 */
package com.welvifen.gunlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BadgesTest {

	@Test
	public void badgesShowWhatTheTotalsEarned() {
		GunLogActivity main = Screens.launch(GunLogActivity.class);
		Screens.gun(main, 1, "Glock 19", "60", "2", "30");
		Screens.gun(main, 3, "Ruger 10/22", "150", "3", "25");
		// slot 2 as GunDatabaseActivity.deleteGun leaves it
		Screens.gun(main, 2, "empty", "empty", "empty", "empty");
		DBAdapterGT db = new DBAdapterGT(main).open();
		db.updateAmmo(4, "Federal", "9mm", "50", "FMJ", "none");
		db.close();

		Screens.tap(main, "Badges");
		Badges badges = Screens.next(main, Badges.class);

		int[] views = {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton4, R.id.imageButton5,
				R.id.imageButton6, R.id.imageButton7, R.id.imageButton8, R.id.imageButton9, R.id.imageButton10,
				R.id.imageButton11, R.id.imageButton12, R.id.imageButton13, R.id.imageButton14, R.id.imageButton15,
				R.id.imageButton16, R.id.oneAmmo, R.id.fiveAmmo, R.id.tenAmmo};
		int blank = R.drawable.miniblankbadge;
		// Listed in the same order as views, so "badge i" in a failure message points to the same
		// position in both arrays.
		int[] expected = {R.drawable.mini1gunbadge, blank, R.drawable.mini50roundsbadge, R.drawable.mini200roundsbadge,
				blank, blank, blank, blank, R.drawable.mini50dryfirebadge, blank, blank, blank,
				R.drawable.mini5cleaningsbadge, blank, blank, blank, R.drawable.minioneammobadge, blank, blank};
		for (int i = 0; i < views.length; i++) {
			ImageView badge = badges.findViewById(views[i]);
			assertEquals("badge " + i, expected[i], shadowOf(badge.getDrawable()).getCreatedFromResId());
		}
	}
}
