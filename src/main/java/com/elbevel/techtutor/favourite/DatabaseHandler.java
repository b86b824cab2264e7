/*
 * Stores favourite articles in one SQLite table, one row per saved item, with every field kept as
 * TEXT. Callers add a row from an ItemDb, read all rows back, look rows up by aid, and delete by
 * aid. AddtoFavorite and RemoveFav open the writable database and close it when done, while the
 * two read methods close only their cursor. The nested enum holds one shared helper and open
 * connection, with a flag recording whether that connection has been closed; init opens it and
 * closeDatabase releases it.
 */
package com.elbevel.techtutor.favourite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the table along with
     * every stored favourite.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "AddtoFav";
    private static final String TABLE_NAME = "Favorite";
    private static final String KEY_ID = "id";
    private static final String KEY_AID = "aid";
    private static final String KEY_IMAGE = "images";
    private static final String KEY_VIDEO_TYPE = "video_type";
    private static final String KEY_VIDEO = "video";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_COLOR = "color";
    private static final String KEY_TYPE = "type";
    private static final String KEY_VIEWS = "views";
    private static final String KEY_LIKES = "likes";
    private static final String KEY_CREATED = "created";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_COMMENT = "comment";
    private static final String KEY_TAGS = "tags";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase SqliteDb) {
        // Column order here fixes the cursor indexes getAllData reads: id is 0, aid is 1, through
        // to tags at 14. Adding or reordering columns means updating those indexes too.
        SqliteDb.execSQL("CREATE TABLE " + TABLE_NAME + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_AID + " TEXT," + KEY_IMAGE + " TEXT," + KEY_VIDEO_TYPE + " TEXT," + KEY_VIDEO + " TEXT," + KEY_TITLE + " TEXT," + KEY_CONTENT + " TEXT," + KEY_COLOR + " TEXT," + KEY_TYPE + " TEXT," + KEY_VIEWS + " TEXT," + KEY_LIKES + " TEXT," + KEY_CREATED + " TEXT," + KEY_ENABLED + " TEXT," + KEY_COMMENT + " TEXT," + KEY_TAGS + " TEXT" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase SqliteDb, int oldVersion, int newVersion) {
        // Drops the table instead of migrating it, so favourites saved under the older version are
        // lost; onCreate then rebuilds the table empty.
        SqliteDb.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(SqliteDb);
    }

    /**
     * Nothing checks whether aid is already stored. Adding the same item twice gives two rows, and
     * RemoveFav later deletes both because it matches on aid.
     */
    public void AddtoFavorite(ItemDb objItemDb) {
        SQLiteDatabase SqliteDb = this.getWritableDatabase();

        // id is never put into these values, and because it is an INTEGER PRIMARY KEY, SQLite
        // assigns the row's id itself on insert.
        ContentValues objContentValues = new ContentValues();
        objContentValues.put(KEY_AID, objItemDb.getAid());
        objContentValues.put(KEY_IMAGE, objItemDb.getImages());
        objContentValues.put(KEY_VIDEO_TYPE, objItemDb.getVideo_type());
        objContentValues.put(KEY_VIDEO, objItemDb.getVideo());
        objContentValues.put(KEY_TITLE, objItemDb.getTitle());
        objContentValues.put(KEY_CONTENT, objItemDb.getContent());
        objContentValues.put(KEY_COLOR, objItemDb.getColor());
        objContentValues.put(KEY_TYPE, objItemDb.getType());
        objContentValues.put(KEY_VIEWS, objItemDb.getViews());
        objContentValues.put(KEY_LIKES, objItemDb.getLikes());
        objContentValues.put(KEY_CREATED, objItemDb.getCreated());
        objContentValues.put(KEY_ENABLED, objItemDb.getEnabled());
        objContentValues.put(KEY_COMMENT, objItemDb.getComment());
        objContentValues.put(KEY_TAGS, objItemDb.getTags());

        // Inserting Row
        SqliteDb.insert(TABLE_NAME, null, objContentValues);
        SqliteDb.close(); // Closing database connection
    }

    public List<ItemDb> getAllData() {
        List<ItemDb> FavList = new ArrayList<ItemDb>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        // On an empty table moveToFirst returns false, so the method returns an empty list rather
        // than null.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ItemDb item = new ItemDb();
                // Indexes follow the CREATE TABLE order; index 0, the id, is skipped and never
                // copied into the item.
                item.setAid(cursor.getString(1));
                item.setImages(cursor.getString(2));
                item.setVideo_type(cursor.getString(3));
                item.setVideo(cursor.getString(4));
                item.setTitle(cursor.getString(5));
                item.setContent(cursor.getString(6));
                item.setColor(cursor.getString(7));
                item.setType(cursor.getString(8));
                item.setViews(cursor.getString(9));
                item.setLikes(cursor.getString(10));
                item.setCreated(cursor.getString(11));
                item.setEnabled(cursor.getString(12));
                item.setComment(cursor.getString(13));
                item.setTags(cursor.getString(14));

                // Adding item to list
                FavList.add(item);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here; the database handle stays open, unlike in AddtoFavorite
        // and RemoveFav.
        cursor.close();
        return FavList;
    }


    // Getting Fav Filter Single ROw
    public List<ItemDb> getFavRow(String aid){
        List<ItemDb> FavList = new ArrayList<ItemDb>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE "+ KEY_AID +"=?";

        SQLiteDatabase db = this.getWritableDatabase();
        // aid is bound as a query argument rather than joined into the SQL text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(aid)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Each matching row adds a fresh ItemDb with no fields set, so only the list's
                // size reflects the query: 0 when no row has this aid, 2 when it was stored twice.
                ItemDb item = new ItemDb();
                FavList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
     return FavList;
    }


    /* DELETE ROW FROM DATABASE*/
    public void RemoveFav(ItemDb objItemDb){
        SQLiteDatabase db = this.getWritableDatabase();

        // Deletes every row whose aid matches, including duplicates left by repeated AddtoFavorite
        // calls.
        db.delete(TABLE_NAME, KEY_AID + " = ?",
                new String[]{String.valueOf(objItemDb.getAid())});
        db.close();
    }

    /**
     * Single-instance holder for one helper and its database. isDbClosed starts true, so the first
     * init opens a connection.
     */
    public enum DatabaseManager {
        INSTANCE;
        DatabaseHandler dbHelper;
        private SQLiteDatabase db;
        private boolean isDbClosed = true;


        public void init(Context context) {
            // A new helper replaces dbHelper on every call, while db is reopened only after
            // closeDatabase has set the flag back to true.
            dbHelper = new DatabaseHandler(context);
            if(isDbClosed) {
                isDbClosed = false;
                db = dbHelper.getWritableDatabase();
            }
        }

        public boolean isDatabaseClosed() {
            return isDbClosed;
        }

        public void closeDatabase() {
            // Does nothing when already closed or never opened. Otherwise it sets the flag first,
            // then closes both the database and its helper.
            if(!isDbClosed && db !=null) {
                isDbClosed = true;
                db.close();
                dbHelper.close();
            }
        }

    }

}
