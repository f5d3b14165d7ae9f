/*
 * Shows the launch screen and decides when to open MainActivity. onResume picks a path from two
 * facts: whether a publisher config was saved on an earlier run, and whether the device is online.
 * Online, it fetches Firebase Remote Config, checks a forced-update version, stores feature flags
 * and auth settings, then requests the mobile config. Offline with a saved config, it goes
 * straight to the delayed navigation. ConfigSubscriber writes the mobile config to preferences and
 * sets the "sp_publisher_config" marker that scheduleMainNavigation needs, so on a first launch
 * navigation waits for that response, and notification extras captured in onCreate travel with the
 * navigation into MainActivity.
 */
package com.bridenia.prothomalo.main.activities

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.auth2.AuthSettings
import app.ui.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.prothomalo.english.R
import com.bridenia.oxygen.OxygenConstants
import com.bridenia.oxygen.analytics.BrideniaAnalyticsService
import com.bridenia.oxygen.models.config.menugroups.MenuGroup
import com.bridenia.oxygen.models.latest.config.ConfigModel
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.services.RetrofitApiClient
import com.bridenia.oxygen.services.latest.IMobileConfigService
import com.bridenia.oxygen.utils.widgets.NetworkUtils
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.oxygen.utils.widgets.logeExt
import com.bridenia.prothomalo.MainApplication
import com.bridenia.prothomalo.utils.AnalyticsEventType
import com.bridenia.prothomalo.utils.AppPrefs
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.trackAnalytics
import com.bridenia.qtauth.models.AuthConfigModel
import app.binding.SplashBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber
import java.util.concurrent.TimeUnit
import session.SessionManager
import app.settings.LocalPreferenceManager
import window.WindowHelper

class SplashActivity : BaseActivity() {

    /**
     * Log tag, also used by ConfigSubscriber when the mobile config request fails.
     */
    val tag = SplashActivity::class.java.simpleName
    private lateinit var binding: SplashBinding
    private lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    /**
     * Built once per activity instance against OxygenConstants.BASE_URL and used for both the
     * mobile config request and the menu group request in processMobileConfig.
     */
    private val mobileConfigService: IMobileConfigService = RetrofitApiClient.getRetrofitApiClient(OxygenConstants.BASE_URL)
            .create(IMobileConfigService::class.java)
    /**
     * Intent extras captured in onCreate; when they hold an "id" string, scheduleMainNavigation
     * turns them into a single story for MainActivity.
     */
    private var launchExtras: Bundle? = null
    
   /**
    * Only sets up the window, view and launch extras and logs app_open; the network work starts
    * from onResume, so it is repeated each time the activity returns to the foreground.
    */
   override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    WindowHelper.setDecorFitsSystemWindows(window, false)
    WindowHelper.enableEdgeToEdge(window)

    binding = SplashBinding.inflate(layoutInflater)
    setContentView(binding.rootView)

    launchExtras = intent.extras
    Log.d("remoteMessage intent", intent.toString())
    Log.d("remoteMessage intent", launchExtras.toString())
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    // Firebase Remote Config
    firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    firebaseRemoteConfig.u(
        FirebaseRemoteConfigSettings.Builder()
            .build()
    )

        //analytics
        val bundle = Bundle()
        bundle.putString("action", "app_open")
        trackAnalytics(this@SplashActivity,AnalyticsEventType.EVENT, "[splash_screen] ", bundle, "app_open")
    }

    /**
     * Four cases: a saved config or no saved config while online both run fetchRemoteConfig; a
     * saved config offline navigates with the cached values; no saved config offline cannot
     * proceed and only shows a no-internet snackbar whose retry calls loadMobileConfig. Because
     * this runs on every resume, coming back from the store page opened by the update dialog
     * repeats the whole check.
     */
    override fun onResume() {
        super.onResume()
        if (isPublisherConfigSaved()) {
            if (NetworkUtils.isConnected(this))
                fetchRemoteConfig()
            else {
                // The same delayed start as online, so a notification's extras reach MainActivity.
                scheduleMainNavigation()
            }
        } else {
            if (NetworkUtils.isConnected(this))
                fetchRemoteConfig()
            else {
                applicationContext.resources.let {
                    val message = it.getString(R.string.no_internet)
                    showSnackbarError(message)
                }
            }
        }
    }

    /**
     * Runs before onResume on every start, so this setup of the shared Remote Config instance,
     * including the empty map, is in place before fetchRemoteConfig uses it.
     */
    override fun onStart() {
        super.onStart()
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.u(
            FirebaseRemoteConfigSettings.Builder().e(0L)
                    .build()
        )
        val defaultConfig = HashMap<String, Any>()
        firebaseRemoteConfig.w(defaultConfig)
    }

    private fun fetchRemoteConfig() {
        var info: PackageInfo? = null
        try {
            info = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // The installed build number, compared below with the remote forced-update value.
        val versionCode = info!!.versionCode
        val defaultConfigString = getString(R.string.auth_config_json)
        // A zero argument asks for a fresh fetch instead of a cached result.
        firebaseRemoteConfig.fetch(0L)
                .addOnCompleteListener()
                { task ->
                    var proceeded = false
                    try {
                        if (!isFinishing && task.isSuccessful) {
                            firebaseRemoteConfig.k()
                            // Example: a remote value of "45" with installed versionCode 44 shows
                            // the update dialog, while "44" or lower continues. A value that is
                            // not an integer throws NumberFormatException here, before proceeded
                            // is set, so the catch falls back to loading and navigating.
                            val downloadedVersionCode = firebaseRemoteConfig.p(resources.getString(R.string.remote_config_force_update_string)).toInt()
                            proceeded = true
                            if (downloadedVersionCode > versionCode)
                                showUpdateDialog()
                            else {
                                loadMobileConfig()
                                scheduleMainNavigation()
                            }
                             // These lines follow both branches, so the flags and auth config are
                             // stored even while the update dialog is showing. Each flag is true
                             // only for the string "true" in any letter case, so an empty value
                             // stores false.
                             AppPrefs.setPollingEnabled(firebaseRemoteConfig.getString(resources.getString(R.string.android_prothomalo_is_ads_required)).equals("true",
                                    ignoreCase = true))
                            AppPrefs.setAdsEnabled(firebaseRemoteConfig.getString(
                                    resources.getString(R.string.remote_config_is_login_required)).equals("true",
                                    ignoreCase = true))
                            AppPrefs.setAnalyticsEnabled(firebaseRemoteConfig.getString(
                                    resources.getString(R.string.remote_config_is_metype_required)).equals("true",
                                    ignoreCase = true))

                             var configJson:String? = defaultConfigString

                                // An empty remote value falls back to the bundled auth_config_json
                                // resource.
                                configJson = firebaseRemoteConfig.getString(resources.getString(R.string.palo_auth_config)).ifEmpty { defaultConfigString }

                            // A Gson failure lands in the catch with proceeded already true, so
                            // navigation is not started twice and AuthSettings keeps its previous
                            // config.
                            val authConfigModel: AuthConfigModel = Gson().fromJson(configJson, AuthConfigModel::class.java)
                            AuthSettings.authConfig = authConfigModel

                        } else if (!isFinishing) {
                            loadMobileConfig()
                            scheduleMainNavigation()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        if (!isFinishing && !proceeded) {
                            loadMobileConfig()
                            scheduleMainNavigation()
                        }
                    }
                }
    }

    /**
     * Any non-empty value counts; processPublisherConfig writes "true" once a mobile config has
     * been stored.
     */
    private fun isPublisherConfigSaved(): Boolean {
        return !TextUtils.isEmpty(AppUtils.getPreference(key = "sp_publisher_config"))
    }

        /**
         * wasSaved is read before the request. On a first launch, the scheduleMainNavigation call
         * made beside this one returns without doing anything, so ConfigSubscriber.onComplete must
         * navigate instead. The request and processMobileConfig run on an IO thread, and the
         * subscriber callbacks run on the main thread.
         */
        private fun loadMobileConfig() {
            val wasSaved = isPublisherConfigSaved()
            mobileConfigService.getMobileConfig()
                    .subscribeOn(Schedulers.io())
                    .map { processMobileConfig(this, it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(ConfigSubscriber(wasSaved, this))
        }

    /**
     * If AppUtils returns no snackbar, nothing is shown and no retry is offered. Retry calls
     * loadMobileConfig directly and skips the Remote Config fetch and version check.
     */
    private fun showSnackbarError(message: String) {
        var snackbar: Snackbar? = null
        baseContext?.let {
            AppUtils().makeSnackbar(it,binding.splashScreenMainContainer,message)?.let {
                snackbar = it
            }
        }
        snackbar?.setAction(getString(R.string.retry))
        { retryLoadMobileConfig(snackbar!!, this, it) }
        snackbar?.show()
    }

    /**
     * Not cancelable, so the user must pick a button. Update opens the store page and leaves this
     * activity running, so the next onResume repeats the version check. Later finishes this
     * activity without opening MainActivity.
     */
    private fun showUpdateDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.update) + " " + resources.getString(com.wang.avi.R.string.app_name))
        builder.setMessage(resources.getString(R.string.version_mismatch_message))
        builder.setPositiveButton(getString(R.string.update))
        { dialog, id -> openStoreListing(this, dialog, id) }
        builder.setNegativeButton(getString(R.string.later))
        { dialog, id -> dismissUpdateDialog(this, dialog, id) }
        builder.setCancelable(false)
        if (!isFinishing)
            builder.show()
    }

    override fun onBackStackChanged() {

    }

    /**
     * Does nothing until the publisher config marker exists, which is why first launches rely on
     * ConfigSubscriber.onComplete. After 500 ms it starts MainActivity and finishes this activity;
     * the timer's disposable is added to disposables.
     */
    private fun scheduleMainNavigation() {
        if (isPublisherConfigSaved()) {
            disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        val intent = Intent(this@SplashActivity, MainActivity::class.java)
                        // NEW_TASK with CLEAR_TASK removes the splash screen and any earlier
                        // activities from the task, so back from MainActivity does not return
                        // here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        if (launchExtras != null) {
                            val fcmStoryId = launchExtras?.getString("id")
                            // Only extras with an "id" string count as a notification story; other
                            // launch extras are ignored.
                            if (fcmStoryId != null) {
                                Log.d("remoteMessage intent", launchExtras.toString())
                                val notificationBundle = Bundle()
                                val notificationStoryList = ArrayList<ChildItem>()
                                var notificationStory = ChildItem()
                                notificationStory.id = launchExtras?.getString("id")
                                notificationStory.slug = launchExtras?.getString("slug")
                                notificationStory.heroImageS3Key = launchExtras?.getString("hero_image_s3_key")
                                notificationStory.headline = launchExtras?.getString("title")
                                // Bundle.getLong returns 0 when "google.sent_time" is absent, so
                                // such a story gets lastPublishedAt 0.
                                notificationStory.lastPublishedAt = launchExtras!!.getLong("google.sent_time")
                                notificationStoryList.add(notificationStory)
                                // MainActivity receives a one-item list under
                                // "notification_story", inside the bundle stored at
                                // "notification_story_bundle_key"; both keys must match what
                                // MainActivity reads.
                                notificationBundle.putParcelableArrayList("notification_story", notificationStoryList)
                                intent.putExtra("notification_story_bundle_key", notificationBundle)
                            }
                        }
                        startActivity(intent)
                        finish()
                    })
        }
    }

    /**
     * Receives the mobile config on the main thread. onNext stores it through
     * processPublisherConfig. onComplete navigates only when no config was saved before the
     * request, because otherwise fetchRemoteConfig has already scheduled navigation. A failure
     * shows a retry snackbar unless the activity is finishing.
     */
    class ConfigSubscriber(
            private val wasSaved: Boolean,
            private val activity: SplashActivity
    ) : DisposableSubscriber<Any>() {
        override fun onComplete() {
            logdExt("publisher config onCompleted")
            if (!wasSaved)
                activity.scheduleMainNavigation()
        }

        override fun onError(e: Throwable?) {
            Log.d(activity.tag, "publisher config error message $e")
            if (activity.isFinishing)
                return
            activity.applicationContext.resources.let {
                val message = it.getString(R.string.oops)
                activity.showSnackbarError(message)
            }
        }

        override fun onNext(data: Any?) {
            // Each item is the ConfigModel passed through unchanged by processMobileConfig.
            processPublisherConfig(data as ConfigModel)
        }

        private fun processPublisherConfig(latestResponse: ConfigModel) {

            val application = MainApplication.getInstance()
            BrideniaAnalyticsService.initialize(application.applicationContext, latestResponse)

            val name = latestResponse.cdnName
            val publisherCopyrightName = latestResponse.copyright
            val publisherName = latestResponse.publisherName
            val shrubberyHost = latestResponse.shrubberyHost
            val polltypeHost = activity.resources.getString(R.string.polltype_url)
            val metypeURL = activity.resources.getString(R.string.metype_url)

            val staticPageUrls = latestResponse.staticPageUrls
            // Each URL goes to the first branch whose substring it contains, so order matters: a
            // URL containing both "terms" and "about" is stored only as terms and conditions. URLs
            // that match no branch are ignored.
            if (staticPageUrls != null) {
                for (url in staticPageUrls) {
                    if (url.contains("terms")) {
                        SessionManager.setTC(url)
                        LocalPreferenceManager.getManager(activity).putString2("SP_TERMS_AND_CONDITION", url)
                    } else if (url.contains("privacy-policy")) {
                        SessionManager.setPP(url)
                        LocalPreferenceManager.getManager(activity).putString2("SP_PRIVACY_POLICY", url)
                    } else if (url.contains("about")) {
                        LocalPreferenceManager.getManager(activity).putString2("SP_ABOUT_US", url)
                    } else if (url.contains("contact")) {
                        LocalPreferenceManager.getManager(activity).putString2("SP_CONTACT_US", url)
                    }else if (url.contains("powered-by")) {
                        LocalPreferenceManager.getManager(activity).putString2("powered-by", url)
                    }else if (url.contains("feedback")) {
                        LocalPreferenceManager.getManager(activity).putString2("SP_FEEDBACK", url)
                    }else if (url.contains("faq")) {
                        LocalPreferenceManager.getManager(activity).putString2("SP_FAQ", url)
                    }
                }
            }

            AppUtils.putPreference(key = "SP_CDN_IMAGE_NAME", value = name!!)
            AppUtils.putPreference(key = "SP_PUBLISHER_COPYRIGHT", value = publisherCopyrightName!!)
            AppUtils.putPreference(key = "SP_PUBLISHER_NAME", value = publisherName as String)
            AppUtils.putPreference(key = "SP_SHRUBBERY_HOST", value = shrubberyHost as String)
            AppUtils.putPreference(key = "SP_POLLTYPE_HOST", value = polltypeHost)
            // Written after the other publisher values. From here isPublisherConfigSaved is true,
            // so scheduleMainNavigation can proceed and later offline launches skip the network.
            AppUtils.putPreference(MainApplication.getInstance(), "sp_publisher_config", "true")

            OxygenConstants.initPolltypeUrl(polltypeHost)
            AuthSettings.setCdnImageName(name)
            OxygenConstants.initMetypeUrl(metypeURL)
            // Fixed legal and contact page URLs replace the ones from the config
            SessionManager.setTC(" https://www.publisher.example/terms")
            LocalPreferenceManager.getManager(activity).putString2(
                    "SP_TERMS_AND_CONDITION",
                    "https://www.publisher.example/terms"
            )
            // Contact is also replaced, while the about, powered-by, feedback and FAQ entries keep
            // the values from the loop above.
            LocalPreferenceManager.getManager(activity).putString2("SP_CONTACT_US","https://www.publisher.example/contact")
            SessionManager.setPP("https://www.publisher.example/privacy")
            LocalPreferenceManager.getManager(activity).putString2(
                    "SP_PRIVACY_POLICY",
                    "   https://www.publisher.example/privacy"
            )
        }
    }

    private companion object {
        /**
         * Runs inside map on the IO thread. It starts the menu group request as a side effect and
         * returns the config unchanged, so the menu result is saved independently of when the
         * config reaches ConfigSubscriber.
         */
        private fun processMobileConfig(activity: SplashActivity,
                                        latestResponse: ConfigModel): ConfigModel {
            activity.mobileConfigService.getMenuGroupsResponse(activity.resources.getString(R.string.menu_group_slug))
                    .subscribe(::saveMenuGroup, ::logMenuError)
            return latestResponse
        }

        /**
         * A null menu group leaves any previously saved SP_LAYOUT value in place; otherwise the
         * whole group is stored as JSON.
         */
        private fun saveMenuGroup(menuGroup: MenuGroup?) {
            menuGroup?.let {
                AppUtils.putPreference(key = "SP_LAYOUT",
                        value = Gson().toJson(it))
            }
        }

        private fun logMenuError(error: Throwable) {
            logeExt("Mobile Menu Error :$error")
        }

        /**
         * Opens the store details page for this app's package. The activity stays open, so
         * onResume runs again when the user returns.
         */
        private fun openStoreListing(activity: SplashActivity,
                                     dialog: DialogInterface,
                                     id: Int) {
            activity.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.packageName)))
            dialog.dismiss()
        }

        /**
         * Declining the update ends this launch here, without reaching MainActivity.
         */
        private fun dismissUpdateDialog(activity: SplashActivity,
                                        dialog: DialogInterface,
                                        id: Int) {
            dialog.dismiss()
            activity.finish()
        }

        /**
         * On a first launch, the ConfigSubscriber created by this reload performs the navigation
         * once the config arrives.
         */
        private fun retryLoadMobileConfig(snackbar: Snackbar,
                                          activity: SplashActivity,
                                          view: View) {
            snackbar.dismiss()
            activity.loadMobileConfig()
        }

    }
}
