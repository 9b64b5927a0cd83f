/*
 * Lets the user edit the cleaning-session text stored for the gun selected in addGunPreferences,
 * then writes it back to the database. onCreate loads the row's cleaningsessions column into the
 * text box. updateCleaningSession is the save handler: it re-reads the same row so the
 * rangesessions column is passed through unchanged, saves, shows a toast and closes the screen.
 * onCreate and onResume both apply the background chosen in backgroundPreferences, and the options
 * menu opens the app's other screens.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class EditCleaningSession extends Activity {

	private DBAdapterGT mDBHelper;
	/**
	 * Row id of the selected gun, held as text. It is read from viewGunPref with "1" as the
	 * default when nothing was stored, and is parsed with Long.valueOf before each query, so
	 * non-numeric text throws NumberFormatException.
	 */
	String viewGunPreference;
	String cleaningSessionInfo;
	String newCleaningSessionData;
	/**
	 * The single box, found by id editText1. It both shows the loaded text and supplies the text
	 * that is saved.
	 */
	EditText  cleaningSessionText;
	
	/**
	 * Cursor from getSessions. Each method opens and closes its own, and none is kept between
	 * calls.
	 */
	private Cursor mC;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.editcleaningsession);
       
        mDBHelper = new DBAdapterGT(this);
  
        cleaningSessionText = (EditText) findViewById (R.id.editText1);

        // The gun id is read through viewGunPref from addGunPreferences.
        SharedPreferences addSessionPref = getSharedPreferences("addSessionPreferences", Context.MODE_PRIVATE);
        SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", Context.MODE_PRIVATE);
        SharedPreferences viewGunPref = getSharedPreferences("addGunPreferences", Context.MODE_PRIVATE);
        addSessionPref.edit();
        
        // apply the chosen background image
        String backgroundPreference = backgroundPref.getString("backgroundImage", "default");
        // Only the four values red, blue, green and default change the background; any other
        // stored string leaves the layout's own background in place. A missing key reads as
        // "default", which picks bulletbgfaded.
        if (backgroundPreference.equals("red")){
       	 Drawable image = getResources().getDrawable(R.drawable.red);
       	 LinearLayout s = (LinearLayout) findViewById(R.id.editcleaningsessionID);
       	 s.setBackgroundDrawable(image);
        }else if (backgroundPreference.equals("blue")){
       	 Drawable image = getResources().getDrawable(R.drawable.blue);
       	 LinearLayout s = (LinearLayout) findViewById(R.id.editcleaningsessionID);
       	 s.setBackgroundDrawable(image);
        }else if (backgroundPreference.equals("green")){
       	 Drawable image = getResources().getDrawable(R.drawable.green);
       	 LinearLayout s = (LinearLayout) findViewById(R.id.editcleaningsessionID);
       	 s.setBackgroundDrawable(image);
        }else if (backgroundPreference.equals("default")){
       	 Drawable image = getResources().getDrawable(R.drawable.bulletbgfaded);
       	 LinearLayout s = (LinearLayout) findViewById(R.id.editcleaningsessionID);
       	 s.setBackgroundDrawable(image);
        }
   
        viewGunPreference = viewGunPref.getString("viewGunPref", "1");
        
        
        mDBHelper = mDBHelper.open();
        // The returned cursor must expose a cleaningsessions column. Its value is copied into the
        // box before the helper and cursor are closed.
        mC = mDBHelper.getSessions(Long.valueOf(viewGunPreference));
        cleaningSessionText.setText(mC.getString(mC.getColumnIndex("cleaningsessions")));
        mDBHelper.close();
    	mC.close();   

      
    }
    
    public void updateCleaningSession(View v){
    	
    	// The text is captured before any database work, so the saved value is exactly what the
    	// box holds when the save is tapped.
    	newCleaningSessionData = cleaningSessionText.getText().toString();
    	 
        SharedPreferences addSessionPref = getSharedPreferences("addSessionPreferences", Context.MODE_PRIVATE);
        SharedPreferences viewGunPref = getSharedPreferences("addGunPreferences", Context.MODE_PRIVATE);
        addSessionPref.edit();
        // The gun id is read again here rather than taken from onCreate, so the save follows
        // whatever viewGunPref holds at the moment of saving.
        viewGunPreference = viewGunPref.getString("viewGunPref", "1");
        
        // Replace the stored sessions for the selected gun, keeping its range sessions
    	mDBHelper = mDBHelper.open();
        // The current row is fetched only to supply the unedited rangesessions value.
        // updateSessions takes the gun id, then the range text, then the cleaning text, as the
        // matching call in EditRangeSession also shows.
        mC = mDBHelper.getSessions(Long.valueOf(viewGunPreference));
    	mDBHelper.updateSessions(Long.valueOf(viewGunPreference), mC.getString(mC.getColumnIndex("rangesessions")), newCleaningSessionData);
    	mDBHelper.close();
    	mC.close();
    	
       // The toast uses the application context, so it stays on screen after finish closes this
       // activity.
       Toast cleaningSessionToast = Toast.makeText(getApplicationContext(), "Cleaning sessions updated successfully", Toast.LENGTH_SHORT);
	   cleaningSessionToast.show(); //Put up the Toast
	      
	   finish();
    }


/**
 * Runs after onCreate and again on every return to this screen. A background picked in
 * ChangeBackground from the options menu therefore appears when the user comes back. The text box
 * is not reloaded here, so typed text survives the trip.
 */
public void onResume() {
    super.onResume();
  
    SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", Context.MODE_PRIVATE);
	String backgroundPreference = backgroundPref.getString("backgroundImage", "default");
	if (backgroundPreference.equals("red")){
   	 Drawable image = getResources().getDrawable(R.drawable.red);
   	 LinearLayout s = (LinearLayout) findViewById(R.id.editcleaningsessionID);
   	 s.setBackgroundDrawable(image);
    }else if (backgroundPreference.equals("blue")){
   	 Drawable image = getResources().getDrawable(R.drawable.blue);
   	 LinearLayout s = (LinearLayout) findViewById(R.id.editcleaningsessionID);
   	 s.setBackgroundDrawable(image);
    }else if (backgroundPreference.equals("green")){
   	 Drawable image = getResources().getDrawable(R.drawable.green);
   	 LinearLayout s = (LinearLayout) findViewById(R.id.editcleaningsessionID);
   	 s.setBackgroundDrawable(image);
    }else if (backgroundPreference.equals("default")){
   	 Drawable image = getResources().getDrawable(R.drawable.bulletbgfaded);
   	 LinearLayout s = (LinearLayout) findViewById(R.id.editcleaningsessionID);
   	 s.setBackgroundDrawable(image);
    }
	
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	MenuInflater inflater = getMenuInflater();
	inflater.inflate(R.menu.menu, menu);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
	switch (item.getItemId()) {
	case R.id.background:
		Intent gotoChangeBackgroundIntent = new Intent(this, ChangeBackground.class);
		startActivity(gotoChangeBackgroundIntent);
		break;
	case R.id.aboutgl: 
		Intent gotoAboutGunLogIntent = new Intent(this, AboutGunLogActivity.class);
		startActivity(gotoAboutGunLogIntent);
	break;
	case R.id.locked:
		Intent goToGunSafeSetupIntent = new Intent(this, GunSafeSetup.class);
		startActivity(goToGunSafeSetupIntent);
	break;
	case R.id.rate:
		Intent ratingintent = new Intent(Intent.ACTION_VIEW);
		ratingintent.setData(Uri.parse("market://details?id=com.welvifen.gunlog"));
		// If no installed app can open the store link, startActivity throws
		// ActivityNotFoundException and a short toast is shown in place of a crash.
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
	return true;
	}
}
