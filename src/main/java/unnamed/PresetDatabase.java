/*
 * Keeps equalizer presets in one SQLite table, one row per preset, holding a name, an icon value,
 * seven band levels and a custom flag. One shared helper comes from getInstance. getAllPresets and
 * getPreset map rows into EqualizerPreset objects, savePreset inserts a new row, presetExists
 * checks names and deletePreset removes a row by id. Read and delete failures are printed and
 * swallowed, not thrown, so callers see an empty or partial list, null or false instead.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public class PresetDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME     = "presetstore.db";
    /**
     * Raising this runs onUpgrade, which drops and recreates the table and loses every stored
     * preset.
     */
    private static final int DATABASE_VERSION     = 1;

    /**
     * The row id that getPreset and deletePreset match on; SQLite assigns it on insert because
     * savePreset never sets it.
     */
    private static final String COL_ID            = BaseColumns._ID;
    private static final String COL_CUSTOM_NAME   = "name";
    private static final String COL_CUSTOM_ICON   = "icon";
    /**
     * Band column names mirror the EqualizerPreset band accessors they are read into and written
     * from.
     */
    private static final String COL_CUSTOM_BAND1  = "eq_50hz";
    private static final String COL_CUSTOM_BAND2  = "eq_130hz";
    private static final String COL_CUSTOM_BAND3  = "eq_320hz";
    private static final String COL_CUSTOM_BAND4  = "eq_800hz";
    private static final String COL_CUSTOM_BAND5  = "eq_2khz";
    private static final String COL_CUSTOM_BAND6  = "eq_5khz";
    private static final String COL_CUSTOM_BAND7  = "eq_12p5khz";
    /**
     * Stored as an integer flag; the table gives it 0 when an insert leaves it out.
     */
    private static final String COL_CUSTOM_MODE   = "is_custom";

    private static final String TABLE_NAME        = "preset_table";
    private Context context;
    private static PresetDatabase instance;

    private PresetDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Looks the column up by name, so reads don't depend on the table's column order.
     */
    private int readInt(Cursor cursor, String col) {
        return cursor.getInt(cursor.getColumnIndex(col));
    }

    private String readString(Cursor cursor, String col) {
        return cursor.getString(cursor.getColumnIndex(col));
    }

    /**
     * Creates the helper on the first call only; contexts passed on later calls are ignored.
     */
    public static PresetDatabase getInstance(Context context) {
        if (instance == null) instance = new PresetDatabase(context);
        return instance;
    }

    public List<EqualizerPreset> getAllPresets() {
        List<EqualizerPreset> settingsList = new ArrayList<>();

        Cursor cursor = null;

        SQLiteDatabase db = getReadableDatabase();

        try {
            // Descending id order lists the most recently inserted preset first.
            String sql = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + COL_ID + " DESC";
            cursor = db.rawQuery(sql, null);
            // moveToFirst is false on an empty table, which leaves the list empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    EqualizerPreset settings = new EqualizerPreset();

                    // Each column maps onto an EqualizerPreset setter by position; savePreset
                    // writes the same pairs, so both must change together.
                    settings.setId(readInt(cursor, COL_ID));
                    settings.setName(readString(cursor, COL_CUSTOM_NAME));
                    settings.setIcon(readInt(cursor, COL_CUSTOM_ICON));
                    settings.setBand50hz(readInt(cursor, COL_CUSTOM_BAND1));
                    settings.setBand130hz(readInt(cursor, COL_CUSTOM_BAND2));
                    settings.setBand320hz(readInt(cursor, COL_CUSTOM_BAND3));
                    settings.setBand800hz(readInt(cursor, COL_CUSTOM_BAND4));
                    settings.setBand2khz(readInt(cursor, COL_CUSTOM_BAND5));
                    settings.setBand5khz(readInt(cursor, COL_CUSTOM_BAND6));
                    settings.setBand12p5khz(readInt(cursor, COL_CUSTOM_BAND7));
                    settings.setCustom(readInt(cursor, COL_CUSTOM_MODE));

                    settingsList.add(settings);

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // A failure partway through the read is printed, and the presets mapped so far are
            // still returned.
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return settingsList;
    }

    public EqualizerPreset getPreset(int id) {
        Cursor cursor = null;
        // Stays null when no row has this id or the query fails.
        EqualizerPreset settings = null;

        SQLiteDatabase db = getReadableDatabase();

        try {
            String QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE " + COL_ID + "=?";
            cursor = db.rawQuery(QUERY, new String[]{String.valueOf(id)});

            // Only the first row is read; the id is the primary key, so at most one row matches.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                settings = new EqualizerPreset();

                settings.setId(readInt(cursor, COL_ID));
                settings.setName(readString(cursor, COL_CUSTOM_NAME));
                settings.setIcon(readInt(cursor, COL_CUSTOM_ICON));
                settings.setBand50hz(readInt(cursor, COL_CUSTOM_BAND1));
                settings.setBand130hz(readInt(cursor, COL_CUSTOM_BAND2));
                settings.setBand320hz(readInt(cursor, COL_CUSTOM_BAND3));
                settings.setBand800hz(readInt(cursor, COL_CUSTOM_BAND4));
                settings.setBand2khz(readInt(cursor, COL_CUSTOM_BAND5));
                settings.setBand5khz(readInt(cursor, COL_CUSTOM_BAND6));
                settings.setBand12p5khz(readInt(cursor, COL_CUSTOM_BAND7));
                settings.setCustom(readInt(cursor, COL_CUSTOM_MODE));
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return settings;
    }

    /**
     * The preset's id is not written, so each call adds a new row with a fresh id even if the same
     * preset was saved before. Names aren't unique either, so callers check presetExists first to
     * avoid duplicates.
     */
    public void savePreset(EqualizerPreset settings) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_CUSTOM_NAME, settings.getName());
        contentValues.put(COL_CUSTOM_ICON, settings.getIcon());
        contentValues.put(COL_CUSTOM_BAND1, settings.getBand50hz());
        contentValues.put(COL_CUSTOM_BAND2, settings.getBand130hz());
        contentValues.put(COL_CUSTOM_BAND3, settings.getBand320hz());
        contentValues.put(COL_CUSTOM_BAND4, settings.getBand800hz());
        contentValues.put(COL_CUSTOM_BAND5, settings.getBand2khz());
        contentValues.put(COL_CUSTOM_BAND6, settings.getBand5khz());
        contentValues.put(COL_CUSTOM_BAND7, settings.getBand12p5khz());
        contentValues.put(COL_CUSTOM_MODE, settings.getCustom());

        // insert returns the new row id, or -1 on error, and both are discarded here.
        db.insert(TABLE_NAME, null, contentValues);
    }

    /**
     * Compares names exactly. SELECT 1 only shows whether a row exists, not what it holds.
     */
    public boolean presetExists(String name) {
        boolean exists = false;
        try {
            String QUERY = "SELECT 1 FROM " + TABLE_NAME + " WHERE " + COL_CUSTOM_NAME + "=?";
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery(QUERY, new String[]{name});
            // A query that throws lands in the catch, and the method reports false.
            exists = cursor.getCount() > 0;
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }

    public void deletePreset(int id) {
        try {
            final SQLiteDatabase db = getWritableDatabase();
            // Deleting an id that doesn't exist changes nothing and raises no error.
            db.delete(TABLE_NAME, COL_ID + " = ?",
                    new String[]{String.valueOf(id)});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so ids left out on insert are
        // generated automatically.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                COL_ID + " INTEGER PRIMARY KEY," +
                COL_CUSTOM_NAME + " TEXT," +
                COL_CUSTOM_ICON + " INTEGER," +
                COL_CUSTOM_BAND1 + " INTEGER," +
                COL_CUSTOM_BAND2 + " INTEGER," +
                COL_CUSTOM_BAND3 + " INTEGER," +
                COL_CUSTOM_BAND4 + " INTEGER," +
                COL_CUSTOM_BAND5 + " INTEGER," +
                COL_CUSTOM_BAND6 + " INTEGER," +
                COL_CUSTOM_BAND7 + " INTEGER," +
                COL_CUSTOM_MODE + " INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades discard all presets instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
