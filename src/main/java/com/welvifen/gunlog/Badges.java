/*
 * Builds the badge screen in onCreate: it opens the gun database, reads gun slots 1 to 5 and ammo
 * slots 1 to 20 one cursor at a time, closes the database, and then sets each of the 19 badge
 * views from five running totals through showBadge. The background is picked first from a stored
 * preference. Only onCreate reads the slots, so totals changed while this screen sits in the back
 * stack show only once it is created again.
 */
package com.welvifen.gunlog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows one badge for each total that has reached the number in the badge's name, and the blank
 * badge for each one not earned yet. The totals are read from gun slots 1 to 5 and ammo slots 1
 * to 20.
 */
public class Badges extends Activity {

	private DBAdapterGT mDBHelper;
	/**
	 * Reused for every slot read, and each cursor is closed inside its loop before the next is
	 * assigned, so at most one is open at a time.
	 */
	private Cursor mC;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		setContentView(R.layout.badges);

		// Any stored value other than the four below leaves the layout's own background in place.
		SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		// With nothing stored, the fallback "default" selects the faded bullet background below.
		String currentBackground = backgroundPref.getString("backgroundImage", "default");
		LinearLayout badgesLayout = (LinearLayout) findViewById(R.id.badgesID);
		if ("red".equals(currentBackground)) {
			badgesLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.red));
		} else if ("blue".equals(currentBackground)) {
			badgesLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue));
		} else if ("green".equals(currentBackground)) {
			badgesLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.green));
		} else if ("default".equals(currentBackground)) {
			badgesLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bulletbgfaded));
		}

		// Each total starts at zero and only named gun slots add to it; for example, names in
		// slots 1 and 3 with 60 and 150 shots give guns 2 and shots 210.
		int guns = 0, shots = 0, dryFire = 0, cleanings = 0, ammo = 0;
		mDBHelper = new DBAdapterGT(this);
		// open() returns the adapter that every read below uses, and that same adapter is closed
		// after both loops.
		mDBHelper = mDBHelper.open();
		for (long slot = 1; slot <= 5; slot++) {
			mC = mDBHelper.getGunInfo(slot);
			// A deleted gun holds "empty" in its totals as well, so only named slots are counted.
			if (!mC.getString(mC.getColumnIndex("name")).trim().equals("empty")) {
				guns++;
				// The totals are stored as text, so a named slot must hold a whole number in
				// shots, dryfire and cleanings; otherwise parseInt throws NumberFormatException
				// and the screen fails to start.
				shots += Integer.parseInt(mC.getString(mC.getColumnIndex("shots")));
				dryFire += Integer.parseInt(mC.getString(mC.getColumnIndex("dryfire")));
				cleanings += Integer.parseInt(mC.getString(mC.getColumnIndex("cleanings")));
			}
			mC.close();
		}
		// Ammo badges count filled slots, not rounds: a slot counts once by its brand, whatever
		// its round count.
		for (long slot = 1; slot <= 20; slot++) {
			mC = mDBHelper.getAmmo(slot);
			if (!mC.getString(mC.getColumnIndex("ammobrand")).trim().equals("empty")) {
				ammo++;
			}
			mC.close();
		}
		// Closed before any view is set, since showBadge only works on views.
		mDBHelper.close();

		// Each threshold is inclusive and checked on its own, so 210 shots earns both the 50 and
		// 200 round badges while 500 and up stay blank.
		showBadge(R.id.imageButton1, guns >= 1, R.drawable.mini1gunbadge);
		showBadge(R.id.imageButton2, guns >= 5, R.drawable.mini5gunbadge);
		showBadge(R.id.imageButton3, shots >= 50, R.drawable.mini50roundsbadge);
		showBadge(R.id.imageButton4, shots >= 200, R.drawable.mini200roundsbadge);
		showBadge(R.id.imageButton5, shots >= 500, R.drawable.mini500roundsbadge);
		showBadge(R.id.imageButton6, shots >= 1000, R.drawable.mini1000roundsbadge);
		showBadge(R.id.imageButton7, shots >= 5000, R.drawable.mini5000roundsbadge);
		showBadge(R.id.imageButton8, shots >= 10000, R.drawable.mini10000roundsbadge);
		showBadge(R.id.imageButton9, dryFire >= 50, R.drawable.mini50dryfirebadge);
		showBadge(R.id.imageButton10, dryFire >= 200, R.drawable.mini200dryfirebadge);
		showBadge(R.id.imageButton11, dryFire >= 500, R.drawable.mini500dryfirebadge);
		showBadge(R.id.imageButton12, dryFire >= 1000, R.drawable.mini1000dryfirebadge);
		showBadge(R.id.imageButton13, cleanings >= 5, R.drawable.mini5cleaningsbadge);
		showBadge(R.id.imageButton14, cleanings >= 20, R.drawable.mini20cleaningsbadge);
		showBadge(R.id.imageButton15, cleanings >= 50, R.drawable.mini50cleaningsbadge);
		showBadge(R.id.imageButton16, cleanings >= 100, R.drawable.mini100cleaningsbadge);
		showBadge(R.id.oneAmmo, ammo >= 1, R.drawable.minioneammobadge);
		showBadge(R.id.fiveAmmo, ammo >= 5, R.drawable.minifiveammobadge);
		showBadge(R.id.tenAmmo, ammo >= 10, R.drawable.minitenammobadge);
	}

	/**
	 * Casts the view to ImageView, so each id must name an ImageView in R.layout.badges; an
	 * unearned badge gets the shared blank drawable.
	 */
	private void showBadge(int viewId, boolean earned, int badge) {
		((ImageView) findViewById(viewId)).setImageResource(earned ? badge : R.drawable.miniblankbadge);
	}
}
