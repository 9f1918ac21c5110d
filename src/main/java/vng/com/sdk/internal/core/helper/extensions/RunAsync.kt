package vng.com.sdk.internal.core.helper.extensions

import java.util.concurrent.Executors

private val worker = Executors.newSingleThreadExecutor()

/**
 * Runs [block] off the caller's thread, on one worker shared by all calls, in call order.
 */
fun runAsync(block: () -> Unit) {
    worker.execute(block)
}
