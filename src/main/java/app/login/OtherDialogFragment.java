package app.login;

import com.prothomalo.english.R;

/**
 * The other options of the sign-in screens, opened from their policy link: the terms of service
 * and privacy policy notice, whose two links open those pages.
 */
public final class OtherDialogFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.policy;
    }
}
