package app.ui;

import com.prothomalo.english.R;

/** Ids of the auth host activity's layout. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int CONTAINER = R.id.container;
}
