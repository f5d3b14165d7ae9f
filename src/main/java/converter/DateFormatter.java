package converter;

import java.util.Date;

/**
 * Converts dates to and from epoch milliseconds for the database; null stays null both ways.
 */
public final class DateFormatter {

    public Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public Date toDate(Long value) {
        return fromTimestamp(value);
    }
}
