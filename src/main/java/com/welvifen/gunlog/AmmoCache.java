/*
 * Shows twenty fixed ammo slots, each read from the database with DBAdapterGT.getAmmo(n) for n
 * from 1 to 20 and displayed as five labelled TextViews. A Handler message then turns red every
 * slot whose rounds label reads zero. Tapping a slot stores its number in the field choice and
 * opens a dialog. Edit passes that number to the EditAmmo screen through SharedPreferences. Delete
 * overwrites the row with "empty" placeholders and "0" rounds. TotalAmmo sums the rounds of all
 * slots, and AddAmmo opens the add screen only while some slot's brand is "empty". The field
 * counter is the loop index shared by every loop in the class.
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
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Every per-slot array has 21 entries so that the slot number can be used as the index directly;
 * index 0 is never filled.
 */
public class AmmoCache extends Activity {
		
	/**
	 * mDBHelper and mC serve TotalAmmo, AddAmmo and DeleteAmmo, while mDBHelper1 and mC1 serve the
	 * slot-loading loops in onCreate and onResume.
	 */
	private DBAdapterGT mDBHelper;
	private Cursor mC;
	private DBAdapterGT mDBHelper1;
	private Cursor mC1;
	/**
	 * Slot containers looked up in onCreate and again in onResume, indexed 1 to 20.
	 */
	LinearLayout layout[];
	String brandArray[];
	String brandArrayCount[];
	ArrayList<String>brandColumnArray;
	/**
	 * Scratch values overwritten for each slot as it is loaded, then copied straight into that
	 * slot's labels.
	 */
	String ammoBrandString;
	TextView brandEntryView[];
	String caliberArray[];
	String caliberArrayCount[];
	ArrayList<String>caliberColumnArray;
	String ammoCaliberString;
	TextView caliberEntryView[];
	String roundsArray[];
	String roundsArrayCount[];
	ArrayList<String>roundsColumnArray;
	String ammoRoundsString;
	int ammoRoundsInt;
	TextView roundsEntryView[];
	String typeArray[];
	String typeArrayCount[];
	ArrayList<String>typeColumnArray;
	String ammoTypeString;
	TextView typeEntryView[];
	String subtypeArray[];
	String subtypeArrayCount[];
	ArrayList<String>subtypeColumnArray;
	String ammoSubtypeString;
	TextView subtypeEntryView[];
	/**
	 * Static, so it is shared by every instance of this activity; onCreate and onResume each
	 * replace it with a new Handler that does the same recolouring.
	 */
	static Handler hRefresh;
	/**
	 * Loop index shared by the loading, recolouring, totalling and free-slot loops, each of which
	 * resets it to 1 before counting to 20.
	 */
	int counter;
    /**
     * Accumulates with += in TotalAmmo and is put back to 0 after the toast, so each press starts
     * from zero.
     */
    int totalRounds;
    String totalRoundsString;
    int ammoCounter;
    /**
     * Set to true by AddAmmo if any slot's brand is "empty".
     */
    Boolean ammoSlotFree;
    Boolean anyAmmoSaved;
    int ammoSlotNumber;
    Boolean ammoSlot1;
    Boolean ammoSlot2;
    Boolean ammoSlot3;
    Boolean ammoSlot4;
    Boolean ammoSlot5;
    Boolean ammoSlot6;
    Boolean ammoSlot7;
    Boolean ammoSlot8;
    Boolean ammoSlot9;
    Boolean ammoSlot10;
    Boolean ammoSlot11;
    Boolean ammoSlot12;
    Boolean ammoSlot13;
    Boolean ammoSlot14;
    Boolean ammoSlot15;
    Boolean ammoSlot16;
    Boolean ammoSlot17;
    Boolean ammoSlot18;
    Boolean ammoSlot19;
    Boolean ammoSlot20;
    /**
     * Slot number from 1 to 20 set by the ChoiceN handlers; the edit and delete actions read it
     * later, so it always holds the most recently tapped slot.
     */
    int choice;
  
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout); 
        setContentView(R.layout.ammocache);
        // Two separate adapters are used: the loading loops open and close mDBHelper1 for each
        // slot, and the action methods use mDBHelper.
        mDBHelper = new DBAdapterGT(this);
        mDBHelper1 = new DBAdapterGT(this);
        ammoSlotNumber = 1;
        SharedPreferences addAmmoPref = getSharedPreferences("addAmmoPreferences", MODE_PRIVATE);
		SharedPreferences addBackgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		SharedPreferences.Editor addAmmoPrefEditor = addAmmoPref.edit();
		// The saved background name defaults to "default" when nothing has been chosen. A name
		// other than the four tested below leaves the layout's own background in place.
		String currentBackground = addBackgroundPref.getString("backgroundImage", "default");
		
		if("red".equals(currentBackground))
		{
			Drawable drawable = getResources().getDrawable(R.drawable.red);
	        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ammoCacheID);
	        linearLayout.setBackgroundDrawable(drawable);
		}
	    else if("blue".equals(currentBackground))
	    {
	    	Drawable drawable = getResources().getDrawable(R.drawable.blue);
	        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ammoCacheID);
	        linearLayout.setBackgroundDrawable(drawable);
	    }
	    else if("green".equals(currentBackground))
	    {
	    	Drawable drawable = getResources().getDrawable(R.drawable.green);
	        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ammoCacheID);
	        linearLayout.setBackgroundDrawable(drawable);
	    }
	    else if("default".equals(currentBackground))
	    {
	    	Drawable drawable = getResources().getDrawable(R.drawable.bulletbgfaded);
	        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ammoCacheID);
	        linearLayout.setBackgroundDrawable(drawable);
	    }
        // Slot containers indexed 1 to 20 so that layout[n] belongs to slot n.
        layout = new LinearLayout[21];
        layout[1] = (LinearLayout) findViewById(R.id.firstLayout);
        layout[2] = (LinearLayout) findViewById(R.id.secondLayout);
        layout[3] = (LinearLayout) findViewById(R.id.thirdLayout);
        layout[4] = (LinearLayout) findViewById(R.id.fourthLayout);
        layout[5] = (LinearLayout) findViewById(R.id.fifthLayout);
        layout[6] = (LinearLayout) findViewById(R.id.sixthLayout);
        layout[7] = (LinearLayout) findViewById(R.id.seventhLayout);
        layout[8] = (LinearLayout) findViewById(R.id.eigthLayout);
        layout[9] = (LinearLayout) findViewById(R.id.ninthLayout);
        layout[10] = (LinearLayout) findViewById(R.id.tenthLayout);
        layout[11] = (LinearLayout) findViewById(R.id.eleventhLayout);
        layout[12] = (LinearLayout) findViewById(R.id.twelfthLayout);
        layout[13] = (LinearLayout) findViewById(R.id.thirteenthLayout);
        layout[14] = (LinearLayout) findViewById(R.id.fourteenthLayout);
        layout[15] = (LinearLayout) findViewById(R.id.fifteenthLayout);
        layout[16] = (LinearLayout) findViewById(R.id.sixteenthLayout);
        layout[17] = (LinearLayout) findViewById(R.id.seventeenthLayout);
        layout[18] = (LinearLayout) findViewById(R.id.eighteenthLayout);
        layout[19] = (LinearLayout) findViewById(R.id.nineteenthLayout);
        layout[20] = (LinearLayout) findViewById(R.id.twentiethLayout);
        // Five parallel label arrays; for slot n the five fields are brand, caliber, rounds, type
        // and subtype.
        brandEntryView = new TextView[21];
        caliberEntryView = new TextView[21];
        roundsEntryView = new TextView[21];
        typeEntryView = new TextView[21];
        subtypeEntryView = new TextView[21];
        // Slot n uses textView(5n-4) through textView(5n). For example, slot 3 uses textView11
        // through textView15.
        brandEntryView[1] = (TextView) findViewById(R.id.textView1);
        caliberEntryView[1] = (TextView) findViewById(R.id.textView2);
        roundsEntryView[1] = (TextView) findViewById(R.id.textView3);
        typeEntryView[1] = (TextView) findViewById(R.id.textView4);
        subtypeEntryView[1] = (TextView) findViewById(R.id.textView5);
        brandEntryView[2] = (TextView) findViewById(R.id.textView6);
        caliberEntryView[2] = (TextView) findViewById(R.id.textView7);
        roundsEntryView[2] = (TextView) findViewById(R.id.textView8);
        typeEntryView[2] = (TextView) findViewById(R.id.textView9);
        subtypeEntryView[2] = (TextView) findViewById(R.id.textView10);
        brandEntryView[3] = (TextView) findViewById(R.id.textView11);
        caliberEntryView[3] = (TextView) findViewById(R.id.textView12);
        roundsEntryView[3] = (TextView) findViewById(R.id.textView13);
        typeEntryView[3] = (TextView) findViewById(R.id.textView14);
        subtypeEntryView[3] = (TextView) findViewById(R.id.textView15);
        brandEntryView[4] = (TextView) findViewById(R.id.textView16);
        caliberEntryView[4] = (TextView) findViewById(R.id.textView17);
        roundsEntryView[4] = (TextView) findViewById(R.id.textView18);
        typeEntryView[4] = (TextView) findViewById(R.id.textView19);
        subtypeEntryView[4] = (TextView) findViewById(R.id.textView20);
        brandEntryView[5] = (TextView) findViewById(R.id.textView21);
        caliberEntryView[5] = (TextView) findViewById(R.id.textView22);
        roundsEntryView[5] = (TextView) findViewById(R.id.textView23);
        typeEntryView[5] = (TextView) findViewById(R.id.textView24);
        subtypeEntryView[5] = (TextView) findViewById(R.id.textView25);
        brandEntryView[6] = (TextView) findViewById(R.id.textView26);
        caliberEntryView[6] = (TextView) findViewById(R.id.textView27);
        roundsEntryView[6] = (TextView) findViewById(R.id.textView28);
        typeEntryView[6] = (TextView) findViewById(R.id.textView29);
        subtypeEntryView[6] = (TextView) findViewById(R.id.textView30);
        brandEntryView[7] = (TextView) findViewById(R.id.textView31);
        caliberEntryView[7] = (TextView) findViewById(R.id.textView32);
        roundsEntryView[7] = (TextView) findViewById(R.id.textView33);
        typeEntryView[7] = (TextView) findViewById(R.id.textView34);
        subtypeEntryView[7] = (TextView) findViewById(R.id.textView35);
        brandEntryView[8] = (TextView) findViewById(R.id.textView36);
        caliberEntryView[8] = (TextView) findViewById(R.id.textView37);
        roundsEntryView[8] = (TextView) findViewById(R.id.textView38);
        typeEntryView[8] = (TextView) findViewById(R.id.textView39);
        subtypeEntryView[8] = (TextView) findViewById(R.id.textView40);
        brandEntryView[9] = (TextView) findViewById(R.id.textView41);
        caliberEntryView[9] = (TextView) findViewById(R.id.textView42);
        roundsEntryView[9] = (TextView) findViewById(R.id.textView43);
        typeEntryView[9] = (TextView) findViewById(R.id.textView44);
        subtypeEntryView[9] = (TextView) findViewById(R.id.textView45);
        brandEntryView[10] = (TextView) findViewById(R.id.textView46);
        caliberEntryView[10] = (TextView) findViewById(R.id.textView47);
        roundsEntryView[10] = (TextView) findViewById(R.id.textView48);
        typeEntryView[10] = (TextView) findViewById(R.id.textView49);
        subtypeEntryView[10] = (TextView) findViewById(R.id.textView50);
        brandEntryView[11] = (TextView) findViewById(R.id.textView51);
        caliberEntryView[11] = (TextView) findViewById(R.id.textView52);
        roundsEntryView[11] = (TextView) findViewById(R.id.textView53);
        typeEntryView[11] = (TextView) findViewById(R.id.textView54);
        subtypeEntryView[11] = (TextView) findViewById(R.id.textView55);
        brandEntryView[12] = (TextView) findViewById(R.id.textView56);
        caliberEntryView[12] = (TextView) findViewById(R.id.textView57);
        roundsEntryView[12] = (TextView) findViewById(R.id.textView58);
        typeEntryView[12] = (TextView) findViewById(R.id.textView59);
        subtypeEntryView[12] = (TextView) findViewById(R.id.textView60);
        brandEntryView[13] = (TextView) findViewById(R.id.textView61);
        caliberEntryView[13] = (TextView) findViewById(R.id.textView62);
        roundsEntryView[13] = (TextView) findViewById(R.id.textView63);
        typeEntryView[13] = (TextView) findViewById(R.id.textView64);
        subtypeEntryView[13] = (TextView) findViewById(R.id.textView65);
        brandEntryView[14] = (TextView) findViewById(R.id.textView66);
        caliberEntryView[14] = (TextView) findViewById(R.id.textView67);
        roundsEntryView[14] = (TextView) findViewById(R.id.textView68);
        typeEntryView[14] = (TextView) findViewById(R.id.textView69);
        subtypeEntryView[14] = (TextView) findViewById(R.id.textView70);
        brandEntryView[15] = (TextView) findViewById(R.id.textView71);
        caliberEntryView[15] = (TextView) findViewById(R.id.textView72);
        roundsEntryView[15] = (TextView) findViewById(R.id.textView73);
        typeEntryView[15] = (TextView) findViewById(R.id.textView74);
        subtypeEntryView[15] = (TextView) findViewById(R.id.textView75);
        brandEntryView[16] = (TextView) findViewById(R.id.textView76);
        caliberEntryView[16] = (TextView) findViewById(R.id.textView77);
        roundsEntryView[16] = (TextView) findViewById(R.id.textView78);
        typeEntryView[16] = (TextView) findViewById(R.id.textView79);
        subtypeEntryView[16] = (TextView) findViewById(R.id.textView80);
        brandEntryView[17] = (TextView) findViewById(R.id.textView81);
        caliberEntryView[17] = (TextView) findViewById(R.id.textView82);
        roundsEntryView[17] = (TextView) findViewById(R.id.textView83);
        typeEntryView[17] = (TextView) findViewById(R.id.textView84);
        subtypeEntryView[17] = (TextView) findViewById(R.id.textView85);
        brandEntryView[18] = (TextView) findViewById(R.id.textView86);
        caliberEntryView[18] = (TextView) findViewById(R.id.textView87);
        roundsEntryView[18] = (TextView) findViewById(R.id.textView88);
        typeEntryView[18] = (TextView) findViewById(R.id.textView89);
        subtypeEntryView[18] = (TextView) findViewById(R.id.textView90);
        brandEntryView[19] = (TextView) findViewById(R.id.textView91);
        caliberEntryView[19] = (TextView) findViewById(R.id.textView92);
        roundsEntryView[19] = (TextView) findViewById(R.id.textView93);
        typeEntryView[19] = (TextView) findViewById(R.id.textView94);
        subtypeEntryView[19] = (TextView) findViewById(R.id.textView95);
        brandEntryView[20] = (TextView) findViewById(R.id.textView96);
        caliberEntryView[20] = (TextView) findViewById(R.id.textView97);
        roundsEntryView[20] = (TextView) findViewById(R.id.textView98);
        typeEntryView[20] = (TextView) findViewById(R.id.textView99);
        subtypeEntryView[20] = (TextView) findViewById(R.id.textView100);
        
        try
        {
        	// Each pass opens the helper, reads one row, and closes the cursor and the helper
        	// before the labels are updated. An exception on any slot ends the loop, and later
        	// slots keep their layout text.
        	counter = 1;
			while(counter <= 20)
			{
				mDBHelper1.open();
				// The columns are read without moving the cursor, so this relies on getAmmo
				// returning a cursor already on the row for that slot.
				mC1 = mDBHelper1.getAmmo(counter);
				ammoBrandString = mC1.getString(mC1.getColumnIndex("ammobrand"));
				ammoCaliberString = mC1.getString(mC1.getColumnIndex("ammocaliber"));
				ammoRoundsString = mC1.getString(mC1.getColumnIndex("ammorounds"));
				ammoTypeString = mC1.getString(mC1.getColumnIndex("ammotype"));
				ammoSubtypeString = mC1.getString(mC1.getColumnIndex("ammosubtype"));
				mC1.close();
				mDBHelper1.close();
				// The two spaces after each colon matter: the red check compares the exact text
				// "Rounds:  0", so changing the rounds prefix here would stop empty slots from
				// being marked.
				brandEntryView[counter].setText("Brand:  " + ammoBrandString);
				caliberEntryView[counter].setText("Caliber/Gauge:  " + ammoCaliberString);
				roundsEntryView[counter].setText("Rounds:  " + ammoRoundsString);
				typeEntryView[counter].setText("Type:  " + ammoTypeString);
				subtypeEntryView[counter].setText("Subtype:  " + ammoSubtypeString);
				counter++;
			}
        }
		catch(Exception e)
		{
			// Any failure in the loading loop lands here; the stack trace is printed and the
			// activity continues with whatever labels were already set.
			mDBHelper1.close();
			mC1.close();
			e.printStackTrace();
		}
        
        // Marks slots with no rounds left in red
        hRefresh = new Handler() {
    		@Override
    		public void handleMessage(Message msg) {
    			// Only message code 0 is handled; any other code is ignored.
    			switch (msg.what) {
    				case 0:
    					runOnUiThread(new Runnable() {
    						public void run()
    						{
    							// A slot is only ever turned red here, never turned back. For
    							// example, a label reading "Rounds:  0" turns all five of that
    							// slot's labels red, while "Rounds:  12" leaves them unchanged.
    							counter = 1;
				    			 while(counter <= 20)
				    			 {
				    				 // trim() removes trailing whitespace, so "Rounds:  0 " still
				    				 // matches, but a rounds value such as "00" does not.
				    				 if (roundsEntryView[counter].getText().toString().trim().equals("Rounds:  0"))
				    				 {
    				 				brandEntryView[counter].setTextColor(Color.parseColor("#FF0000"));
    				 				caliberEntryView[counter].setTextColor(Color.parseColor("#FF0000"));
    				 				roundsEntryView[counter].setTextColor(Color.parseColor("#FF0000"));
    				 				typeEntryView[counter].setTextColor(Color.parseColor("#FF0000"));
    				 				subtypeEntryView[counter].setTextColor(Color.parseColor("#FF0000"));
				    				 }
				    				 counter++;
				    			 }
    						}
    					});
    				break;
    			}
    		}
        };
        // The message is queued on the main looper, so the recolouring runs after onCreate returns
        // and after the labels above have been filled.
        hRefresh.sendEmptyMessage(0);
    } 
    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	    // Only calls the superclass; the activity does nothing extra when it is told of a
	    // configuration change.
	    super.onConfigurationChanged(newConfig);
	}
    
    @Override
    public void onResume() {
        super.onResume();
        // An indeterminate dialog that the user can cancel. It covers the reload below, which
        // onCreate has already done once, so on first start the slots are read twice.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Please Wait", "Accessing Database...", true); 
    	progressDialog.setCancelable(true);
        // The worker thread does no database work itself: it posts the whole reload to the UI
        // thread and then dismisses the dialog. The dismissal therefore follows the posting of the
        // reload, not its completion.
        new Thread(new Runnable() {
        public void run() {
            try
            {
                    runOnUiThread(new Runnable() {
                    	public void run() {
                    			counter = 1;
                    			// Same per-slot read as in onCreate: open, read five columns,
                    			// close, then set the five labels with the same prefixes that the
                    			// red check relies on.
                    			while(counter <= 20)
        				        {
        				        	mDBHelper1.open();
        				        	mC1 = mDBHelper1.getAmmo(counter);
        				        	ammoBrandString = mC1.getString(mC1.getColumnIndex("ammobrand"));
        				        	ammoCaliberString = mC1.getString(mC1.getColumnIndex("ammocaliber"));
        				        	ammoRoundsString = mC1.getString(mC1.getColumnIndex("ammorounds"));
        				        	ammoTypeString = mC1.getString(mC1.getColumnIndex("ammotype"));
        				        	ammoSubtypeString = mC1.getString(mC1.getColumnIndex("ammosubtype"));
        				        	mC1.close();
        				        	mDBHelper1.close();
        				        	brandEntryView[counter].setText("Brand:  " + ammoBrandString);
        				        	caliberEntryView[counter].setText("Caliber/Gauge:  " + ammoCaliberString);
        				        	roundsEntryView[counter].setText("Rounds:  " + ammoRoundsString);
        				        	typeEntryView[counter].setText("Type:  " + ammoTypeString);
        				        	subtypeEntryView[counter].setText("Subtype:  " + ammoSubtypeString);
        				        	counter++;
        				        }
                    			// Checks the reloaded labels for zero rounds.
                    			hRefresh.sendEmptyMessage(0);
                    	}
                  });
            }
            catch(Exception e)
            {
            	mDBHelper1.close();
            	mC1.close();
            	e.printStackTrace();
            } 
            // Called from the worker thread right after the reload has been queued.
            progressDialog.dismiss();
        }
    }).start();
        // Replaces the Handler before the posted reload runs, so the message sent at the end of
        // the reload goes to this instance; it does the same recolouring as the one in onCreate.
        hRefresh = new Handler() {
    		@Override
    		public void handleMessage(Message msg) {
    			switch (msg.what) {
    				case 0:	
    					runOnUiThread(new Runnable(){
    						public void run()
    						{
    							counter = 1;
    		    				while(counter <= 20)
    				    		{
    				    			if (roundsEntryView[counter].getText().toString().trim().equals("Rounds:  0"))
    				    			{
    				    				brandEntryView[counter].setTextColor(Color.parseColor("#FF0000"));
    				    				caliberEntryView[counter].setTextColor(Color.parseColor("#FF0000"));
    				    				roundsEntryView[counter].setTextColor(Color.parseColor("#FF0000"));
    				    				typeEntryView[counter].setTextColor(Color.parseColor("#FF0000"));
    				    				subtypeEntryView[counter].setTextColor(Color.parseColor("#FF0000"));
    				    			}
    				    			counter++;
    				    		}
    						}
    					});
    				break;
    			}
    		}
    	};
    	// This message can be handled before the posted reload, against the labels already on
    	// screen. The reload then sends its own message, so the check runs again on the fresh
    	// values.
    	hRefresh.sendEmptyMessage(0);
    	// The slot containers are looked up again on every resume.
    	layout = new LinearLayout[21];
	    layout[1] = (LinearLayout) findViewById(R.id.firstLayout);
	    layout[2] = (LinearLayout) findViewById(R.id.secondLayout);
	    layout[3] = (LinearLayout) findViewById(R.id.thirdLayout);
	    layout[4] = (LinearLayout) findViewById(R.id.fourthLayout);
	    layout[5] = (LinearLayout) findViewById(R.id.fifthLayout);
	    layout[6] = (LinearLayout) findViewById(R.id.sixthLayout);
	    layout[7] = (LinearLayout) findViewById(R.id.seventhLayout);
	    layout[8] = (LinearLayout) findViewById(R.id.eigthLayout);
	    layout[9] = (LinearLayout) findViewById(R.id.ninthLayout);
	    layout[10] = (LinearLayout) findViewById(R.id.tenthLayout);
	    layout[11] = (LinearLayout) findViewById(R.id.eleventhLayout);
	    layout[12] = (LinearLayout) findViewById(R.id.twelfthLayout);
	    layout[13] = (LinearLayout) findViewById(R.id.thirteenthLayout);
	    layout[14] = (LinearLayout) findViewById(R.id.fourteenthLayout);
	    layout[15] = (LinearLayout) findViewById(R.id.fifteenthLayout);
	    layout[16] = (LinearLayout) findViewById(R.id.sixteenthLayout);
	    layout[17] = (LinearLayout) findViewById(R.id.seventeenthLayout);
	    layout[18] = (LinearLayout) findViewById(R.id.eighteenthLayout);
	    layout[19] = (LinearLayout) findViewById(R.id.nineteenthLayout);
	    layout[20] = (LinearLayout) findViewById(R.id.twentiethLayout);
    }
    
    /**
     * Reads the rounds column of all twenty slots, parses each with Integer.parseInt and adds it
     * to totalRounds. A value that is not a whole number throws NumberFormatException out of this
     * method. For example, slots holding "50" and "20" with all others "0" give the toast "Total
     * Rounds: 70".
     */
    public void TotalAmmo(View view){
	        	counter = 1;
	    		// This local array hides the field of the same name and only keeps each slot's
	    		// parsed count.
	    		int[] ammoCounter = new int[21];
	    		while(counter <= 20)
	    		{
	    			mDBHelper.open();
	    			mC = mDBHelper.getAmmo(counter);
	    			mDBHelper.close();
	    			ammoRoundsString = mC.getString(mC.getColumnIndex("ammorounds"));
	    			mC.close();
	    			ammoCounter[counter] = Integer.parseInt(ammoRoundsString);
	    			totalRounds+=ammoCounter[counter];
	    			counter+=1;
	    		}
	    		Toast ammoCountToast = Toast.makeText(getApplicationContext(), "Total Rounds: " + totalRounds, Toast.LENGTH_LONG);
	    		ammoCountToast.show();
		        // Reset because totalRounds is a field and would otherwise carry this sum into the
		        // next press.
		        totalRounds = 0;
    }
    
    /**
     * Looks at every slot, without stopping early, for a brand that equals "empty" after trimming;
     * DeleteAmmo writes that placeholder. If one exists it opens AddAmmo and finishes this screen;
     * otherwise a toast asks the user to delete a slot first.
     */
    public void AddAmmo(View view){
            counter = 1;
    		ammoSlotFree = false;
    		while(counter <= 20)
    		{
    			mDBHelper.open();
    			mC = mDBHelper.getAmmo(counter);
    			mDBHelper.close();
    			if(mC.getString(mC.getColumnIndex("ammobrand")).trim().equals("empty"))
    			{
    				ammoSlotFree = true;
    			}
    			mC.close();
    			counter+=1;
    		}
    		if(ammoSlotFree)
    		{
    			// The adapter was already closed inside the loop; this extra close only runs when
    			// mDBHelper is set.
    			if (mDBHelper != null) { mDBHelper.close();}
        		Intent goToAddAmmoIntent = new Intent(this, AddAmmo.class);
    			startActivity(goToAddAmmoIntent);
    			// Finishing removes this activity, so leaving AddAmmo does not return to this
    			// instance.
    			finish();
    		}
    		else
    		{
    			Toast ammoSlotsFullToast = Toast.makeText(getApplicationContext(), "No more ammo slots available.\n\nPlease delete a slot.", Toast.LENGTH_LONG);
    	        ammoSlotsFullToast.show();	
    		}
    }
    
    /**
     * Each ChoiceN handler, for N from 1 to 20, records its slot number in choice and then opens
     * the same action dialog; slot N corresponds to labels index N.
     */
    public void Choice1(View view)
    {
    	choice = 1;
    	ChoicePopup();
    }
    
    public void Choice2(View view)		
    {
    	choice = 2;
    	ChoicePopup();
    }
    
    public void Choice3(View view)
    {
    	choice = 3;
    	ChoicePopup();
    }
    
    public void Choice4(View view)
    {
    	choice = 4;
    	ChoicePopup();
    }
    
    public void Choice5(View view)
    {
    	choice = 5;
    	ChoicePopup();
    }
    
    public void Choice6(View view)
    {
    	choice = 6;
    	ChoicePopup();
    }
    
    public void Choice7(View view)
    {
    	choice = 7;
    	ChoicePopup();
    }
    
    public void Choice8(View view)
    {
    	choice = 8;
    	ChoicePopup();
    }
    
    public void Choice9(View view)
    {
    	choice = 9;
    	ChoicePopup();
    }
    
    public void Choice10(View view)
    {
    	choice = 10;
    	ChoicePopup();
    }
    
    public void Choice11(View view)
    {
    	choice = 11;
    	ChoicePopup();
    }
    
    public void Choice12(View view)
    {
    	choice = 12;
    	ChoicePopup();
    }
    
    public void Choice13(View view)
    {
    	choice = 13;
    	ChoicePopup();
    }
    
    public void Choice14(View view)
    {
    	choice = 14;
    	ChoicePopup();
    }
    
    public void Choice15(View view)
    {
    	choice = 15;
    	ChoicePopup();
    }
    
    public void Choice16(View view)
    {
    	choice = 16;
    	ChoicePopup();
    }
    
    public void Choice17(View view)
    {
    	choice = 17;
    	ChoicePopup();
    }
    
    public void Choice18(View view)
    {
    	choice = 18;
    	ChoicePopup();
    }
    
    public void Choice19(View view)
    {
    	choice = 19;
    	ChoicePopup();
    }
    
    public void Choice20(View view)
    {
    	choice = 20;
    	ChoicePopup();
    }
    
    /**
     * Offers Edit, Delete or Cancel for the slot stored in choice. setCancelable(false) means the
     * back key and outside taps do not close it, so one of the three buttons must be pressed.
     */
    public void ChoicePopup(){
    	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage("What would you like to do?")
    	       .setCancelable(false)
    	       .setPositiveButton("Edit", new DialogInterface.OnClickListener() {
    	           public void onClick(final DialogInterface dialog, final int id) {
    	        	   EditAmmo();
    	           }
    	       })
    	       .setNeutralButton("Delete", new DialogInterface.OnClickListener() {
    	           public void onClick(final DialogInterface dialog, final int id) {
    	               DeleteAmmo();
    	           }
    	       })
    	       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    	           public void onClick(final DialogInterface dialog, final int id) {
    	                dialog.cancel();
    	           }
    	       });
    	final AlertDialog alert = builder.create();
    	alert.show();
   }
    
    /**
     * commit() writes the slot number synchronously, so "ammoEditNumber" is stored before EditAmmo
     * starts and reads it. This screen is not finished, so onResume reloads the slots when the
     * user comes back.
     */
    public void EditAmmo(){
    	SharedPreferences addAmmoPref = getSharedPreferences("addAmmoPreferences", MODE_PRIVATE);
		SharedPreferences.Editor addAmmoPrefEditor = addAmmoPref.edit();
		addAmmoPrefEditor.putInt("ammoEditNumber", choice);
		addAmmoPrefEditor.commit();
    	Intent goToEditAmmoIntent = new Intent(this, EditAmmo.class);
		startActivity(goToEditAmmoIntent);
    }
    
    /**
     * Asks for confirmation, then overwrites the slot in the database with brand, caliber, type
     * and subtype "empty" and rounds "0". That "empty" brand is what AddAmmo treats as a free
     * slot.
     */
    public void DeleteAmmo(){
    	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage("Are you sure you want to delete this ammo?")
    	       .setCancelable(false)
    	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    	           public void onClick(final DialogInterface dialog, final int id) {
    	        	   mDBHelper.open();
    	        	   // The arguments are given in the order brand, caliber, rounds, type,
    	        	   // subtype, matching the columns read by the loading loops.
    	        	   mDBHelper.updateAmmo(choice, "empty", "empty", "0", "empty", "empty");
	    				mDBHelper.close();
	    				Toast ammoDeletedToast = Toast.makeText(getApplicationContext(), "Ammo deleted.", Toast.LENGTH_SHORT);
	    		        ammoDeletedToast.show();
    	 				// The dialog click already runs on the UI thread, so this Runnable runs at
    	 				// once. It updates the slot's labels directly, rather than reloading from
    	 				// the database, to the same text a reload would show for an emptied row.
    	 				runOnUiThread(new Runnable(){
    						public void run()
    						{
    							brandEntryView[choice].setText("Brand:  empty");
				 				caliberEntryView[choice].setText("Caliber/Gauge:  empty");
				 				roundsEntryView[choice].setText("Rounds:  0");
				 				typeEntryView[choice].setText("Type:  empty");
				 				subtypeEntryView[choice].setText("Subtype:  empty");
				 				// Turned red right away, just as the zero-rounds check would do
				 				// for "Rounds:  0".
				 				brandEntryView[choice].setTextColor(Color.parseColor("#FF0000"));
				 				caliberEntryView[choice].setTextColor(Color.parseColor("#FF0000"));
				 				roundsEntryView[choice].setTextColor(Color.parseColor("#FF0000"));
				 				typeEntryView[choice].setTextColor(Color.parseColor("#FF0000"));
				 				subtypeEntryView[choice].setTextColor(Color.parseColor("#FF0000"));
    						}
    					});
    	           }
    	       })
    	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
    	           public void onClick(final DialogInterface dialog, final int id) {
    	                dialog.cancel();
    	           }
    	       });
    	final AlertDialog alert = builder.create();
    	alert.show();
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the shared options menu whose items are handled below.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each known item either starts another screen or opens the store listing. The method
		// returns true for every item, including IDs not matched here.
		switch (item.getItemId()) {
		case R.id.aboutgl:
			Intent gotoAboutGunLogIntent = new Intent(this, AboutGunLogActivity.class);
			startActivity(gotoAboutGunLogIntent);
			break;
		case R.id.background:
			Intent gotoChangeBackgroundIntent = new Intent(this, ChangeBackground.class);
			startActivity(gotoChangeBackgroundIntent);	
			break;
		case R.id.locked:
			Intent goToGunSafeSetupIntent = new Intent(this, GunSafeSetup.class);
			startActivity(goToGunSafeSetupIntent);
			break;
		case R.id.rate:
			Intent ratingintent = new Intent(Intent.ACTION_VIEW);
            // A market: URI only opens if an installed app handles it. If none does, startActivity
            // throws ActivityNotFoundException, and a toast says that no store was found.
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
}
