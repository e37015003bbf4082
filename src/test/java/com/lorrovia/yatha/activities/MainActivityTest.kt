package com.lorrovia.yatha.activities

import com.lorrovia.yatha.R
import com.lorrovia.yatha.fragment.HomeFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        server = BackendServer.start(0)
        System.setProperty("yatha.backend.url", "http://127.0.0.1:${server.port()}/")
    }

    @After
    fun stopBackend() {
        server.stop()
        System.clearProperty("yatha.backend.url")
    }

    @Test
    fun mainScreenStartsOnTheHomeTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(host.childFragmentManager.fragments.any { it is HomeFragment })
    }
}
