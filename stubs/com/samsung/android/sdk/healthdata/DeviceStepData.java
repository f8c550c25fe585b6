/* Stand-in for the step records kept on the device (no Samsung Health or Google Fit here): read from the file the setting names. */
package com.samsung.android.sdk.healthdata;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The device's step records, shared by the Samsung Health and the Google Fit stand-ins so both
 * answer from the same data. The system property {@value #PROPERTY} names a text file with one line
 * per local day, {@code yyyy-MM-dd,steps} or {@code yyyy-MM-dd,steps,distanceMeters}; blank lines
 * and lines starting with {@code #} are skipped. No property or no file means no steps.
 */
public final class DeviceStepData {

    /** System property naming the step file. */
    public static final String PROPERTY = "lift.device.steps";

    private DeviceStepData() {
    }

    /**
     * One day of steps as a read sees it: the day's span clipped to the time window asked for, with
     * the whole day's count, so a read touching a day always gets the total the user wrote for it.
     */
    public static final class Record {
        public final long startMillis;
        public final long endMillis;
        public final int steps;
        public final float distanceMeters;

        Record(long startMillis, long endMillis, int steps, float distanceMeters) {
            this.startMillis = startMillis;
            this.endMillis = endMillis;
            this.steps = steps;
            this.distanceMeters = distanceMeters;
        }
    }

    /**
     * Returns the days that overlap [fromMillis, toMillis] (both inclusive), oldest first. A day
     * runs from local midnight to its last millisecond.
     */
    public static List<Record> read(long fromMillis, long toMillis) {
        List<Record> records = new ArrayList<>();
        String file = System.getProperty(PROPERTY);
        if (file == null || file.isEmpty()) {
            return records;
        }
        Path path = Paths.get(file);
        if (!Files.isRegularFile(path)) {
            return records;
        }

        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        dayFormat.setLenient(false);
        try {
            for (String line : Files.readAllLines(path)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split(",");
                Calendar day = Calendar.getInstance();
                day.setTime(dayFormat.parse(parts[0].trim()));
                long dayStart = day.getTimeInMillis();
                day.add(Calendar.DAY_OF_MONTH, 1);
                long dayEnd = day.getTimeInMillis() - 1;

                if (dayStart <= toMillis && dayEnd >= fromMillis) {
                    int steps = Integer.parseInt(parts[1].trim());
                    float distance = parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 0f;
                    records.add(new Record(Math.max(dayStart, fromMillis), Math.min(dayEnd, toMillis), steps, distance));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ParseException | RuntimeException e) {
            throw new IllegalArgumentException("Bad line in " + file + " (" + PROPERTY + "): " + e.getMessage(), e);
        }

        Collections.sort(records, new Comparator<Record>() {
            @Override
            public int compare(Record a, Record b) {
                return Long.compare(a.startMillis, b.startMillis);
            }
        });
        return records;
    }
}
