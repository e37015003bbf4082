package interceptors

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LanguageStoreTest {

    @Test
    fun tlsFailureRequestsFallbackAndCounts() {
        val store = LanguageStore()
        assertFalse(store.requested.get())
        assertEquals(0, store.failureCount.value)

        store.onTlsFailure()
        store.onTlsFailure()

        assertTrue(store.requested.get())
        assertFalse(store.inProgress.get())
        assertEquals(2, store.failureCount.value)
    }
}
