/*
 * A shared base fragment that, once its activity exists, checks stored flags and whether this
 * app's package appears among the enabled notification listeners. If neither rules it out, it
 * shows a dialog that leads the user to the listener settings, asking for POST_NOTIFICATIONS first
 * on API 33 and up. The host context must be an ActivityHost, whose toolbar gets the title and
 * whose replaceFragment opens NotificationCenterFragment from the menu. Preferences opened in
 * onCreate are read in onActivityCreated, so that order is needed. onDestroyView clears the title,
 * the disposables, TaskRunner work and the dialog.
 */
package app.fragments

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.prothomalo.english.R
import com.bridenia.oxygen.components.LayoutEngine
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.prothomalo.utils.AppPrefs
import com.bridenia.prothomalo.utils.AppUtils
import app.binding.CustomToolBarBinding
import io.reactivex.disposables.CompositeDisposable
import app.auth2.MainThreadScheduler as TaskRunner

open class NotificationBaseFragment : Fragment() {


    /**
     * Only setPermissionGranted writes this; nothing here reads it from the system.
     */
    private var permissionGranted: Boolean = false

    /**
     * Set in onAttach and cleared in onDetach; while null, the toolbar updates and fragment swaps
     * are skipped by the safe calls.
     */
    var callback: ActivityHost? = null
        private set

    private var permissionDialog: AlertDialog? = null

    var notificationManager: NotificationManager? = null
        private set

    private var preferences: SharedPreferences? = null

    /**
     * Loaded in onActivityCreated from the listener-state key, which becomes true after the user
     * taps Deny.
     */
    private var dialogDismissed = false

    /**
     * When false, onDestroyView leaves the host toolbar's title as it is.
     */
    private var showTitle: Boolean = true

    private val disposables = CompositeDisposable()

    val layoutEngine = LayoutEngine()

    /**
     * This secure setting holds the enabled listeners as flattened component names joined by ':'.
     */
    private val enabledListenersKey = "enabled_notification_listeners"

    private val listenerSettingsAction = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"

    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created, as registerForActivityResult requires.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            handlePermissionResult(isGranted)
        }

    open fun getToolbarTitle(): String? = null

    fun isPermissionGranted(): Boolean = permissionGranted

    /**
     * Splits the setting on ':' and compares each entry's package with ours; for example
     * "a.b/a.b.Svc:c.d/c.d.L" yields two entries and returns true if either package matches.
     * Entries that do not parse give a null component and match no real package name.
     */
    fun isNotificationListenerEnabled(): Boolean {
        val extras = context
        val packageName = extras?.packageName
        val flat =
            Settings.Secure.getString(context?.contentResolver, enabledListenersKey)
        if (!TextUtils.isEmpty(flat)) {
            val names = flat!!.split(":")
            for (name in names) {
                val componentNameString = ComponentName.unflattenFromString(name)
                if (TextUtils.equals(packageName, componentNameString?.packageName)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A null title becomes an empty string, so an earlier screen's title is not left behind;
     * nothing happens when the fragment is not added.
     */
    open fun updateToolbarTitle() {
        if (isAdded) {
            if (getToolbarTitle() != null) {
                callback?.toolbar?.title = getToolbarTitle()
            } else {
                callback?.toolbar?.title = ""
            }
        }
    }

    /**
     * On grant, the dismissed flag is cleared and the notification key set, then listener settings
     * open as the second step. A refusal changes no flag, so the dialog can appear again on a
     * later screen.
     */
    private fun handlePermissionResult(isGranted: Boolean) {

        if (isGranted) {
            preferences?.edit()?.putBoolean(AppPrefs.getNotificationListenerStateKey(), false)
                ?.apply()
            preferences?.edit()?.putBoolean(AppPrefs.getNotificationKey(), true)
                ?.apply()

            val intent = Intent(listenerSettingsAction)
            startActivity(intent)
        }
    }

    private fun buildPermissionDialog(): AlertDialog {

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.notification_listener_service)
        builder.setMessage(R.string.notification_listener_service_explanation)
        // From API 33 on, an app that already has POST_NOTIFICATIONS goes to settings only if the
        // listener is still off; otherwise the request runs and handlePermissionResult continues.
        // Below 33 there is no runtime permission, so settings open at once.
        builder.setPositiveButton(R.string.allow) { _, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                val context = context
                if ((context != null) && (
                            ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.POST_NOTIFICATIONS
                            ) == PackageManager.PERMISSION_GRANTED)
                ) {
                    if (!isNotificationListenerEnabled()) {
                        val intent = Intent(listenerSettingsAction)
                        startActivity(intent)
                    }
                } else {
                    // The request is made whether or not a rationale should be shown; this dialog
                    // already explains why the permission is needed.
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            } else {
                val intent = Intent(listenerSettingsAction)
                startActivity(intent)
            }
        }
        // Stores the flag that onActivityCreated reads as dialogDismissed, which keeps the dialog
        // from showing on later screens.
        builder.setNegativeButton(R.string.deny) { _, _ ->
            preferences?.edit()?.putBoolean(AppPrefs.getNotificationListenerStateKey(), true)?.apply()
        }
        return builder.create()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachCallback(context)
    }

    /**
     * Any activity hosting a subclass must implement ActivityHost, or attaching throws.
     */
    private fun attachCallback(context: Context) {
        if (context is ActivityHost) {
            callback = context
        } else {
            throw RuntimeException("$context must implement FragmentCallback methods")
        }
    }

    /**
     * Pending work of this view is dropped; the fragment can get a new view later, so the
     * disposables and the callback stay usable.
     */
    override fun onDestroyView() {
        if (showTitle) {
            callback?.toolbar?.title = ""
        }
        disposables.clear()
        // Also clears TaskRunner.instance, which onOptionsItemSelected uses to run the fragment
        // swap.
        TaskRunner.instance.clear()
        // The dialog is dismissed and dropped so it does not outlive the view that showed it.
        permissionDialog?.dismiss()
        permissionDialog = null
        super.onDestroyView()
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Force menu options to appear
        setHasOptionsMenu(true)

        // The preferences file is named by getNotificationStatusKey(); with no activity this stays
        // null, and the !! reads in onActivityCreated would throw.
        preferences = activity?.getSharedPreferences(
            AppPrefs.getNotificationStatusKey(),
            Context.MODE_PRIVATE
        )

        notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbarTitle()

        // The defaults make a first launch show the dialog: requested is true, dismissed is false,
        // and with the listener off all three checks pass. After Deny, dismissed is true and the
        // dialog stays hidden.
        val permissionRequested = preferences!!.getBoolean(AppPrefs.getNotificationKey(), true)
        dialogDismissed = preferences!!.getBoolean(AppPrefs.getNotificationListenerStateKey(), false)

        if ((permissionRequested) && (!dialogDismissed) && (!isNotificationListenerEnabled())) {
            permissionDialog = buildPermissionDialog()
            permissionDialog?.show()
        }
    }

    /**
     * The title must be non-null because of the !! below, and it is parsed as HTML. The back arrow
     * forwards to the activity's back handling.
     */
    fun setupToolbar(title: String?, binding: CustomToolBarBinding) {


        binding.toolbarLayout.visibility = View.VISIBLE
        binding.toolbarLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.white
            )
        )
        binding.backImage.visibility = View.VISIBLE

        binding.backImage.setImageDrawable(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_left_arrow
            )
        )
        binding.shareImage.visibility = View.GONE
        binding.titleText.isEnabled = false
        binding.titleText.text = AppUtils.htmlToSpanned(title!!)
        binding.backImage.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    fun setPermissionGranted(permissionGranted: Boolean) {
        this.permissionGranted = permissionGranted
    }

    fun getActivityHost(): ActivityHost? = callback

    fun getItemCallback(): ActivityHost? = callback

    fun screenTitle(): String? = getToolbarTitle()

    fun getDisposables(): CompositeDisposable = disposables

    /**
     * This is the runtime subclass's simple name, so each subclass gets its own fragmentTag.
     */
    val className: String get() = javaClass.simpleName

    val fragmentTag: String get() = className

    /**
     * The notification item opens NotificationCenterFragment, tagged by its class name with the
     * "slide_left" transition, and returns true so the event is consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.action_notification) {
            TaskRunner.execute({
                val fragmentTransition: NotificationBaseFragment = NotificationCenterFragment()
                callback?.replaceFragment(fragmentTransition, fragmentTransition.className, "slide_left")
            })
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    fun setShowTitle(showTitle:Boolean) {
        this.showTitle = showTitle
    }
}
