/*
 * Appends a dated free-text note to the range-session log of the gun selected elsewhere, whose id
 * is read from the "viewGunPref" preference. On save, it loads that gun's sessions row, either
 * replaces the "empty" placeholder or adds to the end of the existing log, and writes the text
 * back with the cleaning-session text unchanged. The date is captured once in onCreate in the
 * device's default date format. As on the add-gun screen, the chosen background is applied in
 * onCreate and onResume, and a tip dialog shows until the user turns it off.
 */
package com.welvifen.gunlog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class AddRangeSession extends Activity {
	
	/**
	 * Opened and closed within saveRangeSession for each save.
	 */
	private DBAdapterGT mDBHelper;
	private Cursor mC;
    String generalNotesString;
    /**
     * Set once in onCreate, so every entry saved during this visit carries the same date.
     */
    String currentDate;
    EditText generalNotesData;
    /**
     * Id of the gun whose log is edited, kept as text and parsed when used.
     */
    String viewGunPreference;
    String rangeSessionsPreference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		setContentView(R.layout.addrangesession);
		mDBHelper = new DBAdapterGT (this);
		
		//Edit text variables along with defaulting the date to the current date of your clock
        generalNotesData = (EditText) findViewById(R.id.editText3);
        // Uses the locale's default date style, so the stored text differs between device
        // languages.
        currentDate = DateFormat.getDateInstance().format(new Date());
        
        //Loads the help dialog setting and applies the chosen background
		SharedPreferences addSessionPref = getSharedPreferences("addSessionPreferences", Context.MODE_PRIVATE);
		SharedPreferences addBackgroundPref = getSharedPreferences("backgroundPreferences", Context.MODE_PRIVATE);
    	SharedPreferences.Editor addSessionPrefEditor = addSessionPref.edit();
    	// Falls back to "default" when unset; any other unknown value leaves the layout's own
    	// background.
    	String currentBackground = addBackgroundPref.getString("backgroundImage", "default");
    	if ("red".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.red);  
	    	LinearLayout linearlayout = (LinearLayout) findViewById(R.id.addrangesessionID);  
	    	linearlayout.setBackgroundDrawable(drawable);
    	} else if ("blue".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.blue);  
	    	LinearLayout linearlayout = (LinearLayout) findViewById(R.id.addrangesessionID);  
	    	linearlayout.setBackgroundDrawable(drawable);
    	} else if ("green".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.green);  
	    	LinearLayout linearlayout = (LinearLayout) findViewById(R.id.addrangesessionID);  
	    	linearlayout.setBackgroundDrawable(drawable);
    	} else if ("default".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.bulletbgfaded);  
	    	LinearLayout linearlayout = (LinearLayout) findViewById(R.id.addrangesessionID);  
	    	linearlayout.setBackgroundDrawable(drawable);
    	}
    	// Defaults to true until the user picks "Don't show this again".
    	Boolean rangeSessionHelp = addSessionPref.getBoolean("rangeSessionHelpDialog", true);
        if(rangeSessionHelp){
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so only one of the two buttons closes it.
			builder.setMessage("Tip:\n\nHere you can record any notes you want to add from a range session.\n\nThe date will auto save with each entry.\n\nEntries can be edited at a later time if needed.")
			       .setCancelable(false)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       })
			       .setNegativeButton("OK (Don't show this again)", new DialogInterface.OnClickListener() {
			       	   @Override
			       	   public void onClick(DialogInterface dialog, int id) {
			       		   // commit writes synchronously, so later visits skip the tip.
			       		   addSessionPrefEditor.putBoolean("rangeSessionHelpDialog", false);
			       		   addSessionPrefEditor.commit();  
			       	   }
			       	});
			AlertDialog alert = builder.create();
		    alert.show();
		}
	}
	
	/**
	 * Reads the notes box, loads the selected gun's row, builds the new log text, writes it back
	 * and confirms with a toast.
	 */
	public void saveRangeSession(View v){
		generalNotesString = generalNotesData.getText().toString();
    	SharedPreferences addSessionPref = getSharedPreferences("addSessionPreferences", Context.MODE_PRIVATE);
		SharedPreferences viewGunPref = getSharedPreferences("addGunPreferences", Context.MODE_PRIVATE);
    	addSessionPref.edit();
    	// "1" is used when no gun id was stored; Long.valueOf throws NumberFormatException for
    	// non-numeric text.
    	viewGunPreference = viewGunPref.getString("viewGunPref", "1");
    	mDBHelper = mDBHelper.open();
		mC = mDBHelper.getSessions(Long.valueOf(viewGunPreference));
		// Start a new log or append the entry to the existing range sessions
		if(mC.getString(mC.getColumnIndex("rangesessions")).trim().equals("empty")){
			generalNotesString = currentDate+
				"\n"+
				"\nGeneral Notes:"+
				"\n"+
				generalNotesString+
				"\n--------------------------------"+
				"\n"+
				"\n";
		} else {
			generalNotesString = mC.getString(mC.getColumnIndex("rangesessions"))+currentDate+
				"\n"+
				"\nGeneral Notes:"+
				"\n"+
				generalNotesString+
				"\n--------------------------------"+
				"\n"+
				"\n";
		}
		// The cleaning-sessions text is read from the cursor and passed back unchanged, so only
		// the range log changes; this is why the cursor is closed only after the update.
		mDBHelper.updateSessions(Long.valueOf(viewGunPreference), generalNotesString, mC.getString(mC.getColumnIndex("cleaningsessions")));
        mDBHelper.close();
        mC.close();
	    Toast sessionAdded = Toast.makeText(getApplicationContext(), "Range sessions saved", Toast.LENGTH_SHORT);
	    sessionAdded.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	/**
	 * Each entry opens its screen on top of this one; the default case returns true, so unmatched
	 * items count as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	    switch (item.getItemId()) {
	    case R.id.backuprestore:
			Intent goToBackupRestoreIntent = new Intent(this, BackupRestore.class);
			startActivity(goToBackupRestoreIntent);
	        return true;
	    case R.id.rate:
	    Intent ratingintent = new Intent(Intent.ACTION_VIEW);
	        // Without an app store to handle the market: URI, the ActivityNotFoundException is
	        // caught and a toast is shown.
	        ratingintent.setData(Uri.parse("market://details?id=com.welvifen.gunlog"));
	        try {
	        	startActivity(ratingintent);
	        } catch (ActivityNotFoundException e) {
	        	Toast.makeText(getApplicationContext(), "No app store was found on this device.", Toast.LENGTH_SHORT).show();
	        }
	        return true;
	    case R.id.locked:
    		Intent goToGunSafeSetupIntent = new Intent(this, GunSafeSetup.class);
    		startActivity(goToGunSafeSetupIntent);
    		return true;
	    case R.id.background:
	    	Intent gotoChangeBackgroundIntent = new Intent(this, ChangeBackground.class);
			startActivity(gotoChangeBackgroundIntent);
	        return true;
	    case R.id.aboutgl:
	    	Intent gotoAboutGunLogIntent = new Intent(this, AboutGunLogActivity.class);
			startActivity(gotoAboutGunLogIntent);
	        return true;
	    default:
	        return true;
	    }
	}
	
	@Override
	public void onResume(){
		// Re-applies the background whenever the screen returns to the front, so a value changed
		// on another screen shows on return; on first start this repeats onCreate's work.
		super.onResume();
		SharedPreferences addBackgroundPref = getSharedPreferences("backgroundPreferences", Context.MODE_PRIVATE);
		addBackgroundPref.edit();
		String currentBackground = addBackgroundPref.getString("backgroundImage", "default");
		if ("red".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.red);  
	    	LinearLayout linearlayout = (LinearLayout) findViewById(R.id.addrangesessionID);  
	    	linearlayout.setBackgroundDrawable(drawable);
    	} else if ("blue".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.blue);  
	    	LinearLayout linearlayout = (LinearLayout) findViewById(R.id.addrangesessionID);  
	    	linearlayout.setBackgroundDrawable(drawable);
    	} else if ("green".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.green);  
	    	LinearLayout linearlayout = (LinearLayout) findViewById(R.id.addrangesessionID);  
	    	linearlayout.setBackgroundDrawable(drawable);
    	} else if ("default".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.bulletbgfaded);  
	    	LinearLayout linearlayout = (LinearLayout) findViewById(R.id.addrangesessionID);  
	    	linearlayout.setBackgroundDrawable(drawable);
    	}
	}
}
