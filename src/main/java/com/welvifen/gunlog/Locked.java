package com.welvifen.gunlog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class Locked extends Activity
{   
	    Boolean slot1, slot2, slot3, slot4, isTimeSaved;
	    TextView textView1, textView2, textView3, textView4;
	    ImageButton imageButton1, imageButton2, imageButton3, imageButton4, imageButton5, imageButton6, imageButton7,
	    			imageButton8, imageButton9;
	    private DBAdapterGT mDBHelper;
		private Cursor mC;
		String isLockActive, passwordEntered, passwordKey, resetPasswordTimeString, newPasswordTimeString;
		int newPasswordTimeInt, resetPasswordTimeInt;
		long newTimeCheck, resetRequestTime, timeSinceResetRequest, resetHoursLeft, resetPasswordTime, resetMinutesLeft;
		
	    @Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        
	        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	        setContentView(R.layout.locked);
	        mDBHelper = new DBAdapterGT(this);
	        
	        SharedPreferences gunSafePref = getSharedPreferences("gunSafePreferences", MODE_PRIVATE);
     		SharedPreferences.Editor gunSafePrefEditor = gunSafePref.edit();
	        
	        Boolean oneTimeLock = gunSafePref.getBoolean("oneTimeLock", false);
     		
	        //If a one time lock was requested, clear it and send the user to the home screen
	        if(oneTimeLock)
	     	{
     			//Switch back to one time lock off
		        gunSafePrefEditor.putBoolean("oneTimeLock", false);
		        gunSafePrefEditor.commit();
	     		
	     		Intent startMain = new Intent(Intent.ACTION_MAIN);
	     		startMain.addCategory(Intent.CATEGORY_HOME);
	     		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     		startActivity(startMain);
	     	}
	        
	    	//Determine if the user has called for a password reset previously
    		isTimeSaved = gunSafePref.getBoolean("isTimeSaved", false);
     		
    		//If the password reset call has been made, find the time and compare the total number of hours and minutes that have passed
     		if(isTimeSaved)
	 		{
	 			//Work out total of how much time past since the call (hours and minutes)
	 			newTimeCheck = System.currentTimeMillis();
	 	        resetPasswordTimeString = gunSafePref.getString("firstSavedTime", "");
	 	        resetRequestTime = Long.parseLong(resetPasswordTimeString);
	 	        timeSinceResetRequest = newTimeCheck - resetRequestTime;
	 	        
	 	        //If the time between requesting a password reset is and accessing the Locked screen is more than 6 hours reset the lock
	 	        if (timeSinceResetRequest > 21600000)
	 	        {
	 				//Turn OFF the LOCK, set the password back to "empty" and turn OFF RESET
	 	        	mDBHelper = mDBHelper.open();
	 	        	mDBHelper.updatePassword(1, "empty", "unlocked");
	 	        	mDBHelper.close();
	    			gunSafePrefEditor.putBoolean("isTimeSaved", false);
	    			gunSafePrefEditor.commit();
	    			
	    			Toast.makeText(getApplicationContext(), "Your access code has been reset!\n\nTo set it up again, go to:\n\nMenu --> Setup Gun Safe", Toast.LENGTH_LONG).show();
	 	        }
	        }
	        
	        //Check to see if we have been unlocked already, if so, go to the gun log
        	mDBHelper = mDBHelper.open();
        	mC = mDBHelper.getPassword(1);
        	isLockActive = mC.getString(mC.getColumnIndex("passwordstatus"));
        	mDBHelper.close();
        	mC.close();
        	
        	if(isLockActive.trim().equals("unlocked"))
        	{
        		Intent goToGunLogIntent = new Intent(this, GunLogActivity.class);
    			startActivity(goToGunLogIntent);
    			finish();
        	}

			//Code to populate the "digits" of the keypad
			textView1 = (TextView)findViewById(R.id.textView1);
	 		textView2 = (TextView)findViewById(R.id.textView2);
	 		textView3 = (TextView)findViewById(R.id.textView3);
			textView4 = (TextView)findViewById(R.id.textView4);
		 	
		 	imageButton1 = (ImageButton)findViewById(R.id.imageButton1);
		 	imageButton2 = (ImageButton)findViewById(R.id.imageButton2);
		 	imageButton3 = (ImageButton)findViewById(R.id.imageButton3);
		 	imageButton4 = (ImageButton)findViewById(R.id.imageButton4);
		 	imageButton5 = (ImageButton)findViewById(R.id.imageButton5);
		 	imageButton6 = (ImageButton)findViewById(R.id.imageButton6);
		 	imageButton7 = (ImageButton)findViewById(R.id.imageButton7);
		 	imageButton8 = (ImageButton)findViewById(R.id.imageButton8);
		 	imageButton9 = (ImageButton)findViewById(R.id.imageButton9); 	

			//Set initial booleans so that we know which digit space to fill
	 		//when a button is pressed
		 	slot1 = false;
			slot2 = false;
			slot3 = false;
			slot4 = false;
	 }

	 public void Button1(View v2) //When button is pressed, determine where the number goes
	 {  	
		 if(slot1 == false)
			{
			 	textView1.setText("1");
				slot1 = true;
			}
			else if(slot2 == false)
			{
				textView2.setText("1");
				slot2 = true;
			}
			else if(slot3 == false)
			{
				textView3.setText("1");
				slot3 = true;
			}
			else if(slot4 == false)
			{
				textView4.setText("1");
				slot4 = true;
				CheckPassword(v2);
			}
	 }
	 
	 public void Button2(View v2)
	 {  	 		
		 if(slot1 == false)
			{
			 	textView1.setText("2");
				slot1 = true;
			}
			else if(slot2 == false)
			{
				textView2.setText("2");
				slot2 = true;
			}
			else if(slot3 == false)
			{
				textView3.setText("2");
				slot3 = true;
			}
			else if(slot4 == false)
			{
				textView4.setText("2");
				slot4 = true;
				CheckPassword(v2);
			}
	 }
	 
	 public void Button3(View v2)
	 {  	
		 if(slot1 == false)
			{
			 	textView1.setText("3");
				slot1 = true;
			}
			else if(slot2 == false)
			{
				textView2.setText("3");
				slot2 = true;
			}
			else if(slot3 == false)
			{
				textView3.setText("3");
				slot3 = true;
			}
			else if(slot4 == false)
			{
				textView4.setText("3");
				slot4 = true;
				CheckPassword(v2);
			}
	 }
	 
	 public void Button4(View v2)
	 {  	
		 if(slot1 == false)
			{
			 	textView1.setText("4");
				slot1 = true;
			}
			else if(slot2 == false)
			{
				textView2.setText("4");
				slot2 = true;
			}
			else if(slot3 == false)
			{
				textView3.setText("4");
				slot3 = true;
			}
			else if(slot4 == false)
			{
				textView4.setText("4");
				slot4 = true;
				CheckPassword(v2);
			}
	 }
	 
	 public void Button5(View v2)
	 {  	
		 if(slot1 == false)
			{
			 	textView1.setText("5");
				slot1 = true;
			}
			else if(slot2 == false)
			{
				textView2.setText("5");
				slot2 = true;
			}
			else if(slot3 == false)
			{
				textView3.setText("5");
				slot3 = true;
			}
			else if(slot4 == false)
			{
				textView4.setText("5");
				slot4 = true;
				CheckPassword(v2);
			}
	 }
	 
	 public void Button6(View v2)
	 {  	
		 if(slot1 == false)
			{
			 	textView1.setText("6");
				slot1 = true;
			}
			else if(slot2 == false)
			{
				textView2.setText("6");
				slot2 = true;
			}
			else if(slot3 == false)
			{
				textView3.setText("6");
				slot3 = true;
			}
			else if(slot4 == false)
			{
				textView4.setText("6");
				slot4 = true;
				CheckPassword(v2);
			}
	 }
	 
	 public void Button7(View v2)
	 {  	 		
		 if(slot1 == false)
			{
			 	textView1.setText("7");
				slot1 = true;
			}
			else if(slot2 == false)
			{
				textView2.setText("7");
				slot2 = true;
			}
			else if(slot3 == false)
			{
				textView3.setText("7");
				slot3 = true;
			}
			else if(slot4 == false)
			{
				textView4.setText("7");
				slot4 = true;
				CheckPassword(v2);
			}
	 }
	 
	 public void Button8(View v2)
	 {  	
		 if(slot1 == false)
			{
			 	textView1.setText("8");
				slot1 = true;
			}
			else if(slot2 == false)
			{
				textView2.setText("8");
				slot2 = true;
			}
			else if(slot3 == false)
			{
				textView3.setText("8");
				slot3 = true;
			}
			else if(slot4 == false)
			{
				textView4.setText("8");
				slot4 = true;
				CheckPassword(v2);
			}
	 }
	 
	 public void Button9(View v2)
	 {  	
		 if(slot1 == false)
			{
			 	textView1.setText("9");
				slot1 = true;
			}
			else if(slot2 == false)
			{
				textView2.setText("9");
				slot2 = true;
			}
			else if(slot3 == false)
			{
				textView3.setText("9");
				slot3 = true;
			}
			else if(slot4 == false)
			{
				textView4.setText("9");
				slot4 = true;
				CheckPassword(v2);
			}
	 }
	 
	 public void CheckPassword(View v2)
	 {     	
		//Is passphrase correct	 
	 	mDBHelper = mDBHelper.open();
    	mC = mDBHelper.getPassword(1);
    	passwordKey = mC.getString(mC.getColumnIndex("password"));
    	mDBHelper.close();
    	mC.close();
    	
    	 //Combine the entered numbers and store them as string
	 	 passwordEntered = (textView1.getText().toString() + textView2.getText().toString() + textView3.getText().toString() + textView4.getText().toString());
	 	 if(passwordKey.equals(passwordEntered))
	 	 {
	 		 //Turn LOCK off in the DB
    		 mDBHelper = mDBHelper.open();
    		 mDBHelper.updatePassword(1, passwordKey, "unlocked");
    		 mDBHelper.close();
    		     		 
    		 Toast.makeText(getApplicationContext(), "Access code accepted.\n\nGun Safe has been deactivated.", Toast.LENGTH_LONG).show();
	 	
	 		 Intent goToGunLogIntent = new Intent(this, GunLogActivity.class);
	 		 startActivity(goToGunLogIntent);
	 	}
	 	else
	 	{
	 		Toast.makeText(getApplicationContext(), "Access code declined.\n\nPlease try again.", Toast.LENGTH_LONG).show();
	 		
	 		//If the entered code is incorrect, reset slots to zero and flags back to false
	 		textView1.setText("0");
			textView2.setText("0");
			textView3.setText("0");
		 	textView4.setText("0");
		 	
		 	slot1 = false;
			slot2 = false;
			slot3 = false;
			slot4 = false;
	 	}
	 }
	 
	 public void ResetPassword(View v2)
 	 {  	 		
 		 //Store current time to preferences as string
		 SharedPreferences gunSafePref = getSharedPreferences("gunSafePreferences", MODE_PRIVATE);
		 SharedPreferences.Editor gunSafePrefEditor = gunSafePref.edit();
 						 
		 isTimeSaved = gunSafePref.getBoolean("isTimeSaved", false);
 		 
		 if(isTimeSaved)
 		 {
 			 Toast.makeText(getApplicationContext(), "Access code reset is already in progress!", Toast.LENGTH_LONG).show();
 		 }
 		 else
 		 {
	 		 resetPasswordTime = System.currentTimeMillis();     
	 	     resetPasswordTimeString = Long.toString(resetPasswordTime);
 	 		 gunSafePrefEditor.putString("firstSavedTime", resetPasswordTimeString);
 	 		 gunSafePrefEditor.putBoolean("isTimeSaved", true);
 	 		 gunSafePrefEditor.commit();
 	 		 
 	 		 Toast.makeText(getApplicationContext(), "Access code reset is now in progress", Toast.LENGTH_LONG).show();
 		 }
 	 }
	 
	 @Override
	    public void onResume() 
	    {
			super.onResume();
			
         	//Determine if the user has called for a password reset previously
     		SharedPreferences gunSafePref = getSharedPreferences("gunSafePreferences", MODE_PRIVATE);
     		SharedPreferences.Editor gunSafePrefEditor = gunSafePref.edit();
     		
     		isTimeSaved = gunSafePref.getBoolean("isTimeSaved", false);
     		
     		//If the password reset call has been made, find the time and compare the total number of hours and minutes that have passed
     		if(isTimeSaved)
	 		{
	 			//Work out total of how much time past since the call (hours and minutes)
	 			newTimeCheck = System.currentTimeMillis();
	 	        resetPasswordTimeString = gunSafePref.getString("firstSavedTime", "");
	 	        resetRequestTime = Long.parseLong(resetPasswordTimeString);
	 	        timeSinceResetRequest = newTimeCheck - resetRequestTime;
	 	        
	 	        //If the time between requesting a password reset is and accessing the Locked screen is more than 6 hours reset the lock
	 	        if (timeSinceResetRequest > 21600000)
	 	        {
	 				//Turn the lock off and reset RESET TIME CHECK
	 	        	mDBHelper = mDBHelper.open();
	            	mC = mDBHelper.getPassword(1);
	            	mDBHelper.updatePassword(1, mC.getString(mC.getColumnIndex("password")), "unlocked");
	            	mDBHelper.close();
	            	mC.close();
	            	
	            	gunSafePrefEditor.putBoolean("isTimeSaved", false);
	            	gunSafePrefEditor.commit();
	    			
	    			Toast.makeText(getApplicationContext(), "Your access code has been reset!", Toast.LENGTH_LONG).show();
	 	        }
	 	        else
	 	        {
		 	        //If the time has not been reached, find out how long left, and convert the number of hours and minutes
		 			resetHoursLeft = ((21600000 - timeSinceResetRequest) / 1000) / 60 /60;
		 	        resetMinutesLeft = ((21600000 - timeSinceResetRequest) / 1000) / 60 % 60;
		 	        
		 	        Toast.makeText(getApplicationContext(), "Your access code will be reset in "+ resetHoursLeft + " hours and "
		 	    					+ resetMinutesLeft + " minutes", Toast.LENGTH_LONG).show();
	 	        }
	        }
        	
         	//Check to see if we have been unlocked already, if so, go to the gun log
        	mDBHelper = mDBHelper.open();
        	mC = mDBHelper.getPassword(1);
        	isLockActive = mC.getString(mC.getColumnIndex("passwordstatus"));
        	mDBHelper.close();
        	mC.close();
        	
        	if(isLockActive.trim().equals("unlocked"))
        	{
        		Intent goToGunLogIntent = new Intent(this, GunLogActivity.class);
    			startActivity(goToGunLogIntent);
    			finish();
        	}		      
	    }
}
