/*
 * Collects one ammo entry from five text fields and stores it in the first free row of a fixed set
 * of twenty ammo slots, then moves to the ammo cache screen. saveAmmo runs every field check first
 * and writes only when all required fields are filled; an empty subtype is stored as "none". A
 * slot counts as free when its round count reads "0". Slots are probed in order from
 * ammoSlotNumber, which onCreate sets to 1, and the database adapter is opened and closed around
 * each read and write. The options menu works the same way as on the app's other screens.
 */
package com.welvifen.gunlog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

@TargetApi(9)
public class AddAmmo extends Activity {
	
	/**
	 * Database adapter. It is opened and closed around each query in saveAmmo rather than held
	 * open.
	 */
	private DBAdapterGT mDBHelper;
	private Cursor mC;
	EditText brandText, caliberText, roundsText, typeText, subtypeText;
	String brandString, caliberString, roundsString, typeString, subtypeString, tempRounds;
	/**
	 * appReady gates the write for a single click, and ammoSaved ends the slot search once a row
	 * has been written.
	 */
	Boolean appReady = true, ammoFull = true, ammoSaved = false;
	String[] ammoArray;
	ArrayList<String> brandColumnArray;
	/**
	 * Id of the next slot to probe. It is set to 1 only in onCreate, so its value carries across
	 * clicks on the same activity instance.
	 */
	long ammoSlotNumber;
	int counter;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	        
	    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
	    overridePendingTransition(R.anim.fadein, R.anim.fadeout); // animation
	        
	    setContentView(R.layout.addammo);
	    
	    brandColumnArray = new ArrayList<String>();
	    
		mDBHelper = new DBAdapterGT(this);
		
		ammoSlotNumber = 1;
		counter = 1;
	        
	}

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
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * All the checks run even after one fails, so one tap shows a toast for every missing required
	 * field.
	 */
	public void saveAmmo(View view) {
		appReady = true;
		
		// Check for brand
		brandText = (EditText) findViewById(R.id.editText1);
		brandString = brandText.getText().toString();
		// Because of trim(), a field holding only spaces counts as empty.
		if (brandString.trim().equals("")) {
			Toast brandEmptyToast = Toast.makeText(getApplicationContext(), "You must enter a brand!", Toast.LENGTH_SHORT);
			brandEmptyToast.show();
			appReady = false;
		}
		
		// Check fo caliber/gauge
		caliberText = (EditText) findViewById(R.id.editText2);
		caliberString = caliberText.getText().toString();
		if (caliberString.trim().equals("")) {
			Toast caliberEmptyToast = Toast.makeText(getApplicationContext(), "You must enter a caliber/gauge!", Toast.LENGTH_SHORT);
			caliberEmptyToast.show();
			appReady = false;
		}
		
		// Check for rounds
		roundsText = (EditText) findViewById(R.id.editText3);
		if (roundsText.getText().toString().trim().equals("")) {
			Toast roundsEmptyToast = Toast.makeText(getApplicationContext(), "You must enter the number of rounds!", Toast.LENGTH_SHORT);
			roundsEmptyToast.show();
			appReady = false;
		} else {
			roundsString = roundsText.getText().toString();
		}
		
		// Check for type
		typeText = (EditText) findViewById(R.id.editText4);
		typeString = typeText.getText().toString();
		if (typeString.trim().equals("")) {
			Toast typeEmptyToast = Toast.makeText(getApplicationContext(), "You must enter the type of round!", Toast.LENGTH_SHORT);
			typeEmptyToast.show();
			appReady = false;
		}
		
		// Check for subtype
		subtypeText = (EditText) findViewById(R.id.editText5);
		subtypeString = subtypeText.getText().toString();
		if (subtypeString.trim().equals("")) {
			// A blank subtype is stored as the literal "none" rather than as an empty string.
			subtypeString = "none";
		}
		
		if (appReady == true) {
			// Fill the first of the 20 slots whose round count is "0"
			while (ammoSaved == false && ammoSlotNumber <= 20) {
				
				// Each probe opens the adapter, queries one slot by id and closes it. moveToFirst
				// places the cursor on the first row before the ammorounds column is read.
				mDBHelper = mDBHelper.open();
				mC = mDBHelper.getAmmo(ammoSlotNumber);
				mDBHelper.close();
				mC.moveToFirst();
				
				tempRounds = mC.getString(mC.getColumnIndex("ammorounds"));
				mC.close();
				
				// Example: if slots 1 and 2 hold "50" and "0", the first pass reads "50" and moves
				// on, and the second pass finds "0" and overwrites slot 2 with the new entry.
				if (tempRounds.trim().equals("0")) {
				
					mDBHelper = mDBHelper.open();
				
					mDBHelper.updateAmmo(ammoSlotNumber, brandString, caliberString, roundsString, typeString, subtypeString);
					mDBHelper.close();
				
					Toast ammoAdded = Toast.makeText(getApplicationContext(), "Ammo added successfully", Toast.LENGTH_SHORT);
					ammoAdded.show();
				
					// Setting ammoSaved stops the while loop after this pass. finish() removes
					// this form, so pressing back on the cache screen does not return to it.
					ammoSaved = true;
					Intent goToAmmoCacheIntent = new Intent(this,AmmoCache.class);
					startActivity(goToAmmoCacheIntent);
					
					finish();
				
				}
				
				counter++;
				// The increments also run after a successful write, but the loop condition then
				// ends the search.
				ammoSlotNumber++;
				
			}
			// Reached when every slot up to 20 held a round count other than "0".
			if (ammoSaved == false) {
				Toast.makeText(getApplicationContext(), "No more ammo slots available.\n\nPlease delete a slot.", Toast.LENGTH_LONG).show();
			}
			
		}
	}
	
}
