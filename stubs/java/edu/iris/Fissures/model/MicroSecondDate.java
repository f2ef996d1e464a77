// Stand-in for the Fissures model class: an instant with microsecond precision.
package edu.iris.Fissures.model;

import edu.iris.Fissures.Time;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Holds microseconds since the epoch, floored to milliseconds for the Date base; Time strings
 * parse as ISO-8601 instants.
 */
public class MicroSecondDate extends Date {

    public MicroSecondDate() {
        this(ChronoUnit.MICROS.between(Instant.EPOCH, Instant.now()));
    }

    public MicroSecondDate(Time time) {
        this(ChronoUnit.MICROS.between(Instant.EPOCH, Instant.parse(time.date_time)));
    }

    public MicroSecondDate(long microseconds) {
        super(Math.floorDiv(microseconds, 1000));
        this.microseconds = microseconds;
    }

    public MicroSecondDate subtract(TimeInterval interval) {
        return new MicroSecondDate(microseconds - Math.round(interval.getValue(UnitImpl.SECOND) * 1e6));
    }

    public TimeInterval subtract(MicroSecondDate other) {
        return new TimeInterval((microseconds - other.microseconds) / 1e6, UnitImpl.SECOND);
    }

    public Time getFissuresTime() {
        return new Time(Instant.EPOCH.plus(microseconds, ChronoUnit.MICROS).toString(), -1);
    }

    private final long microseconds;
}
