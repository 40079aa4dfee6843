package api

import retrofit2.http.GET
import retrofit2.http.Query
import session.SessionInfo

/**
 * The server's view of a session. With no id, or one it does not know, the server starts a new session.
 */
interface SessionDataSource {
    @GET("session")
    suspend fun getSessionInfo(@Query("id") id: String?): SessionInfo
}
