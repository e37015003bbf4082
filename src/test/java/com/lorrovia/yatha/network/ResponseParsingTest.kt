/*
 * Parses a sample shorts-feed JSON with a plain Gson and checks that the wire names (responseCode,
 * responseMessage, fieldCode, errorMessage) land on the Kotlin properties code and message.
 */
package com.lorrovia.yatha.network

import com.google.gson.Gson
import com.lorrovia.yatha.network.response.ShortsFeedResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class ResponseParsingTest {
    @Test
    fun readsTheShortsFeedShapeWithItsNamedFields() {
        val json = """{"responseCode":"2104","responseMessage":"Buy to watch",
            "errors":[{"fieldCode":"E7","errorMessage":"locked"}],
            "vpnDetectionEnable":true,
            "data":{"shortsList":[{},{}],"hasNextPage":true,"nextPageNo":2,"seed":42}}"""
        // No adapters are registered, so any renaming must be carried by the response classes
        // themselves.
        val response = Gson().fromJson(json, ShortsFeedResponse::class.java)
        assertEquals("2104", response.code)
        assertEquals("Buy to watch", response.message)
        assertEquals("E7", response.errors!![0].code)
        assertEquals("locked", response.errors!![0].message)
        assertEquals(true, response.vpnDetectionEnable)
        val body = response.data!!
        // The two empty objects still count as two list items. seed 42 is read back as a Long.
        assertEquals(2, body.shortsList.size)
        assertEquals(2, body.nextPageNo)
        assertEquals(42L, body.seed)
    }
}
