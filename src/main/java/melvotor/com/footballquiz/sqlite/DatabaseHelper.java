/*
 * Keeps countries and clubs in two SQLite tables: onCreate builds them on first open,
 * createDataBase replaces their contents from comma-separated asset rows, and three queries turn
 * rows into Club and Country objects or a club name. createDataBase and every query close the
 * helper in a finally block, so no open database is held between calls and the next call reopens
 * it.
 */
package melvotor.com.footballquiz.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import melvotor.com.footballquiz.domain.Club;
import melvotor.com.footballquiz.domain.Country;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The local database of countries and clubs. createDataBase fills it from the data files in
 * assets: countries.csv (code,name) and clubs.csv (id,name,country code). Each call closes the
 * database when it is done.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "footballquiz.db";
    private Context _context;

    public DatabaseHelper(Context context) {
        // Schema version 1; onCreate runs only when the database file does not yet exist.
        super(context, DATABASE_NAME, null, 1);
        _context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Country (Code TEXT PRIMARY KEY, Name TEXT NOT NULL)");
        db.execSQL("CREATE TABLE Club (Id INTEGER PRIMARY KEY, Name TEXT NOT NULL, CountryCode TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Loads both data files in one transaction; an unreadable file throws and nothing is kept.
     */
    public void createDataBase() throws IOException {
        // Both files are read before the database is touched, so an unreadable asset throws with
        // the existing rows unchanged.
        List<String[]> countries = ReadRows("countries.csv");
        List<String[]> clubs = ReadRows("clubs.csv");

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Clearing both tables first lets the load run again without primary key clashes on
            // Code and Id.
            db.delete("Club", null, null);
            db.delete("Country", null, null);
            for (String[] row : countries) {
                ContentValues values = new ContentValues();
                values.put("Code", row[0]);
                values.put("Name", row[1]);
                // insertOrThrow throws on a duplicate code or a null field; the transaction is
                // then never marked successful, and endTransaction rolls back the deletes as well.
                db.insertOrThrow("Country", null, values);
            }
            for (String[] row : clubs) {
                ContentValues values = new ContentValues();
                // A non-numeric id throws NumberFormatException, and a row with fewer than three
                // fields throws on indexing; either rolls the whole load back.
                values.put("Id", Integer.parseInt(row[0]));
                values.put("Name", row[1]);
                values.put("CountryCode", row[2]);
                db.insertOrThrow("Club", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    private List<String[]> ReadRows(String assetName) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(_context.getAssets().open(assetName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    // Fields are cut at every comma with no quoting, so names must hold no comma:
                    // "11,Club,tr" gives id 11, name Club, code tr.
                    rows.add(line.split(","));
                }
            }
        }
        return rows;
    }

    /**
     * Returns "" for an unknown club id, such as 0 before a club is chosen.
     */
    public String getClubName(Integer clubId) {
        // A null clubId becomes the text "null", which matches no Id, so it also gives "".
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT Name FROM Club WHERE Id = ?", new String[]{String.valueOf(clubId)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            close();
        }
    }

    public List<Club> getClubs(String countryCode) {
        List<Club> clubs = new ArrayList<>();
        // An unknown country code gives an empty list.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT Id, Name, CountryCode FROM Club WHERE CountryCode = ? ORDER BY Id", new String[]{countryCode})) {
            while (cursor.moveToNext()) {
                Club club = new Club();
                club.Id = cursor.getInt(0);
                club.Name = cursor.getString(1);
                club.CountryCode = cursor.getString(2);
                clubs.add(club);
            }
        } finally {
            close();
        }
        return clubs;
    }

    public List<Country> getAllCountries() {
        List<Country> countries = new ArrayList<>();
        // Countries come back sorted by name for display.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT Code, Name FROM Country ORDER BY Name", null)) {
            while (cursor.moveToNext()) {
                Country country = new Country();
                country.Code = cursor.getString(0);
                country.Name = cursor.getString(1);
                countries.add(country);
            }
        } finally {
            close();
        }
        return countries;
    }
}
