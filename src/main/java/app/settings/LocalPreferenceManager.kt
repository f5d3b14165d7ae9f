/*
 * Backs a PreferenceStore with the default SharedPreferences, shared as one lazily created
 * instance; strings are read and written by key.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class LocalPreferenceManager(context: Context) : PreferenceStore {
	private var sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

	companion object {
		private var instance: LocalPreferenceManager? = null

		@Synchronized
		fun getManager(context: Context): PreferenceStore {
			if (instance == null) {
				// Only the context given on the first call is used; later calls reuse this
				// instance and ignore their context.
				instance = LocalPreferenceManager(context)
			}
			return instance as LocalPreferenceManager
		}

		/** The same shared manager, under the names other screens ask for it by. */
		fun getInstance(context: Context): PreferenceStore = getManager(context)
		fun from(context: Context): PreferenceStore = getManager(context)
	}

	override fun getString(mSharedPreferenceKey: String): String {
		// A missing key yields the empty default.
		return sharedPreferences.getString(mSharedPreferenceKey, "")!!
	}

	override fun setString(mSharedPreferenceKey: String, mSharedPreferenceValue: String) {
		// apply stores the value in memory at once and writes it to disk in the background.
		sharedPreferences.edit().putString(mSharedPreferenceKey, mSharedPreferenceValue).apply()
	}
}
