package auth

/** Outcome of one auth operation: its data on success, or the error that ended it. */
data class AuthResult(
    val action: AuthAction?,
    val data: Any? = null,
    val error: Throwable? = null
)
