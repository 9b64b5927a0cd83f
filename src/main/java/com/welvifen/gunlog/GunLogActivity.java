package com.welvifen.gunlog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

/**
 * Main screen. Whenever it is created or resumed it reads the lock status from password row 1 and
 * opens the Locked screen if that status is "locked".
 */
public class GunLogActivity extends Activity {
	int counter;
	Boolean gunSlotOpen;
	String isLockActive;
	String brandString;
	String passwordKey;
    private DBAdapterGT mDBHelper;
    private Cursor mC;

	
	String[] gunSlotPref;
	String[] totalShots;
	String[] totalFailures;
	String[] totalCleanings;
	String[] totalDryFire;
	String[] makeModelTextPrefKey;
	String[] colorTextPrefKey;
	String[] gunPicPref;
	String[] dateTextPrefKey;
	String[] serialNumberTextPrefKey;
	String[] specialNotesTextPrefKey;
	String[] rangeSessionsPref;
	String[] cleaningSessionsPref;
	
	
	String[] ammoBrandPref;
	String[] ammoCaliberPref;
	int[] ammoRoundsPref;
	String[] ammoTypePref;
	String[] ammoSubTypePref;
	Boolean[] ammoSlot;

	String[] ammoSlotUsed;
	String[] ammoRoundsString;
	
	Boolean[] oldNewCheckboxPrefKey;
	String[] oldNew;
	
	String[] password;
	String[] passwordstatus;
	
	int i;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // portrait
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.main); 
                
        final SharedPreferences addGunPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        addGunPref.edit();
		
        // The "done" flag lives in its own preferences file, apart from the default preferences
        // that hold the old data being converted.
        final SharedPreferences finalSQLUpdate = getSharedPreferences("finalSQLUpdate", MODE_PRIVATE);
		final SharedPreferences.Editor finalSQLUpdateEditor = finalSQLUpdate.edit();
		
        //used to do the initial conversion to SQL
        mDBHelper = new DBAdapterGT(this);
		
		// The flag is written only after upgradeToSQL returns. If the app stops partway through,
		// the whole conversion runs again on the next launch, and addEntry is called again for
		// every slot.
		if (finalSQLUpdate.getBoolean("finalSQLUpdate", false) == false) {
	        upgradeToSQL();
	        
	        //this will prevent the conversion from running a second time
	    	finalSQLUpdateEditor.putBoolean("finalSQLUpdate", true);
	    	finalSQLUpdateEditor.commit();
	    	
	    	Toast updateDoneToast = Toast.makeText(getApplicationContext(),"Database update completed successfully!",Toast.LENGTH_SHORT);
			updateDoneToast.show();
		}
	
		// Open the database only after the conversion, because upgradeToSQL opens and closes the
		// helper once per slot and leaves it closed.
		mDBHelper = mDBHelper.open();
				
		// Row 1 is the only password row that this class reads or writes.
		mC = mDBHelper.getPassword(1);
				
		mDBHelper.close(); 

		//check the lock status
		isLockActive = (mC.getString(mC.getColumnIndex("passwordstatus")));
		mC.close(); 
		
		//bring up the locked screen if the lock is active
	    if (isLockActive.trim().equals("locked")) {
	    	Intent goToLockedIntent = new Intent(this, Locked.class);
	    	startActivity(goToLockedIntent);
	    }
		
	    }
	
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Converts slots 1 to 100 from the default preferences into the database, with one addEntry
	 * call per slot whether or not the slot was ever used. Missing keys fall back to "empty", "0"
	 * or "1". All four preference objects refer to the same default file.
	 */
	public void upgradeToSQL(){
		//do one-time conversion to SQL database
    	final SharedPreferences addGunPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    	final SharedPreferences addAmmoPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    	final SharedPreferences addSessionPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    	final SharedPreferences gunSafePref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		// The arrays are sized 101 so they can be indexed directly by slot number 1 to 100. Index
		// 0 is never filled.
		gunSlotPref = new String[101];
		totalShots = new String[101];
		totalFailures = new String[101];
		totalCleanings = new String[101];
		totalDryFire = new String[101];
		makeModelTextPrefKey = new String[101];
		colorTextPrefKey = new String[101];
		dateTextPrefKey = new String[101];
		serialNumberTextPrefKey = new String[101];
		specialNotesTextPrefKey = new String[101];
		gunPicPref = new String[101];
		rangeSessionsPref = new String[101];
		cleaningSessionsPref = new String[101];
		
		oldNewCheckboxPrefKey = new Boolean[101];
		oldNew = new String[101];
		
		password = new String[101];
		passwordstatus = new String[101];
		
		ammoBrandPref = new String[101];
		ammoCaliberPref = new String[101];
		ammoRoundsPref = new int[101];
		ammoTypePref = new String[101];
		ammoSubTypePref = new String[101];
		ammoSlot = new Boolean[101];
		ammoSlotUsed = new String[101];
		ammoRoundsString = new String[101]; 
		
		for (i = 1; i <= 100; i++) {
			gunSlotPref[i] = addGunPref.getString("gunSlotPref"+i, "1");		        
	        totalShots[i] = addGunPref.getString("totalShots"+i, "0");
	        totalFailures[i] = addGunPref.getString("totalFailures"+i, "0");
	        totalCleanings[i] = addGunPref.getString("totalCleanings"+i, "0");
	        totalDryFire[i] = addGunPref.getString("totalDryFire"+i, "0");
	        makeModelTextPrefKey[i] = addGunPref.getString("makeModelTextPrefKey"+i, "empty");
	        colorTextPrefKey[i] = addGunPref.getString("colorTextPrefKey"+i, "empty");
	        dateTextPrefKey[i] = addGunPref.getString("dateTextPrefKey"+i, "empty");
	        serialNumberTextPrefKey[i] = addGunPref.getString("serialNumberTextPrefKey"+i, "empty");
	        specialNotesTextPrefKey[i] = addGunPref.getString("specialNotesTextPrefKey"+i, "empty");
	        gunPicPref[i] = addGunPref.getString("gunPicPref"+i, "empty");
	        rangeSessionsPref[i] = addSessionPref.getString("rangeSessionsPref"+i, "empty");
	        cleaningSessionsPref[i] = addSessionPref.getString("cleaningSessionsPref"+i, "empty");

	        // A missing checkbox key defaults to true, so a converted slot is stored as "true"
	        // unless it was explicitly unchecked.
	        oldNewCheckboxPrefKey[i]=addGunPref.getBoolean("oldNewCheckboxPrefKey"+i, true);
	        
	    	ammoBrandPref[i] = addAmmoPref.getString("ammoBrandPref"+i, "empty");
	       	ammoCaliberPref[i] = addAmmoPref.getString("ammoCaliberPref"+i, "empty");
	       	ammoRoundsPref[i] = addAmmoPref.getInt("ammoRoundsPref"+i, 0);
	       	ammoTypePref[i] = addAmmoPref.getString("ammoTypePref"+i, "empty");
	       	ammoSubTypePref[i] = addAmmoPref.getString("ammoSubTypePref"+i, "empty");
	       	ammoSlot[i] = addAmmoPref.getBoolean("ammoSlot"+i, false);
	       	
	       	//convert the boolean values to string values "true" and "false"
		    if (oldNewCheckboxPrefKey[i]) {
		    	oldNew[i] = "true";
		    }
		    else {
		    	oldNew[i] = "false";
		    }
		    
		    if (addAmmoPref.getBoolean("ammoSlot"+i, false)) {
	    		ammoSlotUsed[i] = "true";
	    	}
	    	else {
	    		ammoSlotUsed[i] = "false";
	    	}
	    	
	    	// The round count is stored as an int in preferences but passed as text. For example,
	    	// 50 becomes "50", and a missing value becomes "0", which triggers the reset below.
	    	ammoRoundsString[i] = String.valueOf(ammoRoundsPref[i]);
	    	
	    	// with zero rounds left, the rest of the ammo entry is reset to empty
	    	if (ammoRoundsString[i].trim().equals("0")) {
		    	ammoBrandPref[i] = "empty";
		       	ammoCaliberPref[i] = "empty";
		       	ammoTypePref[i] = "empty";
		       	ammoSubTypePref[i] = "empty";
		    }
	    	
	        // The password and lock state are single keys, not per-slot keys, so every one of the
	        // 100 rows gets the same two values.
	        password[i] = gunSafePref.getString("passwordKey", "empty");
	       	
	        passwordstatus[i] = "";
			
			if(gunSafePref.getBoolean("isLockActive", false)){
				passwordstatus[i] = "locked";
		 	}
			else{
				passwordstatus[i] = "unlocked"; 
			}
	        
			String slotNumber = String.valueOf(i);
			
	        // A blank or whitespace-only make/model is written as "empty", the same marker that
	        // never-used slots carry.
	        if(makeModelTextPrefKey[i].trim().equals("")) {
	        	makeModelTextPrefKey[i] = "empty";
        	}
        	
	        //open the database for access
	        mDBHelper  = mDBHelper.open();
	        
	        // insert new entry into the database
	        mDBHelper.addEntry(slotNumber, makeModelTextPrefKey[i], colorTextPrefKey[i], dateTextPrefKey[i], serialNumberTextPrefKey[i], oldNew[i], specialNotesTextPrefKey[i], gunPicPref[i], "empty", "empty", totalShots[i], totalCleanings[i], totalDryFire[i], totalFailures[i], rangeSessionsPref[i], cleaningSessionsPref[i], ammoBrandPref[i], ammoCaliberPref[i], ammoRoundsString[i], ammoTypePref[i], ammoSubTypePref[i], password[i], passwordstatus[i], "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty");
	        
	        //close the database from the activity
	        mDBHelper.close();
		}
	}
	
	// ********************** bring up Menu *************************** //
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
        case R.id.aboutgl:
       	 Intent gotoAboutGunLogIntent = new Intent(this, AboutGunLogActivity.class);
       	 startActivity(gotoAboutGunLogIntent);
            break;
        case R.id.background:
        	//Goes to Change Background activity
       	 Intent gotoChangeBackgroundIntent = new Intent(this, ChangeBackground.class);
       	 startActivity(gotoChangeBackgroundIntent);
            break;
        case R.id.locked:
        	//Goes to Gun Safe Setup activity
       	 Intent goToGunSafeSetupIntent = new Intent(this, GunSafeSetup.class);
       	 startActivity(goToGunSafeSetupIntent);
            break;
        	case R.id.rate:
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
        return true;
    }
	
	
	/**
	 * Only slots 1 to 5 are checked, and the loop keeps going after it finds a free one. For
	 * example, if slots 1 to 4 are in use and slot 5 reads "empty", AddGunActivity opens. If all
	 * five are in use, only the toast is shown.
	 */
	public void goToAddGun(View view) {
		// loop through the database to see if there are any open slots with the brand name left blank
		counter = 1;
		gunSlotOpen = false; // this will be set to true only if an open slot is found
		
		while (counter <= 5) {
			// grab the data from the database based on the slot number
	        //open the database for access
	        mDBHelper  = mDBHelper.open();
	                        
	        // actually grab the data required
			mC = mDBHelper.getGunInfo(counter);
				        
	        //close the database from the activity
	        mDBHelper.close();
			
		 	brandString = (mC.getString(mC.getColumnIndex("name")));
		 		
		 	mC.close();
		 	
		 	if(brandString.trim().equals("empty")){
		 		gunSlotOpen = true;
		 	}
	 		
	 		counter++;
		}
		if(gunSlotOpen){
			// if there is an open slot, go to add gun
			Intent goToAddGunintent = new Intent(this, AddGunActivity.class);
			startActivity(goToAddGunintent);
		}
		else{
			//notify the user that ALL slots are filled
			Toast gunSlotsFullToast = Toast.makeText(getApplicationContext(),"All gun slots are full.\n\nPlease delete a gun.",Toast.LENGTH_SHORT);
			gunSlotsFullToast.show();
		}
	}
	
	public void goToGunDatabase(View view) {
		Intent goToGunDatabaseIntent = new Intent(this, GunDatabaseActivity.class);
    	startActivity(goToGunDatabaseIntent);
	}
	
	public void goToAmmoCache(View view) {
		Intent goToAmmoCacheIntent = new Intent(this, AmmoCache.class);
    	startActivity(goToAmmoCacheIntent);
	}
	
	public void goToBadges(View view) {
		Intent goToBadgesIntent = new Intent(this, Badges.class);
    	startActivity(goToBadgesIntent);
	}
	
	/**
	 * Locks the app with the code already saved. Row 1 is rewritten with the same password and the
	 * status "locked", then the home screen is brought up.
	 */
	public void activateGunSafe(View view) {
		// check if a password is set.  If not, tell the user to go to Menu --> Setup Gun Safe
		
     	//open the database for access
     	mDBHelper = mDBHelper.open();
     		                            			
     	// read the stored password entry
     	mC = mDBHelper.getPassword(1);
     		    
     	//grab the password
     	passwordKey = (mC.getString(mC.getColumnIndex("password")));
		
		//if the password has not been filled out by the user, password page will set to empty
		if (passwordKey.trim().equals("empty")) {
			Toast.makeText(getApplicationContext(), "No access code saved!\n\nGo to:\n\nMenu --> Setup Gun Safe", Toast.LENGTH_LONG).show();
			mDBHelper.close();
			mC.close();
		} 
		else {
			
			mDBHelper.updatePassword(1, passwordKey, "locked");
			
			//close the database from the activity
	     	mDBHelper.close();
	     	mC.close();
			
	 		Toast.makeText(getApplicationContext(), "Gun safe activated!\n\nPassword is set to: " +passwordKey, Toast.LENGTH_LONG).show();
			
	   	    // Sending the user home puts this activity in the background. Coming back to it runs
	   	    // onResume, which now finds the "locked" status.
	   	    Intent startMain = new Intent(Intent.ACTION_MAIN);
	   	    startMain.addCategory(Intent.CATEGORY_HOME);
	   	    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   	    startActivity(startMain);
		}
	}
	
	/**
	 * Repeats the lock check from onCreate so that returning to this screen after the safe is
	 * activated opens the Locked screen.
	 */
	@Override
	public void onResume(){
		super.onResume();
		
		//open the database for access
		mDBHelper  = mDBHelper.open();
				
		mC = mDBHelper.getPassword(1);
				
		//close the database from the activity
		mDBHelper.close(); 

		//check the lock status
		isLockActive = (mC.getString(mC.getColumnIndex("passwordstatus")));
		mC.close(); 
		
	    //bring up the locked screen if the lock is active, reusing the one that onCreate started
	    if (isLockActive.trim().equals("locked")) {
	    	Intent goToLockedIntent = new Intent(this, Locked.class);
	    	goToLockedIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    	startActivity(goToLockedIntent);
	    }
	    
	}
	
}
