package app.di

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class BackendUrlsTest {

    @After
    fun clearProperty() {
        System.clearProperty(BackendUrls.PROPERTY)
    }

    @Test
    fun withoutPropertyEachClientKeepsItsOwnUrl() {
        System.clearProperty(BackendUrls.PROPERTY)
        assertEquals("https://api.streaming.example/", BackendUrls.main())
        assertEquals("https://api.streaming.example/", BackendUrls.dynamic())
        assertEquals("http://header.streaming.example/", BackendUrls.headerLogin())
    }

    @Test
    fun propertyPointsAllThreeClientsAtTheStandIn() {
        System.setProperty(BackendUrls.PROPERTY, "http://127.0.0.1:8089/")
        assertEquals("http://127.0.0.1:8089/", BackendUrls.main())
        assertEquals("http://127.0.0.1:8089/", BackendUrls.dynamic())
        assertEquals("http://127.0.0.1:8089/", BackendUrls.headerLogin())
    }

    @Test
    fun missingTrailingSlashIsAdded() {
        System.setProperty(BackendUrls.PROPERTY, " http://127.0.0.1:8089 ")
        assertEquals("http://127.0.0.1:8089/", BackendUrls.main())
    }

    @Test
    fun blankPropertyCountsAsUnset() {
        System.setProperty(BackendUrls.PROPERTY, "  ")
        assertEquals("http://header.streaming.example/", BackendUrls.headerLogin())
    }
}
