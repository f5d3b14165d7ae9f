/*
 * Shows the signed-in profile (name, avatar, email, address, dob and contact number) from the
 * MemberResponseModel held by SessionManager. onCreateView inflates DetailsBinding.
 * onActivityCreated then wires the click listeners, loads the session response and calls
 * bindMemberDetails, and onDestroyView drops the binding. Clicks are posted to
 * MainThreadScheduler, and for the EDIT_PROFILE and CHANGE_PASSWORD view ids they open the
 * matching fragment through the AuthListener callback with the dialog title.
 */
package app.login;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.auth2.AuthListener;
import app.auth2.AuthSettings;
import app.auth2.MainThreadScheduler;

import kotlin.text.StringsKt;

import app.auth3.AuthViewModel;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridenia.qtauth.models.AuthMetadata;
import com.bridenia.qtauth.models.Member;
import com.bridenia.qtauth.models.MemberResponseModel;

import kotlin.jvm.internal.Intrinsics;

import ud.DrawableIds;
import ud.LayoutIds;
import ud.StringIds;
import ud.ViewIds;

import session.SessionManager;

import app.databinding.DetailsBinding;

public final class ProfileFragment extends BaseFragment implements android.view.View.OnClickListener {
    /**
     * A snapshot taken from SessionManager in onActivityCreated; nothing in this class refreshes
     * it afterwards.
     */
    private MemberResponseModel memberResponse;

    /**
     * Obtained in onActivityCreated from a ViewModelProvider scoped to this fragment, without a
     * custom factory.
     */
    private AuthViewModel viewModel;
    private DetailsBinding binding;

    /**
     * binding is set in onCreateView and cleared after super.onDestroyView, so use it only in between.
     */
    private final DetailsBinding requireBinding() {
        // Intrinsics.checkNotNull throws a NullPointerException when binding is null, so a call
        // outside that window fails at once.
        DetailsBinding detailsbinding = binding;
        Intrinsics.checkNotNull(detailsbinding);
        return detailsbinding;
    }

    /**
     * Joins first and last name with one space and returns only the other part when one is null or
     * empty. For example, "ab" and "cd" give "ab cd", "" and "cd" give "cd", and a null member
     * gives null.
     */
    private static CharSequence joinName(Member m) {
        CharSequence first = m != null ? m.getFirstName() : null;
        CharSequence last = m != null ? m.getLastName() : null;
        if (first == null || first.length() == 0)
            return last;
        if (last == null || last.length() == 0)
            return first;
        return first + " " + last;
    }

    /**
     * Routes a click by view id: EDIT_PROFILE opens EditProfileFragment and CHANGE_PASSWORD opens
     * ChangePasswordFragment, each through callback.onFailure with true and the dialog title. A
     * null view, any other id or a null callback does nothing.
     */
    private static final void onClick$handleClick(View v, final ProfileFragment fragment) {
        AuthListener authlistener;
        String title;
        Integer viewId;
        if (v != null)
            viewId = Integer.valueOf(v.getId());
        else
            viewId = null;
        // The test is inverted: it is true for every id except EDIT_PROFILE, so the edit case is
        // the else branch.
        if (viewId == null || viewId.intValue() != ViewIds.EDIT_PROFILE) {
            int changePasswordId = ViewIds.CHANGE_PASSWORD;
            if (viewId != null && viewId.intValue() == changePasswordId) {
                authlistener = fragment.getCallback();
                if (authlistener != null) {
                    ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
                    // getResources needs an attached fragment, and the non-null callback check
                    // above implies attachment because onDetach clears the callback.
                    title = fragment.getResources().getString(StringIds.DIALOG_TITLE);
                    authlistener.onFailure(changePasswordFragment, true, title);
                }
            }
        } else {
            authlistener = fragment.getCallback();
            if (authlistener != null) {
                EditProfileFragment editProfileFragment = new EditProfileFragment();
                title = fragment.getResources().getString(StringIds.DIALOG_TITLE);
                authlistener.onFailure(editProfileFragment, true, title);
            }
        }
    }

    /**
     * Fills the profile views from getMember, and falls back to getUser only when the member is
     * null. A null model, or one with neither member nor user, leaves every view as laid out. Both
     * branches apply the same rules and re-read the getter before each use.
     */
    private final void bindMemberDetails(MemberResponseModel memberResponseModel) {
        // s is the default for the contact number view; it stays "-" unless a non-empty contact
        // number is found.
        String s = "-";
        if (memberResponseModel != null && memberResponseModel.getMember() != null) {
            Member member = memberResponseModel.getMember();
            String verificationStatus;
            // detailThree is hidden (GONE) when StringsKt.startsWith matches the verification status against
            // "social". It is shown otherwise, including when the status is null.
            if (member != null && (verificationStatus = member.getVerificationStatus()) != null && StringsKt.startsWith(verificationStatus, "social", false))
                requireBinding().detailThree.setVisibility(8);
            else
                requireBinding().detailThree.setVisibility(0);
            // Name precedence: a non-empty getName is shown as is; otherwise first and last go
            // through joinName; if all three are empty, "-" is shown. For example, name "", first
            // null and last "cd" show "cd".
            Member m2;
            CharSequence charsequence;
            if ((m2 = memberResponseModel.getMember()) != null) {
                charsequence = m2.getName();
            } else {
                charsequence = null;
            }
            if (charsequence == null || charsequence.length() == 0) {
                m2 = memberResponseModel.getMember();
                CharSequence firstName;
                if (m2 != null)
                    firstName = m2.getFirstName();
                else
                    firstName = null;
                if (firstName == null || firstName.length() == 0) {
                    m2 = memberResponseModel.getMember();
                    CharSequence lastName;
                    if (m2 != null)
                        lastName = m2.getLastName();
                    else
                        lastName = null;
                    if (lastName == null || lastName.length() == 0)
                        requireBinding().detailEleven.setText("-");
                    else
                        requireBinding().detailEleven.setText(joinName(memberResponseModel.getMember()));
                } else
                    requireBinding().detailEleven.setText(joinName(memberResponseModel.getMember()));
            } else {
                // Only this branch forces detailEleven visible; the joined-name and "-" branches
                // leave its visibility unchanged.
                requireBinding().detailEleven.setVisibility(0);
                requireBinding().detailEleven.setText(String.valueOf((m2 = memberResponseModel.getMember()) != null ? m2.getName() : null));
            }
            // Avatar precedence: a non-null avatar URL is loaded directly; failing that, a
            // non-null S3 key is appended to getCdnImageName(), so "p/" and "k.jpg" give
            // "p/k.jpg"; failing both, DEFAULT_AVATAR is shown. An empty URL string still counts
            // as present.
            m2 = memberResponseModel.getMember();
            if ((m2 != null ? m2.getAvatarUrl() : null) != null) {
                requireBinding().avatar.setImageURI((m2 = memberResponseModel.getMember()) != null ? m2.getAvatarUrl() : null);
            } else {
                m2 = memberResponseModel.getMember();
                if ((m2 != null ? m2.getAvatarS3Key() : null) != null) {
                    SimpleDraweeView simpledraweeview = requireBinding().avatar;
                    String cdnUrl = AuthSettings.accessor.getCdnImageName();
                    m2 = memberResponseModel.getMember();
                    simpledraweeview.setImageURI((new StringBuilder()).append(cdnUrl).append(m2 != null ? m2.getAvatarS3Key() : null).toString());
                } else
                    requireBinding().avatar.setActualImageResource(DrawableIds.DEFAULT_AVATAR);
            }
            // Email, address and dob fall back to "-" only when null; an empty string is shown
            // empty.
            TextView emailView = requireBinding().detailNine;
            m2 = memberResponseModel.getMember();
            String email;
            if (m2 == null || (email = m2.getEmail()) == null)
                email = "-";
            emailView.setText(email);
            TextView addressView = requireBinding().detailSix;
            m2 = memberResponseModel.getMember();
            AuthMetadata metadata;
            String address;
            // Address and dob come from the metadata object, so a null metadata also yields "-".
            if (m2 == null || (metadata = m2.getMetadata()) == null || (address = metadata.getAddress()) == null)
                address = "-";
            addressView.setText(address);
            TextView dobView = requireBinding().detailOne;
            m2 = memberResponseModel.getMember();
            AuthMetadata dobMetadata;
            String dob;
            if (m2 == null || (dobMetadata = m2.getMetadata()) == null || (dob = dobMetadata.getDob()) == null)
                dob = "-";
            dobView.setText(dob);
            TextView textview = requireBinding().detailFour;
            m2 = memberResponseModel.getMember();
            AuthMetadata contactMetadata;
            CharSequence contactNumber;
            if (m2 != null && (contactMetadata = m2.getMetadata()) != null)
                contactNumber = contactMetadata.getContactNumber();
            else
                contactNumber = null;
            // Unlike the fields above, an empty contact number is treated the same as null and
            // keeps "-".
            if (contactNumber != null && contactNumber.length() != 0) {
                m2 = memberResponseModel.getMember();
                if (m2 != null) {
                    AuthMetadata memberMetadata = m2.getMetadata();
                    if (memberMetadata != null)
                        s = memberMetadata.getContactNumber();
                    else
                        s = null;
                } else {
                    s = null;
                }
            }
            textview.setText(s);
        } else
        	if (memberResponseModel != null && memberResponseModel.getUser() != null) {
            Member user = memberResponseModel.getUser();
            String verificationStatus;
            // Applies the same GONE/VISIBLE rule to detailThree, here using the user's
            // verification status.
            if (user != null && (verificationStatus = user.getVerificationStatus()) != null && StringsKt.startsWith(verificationStatus, "social", false))
                requireBinding().detailThree.setVisibility(8);
            else
                requireBinding().detailThree.setVisibility(0);
            CharSequence charsequence;
            Member m2;
            if ((m2 = memberResponseModel.getUser()) != null)
                charsequence = m2.getName();
            else
                charsequence = null;
            if (charsequence == null || charsequence.length() == 0) {
                m2 = memberResponseModel.getUser();
                CharSequence firstName;
                if (m2 != null)
                    firstName = m2.getFirstName();
                else
                    firstName = null;
                if (firstName == null || firstName.length() == 0) {
                	m2 = memberResponseModel.getUser();
                    CharSequence lastName;
                    if (m2 != null)
                        lastName = m2.getLastName();
                    else
                        lastName = null;
                    if (lastName == null || lastName.length() == 0) {
                        requireBinding().detailEleven.setText("-");
                    } else {
                        requireBinding().detailEleven.setText(joinName(memberResponseModel.getUser()));
                    }
                } else {
                    requireBinding().detailEleven.setText(joinName(memberResponseModel.getUser()));
                }
            } else {
                requireBinding().detailEleven.setVisibility(0);
                requireBinding().detailEleven.setText(String.valueOf((m2 = memberResponseModel.getUser()) != null ? m2.getName() : null));
            }
            m2 = memberResponseModel.getUser();
            if ((m2 != null ? m2.getAvatarUrl() : null) != null) {
                requireBinding().avatar.setImageURI((m2 = memberResponseModel.getUser()) != null ? m2.getAvatarUrl() : null);
            } else {
                m2 = memberResponseModel.getUser();
                if ((m2 != null ? m2.getAvatarS3Key() : null) != null) {
                    SimpleDraweeView simpledraweeview = requireBinding().avatar;
                    String cdnUrl = AuthSettings.accessor.getCdnImageName();
                    m2 = memberResponseModel.getUser();
                    simpledraweeview.setImageURI((new StringBuilder()).append(cdnUrl).append(m2 != null ? m2.getAvatarS3Key() : null).toString());
                } else
                    requireBinding().avatar.setActualImageResource(DrawableIds.DEFAULT_AVATAR);
            }
            TextView emailView = requireBinding().detailNine;
            m2 = memberResponseModel.getUser();
            String email;
            if (m2 == null || (email = m2.getEmail()) == null)
                email = "-";
            emailView.setText(email);
            TextView addressView = requireBinding().detailSix;
            m2 = memberResponseModel.getUser();
            AuthMetadata metadata;
            String address;
            if (m2 == null || (metadata = m2.getMetadata()) == null || (address = metadata.getAddress()) == null)
                address = "-";
            addressView.setText(address);
            TextView dobView = requireBinding().detailOne;
            m2 = memberResponseModel.getUser();
            AuthMetadata dobMetadata;
            String dob;
            if (m2 == null || (dobMetadata = m2.getMetadata()) == null || (dob = dobMetadata.getDob()) == null)
                dob = "-";
            dobView.setText(dob);
            TextView textview = requireBinding().detailFour;
            m2 = memberResponseModel.getUser();
            AuthMetadata contactMetadata;
            CharSequence contactNumber;
            if (m2 != null && (contactMetadata = m2.getMetadata()) != null)
                contactNumber = contactMetadata.getContactNumber();
            else
                contactNumber = null;
            if (contactNumber != null && contactNumber.length() != 0) {
                m2 = memberResponseModel.getUser();
                if (m2 != null) {
                    AuthMetadata userMetadata = m2.getMetadata();
                    if (userMetadata != null)
                        s = userMetadata.getContactNumber();
                    else
                        s = null;
                } else {
                    s = null;
                }
            }
            // s starts as "-" here as well, so the view shows "-" unless the user has a non-empty
            // contact number.
            textview.setText(s);
        }
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView runs first, so binding is still set during it and is cleared afterwards.
        super.onDestroyView();
        binding = null;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.PROFILE;
    }

    @Override
    public String getScreenTitle() {
        // Overrides BaseFragment's default title, which updateTitle applies during
        // onActivityCreated.
        return getResources().getString(StringIds.PROFILE_TITLE);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Both listeners go through onClick, and requireBinding is valid here because onCreateView
        // has already run.
        requireBinding().detailEight.setOnClickListener(this);
        requireBinding().detailThree.setOnClickListener(this);
        SessionManager.Companion companion = SessionManager.Companion;
        // Read once here; bindMemberDetails receives the same reference and handles null.
        memberResponse = companion.getMemberResponse();
        viewModel = (AuthViewModel)(new ViewModelProvider(this)).get(AuthViewModel.class);
        // Logs the session's registration error under a fixed tag; it has no effect on what is
        // bound.
        Log.d("member reg err =", String.valueOf(companion.getMemberRegError()));
        bindMemberDetails(memberResponse);
    }

    @Override
    public void onClick(View view) {
        ProfileFragment fragment = this;
        // Posts the handling to the shared MainThreadScheduler instead of running it inline;
        // BaseFragment.onDestroyView calls cancel on that same scheduler.
        MainThreadScheduler.post$default(MainThreadScheduler.INSTANCE, () -> onClick$handleClick(view, fragment), 0L, 2, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // binding has to be assigned before getRoot because requireBinding throws on null. This
        // override replaces BaseFragment's inflation, so LayoutIds.PROFILE is not inflated here.
        binding = DetailsBinding.inflate(layoutinflater, viewgroup, false);
        return requireBinding().getRoot();
    }
}
