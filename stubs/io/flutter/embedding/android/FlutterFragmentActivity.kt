// Stand-in for Flutter's Android host: when created it makes the FlutterEngine and hands it to
// configureFlutterEngine.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterFragmentActivity : Activity() {
    /**
     * Made when the activity object is built, not during onCreate.
     */
    val flutterEngine = FlutterEngine()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureFlutterEngine(flutterEngine)
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
