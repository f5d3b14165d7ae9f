/*
 * Names the edit-profile screen's error and no-changes messages from the string resources.
 */
package resources;

import com.prothomalo.english.R;

/** Strings of the edit-profile screen. */
public final class StringIds {

    private StringIds() {
    }

    public static final int genericError = R.string.generic_error;
    public static final int noChanges = R.string.no_changes;
}
