/*
 * Appends a dated cleaning note to the log of the gun currently being viewed. onCreate formats
 * today's date once, applies the saved background theme and shows a tip dialog until the user opts
 * out of it. saveCleaningSession reads the gun id from the addGunPreferences store and loads that
 * gun's session row. It then adds a block made of the date, a "General Notes:" heading, the typed
 * text and a dashed separator, and writes the row back with the range sessions text unchanged.
 * onResume applies the background again, so a theme picked on the background screen shows on
 * return.
 */
package com.welvifen.gunlog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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

import java.text.DateFormat;
import java.util.Date;

public class AddCleaningSession extends Activity {
	
	private DBAdapterGT mDBHelper;
	private Cursor mC;
	EditText generalNotesData;
	/**
	 * currentDate is set only in onCreate, so a save made after midnight still carries the date on
	 * which the screen was opened.
	 */
	String rangeSessionsPreference, generalNotesString, viewGunPreference, currentDate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	        
	    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
	    overridePendingTransition(R.anim.fadein, R.anim.fadeout); // animation
	        
	    setContentView(R.layout.addcleaningsession);
	    
	    mDBHelper = new DBAdapterGT(this);
		// Looked up once, after setContentView, and read again on each save.
		generalNotesData = (EditText) findViewById(R.id.editText3);
                    
	    // getDateInstance uses the default style and the device locale, so the stored date text
	    // varies with the locale.
	    DateFormat dateFormat = DateFormat.getDateInstance();
        Date date = new Date();
        currentDate = dateFormat.format(date);
	    
        // The help flag and the theme are kept in separate private stores. They are read
        // under different names here.
        SharedPreferences addSessionPref = getSharedPreferences("addSessionPreferences", MODE_PRIVATE);
		SharedPreferences addBackgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		// The negative button's listener captures this editor and writes through it later, when
		// that button is pressed.
		SharedPreferences.Editor addSessionPrefEditor = addSessionPref.edit();
		String currentBackground = addBackgroundPref.getString("backgroundImage", "default");
		// Uses the same theme mapping as onResume; any unknown value leaves the layout's own
		// background in place.
		if ("red".equals(currentBackground)) {
			Drawable theBackground = this.getResources().getDrawable(R.drawable.red);
			LinearLayout background = (LinearLayout) this.findViewById(R.id.addcleaningsessionID);
			background.setBackgroundDrawable(theBackground);
        } else if ("blue".equals(currentBackground)) {
			Drawable theBackground = this.getResources().getDrawable(R.drawable.blue);
			LinearLayout background = (LinearLayout) this.findViewById(R.id.addcleaningsessionID);
			background.setBackgroundDrawable(theBackground);
        } else if ("green".equals(currentBackground)) {
			Drawable theBackground = this.getResources().getDrawable(R.drawable.green);
			LinearLayout background = (LinearLayout) this.findViewById(R.id.addcleaningsessionID);
			background.setBackgroundDrawable(theBackground);
        } else if ("default".equals(currentBackground)) {
			Drawable theBackground = this.getResources().getDrawable(R.drawable.bulletbgfaded);
			LinearLayout background = (LinearLayout) this.findViewById(R.id.addcleaningsessionID);
			background.setBackgroundDrawable(theBackground);
        }
		
		// Defaults to true, so the tip shows on first launch and on every later one until the
		// negative button stores false.
		Boolean cleaningSessionHelp = addSessionPref.getBoolean("cleaningSessionHelpDialog", true);
		if (cleaningSessionHelp == true) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// setCancelable(false) stops the back key from closing the dialog, so the user must
			// press one of the two buttons.
			builder.setMessage("Tip:\n\nHere you can add cleaning sessions with detailed notes.\n\nThe date will auto save with each entry.\n\nEntries can be edited at a later time if needed.")
           .setCancelable(false)
           .setPositiveButton("OK", new DialogInterface.OnClickListener() {
               public void onClick(final DialogInterface dialog, final int id) {
            	   // Plain OK only closes the dialog; the flag stays true, so the tip returns next
            	   // time.
            	   dialog.cancel();
               }
           })
           .setNegativeButton("OK (Don't show this again)", new DialogInterface.OnClickListener() {
               public void onClick(final DialogInterface dialog, final int id) {
               	// commit writes the flag at once. The dialog still closes, because AlertDialog
               	// buttons dismiss it after their listener runs.
               	addSessionPrefEditor.putBoolean("cleaningSessionHelpDialog", false);
       			addSessionPrefEditor.commit();
               	}
           });
			final AlertDialog alert = builder.create();
			alert.show();
			
		}

	}
	
	/**
	 * Bound from the layout's save button. The gun id defaults to "1" when none is stored, and
	 * Long.valueOf throws on stored text that is not a number.
	 */
	public void saveCleaningSession(View view) {
	
		generalNotesString = generalNotesData.getText().toString();
		
		SharedPreferences addSessionPref = getSharedPreferences("addSessionPreferences", MODE_PRIVATE);
		SharedPreferences viewGunPref = getSharedPreferences("addGunPreferences", MODE_PRIVATE);
		addSessionPref.edit();
		viewGunPreference = viewGunPref.getString("viewGunPref", "1");
	
		mDBHelper = mDBHelper.open();
		mC = mDBHelper.getSessions(Long.valueOf(viewGunPreference));
		
		// Start a new log or append to the existing one
		if (mC.getString(mC.getColumnIndex("cleaningsessions")).trim().equals("empty")) {
			generalNotesString = currentDate
					+"\n"+"\nGeneral Notes:"
					+"\n"+generalNotesString
					+"\n--------------------------------"
					+"\n"
					+"\n";
		} else {
			generalNotesString = mC.getString(mC.getColumnIndex("cleaningsessions"))
					+ currentDate
					+"\n"+"\nGeneral Notes:"
					+"\n"+generalNotesString
					+"\n--------------------------------"
					+"\n"
					+"\n";
		}
		
		// The rangesessions column is written back as it was read, so only the cleaning log
		// changes. The cursor is still needed for that read, which is why it is closed last.
		mDBHelper.updateSessions(Long.valueOf(viewGunPreference), mC.getString(mC.getColumnIndex("rangesessions")), generalNotesString);
		mDBHelper.close();
		mC.close();
	
		Toast sessionAdded = Toast.makeText(getApplicationContext(), "Cleaning sessions saved", Toast.LENGTH_SHORT);
		sessionAdded.show();
	
	}
	
	/**
	 * Uses the same menu wiring as the app's other screens; every selection, known or not, is
	 * reported as handled.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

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
	
	@Override
	public void onResume() {
	    super.onResume(); 
	    
		SharedPreferences addBackgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		String currentBackground = addBackgroundPref.getString("backgroundImage", "default");
		if ("red".equals(currentBackground)) {
			Drawable theBackground = this.getResources().getDrawable(R.drawable.red);
			LinearLayout background = (LinearLayout) this.findViewById(R.id.addcleaningsessionID);
			background.setBackgroundDrawable(theBackground);
        } else if ("blue".equals(currentBackground)) {
			Drawable theBackground = this.getResources().getDrawable(R.drawable.blue);
			LinearLayout background = (LinearLayout) this.findViewById(R.id.addcleaningsessionID);
			background.setBackgroundDrawable(theBackground);
        } else if ("green".equals(currentBackground)) {
			Drawable theBackground = this.getResources().getDrawable(R.drawable.green);
			LinearLayout background = (LinearLayout) this.findViewById(R.id.addcleaningsessionID);
			background.setBackgroundDrawable(theBackground);
        } else if ("default".equals(currentBackground)) {
			Drawable theBackground = this.getResources().getDrawable(R.drawable.bulletbgfaded);
			LinearLayout background = (LinearLayout) this.findViewById(R.id.addcleaningsessionID);
			background.setBackgroundDrawable(theBackground);
        }
	
	}
	
}
