/*
 * Shows one logged gun, whose row id is read from the "viewGunPref" string in the
 * "addGunPreferences" store, by loading that row through DBAdapterGT into String fields, then into
 * text views and up to three picture slots. onCreate opens the adapter, reads the row, closes the
 * cursor, fills the views and decodes each saved picture path into a thumbnail of about 200
 * pixels. Tapping a picture leads to ChoicePopup, which starts an image picker under one of three
 * request codes. onActivityResult shows the chosen image and rewrites the whole row with only that
 * slot's picture column changed. The remaining handlers start other screens or build a plain-text
 * summary for sharing, and the background chosen in "backgroundPreferences" is applied on both
 * create and resume.
 */
package com.welvifen.gunlog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ViewGun extends Activity 
{		

	/* Initialize necessary variables */
	private DBAdapterGT mDBHelper;
	/**
	 * Shared cursor field reused by onCreate, onActivityResult and emailGun; each of them closes
	 * it after copying what it needs, so no cursor outlives the method that opened it on the
	 * normal path.
	 */
	private Cursor mC;
	
	/**
	 * Request codes sent by ChoicePopup and matched in onActivityResult to decide which image view
	 * and which picture column (picture1, picture2 or picture3) receive the picked image.
	 */
	private static final int SELECT_PICTURE1 = 1,
							 SELECT_PICTURE2 = 2,
							 SELECT_PICTURE3 = 3;
	
	/**
	 * Set only in onActivityResult: the picker's content URI, and the file path that getPath
	 * resolves from it, which is the value written to the database.
	 */
	Uri selectedImageUri;
	String selectedImagePath;
	Bitmap bitmap;
	
	ImageView targetImage1,
			  targetImage2,
			  targetImage3;
	
	/**
	 * Copies of the current row's columns, filled in onCreate and again in emailGun; a picture
	 * field holds either a file path or the marker "empty", which means the slot has no picture.
	 */
	String viewGunPreference,
		   makeModel,
		   color,
		   checkbox,
		   serialNumber,
		   specialNotes,
		   shotsFired,
		   failures,
		   cleanings,
		   dryfire,
		   purchasePrice,
		   modifications,
		   date,
		   picture1,
		   picture2,
		   picture3,
		   imageUriString;
		  
	TextView makeModelView,
			 colorView,
			 checkboxView,
			 serialView,
			 specialNotesView,
			 shotsFiredView,
			 failuresView,
			 cleaningsView,
			 dryfireView,
			 purchasePriceView,
			 modificationsView,
			 dateView;
	
	/**
	 * Text from the getSessions row, read only by emailGun and appended to the message exactly as
	 * stored.
	 */
	String cleaningSessions,
		   rangeSessions;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Orientation is locked to portrait here and again in onResume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		setContentView(R.layout.viewgun);
		
		// The adapter is kept in a field and opened and closed around each query rather than held
		// open for the activity's life.
		mDBHelper = new DBAdapterGT(this);
		
		/* Locate the text views for writing */
		makeModelView = (TextView) findViewById(R.id.textView2);
		colorView = (TextView) findViewById(R.id.textView4);
		dateView = (TextView) findViewById(R.id.textView8);
		checkboxView = (TextView) findViewById(R.id.textView6);
		serialView = (TextView) findViewById(R.id.textView21);
		specialNotesView = (TextView) findViewById(R.id.textView10);
		shotsFiredView = (TextView) findViewById(R.id.textView12);
		failuresView = (TextView) findViewById(R.id.textView14);
		cleaningsView = (TextView) findViewById(R.id.textView16);
		dryfireView = (TextView) findViewById(R.id.textView18);
		purchasePriceView = (TextView) findViewById(R.id.purchasePriceText);
		modificationsView = (TextView) findViewById(R.id.modificationsText);
		
		/* Grab the preferences and apply the chosen background */
		SharedPreferences addGunPref = getSharedPreferences("addGunPreferences", MODE_PRIVATE);
		SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		Editor prefEdit = addGunPref.edit();
		
		// A missing key falls back to "default"; any stored value other than the four names tested
		// below matches no branch and leaves the layout's own background in place.
		String currentBackground = backgroundPref.getString("backgroundImage", "default");
		
		if ("red".equals(currentBackground))
		{
			Drawable myDrawable = getResources().getDrawable(R.drawable.red);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewgunID);
			linearLayout.setBackgroundDrawable(myDrawable);
	    } else if ("blue".equals(currentBackground))
	    {
	    	Drawable myDrawable = getResources().getDrawable(R.drawable.blue);
	    	LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewgunID);
	    	linearLayout.setBackgroundDrawable(myDrawable);
	    } else if ("green".equals(currentBackground))
	    {
	    	Drawable myDrawable = getResources().getDrawable(R.drawable.green);
	    	LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewgunID);
	    	linearLayout.setBackgroundDrawable(myDrawable);
	    } else if ("default".equals(currentBackground))
		{
			Drawable myDrawable = getResources().getDrawable(R.drawable.bulletbgfaded);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewgunID);
			linearLayout.setBackgroundDrawable(myDrawable);
		}
		
		/* Check to see what gun to pull up based on a preference setting*/
		viewGunPreference = addGunPref.getString("viewGunPref", "");
		
		/* Get selected view gun information*/
		mDBHelper = mDBHelper.open();
		mC = mDBHelper.getGunInfo(Long.valueOf(viewGunPreference));	   			   	
	   	mDBHelper.close();	   	
	   	
	   	/* Populate screen text fields with the gun information*/
	   	mC.moveToFirst();
	   	
	   	// These column names must match those used by DBAdapterGT's table, since each is looked up
	   	// by getColumnIndex rather than by a fixed position.
	   	makeModel = mC.getString(mC.getColumnIndex("name"));
		color = mC.getString(mC.getColumnIndex("color"));
		date = mC.getString(mC.getColumnIndex("date"));
		checkbox = mC.getString(mC.getColumnIndex("oldnew"));
		serialNumber = mC.getString(mC.getColumnIndex("serial"));
		specialNotes = mC.getString(mC.getColumnIndex("specialnotes"));
		shotsFired = mC.getString(mC.getColumnIndex("shots"));
		failures = mC.getString(mC.getColumnIndex("failures"));
		cleanings = mC.getString(mC.getColumnIndex("cleanings"));
		dryfire = mC.getString(mC.getColumnIndex("dryfire"));
		picture1 = mC.getString(mC.getColumnIndex("picture1"));
		picture2 = mC.getString(mC.getColumnIndex("picture2"));
		picture3 = mC.getString(mC.getColumnIndex("picture3"));
		purchasePrice = mC.getString(mC.getColumnIndex("purchaseprice"));
		modifications = mC.getString(mC.getColumnIndex("mods"));
	   	
	   	// All values have been copied into String fields, so the cursor is closed before the views
	   	// are filled from those fields.
	   	mC.close();
	   	
	   	makeModelView.setText(makeModel);
	   	colorView.setText(color);
	   	dateView.setText(date);
	   	checkboxView.setText(checkbox);
	   	serialView.setText(serialNumber);
	   	specialNotesView.setText(specialNotes);
	   	shotsFiredView.setText(shotsFired);
	   	failuresView.setText(failures);
	   	cleaningsView.setText(cleanings);
	   	dryfireView.setText(dryfire);
	   	purchasePriceView.setText(purchasePrice);
	   	modificationsView.setText(modifications);
	   	
	   	/* Get pictures and place them in the image views*/
	   	if (!picture1.trim().equals("empty"))
	   	{
	   		BitmapFactory.Options options = new BitmapFactory.Options();
	   	    options.inJustDecodeBounds = true;
	   	    BitmapFactory.decodeFile(picture1, options);
	   		
	   		targetImage1 = (ImageView) findViewById(R.id.imageView1);
	   		// Requests about 200x200; for a 3000x2000 file calculateInSampleSize returns
	   		// round(2000/200) = 10, and the decoder applies a power of two no greater than that,
	   		// so 8 is used and the result is about 375x250.
	   		Bitmap myBitmap = decodeSampledBitmapFromFile(picture1,200,200);
			targetImage1.setImageBitmap(myBitmap);
	   	}
	   	
	   	if (!picture2.trim().equals("empty"))
	   	{
	   		BitmapFactory.Options options = new BitmapFactory.Options();
	   	    options.inJustDecodeBounds = true;
	   	    BitmapFactory.decodeFile(picture2, options);
	   		
	   		// Slot 2 follows the same bounds-then-sampled decode as slot 1, using the picture2
	   		// path and imageView2.
	   		targetImage2 = (ImageView) findViewById(R.id.imageView2);
	   		Bitmap myBitmap = decodeSampledBitmapFromFile(picture2,200,200);
			targetImage2.setImageBitmap(myBitmap);
	   	}
	   	
	   	if (!picture3.trim().equals("empty"))
	   	{
	   		BitmapFactory.Options options = new BitmapFactory.Options();
	   	    options.inJustDecodeBounds = true;
	   	    BitmapFactory.decodeFile(picture3, options);
	   		
	   		// Slot 3 repeats the same steps with the picture3 path and imageView3.
	   		targetImage3 = (ImageView) findViewById(R.id.imageView3);
	   		Bitmap myBitmap = decodeSampledBitmapFromFile(picture3,200,200);
			targetImage3.setImageBitmap(myBitmap);
	   	}
	} 
	
	/**
	 * Calling onCreate(null) re-inflates the layout, finds the views again and reloads the row and
	 * pictures, so the screen is rebuilt from the database each time the activity resumes,
	 * including right after its first onCreate.
	 */
	public void onResume()
	{
		super.onResume();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		onCreate(null);
		/* Grab the preferences and apply the chosen background */
		SharedPreferences addGunPref = getSharedPreferences("addGunPreferences", MODE_PRIVATE);
		SharedPreferences backgroundPref = getSharedPreferences("backgroundPreferences", MODE_PRIVATE);
		Editor prefEdit = addGunPref.edit();
		
		// Same colour-to-drawable mapping as in onCreate, applied again to the layout that
		// onCreate(null) has just re-inflated.
		String currentBackground = backgroundPref.getString("backgroundImage", "default");
		
		if ("red".equals(currentBackground))
		{
			Drawable myDrawable = getResources().getDrawable(R.drawable.red);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewgunID);
			linearLayout.setBackgroundDrawable(myDrawable);
	    } else if ("blue".equals(currentBackground))
	    {
	    	Drawable myDrawable = getResources().getDrawable(R.drawable.blue);
	    	LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewgunID);
	    	linearLayout.setBackgroundDrawable(myDrawable);
	    } else if ("green".equals(currentBackground))
	    {
	    	Drawable myDrawable = getResources().getDrawable(R.drawable.green);
	    	LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewgunID);
	    	linearLayout.setBackgroundDrawable(myDrawable);
	    } else if ("default".equals(currentBackground))
		{
			Drawable myDrawable = getResources().getDrawable(R.drawable.bulletbgfaded);
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewgunID);
			linearLayout.setBackgroundDrawable(myDrawable);
		}
	}
	
	/**
	 * Inflates the shared R.menu.menu resource; returning true makes the menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}
	
	/**
	 * Each known item starts another screen; unknown ids also return true, so every selection is
	 * reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    // Handle item selection
	    switch (item.getItemId()) 
	    {
	        case R.id.background:
	        	Intent gotoChangeBackgroundIntent = new Intent(ViewGun.this, ChangeBackground.class);
	        	startActivity(gotoChangeBackgroundIntent);
	            return true;
	            
	        case R.id.locked:
	        	Intent goToGunSafeSetupIntent = new Intent(ViewGun.this, GunSafeSetup.class);
	        	startActivity(goToGunSafeSetupIntent);
	        	return true;
	        	
	        case R.id.aboutgl:
	        	Intent gotoAboutGunLogIntent = new Intent(ViewGun.this, AboutGunLogActivity.class);
	        	startActivity(gotoAboutGunLogIntent);
	        	return true;
	        	
	        case R.id.rate:
	        	// ACTION_VIEW on a store URI; the try block catches ActivityNotFoundException when
	        	// no installed app handles that scheme, so the user gets a toast instead of a
	        	// crash.
	        	Intent ratingintent = new Intent(Intent.ACTION_VIEW); 
	        	ratingintent.setData(Uri.parse("market://details?id=com.welvifen.gunlog"));
	        	try {
	        		startActivity(ratingintent);
	        	} catch (ActivityNotFoundException e) {
	        		Toast.makeText(getApplicationContext(), "No app store was found on this device.", Toast.LENGTH_SHORT).show();
	        	}
	        	return true;
	        	   
	        case R.id.backuprestore:
	        	Intent goToBackupRestoreIntent = new Intent(ViewGun.this, BackupRestore.class);
	        	startActivity(goToBackupRestoreIntent);
	        	return true;    
	            
	        default:
	            return true;
	    }
	}
	
	/**
	 * Each of these click handlers starts its target screen with a bare Intent carrying no extras;
	 * none calls finish, so this activity stays on the back stack.
	 */
	public void updateGunInfo(View view)
	{
		Intent goToUpdateGunIntent = new Intent(ViewGun.this, UpdateGunInfo.class);
		startActivity(goToUpdateGunIntent);
	}
	
	public void editOriginalInfo(View view)
	{
		Intent goToEditOriginalInfoIntent = new Intent(ViewGun.this, EditOriginalInfo.class);
		startActivity(goToEditOriginalInfoIntent);
	}
	
	public void rangeSessions(View view)
	{
		Intent goToRangeSessionsIntent = new Intent(ViewGun.this, RangeSessions.class);
		startActivity(goToRangeSessionsIntent);
	}
	
	public void cleaningSessions(View view)
	{
		Intent goToCleaningSessionsIntent = new Intent(ViewGun.this, cleaningSessions.class);
		startActivity(goToCleaningSessionsIntent);
	}
	
	/**
	 * A new GunLogActivity is started on top of the back stack instead of this screen closing and
	 * returning to an earlier one.
	 */
	public void goToMainMenu(View view)
	{
		Intent goToMainMenuIntent = new Intent(ViewGun.this, GunLogActivity.class);
		startActivity(goToMainMenuIntent);
	}
	
	public void setGunImage(View view)
	{
		// alert dialog
		ChoicePopup();
	}
	
	/**
	 * The dialog's positive, neutral and negative buttons serve only as three slot choices, each
	 * mapping to its own request code; setCancelable(false) keeps the back key from closing it, so
	 * the user must pick one of the three.
	 */
	public void ChoicePopup()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Which picture do you want to edit?")
			   .setCancelable(false)
		       .setPositiveButton("Picture 1", new DialogInterface.OnClickListener() 
		       {
		    	   public void onClick(DialogInterface dialog, int id) 
		    	   {   
		    		   Intent intent = new Intent();
					   intent.setType("image/*");
					   intent.setAction(Intent.ACTION_GET_CONTENT);
					   startActivityForResult(Intent.createChooser(intent,"Select Picture"), SELECT_PICTURE1);
		    	   }
		       })
		       .setNeutralButton("Picture 2", new DialogInterface.OnClickListener() 
		       {
		           public void onClick(DialogInterface dialog, int id) 
		           {
		        	   Intent intent = new Intent();
					   intent.setType("image/*");
					   intent.setAction(Intent.ACTION_GET_CONTENT);
					   startActivityForResult(Intent.createChooser(intent,"Select Picture"), SELECT_PICTURE2);  
		    	   }
		       }) 
		       .setNegativeButton("Picture 3", new DialogInterface.OnClickListener() 
		       {
		           public void onClick(DialogInterface dialog, int id) 
		           {
		        	   Intent intent = new Intent();
					   intent.setType("image/*");
					   intent.setAction(Intent.ACTION_GET_CONTENT);
					   startActivityForResult(Intent.createChooser(intent,"Select Picture"), SELECT_PICTURE3);
		    	   }
		       });
		  
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Only RESULT_OK is handled, so a cancelled pick changes neither the views nor the database.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {   
		SharedPreferences addGunPref = getSharedPreferences("addGunPreferences", MODE_PRIVATE);
		Editor prefEdit = addGunPref.edit();
        
        if (resultCode == RESULT_OK) 
        {
            if (requestCode == SELECT_PICTURE1) 
            {
            	// When the picture or its path cannot be read, the user is told and the database
            	// keeps the old path.
            	try
            	{
            		targetImage1 = (ImageView) findViewById(R.id.imageView1);
	            	// The stored value is a file path rather than the content URI, because
	            	// onCreate reloads pictures with BitmapFactory.decodeFile; getPath derives
	            	// that path from the URI.
	            	selectedImageUri = data.getData();
	                selectedImagePath = getPath(selectedImageUri);
	                
	            	// The thumbnail is decoded from the URI through the content resolver, so it
	            	// can appear even though later loads will use the stored path.
	            	Bitmap myBitmap = getThumbnail(selectedImageUri);
	            	
	                targetImage1.setImageBitmap(myBitmap);
            	}catch(Exception e)
            	{
            		Toast.makeText(getApplicationContext(), "That picture could not be loaded.", Toast.LENGTH_SHORT).show();
            		return;
            	};
            	
            	// The id is read again from preferences before the row is fetched for the update.
            	viewGunPreference = addGunPref.getString("viewGunPref", "");
            	
            	mDBHelper = mDBHelper.open();
		   		// updateGunInfo takes every column, so the current row is read first and all
		   		// values except picture1 are passed back unchanged; the argument order (date
		   		// before serial, then oldnew, specialnotes, the three pictures, shots, cleanings,
		   		// dryfire, failures, purchaseprice, mods) must follow updateGunInfo's parameter
		   		// list.
		   		mC = mDBHelper.getGunInfo(Long.valueOf(viewGunPreference));
		   			   	
		   		mDBHelper.updateGunInfo(Long.valueOf(viewGunPreference), 
		   				mC.getString(mC.getColumnIndex("name")),
		   				mC.getString(mC.getColumnIndex("color")), 
		   				mC.getString(mC.getColumnIndex("date")), 
		   				mC.getString(mC.getColumnIndex("serial")), 
		   				mC.getString(mC.getColumnIndex("oldnew")), 
		   				mC.getString(mC.getColumnIndex("specialnotes")), 
		   				selectedImagePath, 
		   				mC.getString(mC.getColumnIndex("picture2")), 
		   				mC.getString(mC.getColumnIndex("picture3")),  
		   				mC.getString(mC.getColumnIndex("shots")), 
		   				mC.getString(mC.getColumnIndex("cleanings")), 
		   				mC.getString(mC.getColumnIndex("dryfire")), 
		   				mC.getString(mC.getColumnIndex("failures")),
		   				mC.getString(mC.getColumnIndex("purchaseprice")),
		   				mC.getString(mC.getColumnIndex("mods")));

		   		// Cursor and adapter are both closed once the update has been made.
		   		mC.close();	
		   		mDBHelper.close();
		   		
            } else if (requestCode == SELECT_PICTURE2) 
            {
            	try
            	{
            		// Same flow as slot 1, but this branch uses imageView2 and replaces only the
            		// picture2 argument of the update.
            		targetImage2 = (ImageView) findViewById(R.id.imageView2);
	            	selectedImageUri = data.getData();
	                selectedImagePath = getPath(selectedImageUri);
	                
	            	Bitmap myBitmap = getThumbnail(selectedImageUri);
	            	
	                targetImage2.setImageBitmap(myBitmap);
            	}catch(Exception e)
            	{
            		Toast.makeText(getApplicationContext(), "That picture could not be loaded.", Toast.LENGTH_SHORT).show();
            		return;
            	};
            	
            	viewGunPreference = addGunPref.getString("viewGunPref", "");
            	
            	mDBHelper = mDBHelper.open();
		   		mC = mDBHelper.getGunInfo(Long.valueOf(viewGunPreference));
		   			   	
		   		// Only the eighth value argument changes to selectedImagePath here; picture1 and
		   		// picture3 are carried over from the row just read.
		   		mDBHelper.updateGunInfo(Long.valueOf(viewGunPreference), 
		   				mC.getString(mC.getColumnIndex("name")),
		   				mC.getString(mC.getColumnIndex("color")), 
		   				mC.getString(mC.getColumnIndex("date")), 
		   				mC.getString(mC.getColumnIndex("serial")), 
		   				mC.getString(mC.getColumnIndex("oldnew")), 
		   				mC.getString(mC.getColumnIndex("specialnotes")), 
		   				mC.getString(mC.getColumnIndex("picture1")), 
		   				selectedImagePath, 
		   				mC.getString(mC.getColumnIndex("picture3")),  
		   				mC.getString(mC.getColumnIndex("shots")), 
		   				mC.getString(mC.getColumnIndex("cleanings")), 
		   				mC.getString(mC.getColumnIndex("dryfire")), 
		   				mC.getString(mC.getColumnIndex("failures")),
		   				mC.getString(mC.getColumnIndex("purchaseprice")),
		   				mC.getString(mC.getColumnIndex("mods")));

		   		mC.close();	
		   		mDBHelper.close();
            } else if (requestCode == SELECT_PICTURE3) 
            {
            	try
            	{
            		// Same flow for slot 3, using imageView3 and replacing only the picture3
            		// argument.
            		targetImage3 = (ImageView) findViewById(R.id.imageView3);
	            	selectedImageUri = data.getData();
	            	selectedImagePath = getPath(selectedImageUri);
	                
	            	Bitmap myBitmap = getThumbnail(selectedImageUri);
	            	
	                targetImage3.setImageBitmap(myBitmap);
            	}catch(Exception e)
            	{
            		Toast.makeText(getApplicationContext(), "That picture could not be loaded.", Toast.LENGTH_SHORT).show();
            		return;
            	};
            	
            	viewGunPreference = addGunPref.getString("viewGunPref", "");
            	
            	mDBHelper = mDBHelper.open();
		   		mC = mDBHelper.getGunInfo(Long.valueOf(viewGunPreference));
		   			   	
		   		// selectedImagePath takes the picture3 position, while picture1 and picture2 keep
		   		// their stored values.
		   		mDBHelper.updateGunInfo(Long.valueOf(viewGunPreference), 
		   				mC.getString(mC.getColumnIndex("name")),
		   				mC.getString(mC.getColumnIndex("color")), 
		   				mC.getString(mC.getColumnIndex("date")), 
		   				mC.getString(mC.getColumnIndex("serial")), 
		   				mC.getString(mC.getColumnIndex("oldnew")), 
		   				mC.getString(mC.getColumnIndex("specialnotes")), 
		   				mC.getString(mC.getColumnIndex("picture1")), 
		   				mC.getString(mC.getColumnIndex("picture2")), 
		   				selectedImagePath,  
		   				mC.getString(mC.getColumnIndex("shots")), 
		   				mC.getString(mC.getColumnIndex("cleanings")), 
		   				mC.getString(mC.getColumnIndex("dryfire")), 
		   				mC.getString(mC.getColumnIndex("failures")),
		   				mC.getString(mC.getColumnIndex("purchaseprice")),
		   				mC.getString(mC.getColumnIndex("mods")));

		   		mC.close();	
		   		mDBHelper.close();
            }
        }
    }
	
	/**
	 * Opens the URI twice because a stream cannot be rewound after decoding: the first pass reads
	 * only the dimensions, the second decodes pixels with a sample size. A return of null means
	 * the first pass found no decodable image, and the caller still saves the path.
	 */
	public Bitmap getThumbnail(Uri uri) throws FileNotFoundException, IOException
	{
		InputStream input = this.getContentResolver().openInputStream(uri);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
	    onlyBoundsOptions.inJustDecodeBounds = true;
	    onlyBoundsOptions.inDither = true;//optional
	    onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
	    BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
	    input.close();
	    
	    if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
	    {
	    	return null;
	    }

	    // Uses the longer side, so for a 1000x600 image originalSize is 1000.
	    int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

	    // originalSize / 200 is integer division before conversion to double: 1000 gives 5.0, 399
	    // gives 1.0, and any size up to 200 gives 1.0.
	    double ratio = (originalSize > 200) ? (originalSize / 200) : 1.0;

	    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
	    // For ratio 5.0 the sample size is 4, so a 1000x600 image decodes at 250x150.
	    bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
	    bitmapOptions.inDither = true;//optional
	    bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    input = this.getContentResolver().openInputStream(uri);
	    Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
	    input.close();
	    
	    return bitmap;
	}
	
	private static int getPowerOfTwoForSampleRatio(double ratio)
	{
	    // Floors the ratio and keeps only its highest set bit, so 5 becomes 4 and 12 becomes 8; a
	    // ratio below 1 floors to 0, whose highest bit is 0, and that case returns 1.
	    int k = Integer.highestOneBit((int)Math.floor(ratio));
	    if(k==0) return 1;
	    else return k;
	}
	
	/**
	 * Queries the content URI and reads the MediaStore DATA column from its first row; if this
	 * lookup fails, the exception reaches the catch in onActivityResult, which shows a toast and
	 * skips the database update.
	 */
	public String getPath(Uri uri) 
    {
          Cursor cursor = getContentResolver().query(uri, null, null, null, null);
          cursor.moveToFirst();
          int column_index = 
          cursor.getColumnIndex(MediaStore.Images.Media.DATA);
          String path = cursor.getString(column_index);
          cursor.close();
          return path;
    }
	
	/**
	 * Uses viewGunPreference as set by onCreate and does not read the preference again, then
	 * reloads the row so that the message reflects the values currently stored.
	 */
	public void emailGun(View view)
	{
		/* Get selected view gun information*/
		mDBHelper = mDBHelper.open();
		mC = mDBHelper.getGunInfo(Long.valueOf(viewGunPreference));	   			   	
	   	mDBHelper.close();	   	
	   	
	   	/* Read the gun information for the e-mail text*/
	   	mC.moveToFirst();
	   	
	   	makeModel = mC.getString(mC.getColumnIndex("name"));
		color = mC.getString(mC.getColumnIndex("color"));
		date = mC.getString(mC.getColumnIndex("date"));
		checkbox = mC.getString(mC.getColumnIndex("oldnew"));
		serialNumber = mC.getString(mC.getColumnIndex("serial"));
		specialNotes = mC.getString(mC.getColumnIndex("specialnotes"));
		shotsFired = mC.getString(mC.getColumnIndex("shots"));
		failures = mC.getString(mC.getColumnIndex("failures"));
		cleanings = mC.getString(mC.getColumnIndex("cleanings"));
		dryfire = mC.getString(mC.getColumnIndex("dryfire"));
		picture1 = mC.getString(mC.getColumnIndex("picture1"));
		purchasePrice = mC.getString(mC.getColumnIndex("purchaseprice"));
		modifications = mC.getString(mC.getColumnIndex("mods"));
	   	
	   	mC.close();		
	   	
	   	/* Get cleaning session and range session log information */
		mDBHelper = mDBHelper.open();
		// A second query, for the same id, returns the session logs as two text columns that are
		// read from the first row.
		mC = mDBHelper.getSessions(Long.valueOf(viewGunPreference));		   						   		   													   			   	
	   	mDBHelper.close();
	   										
		mC.moveToFirst();
		
		cleaningSessions = mC.getString(mC.getColumnIndex("cleaningsessions"));
		rangeSessions = mC.getString(mC.getColumnIndex("rangesessions"));
		
		mC.close();
		
		// Only an oldnew value of "New" after trim gives the new-when-acquired sentence; any other
		// value, including a blank one, gives the used sentence.
		if (checkbox.trim().equals("New"))
		{
			checkbox = "Gun was new when acquired.";
		} else
		{
			checkbox = "Gun was used when acquired.";
		}
		
		// ACTION_SEND with text/plain goes through a chooser, so any app that accepts shared text
		// can receive the message, not only mail apps.
		Intent emailGunInfo = new Intent(android.content.Intent.ACTION_SEND);
		emailGunInfo.setType("text/plain");
		emailGunInfo.putExtra(android.content.Intent.EXTRA_TEXT, "This information is provided by 'Gun Tracker' for Android.  Get it now at: " + "\n" + "https://play.google.com/store/apps/details?id=com.welvifen.gunlog" + "\n\n" + "Make/model - " + makeModel + "\n" + "Color - " + color + "\n" + "Date acquired - " + 
				date + "\n" + "Purchase price - " + purchasePrice + "\n" + "Modifications - " + modifications + "\n" + "Serial number - " + serialNumber + "\n" + "Special notes - " + specialNotes + "\n" + checkbox + "\n" + "Total shots fired - " + shotsFired + "\n" + "Total failures - " + failures + "\n" + 
				"Total cleanings - " + cleanings + "\n" + "Total dry fires - " + dryfire + "\n\n" + "DETAILED CLEANING SESSIONS - " + "\n\n" + cleaningSessions + "\n\n" + "DETAILED RANGE SESSIONS - " + "\n\n" + rangeSessions);
		startActivity(Intent.createChooser(emailGunInfo, "Email Gun Info"));
	}
	
	/* Picture resizing helpers */
	public static int calculateInSampleSize(	            
            BitmapFactory.Options options, int reqWidth, int reqHeight) 
    {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    // Example with a request of 200x200: an 800x600 image has width greater than height, so
	    // the result is round(600/200) = 3; a 90x500 image gives round(90/200) = 0, which the
	    // decoder treats the same as 1.
	    final int width = options.outWidth;
	    // An image already within the requested size is decoded at full size.
	    int inSampleSize = 1;
	
	    // Sampling applies only when either side is larger than requested; otherwise the result
	    // stays 1.
	    if (height > reqHeight || width > reqWidth) 
	    {
	        // Use the ratio of the shorter side to its requested size as inSampleSize
	        if (width > height)
	        {
	        	inSampleSize = Math.round((float) height / (float) reqHeight);
	        } else
	        {
	        	inSampleSize = Math.round((float) width / (float) reqWidth);
	        }        
	    }
	        return inSampleSize;
    }
	
	/**
	 * The file at path is read twice: once for bounds only, then again with the
	 * computed sample size.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path,
	        int reqWidth, int reqHeight) 
    {
	    
	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    // With inJustDecodeBounds set, this call fills options.outWidth and outHeight and
	    // allocates no pixels.
	    BitmapFactory.decodeFile(path, options);
	
	    // Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	
	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    
	    // The second read decodes pixels at the computed sample size; BitmapFactory returns null
	    // when the file is missing or cannot be decoded, and that null goes straight into
	    // setImageBitmap in onCreate.
	    return BitmapFactory.decodeFile(path, options);
    }
}
