/*
 * Lets the user build a four-digit access code on a nine-button keypad and store it in the
 * database. The digit buttons fill four text views in order, tracked by four boolean slot flags.
 * DeleteEntry undoes them from the end. SaveGunSafe joins the views into one code, refuses any
 * code with a zero, and after confirmation writes it to password row 1 with status "locked". A
 * first-visit info dialog is shown until the user dismisses it with the "don't show again" button.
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
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class GunSafeSetup extends Activity {
	TextView textView1, textView2, textView3, textView4;
	ImageButton imageButton1, imageButton2, imageButton3, imageButton4, imageButton5, imageButton6, imageButton7, imageButton8, imageButton9;
	/**
	 * slot1 to slot4 record which digit views hold an entered digit; since buttons fill them left
	 * to right and DeleteEntry clears right to left, a true flag always has every earlier flag
	 * true as well.
	 */
	Boolean slot1, slot2, slot3, slot4, gunSafeStatus, gunSafeSetupInfo;
	String passwordKey;
	Boolean isLockActive = false;
    private DBAdapterGT mDBHelper;
    private Cursor mC;
	
    @Override	  
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // portrait
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.gunsafesetup);
        
        //used to access the database
        mDBHelper = new DBAdapterGT(this);
                
        //preference to display the one-time Gun Safe information
        final SharedPreferences gunSafePref = getSharedPreferences("gunSafePreferences", MODE_PRIVATE);
		final SharedPreferences.Editor gunSafePrefEditor = gunSafePref.edit();
		
		textView1 = (TextView)findViewById(R.id.entry1);
		textView2 = (TextView)findViewById(R.id.entry2);
		textView3 = (TextView)findViewById(R.id.entry3);
		textView4 = (TextView)findViewById(R.id.entry4);
		
		imageButton1 = (ImageButton)findViewById(R.id.imageButton1);
		imageButton2 = (ImageButton)findViewById(R.id.imageButton2);
		imageButton3 = (ImageButton)findViewById(R.id.imageButton3);
		imageButton4 = (ImageButton)findViewById(R.id.imageButton4);
		imageButton5 = (ImageButton)findViewById(R.id.imageButton5);
		imageButton6 = (ImageButton)findViewById(R.id.imageButton6);
		imageButton7 = (ImageButton)findViewById(R.id.imageButton7);
		imageButton8 = (ImageButton)findViewById(R.id.imageButton8);
		imageButton9 = (ImageButton)findViewById(R.id.imageButton9);
		
		slot1 = false;
		slot2 = false;
		slot3 = false;
		slot4 = false;
		
		// Defaults to true, so the info dialog appears on every visit until the negative button
		// stores false.
		gunSafeSetupInfo = gunSafePref.getBoolean("gunSafeSetupInfo", true);
		
        if (gunSafeSetupInfo) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("The Gun Safe feature is perfect for users that don't want anyone to randomly pick up their device and have access to all of their firearm information.\n\nGun Safe will block people that borrow your phone from being able to open Gun Tracker.  After you use Gun Tracker, simply tap the 'safe' icon on the main screen to activate the Gun Safe!")
			       .setCancelable(false)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   // Only closes the dialog; nothing is saved, so the message returns next
			        	   // time.
			        	   dialog.cancel();
			           	}
			       })
			       .setNegativeButton("OK (don't show again)", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			           	gunSafePrefEditor.putBoolean("gunSafeSetupInfo", false);
						gunSafePrefEditor.commit();
			           }
			       });
				       AlertDialog alert = builder.create();
				       alert.show();	
				}
 }

/**
 * Writes the digit into the first view whose flag is false; once all four are set, further presses
 * do nothing. Example: after pressing 3 then 7, slot1 and slot2 are true, so pressing 1 sets
 * textView3 to "1".
 */
public void Button1(View view){ 
	if(!slot1){
		textView1.setText("1");
		slot1 = true;
	}
	else if(!slot2){
		textView2.setText("1");
		slot2 = true;
	}
	else if(!slot3){
		textView3.setText("1");
		slot3 = true;
	}
	else if(!slot4){
		textView4.setText("1");
		slot4 = true;
	}
	
}

/**
 * Button2 through Button9 repeat Button1's first-free-slot logic with their own digit.
 */
public void Button2(View view){
	if(!slot1){
		textView1.setText("2");
		slot1 = true;
	}
	else if(!slot2){
		textView2.setText("2");
		slot2 = true;
	}
	else if(!slot3){
		textView3.setText("2");
		slot3 = true;
	}
	else if(!slot4){
		textView4.setText("2");
		slot4 = true;
	}
}

public void Button3(View view){
	if(!slot1){
		textView1.setText("3");
		slot1 = true;
	}
	else if(!slot2){
		textView2.setText("3");
		slot2 = true;
	}
	else if(!slot3){
		textView3.setText("3");
		slot3 = true;
	}
	else if(!slot4){
		textView4.setText("3");
		slot4 = true;
	}
}

public void Button4(View view){
	if(!slot1){
		textView1.setText("4");
		slot1 = true;
	}
	else if(!slot2){
		textView2.setText("4");
		slot2 = true;
	}
	else if(!slot3){
		textView3.setText("4");
		slot3 = true;
	}
	else if(!slot4){
		textView4.setText("4");
		slot4 = true;
	}
}

public void Button5(View view){
	if(!slot1){
		textView1.setText("5");
		slot1 = true;
	}
	else if(!slot2){
		textView2.setText("5");
		slot2 = true;
	}
	else if(!slot3){
		textView3.setText("5");
		slot3 = true;
	}
	else if(!slot4){
		textView4.setText("5");
		slot4 = true;
	}
}

public void Button6(View view){
	if(!slot1){
		textView1.setText("6");
		slot1 = true;
	}
	else if(!slot2){
		textView2.setText("6");
		slot2 = true;
	}
	else if(!slot3){
		textView3.setText("6");
		slot3 = true;
	}
	else if(!slot4){
		textView4.setText("6");
		slot4 = true;
	}
}

public void Button7(View view){
	if(!slot1){
		textView1.setText("7");
		slot1 = true;
	}
	else if(!slot2){
		textView2.setText("7");
		slot2 = true;
	}
	else if(!slot3){
		textView3.setText("7");
		slot3 = true;
	}
	else if(!slot4){
		textView4.setText("7");
		slot4 = true;
	}

}

public void Button8(View view){
	if(!slot1){
		textView1.setText("8");
		slot1 = true;
	}
	else if(!slot2){
		textView2.setText("8");
		slot2 = true;
	}
	else if(!slot3){
		textView3.setText("8");
		slot3 = true;
	}
	else if(!slot4){
		textView4.setText("8");
		slot4 = true;
	}
}

public void Button9(View view){
	if(!slot1){
		textView1.setText("9");
		slot1 = true;
	}
	else if(!slot2){
		textView2.setText("9");
		slot2 = true;
	}
	else if(!slot3){
		textView3.setText("9");
		slot3 = true;
	}
	else if(!slot4){
		textView4.setText("9");
		slot4 = true;
	}
	}

public void SaveGunSafe(View view){
	//save the code that was entered
	passwordKey = textView1.getText().toString()+textView2.getText().toString()+textView3.getText().toString()+textView4.getText().toString();
	
	//ensure that NO part of the code is a zero
	if (passwordKey.contains("0")) {
		Toast.makeText(getApplicationContext(), "Access code cannot contain a zero!", Toast.LENGTH_LONG).show(); // Have a Toast tell the user what to do
	}
	else{
		//PRINT THE CODE AND ASK TO CONFIRM SAVING
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Your password will be set to:\n\n"+passwordKey+"\n\nDon't lose your password!  Resetting it takes 6 hours!\n\nProceed?")
		       .setCancelable(false)
		       .setPositiveButton("Save", new DialogInterface.OnClickListener() {
		           // Runs only when the user confirms. It reads the passwordKey field that was
		           // built just above.
		           public void onClick(DialogInterface dialog, int id) {
					//open the database for access
					mDBHelper = mDBHelper.open();
							            			
					// Modify the password status and the access code
					mDBHelper.updatePassword(1, passwordKey, "locked");
							
					//close the database from the activity
					mDBHelper.close();
					
					//remember that a password has been set
					final SharedPreferences gunSafePref = getSharedPreferences("gunSafePreferences", MODE_PRIVATE);
					final SharedPreferences.Editor gunSafePrefEditor = gunSafePref.edit();
					// Records in the same private preferences file that a code has been saved at
					// least once.
					gunSafePrefEditor.putBoolean("oneTimeLock", true);
					gunSafePrefEditor.commit();
					
			 		Toast.makeText(getApplicationContext(), "Password saved!\n\nPassword is set to: " +passwordKey, Toast.LENGTH_LONG).show();
					
		    		// Closes this screen, which returns to the activity that opened it.
		    		finish();
		        	   }
		       })
		       .setNegativeButton("Don't Save", new DialogInterface.OnClickListener() {
		           // Dismisses without writing anything, so the entered digits stay on screen to
		           // be edited.
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		       AlertDialog alert = builder.create();
		       alert.show();
	}
	}

/**
 * Clears the last filled slot by checking the flags from slot4 back to slot1. This keeps the
 * left-to-right order the digit buttons rely on. Example: with three digits entered, textView3 is
 * reset to "0" and slot3 becomes false, so the next digit press fills textView3 again. With no
 * digits entered, it does nothing.
 */
public void DeleteEntry(View view){
	if(slot4){
		textView4.setText("0");
		slot4 = false;
	}
	else if(slot3){
		textView3.setText("0");
		slot3 = false;
	}
	else if(slot2){
		textView2.setText("0");
		slot2 = false;
	}
	else if(slot1){
		textView1.setText("0");
		slot1 = false;
	}
}
	
		// ********************** bring up Menu *************************** //
		@Override  
		public boolean onCreateOptionsMenu(Menu menu) {  
			MenuInflater inflater = getMenuInflater();  
			// Inflates the same menu resource as the main screen, so the handler below covers the
			// same items.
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
	        // Choosing this item while already on this screen starts another GunSafeSetup on top
	        // of it.
	        case R.id.locked:
	        	//Goes to Gun Safe Setup activity
	       	 Intent goToGunSafeSetupIntent = new Intent(this, GunSafeSetup.class);
	       	 startActivity(goToGunSafeSetupIntent);
	            break;
	        	case R.id.rate:
	        		Intent ratingintent = new Intent(Intent.ACTION_VIEW);
	        		// Opens this app's store listing. If no installed app can handle the market
	        		// URI, startActivity throws ActivityNotFoundException, which is caught and
	        		// shown as a toast.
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
	        // Returns true for every item, including ids with no case here.
	        return true;
	    }
}
