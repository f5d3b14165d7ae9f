/*
 * Shows the signed-in member's profile in an editable form, lets the user change name, address,
 * date of birth and phone, pick a new avatar image, and sends the changes through AuthViewModel.
 * onViewCreated binds the layout, reads the cached MemberResponseModel from SessionManager, wires
 * the click listeners and fills the fields. One authResult observer then hides the loader and
 * either shows the error, refreshes the form after an image upload, or hands control to the
 * callback with a ProfileFragment. Clicks are dispatched by view id on MainThreadScheduler, and a
 * picked image's path travels from onActivityResult through imagePath into uploadAvatar.
 */
package app.login;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.auth2.AuthSettings;
import app.auth2.MainThreadScheduler;

import kotlin.text.StringsKt;

import com.bridenia.qtauth.activities.LoginActivity;
import com.bridenia.qtauth.models.Member;
import com.bridenia.qtauth.models.MemberResponseModel;

import auth.AuthAction;
import auth.AuthResult;
import session.SessionManager;

import app.databinding.RegisterFormBinding;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.StringIds;
import resources.ViewIds;

import app.auth3.AuthViewModel;

public final class EditProfileFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Holds only a private constructor; it exposes no members.
     */
    public static final Companion Companion = new Companion();
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null outside the view's
     * lifetime; the methods that touch it check for null first.
     */
    private RegisterFormBinding binding;
    private AuthViewModel viewModel;
    /**
     * Snapshot used only for display and re-read after a successful image upload; saveProfile
     * fetches the session copy again instead of using this field.
     */
    private MemberResponseModel memberResponse;
    /**
     * Starts at the current date and holds the last date chosen in the picker, which is also the
     * initial selection each time the picker opens.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Stays empty until an image is picked; onActivityResult assigns it only after isImageFile
     * accepts the resolved path.
     */
    private String imagePath = "";
    /**
     * DatePickerDialog reports zero-based months, the same convention Calendar.set uses, so m is
     * passed through unchanged.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener = (v, y, m, d) -> {
        calendar.set(y, m, d);
        updateDateLabel();
    };
    // File endings accepted for a picked avatar image
    private static final List<String> imageExtensions = CollectionsKt.listOf(new String[]{
            ".jpg", ".jpeg", ".png", ".bmp", ".gif", ".tiff", ".tif", ".webp"
    });

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    private void showDatePicker() {
        FragmentActivity activity = getActivity();
        if (Objects.nonNull(activity)) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(activity, dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
    }

    private void updateDateLabel() {
        String dateFormat = "dd/MM/yyyy";
        // A fixed US locale keeps the digits ASCII; day 5 of the third month is written as
        // "05/03/" followed by the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        if (binding != null && binding.dobInput != null) {
            binding.dobInput.setText(sdf.format(calendar.getTime()));
        }
    }

    /**
     * All four views route to onClick, which picks the action by view id.
     */
    private void setClickListeners() {
        if (Objects.nonNull(binding)) {
            binding.submitButton.setOnClickListener(this);
            binding.dobInput.setOnClickListener(this);
            binding.titleView.setOnClickListener(this);
            binding.avatar.setOnClickListener(this);
        }
    }

    // Member values take precedence over user values; "-" when neither is set
    private void populateViews() {
        if (Objects.nonNull(memberResponse) && Objects.nonNull(binding)) {
            binding.nameInput.setText(memberResponse.getMember() != null && memberResponse.getMember().getName() != null ? memberResponse.getMember().getName() :
                    memberResponse.getUser() != null && memberResponse.getUser().getName() != null ? memberResponse.getUser().getName() : "-");
            binding.emailInput.setText(memberResponse.getMember() != null && memberResponse.getMember().getEmail() != null ? memberResponse.getMember().getEmail() :
                    memberResponse.getUser() != null && memberResponse.getUser().getEmail() != null ? memberResponse.getUser().getEmail() : "-");
            // The email is shown for reference only; saveProfile never reads this field back.
            binding.emailInput.setEnabled(false);
            binding.emailInput.setClickable(false);
            binding.addressInput.setText(memberResponse.getMember() != null &&  memberResponse.getMember().getMetadata() != null && memberResponse.getMember().getMetadata().getAddress() != null ? memberResponse.getMember().getMetadata().getAddress() :
                            memberResponse.getUser() != null &&  memberResponse.getUser().getMetadata() != null && memberResponse.getUser().getMetadata().getAddress() != null ? memberResponse.getUser().getMetadata().getAddress() : "-");
            binding.dobInput.setText(
                    memberResponse.getMember() != null &&  memberResponse.getMember().getMetadata() != null &&  memberResponse.getMember().getMetadata().getDob() != null ? memberResponse.getMember().getMetadata().getDob() :
                            memberResponse.getUser() != null &&  memberResponse.getUser().getMetadata() != null && memberResponse.getUser().getMetadata().getDob() != null ? memberResponse.getUser().getMetadata().getDob() : "-");
            binding.phoneInput.setText(
                    memberResponse.getMember() != null && memberResponse.getMember().getMetadata() != null && memberResponse.getMember().getMetadata().getContactNumber() != null ? memberResponse.getMember().getMetadata().getContactNumber() :
                            memberResponse.getUser() != null && memberResponse.getUser().getMetadata() != null && memberResponse.getUser().getMetadata().getContactNumber() != null ? memberResponse.getUser().getMetadata().getContactNumber() : "-");

            // The avatar is chosen in this order: the member's non-empty avatar URL, then the
            // member's non-empty getAvatarS3Key appended to
            // AuthSettings.accessor.getCdnImageName(), then the placeholder drawable.
            if (Objects.nonNull(memberResponse.getMember())
                    && Objects.nonNull(memberResponse.getMember().getAvatarUrl())
                    && !memberResponse.getMember().getAvatarUrl().isEmpty()
            ) {
                binding.avatar.setImageURI(memberResponse.getMember() != null && memberResponse.getMember().getAvatarUrl() != null ? memberResponse.getMember().getAvatarUrl() :
                        memberResponse.getUser() != null ? memberResponse.getUser().getAvatarUrl() : null);
            } else if (Objects.nonNull(memberResponse.getMember())
                    && Objects.nonNull(memberResponse.getMember().getAvatarS3Key())
                    && !memberResponse.getMember().getAvatarS3Key().isEmpty()
            ) {
                binding.avatar.setImageURI(
                        AuthSettings.accessor.getCdnImageName() + (
                                memberResponse.getMember() != null ? memberResponse.getMember().getAvatarS3Key() : null) != null ?
                                AuthSettings.accessor.getCdnImageName() + (memberResponse.getMember() != null ? memberResponse.getMember().getAvatarS3Key() : null) :
                                memberResponse.getUser() != null ? memberResponse.getUser().getAvatarUrl() : null
                );
            } else {
                // Reached when there is no member, or the member has neither a non-empty avatar
                // URL nor a non-empty key.
                binding.avatar.setActualImageResource(DrawableIds.placeholder);
            }
        }
    }

    /**
     * Case-insensitive suffix test against imageExtensions: "IMG.JPG" becomes "img.jpg" and
     * matches ".jpg", "photo.heic" matches nothing, and null returns false.
     */
    private boolean isImageFile(String path) {
        if (Objects.isNull(path)) return false;
        String lowerPath = path.toLowerCase(Locale.ROOT);
        for (String extension : imageExtensions) {
            if (StringsKt.endsWith(lowerPath, extension, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Request code 100 is the one onActivityResult checks; 101 is the permission request, and when
     * it is granted EasyPermissions calls onPermissionsGranted, which opens the same picker.
     */
    private void pickImage() {
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 100);
        } else {
            EasyPermissions.requestPermissions(this, "Need storage permission to pick an image.", 101, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    // Applies the edited fields to the stored member and sends them only when something changed
    private void saveProfile() {
        // Each field becomes null when the binding, the view or its text is missing.
        String name = binding != null && binding.nameInput != null && binding.nameInput.getText() != null ? binding.nameInput.getText().toString() : null;
        String address = binding != null && binding.addressInput != null && binding.addressInput.getText() != null ? binding.addressInput.getText().toString() : null;
        String dob = binding != null && binding.dobInput != null && binding.dobInput.getText() != null ? binding.dobInput.getText().toString() : null;
        String contactNumber = binding != null && binding.phoneInput != null && binding.phoneInput.getText() != null ? binding.phoneInput.getText().toString() : null;
        // Turns the "-" placeholder written by populateViews back into null, so the literal dash
        // is never saved.
        if ("-".equals(name)) name = null;
        if ("-".equals(address)) address = null;
        if ("-".equals(dob)) dob = null;
        if ("-".equals(contactNumber)) contactNumber = null;

        // Without a stored member nothing is compared or sent.
        MemberResponseModel memberResponse = SessionManager.Companion.getMemberResponse();
        if (Objects.isNull(memberResponse) || Objects.isNull(memberResponse.getMember()))
            return;
        Member member = memberResponse.getMember();

        int changes = 0;
        // An empty name is never applied. The other fields are compared as typed, so clearing one
        // counts as a change. A field left as the "-" placeholder is read as unset.
        if (!TextUtils.isEmpty(name) && !Objects.equals(name, member.getName())) {
            member.setName(name);
            updateMemberName(name);
            changes++;
        }
        // When the member has no metadata the comparison is against null, so any non-null text
        // counts as a change even though no setter runs.
        if (!Objects.equals(address, member.getMetadata() != null ? member.getMetadata().getAddress() : null)) {
            if (member.getMetadata() != null) member.getMetadata().setAddress(address);
            changes++;
        }
        if (!Objects.equals(dob, member.getMetadata() != null ? member.getMetadata().getDob() : null)) {
            if (member.getMetadata() != null) member.getMetadata().setDob(dob);
            changes++;
        }
        if (!Objects.equals(contactNumber, member.getMetadata() != null ? member.getMetadata().getContactNumber() : null)) {
            if (member.getMetadata() != null) member.getMetadata().setContactNumber(contactNumber);
            changes++;
        }

        // For example, if only the date of birth was edited, changes is 1 and updateProfile is
        // sent; its outcome arrives through the authResult observer. With no edits the loader
        // shown by onClick is hidden and the noChanges message is shown.
        if (changes > 0) {
            if (viewModel != null) {
                viewModel.updateProfile(SessionManager.Companion.getUserId(), member);
            }
        } else {
            LoginActivity.Companion.sendHideLoader(getActivity());
            LoginActivity.Companion.sendError(getActivity(), getString(StringIds.noChanges));
        }
    }

    /**
     * Shows the loader and passes the user id (empty when unknown) and the new name to
     * updateProfileImage; any exception is printed and swallowed.
     */
    private void updateMemberName(String name) {
        try {
            LoginActivity.Companion.sendShowLoader(getActivity());
            if (viewModel != null) {
                String userId = SessionManager.Companion.getUserId();
                viewModel.updateProfileImage(userId == null ? "" : userId, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loader, then derives the extension from the file name: "pic.png" gives "png",
     * while a name with no dot, such as "pic", is returned whole as "pic".
     */
    private void uploadAvatar() {
        try {
            LoginActivity.Companion.sendShowLoader(getActivity());
            File file = new File(imagePath);
            String fileName = file.getName();
            String extension = StringsKt.substringAfterLast(fileName, ".", fileName);
            if (viewModel != null) {
                String userId = SessionManager.Companion.getUserId();
                viewModel.uploadProfileImage(userId == null ? "" : userId,
                        imagePath != null ? imagePath : "", extension);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.editProfile;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = RegisterFormBinding.bind(view);
        // Scoped to this fragment, so the same AuthViewModel instance is returned while the
        // fragment lives, including across configuration changes.
        viewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        memberResponse = SessionManager.Companion.getMemberResponse();
        setClickListeners();
        populateViews();

        if (viewModel != null) {
            LiveData<AuthResult> authResultLiveData = viewModel.getAuthResult();
            if (authResultLiveData != null) {
                // Bound to the view lifecycle, so results stop arriving once the view and its
                // binding are gone; every result first hides the loader.
                authResultLiveData.observe(getViewLifecycleOwner(), result -> {
                    LoginActivity.Companion.sendHideLoader(getActivity());
                    if (Objects.nonNull(result.getError())) {
                        String message = result.getError().getMessage();
                        LoginActivity.Companion.sendError(getActivity(), message == null ? "" : message);
                    } else {
                        // Only an image upload keeps this screen open, re-reading the session
                        // member and repopulating; any other successful action calls the callback
                        // with a new ProfileFragment, false and the genericError string.
                        if (AuthAction.UPLOAD_IMAGE == result.getAction()) {
                            memberResponse = SessionManager.Companion.getMemberResponse();
                            populateViews();
                        } else {
                            if (Objects.nonNull(getCallback())) {
                                getCallback().onResponse(new ProfileFragment(), false, getString(StringIds.genericError));
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so no views are held after they are destroyed.
        binding = null;
    }

    @Override
    public void onClick(@Nullable View view) {
        // A null view is looked up as id -1, and ids that match no branch are ignored.
        MainThreadScheduler.execute(
                () -> {
                    int viewId = view != null ? view.getId() : -1;
                    if (viewId == ViewIds.saveButton) {
                        // The loader shown here is hidden later by the observer or by the
                        // no-changes path in saveProfile.
                        LoginActivity.Companion.sendShowLoader(this.getActivity());
                        saveProfile();
                    } else if (viewId == ViewIds.dateButton) {
                        showDatePicker();
                    } else if (viewId == ViewIds.backButton) {
                        if (Objects.nonNull(this.getActivity())) this.getActivity().onBackPressed();
                    } else if (viewId == ViewIds.avatarButton) {
                        pickImage();
                    }
                }
        );
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Ignores requestCode, since this fragment only ever requests permission with code 101.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    // Resolves the picked image to a file path, shows it and uploads it
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker request 100 that carries data is handled.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri imageUri = data.getData();
                ContentResolver contentResolver = requireActivity().getContentResolver();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // A missing URI makes requireNonNull throw, and the catch below handles it.
                Cursor cursor = contentResolver.query(Objects.requireNonNull(imageUri), filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                // Remains -1 when the query returns no cursor.
                int columnIndex = -1;
                if (cursor != null) {
                    columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                }
                String imagePathTemp = null;
                if (cursor != null) {
                    try {
                        imagePathTemp = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                }
                // A null or non-image path is dropped silently, and imagePath keeps its previous
                // value.
                if (!isImageFile(imagePathTemp)) {
                    return;
                }
                imagePath = imagePathTemp;
                if (binding != null && binding.avatar != null) {
                    // The preview uses the content URI, while the upload uses the resolved file
                    // path.
                    binding.avatar.setImageURI(imageUri);
                }

                // uploadAvatar reads imagePath, so the assignment above must come before this
                // call.
                uploadAvatar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
