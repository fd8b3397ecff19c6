/*
 * Bridges a Flutter method channel to a native paywall screen. When the engine is configured, the
 * activity builds a paywall launcher, opens a private preferences file and registers a handler on
 * the payments channel. A Dart "launchPaywall" call with a non-blank entitlement id reaches the
 * launcher, and the paywall outcome comes back to this activity. The channel handler is removed
 * when the activity is destroyed.
 */
package me.fenteza.compressor

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log

import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler

import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterFragmentActivity(), PaywallResultHandler {

    // Initializing Flutter channel names
    private val PAYMENTS_METHOD_CHANNEL_NAME: String =
        "me.example.native/payments"

    /**
     * Nullable so that teardownChannels can drop it; it is set in setupChannels and cleared again
     * on destroy.
     */
    private var paymentsMethodChannel: MethodChannel? = null

    /**
     * Assigned in configureFlutterEngine before setupChannels runs, so the channel handler never
     * sees it uninitialized.
     */
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher

    private lateinit var sharedPreferences: SharedPreferences


    /**
     * This is a MainActivity method that is used to configure the Flutter engine.
     *
     */
    override fun configureFlutterEngine(
        flutterEngine: FlutterEngine,
    ) {
        super.configureFlutterEngine(flutterEngine)

        // The activity acts as both host and result handler, so paywall outcomes arrive in
        // onActivityResult below.
        paywallActivityLauncher = PaywallActivityLauncher(this, this)

        sharedPreferences = getSharedPreferences(
            "me.example.core.payments",
            MODE_PRIVATE
        )

        setupChannels(this, flutterEngine.dartExecutor.binaryMessenger)
    }

    /**
     * Initializing [PAYMENTS_METHOD_CHANNEL_NAME] channel name to share information from flutter to native.
     */
    private fun setupChannels(
        context: Context,
        messenger: BinaryMessenger,
    ) {
        paymentsMethodChannel =
            MethodChannel(messenger, PAYMENTS_METHOD_CHANNEL_NAME)

        paymentsMethodChannel?.setMethodCallHandler { call, result ->
            when (call.method) {
                "launchPaywall" -> {
                    // A missing argument becomes an empty string; after trimming, "" or "   " both
                    // end in the error reply below.
                    val entitlementId =
                        call.argument<String>("ENTITLEMENT_ID") ?: ""
                    if (entitlementId.trim()
                            .isEmpty()
                    ) {
                        result.error(
                            "ENTITLEMENT_ID",
                            "ENTITLEMENT_ID is required",
                            "ENTITLEMENT_ID is required"
                        )
                        return@setMethodCallHandler
                    }
                    // Only a non-blank id gets here; launchIfNeeded decides from that id whether
                    // the paywall is shown.
                    paywallActivityLauncher.launchIfNeeded(entitlementId)
                }

                else -> result.notImplemented()
            }
        }
    }

    private fun teardownChannels() {
        // Removing the handler stops Dart calls from reaching an activity that is being destroyed.
        paymentsMethodChannel?.setMethodCallHandler(null)
        paymentsMethodChannel = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Update the intent to the latest one
        setIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        teardownChannels()
    }

    /**
     * The paywall outcome is only logged here and is not passed back to Dart over the channel.
     */
    override fun onActivityResult(result: PaywallResult) {
        Log.d("MainActivity", "onActivityResult: $result")
    }
}
