/*
 * Shows five saved-gun slots as buttons and lets the user open or clear each one. onCreate loads
 * each slot's name from database rows 1 to 5 on a worker thread, posting each name to its button
 * on the UI thread while a progress dialog is shown. A tap on a slot whose label is not "empty"
 * writes the slot number to the "viewGunPref" preference and starts ViewGun; onCreate resets that
 * preference to "0" first. A long press records the touched button's slot, asks to remove it, then
 * deleteGun asks again and overwrites that row's gun and session fields with "empty". The
 * background is picked from "backgroundPreferences" in both onCreate and onResume, and the options
 * menu opens other screens.
 */
package com.welvifen.gunlog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

public class GunDatabaseActivity extends Activity {
	
	/**
	 * Sized 41, but only indices 1 to 5 are filled, so a slot number is used directly as the index
	 * and index 0 stays null.
	 */
	Button[] gunButton;
	public static String gunButtonTitle1;
	public static String gunButtonTitle2;
	public static String gunButtonTitle3;
	public static String gunButtonTitle4;
	public static String gunButtonTitle5;
	public static String gunButtonTitle6;
	public static String gunButtonTitle7;
	public static String gunButtonTitle8;
	public static String gunButtonTitle9;
	public static String gunButtonTitle10;
	public static String gunButtonTitle11;
	public static String gunButtonTitle12;
	public static String gunButtonTitle13;
	public static String gunButtonTitle14;
	public static String gunButtonTitle15;
	public static String gunButtonTitle16;
	public static String gunButtonTitle17;
	public static String gunButtonTitle18;
	public static String gunButtonTitle19;
	public static String gunButtonTitle20;
	public static String gunButtonTitle21;
	public static String gunButtonTitle22;
	public static String gunButtonTitle23;
	public static String gunButtonTitle24;
	public static String gunButtonTitle25;
	public static String gunButtonTitle26;
	public static String gunButtonTitle27;
	public static String gunButtonTitle28;
	public static String gunButtonTitle29;
	public static String gunButtonTitle30;
	public static String gunButtonTitle31;
	public static String gunButtonTitle32;
	public static String gunButtonTitle33;
	public static String gunButtonTitle34;
	public static String gunButtonTitle35;
	public static String gunButtonTitle36;
	public static String gunButtonTitle37;
	public static String gunButtonTitle38;
	public static String gunButtonTitle39;
	public static String gunButtonTitle40;
	public static String gunButtonTitle;

    /**
     * Cursor from the latest getGunInfo lookup; each use reads the name and closes it straight
     * away.
     */
    private Cursor mC;
    private DBAdapterGT mDBHelper;
    
    /**
     * Shared loop index used by the UI-thread loops in onCreate and by the worker thread.
     */
    int counter;
    AlertDialog.Builder builder;
    GestureDetector deleteGunDetector;
    /**
     * Set on every touch of a slot button and read later when "Remove" is pressed, so it holds the
     * slot last touched.
     */
    int touchedSlot;
    String brandString;
    /**
     * Lets the confirm listener in deleteGun, which runs after deleteGun returns, know which slot
     * to clear, since the parameter itself is not final.
     */
    int gunSlotChoice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.gundatabase);

        //Creates the DB helper for use viewing gun slots.
        
        mDBHelper = new DBAdapterGT(this);
        
        //Initializes the Button array.
        
        gunButton = new Button[41];
        
        //Points the Buttons to the Buttons on the XML.
        
        gunButton[1] = (Button) findViewById(R.id.button1);
        gunButton[2] = (Button) findViewById(R.id.button2);
        gunButton[3] = (Button) findViewById(R.id.button3);
        gunButton[4] = (Button) findViewById(R.id.button4);
        gunButton[5] = (Button) findViewById(R.id.button5);
        
		//Sets each Button's ID to its slot number
            
		for(counter=1; counter <= 5;counter++){
			// Replacing the XML id with the slot number lets the touch listener turn v.getId()
			// straight into 1 to 5.
			gunButton[counter].setId(counter);
		}
		
		//Initiates the AlertDialog builder
		
		builder = new AlertDialog.Builder(this);
		
		//Initializes the shared preferences for use when trying to edit.
		
		SharedPreferences addGunPref = getSharedPreferences("addGunPreferences", MODE_PRIVATE);
        // Declared final so the anonymous dialog listeners below can write through it.
        final SharedPreferences.Editor addGunPrefEditor = addGunPref.edit();
 
	        //Defines the long press gesture detector
	        deleteGunDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener (){
	        	
	        	   // The detector only sees events that the slot buttons' touch listeners pass to
	        	   // it, so this fires only for a held press on a slot.
	        	   @Override
				//DEFINES THE LONGPRESS
				public void onLongPress(MotionEvent e) {
	        	   	// Uses the shared builder field, which deleteGun replaces with a new builder,
	        	   	// so each long press configures a builder afresh.
	        	   	builder.setMessage("Do you want to delete this gun?")
	           		.setCancelable(true)
	           		.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
	           			// Choosing "Remove" does not delete yet; deleteGun opens a second
	           			// confirmation, so a deletion needs two confirmations.
	           			public void onClick(DialogInterface dialog, int id) {
		           			// Any touchedSlot outside 1 to 5 falls through every branch and
		           			// deletes nothing.
		           			if (touchedSlot == 1){
		           				deleteGun(1);
						    }
		           			else if (touchedSlot == 2){
		           				deleteGun(2);
		           			}
		           			else if (touchedSlot == 3){
		           				deleteGun(3);
		           			}
		           			else if (touchedSlot == 4){
		           				deleteGun(4);
		           			}
		           			else if (touchedSlot == 5){
		           				deleteGun(5);
		           			}
	           			}
	           		})
	           		.setNegativeButton("No", new DialogInterface.OnClickListener() {
	           		public void onClick(DialogInterface dialog, int id) {
	           			dialog.cancel();
	           		}
	           		});
	        	   	AlertDialog alert = builder.create();
	        	   	alert.show();}
			});
	        
	        //Initializes the Buttons' onTouch Listeners
	        
	        for(counter=1; counter <= 5;counter++){
		        	// Returning the detector's result rather than true leaves events the detector
		        	// does not consume to the button itself, so ordinary taps still reach the
		        	// viewGun click handlers.
		        	gunButton[counter].setOnTouchListener(new View.OnTouchListener() {
			        public boolean onTouch(View v, MotionEvent event) {
	        	   	// Recorded before the event reaches the detector, so touchedSlot already names
	        	   	// this button when onLongPress fires.
	        	   	touchedSlot = v.getId();
	        	   	return deleteGunDetector.onTouchEvent(event);
        	   }});
	        	
	        }
	        
	        //Checks for a background pref, then sets accordingly.
	        
	        SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
	        // Missing preference falls back to "default"; a value matching none of the four names
	        // leaves the layout's own background.
	        String currentBackground = backgroundPref.getString("backgroundImage", "default");
		    if ("red".equals(currentBackground)) {
		    	Drawable d = getResources().getDrawable(R.drawable.red);
		    	LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.gundatabaseID);
		    	mLinearLayout.setBackgroundDrawable(d);
		    }
		    else if ("blue".equals(currentBackground)) {
		    	Drawable d = getResources().getDrawable(R.drawable.blue);
		    	LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.gundatabaseID);
		    	mLinearLayout.setBackgroundDrawable(d);
		    }
		    else if ("green".equals(currentBackground)) {
		    	Drawable d = getResources().getDrawable(R.drawable.green);
		    	LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.gundatabaseID);
		    	mLinearLayout.setBackgroundDrawable(d);
		    }
		    else if ("default".equals(currentBackground)) {
		    	Drawable d = getResources().getDrawable(R.drawable.bulletbgfaded);
		    	LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.gundatabaseID);
		    	mLinearLayout.setBackgroundDrawable(d);
		    }
	        
	        //Resets viewGunPref so that no gun is selected for ViewGun
	        
			addGunPrefEditor.putString("viewGunPref", "0");
			addGunPrefEditor.commit();
	        

	       //Loads the help dialog
			
			Boolean gunDatabaseHelp = addGunPref.getBoolean("gunDatabaseHelpDialog", true);
	       	// The preference defaults to true, so the tip shows on every visit until "Don't show
	       	// this again" stores false.
	       	if (gunDatabaseHelp){
	       		// This local builder hides the field of the same name, so the tip does not disturb
	       		// the builder used for long presses.
	       		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    		builder.setMessage("Tip:\n\nHere you will find all of your currently saved guns.\n\nPush a specific gun's button to view that gun's info.\n\nLong press on a gun to delete it. (This is permanent!")
	    		       .setCancelable(false)
	    		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    		           public void onClick(DialogInterface dialog, int id) {

	    		                dialog.cancel();
	    		           }
	    		       })
	    		    	.setNegativeButton("OK (Don't show this again)", new DialogInterface.OnClickListener() {
	    		           public void onClick(DialogInterface dialog, int id) {

	    		                // Only this button stores the choice; either button closes the
	    		                // dialog.
	    		                addGunPrefEditor.putBoolean("gunDatabaseHelpDialog", false);
	    		       			addGunPrefEditor.commit();
	    		           }
	    		       });
	    		AlertDialog alert = builder.create();
	    		alert.show();}
	       	
	        //Creates a progress dialog while the gun slots are loaded with threading
	        
	        final ProgressDialog progressDialog = ProgressDialog.show(GunDatabaseActivity.this, "Please Wait", "Accessing Database...", true);
	        // Cancelling only closes the dialog; the worker thread keeps loading names.
	        progressDialog.setCancelable(true);
	        
	        //Loads the gun names onto the Buttons on a worker thread
	        
	        new Thread(new Runnable() {
	            public void run() {
	            	try{
	            	// Slot numbers 1 to 5 are used directly as database row ids. The helper is
	            	// opened and closed around each lookup.
	            	for(counter=1; counter <= 5;counter++){
						// open() returns the helper, which is stored back before each lookup.
						mDBHelper = mDBHelper.open();
						mC =mDBHelper.getGunInfo(counter);
						mDBHelper.close();
						brandString = mC.getString(mC.getColumnIndex("name"));
						mC.close();
						// Views may only be changed on the UI thread, so the name is posted there.
						final Button slotButton = gunButton[counter];
						final String slotName = brandString;
						runOnUiThread(new Runnable() { public void run() { slotButton.setText(slotName); } });
	            	}}catch(Exception e){}
					// Runs whether the loop finished or stopped on an exception.
					progressDialog.dismiss();
	            }
	          }).start();
}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
       super.onConfigurationChanged(newConfig);
    } 
    
    /**
     * Looks up the slot's current name so the confirmation can name the gun, then clears it only
     * if the user confirms.
     */
    public void deleteGun(int gunSlot) {
    	
    	gunSlotChoice = gunSlot;
    	//Stores the slot so that the positive button knows which one to delete
        
        mDBHelper = mDBHelper.open();
    	// The helper is closed before the name is read, and the cursor is closed after.
    	mC = mDBHelper.getGunInfo(gunSlotChoice);
		brandString = mC.getString(mC.getColumnIndex("name"));
		mDBHelper.close();
		mC.close();
		builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to delete " + brandString + "? There is no going back!")
    		       .setCancelable(false)
    		       .setPositiveButton("Yes, delete it", new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    		        	   
    		        	   //Clears the gun's info and its session data
    		        	   
    		        	    mDBHelper = mDBHelper.open();	
    		        	    // All fifteen gun fields are set to "empty" rather than the row being
    		        	    // removed, so slot numbers stay matched to row ids.
    		        	    mDBHelper.updateGunInfo(gunSlotChoice, "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty");
    		        	    // Session data for the same slot is cleared in the same open/close
    		        	    // span.
    		        	    mDBHelper.updateSessions(gunSlotChoice,"empty","empty");
    		        	    mDBHelper.close();
    			    		// Labelled "empty" without reloading, which matches the check in
    			    		// viewGun1 to viewGun5, so the cleared slot can no longer be opened.
    			    		gunButton[gunSlotChoice].setText("empty");
    		        	   }
    				})
    				    .setNegativeButton("No, keep the gun", new DialogInterface.OnClickListener() {
    				           public void onClick(DialogInterface dialog, int id) {
    				                dialog.cancel();
    				           }
    		    });
		AlertDialog alert = builder.create();
		alert.show();

    }
	
	/**
	 * Finishing after starting the main menu removes this screen from the back stack.
	 */
	public void goToMainMenu (View view) {
    	Intent goToMainMenuIntent = new Intent(GunDatabaseActivity.this, GunLogActivity.class);
		startActivity(goToMainMenuIntent);
    	finish();
    	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each case starts another screen while this one stays beneath it.
		switch (item.getItemId()) {

		case R.id.aboutgl:
			Intent gotoAboutGunLogIntent = new Intent(GunDatabaseActivity.this,AboutGunLogActivity.class);
			startActivity(gotoAboutGunLogIntent);
			break;
		case R.id.background:
			Intent gotoChangeBackgroundIntent = new Intent(GunDatabaseActivity.this,ChangeBackground.class);
			startActivity(gotoChangeBackgroundIntent);
			break;
		case R.id.locked:
			Intent goToGunSafeSetupIntent = new Intent(GunDatabaseActivity.this, GunSafeSetup.class);
			startActivity(goToGunSafeSetupIntent);
			break;
		case R.id.rate:
			Intent ratingintent = new Intent(Intent.ACTION_VIEW);
			// Opens this package's page through the market: scheme, which needs an installed app
			// that handles it.
			ratingintent.setData(Uri.parse("market://details?id=com.welvifen.gunlog"));
			try {
				startActivity(ratingintent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), "No app store was found on this device.", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.backuprestore:
			Intent goToBackupRestoreIntent = new Intent(GunDatabaseActivity.this, BackupRestore.class);
			startActivity(goToBackupRestoreIntent);
			break;
		default:
			break;

		}
		// True is returned for every item, including ids not listed.
		return true;
	}
    
    /**
     * Compares the trimmed label, so a label of " empty " also counts as an empty slot and the tap
     * does nothing.
     */
    public void viewGun1 (View view) {
    		if (gunButton[1].getText().toString().trim().equals("empty")){} 
    		else{
    		SharedPreferences addGunPref = getSharedPreferences("addGunPreferences", MODE_PRIVATE);
	        SharedPreferences.Editor addGunPrefEditor = addGunPref.edit();
			// The chosen slot reaches ViewGun only through this preference, stored as text, not
			// through the Intent.
			addGunPrefEditor.putString("viewGunPref", "1");
	  		addGunPrefEditor.commit();
	  		Intent goToViewGunIntent = new Intent(GunDatabaseActivity.this, ViewGun.class);
	  	    startActivity(goToViewGunIntent);
    		}
    	}
    	
    /**
     * Same as viewGun1, for slot 2.
     */
    public void viewGun2 (View view) {
    		if (gunButton[2].getText().toString().trim().equals("empty")){} 
    		else{
    		SharedPreferences addGunPref = getSharedPreferences("addGunPreferences", MODE_PRIVATE);
	        SharedPreferences.Editor addGunPrefEditor = addGunPref.edit();
			addGunPrefEditor.putString("viewGunPref", "2");
	  		addGunPrefEditor.commit();
	  		Intent goToViewGunIntent = new Intent(GunDatabaseActivity.this, ViewGun.class);
	  	    startActivity(goToViewGunIntent);
    		}
    	}
    
    /**
     * Same as viewGun1, for slot 3.
     */
    public void viewGun3 (View view) {
    		if (gunButton[3].getText().toString().trim().equals("empty")){} 
    		else{
    		SharedPreferences addGunPref = getSharedPreferences("addGunPreferences", MODE_PRIVATE);
	        SharedPreferences.Editor addGunPrefEditor = addGunPref.edit();
			addGunPrefEditor.putString("viewGunPref", "3");
	  		addGunPrefEditor.commit();
	  		Intent goToViewGunIntent = new Intent(GunDatabaseActivity.this, ViewGun.class);
	  	    startActivity(goToViewGunIntent);
    		}
    	}
    	
    /**
     * Same as viewGun1, for slot 4.
     */
    public void viewGun4 (View view) {
    		if (gunButton[4].getText().toString().trim().equals("empty")){} 
    		else{
    		SharedPreferences addGunPref = getSharedPreferences("addGunPreferences", MODE_PRIVATE);
	        SharedPreferences.Editor addGunPrefEditor = addGunPref.edit();
			addGunPrefEditor.putString("viewGunPref", "4");
	  		addGunPrefEditor.commit();
	  		Intent goToViewGunIntent = new Intent(GunDatabaseActivity.this, ViewGun.class);
	  	    startActivity(goToViewGunIntent);
    		}
    	}
    
    /**
     * Same as viewGun1, for slot 5.
     */
    public void viewGun5 (View view) {
    		if (gunButton[5].getText().toString().trim().equals("empty")){} 
    		else{
    		SharedPreferences addGunPref = getSharedPreferences("addGunPreferences", MODE_PRIVATE);
	        SharedPreferences.Editor addGunPrefEditor = addGunPref.edit();
			addGunPrefEditor.putString("viewGunPref", "5");
	  		addGunPrefEditor.commit();
	  		Intent goToViewGunIntent = new Intent(GunDatabaseActivity.this, ViewGun.class);
	  	    startActivity(goToViewGunIntent);
    		}
    	}
    
    @Override
    public void onResume(){
    	super.onResume();
    	// Background preferences are read again here, so a change made in ChangeBackground shows
    	// when the user returns.
    	SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
        backgroundPref.edit();
	    // As in onCreate, a value matching none of the four names keeps whatever background is
	    // already set.
	    String currentBackground = backgroundPref.getString("backgroundImage", "default");
	    if ("red".equals(currentBackground)) {
	    	Drawable d = getResources().getDrawable(R.drawable.red);
	    	LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.gundatabaseID);
	    	mLinearLayout.setBackgroundDrawable(d);
	    }
	    else if ("blue".equals(currentBackground)) {
	    	Drawable d = getResources().getDrawable(R.drawable.blue);
	    	LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.gundatabaseID);
	    	mLinearLayout.setBackgroundDrawable(d);
	    }
	    else if ("green".equals(currentBackground)) {
	    	Drawable d = getResources().getDrawable(R.drawable.green);
	    	LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.gundatabaseID);
	    	mLinearLayout.setBackgroundDrawable(d);
	    }
	    else if ("default".equals(currentBackground)) {
	    	Drawable d = getResources().getDrawable(R.drawable.bulletbgfaded);
	    	LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.gundatabaseID);
	    	mLinearLayout.setBackgroundDrawable(d);
	    }
    }
    
}
