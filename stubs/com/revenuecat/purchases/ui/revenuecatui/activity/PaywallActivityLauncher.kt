// Stand-in for RevenueCat's paywall. Billing is not rebuilt and always unpaid, so launchIfNeeded
// always shows the paywall (an Intent with the entitlement ID), which closes as Cancelled.
package com.revenuecat.purchases.ui.revenuecatui.activity

import android.app.Activity
import android.content.Intent

sealed class PaywallResult { data object Cancelled : PaywallResult() }

interface PaywallResultHandler { fun onActivityResult(result: PaywallResult) }

class PaywallActivityLauncher(private val activity: Activity, private val handler: PaywallResultHandler) {
    fun launchIfNeeded(requiredEntitlementIdentifier: String) {
        activity.startActivity(Intent("PAYWALL").putExtra("entitlement", requiredEntitlementIdentifier))
        // Reports Cancelled at once; the real launcher reports after the paywall closes.
        handler.onActivityResult(PaywallResult.Cancelled)
    }
}
