package app.auth2;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bridenia.qtauth.models.ErrorBody;
import com.google.gson.Gson;

import kotlin.Pair;
import links.LinkUtils;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Helpers of the auth screens: caller-tagged logging, the message of a failed auth call, a
 * plain alert and plain links.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Logs the message under the class and method that called this. */
    public static void logCaller(String message) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        Log.d(className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName(), String.valueOf(message));
    }

    /**
     * The text to show for a failed call: the server's {"error":{"message":...}} of an HTTP
     * error, else the throwable's own message, else its class name.
     */
    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            try {
                if (response != null && response.errorBody() != null) {
                    ErrorBody body = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                    if (body != null && body.getError() != null && body.getError().getMessage() != null
                            && !body.getError().getMessage().isEmpty()) {
                        return body.getError().getMessage();
                    }
                }
            } catch (RuntimeException ignored) {
                // Not the server's error shape: fall back to the exception's message.
            }
        }
        String message = throwable.getMessage();
        return message != null && !message.isEmpty() ? message : throwable.getClass().getSimpleName();
    }

    /** Shows a dismissable alert with an OK button; a null title shows none. */
    public static void showAlertDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The Kotlin call form with defaults: bit 0 of the mask gives the title its default, none. */
    public static void showAlertDialog(Activity activity, String title, String message, int mask, Object marker) {
        showAlertDialog(activity, (mask & 1) != 0 ? null : title, message);
    }

    /**
     * Makes each named piece of the view's text call its listener when tapped. The pieces stay
     * plain: no link colour or underline. A piece the text does not contain is skipped.
     */
    @SafeVarargs
    public static void setClickableLinksPlain(TextView textView, Pair<String, View.OnClickListener>... links) {
        LinkUtils.setPlainLinks(textView, links);
    }
}
