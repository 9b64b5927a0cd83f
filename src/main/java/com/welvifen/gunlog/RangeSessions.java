/*
 * Shows the range-session text saved for the currently selected gun over a user-chosen background,
 * and links to other screens through buttons and the options menu. onCreate and onResume run the
 * same refresh: pick a background drawable from the "backgroundImage" preference, read the gun id
 * from "viewGunPref", open the database helper, query its sessions, close the helper, then copy
 * the "rangesessions" column into the TextView and close the cursor. The helper must be opened
 * before getSessions is called.
 */
package com.welvifen.gunlog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class RangeSessions extends Activity{
	String rangeSessionsPreference;
	/**
	 * Gun id as a string from the "addGunPreferences" file, defaulting to "1" when unset; it is
	 * parsed with Long.valueOf, so a non-numeric value throws NumberFormatException.
	 */
	String viewGunPreference;
	TextView rangeSessionsData;
	/**
	 * Cursor returned by getSessions; it is only held from the query until it is closed within the
	 * same refresh.
	 */
	private Cursor mC;
	/**
	 * Created once in onCreate; each refresh replaces it with whatever open() returns, so later
	 * calls use that returned instance.
	 */
	private DBAdapterGT mDBHelper;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Locks the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		
		// Applies the fade-in and fade-out animations to the transition into this screen.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout); 
		
		setContentView(R.layout.rangesessions);
		mDBHelper = new DBAdapterGT(this);
		SharedPreferences addSessionPref = getSharedPreferences("addSessionPreferences", MODE_PRIVATE);
		SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		SharedPreferences viewGunPref = getSharedPreferences("addGunPreferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = addSessionPref.edit();
		// Falls back to "default" when the key is missing; a stored value other than the four
		// names below leaves the background set by the layout unchanged.
		String bkgndImg = backgroundPref.getString("backgroundImage", "default"); 
		if("red".equals(bkgndImg)){
	    	Drawable bkgrnd_drawable = getResources().getDrawable(R.drawable.red);
	    	LinearLayout rangesessionsID = (LinearLayout) findViewById(R.id.rangesessionsID);
	    	rangesessionsID.setBackgroundDrawable(bkgrnd_drawable);
		}else if("blue".equals(bkgndImg)){
			Drawable bkgrnd_drawable = getResources().getDrawable(R.drawable.blue);
			LinearLayout rangesessionsID = (LinearLayout) findViewById(R.id.rangesessionsID);
	    	rangesessionsID.setBackgroundDrawable(bkgrnd_drawable);
		}else if("green".equals(bkgndImg)){
			Drawable bkgrnd_drawable = getResources().getDrawable(R.drawable.green);
			LinearLayout rangesessionsID = (LinearLayout) findViewById(R.id.rangesessionsID);
	    	rangesessionsID.setBackgroundDrawable(bkgrnd_drawable);
		}else if("default".equals(bkgndImg)){
			Drawable bkgrnd_drawable = getResources().getDrawable(R.drawable.bulletbgfaded);
			LinearLayout rangesessionsID = (LinearLayout) findViewById(R.id.rangesessionsID);
	    	rangesessionsID.setBackgroundDrawable(bkgrnd_drawable);
		}
		rangeSessionsData = (TextView)findViewById(R.id.textView4);
		viewGunPreference = viewGunPref.getString("viewGunPref", "1");
		mDBHelper = mDBHelper.open();
		// For example, a stored "3" becomes 3L here and selects that gun's sessions.
		mC = mDBHelper.getSessions(Long.valueOf(viewGunPreference));
		mDBHelper.close();
		// Reads the column by name, so the query result must contain a "rangesessions" column.
		rangeSessionsData.setText(mC.getString(mC.getColumnIndex("rangesessions")));
		rangeSessionsData.setGravity(Gravity.CENTER);
		mC.close();
	}
	public void addRangeSession(View v){
		Intent goToAddRangeSessionIntent = new Intent(this, AddRangeSession.class);
		startActivity(goToAddRangeSessionIntent);
	}
	public void editRangeSession(View v){
		Intent goToEditRangeSessionIntent = new Intent(this, EditRangeSession.class);
		startActivity(goToEditRangeSessionIntent);
	}
	/**
	 * Repeats the whole onCreate refresh, so a new background or session text saved on another
	 * screen shows when the user returns. Because onResume also follows onCreate, a fresh start
	 * runs the query twice.
	 */
	public void onResume(){
		super.onResume();
		SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		SharedPreferences addSessionPref = getSharedPreferences("addSessionPreferences", MODE_PRIVATE);
		SharedPreferences viewGunPref = getSharedPreferences("addGunPreferences", MODE_PRIVATE);
		String bkgndImg = backgroundPref.getString("backgroundImage", "default"); 
		if("red".equals(bkgndImg)){
	    	Drawable bkgrnd_drawable = getResources().getDrawable(R.drawable.red);
	    	LinearLayout rangesessionsID = (LinearLayout) findViewById(R.id.rangesessionsID);
	    	rangesessionsID.setBackgroundDrawable(bkgrnd_drawable);
		}else if("blue".equals(bkgndImg)){
			Drawable bkgrnd_drawable = getResources().getDrawable(R.drawable.blue);
			LinearLayout rangesessionsID = (LinearLayout) findViewById(R.id.rangesessionsID);
	    	rangesessionsID.setBackgroundDrawable(bkgrnd_drawable);
		}else if("green".equals(bkgndImg)){
			Drawable bkgrnd_drawable = getResources().getDrawable(R.drawable.green);
			LinearLayout rangesessionsID = (LinearLayout) findViewById(R.id.rangesessionsID);
	    	rangesessionsID.setBackgroundDrawable(bkgrnd_drawable);
		}else if("default".equals(bkgndImg)){
			Drawable bkgrnd_drawable = getResources().getDrawable(R.drawable.bulletbgfaded);
			LinearLayout rangesessionsID = (LinearLayout) findViewById(R.id.rangesessionsID);
	    	rangesessionsID.setBackgroundDrawable(bkgrnd_drawable);
		}
		rangeSessionsData = (TextView)findViewById(R.id.textView4);
		// Re-reads the id on every resume, so a gun chosen elsewhere takes effect here.
		viewGunPreference = viewGunPref.getString("viewGunPref", "1");
		mDBHelper = mDBHelper.open();
		mC = mDBHelper.getSessions(Long.valueOf(viewGunPreference));
		mDBHelper.close();
		rangeSessionsData.setText(mC.getString(mC.getColumnIndex("rangesessions")));
		rangeSessionsData.setGravity(Gravity.CENTER);
		mC.close();
	}
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) { 
		MenuInflater inflater = getMenuInflater(); 
		inflater.inflate(R.menu.menu, menu); 
		return true; 
	} 
	/**
	 * Handles the options menu: about, change background, gun safe setup,
	 * rating the app and backup/restore.
	 */
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) { 
		// Each case opens its own screen; an id that matches no case does nothing.
		switch (item.getItemId()) { 
		case R.id.locked: 
			Intent goToGunSafeSetupIntent = new Intent(this, GunSafeSetup.class);
			startActivity(goToGunSafeSetupIntent);
			break; 
		case R.id.aboutgl:
			Intent gotoAboutGunLogIntent = new Intent(this, AboutGunLogActivity.class);
			startActivity(gotoAboutGunLogIntent);
			break;
		case R.id.background:
			Intent gotoChangeBackgroundIntent = new Intent(this, ChangeBackground.class);
			startActivity(gotoChangeBackgroundIntent);
			break;
		case R.id.rate:
			// Asks the device's app store to show this app's listing through a market URI.
			Intent ratingintent = new Intent(Intent.ACTION_VIEW);
			ratingintent.setData(Uri.parse("market://details?id=com.welvifen.gunlog"));
			try {
				startActivity(ratingintent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), "No app store was found on this device.", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.backuprestore:
			Intent goToBackupRestoreIntent = new Intent(this, BackupRestore.class);
			startActivity(goToBackupRestoreIntent);
			break;
		} 
		// Returns true for every item, including ids with no case, so the selection is treated as
		// handled here.
		return true; 
	}
	
}
