/*
 * Stores records in one SQLite table whose columns are all text except the integer _id, and gives
 * activities typed calls to insert a whole row, delete it by id, and read or rewrite it in column
 * groups (general info, sessions, ammo, password, reloading, twenty spare values). Every call goes
 * through the database handle that open() sets, so callers open the adapter, do their work and
 * close it again. The nested helper creates the table the first time the database is opened, and
 * drops and recreates it when DB_VERSION rises. Each getter returns a cursor already moved to its
 * first row, and each update or delete reports whether any row was affected.
 */
package com.welvifen.gunlog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapterGT {
   /**
    * Column names are public so activities can read cursor columns by the same strings the table
    * is created with; an installed database only picks up a renamed or added column when
    * DB_VERSION rises and the table is rebuilt.
    */
   public static final String COLUMN_ID = "_id";
   public static final String COLUMN_NAME = "name";
   public static final String COLUMN_COLOR = "color";
   public static final String COLUMN_DATE = "date";   
   public static final String COLUMN_SERIAL = "serial";   
   public static final String COLUMN_OLDNEW = "oldnew";   
   public static final String COLUMN_SPECIALNOTES = "specialnotes";   
   public static final String COLUMN_PICTURE1 = "picture1";   
   public static final String COLUMN_PICTURE2 = "picture2";   
   public static final String COLUMN_PICTURE3 = "picture3";   
   public static final String COLUMN_SHOTS = "shots";   
   public static final String COLUMN_CLEANINGS = "cleanings";   
   public static final String COLUMN_DRYFIRE = "dryfire";   
   public static final String COLUMN_FAILURES = "failures";   
   public static final String COLUMN_RANGESESSIONS = "rangesessions";
   public static final String COLUMN_CLEANINGSESSIONS = "cleaningsessions";
   public static final String COLUMN_AMMOBRAND = "ammobrand";   
   public static final String COLUMN_AMMOCALIBER = "ammocaliber";   
   public static final String COLUMN_AMMOROUNDS = "ammorounds";   
   public static final String COLUMN_AMMOTYPE = "ammotype";   
   public static final String COLUMN_AMMOSUBTYPE = "ammosubtype";
   public static final String COLUMN_PASSWORD = "password";
   public static final String COLUMN_PASSWORDSTATUS = "passwordstatus";
   public static final String COLUMN_RELOADING1 = "reloading1";
   public static final String COLUMN_RELOADING2 = "reloading2";
   public static final String COLUMN_RELOADING3 = "reloading3";
   public static final String COLUMN_RELOADING4 = "reloading4";
   public static final String COLUMN_RELOADING5 = "reloading5";
   public static final String COLUMN_RELOADING6 = "reloading6";
   public static final String COLUMN_RELOADING7 = "reloading7";
   public static final String COLUMN_PURCHASEPRICE = "purchaseprice";
   public static final String COLUMN_MODS = "mods";
   public static final String COLUMN_VARIABLE1 = "variable1";
   public static final String COLUMN_VARIABLE2 = "variable2";
   public static final String COLUMN_VARIABLE3 = "variable3";
   public static final String COLUMN_VARIABLE4 = "variable4";
   public static final String COLUMN_VARIABLE5 = "variable5";
   public static final String COLUMN_VARIABLE6 = "variable6";
   public static final String COLUMN_VARIABLE7 = "variable7";
   public static final String COLUMN_VARIABLE8 = "variable8";
   public static final String COLUMN_VARIABLE9 = "variable9";
   public static final String COLUMN_VARIABLE10 = "variable10";
   public static final String COLUMN_VARIABLE11 = "variable11";
   public static final String COLUMN_VARIABLE12 = "variable12";
   public static final String COLUMN_VARIABLE13 = "variable13";
   public static final String COLUMN_VARIABLE14 = "variable14";
   public static final String COLUMN_VARIABLE15 = "variable15";
   public static final String COLUMN_VARIABLE16 = "variable16";
   public static final String COLUMN_VARIABLE17 = "variable17";
   public static final String COLUMN_VARIABLE18 = "variable18";
   public static final String COLUMN_VARIABLE19 = "variable19";
   public static final String COLUMN_VARIABLE20 = "variable20";

 
   /**
    * The helper opens the database file under this name, so changing it starts a new, empty
    * database instead of reading the existing one.
    */
   private static final String DB_NAME = "GunTrackerFirstDatabase";
   private static final String DB_TABLE = "FirstTable";
   /**
    * Raising this number makes the next open() run onUpgrade, which drops FirstTable with all its
    * rows and creates it again from DB_CREATE.
    */
   private static final int DB_VERSION = 1;
   /**
    * Only _id has a numeric type; counts, prices and dates are all stored and returned as strings.
    * As an INTEGER PRIMARY KEY, _id is SQLite's rowid, so inserting a null id gets the next free
    * number assigned automatically.
    */
   private static final String DB_CREATE =
          "CREATE TABLE " + DB_TABLE + " (" +
   COLUMN_ID + " INTEGER PRIMARY KEY," +
   COLUMN_NAME + " text," +
   COLUMN_COLOR + " text," +
   COLUMN_DATE + " text," +
   COLUMN_SERIAL + " text," +
   COLUMN_OLDNEW + " text," +
   COLUMN_SPECIALNOTES + " text," +
   COLUMN_PICTURE1 + " text," +
   COLUMN_PICTURE2 + " text," +
   COLUMN_PICTURE3 + " text," +
   COLUMN_SHOTS + " text," +
   COLUMN_CLEANINGS + " text," +
   COLUMN_DRYFIRE + " text," +
   COLUMN_FAILURES + " text," +
   COLUMN_RANGESESSIONS + " text," +
   COLUMN_CLEANINGSESSIONS + " text," +
   COLUMN_AMMOBRAND + " text," +
   COLUMN_AMMOCALIBER + " text," +
   COLUMN_AMMOROUNDS + " text," +
   COLUMN_AMMOTYPE + " text," +
   COLUMN_AMMOSUBTYPE + " text," +
   COLUMN_PASSWORD + " text," +
   COLUMN_PASSWORDSTATUS + " text," +
   COLUMN_RELOADING1 + " text," +
   COLUMN_RELOADING2 + " text," +
   COLUMN_RELOADING3 + " text," +
   COLUMN_RELOADING4 + " text," +
   COLUMN_RELOADING5 + " text," +
   COLUMN_RELOADING6 + " text," +
   COLUMN_RELOADING7 + " text," +
   COLUMN_PURCHASEPRICE + " text," + 
   COLUMN_MODS + " text," +
   COLUMN_VARIABLE1 + " text," +
   COLUMN_VARIABLE2 + " text," +
   COLUMN_VARIABLE3 + " text," +
   COLUMN_VARIABLE4 + " text," +
   COLUMN_VARIABLE5 + " text," +
   COLUMN_VARIABLE6 + " text," +
   COLUMN_VARIABLE7 + " text," +
   COLUMN_VARIABLE8 + " text," +
   COLUMN_VARIABLE9 + " text," +
   COLUMN_VARIABLE10 + " text," +
   COLUMN_VARIABLE11 + " text," +
   COLUMN_VARIABLE12 + " text," +
   COLUMN_VARIABLE13 + " text," +
   COLUMN_VARIABLE14 + " text," +
   COLUMN_VARIABLE15 + " text," +
   COLUMN_VARIABLE16 + " text," +
   COLUMN_VARIABLE17 + " text," +
   COLUMN_VARIABLE18 + " text," +
   COLUMN_VARIABLE19 + " text," +
   COLUMN_VARIABLE20 + " text" +
                     ");";
   /**
    * The upgrade path does no migration: it discards the table, and onUpgrade then recreates it
    * empty.
    */
   private static final String DB_UPGRADE =
          "DROP TABLE IF EXISTS " + DB_TABLE;
 
   /**
    * Kept so that each open() can build a new helper against the same context.
    */
   private Context mCtx;
   private DBHelper mDBHelper;
   /**
    * Set only by open(); until then it is null and every query, insert, update or delete throws
    * NullPointerException.
    */
   private SQLiteDatabase mDB;
 
   public DBAdapterGT(Context ctx) {
      // Context needed to open or create database.
      mCtx = ctx;
   }
 
   // Called to open the database connection.
   public DBAdapterGT open() {
      // A new helper is made on every call, so each open() is meant to be paired with its own
      // close().
      mDBHelper = new DBHelper(mCtx);
      // On first use this creates the database file and runs DBHelper.onCreate; when the stored
      // version is lower than DB_VERSION it runs onUpgrade.
      mDB = mDBHelper.getWritableDatabase();
      // Returning the adapter lets callers write mDBHelper = mDBHelper.open(), as EditAmmo does.
      return this;
   }
 
   // Called to close the database connection.
   public void close() {
      // Closes the connection the helper opened; mDB keeps its reference but is not usable until
      // open() runs again.
      mDBHelper.close();
   }
 
   // Puts the given values into ContentValues and adds the record to the database.
   public long addEntry(String _id, String name, String color, String date, String serial, String oldnew, String specialnotes, String picture1, String picture2, String picture3, String shots, String cleanings, String dryfire, String failures, String rangesessions, String cleaningsessions, String ammobrand, String ammocaliber, String ammorounds, String ammotype, String ammosubtype, String password, String passwordstatus, String reloading1, String reloading2, String reloading3, String reloading4, String reloading5, String reloading6, String reloading7, String purchaseprice, String mods, String variable1, String variable2, String variable3, String variable4, String variable5, String variable6, String variable7, String variable8, String variable9, String variable10, String variable11, String variable12, String variable13, String variable14, String variable15, String variable16, String variable17, String variable18, String variable19, String variable20) {
      // Arguments are positional and all Strings, in the same order as the 52 table columns, so
      // the compiler cannot catch two swapped values.
      ContentValues v = new ContentValues();
      v.put(COLUMN_ID, _id);
      v.put(COLUMN_NAME, name);
      v.put(COLUMN_COLOR, color);
      v.put(COLUMN_DATE, date);
      v.put(COLUMN_SERIAL, serial);
      v.put(COLUMN_OLDNEW, oldnew);
      v.put(COLUMN_SPECIALNOTES, specialnotes);
      v.put(COLUMN_PICTURE1, picture1);
      v.put(COLUMN_PICTURE2, picture2);
      v.put(COLUMN_PICTURE3, picture3);
      v.put(COLUMN_SHOTS, shots);
      v.put(COLUMN_CLEANINGS, cleanings);
      v.put(COLUMN_DRYFIRE, dryfire);
      v.put(COLUMN_FAILURES, failures);
      v.put(COLUMN_RANGESESSIONS, rangesessions);
      v.put(COLUMN_CLEANINGSESSIONS, cleaningsessions);
      v.put(COLUMN_AMMOBRAND, ammobrand);
      v.put(COLUMN_AMMOCALIBER, ammocaliber);
      v.put(COLUMN_AMMOROUNDS, ammorounds);
      v.put(COLUMN_AMMOTYPE, ammotype);
      v.put(COLUMN_AMMOSUBTYPE, ammosubtype);
      v.put(COLUMN_PASSWORD, password);
      v.put(COLUMN_PASSWORDSTATUS, passwordstatus);
      v.put(COLUMN_RELOADING1, reloading1);
      v.put(COLUMN_RELOADING2, reloading2);
      v.put(COLUMN_RELOADING3, reloading3);
      v.put(COLUMN_RELOADING4, reloading4);
      v.put(COLUMN_RELOADING5, reloading5);
      v.put(COLUMN_RELOADING6, reloading6);
      v.put(COLUMN_RELOADING7, reloading7);
      v.put(COLUMN_PURCHASEPRICE, purchaseprice);
      v.put(COLUMN_MODS, mods);
      v.put(COLUMN_VARIABLE1, variable1);
      v.put(COLUMN_VARIABLE2, variable2);
      v.put(COLUMN_VARIABLE3, variable3);
      v.put(COLUMN_VARIABLE4, variable4);
      v.put(COLUMN_VARIABLE5, variable5);
      v.put(COLUMN_VARIABLE6, variable6);
      v.put(COLUMN_VARIABLE7, variable7);
      v.put(COLUMN_VARIABLE8, variable8);
      v.put(COLUMN_VARIABLE9, variable9);
      v.put(COLUMN_VARIABLE10, variable10);
      v.put(COLUMN_VARIABLE11, variable11);
      v.put(COLUMN_VARIABLE12, variable12);
      v.put(COLUMN_VARIABLE13, variable13);
      v.put(COLUMN_VARIABLE14, variable14);
      v.put(COLUMN_VARIABLE15, variable15);
      v.put(COLUMN_VARIABLE16, variable16);
      v.put(COLUMN_VARIABLE17, variable17);
      v.put(COLUMN_VARIABLE18, variable18);
      v.put(COLUMN_VARIABLE19, variable19);
      v.put(COLUMN_VARIABLE20, variable20);
      // insert returns the new rowid, or -1 when SQLite rejects the row; for example,
      // addEntry("3", ...) returns -1 when row 3 already exists.
      return mDB.insert(DB_TABLE, null, v);
   }
 
   // Deletes an entry.
   public boolean deleteEntry(long _id) {
      // The where-clause is built from a long, so only a number can enter it. The method returns
      // true when a row was removed and false when no row has that id.
      return mDB.delete(DB_TABLE, COLUMN_ID + "=" + _id, null) > 0;
   }
 
   // Returns a cursor to the gun info of one entry.
   public Cursor getGunInfo(long _id) {
      // The first argument asks for distinct rows, and the projection lists fifteen columns
      // without _id, so cursor indexes 0 to 14 follow this array's order.
      Cursor mCursor = mDB.query(true, DB_TABLE,
                                 new String[] {
                                    COLUMN_NAME,
                                    COLUMN_COLOR,
                                    COLUMN_DATE,
                                    COLUMN_SERIAL,
                                    COLUMN_OLDNEW,
                                    COLUMN_SPECIALNOTES,
                                    COLUMN_PICTURE1,
                                    COLUMN_PICTURE2,
                                    COLUMN_PICTURE3,
                                    COLUMN_SHOTS,
                                    COLUMN_CLEANINGS,
                                    COLUMN_DRYFIRE,
                                    COLUMN_FAILURES,
                                    COLUMN_PURCHASEPRICE,
                                    COLUMN_MODS
                                 },
                                 COLUMN_ID + "=" + _id, null, null, null,
                                 null, null);
 
 
      // moveToFirst's result is ignored: for an id with no row the caller gets an empty cursor,
      // and reading a column from it throws. getCount() tells the two cases apart.
      if (mCursor != null) {
         mCursor.moveToFirst();
      }
      return mCursor;
   }
   /**
    * Same pattern as getGunInfo, limited to the two session columns of one row.
    */
   public Cursor getSessions(long _id) {
	      Cursor mCursor = mDB.query(true, DB_TABLE,
	                                 new String[] {
	                                    COLUMN_RANGESESSIONS,
	                                    COLUMN_CLEANINGSESSIONS
	                                 },
	                                 COLUMN_ID + "=" + _id, null, null, null,
	                                 null, null);
	 
	 
	      if (mCursor != null) {
	         mCursor.moveToFirst();
	      }
	      return mCursor;
   }

   /**
    * Returns the five ammo columns of one row; EditAmmo looks them up by name, so their order here
    * does not matter to it.
    */
   public Cursor getAmmo(long _id) {
	      Cursor mCursor = mDB.query(true, DB_TABLE,
	                                 new String[] {
	                                    COLUMN_AMMOBRAND,
	                                    COLUMN_AMMOCALIBER,
	                                    COLUMN_AMMOROUNDS,
	                                    COLUMN_AMMOTYPE,
	                                    COLUMN_AMMOSUBTYPE
	                                 },
	                                 COLUMN_ID + "=" + _id, null, null, null,
	                                 null, null);
	 
	 
	      if (mCursor != null) {
	         mCursor.moveToFirst();
	      }
	      return mCursor;
	   }
   /**
    * With no where-clause this covers every row. Because distinct is true, rows with identical
    * ammo values collapse, so two rows both holding ("A", "9mm", "50", "FMJ", "none") yield a
    * single cursor row. No order is requested, so row order is whatever SQLite returns.
    */
   public Cursor getAllAmmo() {
	      Cursor mCursor = mDB.query(true, DB_TABLE,
	                                 new String[] {
	                                    COLUMN_AMMOBRAND,
	                                    COLUMN_AMMOCALIBER,
	                                    COLUMN_AMMOROUNDS,
	                                    COLUMN_AMMOTYPE,
	                                    COLUMN_AMMOSUBTYPE
	                                 },
	                                 null, null, null, null,
	                                 null, null);
	 
	 
	      if (mCursor != null) {
	         mCursor.moveToFirst();
	      }
	      return mCursor;
	   }
   
   /**
    * Returns the two password columns of one row exactly as they were stored.
    */
   public Cursor getPassword(long _id) {
	      Cursor mCursor = mDB.query(true, DB_TABLE,
	                                 new String[] {
	                                    COLUMN_PASSWORD,
	                                    COLUMN_PASSWORDSTATUS
	                                 },
	                                 COLUMN_ID + "=" + _id, null, null, null,
	                                 null, null);
	 
	 
	      if (mCursor != null) {
	         mCursor.moveToFirst();
	      }
	      return mCursor;
	   }

   /**
    * Returns the seven reloading columns of one row, in the order reloading1 to reloading7.
    */
   public Cursor getReloading(long _id) {
	      Cursor mCursor = mDB.query(true, DB_TABLE,
	                                 new String[] {
	                                    COLUMN_RELOADING1,
	                                    COLUMN_RELOADING2,
	                                    COLUMN_RELOADING3,
	                                    COLUMN_RELOADING4,
	                                    COLUMN_RELOADING5,
	                                    COLUMN_RELOADING6,
	                                    COLUMN_RELOADING7
	                                 },
	                                 COLUMN_ID + "=" + _id, null, null, null,
	                                 null, null);
	 
	 
	      if (mCursor != null) {
	         mCursor.moveToFirst();
	      }
	      return mCursor;
	   }

   /**
    * Cursor index i holds variable(i+1); for example, index 0 is variable1 and index 19 is
    * variable20.
    */
   public Cursor getVariable(long _id) {
	      Cursor mCursor = mDB.query(true, DB_TABLE,
	                                 new String[] {
	                                    COLUMN_VARIABLE1,
	                                    COLUMN_VARIABLE2,
	                                    COLUMN_VARIABLE3,
	                                    COLUMN_VARIABLE4,
	                                    COLUMN_VARIABLE5,
	                                    COLUMN_VARIABLE6,
	                                    COLUMN_VARIABLE7,
                                        COLUMN_VARIABLE8,
                                        COLUMN_VARIABLE9,
                                        COLUMN_VARIABLE10,
                                        COLUMN_VARIABLE11,
                                        COLUMN_VARIABLE12,
                                        COLUMN_VARIABLE13,
                                        COLUMN_VARIABLE14,
                                        COLUMN_VARIABLE15,
                                        COLUMN_VARIABLE16,
                                        COLUMN_VARIABLE17,
                                        COLUMN_VARIABLE18,
                                        COLUMN_VARIABLE19,
                                        COLUMN_VARIABLE20
	                                 },
	                                 COLUMN_ID + "=" + _id, null, null, null,
	                                 null, null);
	 
	 
	      if (mCursor != null) {
	         mCursor.moveToFirst();
	      }
	      return mCursor;
	   }
   
   
   /**
    * Rewrites exactly the fifteen columns that getGunInfo reads and leaves the session, ammo,
    * password, reloading and spare columns as they were; a null argument stores null in its
    * column.
    */
   public boolean updateGunInfo(long _id, String name,
           String color, String date, String serial,
           String oldnew, String specialnotes,
           String picture1, String picture2,
           String picture3, String shots,
           String cleanings, String dryfire,
           String failures,
           String purchaseprice, String mods) 
{
      ContentValues v = new ContentValues();
      v.put(COLUMN_NAME, name);
      v.put(COLUMN_COLOR, color);
      v.put(COLUMN_DATE, date);
      v.put(COLUMN_SERIAL, serial);
      v.put(COLUMN_OLDNEW, oldnew);
      v.put(COLUMN_SPECIALNOTES, specialnotes);
      v.put(COLUMN_PICTURE1, picture1);
      v.put(COLUMN_PICTURE2, picture2);
      v.put(COLUMN_PICTURE3, picture3);
      v.put(COLUMN_SHOTS, shots);
      v.put(COLUMN_CLEANINGS, cleanings);
      v.put(COLUMN_DRYFIRE, dryfire);
      v.put(COLUMN_FAILURES, failures);
      v.put(COLUMN_PURCHASEPRICE, purchaseprice);
      v.put(COLUMN_MODS, mods);
      
  // _id is the primary key, so at most one row matches. SQLite counts a matched row as changed
  // even when the new values equal the old ones, so true simply means the row exists.
  return mDB.update(DB_TABLE, v, COLUMN_ID + "=" + _id, null) > 0;
}
   
   /**
    * Writes only the two session columns; the rest of the row is unchanged.
    */
   public boolean updateSessions(long _id, String rangesessions, String cleaningsessions) 
   {
         ContentValues v = new ContentValues();
         v.put(COLUMN_RANGESESSIONS, rangesessions);
         v.put(COLUMN_CLEANINGSESSIONS, cleaningsessions);
         
     return mDB.update(DB_TABLE, v, COLUMN_ID + "=" + _id, null) > 0;
   }
   /**
    * The short parameter names map in order to ammobrand, ammocaliber, ammorounds, ammotype and
    * ammosubtype.
    */
   public boolean updateAmmo(long _id, String brand,
           String caliber, String rounds, String type, String subtype) 
{
      ContentValues v = new ContentValues();
      v.put(COLUMN_AMMOBRAND, brand);
      v.put(COLUMN_AMMOCALIBER, caliber);
      v.put(COLUMN_AMMOROUNDS, rounds);
      v.put(COLUMN_AMMOTYPE, type);
      v.put(COLUMN_AMMOSUBTYPE, subtype);
  return mDB.update(DB_TABLE, v, COLUMN_ID + "=" + _id, null) > 0;
}

   /**
    * Stores both values exactly as given, with no transformation in this class.
    */
   public boolean updatePassword(long _id, String password, String passwordstatus) 
   {
         ContentValues v = new ContentValues();
         v.put(COLUMN_PASSWORD, password);
         v.put(COLUMN_PASSWORDSTATUS, passwordstatus);
         
     return mDB.update(DB_TABLE, v, COLUMN_ID + "=" + _id, null) > 0;
   }
   
   /**
    * Writes reloading1 to reloading7 in argument order and leaves the other columns as they were.
    */
   public boolean updateReloading(long _id, String reloading1, String reloading2, String reloading3, String reloading4, String reloading5, String reloading6, String reloading7) 
   {
         ContentValues v = new ContentValues();
         v.put(COLUMN_RELOADING1, reloading1);
         v.put(COLUMN_RELOADING2, reloading2);
         v.put(COLUMN_RELOADING3, reloading3);
         v.put(COLUMN_RELOADING4, reloading4);
         v.put(COLUMN_RELOADING5, reloading5);
         v.put(COLUMN_RELOADING6, reloading6);
         v.put(COLUMN_RELOADING7, reloading7);
               
     return mDB.update(DB_TABLE, v, COLUMN_ID + "=" + _id, null) > 0;
   }
   
   /**
    * Overwrites all twenty spare columns at once, so a caller changing one must pass the current
    * values of the other nineteen.
    */
   public boolean updateVariable(long _id, String variable1, String variable2, String variable3, String variable4, String variable5, String variable6, String variable7, String variable8, String variable9, String variable10, String variable11, String variable12, String variable13, String variable14, String variable15, String variable16, String variable17, String variable18, String variable19, String variable20) 
{
      ContentValues v = new ContentValues();
      v.put(COLUMN_VARIABLE1, variable1);
      v.put(COLUMN_VARIABLE2, variable2);
      v.put(COLUMN_VARIABLE3, variable3);
      v.put(COLUMN_VARIABLE4, variable4);
      v.put(COLUMN_VARIABLE5, variable5);
      v.put(COLUMN_VARIABLE6, variable6);
      v.put(COLUMN_VARIABLE7, variable7);
      v.put(COLUMN_VARIABLE8, variable8);
      v.put(COLUMN_VARIABLE9, variable9);
      v.put(COLUMN_VARIABLE10, variable10);
      v.put(COLUMN_VARIABLE11, variable11);
      v.put(COLUMN_VARIABLE12, variable12);
      v.put(COLUMN_VARIABLE13, variable13);
      v.put(COLUMN_VARIABLE14, variable14);
      v.put(COLUMN_VARIABLE15, variable15);
      v.put(COLUMN_VARIABLE16, variable16);
      v.put(COLUMN_VARIABLE17, variable17);
      v.put(COLUMN_VARIABLE18, variable18);
      v.put(COLUMN_VARIABLE19, variable19);
      v.put(COLUMN_VARIABLE20, variable20);

      
  return mDB.update(DB_TABLE, v, COLUMN_ID + "=" + _id, null) > 0;
}

   
   /**
    * Declared static so the helper holds no reference to an adapter instance; SQLiteOpenHelper
    * calls onCreate and onUpgrade from inside getWritableDatabase.
    */
   private static class DBHelper extends SQLiteOpenHelper {
   
   	public DBHelper(Context context) {
   	      // Passing null for the factory makes the database use its default cursor type.
   	      super(context, DB_NAME, null, DB_VERSION);
   	   }
 
      @Override
      public void onCreate(SQLiteDatabase db) {
         // Runs only when the database has no stored version yet, that is, on the first open after
         // install or after the file is deleted.
         db.execSQL(DB_CREATE);
      }
 
      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion,
                            int newVersion) {
 
         // The drop has to come first, because the plain CREATE TABLE in DB_CREATE fails while a
         // table of that name exists.
         db.execSQL(DB_UPGRADE);
         onCreate(db);
      }
   }
}
