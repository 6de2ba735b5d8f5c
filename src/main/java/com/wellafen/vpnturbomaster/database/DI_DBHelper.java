/*
 * setServers fills the table from the launcher's download, and every read goes back through query.
 * query maps result columns by position (0 to 7), so every read uses SELECT * and the CREATE TABLE
 * order is its contract. Adding or reordering a column means changing onCreate, setServers, query
 * and DI_Server together.
 */
package com.wellafen.vpnturbomaster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellafen.vpnturbomaster.model.DI_Server;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the downloaded server list in one table, in the column order of DI_Server's constructor.
 */
public class DI_DBHelper extends SQLiteOpenHelper {
    private static final String TABLE_SERVERS = "servers";
    // Quality 1 is low; a good server is rated above it.
    private static final String LOWEST_QUALITY = "1";

    public DI_DBHelper(Context context) {
        // File servers.db, schema version 1, default cursor factory.
        super(context, "servers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key or unique constraint, so duplicate entries in a download are stored as separate
        // rows.
        db.execSQL("CREATE TABLE " + TABLE_SERVERS + " (hostName TEXT, ip TEXT, city TEXT, countryLong TEXT, countryShort TEXT, quality INTEGER, type INTEGER, config TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the stored list with the given one.
     */
    public void setServers(List<DI_Server> servers) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and all inserts share one transaction. If anything throws before
        // setTransactionSuccessful, endTransaction rolls everything back and the old list
        // survives.
        db.beginTransaction();
        try {
            db.delete(TABLE_SERVERS, null, null);
            for (DI_Server server : servers) {
                ContentValues values = new ContentValues();
                values.put("hostName", server.getHostName());
                values.put("ip", server.getIp());
                values.put("city", server.getCity());
                values.put("countryLong", server.getCountryLong());
                values.put("countryShort", server.getCountryShort());
                values.put("quality", server.getQuality());
                values.put("type", server.getType());
                values.put("config", server.getConfig());
                db.insert(TABLE_SERVERS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public long getCount() {
        // Counts rows without loading them; AppStartTest compares this with the number of entries
        // in servers.json.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_SERVERS);
    }

    public List<DI_Server> getUniqueCountries() {
        // GROUP BY countryShort yields one row per code. With SELECT *, SQLite fills the other
        // columns from one row of each group, so each result stands for its country rather than a
        // chosen server. Results are sorted by long name.
        return query("SELECT * FROM " + TABLE_SERVERS + " GROUP BY countryShort ORDER BY countryLong");
    }

    public List<DI_Server> getServersByCountry(String countryShort) {
        // Exact, case-sensitive match on the short code: "DO" matches, "do" does not. No ORDER BY,
        // so rows come in table scan order.
        return query("SELECT * FROM " + TABLE_SERVERS + " WHERE countryShort = ?", countryShort);
    }

    /**
     * A good server at random in the country of that long name, or in any country for null; null
     * when there is none.
     */
    public DI_Server getGoodRandomServer(String country) {
        // The bound text "1" is compared with the INTEGER column after SQLite's numeric affinity
        // conversion. So qualities 2 and 3 pass and 1 does not. ORDER BY RANDOM() LIMIT 1 shuffles
        // the matching rows and keeps one. The country filter is an exact match on the long name:
        // "Atlantis" matches nothing.
        List<DI_Server> servers = country == null
                ? query("SELECT * FROM " + TABLE_SERVERS + " WHERE quality > ? ORDER BY RANDOM() LIMIT 1", LOWEST_QUALITY)
                : query("SELECT * FROM " + TABLE_SERVERS + " WHERE quality > ? AND countryLong = ? ORDER BY RANDOM() LIMIT 1", LOWEST_QUALITY, country);
        // Callers must handle null; HomeActivityTest expects a toast then.
        return servers.isEmpty() ? null : servers.get(0);
    }

    /**
     * Binds every argument as a string. Returns an empty list, never null, when no row matches.
     */
    private List<DI_Server> query(String sql, String... args) {
        List<DI_Server> servers = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                servers.add(new DI_Server(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7)));
            }
        } finally {
            // Closed in finally, so a failing row read does not leak the cursor.
            cursor.close();
        }
        return servers;
    }
}
