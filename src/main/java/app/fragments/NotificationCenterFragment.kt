/*
 * A screen that lists notifications by storing the server response in the local database and
 * drawing the list from that database's live query. onActivityCreated calls loadNotifications(100,
 * 0) on the view model. Its LiveData result is written on a new thread as one SyncRecord per
 * notification. observeAll() then re-emits the stored records, and each record is mapped to a
 * ChildItem for NotificationAdapter. So a fetch shows up through the database, not directly, and a
 * failed fetch leaves stored rows on screen. Opening the screen cancels the app's posted
 * notifications. A hidden switch toggles the "android-all" topic subscription.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import adapters.NotificationAdapter
import app.binding.FragmentNotificationsBinding
import app.viewmodel.LiveDataWrapper
import app.attributes.NotificationResponse
import com.prothomalo.english.R
import com.google.firebase.messaging.FirebaseMessaging
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.bridenia.oxygen.OxygenConstants
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.oxygen.utils.widgets.logeExt
import com.bridenia.prothomalo.database.AppDatabase
import com.bridenia.prothomalo.database.entities.SyncRecord
import com.bridenia.prothomalo.utils.AnalyticsConfig
import com.bridenia.prothomalo.utils.AnalyticsEventType
import com.bridenia.prothomalo.utils.AppPrefs
import com.bridenia.prothomalo.utils.trackAnalytics
import factory.ViewModelFactory
import app.viewmodel.NotificationViewModel
import java.net.URLDecoder
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

class NotificationCenterFragment : NotificationBaseFragment() {

    /**
     * Created on the first non-empty database emission and dropped in onDestroyView, so a new view
     * builds a fresh adapter.
     */
    private var adapter: NotificationAdapter? = null

    /**
     * Hidden in onCreateView but still wired to the preference and topic subscription.
     */
    private var enableSwitch: SwitchCompat? = null
    private var viewModel: NotificationViewModel? = null
    private var binding: FragmentNotificationsBinding? = null
    /**
     * Set once in onCreate and used by saveBreakingNews; onActivityCreated fetches its own local
     * instance for observing.
     */
    private var database: AppDatabase? = null

    private fun observeBreakingNews() {
        logdExt("Notification")
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed, before the
        // binding is nulled.
        viewModel?.liveData?.observe(viewLifecycleOwner) {
            handleBreakingNews(it)
        }
    }

    /**
     * Every failure branch ends in the same empty state when no records are shown, because
     * showError ignores its code.
     */
    private fun handleBreakingNews(it: LiveDataWrapper<*>) {

        try {
            // If data is not a NotificationResponse the cast throws, and the catch below ends in
            // showError(0).
            val data = it.data as NotificationResponse?
            if (data?.notifications != null) {
                logeExt("Notification breaking news ")

                // The database work runs off the main thread; the list updates later through the
                // observeAll observer, not from here.
                Thread {
                    saveBreakingNews(it)
                }.start()

                logSuccess()
            } else {
                showError(0)
                // An HTTP failure passes its status code, an unknown host passes 504 and anything
                // else 0.
                if (it.error is HttpException) {
                    showError((it.error as HttpException).code())
                } else if (it.error is UnknownHostException) {
                    showError(504)
                } else {
                    showError(0)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            logeExt("Error breaking news :" + ex.localizedMessage)
            showError(0)
        }
    }

    private fun logSuccess() {
        logeExt("Notification success ")
    }

    /**
     * Runs on the background thread started by handleBreakingNews. A failure in one notification,
     * such as a sentTime that does not parse, is caught and skips only that item.
     */
    private fun saveBreakingNews(it: LiveDataWrapper<*>) {

        // Called before any insert, on the same thread.
        database?.searchDao?.invalidate()

        val notifications = (it.data as NotificationResponse?)?.notifications
        if (notifications != null) {
            for (item in notifications) {
                try {

                val url = item?.notificationUrl.toString()
                val title = item?.notificationTitle
                val message =  item?.notificationMessage
                val imageId =  item?.notificationId
                val subheadline =  item?.notificationImage
                // Strips two fixed image-host prefixes and keeps the rest of the string; the raw
                // value is stored too.
                val imageUrl = subheadline.toString().replace("https://assetscdn.pushengage.com/", "").replace("https://images.assettype.com/", "")
                // Gives "home" when the URL is the base URL or the site root, and "story"
                // otherwise.
                val status =  if (item?.notificationUrl != OxygenConstants.BASE_URL && item?.notificationUrl != "https://www.prothomalo.com") "story" else "home"
                val sentTime =  item?.sentTime

                // An empty notification id forces "home" whatever the URL.
                val type = if (TextUtils.isEmpty(imageId)) "home" else status

                // sentTime must match this pattern and is read in the device's default time zone;
                // null or another format throws and the item is skipped.
                val timeStamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sentTime).time

                var cleanUrl = url
                // Given BASE_URL + "/world/a%20b?x=1", the query is cut at '?', the base is
                // removed and decoding gives "/world/a b". A '?' at index 0 is not cut.
                val seperatorIndex = cleanUrl.indexOf("?")
                if (seperatorIndex > 0)
                    cleanUrl = cleanUrl.substring(0, seperatorIndex)
                cleanUrl = cleanUrl.replace(OxygenConstants.BASE_URL!!, "")
                cleanUrl = URLDecoder.decode(cleanUrl, "UTF-8")

                // The arguments are positional: time, title, message, type, id, cleaned URL, raw
                // image, stripped image. This item shadows the loop variable.
                val item = SyncRecord(timeStamp,title, message, type, imageId, cleanUrl,subheadline, imageUrl)

                database?.searchDao?.insertAll(item)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    private fun showError(errorCode: Int) {
        // Stored records already on screen stay visible when the refresh fails.
        if ((adapter?.itemCount ?: 0) == 0) showEmptyState()
    }

    private fun showEmptyState() {
        getBinding().recyclerView.visibility = View.GONE
        getBinding().emptyText.visibility = View.VISIBLE
    }
    
    override fun onDestroyView() {
        // The adapter is detached before the binding is dropped; super then clears the toolbar
        // title and pending work.
        getBinding().recyclerView.adapter = null
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val title = resources.getString(R.string.notification_center)
        // The binding comes from onCreateView, which has run by this point.
        setupToolbar(title, getBinding().toolbar)

        viewModel = ViewModelProviders.of(this, ViewModelFactory()).get(NotificationViewModel::class.java)
        viewModel?.loadNotifications(100, 0)
        observeBreakingNews()
        // One list is reused across emissions and cleared each time; the adapter keeps this same
        // reference.
        val uniqueItems = ArrayList<ChildItem>()

        val database = AppDatabase.getDatabase(requireActivity())
        database!!.searchDao.observeAll().observe(viewLifecycleOwner, Observer {

            uniqueItems.clear()

            // An empty table gives the adapter an empty list and shows the empty text.
            if (it.isEmpty()) {
                adapter?.setItems(uniqueItems)
                showEmptyState()
                return@Observer
            }

            getBinding().recyclerView.visibility = View.VISIBLE
            getBinding().emptyText.visibility = View.GONE

            for (item in it) {

                try {
                    val title = item.name
                    val headline = item.title
                    val type = item.summary
                    val status = item.status
                    val message = item.message
                    val url = item.url
                    val imageId = item.imageUrl
                    val subheadline = item.timestamp

                    // Record fields go into ChildItem fields of other names. Anything reading
                    // these items must use this same mapping: the kind ("home"/"story") is the
                    // item type, and the message text is the subheadline.
                    val childItem = ChildItem().apply {
                        this.id = url
                        this.slug = imageId
                        this.headline = title
                        this.type = type
                        this.heroImageS3Key = status
                        this.lastPublishedAt =subheadline
                        this.subheadline = headline
                    }
                    uniqueItems.add(childItem)

                    // The adapter is built once the first item exists, so it gets the current
                    // callback.
                    if ((uniqueItems.size > 0) && (adapter == null)) {
                        adapter = NotificationAdapter(uniqueItems, callback)
                        getBinding().recyclerView.adapter = adapter
                    }

                    // setItems runs once per record inside the loop, so five records mean five
                    // calls, each with the list so far.
                    adapter?.setItems(uniqueItems)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })

        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager

        // This clears every notification the app has posted, once the screen opens.
        notificationManager.cancelAll()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (database == null) {
            database = AppDatabase.getDatabase(context as Context)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        val rootView = binding!!.root


        enableSwitch = rootView.findViewById(R.id.custom_tool_bar_notification_toggle_switch)
        enableSwitch?.visibility = View.GONE
        // The !! throws if there is no activity; the preference key is the one the base class
        // reads as permissionRequested.
        val preferences = activity?.getSharedPreferences(
            AppPrefs.getNotificationStatusKey(),
            Context.MODE_PRIVATE
        )!!
        val notificationSwitch = preferences.getBoolean(
            AppPrefs.getNotificationKey(), true
        )

        enableSwitch?.isChecked = notificationSwitch
        // Each toggle saves the flag, then subscribes to or unsubscribes from the messaging topic
        // and logs the change.
        enableSwitch?.setOnCheckedChangeListener { _, isChecked ->
            preferences.edit().putBoolean(AppPrefs.getNotificationKey(), isChecked).apply()
            if (isChecked) {
                logNotificationStatus("Enabled")
                FirebaseMessaging.getInstance().subscribeToTopic("android-all")
            } else {
                logNotificationStatus("Disabled")
                FirebaseMessaging.getInstance().unsubscribeFromTopic("android-all")
            }
        }


        trackAnalytics(
            activity,
            AnalyticsEventType.SCREEN,
            "[Notification Center ] ",
            null,
            ""
        )
        return rootView
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private fun getBinding() = binding!!

    /**
     * The same status event goes to both trackAnalytics and AnalyticsConfig.
     */
    private fun logNotificationStatus(action: String) {
        val bundle = Bundle()
        bundle.putString("action", action)
        trackAnalytics(context, AnalyticsEventType.EVENT, "NotificationStatus ", bundle, action)
        AnalyticsConfig.getInstance().logEvent("NotificationStatus", bundle)
    }
}
