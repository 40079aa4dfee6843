/*
 * Builds the app's services from one Context: the session table, one OkHttpClient and a Retrofit
 * built only on first use. Each API interface is created from that Retrofit only when its Lazy is
 * first read. SessionStore shares the same table, Retrofit and client, so the holder classes
 * Local, Remote, Network and Sessions are views onto one set of objects.
 */
package data

import android.content.Context
import androidx.credentials.CredentialManager
import api.AuthApi
import api.SessionDataSource
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ru.tekton59.android.R

/**
 * The app's services: the local session table, the server's APIs and the credential manager. The server's
 * address is the system property [SERVER_URL_PROPERTY] or else the string resource server_url.
 */
class SessionRepository(context: Context) {
    class Local(val sessionDao: SessionDao)
    class Remote(val sessionDataSource: Lazy<SessionDataSource>)
    class Network(val authApi: Lazy<AuthApi>)
    class Sessions(val sessionStore: SessionStore)

    private val client = OkHttpClient()
    /**
     * Being lazy, the base URL is read when the first API is created, not at construction. A test
     * that sets server.url after construction but before any call still takes effect.
     */
    private val retrofit = lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty(SERVER_URL_PROPERTY) ?: context.getString(R.string.server_url))
            .client(client)
            .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
            .build()
    }
    private val local = Local(SessionDao(context))
    private val remote = Remote(lazy { retrofit.value.create(SessionDataSource::class.java) })
    private val network = Network(lazy { retrofit.value.create(AuthApi::class.java) })
    /**
     * SessionStore gets the same SessionDao as local, so a row saved through either is seen by
     * both.
     */
    private val sessions = Sessions(SessionStore(local.sessionDao, retrofit, client))

    /**
     * The credential manager is created only when first read.
     */
    val credentialManager: Lazy<CredentialManager> = lazy { CredentialManager.create(context) }

    fun local() = local

    fun remote() = remote

    fun networkModule() = network

    fun sessionModule() = sessions

    fun sessionStore() = sessions.sessionStore

    companion object {
        const val SERVER_URL_PROPERTY = "server.url"
    }
}
