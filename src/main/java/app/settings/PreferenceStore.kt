package app.settings

/**
 * Strings stored under keys, as LocalPreferenceManager keeps them in the default preferences.
 */
interface PreferenceStore {
    fun getString(mSharedPreferenceKey: String): String

    /** The same read, under the name the story author row calls it by. */
    fun getStringData(mSharedPreferenceKey: String): String = getString(mSharedPreferenceKey)

    fun setString(mSharedPreferenceKey: String, mSharedPreferenceValue: String)

    /** The same write, under the name the splash screen calls it by. */
    fun putString2(mSharedPreferenceKey: String, mSharedPreferenceValue: String) = setString(mSharedPreferenceKey, mSharedPreferenceValue)
}
