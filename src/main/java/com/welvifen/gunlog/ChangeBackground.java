/*
 * Lets the user choose one of four background images and keeps the choice in the private
 * "backgroundPreferences" file under the key "backgroundImage". onCreate reads the stored value
 * and applies the matching drawable to the layout's root LinearLayout. Each of the four button
 * handlers saves its own value and applies the same drawable at once, so the stored value and the
 * visible background stay in step. The options menu opens the other screens or the app store page.
 */
package com.welvifen.gunlog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.SharedPreferences;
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

public class ChangeBackground extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
			
			super.onCreate(savedInstanceState);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			setContentView(R.layout.changebackground); // CURRENT LAYOUT
			
			SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
			SharedPreferences.Editor backgroundPrefEditor = backgroundPref.edit();
			
			// A missing key yields "default", so before any choice is saved the screen shows
			// bulletbgfaded.
			String currentBackground = backgroundPref.getString("backgroundImage", "default");
			
			// Apply current background image from SharedPreference
			if ("red".equals(currentBackground))
			{
				Drawable currentBackgroundDrawable = getResources().getDrawable(R.drawable.red);
				LinearLayout newBackground = (LinearLayout) findViewById(R.id.changebackgroundID);
				// Replaces the whole background of the layout's root view with the chosen
				// drawable.
				newBackground.setBackgroundDrawable(currentBackgroundDrawable);
			}
			else if ("blue".equals(currentBackground))
			{
				Drawable currentBackgroundDrawable = getResources().getDrawable(R.drawable.blue);
				LinearLayout newBackground = (LinearLayout) findViewById(R.id.changebackgroundID);
				newBackground.setBackgroundDrawable(currentBackgroundDrawable);
			}
			else if ("green".equals(currentBackground))
			{
				Drawable currentBackgroundDrawable = getResources().getDrawable(R.drawable.green);
				LinearLayout newBackground = (LinearLayout) findViewById(R.id.changebackgroundID);
				newBackground.setBackgroundDrawable(currentBackgroundDrawable);
			}
			else if ("default".equals(currentBackground))
			{
				Drawable currentBackgroundDrawable = getResources().getDrawable(R.drawable.bulletbgfaded);
				LinearLayout newBackground = (LinearLayout) findViewById(R.id.changebackgroundID);
				newBackground.setBackgroundDrawable(currentBackgroundDrawable);
			}
			
	}
	
	/**
	 * Tapping red stores "red", so the next time this screen is created onCreate takes its first
	 * branch.
	 */
	public void backgroundRed(View view) {
		SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		SharedPreferences.Editor backgroundPrefEditor = backgroundPref.edit();
		
		backgroundPrefEditor.putString("backgroundImage", "red");
		// commit writes synchronously, so the value is saved before this method returns.
		backgroundPrefEditor.commit();
		
		// Applied here as well because onCreate, which otherwise applies the stored choice, runs
		// only when the activity is created.
		Drawable currentBackgroundDrawable = getResources().getDrawable(R.drawable.red);
		LinearLayout newBackground = (LinearLayout) findViewById(R.id.changebackgroundID);
		newBackground.setBackgroundDrawable(currentBackgroundDrawable);
	}
	
	public void backgroundBlue(View view) {
		SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		SharedPreferences.Editor backgroundPrefEditor = backgroundPref.edit();
		
		backgroundPrefEditor.putString("backgroundImage", "blue");
		backgroundPrefEditor.commit();
		
		Drawable currentBackgroundDrawable = getResources().getDrawable(R.drawable.blue);
		LinearLayout newBackground = (LinearLayout) findViewById(R.id.changebackgroundID);
		newBackground.setBackgroundDrawable(currentBackgroundDrawable);
	}
	
	public void backgroundGreen(View view) {
		SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		SharedPreferences.Editor backgroundPrefEditor = backgroundPref.edit();
		
		backgroundPrefEditor.putString("backgroundImage", "green");
		backgroundPrefEditor.commit();
		
		Drawable currentBackgroundDrawable = getResources().getDrawable(R.drawable.green);
		LinearLayout newBackground = (LinearLayout) findViewById(R.id.changebackgroundID);
		newBackground.setBackgroundDrawable(currentBackgroundDrawable);
	}
	
	public void backgroundDefault(View view) {
		SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		SharedPreferences.Editor backgroundPrefEditor = backgroundPref.edit();
		
		backgroundPrefEditor.putString("backgroundImage", "default");
		backgroundPrefEditor.commit();
		
		Drawable currentBackgroundDrawable = getResources().getDrawable(R.drawable.bulletbgfaded);
		LinearLayout newBackground = (LinearLayout) findViewById(R.id.changebackgroundID);
		newBackground.setBackgroundDrawable(currentBackgroundDrawable);
	}
	
	/**
	 * Returning true makes the inflated menu show.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		  MenuInflater inflater = getMenuInflater();
		  inflater.inflate(R.menu.menu, menu);
		  return true;
		} // end onCreateOptionsMenu
	
	/**
	 * Every handled item starts a new activity on top of this one; this screen stays open
	 * underneath.
	 */
	public boolean onOptionsItemSelected(MenuItem menuItem) { 
		
		switch (menuItem.getItemId()) {
		
	    case R.id.locked:
	       Intent goToGunSafeSetupIntent = new Intent(ChangeBackground.this, GunSafeSetup.class);
		   startActivity(goToGunSafeSetupIntent);
		   break;
	   
		case R.id.aboutgl:
			Intent gotoAboutGunLogIntent = new Intent(ChangeBackground.this, AboutGunLogActivity.class);
			startActivity(gotoAboutGunLogIntent);
			break;
	    	
		case R.id.rate:
			Intent ratingintent = new Intent(Intent.ACTION_VIEW);
			// The market: scheme is handled by an installed store app; if none is present,
			// startActivity throws ActivityNotFoundException, which the catch turns into a toast.
			ratingintent.setData(Uri.parse("market://details?id=com.welvifen.gunlog"));
			try {
				startActivity(ratingintent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), "No app store was found on this device.", Toast.LENGTH_SHORT).show();
			}
			break;
		
		case R.id.background:
			// Starts a second instance of this same screen on top of the current one.
			Intent gotoChangeBackgroundIntent = new Intent(ChangeBackground.this, ChangeBackground.class);
			startActivity(gotoChangeBackgroundIntent);
			break;
		
		case R.id.backuprestore:
			Intent goToBackupRestoreIntent = new Intent(ChangeBackground.this, BackupRestore.class);
			startActivity(goToBackupRestoreIntent);
			break;
		} // end switch
		// Returns true for every item, including ids no case matches, so the selection always
		// counts as handled.
		return true;  
	}
}
