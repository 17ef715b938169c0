/*
 * Keeps a local SQLite store of search history and bookmarked entries, plus a cache of online
 * definitions held in the default shared preferences under "online_cache_data". open() must run
 * before any other method, since it assigns the db field that every query uses. Until then, calls
 * fail inside their try blocks and return empty defaults. Both tables rank rows by textOrder: a
 * new row gets the current maximum plus one, and once a table holds 10000 rows the rows with the
 * minimum order are deleted first. query() and b_query() turn rows into SearchResultList items,
 * and export() packs both lists into nested Base64 and URL-encoded, pipe-separated text.
 */
package com.drabetia.dictionary.turkish;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A single helper instance owns both the history and bookmark tables. The preferences cache is
 * shared through the context rather than through the database.
 */
public final class HistoryDBHelper extends SQLiteOpenHelper {
    /**
     * Used for preference access, tracker events and the language string read in export().
     */
    private final Context mContext;
    /**
     * Null until open() is called; methods that touch it earlier throw NullPointerException inside
     * their try blocks and fall back to 0, false, an empty list or doing nothing.
     */
    private SQLiteDatabase db;

    public HistoryDBHelper(Context context) {
        // Bumping the version number passed here is what makes SQLiteOpenHelper call onUpgrade on
        // the next getWritableDatabase().
        super(context, "search_history.db", null, 4);

        // Zapamiętujemy kontekst, aby móc później edytować preferencje
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // stringId is 0 for free-text searches and positive for dictionary entries, and higher
        // textOrder means more recent.
        db.execSQL("create table history (_id INTEGER PRIMARY KEY, stringId INTEGER,searchedText TEXT, def TEXT,textOrder INTEGER);");
        // Bookmarks store only the dictionary id; their text and meaning are looked up again each
        // time b_query() runs.
        db.execSQL("create table bookmark (_id INTEGER PRIMARY KEY, stringId INTEGER,textOrder INTEGER);");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade drops and recreates history, so all history rows are lost; any failure
        // here is ignored and the bookmark step still runs.
        try {
            db.execSQL("DROP TABLE IF EXISTS history");
            db.execSQL("create table history (_id INTEGER PRIMARY KEY, stringId INTEGER,searchedText TEXT, def TEXT,textOrder INTEGER);");

        } catch (Exception e) {
        }
        try {


            // Read newest first, so when old ids map to the same new id, the most recent
            // bookmark's position is the one kept.
            String sql = "SELECT * FROM bookmark  ORDER BY textOrder DESC";
            Cursor cursor = db.rawQuery(sql, null);
            ArrayList<Integer> items = new ArrayList<Integer>();
            if (cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    do {
                        // Each old id is translated through the dictionary connection; an empty
                        // result means no mapping and the bookmark is dropped.
                        int id = cursor.getInt(cursor.getColumnIndex("stringId"));
                        // When the dictionary connection is not open no ids are collected, and the
                        // table below is left as it is.
                        if (SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) {
                            String id_str = SharedClass.dbConnect.migrateOldFavorite(id + "");
                            // The contains check removes duplicates, so two old ids that map to
                            // one new id yield a single bookmark.
                            if (!id_str.equals("") && !items.contains(Integer.parseInt(id_str)))
                                items.add(Integer.parseInt(id_str));
                        }
                    }
                    while (cursor.moveToNext());
                }
                // The table is only rewritten when ids could be translated; otherwise the old rows
                // stay untouched rather than being wiped.
                if (SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) {
                    db.execSQL("DELETE FROM bookmark");
                    // Walking backwards gives the last (oldest) item order 1 and the first item
                    // order items.size(). For example, items [7, 3, 9] become 9→1, 3→2, 7→3, which
                    // keeps the original newest-first ranking.
                    for (int i = items.size() - 1; i >= 0; i--) {
                        db.execSQL("insert into bookmark (stringId, textOrder) values (" + items.get(i)
                                + ", " + (items.size() - i) + ")");

                    }
                }

            }
            if (!cursor.isClosed())
                cursor.close();
            // The count is reported even when the connection was closed, in which case it is 0.
            SharedClass.sendTrackerEvent(mContext, "App info migration", "Amount of migrated favorite items", items.size() + "", 1L);
            SharedClass.sendTrackerEvent(mContext, "App info migration", "Migrate favorite items for app version", SharedClass.last_version + "", items.size());
        } catch (Exception e) {
            // A missing bookmark table is created empty, and the migration is reported with -1.
            if (e.getMessage().toString().contains("no such table"))
                db.execSQL("create table bookmark (_id INTEGER PRIMARY KEY, stringId INTEGER,textOrder INTEGER);");
            SharedClass.sendTrackerEvent(mContext, "App info migration", "Migrate favorite items for app version", SharedClass.last_version + "", -1L);
        }


    }


    /**
     * Returns false both before open() (the null db throws and is caught) and after the database
     * is closed.
     */
    public boolean isOpen() {
        try {
            return this.db.isOpen();
        } catch (Exception e) {
            return false;
        }

    }

    public void open() {
        // getWritableDatabase() runs onCreate or onUpgrade if needed, so the schema is current
        // before the cache check below.
        this.db = getWritableDatabase();
        int cache_count = 0;
        try {
            if (this.db.isOpen()) {
                // If no cache table exists, this query throws; the count stays 0 and the whole
                // migration is skipped.
                Cursor cache_cursor = db.rawQuery("SELECT * FROM cache", null);
                cache_count = cache_cursor.getCount();
                cache_cursor.close();
            }
        } catch (Exception e) {
        }
        // Move the entries of the old cache table into the preferences
        if (cache_count > 0) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            try {
                if (this.db.isOpen()) {
                    String sql = "SELECT * from cache order by _id asc";
                    Cursor cursor = db.rawQuery(sql, null);
                    String cache_str = "";
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                String id = cursor.getString(cursor.getColumnIndex("searchedText"));
                                String definition = cursor.getString(cursor.getColumnIndex("def"));
                                // Each cache unit is Base64 of "text|definition|dayCode", with
                                // text and definition URL-encoded so that any '|' inside them
                                // becomes %7C and the inner split stays unambiguous. Line breaks
                                // inserted by Base64.DEFAULT are removed so that a unit is one
                                // token.
                                String cache_unit = Base64.encodeToString((URLEncoder.encode(id, "UTF-8") +
                                                "|" + URLEncoder.encode(definition, "UTF-8") +
                                                "|" + SharedClass.getTodayCode()).getBytes("UTF-8"),
                                        Base64.DEFAULT).replace("\r\n", "").replace("\n", "");
                                // Prepending while reading in ascending _id order leaves the
                                // highest _id at the front, matching the newest-first order used
                                // by insert(String, int, String).
                                if (cache_str.length() > 0)
                                    cache_str = cache_unit + "|" + cache_str;
                                else
                                    cache_str = cache_unit;
                            } while (cursor.moveToNext());
                        }
                    }
                    // Splitting on '|' is reliable because the Base64 alphabet has no '|'
                    // character.
                    String[] results_array = cache_str.split("\\|");
                    String currently_stored = "";
                    // Only the first 20000 units, the newest ones, are written to preferences.
                    int cache_end = 20000;
                    for (int i = 0; i < Math.min(cache_end, results_array.length); i++) {
                        if (currently_stored.length() > 0)
                            currently_stored += "|";
                        currently_stored += results_array[i];
                    }
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putString("online_cache_data", currently_stored);
                    // commit() writes synchronously and blocks until the preference file is saved.
                    ed.commit();
                }
            } catch (Exception e) {
                SharedClass.appendLog(e);
            }
            try {
                // The old table is dropped even when the copy above threw, because this block sits
                // outside that try.
                db.execSQL("drop table cache ;");
            } catch (Exception e) {
            }
        }


    }

    public void updateHistory(SearchResultList item, int index) {
        // Java binds && tighter than ||, so this reads (count > 0 and a row with that stringId
        // exists) or a row with that display text exists. The update itself is keyed by the item's
        // history _id.
        if (item.getCount() > 0 && isExist(item.getCount()) > 0 || isExist(item.getDisplayWord()) > 0) {
            ContentValues cv = new ContentValues();
            cv.put("textOrder", index);
            // An item whose _id matches no row updates nothing.
            this.db.update("history", cv, "_id=?", new String[]{item.getId() + ""});
        }
    }

    public void updateBookmark(int id, int order) {
        try {
            // Bookmarks that are not stored are not created here; use b_insert for that. Every row
            // with this stringId receives the new order.
            if (b_isExist(id)) {
                ContentValues cv = new ContentValues();
                cv.put("textOrder", order);
                this.db.update("bookmark", cv, "stringId=?", new String[]{id + ""});
            }
        } catch (Exception e) {
            if (e.getMessage().toString().contains("no such table"))
                if (db.isOpen())
                    db.execSQL("create table bookmark (_id INTEGER PRIMARY KEY, stringId INTEGER,textOrder INTEGER);");
        }

    }

    public void insert(String searchedText) {
        // The greedy pattern removes everything from the first '(' to the last ')': "go (verb)
        // (slang)" becomes "go " and then "go". Quotes stay as typed, since the text is bound.
        String text = searchedText.replaceAll("\\(.+\\)", "");
        try {
            if (this.db.isOpen() && text.trim().length() > 0) {
                // If the text is already stored, its row is removed and added again below with the
                // newest order, which moves it to the top.
                int exists = isExist(text.trim());
                if (exists > 0)
                    delete(text.trim());
                // The capacity check only runs for new text, since an existing text's row was just
                // removed and the count does not grow.
                if (exists == 0) {
                    // The count is taken before the insert, so the table holds at most 10000 rows.
                    // Every row that shares the minimum order is deleted together.
                    if (checkHistoryNum() == 10000) {
                        SQLiteStatement sqlStatement = db
                                .compileStatement("DELETE FROM history WHERE textOrder = ?");
                        sqlStatement.bindString(1, getOldestOrder() + "");
                        sqlStatement.execute();
                    }
                }
                // getMaxOrder() returns 0 on an empty table, so the first row gets order 1.
                SQLiteStatement sqlStatement = db
                        .compileStatement("insert into history (stringId, searchedText, def, textOrder) values (?,?, ?,?)");
                // stringId 0 marks a free-text row; query() later fetches its meaning from the
                // preferences cache.
                sqlStatement.bindString(1, "0");
                sqlStatement.bindString(2, text.trim());
                sqlStatement.bindString(3, "");
                sqlStatement.bindString(4, getMaxOrder() + 1 + "");
                sqlStatement.executeInsert();
            }
        } catch (Exception e) {

        }
    }

    public void insert(int stringId, String searchedText) {
        try {
            if (this.db.isOpen() && searchedText.trim().length() > 0) {
                // Rows are matched by dictionary id rather than text, so one entry appears once
                // however it was typed.
                int exists = isExist(stringId);
                // delete(int) removes every row with this id before the fresh row is added.
                if (exists > 0)
                    delete(stringId);
                if (exists == 0) {
                    if (checkHistoryNum() == 10000) {
                        SQLiteStatement sqlStatement = db
                                .compileStatement("DELETE FROM history WHERE textOrder = ?");
                        sqlStatement.bindString(1, getOldestOrder() + "");
                        sqlStatement.execute();
                    }
                }
                SQLiteStatement sqlStatement = db
                        .compileStatement("insert into history (stringId, searchedText, def, textOrder) values (?,?, ?,?)");
                sqlStatement.bindString(1, stringId + "");
                // The display text is trimmed, but unlike insert(String) any parenthesised part is
                // kept.
                sqlStatement.bindString(2, searchedText.trim());
                sqlStatement.bindString(3, "");
                sqlStatement.bindString(4, getMaxOrder() + 1 + "");
                sqlStatement.executeInsert();

            }
        } catch (Exception e) {

        }
    }


    public void insert(String searchedText, int stringId, String definition) {
        String cache_json="";
        // Nothing is stored when the definition is blank or just echoes the searched text.
        if (!searchedText.equals(definition) && definition.trim().length() != 0) {
            try {
                if (this.db.isOpen() && searchedText.trim().length() > 0) {
                    // Duplicate detection uses the trimmed text here, while the cache below is
                    // keyed by the untrimmed text.
                    int exists = isExist(searchedText.trim());
                    if (exists > 0)
                        delete(searchedText.trim());
                    if (exists == 0) {
                        if (checkHistoryNum() == 10000) {
                            SQLiteStatement sqlStatement = db
                                    .compileStatement("DELETE FROM history WHERE textOrder = ?");
                            sqlStatement.bindString(1, getOldestOrder() + "");
                            sqlStatement.execute();
                        }
                    }
                    SQLiteStatement sqlStatement = db
                            .compileStatement("insert into history (stringId, searchedText, def, textOrder) values (?,?, ?,?)");
                    sqlStatement.bindString(1, stringId + "");
                    sqlStatement.bindString(2, searchedText.trim());
                    // The definition is stored in the def column, but query() takes meanings from
                    // the preferences cache instead.
                    sqlStatement.bindString(3, definition);
                    sqlStatement.bindString(4, getMaxOrder() + 1 + "");
                    sqlStatement.executeInsert();
                }

            } catch (Exception e) {

            }

            try {
                if (searchedText.trim().length() > 0) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                    // The existing cache string, newest unit first, or "" when nothing is cached
                    // yet.
                    String currently_stored = prefs.getString("online_cache_data", "");
                    // The unit layout is the same as in open(), so getCache and getCache2 can read
                    // units from both sources.
                    String cache_unit = Base64.encodeToString((URLEncoder.encode(searchedText, "UTF-8") +
                                    "|" + URLEncoder.encode(definition, "UTF-8") +
                                    "|" + SharedClass.getTodayCode()).getBytes("UTF-8"),
                            Base64.DEFAULT).replace("\r\n", "").replace("\n", "");
                    // The new unit goes first, which lets the loop below tell it apart by index 0.
                    if (currently_stored.length() > 0)
                        cache_json = cache_unit + "|" + currently_stored;
                    else
                        cache_json = cache_unit;
                    if (cache_json.length() > 0) {
                        String[] results_array = cache_json.split("\\|");
                        String new_tempJSON = "";
                        // The 20000 limit applies to positions before duplicates are filtered out,
                        // so the result may hold fewer units.
                        int cache_end = 20000;
                        // Keep the newest entry and drop older entries for the same text
                        for (int i = 0; i < Math.min(cache_end, results_array.length); i++) {
                            String elements[] = new String(Base64.decode(results_array[i].getBytes("UTF-8"),
                                    Base64.DEFAULT), "UTF8").split("\\|");
                            // For example, stored [A(x), B(y)] plus new N(x) gives [N(x), A(x),
                            // B(y)], which then becomes [N(x), B(y)].
                            if (i > 0 && URLDecoder.decode(elements[0], "UTF-8").equals(searchedText))
                                continue;
                            String word = URLDecoder.decode(elements[0], "UTF-8");

                            if (new_tempJSON.length() > 0)
                                new_tempJSON += "|";

                            // The original Base64 unit is copied as it is, without re-encoding.
                            new_tempJSON += results_array[i];

                        }
                        cache_json = new_tempJSON;
                    }
                    SharedPreferences.Editor ed = prefs.edit();
                    // The filtered list replaces the stored cache as a whole.
                    ed.putString("online_cache_data", cache_json);
                    ed.commit();
                }
            } catch (Exception e)

            {
                SharedClass.appendLog(e);
            }
        }


    }

    public void b_insert(int stringId) {
        try {
            // Bookmarking an id that is already stored does nothing, so its position does not
            // change.
            if (this.db.isOpen() && !b_isExist(stringId)) {
                // The count is taken before insertion, so at most 10000 bookmarks remain, with the
                // lowest-order rows evicted first.
                if (checkBookmarkNum() == 10000) {
                    SQLiteStatement sqlStatement = db
                            .compileStatement("DELETE FROM bookmark WHERE textOrder = ?");
                    sqlStatement.bindString(1, getOldestBookmarkOrder() + "");
                    sqlStatement.execute();
                }
                SQLiteStatement sqlStatement = db
                        .compileStatement("insert into bookmark (stringId, textOrder) values (?, ?)");
                sqlStatement.bindString(1, stringId + "");
                // The new bookmark gets the highest order, so b_query lists it first.
                sqlStatement.bindString(2, getBookmarkMaxOrder() + 1 + "");
                sqlStatement.executeInsert();

            }
        } catch (Exception e) {
            SharedClass.appendLog(e);
            // A missing table is created, but the bookmark that failed is not retried.
            if (e.getMessage().toString().contains("no such table"))
                if (db.isOpen())
                    db.execSQL("create table bookmark (_id INTEGER PRIMARY KEY, stringId INTEGER,textOrder INTEGER);");
        }

    }

    public void b_delete(int stringId) {
        try {
            if (this.db.isOpen()) {
                SQLiteStatement sqlStatement = db
                        .compileStatement("DELETE FROM bookmark WHERE stringId = ?");
                // The id is bound as text; SQLite's integer column affinity still matches it
                // against stored integers.
                sqlStatement.bindString(1, stringId + "");
                sqlStatement.execute();
            }
        } catch (Exception e) {
            if (e.getMessage().toString().contains("no such table"))
                if (db.isOpen())
                    db.execSQL("create table bookmark (_id INTEGER PRIMARY KEY, stringId INTEGER,textOrder INTEGER);");
        }

    }

    public void delete(String text) {
        try {
            if (this.db.isOpen()) {
                SQLiteStatement sqlStatement = db
                        .compileStatement("DELETE FROM history WHERE searchedText = ? or searchedText = ''");
                sqlStatement.bindString(1, text);
                sqlStatement.execute();
            }
        } catch (Exception e) {
        }
    }

    public void delete(int stringId) {
        try {
            if (this.db.isOpen()) {
                SQLiteStatement sqlStatement = db
                        .compileStatement("DELETE FROM history WHERE stringId = ?");
                // Removes every history row for this dictionary id, whatever text it was saved
                // with.
                sqlStatement.bindString(1, stringId + "");
                sqlStatement.execute();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns 1 if any row has exactly this text and 0 otherwise, including when the query fails.
     */
    public int isExist(String searchedText) {
        int exists = 0;
        try {
            Cursor cursor;
            String sql = "SELECT * FROM history WHERE searchedText = ?";
            cursor = this.db.rawQuery(sql, new String[]{searchedText});

            // Every matching row is visited; the result stays 1 once it is set.
            if (cursor.moveToFirst()) {
                do {
                    String text = cursor.getString(cursor
                            .getColumnIndex("searchedText"));
                    if (text.equals(searchedText)) {
                        exists = 1;
                    }
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed())
                cursor.close();
        } catch (Exception e) {
        }
        return exists;
    }

    /**
     * Returns 1 or 0 for the given dictionary id, comparing the stored value by its string form.
     */
    public int isExist(int stringId) {
        int exists = 0;
        try {
            Cursor cursor;
            String sql = "SELECT * FROM history WHERE stringId = ?";
            cursor = this.db.rawQuery(sql, new String[]{stringId + ""});

            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor
                            .getColumnIndex("stringId"));
                    if (id.equalsIgnoreCase(stringId + "")) {
                        exists = 1;
                    }
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed())
                cursor.close();
        } catch (Exception e) {
        }
        return exists;
    }

    /**
     * The cursor is closed before the early return, because that path skips the close further
     * down.
     */
    public boolean b_isExist(int stringId) {
        try {
            Cursor cursor;
            String sql = "SELECT * FROM bookmark WHERE stringId = ?";
            cursor = this.db.rawQuery(sql, new String[]{stringId + ""});

            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor
                            .getColumnIndex("stringId"));
                    if (id.equalsIgnoreCase(stringId + "")) {
                        cursor.close();
                        return true;
                    }
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed())
                cursor.close();
        } catch (Exception e) {
            // A missing table is created and false is returned, so callers treat the id as not
            // bookmarked.
            if (e.getMessage().toString().contains("no such table"))
                if (db.isOpen())
                    db.execSQL("create table bookmark (_id INTEGER PRIMARY KEY, stringId INTEGER,textOrder INTEGER);");
        }
        return false;
    }

    /**
     * Like getCache, but a matching unit is only returned while it is still valid by date.
     * Scanning stops at the first match for the text, so an expired newest unit hides any older
     * copy.
     */
    public String getCache2(String searched_text) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            String cache_json = prefs.getString("online_cache_data", "");
            if (cache_json.length() > 0) {
                String[] results_array = cache_json.split("\\|");
                for (int i = 0; i < results_array.length; i++) {
                    String elements[] = new String(Base64.decode(results_array[i].getBytes("UTF-8"),
                            Base64.DEFAULT), "UTF8").split("\\|");
                    if (URLDecoder.decode(elements[0], "UTF-8").equals(searched_text)) {
                        // The third field is the day code written when the unit was saved; it is
                        // compared as a number and also parsed with yyyyMMdd.
                        long save_date = Long.parseLong(elements[2]);
                        // A unit is returned only if it was saved no earlier than
                        // SharedClass.cacheDate and its age in days is at most cacheLifeTime.
                        if (save_date >= Long.parseLong(SharedClass.cacheDate) &&
                                (new SimpleDateFormat("yyyyMMdd").parse(SharedClass.getTodayCode()).getTime() - new SimpleDateFormat("yyyyMMdd").parse(elements[2]).getTime()) / 86400000 <= SharedClass.cacheLifeTime) {
                            // The millisecond difference is divided by 86400000 with integer
                            // division, so a gap of 36 hours counts as 1 day.
                            return URLDecoder.decode(elements[1], "UTF-8");

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any unit that cannot be decoded or parsed ends the whole scan, and "" is returned.
            SharedClass.appendLog(e);

        }
        return "";
    }

    /**
     * Returns the definition of the first unit whose decoded text equals the argument exactly,
     * which is the newest one given the stored order. There is no age check. Returns "" when there
     * is no match.
     */
    public String getCache(String searched_text) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            String cache_json = prefs.getString("online_cache_data", "");
            if (cache_json.length() > 0) {
                String[] results_array = cache_json.split("\\|");
                for (int i = 0; i < results_array.length; i++) {
                    String elements[] = new String(Base64.decode(results_array[i].getBytes("UTF-8"),
                            Base64.DEFAULT), "UTF8").split("\\|");
                    // Only the first two fields are read; the day code is ignored here.
                    if (URLDecoder.decode(elements[0], "UTF-8").equals(searched_text)) {
                        return URLDecoder.decode(elements[1], "UTF-8");
                    }
                }
            }
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return "";
    }

    /**
     * Clears history rows only; the preferences cache and bookmarks remain.
     */
    public void clear() {
        try {
            if (this.db.isOpen()) {
                db.execSQL("DELETE FROM history");

            }
        } catch (Exception e) {
        }

    }

    /**
     * Clears bookmarks only; history and the cache stay as they are.
     */
    public void b_clear() {
        try {
            if (this.db.isOpen()) {
                db.execSQL("DELETE FROM bookmark");
            }
        } catch (Exception e) {
            if (e.getMessage().toString().contains("no such table"))
                if (db.isOpen())
                    db.execSQL("create table bookmark (_id INTEGER PRIMARY KEY, stringId INTEGER,textOrder INTEGER);");
        }

    }

    /**
     * Counts rows by fetching every one of them; the ORDER BY has no effect on the count.
     */
    public int checkBookmarkNum() {


        String sql = "";

        try {
            if (this.db.isOpen()) {
                sql = "SELECT * FROM bookmark  ORDER BY textOrder DESC";

                Cursor cursor = db.rawQuery(sql, null);

                int count = cursor.getCount();
                cursor.close();
                return count;
            }
        } catch (Exception e) {
            // After the table is recreated, the method falls through and returns 0.
            if (e.getMessage().toString().contains("no such table"))
                if (db.isOpen())
                    db.execSQL("create table bookmark (_id INTEGER PRIMARY KEY, stringId INTEGER,textOrder INTEGER);");
        }

        return 0;
    }

    /**
     * Rows with a NULL searchedText are not counted, although getOldestOrder and getMaxOrder read
     * min and max over all rows.
     */
    public int checkHistoryNum() {
        String sql = "";

        try {
            if (this.db.isOpen()) {
                sql = "SELECT * FROM history WHERE searchedText IS NOT NULL  ORDER BY textOrder DESC";
                Cursor cursor = db.rawQuery(sql, null);

                int count = cursor.getCount();
                cursor.close();
                return count;
            }
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * Returns the lowest textOrder in history, or 0 when the table is empty, closed or failing.
     */
    public int getOldestOrder() {
        int order = 0;
        try {
            // When the table is empty, MIN would return NULL, and this check keeps 0 instead of
            // querying.
            if (this.db.isOpen() && checkHistoryNum() > 0) {
                String sql = "SELECT min(textOrder) as min_order FROM history";
                Cursor cursor = db.rawQuery(sql, null);

                if (cursor.moveToFirst()) {
                    do {
                        order = cursor.getInt(cursor.getColumnIndex("min_order"));
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed())
                    cursor.close();
            }
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return order;
    }

    public int getOldestBookmarkOrder() {
        int order = 0;
        try {
            // Same result as getOldestOrder, but over bookmarks, with the same missing-table
            // recovery as the other bookmark methods.
            if (this.db.isOpen() && checkBookmarkNum() > 0) {
                String sql = "SELECT min(textOrder) as min_order FROM bookmark";
                Cursor cursor = db.rawQuery(sql, null);

                if (cursor.moveToFirst()) {
                    do {
                        order = cursor.getInt(cursor.getColumnIndex("min_order"));
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed())
                    cursor.close();
            }
        } catch (Exception e) {
            SharedClass.appendLog(e);
            if (e.getMessage().toString().contains("no such table"))
                if (db.isOpen())
                    db.execSQL("create table bookmark (_id INTEGER PRIMARY KEY, stringId INTEGER,textOrder INTEGER);");
        }
        return order;
    }

    /**
     * Returns the highest history order; callers add 1 to get the order for a new row.
     */
    private int getMaxOrder() {
        int max_order = 0;
        try {
            if (this.db.isOpen() && checkHistoryNum() > 0) {
                String sql = "SELECT max(textOrder) as max_order FROM history";
                Cursor cursor = db.rawQuery(sql, null);

                if (cursor.moveToFirst()) {
                    do {
                        max_order = cursor.getInt(cursor.getColumnIndex("max_order"));
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed())
                    cursor.close();
            }
        } catch (Exception e) {
            SharedClass.appendLog(e);
        }
        return max_order;
    }

    /**
     * Returns 0 for an empty bookmark table, so the first bookmark gets order 1.
     */
    private int getBookmarkMaxOrder() {
        int max_order = 0;
        try {
            if (this.db.isOpen() && checkBookmarkNum() > 0) {
                String sql = "SELECT max(textOrder) as max_order FROM bookmark";
                Cursor cursor = db.rawQuery(sql, null);

                if (cursor.moveToFirst()) {
                    do {
                        max_order = cursor.getInt(cursor.getColumnIndex("max_order"));
                    } while (cursor.moveToNext());
                }
                if (!cursor.isClosed())
                    cursor.close();
            }
        } catch (Exception e) {
            SharedClass.appendLog(e);
            if (e.getMessage().toString().contains("no such table"))
                if (db.isOpen())
                    db.execSQL("create table bookmark (_id INTEGER PRIMARY KEY, stringId INTEGER,textOrder INTEGER);");
        }
        return max_order;
    }

    /**
     * With get_cache true, returns at most 100 rows, newest first, built without the row _id. With
     * false, it returns every row together with its _id so that updateHistory and the delete
     * methods can be used on it.
     */
    public ArrayList<SearchResultList> query(boolean  get_cache) {


        String sql = "";
        ArrayList<SearchResultList> results = new ArrayList<SearchResultList>();
        int cache_counter = 0;
        try {
            if (this.db.isOpen()) {


                sql = "SELECT * FROM history WHERE searchedText IS NOT NULL  ORDER BY textOrder DESC";
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            int id = cursor.getInt(cursor
                                    .getColumnIndex("stringId"));

                            // Stays 0 when get_cache is true, because the four-argument
                            // constructor has no slot for the row id.
                            int id2 = 0;
                            if (!get_cache) {
                                id2 = cursor.getInt(cursor
                                        .getColumnIndex("_id"));
                            }
                            String searchedText = "";
                            String definition = "";
                            String pinyin = "";
                            String meaning = "";

                            // Rows with a dictionary id are rebuilt from the dictionary. When that
                            // connection is closed they are left out, but they still count toward
                            // the 100-row limit.
                            if (id > 0) {
                                if (SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) {


                                    // A key ending in "_pinyin" supplies the pinyin from its first
                                    // value. Any other key becomes the display text, and its
                                    // values are joined with "; ", so ["a", "b"] becomes "a; b".
                                    // With several such keys, the last one iterated sets the text.
                                    HashMap<String, ArrayList<String>> list = SharedClass.dbConnect
                                            .getFirstDefinitionForPos(id);
                                    for (Map.Entry<String, ArrayList<String>> m : list
                                            .entrySet()) {
                                        if (m.getKey().endsWith("_pinyin")) {
                                            pinyin = m.getValue().get(0);
                                        } else {
                                            searchedText = m.getKey();
                                            for (String result_item : m.getValue()) {
                                                if (meaning.length() > 0)
                                                    meaning += "; ";
                                                meaning += result_item;
                                            }
                                        }
                                    }

                                    if (get_cache) {
                                        results.add(new SearchResultList(searchedText, id,
                                                pinyin, meaning));

                                    } else {

                                        results.add(new SearchResultList(id2, searchedText,
                                                pinyin, meaning, id));
                                    }
                                    list.clear();
                                }

                            } else {

                                // Free-text rows take their meaning from the preferences cache, so
                                // the text of a row whose cache unit is gone comes back with an
                                // empty definition.
                                searchedText = cursor.getString(cursor
                                        .getColumnIndex("searchedText"));

                                definition = getCache(searchedText);

                                if (get_cache) {
                                    results.add(new SearchResultList(searchedText, id,
                                            "", definition));

                                } else {
                                    results.add(new SearchResultList(id2, searchedText, "",
                                            definition, id));
                                }

                            }
                            // The counter grows for every row visited, including rows skipped
                            // above.
                            cache_counter++;
                        }
                        while ((!get_cache || (cache_counter < 100)) && cursor.moveToNext());
                    }
                    if (!cursor.isClosed())
                        cursor.close();
                }
            }
        } catch (Exception e) {
        }

        return results;
    }

    /**
     * Returns bookmarks, highest textOrder first. A row is only included when it has a positive id
     * and the dictionary connection is open.
     */
    public ArrayList<SearchResultList> b_query() {

        String sql = "";
        ArrayList<SearchResultList> results = new ArrayList<SearchResultList>();
        try {
            if (this.db.isOpen()) {


                sql = "SELECT * FROM bookmark  ORDER BY textOrder DESC";

                Cursor cursor = db.rawQuery(sql, null);

                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            int id = cursor.getInt(cursor
                                    .getColumnIndex("stringId"));

                            int id2 = cursor.getInt(cursor
                                    .getColumnIndex("_id"));
                            String searchedText = "";
                            String pinyin = "";
                            String meaning = "";

                            if (id > 0) {
                                if (SharedClass.dbConnect != null && SharedClass.dbConnect.isOpen()) {

                                    // The entry is read in the same way as in query(): the pinyin
                                    // key gives the pinyin, and the other key's values are joined
                                    // with "; ".
                                    HashMap<String, ArrayList<String>> list = SharedClass.dbConnect
                                            .getFirstDefinitionForPos(id);
                                    for (Map.Entry<String, ArrayList<String>> m : list
                                            .entrySet()) {
                                        if (m.getKey().endsWith("_pinyin")) {
                                            pinyin = m.getValue().get(0);
                                        } else {
                                            searchedText = m.getKey();
                                            for (String result_item : m.getValue()) {
                                                if (meaning.length() > 0)
                                                    meaning += "; ";

                                                meaning += result_item;

                                            }
                                        }

                                    }


                                    SearchResultList r = new SearchResultList(id2, searchedText,
                                            pinyin, meaning, id);
                                    results.add(r);
                                    list.clear();
                                }
                            }
                        }
                        while (cursor.moveToNext());
                    }
                    if (!cursor.isClosed())
                        cursor.close();
                }
            }
        } catch (Exception e) {
            SharedClass.appendLog(e);
            // On a missing table an empty list is returned, and the table now exists for later
            // calls.
            if (e.getMessage().toString().contains("no such table"))
                if (db.isOpen())
                    db.execSQL("create table bookmark (_id INTEGER PRIMARY KEY, stringId INTEGER,textOrder INTEGER);");
        }

        return results;
    }

    public String export() {
        // The result is a '|'-separated list of up to two sections, history and favorite; each
        // section is itself Base64 of URL-encoded "header|body".
        String final_result = "";
        try {
            // A language string shorter than two characters makes substring throw, and the export
            // then returns "".
            String lang = mContext.getString(R.string.lang2).substring(0,2);
            String history_data_container[] = new String[]{"history",
                    "favorite"};
            for (String data_type : history_data_container) {

                // The header is Base64 of URL-encoded "lang|type". The type name is what tells the
                // two sections apart when the text is imported.
                String export_headers_part = URLEncoder.encode(lang + "|"
                        + data_type, "UTF-8");
                export_headers_part = Base64.encodeToString(
                        export_headers_part.getBytes("UTF-8"),
                        Base64.DEFAULT).replace("\n", "");


                ArrayList<SearchResultList> history_results = null;
                String export_part = "";
                // History is read with get_cache false, so it has no 100-row limit and includes
                // every stored row.
                if (data_type.equals("history"))
                    history_results = query(false);
                else if (data_type.equals("favorite"))
                    history_results = b_query();
                for (SearchResultList history_result : history_results) {
                    // Items are joined with '|', which is safe because each item is Base64 and
                    // contains no '|'.
                    if (export_part.length() > 0)
                        export_part += "|";
                    if (history_result.getCount() > 0) {
                        // Dictionary items carry only their id and text, followed by a trailing
                        // '|', since their meaning can be looked up again.
                        String export_string = URLEncoder.encode("" + history_result.getCount(), "UTF-8") + "|" + URLEncoder.encode(
                                history_result.getDisplayWord(), "UTF-8") + "|";
                        export_part += Base64.encodeToString(export_string.getBytes("UTF-8"),
                                Base64.DEFAULT).replace("\n", "");

                    } else {
                        // Free-text items have id 0, so their cached definition is added as a
                        // third field to keep the meaning.
                        String export_string = URLEncoder.encode("" + history_result.getCount(), "UTF-8") + "|" + URLEncoder.encode(
                                history_result.getDisplayWord(), "UTF-8") + "|" + URLEncoder.encode(
                                getCache(history_result.getDisplayWord()), "UTF-8");
                        export_part += Base64.encodeToString(export_string.getBytes("UTF-8"),
                                Base64.DEFAULT).replace("\n", "");

                    }
                }

                // The separator is only added once an earlier section has produced output.
                if (final_result.length() > 0)
                    final_result += "|";
                if (export_part.length() > 0) {
                    // The body is URL-encoded and then Base64-encoded, joined to the header, and
                    // the whole section is encoded a second time, so each section becomes one
                    // '|'-free token.
                    final_result += Base64.encodeToString(
                            URLEncoder.encode(export_headers_part + "|"
                                            + Base64.encodeToString(
                                            URLEncoder.encode(export_part, "UTF-8").getBytes(
                                                    "UTF-8"), Base64.DEFAULT).replace("\n", ""),
                                    "UTF-8").getBytes("UTF-8"),
                            Base64.DEFAULT).replace("\n", "");
                }
            }


        } catch (Exception e) {
            SharedClass.appendLog(e);
            // Any failure throws away the partially built text, and "" is returned instead.
            return "";
        }

        return final_result;
    }
}
