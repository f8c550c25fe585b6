/* Stand-in for Realm's Table (only a native Android build of Realm is served, which cannot load here). */
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.RealmFieldType;

/**
 * Columns and rows of one class, for the generated proxy's calls. The store itself keeps model
 * instances and does not use tables. The static native-style calls find a table by the number
 * getNativeTablePointer hands out.
 */
public class Table {
    private static final List<Table> TABLES = new ArrayList<>();

    private final String name;
    private final long nativePointer;
    private final List<String> columnNames = new ArrayList<>();
    private final List<RealmFieldType> columnTypes = new ArrayList<>();
    private final List<Boolean> columnNullable = new ArrayList<>();
    private final List<Map<Long, Object>> rows = new ArrayList<>();
    private long primaryKey = -1;

    Table(String name) {
        this.name = name;
        synchronized (TABLES) {
            nativePointer = TABLES.size();
            TABLES.add(this);
        }
    }

    public String getName() {
        return name;
    }

    public long getNativeTablePointer() {
        return nativePointer;
    }

    public long addColumn(RealmFieldType type, String name, boolean isNullable) {
        columnNames.add(name);
        columnTypes.add(type);
        columnNullable.add(isNullable);
        return columnNames.size() - 1;
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public boolean isColumnNullable(long columnIndex) {
        return columnNullable.get((int) columnIndex);
    }

    /**
     * Returns -1 when there is no such column.
     */
    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    /**
     * An empty or unknown name leaves the table without a primary key.
     */
    public void setPrimaryKey(String columnName) {
        primaryKey = getColumnIndex(columnName);
    }

    public boolean hasPrimaryKey() {
        return primaryKey != -1;
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        rows.get((int) rowIndex).put(columnIndex, null);
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        rows.get((int) rowIndex).put(columnIndex, value);
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        rows.get((int) rowIndex).put(columnIndex, value);
    }

    /**
     * Appends empty rows and returns the index of the first.
     */
    public static long nativeAddEmptyRow(long nativeTablePointer, long rows) {
        Table table = table(nativeTablePointer);
        for (long i = 0; i < rows; i++) {
            table.rows.add(new HashMap<Long, Object>());
        }
        return table.rows.size() - rows;
    }

    public static void nativeSetString(long nativeTablePointer, long columnIndex, long rowIndex, String value, boolean isDefault) {
        table(nativeTablePointer).setString(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetLong(long nativeTablePointer, long columnIndex, long rowIndex, long value, boolean isDefault) {
        table(nativeTablePointer).setLong(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetNull(long nativeTablePointer, long columnIndex, long rowIndex, boolean isDefault) {
        table(nativeTablePointer).setNull(columnIndex, rowIndex, isDefault);
    }

    private static Table table(long nativeTablePointer) {
        synchronized (TABLES) {
            return TABLES.get((int) nativeTablePointer);
        }
    }
}
