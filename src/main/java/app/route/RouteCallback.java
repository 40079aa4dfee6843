package app.route;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.cart.CartViewModel;
import app.cart.UpdateQuantityCoroutine;
import app.auth.AuthViewModel;

import model.ProductProperty;

public final class RouteCallback implements Function2<Object, Object, Object> {
    public final int caseIndex;
    public final Object target;

    /**
     * The first int argument is ignored; only caseIndex and target are stored.
     */
    public RouteCallback(int i, int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    /**
     * This fixes case 1, so target is always a CartViewModel here.
     */
    public RouteCallback(CartViewModel cartViewModel) {
        this.caseIndex = 1;
        this.target = cartViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // target is cast per case: 0 needs an a0.a_2, 1 a CartViewModel, 2 a ProductProperty, and
        // any other index an AuthViewModel.
        switch (this.caseIndex) {
            case 0:
                S.p_2 composer = (S.p_2) obj;
                ((Number) obj2).intValue();
                int changed = S.d_2.W(7);
                o4.d_2.f((a0.a_2) this.target, composer, changed);
                return Unit.INSTANCE;
            case 1:
                // In case 1 both arguments are Numbers, taken as productId and quantity rather
                // than a composer and flags.
                int productId = ((Number) obj).intValue();
                int quantity = ((Number) obj2).intValue();
                CartViewModel cartViewModel = (CartViewModel) this.target;
                // Each call launches a separate UpdateQuantityCoroutine, with no deduplication of
                // repeated calls.
                BuildersKt.launch(ViewModelKt.getViewModelScope(cartViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateQuantityCoroutine(cartViewModel, productId, quantity, null));
                return Unit.INSTANCE;
            case 2:
                S.p_2 composer2 = (S.p_2) obj;
                ((Number) obj2).intValue();
                int changed2 = S.d_2.W(1);
                u0.c_2.m((ProductProperty) this.target, composer2, changed2);
                return Unit.INSTANCE;
            default:
                S.p_2 composer3 = (S.p_2) obj;
                ((Number) obj2).intValue();
                int changed3 = S.d_2.W(1);
                A3.a_2.Q((AuthViewModel) this.target, composer3, changed3);
                return Unit.INSTANCE;
        }
    }
}
