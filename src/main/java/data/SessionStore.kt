package data

import api.SessionApi
import model.SessionRecord
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The current session, kept in the session table: whoever saves it last (the session load or a login) is
 * the one whose token the next request sends.
 */
class SessionStore(private val dao: SessionDao, private val retrofit: Lazy<Retrofit>, private val client: OkHttpClient) {
    /** A session record and the api that sends its token. */
    class Session(val record: SessionRecord?, val api: SessionApi)

    /** Read from the table at each access, so it is never older than the last save. */
    val session: Lazy<Session>
        get() = lazy {
            val record = dao.getSession()
            val tokenClient = client.newBuilder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                record?.let { request.header("Authorization", "Token ${it.id}") }
                chain.proceed(request.build())
            }.build()
            Session(record, retrofit.value.newBuilder().client(tokenClient).build().create(SessionApi::class.java))
        }

    fun save(record: SessionRecord) = dao.saveSession(record)
}
