/*
 * Wraps an already-inflated error-and-retry layout whose root is a LinearLayout, holding its
 * message TextView and its retry button. bind looks up each required child in turn. It either
 * builds the binding or throws a NullPointerException naming the first absent ID. Three of the
 * screen bindings here call it for their nested retry layouts.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.prothomalo.english.R;

import androidx.viewbinding.ViewBindings;

public final class ErrorRetryLayoutBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final AppCompatButton retryButton;

    @NonNull
    public final LinearLayout container;

    /** The same message view and retry container under the names the fragments use. */
    public final TextView message, messageText, retryMessage;
    public final LinearLayout errorView, retryContainer, retryView;

    private ErrorRetryLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView errorMessage,
                                    @NonNull AppCompatButton retryButton, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.errorMessage = errorMessage;
        this.retryButton = retryButton;
        this.container = container;
        // Chained assignment makes all three names refer to the one errorMessage view. The next
        // line does the same with container, which is the cast root itself, so a change made
        // through any alias changes the shared view.
        this.message = this.messageText = this.retryMessage = errorMessage;
        this.errorView = this.retryContainer = this.retryView = container;
    }

    @NonNull
    public static ErrorRetryLayoutBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.error_message;
            TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage != null) {
                id = R.id.retry_button;
                AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
                if (retryButton != null) {
                    LinearLayout container = (LinearLayout) rootView;

                    return new ErrorRetryLayoutBinding((LinearLayout) rootView, errorMessage, retryButton,
                            container);
                }
            }
            break missingId;
        }
        // Reached only after a null lookup. id still holds that lookup's ID, for example
        // retry_button when the message view exists but the button does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
