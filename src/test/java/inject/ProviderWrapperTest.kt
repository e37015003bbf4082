package inject

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ProviderWrapperTest {

    private class Counting : ValueSource {
        var calls = 0
        override fun get(): Any {
            calls++
            return Any()
        }
    }

    @Test
    fun wrapAsksTheSourceOnce() {
        val source = Counting()
        val wrapped = ProviderWrapper.wrap(source)
        val first = wrapped.get()
        assertSame(first, wrapped.get())
        assertEquals(1, source.calls)
        assertSame(wrapped, ProviderWrapper.wrap(wrapped))
    }

    @Test
    fun scopedGivesOneInstanceAcrossThreads() {
        val source = Counting()
        val scoped = ProviderWrapper.scoped(source)
        val pool = Executors.newFixedThreadPool(4)
        try {
            val results = pool.invokeAll(List(16) { Callable { scoped.get() } }).map { it.get(5, TimeUnit.SECONDS) }
            results.forEach { assertSame(results[0], it) }
            assertEquals(1, source.calls)
        } finally {
            pool.shutdownNow()
        }
    }
}
