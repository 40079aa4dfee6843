package app.route;

import androidx.lifecycle.U_2;

import app.main.MainViewModel;
import app.main.MainViewModelCoroutine;
import app.state.AppState;

public final class RouteEffectAction implements y3.a_2 {
    public final int caseIndex;
    public final AppState owner;

    /**
     * The argument order is (owner, index), the reverse of the other case-indexed classes here.
     */
    public RouteEffectAction(AppState owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Cases 1 and 4 do the same thing, as do case 3 and the default.
        switch (this.caseIndex) {
            case 0:
                MainViewModel viewModel = this.owner.mainViewModel;
                // The coroutine gets the same MainViewModel it is launched from.
                I3.z_2.o(U_2.k(viewModel), null, new MainViewModelCoroutine(viewModel, null), 3);
                return l3.z_2.a;
            case 1:
                this.owner.navController.l();
                return l3.z_2.a;
            case 2:
                // CheckoutRoute.INSTANCE is passed together with owner.navController.
                P1.F_2.k(this.owner.navController, CheckoutRoute.INSTANCE, null, 6);
                return l3.z_2.a;
            case 3:
                this.owner.handler.e();
                return l3.z_2.a;
            case 4:
                this.owner.navController.l();
                return l3.z_2.a;
            default:
                this.owner.handler.e();
                return l3.z_2.a;
        }
    }
}
