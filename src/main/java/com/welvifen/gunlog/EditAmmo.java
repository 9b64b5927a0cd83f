/*
 * Edits one stored ammo row. onCreate reads the row id from the "addAmmoPreferences" preference
 * "ammoEditNumber", loads that row's five ammo values through DBAdapterGT.getAmmo and puts them in
 * five text fields. saveAmmo, a view click handler, checks the fields, shows a toast for each
 * empty required one, and only when all are filled writes them back with updateAmmo and finishes
 * the activity. The adapter is opened and closed around each database use, and the options menu
 * starts other screens.
 */
package com.welvifen.gunlog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class EditAmmo extends Activity {
		/**
		 * Reset to true at the start of each save; any empty required field sets it to false, and
		 * the write happens only if it stays true.
		 */
		Boolean appReady = true;
		private Cursor mC;
		String ammoBrandString, ammoCaliberString, ammoRoundsString, totalRoundsString, ammoTypeString, ammoSubtypeString;
		int roundsInt, ammoEditNumber;
		private DBAdapterGT mDBHelper;
		EditText brandText, caliberText, roundsText, typeText, subtypeText;
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			setContentView(R.layout.editammo);
			
			//retrieve add ammo info from storage
			SharedPreferences addAmmoPref = getSharedPreferences("addAmmoPreferences", MODE_PRIVATE);
			addAmmoPref.edit();
			
			// Without a stored value, row 1 is the one edited.
			ammoEditNumber = addAmmoPref.getInt("ammoEditNumber", 1);

			
	        mDBHelper = new DBAdapterGT(this);
	        mDBHelper = mDBHelper.open();
			
			
			    		
			// The row must exist: with no row for this id the cursor is empty, and the getString
			// calls below throw.
			mC = mDBHelper.getAmmo(ammoEditNumber);
			mC.moveToFirst();
			mDBHelper.close();
			// Columns are found by name, so the order of getAmmo's projection does not affect
			// these reads.
			ammoBrandString = mC.getString(mC.getColumnIndex("ammobrand"));
			ammoCaliberString = mC.getString(mC.getColumnIndex("ammocaliber"));
			ammoRoundsString = mC.getString(mC.getColumnIndex("ammorounds"));
			ammoTypeString = mC.getString(mC.getColumnIndex("ammotype"));
			ammoSubtypeString = mC.getString(mC.getColumnIndex("ammosubtype"));
			mC.close();
			
			brandText = (EditText) findViewById(R.id.editText1);
			caliberText = (EditText) findViewById(R.id.editText2);
			roundsText = (EditText) findViewById(R.id.editText3);
			typeText = (EditText) findViewById(R.id.editText4);
			subtypeText = (EditText) findViewById(R.id.editText5);
			
			// Prefills the fields so that saving without edits writes the same values back.
			brandText.setText(ammoBrandString);
			caliberText.setText(ammoCaliberString);
			roundsText.setText(ammoRoundsString);
			typeText.setText(ammoTypeString);
			subtypeText.setText(ammoSubtypeString);
	    }
	    
	    public void saveAmmo(View view) {
	    	
	    	appReady = true;
			brandText = (EditText) findViewById(R.id.editText1);
			ammoBrandString = brandText.getText().toString();
			
			// Trimming makes a whitespace-only entry count as empty. The checks do not return
			// early, so the user gets one toast for each missing field.
			if (ammoBrandString.trim().equals("")) {
		    	Toast brandEmptyToast = Toast.makeText(getApplicationContext(), "You must enter a brand!", Toast.LENGTH_SHORT);
		    	brandEmptyToast.show();
		    	appReady = false;

			}
			
			caliberText = (EditText) findViewById(R.id.editText2);
			ammoCaliberString = caliberText.getText().toString();
			
			if (ammoCaliberString.trim().equals("")) {
		    	Toast caliberEmptyToast = Toast.makeText(getApplicationContext(), "You must enter a caliber/gauge!", Toast.LENGTH_SHORT);
		    	caliberEmptyToast.show();
		    	appReady = false;

			}
			
			roundsText = (EditText) findViewById(R.id.editText3);
			ammoRoundsString = roundsText.getText().toString();
			// Rounds are checked only for being empty and are stored as text, so this method
			// itself accepts any non-empty string.
			if ((roundsText.getText().toString()).trim().equals("")) {
		    	Toast roundsEmptyToast = Toast.makeText(getApplicationContext(), "You must enter the number of rounds!", Toast.LENGTH_SHORT);
		    	roundsEmptyToast.show();
		    	appReady = false;

			}
	    
			typeText = (EditText) findViewById(R.id.editText4);
			ammoTypeString = typeText.getText().toString();
			
			if (ammoTypeString.trim().equals("")) {
		    	Toast typeEmptyToast = Toast.makeText(getApplicationContext(), "You must enter the type of round!", Toast.LENGTH_SHORT);
		    	typeEmptyToast.show();
		    	appReady = false;

			}
	
			subtypeText = (EditText) findViewById(R.id.editText5);
			ammoSubtypeString = subtypeText.getText().toString();
			// Subtype is optional; an empty or blank value is saved as "none".
			if (ammoSubtypeString.trim().equals("")) {
				ammoSubtypeString = "none";
			}
			if (appReady == true) {
		    	
		        mDBHelper = mDBHelper.open();
		        // The boolean result of updateAmmo is not checked, so the success toast below is
		        // shown even when no row matched.
		        mDBHelper.updateAmmo(ammoEditNumber, ammoBrandString, ammoCaliberString, ammoRoundsString, ammoTypeString, ammoSubtypeString);
				mDBHelper.close();

		    	Toast ammoEditedToast = Toast.makeText(getApplicationContext(), "Ammo edited successfully!", Toast.LENGTH_SHORT);
		    	ammoEditedToast.show();
				finish();
			}
	    }
	    
	    
	  //options menu
	      @Override
	  	public boolean onCreateOptionsMenu(Menu menu) {
	  		// Uses the same menu resource that onOptionsItemSelected handles below.
	  		getMenuInflater().inflate(R.menu.menu, menu);
	  		return true;
	  	}
		
		  @Override
		    public boolean onOptionsItemSelected(MenuItem item) {
		    
		  switch (item.getItemId()) {
		    case R.id.aboutgl:
		        // User chose the "aboutgl" item, show the about screen
		  		Intent gotoAboutGunLogIntent = new Intent(this, AboutGunLogActivity.class);
				startActivity(gotoAboutGunLogIntent);
		        return true;
		    case R.id.background:
		        // User chose the "background" item, show the background chooser
		  		Intent gotoChangeBackgroundIntent = new Intent(this, ChangeBackground.class);
				startActivity(gotoChangeBackgroundIntent);
		        return true;
		    case R.id.locked:
		        // User chose the "locked" item, show the gun safe setup
		  		Intent goToGunSafeSetupIntent = new Intent(this, GunSafeSetup.class);
				startActivity(goToGunSafeSetupIntent);
		        return true;
		    case R.id.rate:
    	        Intent ratingintent = new Intent(Intent.ACTION_VIEW);
    	        // Opens the store listing. With no app to handle the market scheme, startActivity
    	        // throws ActivityNotFoundException, and a toast says that no store was found.
    	        ratingintent.setData(Uri.parse("market://details?id=com.welvifen.gunlog"));
    	        try {
    	        	startActivity(ratingintent);
    	        } catch (ActivityNotFoundException e) {
    	        	Toast.makeText(getApplicationContext(), "No app store was found on this device.", Toast.LENGTH_SHORT).show();
    	        }
		    	
		    	return true;
		    case R.id.backuprestore:
	  			Intent goToBackupRestoreIntent = new Intent(this, BackupRestore.class);
				startActivity(goToBackupRestoreIntent);
		  		return true;

		    // Unknown items still return true, so they are reported as handled and the event goes
		    // no further.
		    default:
		        // If we got here, the user's action was not recognized.
		        return true;
		    }
		    
		  }
	}
