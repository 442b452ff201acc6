/*
 * Keeps one shared SQLite helper for sticker rows. Callers obtain it through getInstance and
 * insert rows as stickers arrive. They later change a row's sequence or saved path by its database
 * id. Both reads, by category page or by name, go through query, which builds a new Sticker from
 * each row.
 */
package com.dalsarix.demo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Caches the stickers fetched from the server, one row per sticker, with the path of its
 * downloaded file once saved.
 */
public class StickerDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "stickers.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "stickers";

    /**
     * Created once, on first use, and shared by every caller afterwards.
     */
    private static StickerDatabase instance;

    /**
     * Synchronized, so two threads asking at the same time get the same instance. The application
     * context is kept, so the helper holds no activity.
     */
    public static synchronized StickerDatabase getInstance( Context context ) {
        if ( instance == null ) {
            instance = new StickerDatabase( context.getApplicationContext() );
        }
        return instance;
    }

    private StickerDatabase( Context context ) {
        super( context , DATABASE_NAME , null , DATABASE_VERSION );
    }

    @Override
    public void onCreate( SQLiteDatabase db ) {
        // Flag-like columns are TEXT. For example, available holds "true" or "false" as written by
        // updateSavedPath. The id is assigned by SQLite and returned by insertSticker.
        db.execSQL( "CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, main_category TEXT, "
                + "sub_category TEXT, is_hot TEXT, cost INTEGER, description TEXT, saved_path TEXT, thumbnail_path TEXT, "
                + "large_image_path TEXT, extra TEXT, sequence INTEGER, available TEXT)" );
    }

    @Override
    public void onUpgrade( SQLiteDatabase db , int oldVersion , int newVersion ) {
        // An upgrade drops every cached row, saved paths included, and recreates the empty table.
        db.execSQL( "DROP TABLE IF EXISTS " + TABLE );
        onCreate( db );
    }

    /**
     * The stickers of category from offset on, in sequence order.
     */
    public ArrayList<Sticker> getStickers( String category , int offset ) {
        // OFFSET needs a LIMIT, and LIMIT -1 means no limit in SQLite. With offset 20, the
        // category's rows from the 21st on in sequence order are returned.
        return query( "SELECT * FROM " + TABLE + " WHERE main_category = ? ORDER BY sequence LIMIT -1 OFFSET ?" ,
                new String[]{ category , String.valueOf( offset ) } );
    }

    public ArrayList<Sticker> getStickersByName( String name ) {
        // An exact match; names have no unique constraint, so several rows may come back.
        return query( "SELECT * FROM " + TABLE + " WHERE name = ?" , new String[]{ name } );
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert. The sticker's own id field is
     * not written.
     */
    public long insertSticker( Sticker sticker ) {
        ContentValues values = new ContentValues();
        values.put( "name" , sticker.getName() );
        values.put( "main_category" , sticker.getMainCategory() );
        values.put( "sub_category" , sticker.getSubCategory() );
        values.put( "is_hot" , sticker.getIsHot() );
        values.put( "cost" , sticker.getCost() );
        values.put( "description" , sticker.getDescription() );
        values.put( "saved_path" , sticker.getSavedPath() );
        values.put( "thumbnail_path" , sticker.getThumbnailPath() );
        values.put( "large_image_path" , sticker.getLargeImagePath() );
        values.put( "extra" , sticker.getExtra() );
        values.put( "sequence" , sticker.getSequence() );
        values.put( "available" , sticker.getAvailable() );
        return getWritableDatabase().insert( TABLE , null , values );
    }

    public void updateSequence( long id , int sequence ) {
        ContentValues values = new ContentValues();
        values.put( "sequence" , sequence );
        // Changes nothing when no row has this id.
        getWritableDatabase().update( TABLE , values , "id = ?" , new String[]{ String.valueOf( id ) } );
    }

    public void updateSavedPath( long id , String savedPath , boolean available ) {
        ContentValues values = new ContentValues();
        values.put( "saved_path" , savedPath );
        // Stored as the text "true" or "false".
        values.put( "available" , String.valueOf( available ) );
        getWritableDatabase().update( TABLE , values , "id = ?" , new String[]{ String.valueOf( id ) } );
    }

    /**
     * Column indexes are looked up by name, so the order of SELECT * columns does not matter. A
     * missing column throws, and no matches give an empty list.
     */
    private ArrayList<Sticker> query( String sql , String[] args ) {
        ArrayList<Sticker> stickers = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery( sql , args );
        while ( cursor.moveToNext() ) {
            Sticker sticker = new Sticker();
            sticker.setId( cursor.getLong( cursor.getColumnIndexOrThrow( "id" ) ) );
            sticker.setName( cursor.getString( cursor.getColumnIndexOrThrow( "name" ) ) );
            sticker.setMainCategory( cursor.getString( cursor.getColumnIndexOrThrow( "main_category" ) ) );
            sticker.setSubCategory( cursor.getString( cursor.getColumnIndexOrThrow( "sub_category" ) ) );
            sticker.setIsHot( cursor.getString( cursor.getColumnIndexOrThrow( "is_hot" ) ) );
            sticker.setCost( cursor.getInt( cursor.getColumnIndexOrThrow( "cost" ) ) );
            sticker.setDescription( cursor.getString( cursor.getColumnIndexOrThrow( "description" ) ) );
            sticker.setSavedPath( cursor.getString( cursor.getColumnIndexOrThrow( "saved_path" ) ) );
            sticker.setThumbnailPath( cursor.getString( cursor.getColumnIndexOrThrow( "thumbnail_path" ) ) );
            sticker.setLargeImagePath( cursor.getString( cursor.getColumnIndexOrThrow( "large_image_path" ) ) );
            sticker.setExtra( cursor.getString( cursor.getColumnIndexOrThrow( "extra" ) ) );
            sticker.setSequence( cursor.getInt( cursor.getColumnIndexOrThrow( "sequence" ) ) );
            sticker.setAvailable( cursor.getString( cursor.getColumnIndexOrThrow( "available" ) ) );
            stickers.add( sticker );
        }
        cursor.close();
        return stickers;
    }

}
