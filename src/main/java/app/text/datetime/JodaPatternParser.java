/*
 * Turns a date-time pattern string into a Joda DateTimeFormatter and caches the result by pattern.
 * forPattern goes through buildFormatter, which checks the shared cache and on a miss walks the
 * pattern with appendPattern. parseToken cuts the pattern into runs of one repeated letter or into
 * literal text, and each token adds the matching field to a DateTimeFormatterBuilder. Year tokens
 * peek at the following token through isNumericField to decide how many digits they may read.
 */
package app.text.datetime;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public abstract class JodaPatternParser {

    /**
     * Shared by all threads; new patterns are added only while it holds fewer than 500 entries,
     * and patterns beyond that are rebuilt on every call.
     */
    private static final ConcurrentHashMap<String, DateTimeFormatter> formatterCache = new ConcurrentHashMap<>();
    private static final AtomicReferenceArray<Object> printerCache = new AtomicReferenceArray<>(25);

    // Reads one token starting at parsedPositionHolder[0]; literal tokens start with a quote.
    // On return parsedPositionHolder[0] holds the index of the token's last character.
    private static String parseToken(String pattern, int[] parsedPositionHolder) {
        StringBuilder token = new StringBuilder();
        int index = parsedPositionHolder[0];
        int length = pattern.length();
        char firstChar = pattern.charAt(index);

        // Anything that is not an ASCII letter starts a literal. The leading quote marks the token
        // as a literal for appendPattern, e.g. "'at' HH" gives the token "'at " (quote marker,
        // then "at" and the space) and leaves the index on the space.
        if (!((firstChar >= 'A' && firstChar <= 'Z') || (firstChar >= 'a' && firstChar <= 'z'))) {
            token.append('\'');
            boolean inQuotes = false;
            while (index < length) {
                char currentChar = pattern.charAt(index);

                if (currentChar == '\'') {
                    int nextIndex = index + 1;
                    // Two adjacent quotes produce one literal quote character whether or not the
                    // parser is inside quotes; a single quote only toggles quoting and is not
                    // copied.
                    if (nextIndex < length && pattern.charAt(nextIndex) == '\'') {
                        token.append(currentChar);
                        index = nextIndex;
                    } else {
                        inQuotes = !inQuotes;
                    }
                } else if (!inQuotes && ((currentChar >= 'A' && currentChar <= 'Z') || (currentChar >= 'a' && currentChar <= 'z'))) {
                    // Step back so the index points at the literal's last character;
                    // appendPattern's increment then lands on this letter, which becomes the next
                    // token.
                    index--;
                    break;
                } else {
                    token.append(currentChar);
                }

                index++;
            }
            parsedPositionHolder[0] = index;
            return token.toString();
        }

        token.append(firstChar);
        // Collects a run of one repeated letter, e.g. "yyyy" gives the token "yyyy" with the index
        // left on the last 'y'.
        while (index + 1 < length && pattern.charAt(index + 1) == firstChar) {
            token.append(firstChar);
            index++;
        }

        parsedPositionHolder[0] = index;
        return token.toString();
    }

    private static void appendPattern(DateTimeFormatterBuilder builder, String pattern) {
        int length = pattern.length();
        int index = 0;

        while (index < length) {
            // Each token gets a fresh holder starting at the current index.
            int[] positionHolder = new int[1];
            positionHolder[0] = index;

            String token = parseToken(pattern, positionHolder);
            index = positionHolder[0];

            int count = token.length();
            if (count == 0) {
                break;
            }

            char firstChar = token.charAt(0);

            if (firstChar == '\'') {
                // Drops the quote marker; a single character uses the char overload of
                // appendLiteral.
                String literal = token.substring(1);
                if (literal.length() == 1) {
                    builder.appendLiteral(literal.charAt(0));
                } else {
                    builder.appendLiteral(new String(literal));
                }

            } else if (firstChar == 'H') {
                builder.appendHourOfDay(count);

            } else if (firstChar == 'K') {
                builder.appendHourOfHalfday(count);

            } else if (firstChar == 'k') {
                builder.appendClockhourOfDay(count);

            } else if (firstChar == 'Z') {
                if (count == 1) {
                    // 'Z' gives an offset without a separator and 'ZZ' one with a separator, both
                    // limited to hours and minutes, with "Z" accepted for a zero offset; three or
                    // more letters give the zone id.
                    builder.appendTimeZoneOffset(null, "Z", false, 2, 2);
                } else if (count == 2) {
                    builder.appendTimeZoneOffset(null, "Z", true, 2, 2);
                } else {
                    builder.appendTimeZoneId();
                }

            } else if (firstChar == 'z') {
                // Four or more 'z' give the full zone name; fewer give the short name.
                if (count >= 4) {
                    builder.appendTimeZoneName();
                } else {
                    builder.appendTimeZoneShortName(null);
                }

            } else if (firstChar == 'Y' || firstChar == 'y' || firstChar == 'x') {
                // The field that follows decides how many digits this one may take
                if (count == 2) {
                    // The flag is true unless a numeric field comes right after. With "yyMMdd" the
                    // next token MM is numeric, so the flag becomes false and the year cannot
                    // absorb the month's digits; with "yy-MM" the next token is a literal and the
                    // flag stays true.
                    boolean strict = true;
                    if (index + 1 < length) {
                        // Peeks the following token only; the loop's own index is not changed by
                        // this, so that token is still parsed normally on the next pass.
                        positionHolder[0]++;
                        strict = !isNumericField(parseToken(pattern, positionHolder));
                        positionHolder[0]--;
                    }
                    if (firstChar != 'x') {
                        // The pivot is the current year minus 30, so two-digit values fall in a
                        // window centred 30 years before the current year.
                        builder.appendTwoDigitYear(new DateTime().getYear() - 30, strict);
                    } else {
                        builder.appendTwoDigitWeekyear(new DateTime().getWeekyear() - 30, strict);
                    }
                } else {
                    // With a numeric field following, the year reads at most count digits, e.g.
                    // "yyyyMMdd" on "12345678" gives year 1234 and month 56; otherwise up to 9
                    // digits.
                    int maxDigits = 9;
                    if (index + 1 < length) {
                        positionHolder[0]++;
                        if (isNumericField(parseToken(pattern, positionHolder))) {
                            maxDigits = count;
                        }
                        positionHolder[0]--;
                    }
                    if (firstChar == 'Y') {
                        builder.appendYearOfEra(count, maxDigits);
                    } else if (firstChar == 'x') {
                        builder.appendWeekyear(count, maxDigits);
                    } else if (firstChar == 'y') {
                        builder.appendYear(count, maxDigits);
                    }
                }

            } else if (firstChar == 'M') {
                // One or two 'M' give a numeric month, three give short text, and four or more
                // give full text.
                if (count >= 3) {
                    if (count >= 4) {
                        builder.appendMonthOfYearText();
                    } else {
                        builder.appendMonthOfYearShortText();
                    }
                } else {
                    builder.appendMonthOfYear(count);
                }

            } else if (firstChar == 'd') {
                builder.appendDayOfMonth(count);

            } else if (firstChar == 'h') {
                builder.appendClockhourOfHalfday(count);

            } else if (firstChar == 'e') {
                builder.appendDayOfWeek(count);

            } else if (firstChar == 'm') {
                builder.appendMinuteOfHour(count);

            } else if (firstChar == 's') {
                builder.appendSecondOfMinute(count);

            } else if (firstChar == 'S') {
                // Exactly count fractional digits are printed and parsed, e.g. "SSS" for
                // milliseconds.
                builder.appendFractionOfSecond(count, count);

            } else if (firstChar == 'G') {
                builder.appendEraText();

            } else if (firstChar == 'E') {
                if (count >= 4) {
                    builder.appendDayOfWeekText();
                } else {
                    builder.appendDayOfWeekShortText();
                }

            } else if (firstChar == 'a') {
                builder.appendHalfdayOfDayText();

            } else if (firstChar == 'w') {
                builder.appendWeekOfWeekyear(count);

            } else if (firstChar == 'D') {
                builder.appendDayOfYear(count);

            } else if (firstChar == 'C') {
                builder.appendCenturyOfEra(count, count);

            } else {
                // Any letter without a branch here stops the build with an exception naming the
                // token.
                throw new IllegalArgumentException("Illegal pattern component: " + token);
            }

            // Continue after the token's last character
            index++;
        }
    }

    /**
     * True for tokens whose field reads digits, so a preceding year knows it must limit its width.
     * 'M' counts only with one or two letters, since longer runs are text; literal tokens start
     * with a quote and give false, as does an empty token.
     */
    private static boolean isNumericField(String token) {
        int length = token.length();
        if (length <= 0) {
            return false;
        }

        switch (token.charAt(0)) {
            case 'c':
            case 'C':
            case 'x':
            case 'y':
            case 'Y':
            case 'd':
            case 'h':
            case 'H':
            case 'm':
            case 's':
            case 'S':
            case 'e':
            case 'D':
            case 'F':
            case 'w':
            case 'W':
            case 'K':
            case 'k':
                return true;

            case 'M':
                return length <= 2;
        }

        return false;
    }

    private static DateTimeFormatter buildFormatter(String pattern) {
        // Null and empty patterns are rejected before the cache lookup, so a null key never
        // reaches the map.
        if (pattern == null || pattern.length() == 0) {
            throw new IllegalArgumentException("Invalid pattern specification: Pattern is null or empty");
        }

        ConcurrentHashMap<String, DateTimeFormatter> cache = formatterCache;
        DateTimeFormatter formatter = cache.get(pattern);
        // Two threads may both build a formatter for the same new pattern; putIfAbsent keeps the
        // first one stored, and the losing thread returns that cached instance instead of its own.
        if (formatter == null) {
            DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
            appendPattern(builder, pattern);
            formatter = builder.toFormatter();
            if (cache.size() < 500) {
                DateTimeFormatter cached = cache.putIfAbsent(pattern, formatter);
                if (cached != null) {
                    formatter = cached;
                }
            }
        }
        return formatter;
    }

    /**
     * Throws IllegalArgumentException for a null or empty pattern or an unknown pattern letter;
     * otherwise returns the cached formatter when there is one.
     */
    public static DateTimeFormatter forPattern(String pattern) {
        return buildFormatter(pattern);
    }
}
