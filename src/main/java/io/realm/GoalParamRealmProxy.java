/*
 * Maps the GoalParam model onto a Realm table of nine columns: seven nullable strings and two
 * non-nullable integers. GoalParamColumnInfo resolves each field's column index once. Every
 * managed getter and setter then reads or writes this object's row through those indices, after a
 * validity check on the Realm. Static helpers create or check the table layout, bring data in from
 * JSON and from unmanaged objects, and copy rows back out into unmanaged objects. A proxy needs
 * realm$injectObjectContext to have filled columnInfo and proxyState before the constructor's last
 * step, any accessor, equals or hashCode runs.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ph.com.welmenix.lift.model.response.GoalParam;

/**
 * Managed subclass of GoalParam whose realmGet$ and realmSet$ methods read and write a table row
 * instead of Java fields. Because of this, equality and hashing go by where the row lives, not by
 * the values it holds.
 */
public class GoalParamRealmProxy extends GoalParam
        implements RealmObjectProxy, GoalParamRealmProxyInterface {

    /**
     * Holds the column index of each of the nine fields for one table, so accessors pass a number
     * instead of looking a column up by name on every call. copyColumnInfoFrom and clone let the
     * same set of indices be taken over by another instance.
     */
    static final class GoalParamColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * One column index per model field; all nine are set together in the constructor and
         * replaced together by copyColumnInfoFrom.
         */
        public long colorHexIndex;
        public long pointsIndex;
        public long iconImageIndex;
        public long upcomingDateIndex;
        public long whereIndex;
        public long whatTimeIndex;
        public long numberOfAttendeesIndex;
        public long imageIndex;
        public long googleFormLinkIndex;

        /**
         * Looks up every column by name in the given table, passing the path and the class name
         * "GoalParam" to getValidColumnIndex along with each field name. Each index is also put
         * into a name-to-index map (initial capacity 9, one slot per field), which is handed to
         * setIndicesMap. A column can then be found either through its field or through its name.
         */
        GoalParamColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);

            this.colorHexIndex = getValidColumnIndex(path, table, "GoalParam", "colorHex");
            indicesMap.put("colorHex", this.colorHexIndex);

            this.pointsIndex = getValidColumnIndex(path, table, "GoalParam", "points");
            indicesMap.put("points", this.pointsIndex);

            this.iconImageIndex = getValidColumnIndex(path, table, "GoalParam", "iconImage");
            indicesMap.put("iconImage", this.iconImageIndex);

            this.upcomingDateIndex = getValidColumnIndex(path, table, "GoalParam", "upcomingDate");
            indicesMap.put("upcomingDate", this.upcomingDateIndex);

            this.whereIndex = getValidColumnIndex(path, table, "GoalParam", "where");
            indicesMap.put("where", this.whereIndex);

            this.whatTimeIndex = getValidColumnIndex(path, table, "GoalParam", "whatTime");
            indicesMap.put("whatTime", this.whatTimeIndex);

            this.numberOfAttendeesIndex = getValidColumnIndex(path, table, "GoalParam", "numberOfAttendees");
            indicesMap.put("numberOfAttendees", this.numberOfAttendeesIndex);

            this.imageIndex = getValidColumnIndex(path, table, "GoalParam", "image");
            indicesMap.put("image", this.imageIndex);

            this.googleFormLinkIndex = getValidColumnIndex(path, table, "GoalParam", "googleFormLink");
            indicesMap.put("googleFormLink", this.googleFormLinkIndex);

            // Called after all nine puts, so the map handed over already holds every field.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index with those of other, which must be a GoalParamColumnInfo or the
         * cast throws ClassCastException. The indices map is taken from other as well, so the
         * index fields and the map keep naming the same columns.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final GoalParamColumnInfo otherInfo = (GoalParamColumnInfo) other;
            this.colorHexIndex = otherInfo.colorHexIndex;
            this.pointsIndex = otherInfo.pointsIndex;
            this.iconImageIndex = otherInfo.iconImageIndex;
            this.upcomingDateIndex = otherInfo.upcomingDateIndex;
            this.whereIndex = otherInfo.whereIndex;
            this.whatTimeIndex = otherInfo.whatTimeIndex;
            this.numberOfAttendeesIndex = otherInfo.numberOfAttendeesIndex;
            this.imageIndex = otherInfo.imageIndex;
            this.googleFormLinkIndex = otherInfo.googleFormLinkIndex;

            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the result of super.clone to this type, so callers get the index fields without
         * casting; the class implements Cloneable for this call.
         */
        @Override
        public final GoalParamColumnInfo clone() {
            return (GoalParamColumnInfo) super.clone();
        }

    }
    /**
     * Column indices used by every accessor; null until realm$injectObjectContext assigns them.
     */
    private GoalParamColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction flags for this proxy. It is null until
     * realm$injectObjectContext runs, and every accessor, equals and hashCode dereference it.
     */
    private ProxyState<GoalParam> proxyState;
    /**
     * Field names in the same order as the columns added by initTable and the properties added by
     * createRealmObjectSchema. The list is wrapped unmodifiable, so callers of getFieldNames share
     * one list that none of them can change.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("colorHex");
        fieldNames.add("points");
        fieldNames.add("iconImage");
        fieldNames.add("upcomingDate");
        fieldNames.add("where");
        fieldNames.add("whatTime");
        fieldNames.add("numberOfAttendees");
        fieldNames.add("image");
        fieldNames.add("googleFormLink");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState is assigned only in realm$injectObjectContext, so that method must already have
     * run on this instance when this line executes, or it throws NullPointerException. Marking
     * construction finished moves the setters from their default-value path to normal row writes.
     */
    GoalParamRealmProxy() {
        proxyState.setConstructionFinished();
    }
    /**
     * Binds this proxy to the object context currently held by BaseRealm.objectContext: its Realm,
     * its row, its column info, the default-value flag and the excluded fields. The early return
     * makes a second call a no-op, so once proxyState is set this proxy keeps the same row.
     */
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context must describe this object's row before the proxy is bound; nothing here
        // checks that it belongs to GoalParam beyond the cast of the column info.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (GoalParamColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<GoalParam>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Read pattern shared by all string getters: checkIfValid runs first, ahead of any row access,
     * and the column is then read by the index cached in columnInfo.
     */
    @SuppressWarnings("cast")
    public String realmGet$colorHex() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.colorHexIndex);
    }

    /**
     * Write pattern shared by all string setters. While the proxy is still under construction, a
     * value is written only if the context accepted default values, and then through the table
     * with the trailing true flag rather than through the row; otherwise it is dropped. After
     * construction, the Realm is checked and the value is written through the row: null with
     * setNull, anything else with setString.
     */
    public void realmSet$colorHex(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.colorHexIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.colorHexIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        // Reached only after construction has finished, so from here the write always goes to the
        // row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.colorHexIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.colorHexIndex, value);
        }
    }

    /**
     * The column stores a long. Everything this class writes to it comes from an int, so casting
     * back to int returns the same number that was written.
     */
    @SuppressWarnings("cast")
    public int realmGet$points() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pointsIndex);
    }

    /**
     * Same construction rule as the string setters, but with no null branch, because an int can't
     * be null. The value is widened to long for storage.
     */
    public void realmSet$points(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.pointsIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pointsIndex, (long) value);
    }

    /**
     * Same read path as realmGet$colorHex, on the iconImage column.
     */
    @SuppressWarnings("cast")
    public String realmGet$iconImage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iconImageIndex);
    }

    /**
     * Same construction and null handling as realmSet$colorHex, on the iconImage column.
     */
    public void realmSet$iconImage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.iconImageIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.iconImageIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconImageIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.iconImageIndex, value);
        }
    }

    /**
     * Same read path as the other string getters, on the upcomingDate column; the value is stored
     * and returned as a String, not parsed.
     */
    @SuppressWarnings("cast")
    public String realmGet$upcomingDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.upcomingDateIndex);
    }

    /**
     * Same construction and null handling as realmSet$colorHex, on the upcomingDate column.
     */
    public void realmSet$upcomingDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.upcomingDateIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.upcomingDateIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.upcomingDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.upcomingDateIndex, value);
        }
    }

    /**
     * Same read path as the other string getters, on the where column.
     */
    @SuppressWarnings("cast")
    public String realmGet$where() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.whereIndex);
    }

    /**
     * Same construction and null handling as realmSet$colorHex, on the where column.
     */
    public void realmSet$where(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.whereIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.whereIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.whereIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.whereIndex, value);
        }
    }

    /**
     * Same read path as the other string getters, on the whatTime column.
     */
    @SuppressWarnings("cast")
    public String realmGet$whatTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.whatTimeIndex);
    }

    /**
     * Same construction and null handling as realmSet$colorHex, on the whatTime column.
     */
    public void realmSet$whatTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.whatTimeIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.whatTimeIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.whatTimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.whatTimeIndex, value);
        }
    }

    /**
     * Same long-to-int read as realmGet$points, on the numberOfAttendees column.
     */
    @SuppressWarnings("cast")
    public int realmGet$numberOfAttendees() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.numberOfAttendeesIndex);
    }

    /**
     * Same pattern as realmSet$points: no null case, and a default-value write only while under
     * construction.
     */
    public void realmSet$numberOfAttendees(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.numberOfAttendeesIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.numberOfAttendeesIndex, (long) value);
    }

    /**
     * Same read path as the other string getters, on the image column.
     */
    @SuppressWarnings("cast")
    public String realmGet$image() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.imageIndex);
    }

    /**
     * Same construction and null handling as realmSet$colorHex, on the image column.
     */
    public void realmSet$image(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.imageIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.imageIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imageIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.imageIndex, value);
        }
    }

    /**
     * Same read path as the other string getters, on the googleFormLink column.
     */
    @SuppressWarnings("cast")
    public String realmGet$googleFormLink() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.googleFormLinkIndex);
    }

    /**
     * Same construction and null handling as realmSet$colorHex, on the googleFormLink column.
     */
    public void realmSet$googleFormLink(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.googleFormLinkIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.googleFormLinkIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.googleFormLinkIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.googleFormLinkIndex, value);
        }
    }

    /**
     * Registers the GoalParam class in realmSchema with its nine properties only if it is absent;
     * otherwise it returns the existing entry without adding or checking anything. The string
     * properties pass false as the last flag and the two integers pass true, matching the nullable
     * string columns and non-nullable integer columns that initTable creates.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("GoalParam")) {
            realmObjectSchema = realmSchema.create("GoalParam");
            realmObjectSchema.add(new Property("colorHex", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("points", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("iconImage", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("upcomingDate", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("where", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("whatTime", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("numberOfAttendees", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("image", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("googleFormLink", RealmFieldType.STRING, false, false, false));
        } else {
            realmObjectSchema = realmSchema.get("GoalParam");
        }
        return realmObjectSchema;
    }

    /**
     * Adds the columns only when class_GoalParam doesn't exist yet; an existing table is returned
     * without its columns being checked, which is left to validateTable. Columns are added in
     * FIELD_NAMES order, strings as nullable (true) and integers as not nullable (false).
     */
    public static Table initTable(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.hasTable("class_GoalParam")) {
            table = sharedRealm.getTable("class_GoalParam");
            table.addColumn(RealmFieldType.STRING, "colorHex", true);
            table.addColumn(RealmFieldType.INTEGER, "points", false);
            table.addColumn(RealmFieldType.STRING, "iconImage", true);
            table.addColumn(RealmFieldType.STRING, "upcomingDate", true);
            table.addColumn(RealmFieldType.STRING, "where", true);
            table.addColumn(RealmFieldType.STRING, "whatTime", true);
            table.addColumn(RealmFieldType.INTEGER, "numberOfAttendees", false);
            table.addColumn(RealmFieldType.STRING, "image", true);
            table.addColumn(RealmFieldType.STRING, "googleFormLink", true);
            table.setPrimaryKey("");
        } else {
            table = sharedRealm.getTable("class_GoalParam");
        }
        return table;
    }

    /**
     * Checks an existing file against this model and returns the resolved indices. It throws
     * RealmMigrationNeededException on the first mismatch: a missing table, too few columns, extra
     * columns unless allowExtraColumns is set, a primary key, or any field that is missing, of the
     * wrong type or of the wrong nullability.
     */
    public static GoalParamColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_GoalParam")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'GoalParam' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_GoalParam");
        final long columnCount = table.getColumnCount();
        // Example: 8 columns always throws. With 10 columns and allowExtraColumns true, it only
        // logs at debug level and goes on, since the nine expected columns can still be found by
        // name; with allowExtraColumns false, 10 columns throws.
        if (columnCount != 9) {
            if (columnCount < 9) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 9 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 9 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 9 but was " + columnCount);
            }
        }
        // Name-to-type map of every column, extra ones included, so each field check below is a
        // map lookup rather than a scan over the columns.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks, because the isColumnNullable calls below need each
        // field's index.
        final GoalParamColumnInfo columnInfo = new GoalParamColumnInfo(sharedRealm.getPath(), table);

        // The model declares no primary key, so any primary key on the existing table counts as a
        // mismatch.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        // Each field gets three checks in turn: presence, then type, then nullability. A later
        // field is checked only if every earlier one passed.
        if (!columnTypes.containsKey("colorHex")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'colorHex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("colorHex") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'colorHex' in existing Realm file.");
        }
        // A string column must accept null, since the string setters write null for a null String.
        if (!table.isColumnNullable(columnInfo.colorHexIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'colorHex' is required. Either set @Required to field 'colorHex' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("points")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'points' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("points") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'points' in existing Realm file.");
        }
        // The reverse rule for int fields: a nullable column is rejected, because the field is a
        // primitive int that can't represent null.
        if (table.isColumnNullable(columnInfo.pointsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'points' does support null values in the existing Realm file. Use corresponding boxed type for field 'points' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("iconImage")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'iconImage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("iconImage") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'iconImage' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.iconImageIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'iconImage' is required. Either set @Required to field 'iconImage' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("upcomingDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'upcomingDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("upcomingDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'upcomingDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.upcomingDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'upcomingDate' is required. Either set @Required to field 'upcomingDate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("where")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'where' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("where") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'where' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.whereIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'where' is required. Either set @Required to field 'where' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("whatTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'whatTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("whatTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'whatTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.whatTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'whatTime' is required. Either set @Required to field 'whatTime' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("numberOfAttendees")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'numberOfAttendees' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("numberOfAttendees") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'numberOfAttendees' in existing Realm file.");
        }
        // Same non-nullable rule as for points, applied to the second integer column.
        if (table.isColumnNullable(columnInfo.numberOfAttendeesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'numberOfAttendees' does support null values in the existing Realm file. Use corresponding boxed type for field 'numberOfAttendees' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("image")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'image' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("image") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'image' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.imageIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'image' is required. Either set @Required to field 'image' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("googleFormLink")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'googleFormLink' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("googleFormLink") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'googleFormLink' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.googleFormLinkIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'googleFormLink' is required. Either set @Required to field 'googleFormLink' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    /**
     * Table name shared with initTable and validateTable: the model name with a "class_" prefix.
     */
    public static String getTableName() {
        return "class_GoalParam";
    }

    /**
     * Returns the one unmodifiable list built in the static block, so every caller gets the same
     * instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed GoalParam with default values accepted and no excluded fields, then copies
     * over only the keys present in json. Absent keys leave that column as the new row holds it.
     * Example: {"points":3,"where":null} sets points to 3 and where to null, and leaves the other
     * seven columns untouched.
     */
    public static ph.com.welmenix.lift.model.response.GoalParam createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        ph.com.welmenix.lift.model.response.GoalParam obj = realm.createObjectInternal(ph.com.welmenix.lift.model.response.GoalParam.class, true, excludeFields);
        final GoalParamRealmProxyInterface objProxy = (GoalParamRealmProxyInterface) obj;
        if (json.has("colorHex")) {
            // isNull is checked before getString, so a JSON null becomes a null column value
            // rather than a string.
            if (json.isNull("colorHex")) {
                objProxy.realmSet$colorHex(null);
            } else {
                objProxy.realmSet$colorHex((String) json.getString("colorHex"));
            }
        }
        if (json.has("points")) {
            // A JSON null can't go into an int column, so this throws IllegalArgumentException
            // instead of writing anything for points.
            if (json.isNull("points")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'points' to null.");
            } else {
                // getInt throws JSONException when the value can't be read as a number, for
                // example a non-numeric string.
                objProxy.realmSet$points((int) json.getInt("points"));
            }
        }
        if (json.has("iconImage")) {
            if (json.isNull("iconImage")) {
                objProxy.realmSet$iconImage(null);
            } else {
                objProxy.realmSet$iconImage((String) json.getString("iconImage"));
            }
        }
        if (json.has("upcomingDate")) {
            if (json.isNull("upcomingDate")) {
                objProxy.realmSet$upcomingDate(null);
            } else {
                objProxy.realmSet$upcomingDate((String) json.getString("upcomingDate"));
            }
        }
        if (json.has("where")) {
            if (json.isNull("where")) {
                objProxy.realmSet$where(null);
            } else {
                objProxy.realmSet$where((String) json.getString("where"));
            }
        }
        if (json.has("whatTime")) {
            if (json.isNull("whatTime")) {
                objProxy.realmSet$whatTime(null);
            } else {
                objProxy.realmSet$whatTime((String) json.getString("whatTime"));
            }
        }
        if (json.has("numberOfAttendees")) {
            if (json.isNull("numberOfAttendees")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numberOfAttendees' to null.");
            } else {
                objProxy.realmSet$numberOfAttendees((int) json.getInt("numberOfAttendees"));
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                objProxy.realmSet$image(null);
            } else {
                objProxy.realmSet$image((String) json.getString("image"));
            }
        }
        if (json.has("googleFormLink")) {
            if (json.isNull("googleFormLink")) {
                objProxy.realmSet$googleFormLink(null);
            } else {
                objProxy.realmSet$googleFormLink((String) json.getString("googleFormLink"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from reader into a fresh unmanaged GoalParam, then copies it into the
     * Realm and returns the managed result. The reader must be positioned at the start of an
     * object. Names other than the nine fields are skipped, so extra keys don't stop parsing.
     */
    @TargetApi(11)
    public static ph.com.welmenix.lift.model.response.GoalParam createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ph.com.welmenix.lift.model.response.GoalParam obj = new ph.com.welmenix.lift.model.response.GoalParam();
        final GoalParamRealmProxyInterface objProxy = (GoalParamRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("colorHex")) {
                // peek tells a JSON null apart before anything is consumed, and skipValue then
                // consumes that null token so the reader stays in step with the stream.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$colorHex(null);
                } else {
                    objProxy.realmSet$colorHex((String) reader.nextString());
                }
            } else if (name.equals("points")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed first, but the exception still ends parsing with
                    // the object half read. Since copyToRealm hasn't been reached, nothing from
                    // this object is in the Realm.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'points' to null.");
                } else {
                    // nextInt throws NumberFormatException when the token can't be read as an int.
                    objProxy.realmSet$points((int) reader.nextInt());
                }
            } else if (name.equals("iconImage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$iconImage(null);
                } else {
                    objProxy.realmSet$iconImage((String) reader.nextString());
                }
            } else if (name.equals("upcomingDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$upcomingDate(null);
                } else {
                    objProxy.realmSet$upcomingDate((String) reader.nextString());
                }
            } else if (name.equals("where")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$where(null);
                } else {
                    objProxy.realmSet$where((String) reader.nextString());
                }
            } else if (name.equals("whatTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$whatTime(null);
                } else {
                    objProxy.realmSet$whatTime((String) reader.nextString());
                }
            } else if (name.equals("numberOfAttendees")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'numberOfAttendees' to null.");
                } else {
                    objProxy.realmSet$numberOfAttendees((int) reader.nextInt());
                }
            } else if (name.equals("image")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$image(null);
                } else {
                    objProxy.realmSet$image((String) reader.nextString());
                }
            } else if (name.equals("googleFormLink")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$googleFormLink(null);
                } else {
                    objProxy.realmSet$googleFormLink((String) reader.nextString());
                }
            } else {
                // Any other name is skipped; skipValue consumes the whole value, nested objects
                // and arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The object becomes managed here. The returned instance is the one bound to the Realm,
        // not the unmanaged object built above.
        obj = realm.copyToRealm(obj);
        return obj;
    }

    /**
     * Checks run in this order. An object managed by a Realm on another thread is rejected with
     * IllegalArgumentException. One already managed by a Realm at the same path is returned as is.
     * Anything else is looked up in cache (source to copy) before being copied. Example: copying
     * the same unmanaged object twice with one cache returns the same managed row the second time.
     */
    public static ph.com.welmenix.lift.model.response.GoalParam copyOrUpdate(Realm realm, ph.com.welmenix.lift.model.response.GoalParam object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ph.com.welmenix.lift.model.response.GoalParam) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row (no default values, no excluded fields) and copies all nine fields
     * from newObject through its getters. The source-to-copy entry is put in cache before the
     * fields are copied, so a later lookup of the same source with this cache returns this row
     * instead of making another.
     */
    public static ph.com.welmenix.lift.model.response.GoalParam copy(Realm realm, ph.com.welmenix.lift.model.response.GoalParam newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ph.com.welmenix.lift.model.response.GoalParam) cachedRealmObject;
        } else {
            ph.com.welmenix.lift.model.response.GoalParam realmObject = realm.createObjectInternal(ph.com.welmenix.lift.model.response.GoalParam.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            GoalParamRealmProxyInterface realmObjectSource = (GoalParamRealmProxyInterface) newObject;
            GoalParamRealmProxyInterface realmObjectCopy = (GoalParamRealmProxyInterface) realmObject;
            realmObjectCopy.realmSet$colorHex(realmObjectSource.realmGet$colorHex());
            realmObjectCopy.realmSet$points(realmObjectSource.realmGet$points());
            realmObjectCopy.realmSet$iconImage(realmObjectSource.realmGet$iconImage());
            realmObjectCopy.realmSet$upcomingDate(realmObjectSource.realmGet$upcomingDate());
            realmObjectCopy.realmSet$where(realmObjectSource.realmGet$where());
            realmObjectCopy.realmSet$whatTime(realmObjectSource.realmGet$whatTime());
            realmObjectCopy.realmSet$numberOfAttendees(realmObjectSource.realmGet$numberOfAttendees());
            realmObjectCopy.realmSet$image(realmObjectSource.realmGet$image());
            realmObjectCopy.realmSet$googleFormLink(realmObjectSource.realmGet$googleFormLink());
            return realmObject;
        }
    }

    /**
     * Writes one object straight through native table calls and returns its row index. An object
     * already managed by a Realm at this path isn't written again; its existing row index is
     * returned instead. Otherwise a new empty row is added and recorded in cache before its
     * columns are filled.
     */
    public static long insert(Realm realm, ph.com.welmenix.lift.model.response.GoalParam object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ph.com.welmenix.lift.model.response.GoalParam.class);
        long tableNativePtr = table.getNativeTablePointer();
        GoalParamColumnInfo columnInfo = (GoalParamColumnInfo) realm.schema.getColumnInfo(ph.com.welmenix.lift.model.response.GoalParam.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        // A null string is skipped, so that column keeps whatever nativeAddEmptyRow put there; the
        // two integers are always written.
        String realmGet$colorHex = ((GoalParamRealmProxyInterface)object).realmGet$colorHex();
        if (realmGet$colorHex != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.colorHexIndex, rowIndex, realmGet$colorHex, false);
        }
        // The primitive int from the getter is widened to long for the native call.
        Table.nativeSetLong(tableNativePtr, columnInfo.pointsIndex, rowIndex, ((GoalParamRealmProxyInterface)object).realmGet$points(), false);
        String realmGet$iconImage = ((GoalParamRealmProxyInterface)object).realmGet$iconImage();
        if (realmGet$iconImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconImageIndex, rowIndex, realmGet$iconImage, false);
        }
        String realmGet$upcomingDate = ((GoalParamRealmProxyInterface)object).realmGet$upcomingDate();
        if (realmGet$upcomingDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.upcomingDateIndex, rowIndex, realmGet$upcomingDate, false);
        }
        String realmGet$where = ((GoalParamRealmProxyInterface)object).realmGet$where();
        if (realmGet$where != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.whereIndex, rowIndex, realmGet$where, false);
        }
        String realmGet$whatTime = ((GoalParamRealmProxyInterface)object).realmGet$whatTime();
        if (realmGet$whatTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.whatTimeIndex, rowIndex, realmGet$whatTime, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.numberOfAttendeesIndex, rowIndex, ((GoalParamRealmProxyInterface)object).realmGet$numberOfAttendees(), false);
        String realmGet$image = ((GoalParamRealmProxyInterface)object).realmGet$image();
        if (realmGet$image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
        }
        String realmGet$googleFormLink = ((GoalParamRealmProxyInterface)object).realmGet$googleFormLink();
        if (realmGet$googleFormLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.googleFormLinkIndex, rowIndex, realmGet$googleFormLink, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table pointer and column info are fetched once for the whole
     * iterator. Objects already in cache are skipped, so an object that appears twice gets one
     * row. Objects already managed at this path are only recorded with their existing row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ph.com.welmenix.lift.model.response.GoalParam.class);
        long tableNativePtr = table.getNativeTablePointer();
        GoalParamColumnInfo columnInfo = (GoalParamColumnInfo) realm.schema.getColumnInfo(ph.com.welmenix.lift.model.response.GoalParam.class);
        ph.com.welmenix.lift.model.response.GoalParam object = null;
        while (objects.hasNext()) {
            // Each element is cast to GoalParam, so any other model type in the iterator throws
            // ClassCastException.
            object = (ph.com.welmenix.lift.model.response.GoalParam) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$colorHex = ((GoalParamRealmProxyInterface)object).realmGet$colorHex();
                if (realmGet$colorHex != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.colorHexIndex, rowIndex, realmGet$colorHex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.pointsIndex, rowIndex, ((GoalParamRealmProxyInterface)object).realmGet$points(), false);
                String realmGet$iconImage = ((GoalParamRealmProxyInterface)object).realmGet$iconImage();
                if (realmGet$iconImage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconImageIndex, rowIndex, realmGet$iconImage, false);
                }
                String realmGet$upcomingDate = ((GoalParamRealmProxyInterface)object).realmGet$upcomingDate();
                if (realmGet$upcomingDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.upcomingDateIndex, rowIndex, realmGet$upcomingDate, false);
                }
                String realmGet$where = ((GoalParamRealmProxyInterface)object).realmGet$where();
                if (realmGet$where != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.whereIndex, rowIndex, realmGet$where, false);
                }
                String realmGet$whatTime = ((GoalParamRealmProxyInterface)object).realmGet$whatTime();
                if (realmGet$whatTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.whatTimeIndex, rowIndex, realmGet$whatTime, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.numberOfAttendeesIndex, rowIndex, ((GoalParamRealmProxyInterface)object).realmGet$numberOfAttendees(), false);
                String realmGet$image = ((GoalParamRealmProxyInterface)object).realmGet$image();
                if (realmGet$image != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
                }
                String realmGet$googleFormLink = ((GoalParamRealmProxyInterface)object).realmGet$googleFormLink();
                if (realmGet$googleFormLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.googleFormLinkIndex, rowIndex, realmGet$googleFormLink, false);
                }
            }
        }
    }

    /**
     * Same flow as the single-object insert, except that a null string is written as an explicit
     * null with nativeSetNull instead of being skipped. Every column of the new row is therefore
     * set from the object.
     */
    public static long insertOrUpdate(Realm realm, ph.com.welmenix.lift.model.response.GoalParam object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ph.com.welmenix.lift.model.response.GoalParam.class);
        long tableNativePtr = table.getNativeTablePointer();
        GoalParamColumnInfo columnInfo = (GoalParamColumnInfo) realm.schema.getColumnInfo(ph.com.welmenix.lift.model.response.GoalParam.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$colorHex = ((GoalParamRealmProxyInterface)object).realmGet$colorHex();
        if (realmGet$colorHex != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.colorHexIndex, rowIndex, realmGet$colorHex, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.colorHexIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.pointsIndex, rowIndex, ((GoalParamRealmProxyInterface)object).realmGet$points(), false);
        String realmGet$iconImage = ((GoalParamRealmProxyInterface)object).realmGet$iconImage();
        if (realmGet$iconImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconImageIndex, rowIndex, realmGet$iconImage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconImageIndex, rowIndex, false);
        }
        String realmGet$upcomingDate = ((GoalParamRealmProxyInterface)object).realmGet$upcomingDate();
        if (realmGet$upcomingDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.upcomingDateIndex, rowIndex, realmGet$upcomingDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.upcomingDateIndex, rowIndex, false);
        }
        String realmGet$where = ((GoalParamRealmProxyInterface)object).realmGet$where();
        if (realmGet$where != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.whereIndex, rowIndex, realmGet$where, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.whereIndex, rowIndex, false);
        }
        String realmGet$whatTime = ((GoalParamRealmProxyInterface)object).realmGet$whatTime();
        if (realmGet$whatTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.whatTimeIndex, rowIndex, realmGet$whatTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.whatTimeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.numberOfAttendeesIndex, rowIndex, ((GoalParamRealmProxyInterface)object).realmGet$numberOfAttendees(), false);
        String realmGet$image = ((GoalParamRealmProxyInterface)object).realmGet$image();
        if (realmGet$image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageIndex, rowIndex, false);
        }
        String realmGet$googleFormLink = ((GoalParamRealmProxyInterface)object).realmGet$googleFormLink();
        if (realmGet$googleFormLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.googleFormLinkIndex, rowIndex, realmGet$googleFormLink, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.googleFormLinkIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form combining the per-object skipping of the batch insert with the explicit null
     * writes of insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ph.com.welmenix.lift.model.response.GoalParam.class);
        long tableNativePtr = table.getNativeTablePointer();
        GoalParamColumnInfo columnInfo = (GoalParamColumnInfo) realm.schema.getColumnInfo(ph.com.welmenix.lift.model.response.GoalParam.class);
        ph.com.welmenix.lift.model.response.GoalParam object = null;
        // Table pointer and column info fetched above are reused for every element; only the row
        // index changes per object.
        while (objects.hasNext()) {
            object = (ph.com.welmenix.lift.model.response.GoalParam) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$colorHex = ((GoalParamRealmProxyInterface)object).realmGet$colorHex();
                if (realmGet$colorHex != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.colorHexIndex, rowIndex, realmGet$colorHex, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.colorHexIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.pointsIndex, rowIndex, ((GoalParamRealmProxyInterface)object).realmGet$points(), false);
                String realmGet$iconImage = ((GoalParamRealmProxyInterface)object).realmGet$iconImage();
                if (realmGet$iconImage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconImageIndex, rowIndex, realmGet$iconImage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconImageIndex, rowIndex, false);
                }
                String realmGet$upcomingDate = ((GoalParamRealmProxyInterface)object).realmGet$upcomingDate();
                if (realmGet$upcomingDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.upcomingDateIndex, rowIndex, realmGet$upcomingDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.upcomingDateIndex, rowIndex, false);
                }
                String realmGet$where = ((GoalParamRealmProxyInterface)object).realmGet$where();
                if (realmGet$where != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.whereIndex, rowIndex, realmGet$where, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.whereIndex, rowIndex, false);
                }
                String realmGet$whatTime = ((GoalParamRealmProxyInterface)object).realmGet$whatTime();
                if (realmGet$whatTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.whatTimeIndex, rowIndex, realmGet$whatTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.whatTimeIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.numberOfAttendeesIndex, rowIndex, ((GoalParamRealmProxyInterface)object).realmGet$numberOfAttendees(), false);
                String realmGet$image = ((GoalParamRealmProxyInterface)object).realmGet$image();
                if (realmGet$image != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageIndex, rowIndex, false);
                }
                String realmGet$googleFormLink = ((GoalParamRealmProxyInterface)object).realmGet$googleFormLink();
                if (realmGet$googleFormLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.googleFormLinkIndex, rowIndex, realmGet$googleFormLink, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.googleFormLinkIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged GoalParam holding the field values of realmObject. It returns null when
     * realmObject is null or currentDepth is past maxDepth; for example, with maxDepth 0 only a
     * call at depth 0 copies anything. cache maps each source to its copy and to the shallowest
     * depth at which it was copied.
     */
    public static ph.com.welmenix.lift.model.response.GoalParam createDetachedCopy(ph.com.welmenix.lift.model.response.GoalParam realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        ph.com.welmenix.lift.model.response.GoalParam unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // A copy made at the same or a shallower depth is reused as is. Example: a source
            // cached with minDepth 1 and requested at depth 2 returns the cached copy. Requested
            // at depth 0, it falls through, refills that same instance and lowers minDepth to 0.
            if (currentDepth >= cachedObject.minDepth) {
                return (ph.com.welmenix.lift.model.response.GoalParam) cachedObject.object;
            }
            unmanagedObject = (ph.com.welmenix.lift.model.response.GoalParam) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new ph.com.welmenix.lift.model.response.GoalParam();
            // A new source gets a fresh object, which is cached at the current depth before its
            // fields are filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        }
        GoalParamRealmProxyInterface unmanagedCopy = (GoalParamRealmProxyInterface) unmanagedObject;
        GoalParamRealmProxyInterface realmSource = (GoalParamRealmProxyInterface) realmObject;
        // All nine fields are plain values with no links to other objects, so depth only decides
        // whether this object is copied at all.
        unmanagedCopy.realmSet$colorHex(realmSource.realmGet$colorHex());
        unmanagedCopy.realmSet$points(realmSource.realmGet$points());
        unmanagedCopy.realmSet$iconImage(realmSource.realmGet$iconImage());
        unmanagedCopy.realmSet$upcomingDate(realmSource.realmGet$upcomingDate());
        unmanagedCopy.realmSet$where(realmSource.realmGet$where());
        unmanagedCopy.realmSet$whatTime(realmSource.realmGet$whatTime());
        unmanagedCopy.realmSet$numberOfAttendees(realmSource.realmGet$numberOfAttendees());
        unmanagedCopy.realmSet$image(realmSource.realmGet$image());
        unmanagedCopy.realmSet$googleFormLink(realmSource.realmGet$googleFormLink());
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" without touching the row when RealmObject.isValid is false.
     * Otherwise it lists each field in column order, showing a null string as the text null.
     * Example: GoalParam = [{colorHex:null},{points:5},...].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GoalParam = [");
        stringBuilder.append("{colorHex:");
        // The getter is called twice, once for the null test and once for the value, and each call
        // is a separate row read with its own validity check.
        stringBuilder.append(realmGet$colorHex() != null ? realmGet$colorHex() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{points:");
        stringBuilder.append(realmGet$points());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconImage:");
        stringBuilder.append(realmGet$iconImage() != null ? realmGet$iconImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{upcomingDate:");
        stringBuilder.append(realmGet$upcomingDate() != null ? realmGet$upcomingDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{where:");
        stringBuilder.append(realmGet$where() != null ? realmGet$where() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{whatTime:");
        stringBuilder.append(realmGet$whatTime() != null ? realmGet$whatTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numberOfAttendees:");
        stringBuilder.append(realmGet$numberOfAttendees());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(realmGet$image() != null ? realmGet$image() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{googleFormLink:");
        stringBuilder.append(realmGet$googleFormLink() != null ? realmGet$googleFormLink() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state to the static helpers, which use it to find the Realm and the row
     * of an object passed to them.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes where the row lives, not what it holds: the file path, the table name and the row
     * index, combined with the 17 and 31 scheme. Changing fields through setters leaves the hash
     * unchanged, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the upper 32 bits of the long index into the lower ones before narrowing to int.
        // For index 5 the upper half is 0, so this term adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index in the same table of the same
     * file. Field values aren't compared, so two rows with identical contents are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than using instanceof, so a plain GoalParam that isn't a
        // proxy is never equal to one.
        if (o == null || getClass() != o.getClass()) return false;

        GoalParamRealmProxy aGoalParam = (GoalParamRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aGoalParam.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, and a null path never equals a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aGoalParam.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aGoalParam.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
