/*
 * Static helpers that bind and read booleans, floats and ints through a SQLite statement's long
 * and double accessors, and list its column names.
 */
package db2;

import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public abstract class SqliteStatements {

    public static void bindBoolean(SQLiteStatement statement, int index, boolean value) {
        // Stores true as 1 and false as 0; getBoolean reads any nonzero value as true.
        statement.bindLong(index, value ? 1L : 0L);
    }

    public static void bindFloat(SQLiteStatement statement, int index, float value) {
        statement.bindDouble(index, value);
    }

    public static void bindInt(SQLiteStatement statement, int index, int value) {
        statement.bindLong(index, value);
    }

    public static boolean getBoolean(SQLiteStatement statement, int index) {
        return statement.getLong(index) != 0;
    }

    public static List getColumnNames(SQLiteStatement statement) {
        int columnCount = statement.getColumnCount();
        ArrayList<String> columnNames = new ArrayList<String>(columnCount);
        // Names come back in column index order; a statement with no columns yields an empty list.
        for (int i = 0; i < columnCount; ++i) {
            columnNames.add(statement.getColumnName(i));
        }
        return columnNames;
    }

    public static float getFloat(SQLiteStatement statement, int index) {
        // Narrowing from double can lose precision, e.g. 0.1 comes back as the nearest float.
        return (float) statement.getDouble(index);
    }

    public static int getInt(SQLiteStatement statement, int index) {
        // The cast keeps only the low 32 bits, so values outside int range wrap.
        return (int) statement.getLong(index);
    }

}
