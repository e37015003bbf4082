package com.lorrovia.yatha.testing

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer

/** Starts the backend stand-in on a free port for one test and points the app's clients at it. */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start(0)
        System.setProperty("yatha.backend.url", "http://127.0.0.1:${server.port()}/")
    }

    override fun after() {
        server.stop()
        System.clearProperty("yatha.backend.url")
    }

    /** One of the stand-in's test hooks (/__stub/otp, paid, account), read as the test's own call. */
    fun hook(name: String, phone: String): JsonObject = JsonParser.parseString(
        java.net.URL("http://127.0.0.1:${server.port()}/__stub/$name?phone=$phone").readText()).asJsonObject
}

/** Runs the main looper until the condition holds; the calls themselves run on OkHttp's threads. */
fun <T> await(what: () -> T?): T {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        what()?.let { return it }
        Thread.sleep(25)
    }
    error("timed out")
}
