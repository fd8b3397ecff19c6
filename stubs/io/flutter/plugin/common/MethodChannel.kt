// Stand-in for Flutter's method channels: no Dart runs here, so send() delivers what Dart would
// send on a named channel to the handler set on it, and to nothing once that is cleared.
package io.flutter.plugin.common

class MethodCall(val method: String, private val arguments: Map<String, Any?>) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = arguments[key] as T?
}

class BinaryMessenger {
    internal val handlers = HashMap<String, ((MethodCall, MethodChannel.Result) -> Unit)?>()

    /** Dart's reply: null when no handler took the call or none replied. */
    fun send(channel: String, call: MethodCall): List<Any?>? =
        MethodChannel.Result().also { handlers[channel]?.invoke(call, it) }.reply
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    /**
     * Unlike Flutter's interface, this Result has no success(); a handler can reply only by error
     * or notImplemented.
     */
    class Result {
        var reply: List<Any?>? = null
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = listOf(errorCode, errorMessage, errorDetails) }
        fun notImplemented() { reply = emptyList() }
    }

    fun setMethodCallHandler(handler: ((MethodCall, Result) -> Unit)?) {
        messenger.handlers[name] = handler
    }
}
