/* Stand-in for Google Fit's DataPoint (Play services' Fit is a device service, not available here). */
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One reading of a data type over a time span, with a value for each of the type's fields.
 */
public final class DataPoint {

    private final DataType dataType;
    private final long startMillis;
    private final long endMillis;
    private final Map<Field, Value> values = new HashMap<>();

    /**
     * The numbers are the values of the type's fields, in the order of getFields().
     */
    public DataPoint(DataType dataType, long startMillis, long endMillis, Number... numbers) {
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        for (int i = 0; i < numbers.length; i++) {
            Field field = dataType.getFields().get(i);
            values.put(field, new Value(numbers[i], field.isDecimal()));
        }
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public Value getValue(Field field) {
        return values.get(field);
    }
}
