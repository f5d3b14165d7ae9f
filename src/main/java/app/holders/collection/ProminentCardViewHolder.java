/*
 * Concrete holder that uses the inherited section-title binding unchanged. Its Companion has no
 * members, and only this class can create it.
 */
package app.holders.collection;

import android.view.View;

public final class ProminentCardViewHolder extends SectionTitleViewHolder {
    public static final Companion Companion = new Companion();

    public ProminentCardViewHolder(View itemView) {
        super(itemView);
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
