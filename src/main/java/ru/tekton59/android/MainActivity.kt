/*
 * Starts the Compose UI. The activity gets a SessionViewModel and wraps SessionContent in
 * MainContent.theme. SessionContent switches on SessionStateHolder's state: null shows a scaffold
 * with SessionScreenContent, an ErrorState shows its message with a retry that reloads the
 * session, and Ready passes the session data to RoutesContent. RoutesContent builds navigation,
 * the main view model and the app state.
 */
package ru.tekton59.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.main.MainContent
import app.main.MainViewModel
import app.route.BlockContent
import app.route.RouteFactory
import app.route.RouteScaffoldContent
import app.state.AppState
import app.ui.encoding.ValueEncoder
import session.AppInitializers
import session.ErrorState
import session.Ready
import session.ScreenContent
import session.SessionData
import session.SessionScreenContent
import session.SessionStateHolder
import session.SessionViewModel

/** The app's start: the theme around the session's state, and the routes' scaffold once the session is ready. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // viewModel scopes this to the activity, so the same instance outlives recompositions
            // and configuration changes.
            val sessionViewModel: SessionViewModel = viewModel(factory = SessionViewModel.FACTORY)
            val content: @Composable () -> Unit = { SessionContent(sessionViewModel) }
            MainContent.theme(content as ComposableLambda, currentComposer, 0)
        }
    }
}

@Composable
private fun SessionContent(sessionViewModel: SessionViewModel) {
    // Reading the snapshot State here makes this composable recompose whenever
    // SessionStateHolder's value changes.
    when (val state = SessionStateHolder.state.value) {
        null -> Scaffold(content = SessionScreenContent)
        is ErrorState -> Scaffold(content = ScreenContent(state.infoRes) { sessionViewModel.loadSession() })
        is Ready -> RoutesContent(state.data, sessionViewModel)
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun RoutesContent(sessionData: SessionData, sessionViewModel: SessionViewModel) {
    val navController = rememberNavController()
    val mainViewModel = viewModel {
        // The lambda reads the session store at every products request, so each request sends the
        // token of the session row saved most recently.
        MainViewModel({ AppInitializers.get().sessionStore().session.value.api.getProducts() }, ValueEncoder::errorMessageRes)
    }
    // remember keeps one AppState across recompositions, and its reload callback goes back to the
    // session view model.
    val appState = remember { AppState(mainViewModel, navController) { sessionViewModel.loadSession() } }
    val selected = remember { RouteFactory(0).invoke() as MutableState<Any?> }
    BlockContent(-1, RouteScaffoldContent(appState, selected, sessionData))
}
