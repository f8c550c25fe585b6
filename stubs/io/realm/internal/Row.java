/* Stand-in for Realm's Row (only a native Android build of Realm is served, which cannot load here). */
package io.realm.internal;

/**
 * One row of a table, read and written by column index.
 */
public interface Row {

    long getIndex();

    Table getTable();

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    long getLong(long columnIndex);

    void setLong(long columnIndex, long value);

    void setNull(long columnIndex);
}
