package app.di

import com.google.gson.JsonParser
import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.request.SearchRequest
import com.lorrovia.yatha.network.request.SplashRequest
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * With yatha.backend.url set, an APIService built the way ServiceProvider builds its clients
 * (Gson converter, base URL from BackendUrls) posts to a server on this machine.
 */
class StandInBackendTest {

    private data class Seen(val method: String, val path: String, val body: String)

    private lateinit var server: HttpServer
    private val seen = CopyOnWriteArrayList<Seen>()

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            seen.add(Seen(exchange.requestMethod, exchange.requestURI.path, body))
            val out = """{"data":{},"errors":[]}""".toByteArray()
            exchange.responseHeaders.set("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, out.size.toLong())
            exchange.responseBody.use { it.write(out) }
        }
        server.start()
        System.setProperty(BackendUrls.PROPERTY, "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        System.clearProperty(BackendUrls.PROPERTY)
        server.stop(0)
    }

    private fun service(baseUrl: String): APIService = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build())
        .build()
        .create(APIService::class.java)

    // APIService's Java methods end in a Continuation, so Kotlin calls them as suspend functions.
    private fun <T> call(block: suspend () -> Response<T>): Response<T> = runBlocking { block() }

    @Test
    fun splashGoesToTheStandIn() {
        val response = call { service(BackendUrls.main()).getSplash(SplashRequest("token-1", "com.example.app")) }

        assertTrue(response.isSuccessful)
        assertNotNull(response.body())
        val request = seen.single()
        assertEquals("POST", request.method)
        assertEquals("/yatha-common/api/splashScreen/get", request.path)
        val json = JsonParser.parseString(request.body).asJsonObject
        assertEquals("token-1", json["integrityToken"].asString)
        assertEquals("com.example.app", json["packageName"].asString)
    }

    @Test
    fun headerLoginClientUsesTheSameServer() {
        call { service(BackendUrls.headerLogin()).getSplash(SplashRequest("t", "p")) }
        call { service(BackendUrls.dynamic()).getSplash(SplashRequest("t", "p")) }
        assertEquals(2, seen.size)
    }

    @Test
    fun searchBodyCarriesTheCategoryLists() {
        val request = SearchRequest(andMainCategoryList = listOf(1, 2), andSubCategoryList = listOf(5), pageNumber = 3, isFromSearch = false)
        call { service(BackendUrls.main()).searchList(request) }

        val sent = seen.single()
        assertEquals("/yatha-content/api/search/movie-list", sent.path)
        val json = JsonParser.parseString(sent.body).asJsonObject
        assertEquals(listOf(1, 2), json["andMainCategoryList"].asJsonArray.map { it.asInt })
        assertEquals(3, json["pageNumber"].asInt)
        assertEquals(false, json["isFromSearch"].asBoolean)
    }
}
