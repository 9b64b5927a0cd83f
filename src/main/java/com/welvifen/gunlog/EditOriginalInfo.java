/*
 * Shows the stored details of the gun selected in addGunPreferences, lets the user change the
 * editable fields, and writes them back to the database. onCreate and onResume each run the same
 * load: they fetch the row through getGunInfo, copy its columns into fields, and fill the text
 * views and the Old/New checkbox. updateGunInfo re-reads the row to carry its pictures and
 * counters over unchanged, combines them with the current view text, saves and closes the screen.
 * It relies on mDBHelper and viewGunPreference having been set by a load first. goToMainMenu
 * leaves for the main screen, and the options menu opens the app's other screens.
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
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class EditOriginalInfo extends Activity {

	private DBAdapterGT mDBHelper;
	TextView makeModelView;
	TextView colorView;
	TextView dateView;
	TextView serialView;
	CheckBox oldNewCheckbox;
	TextView specialNotesView;
	TextView purchasePriceView;
	TextView modificationsView;
	/**
	 * Copies of the row's columns from the most recent load. They only feed the views; the save
	 * reads the views, not these fields.
	 */
	String gunMakeModel;
	String gunColor;
	String gunDate;
	String gunSerialNumber;
	/**
	 * Holds the stored oldnew text after a load. On save it is overwritten with "New" or "Old"
	 * from the checkbox.
	 */
	String gunCheckbox;
	String gunSpecialNotes;
	String purchasePrice;
	/**
	 * Gun row id as text from viewGunPref, defaulting to "1". It is set on every load and reused
	 * unchanged by updateGunInfo.
	 */
	String viewGunPreference;
	String modifications;
	Boolean checkboxPreference;
	

	
	/**
	 * Cursor from getGunInfo. All needed columns are copied out and the cursor is closed within
	 * the same method.
	 */
	private Cursor mC;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.editoriginalinfo);
       
      
        SharedPreferences addGunPref = getSharedPreferences("addGunPreferences", Context.MODE_PRIVATE);
        SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", Context.MODE_PRIVATE);
        addGunPref.edit();
        
        // apply the chosen background image
        String backgroundPreference = backgroundPref.getString("backgroundImage", "default");
        // Only red, blue, green and default change the background; any other stored string keeps
        // the layout's own. A missing key reads as "default", giving bulletbgfaded.
        if (backgroundPreference.equals("red")){
       	 Drawable image = getResources().getDrawable(R.drawable.red);
       	 RelativeLayout s = (RelativeLayout) findViewById(R.id.editoriginalinfoID);
       	 s.setBackgroundDrawable(image);
        }else if (backgroundPreference.equals("blue")){
       	 Drawable image = getResources().getDrawable(R.drawable.blue);
       	 RelativeLayout s = (RelativeLayout) findViewById(R.id.editoriginalinfoID);
       	 s.setBackgroundDrawable(image);
        }else if (backgroundPreference.equals("green")){
       	 Drawable image = getResources().getDrawable(R.drawable.green);
       	 RelativeLayout s = (RelativeLayout) findViewById(R.id.editoriginalinfoID);
       	 s.setBackgroundDrawable(image);
        }else if (backgroundPreference.equals("default")){
       	 Drawable image = getResources().getDrawable(R.drawable.bulletbgfaded);
       	 RelativeLayout s = (RelativeLayout) findViewById(R.id.editoriginalinfoID);
       	 s.setBackgroundDrawable(image);
        }

        // Falls back to gun 1 when no selection was stored. Long.valueOf below throws
        // NumberFormatException if the stored text is not a whole number.
        viewGunPreference = addGunPref.getString("viewGunPref", "1");
        
        mDBHelper = new DBAdapterGT(this);
       
        
        
        mDBHelper = mDBHelper.open();
        mC = mDBHelper.getGunInfo(Long.valueOf(viewGunPreference));
        mDBHelper.close();
        
    
        // Every column name read here must exist in the row getGunInfo returns. getColumnIndex
        // gives -1 for an unknown name, and reading with it fails.
        gunMakeModel = mC.getString(mC.getColumnIndex("name"));
        gunColor = mC.getString(mC.getColumnIndex("color"));
        gunDate = mC.getString(mC.getColumnIndex("date"));
        gunSerialNumber = mC.getString(mC.getColumnIndex("serial"));
        gunSpecialNotes = mC.getString(mC.getColumnIndex("specialnotes"));
        gunCheckbox = mC.getString(mC.getColumnIndex("oldnew"));
        purchasePrice = mC.getString(mC.getColumnIndex("purchaseprice"));
        modifications = mC.getString(mC.getColumnIndex("mods"));
        mC.close();

        
        makeModelView = (TextView) findViewById(R.id.makeModelText);
        colorView = (TextView) findViewById(R.id.colorText);
        dateView = (TextView) findViewById(R.id.dateText);
        serialView = (TextView) findViewById(R.id.serialText);
        specialNotesView = (TextView) findViewById(R.id.specialNotesText);
        purchasePriceView = (TextView) findViewById(R.id.purchasePriceText);
        modificationsView = (TextView) findViewById(R.id.modificationsText);
        oldNewCheckbox = (CheckBox) findViewById (R.id.oldNewCheckbox);
        
        // The box is ticked only when the stored value, with surrounding spaces trimmed, is
        // exactly "New". For example, " New " ticks it, while "NEW", "new" or "Old" leave it
        // unticked.
        if (gunCheckbox.trim().equals("New")){
        	oldNewCheckbox.setChecked(true);
        }else{
        	oldNewCheckbox.setChecked(false);
        }
        
        // Views are filled straight from the stored strings. Price and modifications get no
        // formatting, so they show exactly as saved.
        makeModelView.setText(gunMakeModel);
        colorView.setText(gunColor);
        dateView.setText(gunDate);
        serialView.setText(gunSerialNumber);
        specialNotesView.setText(gunSpecialNotes);
        purchasePriceView.setText(purchasePrice);
        modificationsView.setText(modifications);
        
        
        
    }
    
    /**
     * Starts GunLogActivity and finishes this screen so Back from the main screen does not return
     * here. Nothing typed on this screen is saved.
     */
    public void goToMainMenu(View v){
    	Intent goToMainMenuIntent = new Intent(this,GunLogActivity.class);
    	startActivity(goToMainMenuIntent);
    	finish();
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
			// With no app able to open the store link, ActivityNotFoundException is caught and a
			// toast explains it instead of crashing.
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
 * Repeats the whole load from onCreate, and it also runs right after onCreate. Each time the
 * screen comes forward, the views are refilled from the database, so edits not yet saved are
 * replaced by the stored values.
 */
public void onResume() {
    super.onResume();
  
    SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", Context.MODE_PRIVATE);
    SharedPreferences addGunPref = getSharedPreferences("addGunPreferences", Context.MODE_PRIVATE);
    addGunPref.edit();
	
    // apply the chosen background image
    String backgroundPreference = backgroundPref.getString("backgroundImage", "default");
    // Same four-way background choice as in onCreate. It is re-applied here so a change made in
    // ChangeBackground shows on return.
    if (backgroundPreference.equals("red")){
   	 Drawable image = getResources().getDrawable(R.drawable.red);
   	 RelativeLayout s = (RelativeLayout) findViewById(R.id.editoriginalinfoID);
   	 s.setBackgroundDrawable(image);
    }else if (backgroundPreference.equals("blue")){
   	 Drawable image = getResources().getDrawable(R.drawable.blue);
   	 RelativeLayout s = (RelativeLayout) findViewById(R.id.editoriginalinfoID);
   	 s.setBackgroundDrawable(image);
    }else if (backgroundPreference.equals("green")){
   	 Drawable image = getResources().getDrawable(R.drawable.green);
   	 RelativeLayout s = (RelativeLayout) findViewById(R.id.editoriginalinfoID);
   	 s.setBackgroundDrawable(image);
    }else if (backgroundPreference.equals("default")){
   	 Drawable image = getResources().getDrawable(R.drawable.bulletbgfaded);
   	 RelativeLayout s = (RelativeLayout) findViewById(R.id.editoriginalinfoID);
   	 s.setBackgroundDrawable(image);
    }

    viewGunPreference = addGunPref.getString("viewGunPref", "1");
    
    // A fresh helper replaces the one from onCreate, and updateGunInfo later opens this one.
    mDBHelper = new DBAdapterGT(this);
    mDBHelper = mDBHelper.open();
    mC = mDBHelper.getGunInfo(Long.valueOf(viewGunPreference));
    mDBHelper.close();

    gunMakeModel = mC.getString(mC.getColumnIndex("name"));
    gunColor = mC.getString(mC.getColumnIndex("color"));
    gunDate = mC.getString(mC.getColumnIndex("date"));
    gunSerialNumber = mC.getString(mC.getColumnIndex("serial"));
    gunSpecialNotes = mC.getString(mC.getColumnIndex("specialnotes"));
    gunCheckbox = mC.getString(mC.getColumnIndex("oldnew"));
    purchasePrice = mC.getString(mC.getColumnIndex("purchaseprice"));
    modifications = mC.getString(mC.getColumnIndex("mods"));
    mC.close();

    
    makeModelView = (TextView) findViewById(R.id.makeModelText);
    colorView = (TextView) findViewById(R.id.colorText);
    dateView = (TextView) findViewById(R.id.dateText);
    serialView = (TextView) findViewById(R.id.serialText);
    specialNotesView = (TextView) findViewById(R.id.specialNotesText);
    purchasePriceView = (TextView) findViewById(R.id.purchasePriceText);
    modificationsView = (TextView) findViewById(R.id.modificationsText);
    oldNewCheckbox = (CheckBox) findViewById (R.id.oldNewCheckbox);
    
    // Same rule as the first load: only a trimmed, exact "New" ticks the box.
    if (gunCheckbox.trim().equals("New")){
    	oldNewCheckbox.setChecked(true);
    }else{
    	oldNewCheckbox.setChecked(false);
    }
    
    makeModelView.setText(gunMakeModel);
    colorView.setText(gunColor);
    dateView.setText(gunDate);
    serialView.setText(gunSerialNumber);
    specialNotesView.setText(gunSpecialNotes);
    purchasePriceView.setText(purchasePrice);
    modificationsView.setText(modifications);

}


    /**
     * Save handler. It reads the editable values from the views and the checkbox, so anything
     * typed since the last load is what gets stored.
     */
    public void updateGunInfo(View v){

    	// Looks the checkbox up again by the same id the field uses, so it reaches the same view.
    	CheckBox oldNewCheckbox = (CheckBox) findViewById(R.id.oldNewCheckbox);
    	                                
    	// Ticked maps to "New" and unticked to "Old", the exact strings the load step compares
    	// against.
    	if (oldNewCheckbox.isChecked()){
        	gunCheckbox = "New";
        }else{
        	gunCheckbox = "Old";
        }                               
                    
    	mDBHelper = mDBHelper.open();
        // The current row is fetched so that columns this screen never edits are written back as
        // they are. These are the three pictures and the shots, cleanings, dryfire and failures
        // values.
        mC = mDBHelper.getGunInfo(Long.valueOf(viewGunPreference));
        // Argument order matters. The gun id comes first, then name, color, date, serial, the
        // Old/New value and notes, then the carried-over columns, and last purchase price and
        // modifications. The id is the one stored at the last load, not re-read from preferences.
        mDBHelper.updateGunInfo(Long.valueOf(viewGunPreference), makeModelView.getText().toString(), colorView.getText().toString(), dateView.getText().toString(), serialView.getText().toString(), gunCheckbox, specialNotesView.getText().toString(), mC.getString(mC.getColumnIndex("picture1")), mC.getString(mC.getColumnIndex("picture2")), mC.getString(mC.getColumnIndex("picture3")), mC.getString(mC.getColumnIndex("shots")), mC.getString(mC.getColumnIndex("cleanings")), mC.getString(mC.getColumnIndex("dryfire")), mC.getString(mC.getColumnIndex("failures")), purchasePriceView.getText().toString(), modificationsView.getText().toString());
        mC.close();
        mDBHelper.close();
                    
		// Closes the screen without a confirmation toast, unlike the two session editors.
		finish();  	
    }
    
}
