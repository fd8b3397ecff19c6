/*
 * Robolectric tests of MainActivity's payments channel. Each test builds a fresh activity from the
 * app's launch intent and runs it through setup, so configureFlutterEngine has already registered
 * the handler. The tests then send calls through the stub messenger and check the replies, the
 * started intents and the log.
 */
package me.fenteza.compressor

import android.content.Intent
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val controller = Robolectric.buildActivity(
        MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    ).setup()
    private val activity = controller.get()

    /**
     * The reply is null for success or when no handler is set, an empty list for notImplemented,
     * and three items (code, message and details) for an error.
     */
    private fun send(method: String, id: String? = null) = activity.flutterEngine.dartExecutor
        .binaryMessenger.send("me.example.native/payments", MethodCall(method, mapOf("ENTITLEMENT_ID" to id)))

    @Test
    fun launcherStartsActivityWhoseChannelAnswersOtherMethodsNotImplemented() {
        assertEquals(emptyList<Any>(), send("other"))
    }

    @Test
    fun launchPaywallShowsPaywallForEntitlementAndLogsItsOutcome() {
        assertNull(send("launchPaywall", "pro"))
        assertEquals("pro", shadowOf(activity).nextStartedActivity.getStringExtra("entitlement"))
        // single() requires exactly one log line, which exists at once because the stub reports
        // Cancelled inside launchIfNeeded.
        assertEquals("onActivityResult: Cancelled", ShadowLog.getLogsForTag("MainActivity").single().msg)
    }

    @Test
    fun launchPaywallWithoutEntitlementIdRepliesErrorAndShowsNoPaywall() {
        val message = "ENTITLEMENT_ID is required"
        for (id in listOf(null, "", " \t")) {
            assertEquals(listOf("ENTITLEMENT_ID", message, message), send("launchPaywall", id))
        }
        // This is checked after the loop: none of the three rejected calls may start the paywall.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun newIntentBecomesTheActivityIntent() {
        val intent = Intent("next")
        controller.newIntent(intent)
        assertSame(intent, activity.intent)
    }

    @Test
    fun destroyedActivityNoLongerReceivesCalls() {
        controller.destroy()
        // Null shows the handler was cleared; a handler still set would answer notImplemented with
        // an empty list.
        assertNull(send("other"))
    }
}
