/*
 * Collects a new gun's details from a form and stores them in the first free gun slot in the
 * database. The date field starts at today and can be changed with a date picker, which is built
 * through the Activity's managed-dialog calls. On save, the form text is copied into fields on the
 * UI thread. A worker thread then checks slots 1 to 5 for one whose name is "empty" and writes the
 * gun there. Back on the UI thread, the screen either reports the slot and closes, or reports that
 * all slots are full. The chosen background is applied in both onCreate and onResume, and a tip
 * dialog shows until the user turns it off.
 */
package com.welvifen.gunlog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Calendar;

public class AddGunActivity extends Activity {
	
	/**
	 * open() returns the helper to use, so the field is reassigned on every open and closed again
	 * after each slot read or write.
	 */
	private DBAdapterGT mDBHelper;
	/**
	 * Cursor for the slot being read; it is a field so that the worker thread's catch block can
	 * close it.
	 */
	private Cursor mC;
	
	public String gunSlot1, gunSlot2, gunSlot3, gunSlot4, gunSlot5, gunSlot6, gunSlot7, gunSlot8, gunSlot9, gunSlot10,
			gunSlot11, gunSlot12, gunSlot13, gunSlot14, gunSlot15, gunSlot16, gunSlot17, gunSlot18, gunSlot19, gunSlot20,
			gunSlot21, gunSlot22, gunSlot23, gunSlot24, gunSlot25, gunSlot26, gunSlot27, gunSlot28, gunSlot29, gunSlot30,
			gunSlot31, gunSlot32, gunSlot33, gunSlot34, gunSlot35, gunSlot36, gunSlot37, gunSlot38, gunSlot39, gunSlot40;
	public String gunSlotPreference1, gunSlotPreference2, gunSlotPreference3, gunSlotPreference4, gunSlotPreference5,
			gunSlotPreference6, gunSlotPreference7, gunSlotPreference8, gunSlotPreference9, gunSlotPreference10, gunSlotPreference11,
			gunSlotPreference12, gunSlotPreference13, gunSlotPreference14, gunSlotPreference15, gunSlotPreference16, gunSlotPreference17,
			gunSlotPreference18, gunSlotPreference19, gunSlotPreference20, gunSlotPreference21, gunSlotPreference22, gunSlotPreference23,
			gunSlotPreference24, gunSlotPreference25, gunSlotPreference26, gunSlotPreference27, gunSlotPreference28, gunSlotPreference29,
			gunSlotPreference30, gunSlotPreference31, gunSlotPreference32, gunSlotPreference33, gunSlotPreference34, gunSlotPreference35,
			gunSlotPreference36, gunSlotPreference37, gunSlotPreference38, gunSlotPreference39, gunSlotPreference40;
	private int mYear;
    private int mMonth;
    private int mDay;
    String makeModelString;
    String colorString;
    String dateString;
    String serialNumberString;
    String specialNotesString;
    /**
     * Holds "New" when the checkbox is ticked and "Used" otherwise; it is set in saveNewGun and
     * read by the worker thread.
     */
    String checkbox;
    String purchasePriceString;
    String modificationsString;
    CheckBox oldNewCheckbox;
    String gunNameCheck;
    /**
     * Set to false in onCreate. The worker thread sets it to true once a slot is written, which
     * ends the slot loop and tells the UI runnable to close the screen.
     */
    Boolean gunSaved;
    /**
     * Slot number the worker thread is checking. It is incremented after every check, including
     * the one that saves, so after a save it is one past the slot used.
     */
    int counter;
    Spinner spinner1;
    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_DIALOG_ID = 0;
    private Button mPickDate;
    private EditText mDateDisplay;

    // updates the date in the TextView
    private void updateDisplay() {
        // Day and month are not zero-padded; mMonth 2 and mDay 5 give "3-5-" then the year and a
        // trailing space, and saveNewGun stores that text unchanged, space included.
        mDateDisplay.setText(
            new StringBuilder()
                    // Month is 0 based so add 1
                    .append(mMonth + 1).append("-")
                    .append(mDay).append("-")
                    .append(mYear).append(" "));
    }

    // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // Stores the picked date and rewrites the date field, replacing anything typed
                // into it by hand.
                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            }; 
            
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		setContentView(R.layout.addgun);
		// Created once here; saveNewGun opens and closes it around each database step.
		mDBHelper = new DBAdapterGT (this);
		gunSaved = false;
		
		
		// capture our View elements
        mDateDisplay = (EditText) findViewById(R.id.dateText);
        mPickDate = (Button) findViewById(R.id.button1);

        // add a click listener to the button
        mPickDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The Activity calls onCreateDialog on the first click and reuses that dialog on
                // later clicks.
                showDialog(DATE_DIALOG_ID);
            }
        });

        // get the current date
        final Calendar c = Calendar.getInstance();
        // The date defaults to today, so the field and the picker both start on it.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // display the current date
        updateDisplay();
        
        //Loads the help dialog setting and applies the chosen background
		SharedPreferences addGunPref = getSharedPreferences("addGunPreferences", Context.MODE_PRIVATE);
    	SharedPreferences addBackgroundPref = getSharedPreferences("backgroundPreferences", Context.MODE_PRIVATE);
    	SharedPreferences.Editor addGunPrefEditor = addGunPref.edit();
    	// Falls back to "default" when no background was ever chosen; a value outside the four
    	// cases below leaves the layout's own background.
    	String currentBackground = addBackgroundPref.getString("backgroundImage", "default");
    	if ("red".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.red);  
	    	RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.addgunID);  
	    	relativeLayout.setBackgroundDrawable(drawable);
    	} else if ("blue".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.blue);  
	    	RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.addgunID);  
	    	relativeLayout.setBackgroundDrawable(drawable);
    	} else if ("green".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.green);  
	    	RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.addgunID);  
	    	relativeLayout.setBackgroundDrawable(drawable);
    	} else if ("default".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.bulletbgfaded);  
	    	RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.addgunID);  
	    	relativeLayout.setBackgroundDrawable(drawable);
    	}
    	// Defaults to true when the key was never written, so the tip shows until the user picks
    	// the second button.
    	Boolean addGunHelp = addGunPref.getBoolean("addGunHelpDialog", true);
        if(addGunHelp){
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// With setCancelable(false), only one of the two buttons can close this dialog.
			builder.setMessage("Tip:\n\nFill out the info here to add a new gun to your database.\n\nPush the 'Add Gun' button when you are done.")
			       .setCancelable(false)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       })
			       .setNegativeButton("OK (Don't show this again)", new DialogInterface.OnClickListener() {
			       	   @Override
			       	   public void onClick(DialogInterface dialog, int id) {
			       		   // commit writes the value synchronously, so the next onCreate reads
			       		   // false and skips the tip.
			       		   addGunPrefEditor.putBoolean("addGunHelpDialog", false);
			       		   addGunPrefEditor.commit();  
			       	   }
			       	});
			AlertDialog alert = builder.create();
		    alert.show();
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    // Any id other than DATE_DIALOG_ID returns null, so no dialog appears.
	    Dialog dialog = null;
	    switch (id) {
	    case DATE_DIALOG_ID:
	        // The picker starts on mYear, mMonth and mDay as they stand when it is first built;
	        // the chosen date comes back through mDateSetListener.
	        dialog = new DatePickerDialog(this,
	                    mDateSetListener,
	                    mYear, mMonth, mDay);
	        break;
	    }
	    return dialog;
	}
    
	public void goToMainMenu(View v){
		// Calling finish() after starting the main menu removes this form from the back stack.
		Intent goToMainMenuIntent = new Intent (this, GunLogActivity.class);
		startActivity(goToMainMenuIntent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	    // Each entry opens its screen on top of this one without finishing it; the default case
	    // also returns true, so unmatched items count as handled.
	    switch (item.getItemId()) {
	    case R.id.backuprestore:
			Intent goToBackupRestoreIntent = new Intent(this, BackupRestore.class);
			startActivity(goToBackupRestoreIntent);
	        return true;
	    case R.id.rate:
	    Intent ratingintent = new Intent(Intent.ACTION_VIEW);
	        // A market: URI needs an installed app store; without one, startActivity throws
	        // ActivityNotFoundException, which is caught to show a toast instead.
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
	
	public void saveNewGun(View v){
		EditText makeModel = (EditText) findViewById(R.id.makeModelText);
    	EditText color = (EditText) findViewById(R.id.colorText);
    	EditText date = (EditText) findViewById(R.id.dateText);
    	EditText serialNumber = (EditText) findViewById(R.id.serialText);
        EditText specialNotes = (EditText) findViewById(R.id.specialNotesText);
        EditText purchasePrice = (EditText) findViewById(R.id.purchasePriceText);
        EditText modifications = (EditText) findViewById(R.id.modificationsText);
        oldNewCheckbox = (CheckBox) findViewById(R.id.oldNewCheckbox);
        // The text is copied into fields here on the UI thread because the worker thread reads
        // these strings, not the views.
        makeModelString = makeModel.getText().toString();
        colorString = color.getText().toString();
        dateString = date.getText().toString();
        serialNumberString = serialNumber.getText().toString();
        specialNotesString = specialNotes.getText().toString();
        purchasePriceString = purchasePrice.getText().toString();
        modificationsString = modifications.getText().toString();
        // Every save starts checking from slot 1.
        counter = 1;
        
        if(oldNewCheckbox.isChecked()){
        	checkbox = "New";        	
		} else {
			checkbox = "Used";
		}
        
        // Indeterminate spinner shown while the worker thread searches.
        final ProgressDialog progressDialog = ProgressDialog.show(AddGunActivity.this, "Please Wait", "Accessing Database...", true);
    	// Cancelling only hides the dialog. The search keeps running, and the screen still closes
    	// when it ends with the gun saved.
    	progressDialog.setCancelable(true);
    	// Search slots 1 to 5 in order for the first one named "empty" and store the gun there
    	new Thread(new Runnable(){
			@Override
        	public void run() {
				try{
					while(!gunSaved && counter <= 5){
						// Each check opens, reads and closes on its own; the cursor from
						// getGunInfo is read at column "name" to get the slot's current name.
						mDBHelper = mDBHelper.open();
						mC = mDBHelper.getGunInfo(counter);
						gunNameCheck = mC.getString(mC.getColumnIndex("name"));
						mDBHelper.close();
						mC.close();
						// Because of trim, a name stored with surrounding spaces still counts as
						// free. Trace: if slots 1 and 2 hold guns and slot 3 is "empty", counter
						// goes 1, 2, 3, the gun is written at 3, counter becomes 4 and the loop
						// stops.
						if(gunNameCheck.trim().equals("empty")){
							mDBHelper = mDBHelper.open();
							// Besides the form values, the remaining columns are written with the
							// fixed strings "empty" and "0".
							mDBHelper.updateGunInfo(counter, makeModelString, colorString, dateString, serialNumberString,
									checkbox, specialNotesString, "empty", "empty", "empty", "0", "0", "0", "0", purchasePriceString, modificationsString);
							mDBHelper.close();
							gunSaved = true;
						}
						counter = counter+1;
					}
				} catch (Exception e){
					// On any exception the helper and any open cursor are closed and the loop is
					// left, with gunSaved unchanged.
					e.printStackTrace();
					mDBHelper.close();
					if (mC != null) mC.close();
				}
				// This runs even if the search threw, so the progress dialog is always dismissed.
				// The screen closes only when the gun was saved.
				runOnUiThread(new Runnable(){
    				@Override
        			public void run() {
    					// When every slot from 1 to 5 was checked without finding "empty", counter
    					// ends at 6 and gunSaved stays false.
    					if (!gunSaved) {
    						progressDialog.dismiss();
    						Toast.makeText(getApplicationContext(), "All gun slots are full.\n\nPlease delete a gun.", Toast.LENGTH_SHORT).show();
    						return;
    					}
    					// Steps back to the slot actually written; in the trace above, 4 becomes 3
    					// and the toast reads the make and model followed by "added to slot 3".
    					counter = counter-1;
    					Toast gunAddedToast = Toast.makeText(getApplicationContext(), makeModelString+" added to slot "+counter, Toast.LENGTH_SHORT);
		                gunAddedToast.show();
		        		progressDialog.dismiss();
		        		AddGunActivity.this.finish();
    				}
            	});
        	}
    	}).start();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		SharedPreferences addBackgroundPref = getSharedPreferences("backgroundPreferences", Context.MODE_PRIVATE);
		String currentBackground = addBackgroundPref.getString("backgroundImage", "default");
		if ("red".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.red);  
	    	RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.addgunID);  
	    	relativeLayout.setBackgroundDrawable(drawable);
    	} else if ("blue".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.blue);  
	    	RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.addgunID);  
	    	relativeLayout.setBackgroundDrawable(drawable);
    	} else if ("green".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.green);  
	    	RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.addgunID);  
	    	relativeLayout.setBackgroundDrawable(drawable);
    	} else if ("default".equals(currentBackground)){
    		Drawable drawable = getResources().getDrawable(R.drawable.bulletbgfaded);  
	    	RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.addgunID);  
	    	relativeLayout.setBackgroundDrawable(drawable);
    	}
	}
}
