/*
 * Lets the user edit the range-session text stored for the gun selected in addGunPreferences and
 * save it. onCreate loads the row's rangesessions column into the text box. updateRangeSession
 * re-reads the row so its cleaningsessions column is written back unchanged beside the new text,
 * then shows a toast and closes the screen. onCreate and onResume both apply the background chosen
 * in backgroundPreferences, and the options menu opens the app's other screens.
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

public class EditRangeSession extends Activity {

	private DBAdapterGT mDBHelper;
	/**
	 * Selected gun's row id as text, defaulting to "1". Long.valueOf turns it into the query key
	 * and throws on non-numeric text.
	 */
	String viewGunPreference;
	String rangeSessionInfo;
	String newRangeSessionData;
	/**
	 * Editable box with id editText1. It shows the loaded range text and supplies the text that is
	 * saved.
	 */
	EditText  rangeSessionText;
	
	/**
	 * Cursor from getSessions. It is opened and closed inside each method.
	 */
	private Cursor mC;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.editrangesession);
       
        mDBHelper = new DBAdapterGT(this);
        
        rangeSessionText = (EditText) findViewById (R.id.editText1);

        SharedPreferences viewGunPref = getSharedPreferences("addGunPreferences", Context.MODE_PRIVATE);
        SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", Context.MODE_PRIVATE);
        getSharedPreferences("addSessionPreferences", Context.MODE_PRIVATE);
        
        // apply the chosen background image
        String backgroundPreference = backgroundPref.getString("backgroundImage", "default");
        // Only red, blue, green and default change the background; any other value keeps the
        // layout's own. A missing key reads as "default", giving bulletbgfaded.
        if (backgroundPreference.equals("red")){
       	 Drawable image = getResources().getDrawable(R.drawable.red);
       	 LinearLayout s = (LinearLayout) findViewById(R.id.editrangesessionID);
       	 s.setBackgroundDrawable(image);
        }else if (backgroundPreference.equals("blue")){
       	 Drawable image = getResources().getDrawable(R.drawable.blue);
       	 LinearLayout s = (LinearLayout) findViewById(R.id.editrangesessionID);
       	 s.setBackgroundDrawable(image);
        }else if (backgroundPreference.equals("green")){
       	 Drawable image = getResources().getDrawable(R.drawable.green);
       	 LinearLayout s = (LinearLayout) findViewById(R.id.editrangesessionID);
       	 s.setBackgroundDrawable(image);
        }else if (backgroundPreference.equals("default")){
       	 Drawable image = getResources().getDrawable(R.drawable.bulletbgfaded);
       	 LinearLayout s = (LinearLayout) findViewById(R.id.editrangesessionID);
       	 s.setBackgroundDrawable(image);
        }
   
        viewGunPreference = viewGunPref.getString("viewGunPref", "1");
        
        mDBHelper = mDBHelper.open();
        // The cursor must expose a rangesessions column, whose text fills the box before the
        // helper and cursor are closed.
        mC = mDBHelper.getSessions(Long.valueOf(viewGunPreference));
        rangeSessionText.setText(mC.getString(mC.getColumnIndex("rangesessions")));
        mDBHelper.close();
        mC.close();
        

        
    }
    
    public void updateRangeSession(View v){
    	
    	// The text is taken from the box first, so the saved value is exactly what was on screen
    	// when save was tapped.
    	newRangeSessionData = rangeSessionText.getText().toString();
    	 
        SharedPreferences addSessionPref = getSharedPreferences("addSessionPreferences", Context.MODE_PRIVATE);
        SharedPreferences viewGunPref = getSharedPreferences("addGunPreferences", Context.MODE_PRIVATE);
        
        addSessionPref.edit();
        // The gun id is re-read at save time, so the update targets whatever viewGunPref holds
        // now, defaulting to "1".
        viewGunPreference = viewGunPref.getString("viewGunPref", "1");
        
        // Replace the stored sessions for the selected gun, keeping its cleaning sessions
    	mDBHelper = mDBHelper.open();
        mC = mDBHelper.getSessions(Long.valueOf(viewGunPreference));
    	// updateSessions takes the gun id, then range text, then cleaning text. Here the new text
    	// fills the range slot and the freshly read cleaningsessions value fills the other, so
    	// cleaning notes are not lost.
    	mDBHelper.updateSessions(Long.valueOf(viewGunPreference), newRangeSessionData, mC.getString(mC.getColumnIndex("cleaningsessions")));
    	mDBHelper.close();
    	mC.close();
    	
       // The toast is built on the application context, so it still shows after finish closes this
       // activity.
       Toast rangeSessionToast = Toast.makeText(getApplicationContext(), "Range sessions updated successfully", Toast.LENGTH_SHORT);
	   rangeSessionToast.show(); //Put up the Toast
	      
	   finish();
    }
    
   
   

    /**
     * Runs after onCreate and on every return. It re-applies the background so a choice made in
     * ChangeBackground shows at once, and it leaves the text box untouched.
     */
    public void onResume() {
	    super.onResume();
	  
	    SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", Context.MODE_PRIVATE);
		String backgroundPreference = backgroundPref.getString("backgroundImage", "default");
		if (backgroundPreference.equals("red")){
       	 Drawable image = getResources().getDrawable(R.drawable.red);
       	 LinearLayout s = (LinearLayout) findViewById(R.id.editrangesessionID);
       	 s.setBackgroundDrawable(image);
        }else if (backgroundPreference.equals("blue")){
       	 Drawable image = getResources().getDrawable(R.drawable.blue);
       	 LinearLayout s = (LinearLayout) findViewById(R.id.editrangesessionID);
       	 s.setBackgroundDrawable(image);
        }else if (backgroundPreference.equals("green")){
       	 Drawable image = getResources().getDrawable(R.drawable.green);
       	 LinearLayout s = (LinearLayout) findViewById(R.id.editrangesessionID);
       	 s.setBackgroundDrawable(image);
        }else if (backgroundPreference.equals("default")){
       	 Drawable image = getResources().getDrawable(R.drawable.bulletbgfaded);
       	 LinearLayout s = (LinearLayout) findViewById(R.id.editrangesessionID);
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
			// When no app can handle the store link, startActivity throws
			// ActivityNotFoundException, which is caught and reported with a toast.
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
