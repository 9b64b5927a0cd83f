/*
 * Lets the user add to four running counts of one stored gun: shots, failures, cleanings and dry
 * fire. The row id comes from the "viewGunPref" preference in onCreate. Each add button opens the
 * DBAdapterGT helper and reads that row into mC. It adds the typed amount to the stored text
 * parsed as an int and writes the whole row back through updateGunInfo with only the changed
 * counts replaced. It then closes cursor and helper and shows a toast; a parse failure takes the
 * same close path through refuseAmount without writing.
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

public class UpdateGunInfo extends Activity {


	/**
	 * Built once in onCreate. Each handler opens it, reads one row and closes it again before
	 * returning, both when the write succeeds and when refuseAmount runs.
	 */
	private DBAdapterGT mDBHelper;
	/**
	 * Cursor over the selected gun's row. It is fetched at the start of each handler and closed
	 * before the handler ends, so it holds nothing between presses.
	 */
	private Cursor mC; 
	/**
	 * Row id of the gun being edited, kept as text and read once in onCreate with "1" as the
	 * default. Every handler turns it into a long with Long.valueOf, which throws if the text is
	 * not a decimal number.
	 */
	String viewGunPreference;

	/**
	 * Totals computed by the last press, stored back as text through String.valueOf. updateAllData
	 * fills all four; each single handler fills only its own.
	 */
	int shotsFiredint;
	int totalFailuresint;
	int totalCleaningsint;
	int totalDryFireint;
	
	/**
	 * The same four views as editText1 to editText4 in onCreate, holding shots, failures,
	 * cleanings and dry fire in that order.
	 */
	EditText shotsFiredText;
	EditText totalFailuresText;
	EditText totalCleaningsText;
	EditText totalDryFireText;
	

	int totalShotsFired1;
	int totalShotsFired2;
	int totalShotsFired3;
	int totalShotsFired4;
	int totalShotsFired5;
	int totalShotsFired6;
	int totalShotsFired7;
	int totalShotsFired8;
	int totalShotsFired9;
	int totalShotsFired10;
	int totalShotsFired11;
	int totalShotsFired12;
	int totalShotsFired13;
	int totalShotsFired14;
	int totalShotsFired15;
	int totalShotsFired16;
	int totalShotsFired17;
	int totalShotsFired18;
	int totalShotsFired19;
	int totalShotsFired20;
	int totalShotsFired21;
	int totalShotsFired22;
	int totalShotsFired23;
	int totalShotsFired24;
	int totalShotsFired25;
	int totalShotsFired26;
	int totalShotsFired27;
	int totalShotsFired28;
	int totalShotsFired29;
	int totalShotsFired30;
	int totalShotsFired31;
	int totalShotsFired32;
	int totalShotsFired33;
	int totalShotsFired34;
	int totalShotsFired35;
	int totalShotsFired36;
	int totalShotsFired37;
	int totalShotsFired38;
	int totalShotsFired39;
	int totalShotsFired40;
	
	int totalFailures1;
	int totalFailures2;
	int totalFailures3;
	int totalFailures4;
	int totalFailures5;
	int totalFailures6;
	int totalFailures7;
	int totalFailures8;
	int totalFailures9;
	int totalFailures10;
	int totalFailures11;
	int totalFailures12;
	int totalFailures13;
	int totalFailures14;
	int totalFailures15;
	int totalFailures16;
	int totalFailures17;
	int totalFailures18;
	int totalFailures19;
	int totalFailures20;
	int totalFailures21;
	int totalFailures22;
	int totalFailures23;
	int totalFailures24;
	int totalFailures25;
	int totalFailures26;
	int totalFailures27;
	int totalFailures28;
	int totalFailures29;
	int totalFailures30;
	int totalFailures31;
	int totalFailures32;
	int totalFailures33;
	int totalFailures34;
	int totalFailures35;
	int totalFailures36;
	int totalFailures37;
	int totalFailures38;
	int totalFailures39;
	int totalFailures40;
	
	int totalCleanings1;
	int totalCleanings2;
	int totalCleanings3;
	int totalCleanings4;
	int totalCleanings5;
	int totalCleanings6;
	int totalCleanings7;
	int totalCleanings8;
	int totalCleanings9;
	int totalCleanings10;
	int totalCleanings11;
	int totalCleanings12;
	int totalCleanings13;
	int totalCleanings14;
	int totalCleanings15;
	int totalCleanings16;
	int totalCleanings17;
	int totalCleanings18;
	int totalCleanings19;
	int totalCleanings20;
	int totalCleanings21;
	int totalCleanings22;
	int totalCleanings23;
	int totalCleanings24;
	int totalCleanings25;
	int totalCleanings26;
	int totalCleanings27;
	int totalCleanings28;
	int totalCleanings29;
	int totalCleanings30;
	int totalCleanings31;
	int totalCleanings32;
	int totalCleanings33;
	int totalCleanings34;
	int totalCleanings35;
	int totalCleanings36;
	int totalCleanings37;
	int totalCleanings38;
	int totalCleanings39;
	int totalCleanings40;
	
	int totalDryFire1;
	int totalDryFire2;
	int totalDryFire3;
	int totalDryFire4;
	int totalDryFire5;
	int totalDryFire6;
	int totalDryFire7;
	int totalDryFire8;
	int totalDryFire9;
	int totalDryFire10;
	int totalDryFire11;
	int totalDryFire12;
	int totalDryFire13;
	int totalDryFire14;
	int totalDryFire15;
	int totalDryFire16;
	int totalDryFire17;
	int totalDryFire18;
	int totalDryFire19;
	int totalDryFire20;
	int totalDryFire21;
	int totalDryFire22;
	int totalDryFire23;
	int totalDryFire24;
	int totalDryFire25;
	int totalDryFire26;
	int totalDryFire27;
	int totalDryFire28;
	int totalDryFire29;
	int totalDryFire30;
	int totalDryFire31;
	int totalDryFire32;
	int totalDryFire33;
	int totalDryFire34;
	int totalDryFire35;
	int totalDryFire36;
	int totalDryFire37;
	int totalDryFire38;
	int totalDryFire39;
	int totalDryFire40;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fixes the screen to portrait and uses a fade animation for the transition into it.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		setContentView(R.layout.updateguninfo);
		
		//Set initial text fields to 0
		EditText editText1 = (EditText) findViewById(R.id.editText1);
		// The fields start at "0" so a button pressed without typing adds zero. Left empty, the
		// amount is refused.
		editText1.setText("0");
		EditText editText2 = (EditText) findViewById(R.id.editText2);
		editText2.setText("0");
		EditText editText3 = (EditText) findViewById(R.id.editText3);
		editText3.setText("0");
		EditText editText4 = (EditText) findViewById(R.id.editText4);
		editText4.setText("0");
		
		//Shared preference pointer initialization
		SharedPreferences addGunPref = getSharedPreferences("addGunPreferences", MODE_PRIVATE);
		SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		final SharedPreferences.Editor addGunPrefEditor = addGunPref.edit();

		
		//Setup preference constants
		viewGunPreference = addGunPref.getString("viewGunPref", "1");
		
		//Setup edittext pointers
		shotsFiredText = (EditText) findViewById(R.id.editText1);
		totalFailuresText = (EditText) findViewById(R.id.editText2);
		totalCleaningsText = (EditText) findViewById(R.id.editText3);
		totalDryFireText = (EditText) findViewById(R.id.editText4);
		
		//Create database helper
		mDBHelper = new DBAdapterGT(this);
		
		//Set background		
		String currentBackground = backgroundPref.getString("backgroundImage", "default");
		
		// Only these four values change the background, and any other stored value leaves the
		// layout's own. onResume repeats the same choice, so this result is replaced each time the
		// screen resumes.
		if ("red".equals(currentBackground))
		{
			Drawable drawable = getResources().getDrawable(R.drawable.red); 
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.updateguninfoID);
			linearLayout.setBackgroundDrawable(drawable);	
		}
		else if ("blue".equals(currentBackground))
		{
			Drawable drawable = getResources().getDrawable(R.drawable.blue); 
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.updateguninfoID);
			linearLayout.setBackgroundDrawable(drawable);	
		}
		else if ("green".equals(currentBackground))
		{
			Drawable drawable = getResources().getDrawable(R.drawable.green); 
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.updateguninfoID);
			linearLayout.setBackgroundDrawable(drawable);	
		}
		else if ("default".equals(currentBackground))
		{
			Drawable drawable = getResources().getDrawable(R.drawable.bulletbgfaded); 
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.updateguninfoID);
			linearLayout.setBackgroundDrawable(drawable);	
		}
		
		//First time help dialog		
		
		Boolean showUpdateGunHelp = addGunPref.getBoolean("updateGunHelpDialog", true);
					
		// The key is absent on first use, so the default true shows the tip. Only the second
		// button writes false, and after that every later onCreate skips the dialog.
		if (showUpdateGunHelp == true )
		{       
			// setCancelable(false) means the tip can be closed only with one of its two buttons,
			// not with Back.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);				
			builder.setMessage("Tip:\n\nEnter new data in the appropriate field then push the button next to it to update the total.\n\nNegative numbers can be entered if you need to subtract from the total." +
							   "\n\nWhen you are finished, push the 'Back' button on your phone to view the updated data." )
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   dialog.cancel();
							}
						})
					.setNegativeButton("OK (Don't show this again)", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {        			   

				        	   // addGunPrefEditor is final so this listener can use it. commit
				        	   // writes the flag synchronously and returns.
				        	   addGunPrefEditor.putBoolean("updateGunHelpDialog", false);
				        	   addGunPrefEditor.commit();

							}
						});						
				AlertDialog alert = builder.create();
				alert.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
        return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, matched or not, falls through to the return true below, which marks the
		// selection as handled.
		switch (item.getItemId()) {
		
		case R.id.backuprestore:
			Intent goToBackupRestoreIntent = new Intent(this,
					BackupRestore.class);
			startActivity(goToBackupRestoreIntent);
			break;
		case R.id.locked:
			Intent goToGunSafeSetupIntent = new Intent(this,
					GunSafeSetup.class);
			startActivity(goToGunSafeSetupIntent);
			break;
		case R.id.background:
			Intent gotoChangeBackgroundIntent = new Intent(this,
					ChangeBackground.class);
			startActivity(gotoChangeBackgroundIntent);
			break;
		case R.id.aboutgl:
			Intent gotoAboutGunLogIntent = new Intent(this,
					AboutGunLogActivity.class);
			startActivity(gotoAboutGunLogIntent);
			break;
		case R.id.rate:
			// Opens the app's store page through the market scheme. If no app can handle it,
			// startActivity throws ActivityNotFoundException and a toast is shown instead.
			Intent ratingintent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welvifen.gunlog"));
		    try {
		    	startActivity(ratingintent);
		    } catch (ActivityNotFoundException e) {
		    	Toast.makeText(getApplicationContext(), "No app store was found on this device.", Toast.LENGTH_SHORT).show();
		    }
			break;
		}
		return true;
	}
	
	/**
	 * Adds the typed shots to the stored shots in five steps: open the helper, load the row, sum,
	 * write the whole row back with only "shots" changed, then close and report. The other three
	 * single handlers follow the same steps.
	 */
	public void addRoundsFired (View view)
	{


		mDBHelper = mDBHelper.open();     //database helper
		// Columns are read from mC at once, so the cursor must already be on the gun's row. A null
		// stored count also ends in refuseAmount, because parseInt throws NumberFormatException
		// for null.
		mC = mDBHelper.getGunInfo(Long.valueOf(viewGunPreference));
		
		// The stored "shots" text and the field text must both parse as int, or nothing is written
		// and the user is told. For example, 120 stored plus 50 typed stores "170". int overflow
		// wraps without error.
		try {
			shotsFiredint = Integer.parseInt(mC.getString(mC.getColumnIndex("shots"))) + Integer.parseInt(shotsFiredText.getText().toString());
		} catch (NumberFormatException e) {
			refuseAmount();
			return;
		}
		
		// updateGunInfo takes every column by position: id, name, color, date, serial, oldnew,
		// specialnotes, three pictures, shots, cleanings, dryfire, failures, purchaseprice, mods.
		// Failures comes after dryfire, not in the screen's order. Untouched columns are passed
		// back as read, so the row keeps them.
		mDBHelper.updateGunInfo(Long.valueOf(viewGunPreference), mC.getString(mC.getColumnIndex("name")), mC.getString(mC.getColumnIndex("color")), 
				mC.getString(mC.getColumnIndex("date")), mC.getString(mC.getColumnIndex("serial")), mC.getString(mC.getColumnIndex("oldnew")), 
				mC.getString(mC.getColumnIndex("specialnotes")), mC.getString(mC.getColumnIndex("picture1")), mC.getString(mC.getColumnIndex("picture2"))
				, mC.getString(mC.getColumnIndex("picture3")), String.valueOf(shotsFiredint), mC.getString(mC.getColumnIndex("cleanings")),
				mC.getString(mC.getColumnIndex("dryfire")), mC.getString(mC.getColumnIndex("failures")), mC.getString(mC.getColumnIndex("purchaseprice")),
				mC.getString(mC.getColumnIndex("mods")));
		mC.close();
		mDBHelper.close();
		
		// The toast echoes the typed text, not the new total. The field is not cleared, so a
		// second press adds the same amount again. Typing -20 reports "-20 shot(s) added" and
		// lowers the stored total by 20.
		Toast infoAddedToast = Toast.makeText(this, shotsFiredText.getText().toString() + " shot(s) added",
				Toast.LENGTH_SHORT);

		infoAddedToast.show();	
	}
	
	/**
	 * Same steps as addRoundsFired, applied to the "failures" column and the second field.
	 */
	public void addFailures (View view)
	{
		mDBHelper = mDBHelper.open();     //database helper
		mC = mDBHelper.getGunInfo(Long.valueOf(viewGunPreference));
		
		try {
			totalFailuresint = Integer.parseInt(mC.getString(mC.getColumnIndex("failures"))) + Integer.parseInt(totalFailuresText.getText().toString());
		} catch (NumberFormatException e) {
			refuseAmount();
			return;
		}
		
		// Here the new failures total goes in the fourteenth position, after dryfire, and shots is
		// passed back as read from the row.
		mDBHelper.updateGunInfo(Long.valueOf(viewGunPreference), mC.getString(mC.getColumnIndex("name")), mC.getString(mC.getColumnIndex("color")), 
				mC.getString(mC.getColumnIndex("date")), mC.getString(mC.getColumnIndex("serial")), mC.getString(mC.getColumnIndex("oldnew")), 
				mC.getString(mC.getColumnIndex("specialnotes")), mC.getString(mC.getColumnIndex("picture1")), mC.getString(mC.getColumnIndex("picture2"))
				, mC.getString(mC.getColumnIndex("picture3")), mC.getString(mC.getColumnIndex("shots")), mC.getString(mC.getColumnIndex("cleanings")),
				mC.getString(mC.getColumnIndex("dryfire")), String.valueOf(totalFailuresint), mC.getString(mC.getColumnIndex("purchaseprice")),
				mC.getString(mC.getColumnIndex("mods")));
		mC.close();
		mDBHelper.close();
		
		Toast infoAddedToast = Toast.makeText(this, totalFailuresText.getText().toString() + " failure(s) added",
				Toast.LENGTH_SHORT);

		infoAddedToast.show();

	}
	
	/**
	 * Same steps as addRoundsFired, for "cleanings", which is the twelfth argument to
	 * updateGunInfo.
	 */
	public void addCleanings (View view)
	{
		mDBHelper = mDBHelper.open();     //database helper
		mC = mDBHelper.getGunInfo(Long.valueOf(viewGunPreference));
		
		try {
			totalCleaningsint = Integer.parseInt(mC.getString(mC.getColumnIndex("cleanings"))) + Integer.parseInt(totalCleaningsText.getText().toString());
		} catch (NumberFormatException e) {
			refuseAmount();
			return;
		}
		
		mDBHelper.updateGunInfo(Long.valueOf(viewGunPreference), mC.getString(mC.getColumnIndex("name")), mC.getString(mC.getColumnIndex("color")), 
				mC.getString(mC.getColumnIndex("date")), mC.getString(mC.getColumnIndex("serial")), mC.getString(mC.getColumnIndex("oldnew")), 
				mC.getString(mC.getColumnIndex("specialnotes")), mC.getString(mC.getColumnIndex("picture1")), mC.getString(mC.getColumnIndex("picture2"))
				, mC.getString(mC.getColumnIndex("picture3")), mC.getString(mC.getColumnIndex("shots")), String.valueOf(totalCleaningsint),
				mC.getString(mC.getColumnIndex("dryfire")), mC.getString(mC.getColumnIndex("failures")), mC.getString(mC.getColumnIndex("purchaseprice")),
				mC.getString(mC.getColumnIndex("mods")));
		mC.close();
		mDBHelper.close();
		
		Toast infoAddedToast = Toast.makeText(this, totalCleaningsText.getText().toString() + " cleaning(s) added",
				Toast.LENGTH_SHORT);

		infoAddedToast.show();
	}
	
	/**
	 * Same steps as addRoundsFired, for "dryfire", which is the thirteenth argument to
	 * updateGunInfo.
	 */
	public void addDryFire (View view)
	{
		mDBHelper = mDBHelper.open();     //database helper
		mC = mDBHelper.getGunInfo(Long.valueOf(viewGunPreference));
		
		try {
			totalDryFireint = Integer.parseInt(mC.getString(mC.getColumnIndex("dryfire"))) + Integer.parseInt(totalDryFireText.getText().toString());
		} catch (NumberFormatException e) {
			refuseAmount();
			return;
		}
		
		mDBHelper.updateGunInfo(Long.valueOf(viewGunPreference), mC.getString(mC.getColumnIndex("name")), mC.getString(mC.getColumnIndex("color")), 
				mC.getString(mC.getColumnIndex("date")), mC.getString(mC.getColumnIndex("serial")), mC.getString(mC.getColumnIndex("oldnew")), 
				mC.getString(mC.getColumnIndex("specialnotes")), mC.getString(mC.getColumnIndex("picture1")), mC.getString(mC.getColumnIndex("picture2"))
				, mC.getString(mC.getColumnIndex("picture3")), mC.getString(mC.getColumnIndex("shots")), mC.getString(mC.getColumnIndex("cleanings")),
				String.valueOf(totalDryFireint), mC.getString(mC.getColumnIndex("failures")), mC.getString(mC.getColumnIndex("purchaseprice")),
				mC.getString(mC.getColumnIndex("mods")));
		mC.close();
		mDBHelper.close();
		
		Toast infoAddedToast = Toast.makeText(this, totalDryFireText.getText().toString() + " dry fire(s) added",
				Toast.LENGTH_SHORT);
		
		infoAddedToast.show();
	}

	/**
	 * Closes the row and the database, and tells the user, when a typed amount is not a whole
	 * number that fits in an int.
	 */
	private void refuseAmount() {
		// Every caller has already opened the helper and fetched the cursor before parsing, so
		// both are open when this runs.
		mC.close();
		mDBHelper.close();
		Toast.makeText(this, "You must enter a whole number!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts the main screen and finishes this one, so Back from the main screen does not return
	 * here.
	 */
	public void goToMainMenu(View view) {
		Intent goToMainMenuIntent = new Intent(this,
				GunLogActivity.class);
		startActivity(goToMainMenuIntent);
		finish();
	}
	
	/**
	 * Adds all four fields in a single write. All four sums are computed before anything is
	 * written, so one bad field, say "abc" in cleanings, refuses the whole update and no count
	 * changes. Fields left at "0" add nothing; 5 typed for shots with the rest at 0 raises only
	 * shots, by 5.
	 */
	public void updateAllData (View view)
	{

		mDBHelper = mDBHelper.open();     //database helper
		mC = mDBHelper.getGunInfo(Long.valueOf(viewGunPreference));
		
		try {
			shotsFiredint = Integer.parseInt(mC.getString(mC.getColumnIndex("shots"))) + Integer.parseInt(shotsFiredText.getText().toString());
			totalFailuresint = Integer.parseInt(mC.getString(mC.getColumnIndex("failures"))) + Integer.parseInt(totalFailuresText.getText().toString());
			totalCleaningsint = Integer.parseInt(mC.getString(mC.getColumnIndex("cleanings"))) + Integer.parseInt(totalCleaningsText.getText().toString());
			totalDryFireint = Integer.parseInt(mC.getString(mC.getColumnIndex("dryfire"))) + Integer.parseInt(totalDryFireText.getText().toString());
		} catch (NumberFormatException e) {
			refuseAmount();
			return;
		}
		
		
		// The four new totals go in as shots, cleanings, dryfire, failures, which follows
		// updateGunInfo's positional order rather than the order they were computed.
		mDBHelper.updateGunInfo(Long.valueOf(viewGunPreference), mC.getString(mC.getColumnIndex("name")), mC.getString(mC.getColumnIndex("color")), 
				mC.getString(mC.getColumnIndex("date")), mC.getString(mC.getColumnIndex("serial")), mC.getString(mC.getColumnIndex("oldnew")), 
				mC.getString(mC.getColumnIndex("specialnotes")), mC.getString(mC.getColumnIndex("picture1")), mC.getString(mC.getColumnIndex("picture2"))
				, mC.getString(mC.getColumnIndex("picture3")), String.valueOf(shotsFiredint), String.valueOf(totalCleaningsint),
				String.valueOf(totalDryFireint), String.valueOf(totalFailuresint), mC.getString(mC.getColumnIndex("purchaseprice")),
				mC.getString(mC.getColumnIndex("mods")));
		mC.close();
		mDBHelper.close();
		
		

		// The message lists shots, cleanings, dry fire, failures, and LENGTH_LONG keeps the
		// four-line message on screen longer.
		Toast infoAddedToast = Toast.makeText(this, shotsFiredText.getText().toString() +  " shot(s) added" + "\n" +
				totalCleaningsText.getText().toString() + " cleaning(s) added" + "\n" + totalDryFireText.getText().toString() +
				" dry fire(s) added" + "\n" + totalFailuresText.getText().toString() + " failure(s) added",
				Toast.LENGTH_LONG);
		
		infoAddedToast.show();
		
		
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		// Runs after onCreate and again whenever the screen returns to the front, for example
		// after the ChangeBackground screen opened from the menu. This lets a newly chosen
		// background show without recreating the screen.
		super.onResume();

		SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		backgroundPref.edit();
		
		//Background coloring
		String currentBackground = backgroundPref.getString("backgroundImage", "default");
		
		// Same four-way choice as in onCreate. An unrecognised value leaves whatever background is
		// already set.
		if ("red".equals(currentBackground))
		{
			Drawable shape = getResources().getDrawable(R.drawable.red);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.updateguninfoID);
			linearLayout.setBackgroundDrawable(shape);              
		}
		else if ("blue".equals(currentBackground))
		{
			Drawable shape = getResources().getDrawable(R.drawable.blue);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.updateguninfoID);
			linearLayout.setBackgroundDrawable(shape);  
		}
		else if ("green".equals(currentBackground))
		{
			Drawable shape = getResources().getDrawable(R.drawable.green);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.updateguninfoID);
			linearLayout.setBackgroundDrawable(shape);  
		}
		else if ("default".equals(currentBackground))
		{
			Drawable shape = getResources().getDrawable(R.drawable.bulletbgfaded);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.updateguninfoID);
			linearLayout.setBackgroundDrawable(shape);  
		}
	}
}
