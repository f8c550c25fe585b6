package ph.com.welmenix.lift;

import org.junit.rules.ExternalResource;

import java.util.TimeZone;

/** Runs a test in UTC, a zone without daylight saving, so a day is always 24 hours wherever it runs. */
public class UtcZone extends ExternalResource {

    private TimeZone zone;

    @Override
    protected void before() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @Override
    protected void after() {
        TimeZone.setDefault(zone);
    }
}
