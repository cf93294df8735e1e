/*
 * Stores shop stamps in a SQLite table through a private SQLiteOpenHelper. The constructor opens
 * the database for writing, add inserts one row, queryStamp reads a shop's rows in insertion order
 * and deleteStamp removes them all. closeDB closes the helper and the database with it, so it
 * belongs after the last call.
 */
package torsavia.project.cic_cr.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import torsavia.project.cic_cr.shop.ShopStampBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stamps collected in the shops, kept in a local database: one row per stamp with the shop,
 * the time and the place it was collected.
 */
public class StampDBManager {

    private static final String DB_NAME = "stamp.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "stamp";

    private final SQLiteDatabase db;
    private final StampDBHelper helper;

    public StampDBManager(Context context) {
        helper = new StampDBHelper(context);
        // Opening for writing here creates stamp.db and its table on first use, through
        // StampDBHelper.onCreate.
        db = helper.getWritableDatabase();
    }

    public void add(ShopStampBean stamp) {
        ContentValues values = new ContentValues();
        values.put("shop_id", stamp.getShopId());
        values.put("date", stamp.getDate());
        values.put("address", stamp.getAddress());
        // No uniqueness is enforced: adding the same stamp twice stores two rows.
        db.insert(TABLE, null, values);
    }

    /**
     * The shop's stamps in the order they were collected.
     */
    public List<ShopStampBean> queryStamp(String shopId) {
        List<ShopStampBean> stamps = new ArrayList<>();
        // Ordering by the AUTOINCREMENT _id gives insertion order, because _id only grows.
        Cursor cursor = db.query(TABLE, new String[]{"shop_id", "date", "address"}, "shop_id = ?",
                new String[]{String.valueOf(shopId)}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                stamps.add(new ShopStampBean(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return stamps;
    }

    public void deleteStamp(String shopId) {
        // Removes every stamp of the shop; other shops' rows stay.
        db.delete(TABLE, "shop_id = ?", new String[]{String.valueOf(shopId)});
    }

    public void closeDB() {
        helper.close();
    }

    private static class StampDBHelper extends SQLiteOpenHelper {
        StampDBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, shop_id TEXT, date TEXT, address TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
