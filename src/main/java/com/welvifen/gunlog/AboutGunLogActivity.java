/*
 * Shows the about screen in portrait with a fade transition and tints its root layout from the
 * saved background choice. Two button handlers take a View so the layout can bind them by name:
 * one opens an email chooser with the recipient prefilled, and the other opens a store listing,
 * showing a toast when no app can handle the market link. The options menu handler routes each of
 * the five known item ids to another screen or to the store listing, and reports every selection
 * as handled.
 */
package com.welvifen.gunlog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

public class AboutGunLogActivity extends Activity {

	
	/** Called when the activity is first created. */
@Override
public void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
   
   // Portrait is requested before the layout is set, so turning the device does not switch this
   // screen to landscape.
   this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
   overridePendingTransition(R.anim.fadein, R.anim.fadeout); // animation
   
   // The layout must be set before the findViewById calls below, or the aboutID lookup would find
   // nothing.
   setContentView(R.layout.about);
   
   
	SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
	backgroundPref.edit();
	// This reads "backgroundPreferences". The value is expected to be "red", "blue",
	// "green" or "default". Any other value leaves the layout's own background in place.
	String currentBackground = backgroundPref.getString("backgroundImage", "default");
	// Each branch looks up the same root view and differs only in the drawable. The literal is on
	// the left of equals, so a null value falls through every branch instead of throwing.
	if ("red".equals(currentBackground)) {
		Drawable theBackground = this.getResources().getDrawable(R.drawable.red);
		LinearLayout background = (LinearLayout) this.findViewById(R.id.aboutID);
		background.setBackgroundDrawable(theBackground);
    } else if ("blue".equals(currentBackground)) {
		Drawable theBackground = this.getResources().getDrawable(R.drawable.blue);
		LinearLayout background = (LinearLayout) this.findViewById(R.id.aboutID);
		background.setBackgroundDrawable(theBackground);
    } else if ("green".equals(currentBackground)) {
		Drawable theBackground = this.getResources().getDrawable(R.drawable.green);
		LinearLayout background = (LinearLayout) this.findViewById(R.id.aboutID);
		background.setBackgroundDrawable(theBackground);
    } else if ("default".equals(currentBackground)) {
		Drawable theBackground = this.getResources().getDrawable(R.drawable.bulletbgfaded);
		LinearLayout background = (LinearLayout) this.findViewById(R.id.aboutID);
		background.setBackgroundDrawable(theBackground);
    }
	
}

	
	
	/**
	 * Bound from the layout's button. The recipient array goes into EXTRA_EMAIL, and any app that
	 * accepts a plain-text send can be picked.
	 */
	public void emailDeveloper(View view) {
		Intent emailDeveloperIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailDeveloperIntent.setType("text/plain");
		String[] recipients = {"developer@mail.example"};
        emailDeveloperIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
		
		// createChooser wraps the intent so the user is asked each time, even when a default
		// handler is set.
		startActivity(Intent.createChooser(emailDeveloperIntent, "Send Email"));
	}
	
	
	/**
	 * market: links need a store app. Without one, startActivity throws ActivityNotFoundException,
	 * which is turned into a short toast instead of a crash.
	 */
	public void goToPRO(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.welvifen.gunlogpro"));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), "No app store was found on this device.", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    // Inflates the menu shared with the app's other screens; returning true makes it show.
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}

	/**
	 * Each case starts a new activity on top of this one, so choosing aboutgl here stacks a second
	 * copy of this screen. The default case also returns true, so unknown ids are consumed rather
	 * than passed to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.backuprestore:
	        	Intent goToBackupRestoreIntent = new Intent(this,BackupRestore.class);
	    		startActivity(goToBackupRestoreIntent);
	            return true;
	        case R.id.aboutgl:
	        	Intent gotoAboutGunLogIntent = new Intent(this,AboutGunLogActivity.class);
	    		startActivity(gotoAboutGunLogIntent);
	            return true;
	        case R.id.rate:
	        	// Uses the same store fallback as goToPRO, pointed at this app's own listing.
	        	Intent ratingintent = new Intent(Intent.ACTION_VIEW);
	    		ratingintent.setData(Uri.parse("market://details?id=com.welvifen.gunlog"));
	    		try {
	    			startActivity(ratingintent);
	    		} catch (ActivityNotFoundException e) {
	    			Toast.makeText(getApplicationContext(), "No app store was found on this device.", Toast.LENGTH_SHORT).show();
	    		}
	            return true;
	        case R.id.locked:
	        	Intent goToGunSafeSetupIntent = new Intent(this,GunSafeSetup.class);
	    		startActivity(goToGunSafeSetupIntent);
	            return true;
	        case R.id.background:
	        	Intent gotoChangeBackgroundIntent = new Intent(this,ChangeBackground.class);
	    		startActivity(gotoChangeBackgroundIntent);
	            return true;
	        default:
	            return true;
	    }
	}
	
}
