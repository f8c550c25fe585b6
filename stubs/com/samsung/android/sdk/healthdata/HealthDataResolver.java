/* Stand-in for Samsung Health SDK's HealthDataResolver (the device service is not available here). */
package com.samsung.android.sdk.healthdata;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads health data. Step counts ("com.samsung.health.step_count") come from the device's step
 * data (see DeviceStepData): the filter's bounds on time properties ("..._time") give the time
 * window, and each day overlapping it is one row, its times clipped to the window. Rows carry
 * count, distance (metres), start_time/create_time (the row's start) and end_time/update_time (its
 * end); other data types have no rows.
 */
public class HealthDataResolver {

    private static final String STEP_COUNT = "com.samsung.health.step_count";

    private final Handler handler;

    /**
     * Results reach listeners through the handler, or the main looper when it is null.
     */
    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.handler = handler;
    }

    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        String[] columns = request.properties != null ? request.properties
                : new String[]{"count", "distance", "start_time", "end_time", "create_time", "update_time"};
        MatrixCursor cursor = new MatrixCursor(columns);

        if (STEP_COUNT.equals(request.dataType)) {
            long from = request.filter != null ? request.filter.lowerBound() : Long.MIN_VALUE;
            long to = request.filter != null ? request.filter.upperBound() : Long.MAX_VALUE;
            for (DeviceStepData.Record record : DeviceStepData.read(from, to)) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = value(record, columns[i]);
                }
                cursor.addRow(row);
            }
        }
        return new PostedResult<>(new ReadResult(cursor), handler);
    }

    private static Object value(DeviceStepData.Record record, String property) {
        switch (property) {
            case "count":
                return record.steps;
            case "distance":
                return record.distanceMeters;
            case "start_time":
            case "create_time":
                return record.startMillis;
            case "end_time":
            case "update_time":
                return record.endMillis;
            default:
                return null;
        }
    }

    /**
     * A condition on a row: comparisons of a property with a value, joined with and().
     */
    public static class Filter {
        private final String property;
        private final boolean lower;
        private final long value;
        private final List<Filter> parts;

        private Filter(String property, boolean lower, long value, List<Filter> parts) {
            this.property = property;
            this.lower = lower;
            this.value = value;
            this.parts = parts;
        }

        public static Filter and(Filter first, Filter... more) {
            List<Filter> parts = new ArrayList<>();
            parts.add(first);
            for (Filter filter : more) {
                parts.add(filter);
            }
            return new Filter(null, false, 0, parts);
        }

        public static Filter greaterThanEquals(String property, long value) {
            return new Filter(property, true, value, null);
        }

        public static Filter lessThanEquals(String property, long value) {
            return new Filter(property, false, value, null);
        }

        /** The earliest time the filter lets through (inclusive). */
        long lowerBound() {
            if (parts != null) {
                long bound = Long.MIN_VALUE;
                for (Filter part : parts) {
                    bound = Math.max(bound, part.lowerBound());
                }
                return bound;
            }
            return lower && property.endsWith("_time") ? value : Long.MIN_VALUE;
        }

        /** The latest time the filter lets through (inclusive). */
        long upperBound() {
            if (parts != null) {
                long bound = Long.MAX_VALUE;
                for (Filter part : parts) {
                    bound = Math.min(bound, part.upperBound());
                }
                return bound;
            }
            return !lower && property.endsWith("_time") ? value : Long.MAX_VALUE;
        }
    }

    /**
     * What to read: a data type, the properties (columns) wanted and a filter on the rows.
     */
    public static class ReadRequest {
        private final String dataType;
        private final String[] properties;
        private final Filter filter;

        private ReadRequest(Builder builder) {
            dataType = builder.dataType;
            properties = builder.properties;
            filter = builder.filter;
        }

        public static class Builder {
            private String dataType;
            private String[] properties;
            private Filter filter;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public Builder setProperties(String[] properties) {
                this.properties = properties;
                return this;
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public ReadRequest build() {
                return new ReadRequest(this);
            }
        }
    }

    /**
     * The rows read, one cursor row each, oldest first. The reader closes the cursor.
     */
    public static class ReadResult {
        private final Cursor cursor;

        ReadResult(Cursor cursor) {
            this.cursor = cursor;
        }

        public Cursor getResultCursor() {
            return cursor;
        }
    }
}
