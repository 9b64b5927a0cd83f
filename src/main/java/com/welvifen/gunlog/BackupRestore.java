/*
 * Copies the app's database file between its private database storage and a fixed file in the
 * external storage root, and offers that external copy to other apps. Each of the three button
 * handlers only shows a confirmation dialog; the copying or sharing runs in the dialog's
 * positive-button listener. onCreate must run first, because it sets isSDPresent and checkDBFile,
 * which the listeners read. The streams, file names and read count are held in fields that every
 * operation overwrites rather than in locals per call.
 */
package com.welvifen.gunlog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BackupRestore extends Activity {
	
	/**
	 * Helper is created in onCreate, but backup and restore copy the database file byte for byte
	 * rather than going through it.
	 */
	private DBAdapterGT mDBHelper;
	private Cursor mC;
	/**
	 * Reused by backupSD and restoreSD; each operation reassigns these before use.
	 */
	FileInputStream fis;
	File dbFile;
	OutputStream output;
	String outputFileName;
	File checkDBFile;
	/**
	 * Set once in onCreate, so storage that is mounted or removed while this screen is open is not
	 * seen until the activity is created again.
	 */
	Boolean isSDPresent;
	String inputFileName;
    int length;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
			super.onCreate(savedInstanceState);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			setContentView(R.layout.backuprestore); // CURRENT LAYOUT
			
			// Open the DB Helper
			mDBHelper = new DBAdapterGT(BackupRestore.this);
			
			// Same path that backup writes to and that restore and share read from, so its
			// exists() check matches the file those listeners open.
			checkDBFile = new File((Environment.getExternalStorageDirectory()), "GunTrackerFirstDatabase");

			// Only MEDIA_MOUNTED counts as present, so storage mounted read-only gives false and
			// every operation reports no SD card.
			isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			
			if(isSDPresent) {
				Toast.makeText(getApplicationContext(), "SD card is ready for backup", Toast.LENGTH_SHORT).show();
			}
			else
				Toast.makeText(getApplicationContext(), "No SD card detected", Toast.LENGTH_SHORT).show();
			
	}
	
	public void backupSD(View view) {
		
	// The dialog only confirms; nothing is copied unless Yes is pressed.
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setMessage("WARNING: This will overwrite a previous backup.\n\nProceed?")
	       .setCancelable(true)
	       .setPositiveButton("Yes",

	    		   
	                new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	           
	                  if(isSDPresent) {
	        			
	                	  // getDatabasePath resolves the app's private database file by name; it
	                	  // is the backup source.
	                	  inputFileName = getDatabasePath("GunTrackerFirstDatabase").getPath();
	                  		
	            		  dbFile = new File(inputFileName);
	        				
	            		  try {
	        			  	fis = new FileInputStream(dbFile);
	                        
	                        // Copies in 1024-byte chunks: a 2500-byte database goes as 1024, 1024
	                        // and 452 bytes, then read returns -1 and the loop stops.
	                        byte[] buffer = new byte[1024];

	                        // set backup file path name - starting with it's location
	                        outputFileName = (Environment.getExternalStorageDirectory()) + "/GunTrackerFirstDatabase";

	                        // set output stream to backup file
	                        output = new FileOutputStream(outputFileName);
	                       
	        		        //Transfer bytes from the inputfile to the outputfile
	                        while((length = fis.read(buffer))>0){
	                            // Writes only the count just read, since the last chunk is usually
	                            // shorter than the buffer.
	                            output.write(buffer, 0, length);
	                        }
	                       
	                        //Close the streams
	                        output.flush();
	                        // Streams are flushed and closed before the success toast, so the
	                        // message follows a completed write.
	                        output.close();
	                        fis.close();
	        				              	        				    
	        				Toast.makeText(getApplicationContext(), "Backed up to SD card successfully", Toast.LENGTH_LONG).show();
	        			} catch (Exception e) {
	        				// Any failure to open, read or write lands here, for example
	        				// FileNotFoundException when the source file does not exist.
	        				e.printStackTrace();
	        				
	        				Toast.makeText(getApplicationContext(), "Error writing to SD card", Toast.LENGTH_SHORT).show();	
	        			}
	                  }
	                  else
	            			Toast.makeText(getApplicationContext(), "No SD card detected", Toast.LENGTH_SHORT).show();	
	                	  
	                }
	        											
	              })
			      .setNegativeButton("No", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                     // Closes the dialog without touching either file.
	                     dialog.cancel();
	                }
	           });  // end of .setNegativeButton	  
				            
	    AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Reverse of backupSD: the external backup is copied over the live database file.
	 */
	public void restoreSD(View view) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("WARNING: This will overwrite ALL DATA saved in the app " +
				"with the data from the backup file on the SD card.\n\nAre you sure you want to proceed?")
		       .setCancelable(true)
		       .setPositiveButton("Yes, replace data",

		    		   
		                new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                	
		                	if(isSDPresent) {
		                	
		            		
		                	    // Checked before opening, so a missing backup gives its own
		                	    // message instead of falling into the generic error path.
		                	    if (checkDBFile.exists()) {
		        
		        	    		  inputFileName = (Environment.getExternalStorageDirectory()) + "/GunTrackerFirstDatabase";
		        	    			
		        	    		  dbFile = new File(inputFileName);
		        					
		        	    		  try {
		        	                fis = new FileInputStream(dbFile);

		        	                // The destination is the app's live database; FileOutputStream
		        	                // truncates it, so its contents become exactly the backup's
		        	                // bytes.
		        	                outputFileName = getDatabasePath("GunTrackerFirstDatabase").getPath();

		        	                output = new FileOutputStream(outputFileName);

		        	                byte[] buffer = new byte[1024];

		        	                // Same chunked loop as in backupSD, with the source and
		        	                // destination swapped.
		        	                while((length = fis.read(buffer))>0){
		        	                    //output write
		        	                    output.write(buffer,0,length);
		        	                }


		        	                //Close the streams
		        	                output.flush();
		        	                output.close();
		        	                fis.close();
		        	    				              	        				    
		        	    			Toast.makeText(getApplicationContext(), "Restored from SD card successfully", Toast.LENGTH_LONG).show();
		        						    				
		        	    		} catch (Exception e) {
		        	    				e.printStackTrace();
		        	    				
		        	    				// Covers both a backup file that cannot be read and a
		        	    				// database file that cannot be written.
		        	    				Toast.makeText(getApplicationContext(), "Error accessing SD card", Toast.LENGTH_SHORT).show();	
		        	    		}
		                    
		        	        } 
		                	    else
		        	                  Toast.makeText(getApplicationContext(), "No backup file detected", Toast.LENGTH_SHORT).show();
		                    } // end of if(isSDPresent)
		                
		                else
	            			Toast.makeText(getApplicationContext(), "No SD card detected", Toast.LENGTH_SHORT).show();	
		                	
		                }
		        											
		              })
				      .setNegativeButton("No, leave data as is", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                     dialog.cancel();
		                }
		           });  // end of .setNegativeButton	  
					            
		    AlertDialog alert = builder.create();
			alert.show();
		}
	
	/**
	 * Hands the external backup file to another app through the system share sheet, after the same
	 * storage and file checks as restore.
	 */
	public void shareBackup(View view) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("This button allows you to share the backup file from your SD card.\n\n" +
				"You can upload the backup file to Dropbox, email it to yourself, etc.\n\nProceed?")
		       .setCancelable(true)
		       .setPositiveButton("Yes",

		    		   
		                new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                	
		                	if(isSDPresent) {
		                	
		                	    if (checkDBFile.exists()) {
		                	    	
		        	    		  inputFileName = (Environment.getExternalStorageDirectory()) + "/GunTrackerFirstDatabase";
		        	    			
		        	    		  dbFile = new File(inputFileName);
		        
		        	    			
		        	    		  // The Uri points at the external copy, not at the private
		        	    		  // database file.
		        	    		  Uri dbFileUri = Uri.fromFile(dbFile);
		        	    	    
		        	    		  // email the DB file
		        	    		  Intent emailGunInfo = new Intent(Intent.ACTION_SEND);
		        	    				        	    			      	    		
		        	    		  // The MIME type set here decides which apps the chooser lists.
		        	    		  emailGunInfo.setType("text/plain");
		        	    		  
		        	    		  emailGunInfo.putExtra(Intent.EXTRA_STREAM, dbFileUri);
		       	    			          	    			        	    				       
		        	    		  // createChooser makes the system show the app picker on every
		        	    		  // share instead of using a remembered default.
		        	    		  startActivity(Intent.createChooser(emailGunInfo, "Share Database"));
		        	    		
		        	    		} 
		                		else
		                		Toast.makeText(getApplicationContext(), "No backup file detected.\n\nPlease make a backup first.", Toast.LENGTH_SHORT).show();	
		                    
		        	        } 
		                
		                else
	            			Toast.makeText(getApplicationContext(), "No SD card detected", Toast.LENGTH_SHORT).show();	
		                	
		                }
		        											
		              })
				      .setNegativeButton("No", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                     dialog.cancel();
		                }
		           });  // end of .setNegativeButton	  
					            
		    AlertDialog alert = builder.create();
			alert.show();
		}
	
	
	}
