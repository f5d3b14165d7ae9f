package app.text.datetime;

/**
 * Contract for one parse step: parseInto reads the input from a position into a Joda
 * DateTimeParserBucket and returns an int, and estimatedLength gives an expected length.
 */
public interface DateTimeParseStep {
    int parseInto(org.joda.time.format.DateTimeParserBucket bucket, String input, int position);

    int estimatedLength();
}
