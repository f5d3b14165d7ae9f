/*
 * Wraps an already inflated toolbar layout whose LinearLayout root holds a back image, a share
 * image, a SwitchCompat and a title TextView. Only bind is offered, so callers pass in the root of
 * an included toolbar, as BookmarksFragmentBinding does. bind checks four child IDs in order and
 * throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.prothomalo.english.R;

public final class CustomToolBarBinding {
    public final ImageView backImage;
    public final SwitchCompat notificationToggleSwitch;
    private final LinearLayout rootView;
    public final ImageView shareImage;
    /**
     * toolbarLayout and the private rootView point to the same LinearLayout, because bind passes
     * the root view for both constructor arguments.
     */
    public final LinearLayout toolbarLayout;
    public final TextView titleText;

    private CustomToolBarBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, LinearLayout linearLayout2, SwitchCompat switchCompat, TextView textView) {
        this.rootView = linearLayout;
        this.backImage = imageView;
        this.shareImage = imageView2;
        this.toolbarLayout = linearLayout2;
        this.notificationToggleSwitch = switchCompat;
        this.titleText = textView;
    }

    public static CustomToolBarBinding bind(View view) {
        int i = R.id.custom_tool_bar_iv_back_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.custom_tool_bar_iv_back_image);
        if (imageView != null) {
            i = R.id.custom_tool_bar_iv_share_image;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.custom_tool_bar_iv_share_image);
            if (imageView2 != null) {
                // The root is cast before the remaining two lookups. A root that is not a
                // LinearLayout therefore throws ClassCastException here rather than the
                // missing-view error.
                LinearLayout linearLayout = (LinearLayout) view;
                i = R.id.custom_tool_bar_notification_toggle_switch;
                SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.custom_tool_bar_notification_toggle_switch);
                if (switchCompat != null) {
                    i = R.id.custom_tool_bar_tv_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.custom_tool_bar_tv_title);
                    if (textView != null) {
                        return new CustomToolBarBinding(linearLayout, imageView, imageView2, linearLayout, switchCompat, textView);
                    }
                }
            }
        }
        // i names the last ID tried. For example, it is custom_tool_bar_tv_title when only the
        // title is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
