package auth

/** The member auth operation that an AuthResult reports on. */
enum class AuthAction {
    CHANGE_PASSWORD,
    VERIFY_EMAIL,
    LOGIN,
    REGISTRATION,
    FORGOT_PASSWORD,
    PROFILE_VIEW,
    PROFILE_EDIT,
    SOCIAL_LOGIN,
    VERIFY_OTP,
    LOGOUT,
    JWT,
    UPLOAD_IMAGE
}
