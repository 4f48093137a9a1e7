/*
 * Hosts the app's single navigation graph and wires the toolbar, side drawer, back key and
 * first-run notification prompt around it. onCreate registers the back handler, inflates the
 * layout, picks the graph's start screen from preferences, then attaches a drawer-item listener
 * and a destination listener that reshape the chrome for each screen. LiveData from
 * MessagingViewModel drives the toolbar title, drawer header and app-bar shadow. The back handler
 * and drawer lock both key off whether the current destination is the library. Each launch also
 * updates a consecutive-login counter in shared preferences and makes sure one shared
 * PinpointManager exists.
 */
package com.pelnetia.shimbun.ui

import app.analytics.AnalyticsEvent
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavGraph
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.pelnetia.shimbun.analytics.CompositeAnalytics
import com.pelnetia.shimbun.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import app.data.local.AppEnvironment
import app.data.local.LocalDataStore
import app.databinding.AbstractMainBinding
import app.domain.ViewerTab
import kotlinx.coroutines.launch
import app.main.MessagingViewModel
import app.main.loadUserInfoAction
import app.main.runMessagingLaunch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import push.TokenCompleteListener
import app.nav.daysBetween
import java.util.Date

class MainActivity : AppCompatActivity() {
    companion object {
        /**
         * Process-wide cache filled by PinpointInitializer, so later activity instances reuse the
         * first manager instead of building another.
         */
        var pinpointManager: PinpointManager? = null

        // 頂層目的地（不顯示返回鍵）
        val topLevelDestinationIds = setOf(
            R.id.splashFragment,
            R.id.walkThroughTutorialFragment,
            R.id.walkthroughLoginFragment,
            R.id.libraryFragment
        )

        // 全螢幕目的地
        val fullscreenDestinationIds = setOf(
            R.id.splashFragment,
            R.id.walkThroughTutorialFragment,
            R.id.walkthroughLoginFragment,
            R.id.imageModalFragment
        )

        // 認證流程目的地（不會觸發通知權限申請）
        val authFlowDestinationIds = setOf(
            R.id.splashFragment,
            R.id.walkThroughTutorialFragment,
            R.id.walkthroughLoginFragment
        )
    }

    /**
     * Holds the confirm-exit snackbar; whether it is still shown decides if the next back press
     * exits or only shows it again.
     */
    var snackbar: Snackbar? = null

    lateinit var binding: AbstractMainBinding
    lateinit var navController: NavController
    lateinit var backKeyCallback: OnBackPressedCallback

    val analytics: CompositeAnalytics by inject()
    val localDataStore: LocalDataStore by inject()
    val deviceStatus: AppEnvironment by inject()
    /**
     * Launchers from registerForActivityResult must be registered while the activity is being
     * constructed, before it is STARTED, which is why this is a field initializer.
     */
    val viewModel: MessagingViewModel by viewModel()

    // 通知權限申請用的 launcher
    val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        NotificationPermissionCallback()
    )

    /**
     * Uses the same top-level set and drawer as the action bar, so on a top-level screen the up
     * action opens the drawer instead of popping the back stack.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(
            AppBarConfiguration(
                topLevelDestinationIds = topLevelDestinationIds,
                drawerLayout = binding.drawer
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 設定螢幕方向
        if (!deviceStatus.isTablet) {
            // Phones are locked to portrait; tablets keep whatever orientation the system allows.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Only a fresh launch clears the stored background timestamp; a recreation after rotation
        // or process restore keeps it.
        if (savedInstanceState == null) {
            localDataStore.setTimestampToBackground(null)
        }

        // Registered before the layout exists, but binding is read only when a back press arrives,
        // after setContentView below. Order of checks: an open drawer closes first; otherwise the
        // first press shows an indefinite confirm-exit snackbar; a second press while it is still
        // shown either returns to the source app or finishes.
        backKeyCallback = onBackPressedDispatcher.addCallback(this) {
            val gravity = GravityCompat.START
            val drawerLayout = binding.drawer
            if (drawerLayout.isDrawerOpen(gravity)) {
                drawerLayout.closeDrawers()
            } else if (snackbar == null || !snackbar!!.isShown) {
                // confirm-exit message text
                val message = binding.coordinatorLayoutForSnackBar.resources.getText(R.string.message_confirm_app_will_finish)
                snackbar = Snackbar.make(binding.coordinatorLayoutForSnackBar, message, Snackbar.LENGTH_INDEFINITE)

                // show snackbar
                snackbar?.show()
            } else if (intent.getBooleanExtra(
                    "FROM_ASAHI_DIGITAL",
                    false
                )
            ) {
                // 移除來源標記後返回來源 App
                intent.removeExtra("FROM_ASAHI_DIGITAL")

                // The source flag is removed first, so after this hand-off a later double press
                // finishes the activity normally. The new and multiple task flags start the other
                // app in its own task.
                Intent(Intent.ACTION_VIEW, Uri.parse("partner-news://launch")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK).apply { startActivity(this) }
            } else {
                finish()
            }
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_root) as NavHostFragment).navController

        // 判斷是否首次開啟
        val isFirstOpen = !viewModel.settingsRepository.localDataStore.preferences.sharedPreferences
            .getBoolean("key_first_booted", false)
        // 首次開啟直接略過 Intent data
        if (isFirstOpen) {
            intent?.data = null
        }

        val inflater = navController.navInflater
        // The start destination must be changed on the inflated graph before setGraph, because
        // setGraph navigates to the start destination at once. A stored code, or VIEWER's code
        // when none is saved, goes through ViewerTab.fromCode to pick the screen.
        val routeGraph = inflater.inflate(R.navigation.nav_graph_splash)
        (routeGraph.findNode(R.id.nav_graph_root) as? NavGraph)?.apply {
            val startUpCode = viewModel.settingsRepository.localDataStore.preferences.sharedPreferences
                .getInt("key_start_up_screen", ViewerTab.VIEWER.code)
            setStartDestination(ViewerTab.fromCode(startUpCode).destination)
        }
        navController.setGraph(routeGraph, null)

        // setup app bar
        delegate.setSupportActionBar(binding.toolbar)
        val appBarConfig = AppBarConfiguration(topLevelDestinationIds = topLevelDestinationIds, drawerLayout = binding.drawer)

        setupActionBarWithNavController(navController, appBarConfig)

        // 側邊欄項目監聽事件
        binding.navigationView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_library -> {
                    navController.navigate(NavGraphRootDirections.actionToLibraryFragment())

                }

                R.id.nav_login_or_termsofservice -> {
                    // A null state also falls through to the terms screen, since only the literal
                    // non_member type leads to login.
                    if (viewModel.stateLiveData.value?.memberType == "non_member") {
                        navController.navigate(NavGraphRootDirections.actionToLoginFragment())

                    } else {
                        navController.navigate(NavGraphRootDirections.actionToTermsOfServiceFragment())
                    }
                }

                R.id.nav_settings -> {
                    navController.navigate(NavGraphRootDirections.actionToSettingsFragment())

                }

                R.id.nav_more_function -> {
                    navController.navigate(NavGraphRootDirections.actionToMoreFunctionFragment())

                }

                R.id.nav_download_management -> {
                    navController.navigate(NavGraphRootDirections.actionToDownloadManagementFragment())

                }

                R.id.nav_magazine_shop -> {
                    navController.navigate(NavGraphRootDirections.actionToMagazineShopFragment())

                }

                R.id.nav_viewer -> {
                    navController.navigate(NavGraphRootDirections.actionToViewerFragment(ViewerTab.VIEWER))

                }
            }

            binding.drawer.closeDrawers()

            // Returning true marks the item as selected and handled.
            true
        }

        // 管理 UI 顯示
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val isFullscreenDestination = fullscreenDestinationIds.contains(destination.id)

            // Swiping the drawer open is allowed only on the library screen; every other
            // destination keeps it locked closed.
            binding.drawer.setDrawerLockMode(
                if (destination.id == R.id.libraryFragment) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            )

            binding.appBar.visibility = if (isFullscreenDestination) View.INVISIBLE else View.VISIBLE

            // 清除 AppBar 陰影
            binding.appBar.elevation = 0f

            // 全螢幕時移除 ScrollingViewBehavior
            val layoutParams = binding.navHost.layoutParams as CoordinatorLayout.LayoutParams
            // Dropping the scrolling behavior on fullscreen screens stops the nav host from being
            // laid out below the now invisible app bar.
            layoutParams.behavior = if (isFullscreenDestination) null else AppBarLayout.ScrollingViewBehavior()
            binding.navHost.requestLayout()

            // 螢幕滑動時讓 toolbar 不會隱藏
            val toolbarLayoutParams = binding.toolbar.layoutParams
            if (toolbarLayoutParams is AppBarLayout.LayoutParams) {
                toolbarLayoutParams.scrollFlags = 0
            }

            // 只在書庫頁攔截返回鍵
            backKeyCallback.isEnabled = destination.id == R.id.libraryFragment

            // 第一次切換 navigation item 詢問通知權限
            if (!authFlowDestinationIds.contains(destination.id)) {
                var isRequestingPermission = false
                val preferences = localDataStore.preferences.sharedPreferences
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    !preferences.getBoolean("key_first_post_notifications_permission_shown", false)
                ) {
                    // The shown flag is written before the permission check, so the prompt is
                    // attempted at most once per install even if the user dismisses it or already
                    // granted access.
                    preferences.edit { putBoolean("key_first_post_notifications_permission_shown", true) }
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                            activityResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        } else {
                            activityResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                        // Only a real request sets this flag, which in turn marks the view model
                        // as launched so the launch message holds back while the system dialog is
                        // up.
                        isRequestingPermission = true
                    }
                }
                if (isRequestingPermission) {
                    // 代表準備詢問推播權限
                    viewModel.launched = true
                }
                // The launch message waits while the permission prompt is up (launched), and shows once per config.
                runMessagingLaunch(viewModel)
            }
        }

        viewModel.mutableUserInfo.observe(this) { userName -> binding.toolbar.title = userName }

        // Loads the user info once at creation; the drawer listener below reloads it on every
        // open.
        viewModel.launch { loadUserInfoAction(viewModel) }

        viewModel.stateLiveData.observe(this) { userInfo ->
            val isMember = userInfo.memberType != "non_member"

            with(binding.navigationView.getHeaderView(0)) {
                // Index 0 is the drawer's first header view, which must contain both of these
                // views or the non-null assertions throw.
                val imageView = findViewById<ImageView>(R.id.image_drawer_header)!!
                val textView = findViewById<TextView>(R.id.text_drawer_header)!!

                if (isMember) {
                    imageView.setImageResource(R.drawable.ic_menu_paidmember)
                    textView.text = userInfo.memberName

                    setOnClickListener(null)

                } else {
                    imageView.setImageResource(R.drawable.ic_menu_login)
                    textView.setText(R.string.label_login)

                    // Forwarding the tap to the menu item reuses the drawer listener above, so a
                    // non-member lands on the login screen and the drawer closes.
                    setOnClickListener { binding.navigationView.menu.performIdentifierAction(R.id.nav_login_or_termsofservice, 0) }
                }
            }
        }

        // 設定成只會觸發 一次
        viewModel.event.observe(this) { it?.take()?.let { binding.appBar.setExpanded(true) } }

        // 只有在資料同步的過程中 appbar 會有陰影
        viewModel.loading.observe(this) { onLoading ->
            binding.appBar.elevation = if (onLoading) resources.getDimension(
                R.dimen.elevation_appbar
            ) else 0f
        }

        binding.drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                // 滑開選單觸發 會員名字更新
                viewModel.launch { loadUserInfoAction(viewModel) }
                // 紀錄選單開啟事件
                analytics.trackEvent(AnalyticsEvent.LIST_MENU, emptyMap())
            }
        })

        // 進入 app 累積連續登入天數
        val sp = localDataStore.preferences.sharedPreferences
        val currentDate = Date()
        val counts = sp.getInt("key_consecutive_logins", 0)
        // A stored 0 means no earlier login, which the branch below treats as the first day.
        val lastDate = Date(sp.getLong("key_last_login_date", 0L).takeIf { it != 0L } ?: 0L)
        // The new time is saved right after the old one is read, so the next launch compares
        // against this visit.
        sp.edit { putLong("key_last_login_date", currentDate.time) }
        if (lastDate.time == 0L) {
            sp.edit { putInt("key_consecutive_logins", 1) }
        } else {
            // Both dates are reduced with toBaseDate before comparing. Example: a stored count of
            // 4 with a result of 1 becomes 5; a result of 0, another visit that day, keeps 4; any
            // other result, such as a gap of several days, resets it to 1.
            when (LocalDataStore.toBaseDate(currentDate) daysBetween LocalDataStore.toBaseDate(lastDate)) {
                // 同一天不更新
                0 -> {}
                1 -> {
                    sp.edit { putInt("key_consecutive_logins", counts + 1) }
                }

                else -> {
                    sp.edit { putInt("key_consecutive_logins", 1) }
                }
            }
        }

        val context = applicationContext

        // Runs on every creation; only the first call, while the shared manager is still null,
        // builds anything. The application context is passed so the cached manager does not hold
        // this activity.
        PinpointInitializer.pinpointManager(context)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the back handler read the source flag of the newest
        // launch instead of the first one.
        setIntent(intent)
    }

    /**
     * Receives the grant result of the notification request made from the destination listener;
     * the body takes no action on it.
     */
    private class NotificationPermissionCallback : ActivityResultCallback<Boolean> {
        override fun onActivityResult(result: Boolean) {
        }
    }

    object PinpointInitializer {

        /**
         * Returns the cached manager when present. Otherwise it initializes the AWS mobile client
         * from the bundled configuration, builds a PinpointConfiguration on that client, caches
         * the new manager in the companion field, and asks Firebase Messaging for the device
         * token, handing the result to TokenCompleteListener.
         */
        fun pinpointManager(context: Context): PinpointManager? {
            val awsConfig = AWSConfiguration(context)

            if (pinpointManager != null) return pinpointManager

            AWSMobileClient.getInstance().initialize(
                context,
                awsConfig,
                object : Callback<UserStateDetails> {

                    override fun onResult(userStateDetails: UserStateDetails) {
                    }

                    override fun onError(e: Exception?) {
                    }
                }
            )

            val config = PinpointConfiguration(
                context,
                AWSMobileClient.getInstance(),
                awsConfig
            )

            pinpointManager = PinpointManager(config)

            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener())

            return pinpointManager
        }
    }
}
