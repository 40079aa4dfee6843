/*
 * Two-argument callback whose meaning depends on caseIndex. Three cases are composable bodies that
 * take a Composer and read, but do not use, the incoming flags value. They render
 * MainContent.theme, ProductDetail.propertyRow or SignIn.screen with target. Case 1 is a cart
 * quantity callback that starts UpdateQuantityCoroutine in the CartViewModel's viewModelScope and
 * returns at once.
 */
package app.route;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.lifecycle.ViewModelKt;

import app.auth.AuthViewModel;
import app.auth.SignIn;
import app.cart.CartViewModel;
import app.cart.UpdateQuantityCoroutine;
import app.main.MainContent;
import app.ui.product.ProductDetail;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import model.ProductProperty;

public final class RouteCallback implements Function2<Object, Object, Object> {
    public final int caseIndex;
    public final Object target;

    public RouteCallback(int i, int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    /**
     * Shortcut for the quantity case. It fixes caseIndex to 1, so invoke reads its two arguments
     * as productId and quantity.
     */
    public RouteCallback(CartViewModel cartViewModel) {
        this.caseIndex = 1;
        this.target = cartViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // target is cast per case: 0 needs a ComposableLambda, 1 a CartViewModel, 2 a ProductProperty, and
        // any other index an AuthViewModel.
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The constant passed to updateChangedFlags is used in place of the caller's
                // flags, so the changed value here never depends on obj2.
                int changed = RecomposeScopeImplKt.updateChangedFlags(7);
                MainContent.theme((ComposableLambda) this.target, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int productId = ((Number) obj).intValue();
                int quantity = ((Number) obj2).intValue();
                CartViewModel cartViewModel = (CartViewModel) this.target;
                // launch with CoroutineStart.DEFAULT schedules the update and returns immediately.
                // The coroutine is tied to viewModelScope, so it is cancelled when that view model
                // is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(cartViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateQuantityCoroutine(cartViewModel, productId, quantity, null));
                return Unit.INSTANCE;
            case 2:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                // Unlike case 0, this passes updateChangedFlags(1), and target must be a
                // ProductProperty or the cast fails.
                ProductDetail.propertyRow((ProductProperty) this.target, composer2, changed2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(1);
                SignIn.screen((AuthViewModel) this.target, composer3, changed3);
                return Unit.INSTANCE;
        }
    }
}
