package api

import model.Credentials
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Login and sign-up; both answer with a new signed-in session.
 */
interface AuthApi {
    @POST("login")
    suspend fun login(@Body credentials: Credentials): LoginResponse

    @POST("signup")
    suspend fun signUp(@Body credentials: Credentials): LoginResponse

    suspend fun login(email: String, password: String): LoginResponse = login(Credentials(email, password))

    suspend fun signUp(email: String, password: String): LoginResponse = signUp(Credentials(email, password))
}
