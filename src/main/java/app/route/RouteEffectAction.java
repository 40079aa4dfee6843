/*
 * No-argument action bound to an AppState, where caseIndex picks the effect on that state. It can
 * start MainViewModelCoroutine in the main view model's scope, pop the navigation back stack,
 * navigate to CheckoutRoute, or reload the session through handler. Cases 1 and 4 do the same
 * thing, and so do case 3 and the default case.
 */
package app.route;

import androidx.lifecycle.ViewModelKt;

import app.main.MainViewModel;
import app.main.MainViewModelCoroutine;
import app.state.AppState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RouteEffectAction implements Function0<Object> {
    /**
     * Any index above 4, or below 0, falls to the default branch and reloads the session.
     */
    public final int caseIndex;
    public final AppState owner;

    public RouteEffectAction(AppState owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                MainViewModel viewModel = this.owner.mainViewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainViewModelCoroutine(viewModel, null));
                return Unit.INSTANCE;
            case 1:
                this.owner.navController.popBackStack();
                return Unit.INSTANCE;
            case 2:
                // Navigates to the CheckoutRoute singleton, whose serializer is supplied lazily by
                // RouteFactory case 1.
                this.owner.navController.navigate(CheckoutRoute.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.owner.handler.reloadSession();
                return Unit.INSTANCE;
            case 4:
                this.owner.navController.popBackStack();
                return Unit.INSTANCE;
            default:
                this.owner.handler.reloadSession();
                return Unit.INSTANCE;
        }
    }
}
