// Stand-in for a Credential Manager provider (a sign-in service, which is not rebuilt): an in-memory
// store of id/password for this process. Create saves the pair, get returns the latest saved
// PasswordCredential (NoCredentialException when none is saved or no password is asked for), clear
// empties the store. androidx.credentials finds it as it finds a provider where the system's credential
// service is absent: the meta-data androidx.credentials.CREDENTIAL_PROVIDER_KEY on a service in the manifest.
package credentials

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CreatePasswordResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import java.util.concurrent.Executor

class InMemoryCredentialProvider(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?,
        executor: Executor, callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val credential = saved.takeIf { request.credentialOptions.any { it is GetPasswordOption } }
        executor.execute {
            if (credential != null) callback.onResult(GetCredentialResponse(credential))
            else callback.onError(NoCredentialException("No saved password"))
        }
    }

    override fun onCreateCredential(
        context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?,
        executor: Executor, callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        if (request is CreatePasswordRequest) saved = PasswordCredential(request.id, request.password)
        executor.execute {
            if (request is CreatePasswordRequest) callback.onResult(CreatePasswordResponse())
            else callback.onError(CreateCredentialUnsupportedException("Only passwords are kept"))
        }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?,
        executor: Executor, callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        saved = null
        executor.execute { callback.onResult(null) }
    }

    private companion object {
        @Volatile var saved: PasswordCredential? = null
    }
}

/** The manifest entry that carries the provider's meta-data; it is never started. */
class CredentialProviderMetadataHolder : Service() {
    override fun onBind(intent: Intent?) = null
}
