/*
 * Hosts fragments in one container and adds edge-to-edge window setup, a user-chosen font style
 * and attachment downloads. Fragment calls go through two private builders that register this
 * activity as the back stack listener, apply one of four slide animations and record the newest
 * fragment. When a normal commit is refused, the builders are called again and the commit allows
 * state loss. Menu events from the host interface either start an attachment download or open the
 * text resize dialog. A download first needs storage permission: the file name and URL are kept in
 * fields so the download can restart from the permission result, and it runs on a background task
 * that drives a horizontal progress dialog and ends with a toast.
 */
package app.ui

import android.Manifest.permission
import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.fragments.NotificationBaseFragment
import app.fragments.ResizeTextDialogFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.showLongToast
import com.bridenia.prothomalo.utils.showShortToast
import window.WindowHelper
import app.auth2.MainThreadScheduler as TaskRunner
import io.reactivex.disposables.CompositeDisposable
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.TimeUnit

abstract class BaseActivity : AppCompatActivity(), FragmentManager.OnBackStackChangedListener, ActivityHost {
    /**
     * Set in onCreate and cleared in onDestroy; the fragment methods return early while it is
     * null, so no transaction starts before creation or after destruction.
     */
    private var hostActivity: AppCompatActivity? = null
    @JvmField protected var bottomNav: BottomNavigationView? = null
    private var toolbar: Toolbar? = null
    open fun getAppBarLayout(): AppBarLayout? {
        return null
    }

    val toolbar2: Toolbar?
        get() = toolbar
    /**
     * Assigned only in onCreateDialog, so it must be built through showDialog before progress is
     * written to it; the download task's onPreExecute does this.
     */
    lateinit var pDialog: ProgressDialog
    /**
     * Id passed to showDialog and dismissDialog by the download task and matched in
     * onCreateDialog; the setter is private, so only this class can change it.
     */
    var dialogId = 0
        private set

    /**
     * Kept between the attachment click and the permission result, so the download can be
     * restarted once the user grants access.
     */
    private var attachmentFileName: String? = null
    private var attachmentUrl: String? = null

    val disposables = CompositeDisposable()

    private var permissionPending = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowHelper.setDecorFitsSystemWindows(window, false)
        WindowHelper.enableEdgeToEdge(window)
        hostActivity = this
    }

    override fun onDestroy() {
        // hostActivity is cleared first, so fragment calls made during teardown are ignored;
        // subscriptions are disposed and the runner's current task is cancelled before the
        // superclass teardown.
        hostActivity = null
        disposables.dispose()
        TaskRunner.cancelCurrentTask()
        super.onDestroy()
    }

    override fun onResume() {
        val appUtils = AppUtils()
        val selectedFontStyle = appUtils.getFontStyle(applicationContext)
        // applyStyle with force true overrides matching attributes in the current theme; a null
        // style leaves the theme unchanged.
        if (selectedFontStyle != null) {
            theme.applyStyle(selectedFontStyle.styleRes, true)
        }
        super.onResume()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Every attach expands the app bar with animation, so a new screen starts with its toolbar
        // showing; subclasses that return no AppBarLayout skip this.
        getAppBarLayout()?.setExpanded(true, true)
    }

    /**
     * Adds the fragment on top of the container's contents, leaving the previous fragment
     * underneath.
     */
    override fun replaceFragment(fragment: Fragment, tag: String?, animationStyle: String) {
        if (hostActivity == null) {
            return
        }
        try {
            addFragment(animationStyle, fragment, tag).commit()
        } catch (e: IllegalStateException) {
            addFragment(animationStyle, fragment, tag).commitAllowingStateLoss()
        }
    }

    /**
     * Replaces whatever is in the container with this fragment, using the same retry as
     * replaceFragment.
     */
    override fun showFragment(fragment: Fragment, tag: String?, animationStyle: String) {
        if (hostActivity == null) {
            return
        }
        try {
            replaceTransaction(animationStyle, fragment, tag).commit()
        } catch (e: IllegalStateException) {
            replaceTransaction(animationStyle, fragment, tag).commitAllowingStateLoss()
        }
    }

    /**
     * The last fragment passed to either builder, recorded when the transaction is built even if
     * its commit later fails.
     */
    private var currentFragment: Fragment? = null

    private fun addFragment(animationStyle: String, fragment: Fragment, tag: String?): FragmentTransaction {
        val fragmentManager: FragmentManager = supportFragmentManager
        // Removing before adding keeps a single registration of this activity, so repeated
        // transactions don't produce duplicate back stack callbacks.
        fragmentManager.removeOnBackStackChangedListener(this)
        fragmentManager.addOnBackStackChangedListener(this)
        return fragmentManager.beginTransaction().apply {
            applyTransition(animationStyle, this)
            add(R.id.home_container, fragment, tag)
            // Only tagged fragments go on the back stack, under their tag; an untagged fragment
            // cannot be popped with back.
            if (tag != null) addToBackStack(tag)
            currentFragment = fragment
        }
    }

    private fun replaceTransaction(animationStyle: String, fragment: Fragment, tag: String?): FragmentTransaction {
        val fragmentManager: FragmentManager = supportFragmentManager
        fragmentManager.removeOnBackStackChangedListener(this)
        fragmentManager.addOnBackStackChangedListener(this)
        return fragmentManager.beginTransaction().apply {
            applyTransition(animationStyle, this)
            replace(R.id.home_container, fragment, tag)
            if (tag != null) addToBackStack(tag)
            currentFragment = fragment
        }
    }


    fun showTabFragment(
        fragment: NotificationBaseFragment,
        tag: String?,
        animationStyle: String
    ) {
        if (hostActivity == null) {
            return
        }
        try {
            // With flags 0, the pop stops at the entry named by the fragment's className and
            // leaves that entry on top. It returns false when no entry has that name, and only
            // then is the fragment added as new.
            if (!supportFragmentManager.popBackStackImmediate(fragment.className, 0)) {
                addFragment(animationStyle, fragment, tag).commit()
            }
        } catch (e: IllegalStateException) {
            addFragment(animationStyle, fragment, tag).commitAllowingStateLoss()
        }
    }

    private fun handleEvent(event: Pair<String, Any?>, context: Context) {

    }

    /**
     * Dispatches on the event's string key; keys other than the two handled here do nothing beyond
     * the handleEvent call.
     */
    override fun onMenuItemSelected(event: Pair<String, @JvmSuppressWildcards Any?>) {
        handleEvent(event, this)
        if (event.first == "attachment_download") {
            // The payload must be a StoryElement; any other type throws ClassCastException here.
            val attachment: StoryElement = event.second as StoryElement
            attachmentUrl = attachment.url()

            // A null or empty file name stops with a toast, although the URL has already been
            // stored.
            if (TextUtils.isEmpty(attachment.fileName())) {
                showShortToast(
                    getString(R.string.file_not_found_error_msg)
                )
                return
            }
            attachmentFileName = (event.second as StoryElement).fileName();
            // If permission is missing, checkStoragePermission has already requested it, and the
            // download restarts from onRequestPermissionsResult using the stored fields.
            if (checkStoragePermission()) {
                DownloadAttachmentTask().execute(*arrayOf(attachmentFileName, attachmentUrl))
            }
        } else if (event.first == "event_inflate_resize_text_dialog_fragment") {
            val fm: FragmentManager = supportFragmentManager
            val ft: FragmentTransaction = fm.beginTransaction()
            // Any dialog already tagged "dialog" is removed in the same transaction so only one
            // resize dialog shows; adding to the back stack lets back close it.
            val prev: Fragment? = fm.findFragmentByTag("dialog")
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)
            val dialogFragment: ResizeTextDialogFragment = ResizeTextDialogFragment()
            dialogFragment.show(ft, "dialog")
        }
    }

    /**
     * Arguments are enter, exit, popEnter and popExit. For "slide_left" the new fragment enters
     * with slide_left_in, and popping plays the slide_right pair, so going back runs in the
     * opposite direction. Unknown styles set no animation.
     */
    private fun applyTransition(animationStyle: String, fragmentTransaction: FragmentTransaction) {
        when (animationStyle) {
            "slide_left" -> {
                fragmentTransaction.setCustomAnimations(
                    R.anim.slide_left_in_anim,
                    R.anim.slide_left_out_anim,
                    R.anim.slide_right_in_anim,
                    R.anim.slide_right_out_anim
                )
            }
            "slide_right" -> {
                fragmentTransaction.setCustomAnimations(
                    R.anim.slide_right_in_anim,
                    R.anim.slide_right_out_anim,
                    R.anim.slide_left_in_anim,
                    R.anim.slide_left_out_anim
                )
            }
            "slide_up" -> {
                fragmentTransaction.setCustomAnimations(
                    R.anim.slide_up_in_anim,
                    R.anim.slide_up_out_anim,
                    R.anim.slide_down_in_anim,
                    R.anim.slide_down_out
                )
            }
            "slide_down" -> {
                fragmentTransaction.setCustomAnimations(
                    R.anim.slide_down_in_anim,
                    R.anim.slide_down_out,
                    R.anim.slide_up_in_anim,
                    R.anim.slide_up_out_anim
                )
            }
            else -> {
                fragmentTransaction.setCustomAnimations(0, 0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results are forwarded only to the fragment currently shown in home_container.
        val fragment: Fragment? =
            supportFragmentManager.findFragmentById(R.id.home_container)
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onBackPressed() {
        // With one entry left, popping would leave the container empty, so the activity finishes
        // instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }

        // After 200 ms the toolbar title of the fragment now on top is refreshed; nothing is
        // posted when no toolbar was set.
        toolbar2?.postDelayed({ refreshHomeFragment(this) }, TimeUnit.MILLISECONDS.toMillis(200))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button behaves like the back button.
        if (android.R.id.home == item.itemId) {
            onBackPressed()
            return true
        }
        return if (super.onOptionsItemSelected(item)) {
            true
        } else false
    }

    fun getBottomNav(): BottomNavigationView? {
        return bottomNav
    }

    fun setBottomNav(bottomNav: BottomNavigationView?) {
        this.bottomNav = bottomNav
    }

    fun setToolbar(toolbar: Toolbar?) {
        this.toolbar = toolbar
    }

    override fun getToolbar(): Toolbar? {
        return toolbar
    }

    /**
     * The progress dialog is horizontal with a 0–100 range, so the download task's percentage
     * values map straight onto it; it is shown here and also returned to the framework.
     */
    override fun onCreateDialog(id: Int): Dialog? {
        return when (id) {
            dialogId -> {
                pDialog = ProgressDialog(this)
                pDialog.setMessage(getString(R.string.downloading_msg))
                pDialog.isIndeterminate = false
                pDialog.max = 100
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                pDialog.setCancelable(true)
                pDialog.show()
                return pDialog
            }
            else -> null
        }
    }

    /**
     * Only READ_EXTERNAL_STORAGE is checked, but both read and write are requested with request
     * code 1. Returning false tells the caller not to download yet.
     */
    private fun checkStoragePermission() = if (ContextCompat.checkSelfPermission(
            this,
            permission.READ_EXTERNAL_STORAGE
        )
        == PackageManager.PERMISSION_GRANTED
    ) {
        //permission granted
        true
    } else {
        //request for permission
        ActivityCompat.requestPermissions(
            this, arrayOf(
                permission.READ_EXTERNAL_STORAGE,
                permission.WRITE_EXTERNAL_STORAGE
            ),
            1
        )
        false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // If request is cancelled, the result arrays are empty.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permissions are granted
            if (!TextUtils.isEmpty(attachmentFileName) && !TextUtils.isEmpty(
                    attachmentUrl
                )
            ) {
                // Both stored values must be non-empty, so a result that arrives without a pending
                // attachment starts no download.
                DownloadAttachmentTask().execute(*arrayOf(attachmentFileName, attachmentUrl))
            }
        } else {
            // permission is denied
            permissionPending = false
            // Becomes true when a permission is still denied and the platform won't show a
            // rationale for it. After the user asks not to be prompted again, only the settings
            // page can grant it.
            var some = false
            for (permission in permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        permission
                    ) && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                ) {
                    some = true
                }
            }

            // Both dialogs cannot be cancelled: the user either opens app settings or the activity
            // finishes.
            if (some) {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.permissions_required))
                    .setMessage(getString(R.string.err_some_permissions_denied))
                    .setPositiveButton(
                        getString(R.string.settings), DialogInterface.OnClickListener(function = { _, _ ->
                            permissionPending = true
                            val intent = Intent().apply {
                                // Opens this app's own details page in system settings, identified
                                // by a package URI built from packageName.
                                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                data = Uri.fromParts("package", packageName, null)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            startActivity(intent)
                        }))
                    .setNegativeButton(
                        getString(R.string.cancel), DialogInterface.OnClickListener(function = { _, _ ->
                            finish()
                        }))
                    .setCancelable(false)
                    .create().show()
            } else {
                AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(getString(R.string.error_message_deny_permission))
                    .setNegativeButton(getString(R.string.deny), DialogInterface.OnClickListener(function = { _, _ -> finish() }))
                    .setPositiveButton(getString(R.string.allow), DialogInterface.OnClickListener(function = { _, _ ->
                        permissionPending = true
                        val intent = Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", packageName, null)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        startActivity(intent)
                    }))
                    .create().show()

            }
        }
    }

    /**
     * An inner class, so it holds a reference to this activity and calls its showDialog, getString
     * and toasts directly.
     */
    @SuppressLint("StaticFieldLeak")
    inner class DownloadAttachmentTask :
        AsyncTask<Any?, Any?, Any>() {
        /**
         * Set by either catch block and read in onPostExecute, because doInBackground returns the
         * path even when the download fails.
         */
        private var downloadFailed = false

        override fun onPreExecute() {
            super.onPreExecute()
            showDialog(dialogId)
        }

        override fun doInBackground(vararg attachmentData: Any?): String {
            var count: Int

            val fileName = attachmentData[0] as String
            val path =
                getString(R.string.attachment_download_path) + fileName
            try {
                // Accepts only a single path component. For "a/b.pdf" the File name is "b.pdf", so
                // the check fails; "." and ".." are also refused. Each rejection is reported as a
                // failed download.
                if (File(fileName).name != fileName || fileName == "." || fileName == "..") {
                    throw IOException("Invalid attachment file name")
                }
                val url = URL(attachmentData[1] as String)
                // This connection is used only to read contentLength; the bytes come from a second
                // connection opened by url.openStream.
                val conection: URLConnection = url.openConnection()
                conection.connect()
                // this will be useful so that you can show a tipical 0-100% progress bar
                val lenghtOfFile: Int = conection.contentLength

                // download the file
                BufferedInputStream(url.openStream()).use { input ->
                    FileOutputStream(path).use { output ->
                        val data = ByteArray(1024)
                        var total: Long = 0
                        // With a content length of 2048, reading 1024 bytes makes total 1024 and
                        // publishes "50". An unknown length (-1) or zero publishes nothing, and
                        // the Long total keeps total * 100 from overflowing Int.
                        while (input.read(data).also { count = it } != -1) {
                            total += count.toLong()
                            // publishing the progress....
                            // After this onProgressUpdate will be called
                            if (lenghtOfFile > 0) publishProgress("" + (total * 100 / lenghtOfFile).toInt())

                            // Only count bytes are written, because the last read can fill the
                            // buffer partially.
                            output.write(data, 0, count)
                        }
                    }
                }
            } catch (e: IOException) {
                // An IOException marks the download failed. Other exceptions are logged and also
                // mark it failed.
                downloadFailed = true
            } catch (e: Exception) {
                logdExt("Error: " + e.message)
                downloadFailed = true
            }
            return path
        }

        /**
         * Values arrive as the strings published in doInBackground and are parsed back to Int for
         * the progress bar.
         */
        override fun onProgressUpdate(vararg progress: Any?) {
            // setting progress percentage
            pDialog.progress = Integer.parseInt(progress[0] as String)
        }

        /**
         * fileURL is the local path returned by doInBackground; it appears in the success toast
         * only when downloadFailed is false.
         */
        override fun onPostExecute(fileURL: Any) {
            // dismiss the dialog after the file was downloaded
            dismissDialog(dialogId)

            if (!downloadFailed) {
                val msg = getString(R.string.download_success_msg) + fileURL
                showLongToast(
                    msg
                )
            } else {
                val message = getString(R.string.download_failed_message)
                showLongToast(
                    message
                )
            }
        }
    }

    companion object {
        /**
         * Runs from the delayed post after back, when the fragment may already be detached. The
         * isAdded check limits the title update to a NotificationBaseFragment still attached to
         * this activity.
         */
        private fun refreshHomeFragment(activity: BaseActivity) {
            val f: Fragment? =
                activity.supportFragmentManager.findFragmentById(R.id.home_container)
            if (f is NotificationBaseFragment) {
                val baseFragment = f as NotificationBaseFragment

                if (baseFragment.isAdded) {
                    baseFragment.updateToolbarTitle()
                }
             }
        }
    }
}
