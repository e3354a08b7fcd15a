package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.telmerex.www.unitsconvertfree.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The program's one database: unit groups, units, settings and radio stations. It is made on first
 * start from the script res/raw/units.sql. The context is only kept here, and used when the
 * database is first opened.
 */
public class UnitsDatabase extends SQLiteOpenHelper {

    private final Context context;

    public UnitsDatabase(Context context) {
        super(context, "units.db", null, 1);
        this.context = context;
    }

    public void createDatabase() throws IOException {
        try {
            getWritableDatabase();
        } catch (SQLiteException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements in the script end with a semicolon at the end of a line.
        Scanner script = new Scanner(context.getResources().openRawResource(R.raw.units), "UTF-8")
                .useDelimiter(";\\s*\n");
        while (script.hasNext()) {
            String statement = script.next().trim();
            if (!statement.isEmpty()) {
                db.execSQL(statement);
            }
        }
        script.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Answers one text a row. The code picks the query: 6 the shown category names, 7 the unit
     * names of the category named by tag, 8 the factor of the unit named by tag, 13 the settings as
     * "name^value", 17 the first column of "select * from " + sql + tag, 19 the rows of sql with
     * the columns joined by "|", 20 and 31 the first column of sql, 21 the favourite unit names,
     * 30 the rows of sql + tag joined by "|". Any other code answers no rows.
     */
    public ArrayList<String> queryRows(int code, String tag, String sql, int caller) {
        String query;
        String[] args = null;
        String separator = null;
        switch (code) {
            case 6:
                query = "select fld_groupname from tbl_unitgroups where intdisplay = 1 order by intgroup";
                break;
            case 7:
                query = "select n.fld_txtunitname1 from tbl_unitnames n join tbl_unitgroups g on n.intgroup = g.intgroup"
                        + " where g.fld_groupname = ? order by n.fld_txtunitname1";
                args = new String[]{tag};
                break;
            case 8:
                query = "select intconvert from tbl_unitnames where fld_txtunitname1 = ? limit 1";
                args = new String[]{tag};
                break;
            case 13:
                query = "select settingname, valuetxt from tbl_settings";
                separator = "^";
                break;
            case 17:
                query = "select * from " + sql + tag;
                break;
            case 19:
                query = sql;
                separator = "|";
                break;
            case 20:
            case 31:
                query = sql;
                break;
            case 21:
                query = "select fld_txtunitname1 from tbl_unitnames where favorite = 1 order by fld_txtunitname1";
                break;
            case 30:
                query = sql + tag;
                separator = "|";
                break;
            default:
                return new ArrayList<>();
        }
        ArrayList<String> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(query, args);
        try {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder(String.valueOf(cursor.getString(0)));
                for (int i = 1; separator != null && i < cursor.getColumnCount(); i++) {
                    row.append(separator).append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** True when at least one row was changed. */
    public boolean updateRow(String table, ContentValues values, String where, String[] whereArgs) {
        return getWritableDatabase().update(table, values, where, whereArgs) > 0;
    }

    public boolean insertRow(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values) != -1;
    }

    /** Deletes the units named by whereArgs[0]. */
    public void deleteUnitName(String[] whereArgs) {
        getWritableDatabase().delete("tbl_unitnames", "fld_txtunitname1 = ?", whereArgs);
    }
}
