/*
 * Reads and deletes rows of an SQLite file at a fixed absolute path instead of the helper's own
 * named database. openLegacyDatabase stores the open handle in the database field that
 * readContentIds and deleteContentIds use, so it must run first. Each method re-checks that the
 * file exists and does nothing if it is absent. Errors are printed and swallowed, so callers get
 * an empty list or no change rather than an exception.
 */
package app.sync;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MotherDbHelper extends SQLiteOpenHelper {
  public static final Companion companion = new Companion(null);

  /**
   * Set only by openLegacyDatabase; stays null if the file was missing when that ran.
   */
  private SQLiteDatabase database;
  private final Context context;

  public MotherDbHelper(Context context) {
    super(context, Companion.DATABASE_NAME, null, Companion.DATABASE_VERSION);
    this.context = context;
  }

  public final boolean legacyDatabaseExists() {
    try {
      return new File("/data/data/com.prothomalo.english/databases/").exists();
    } catch (SQLiteException e) {
      e.printStackTrace();
      return false;
    }
  }

  public final void openLegacyDatabase() {
    String dbPath = "/data/data/com.prothomalo.english/databases/MotherDB.db";
    File dbFile = new File(dbPath);
    if (!dbFile.exists()) return;
    database = SQLiteDatabase.openDatabase(dbPath, null,
        SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
  }

  public final ArrayList<String> readContentIds() {
    ArrayList<String> list = new ArrayList<>();
    File dbPath = new File("/data/data/com.prothomalo.english/databases/MotherDB.db");
    if (!dbPath.exists()) return list;

    try {
      // Reads every row of table two. Without a prior openLegacyDatabase the null handle throws
      // here, and the outer catch returns the empty list.
      Cursor cursor = database.query("two", null, null, null, null, null, null, null);
      try {
      while (cursor.moveToNext()) {
        try {
          String content = cursor.getString(cursor.getColumnIndex("col2"));
          // A row whose col2 fails to parse as JSON is skipped without stopping the loop.
          list.add(new JSONObject(content).optString("content_id").toString());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      } finally {
        cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return list;
  }

  public final void deleteContentIds(List<String> list) {
    try {
      File dbPath = new File("/data/data/com.prothomalo.english/databases/MotherDB.db");
      if (!dbPath.exists()) return;

      String str = "";
      int index = 0;
      for (String s : list) {
        // Builds one placeholder per element with commas between and none trailing, so three ids
        // give "?,?,?".
        str += (list.size() - 1 == index) ? "?" : "?,";
        index++;
      }
      SQLiteDatabase database = this.database;
      if (database != null) {
        // The ids bind to the placeholders in list order; a null handle skips the delete.
        database.execSQL(String.format("DELETE FROM two WHERE col1 IN (%s);", str), list.toArray());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Empty, so this helper creates and migrates no schema of its own.
   */
  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {
  }

  public static final class Companion {

    private static final String DATABASE_NAME = "MotherDB.db";

    private static final int DATABASE_VERSION = 1;

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {}
  }
}
