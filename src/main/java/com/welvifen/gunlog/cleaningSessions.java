/*
 * Shows the cleaning-session text stored for one gun, and opens the screens that add or edit
 * sessions or that the options menu lists. The gun id comes from the "viewGunPref" entry in the
 * "addGunPreferences" store, and the backdrop comes from "backgroundPreferences". onCreate and
 * onResume repeat the same background choice and database read, so the screen is redrawn with
 * current values on return from any screen it starts. The database helper is built once in
 * onCreate and reopened for each read, while each cursor lasts for one read only.
 */
package com.welvifen.gunlog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class cleaningSessions extends Activity {
	/**
	 * Holds the sessions text; found once in onCreate and rewritten on every onResume.
	 */
	TextView cleaningSessionsData;
	/**
	 * The gun id kept as text; Long.valueOf parses it before each query.
	 */
	String viewGunPreference;
	String cleaningSessionsPreference;
	/**
	 * Built in onCreate; onResume can use it because the lifecycle always runs onCreate first.
	 */
	private DBAdapterGT mDBHelper;
	/**
	 * Cursor from the latest getSessions call, closed as soon as its text has been copied into the
	 * view.
	 */
	private Cursor mC;
		
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	    setContentView(R.layout.cleaningsessions);
	    mDBHelper = new DBAdapterGT(this);
	    cleaningSessionsData = (TextView) findViewById(R.id.textView4);
	    final SharedPreferences addSessionPref = this.getSharedPreferences("addSessionPreferences", Context.MODE_PRIVATE);
	    final SharedPreferences viewGunPref = this.getSharedPreferences("addGunPreferences", Context.MODE_PRIVATE);
	    final SharedPreferences.Editor editor = addSessionPref.edit();
	    // When no value has been saved, "default" is returned and picks the faded bullet image.
	    String backgroundImage = this.getSharedPreferences("backgroundPreferences", Context.MODE_PRIVATE).getString("backgroundImage", "default");
	    if("red".equals(backgroundImage)){
			final Drawable myBackground = this.getResources().getDrawable(R.drawable.red);
			final LinearLayout background = (LinearLayout)findViewById(R.id.cleaningsessionsID);
			background.setBackgroundDrawable(myBackground);
			}else if("blue".equals(backgroundImage)){
				final Drawable myBackground = this.getResources().getDrawable(R.drawable.blue);
				final LinearLayout background = (LinearLayout)findViewById(R.id.cleaningsessionsID);
				background.setBackgroundDrawable(myBackground);
				}else if("green".equals(backgroundImage)){
					final Drawable myBackground = this.getResources().getDrawable(R.drawable.green);
					final LinearLayout background = (LinearLayout)findViewById(R.id.cleaningsessionsID);
					background.setBackgroundDrawable(myBackground);
					}else if("default".equals(backgroundImage)){
						final Drawable myBackground = this.getResources().getDrawable(R.drawable.bulletbgfaded);
						final LinearLayout background = (LinearLayout)findViewById(R.id.cleaningsessionsID);
						background.setBackgroundDrawable(myBackground);
						}
	    
		// With no gun chosen yet, the default "1" reads sessions for id 1. A stored value that is
		// not a whole number makes Long.valueOf throw NumberFormatException, so the activity
		// cannot start.
		viewGunPreference = viewGunPref.getString("viewGunPref", "1");
		// open() returns the helper, which is stored back in the field. The query runs between
		// open and close, and its result is kept in mC for the next lines.
		mDBHelper = mDBHelper.open();
		mC = mDBHelper.getSessions(Long.valueOf(viewGunPreference));		
		mDBHelper.close();
		// The column is looked up by the name "cleaningsessions", so a renamed column would make
		// getColumnIndex return -1 and the read fail.
		cleaningSessionsData.setText(mC.getString(mC.getColumnIndex("cleaningsessions")));
		cleaningSessionsData.setGravity(Gravity.CENTER);
		mC.close();
	}
	
	//Add Cleaning Session button
	public void addCleaningSession(View view){
		// The new screen goes on top of this one. When the user comes back, onResume reloads the
		// text, so a newly added session shows at once.
		Intent goToAddCleaningSessionIntent = new Intent(cleaningSessions.this, AddCleaningSession.class);
		startActivity(goToAddCleaningSessionIntent);
	}
	
	//Edit Cleaning Session button
	public void editCleaningSession(View view){
		// As with adding, returning from the edit screen triggers onResume, which shows the edited
		// text.
		Intent goToEditCleaningSessionIntent = new Intent(cleaningSessions.this, EditCleaningSession.class);
		startActivity(goToEditCleaningSessionIntent);
	}
	
	public void onResume(){
	    super.onResume();
	    final SharedPreferences addSessionPref = this.getSharedPreferences("addSessionPreferences", Context.MODE_PRIVATE);
	    final SharedPreferences backgroundPref = this.getSharedPreferences("backgroundPreferences", Context.MODE_PRIVATE);
	    final SharedPreferences viewGunPref = this.getSharedPreferences("addGunPreferences", Context.MODE_PRIVATE);
	    final SharedPreferences.Editor editor = addSessionPref.edit();	    
	    // Any backgroundImage value other than the four names leaves the layout's own background.
	    String backgroundImage = backgroundPref.getString("backgroundImage", "default");
	    if("red".equals(backgroundImage)){
			final Drawable myBackground = this.getResources().getDrawable(R.drawable.red);
			final LinearLayout background = (LinearLayout)findViewById(R.id.cleaningsessionsID);
			background.setBackgroundDrawable(myBackground);
			}else if("blue".equals(backgroundImage)){
				final Drawable myBackground = this.getResources().getDrawable(R.drawable.blue);
				final LinearLayout background = (LinearLayout)findViewById(R.id.cleaningsessionsID);
				background.setBackgroundDrawable(myBackground);
				}else if("green".equals(backgroundImage)){
					final Drawable myBackground = this.getResources().getDrawable(R.drawable.green);
					final LinearLayout background = (LinearLayout)findViewById(R.id.cleaningsessionsID);
					background.setBackgroundDrawable(myBackground);
					}else if("default".equals(backgroundImage)){
						final Drawable myBackground = this.getResources().getDrawable(R.drawable.bulletbgfaded);
						final LinearLayout background = (LinearLayout)findViewById(R.id.cleaningsessionsID);
						background.setBackgroundDrawable(myBackground);
						}
	    
		// Same read as in onCreate, repeated here so that a different gun selection or changed
		// sessions from other screens appear on return.
		viewGunPreference = viewGunPref.getString("viewGunPref", "1");
		mDBHelper = mDBHelper.open();
		mC = mDBHelper.getSessions(Long.valueOf(viewGunPreference));		
		mDBHelper.close();
		cleaningSessionsData.setText(mC.getString(mC.getColumnIndex("cleaningsessions")));
		cleaningSessionsData.setGravity(Gravity.CENTER);
		mC.close();
	}
	
	
	
	/**
	 * Inflates the menu resource that the other screens use; returning true lets the menu be
	 * shown.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Each listed id starts its own screen and then breaks out of the switch.
		switch (item.getItemId()){
		case R.id.aboutgl:
			Intent gotoAboutGunLogIntent = new Intent (cleaningSessions.this, AboutGunLogActivity.class);
			startActivity(gotoAboutGunLogIntent);
			break;
		case R.id.locked:
			Intent goToGunSafeSetupIntent = new Intent (cleaningSessions.this, GunSafeSetup.class);
			startActivity(goToGunSafeSetupIntent);
			break;
		case R.id.background:
			Intent gotoChangeBackgroundIntent = new Intent (cleaningSessions.this, ChangeBackground.class);
			startActivity(gotoChangeBackgroundIntent);
			break;
		case R.id.backuprestore:
			Intent goToBackupRestoreIntent = new Intent (cleaningSessions.this, BackupRestore.class);
			startActivity(goToBackupRestoreIntent);
			break;
		case R.id.rate:
			// The market: link needs an installed app that handles it. Otherwise startActivity
			// throws ActivityNotFoundException, and a toast says that no store was found.
			Intent ratingintent = new Intent(Intent.ACTION_VIEW);
			ratingintent.setData(Uri.parse("market://details?id=com.welvifen.gunlog"));
			try {
				startActivity(ratingintent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), "No app store was found on this device.", Toast.LENGTH_SHORT).show();
			}
			break;
	}
	// Returns true for every item, including ids the switch does not list, so the item always
	// counts as handled here.
	return true;
}

}
