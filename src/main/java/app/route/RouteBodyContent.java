/*
 * Composable lambda body that renders one of three contents chosen by caseIndex. Case 0 draws a
 * Destination's label text, case 1 hands a SnackbarHostState to G1_2.h, and any other case draws a
 * Product's title. Each branch receives the Composer and the changed flags as its two arguments.
 * Each may skip its work, and each returns Unit.
 */
package app.route;

import M.G1_2;
import M.L2_2;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import model.Product;

public final class RouteBodyContent implements Function2<Object, Object, Object> {
    /**
     * Fixed at construction. Every value other than 0 and 1 takes the Product branch, including
     * the 2 that RouteScreenContent passes.
     */
    public final int caseIndex;
    public final Object payload;

    public RouteBodyContent(int i, Object payload) {
        this.caseIndex = i;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // The case decides how payload is cast: 0 needs a Destination, 1 a SnackbarHostState, and any other
        // index a Product.
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                // Same skip rule as in RouteScreenContent: when changed & 3 equals 2 and
                // composer.getSkipping() is true, only composer.skipToGroupEnd() runs.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // labelRes is turned into text by stringResource during each composition, and
                    // only that text reaches L2_2.b, with the remaining arguments left at their
                    // defaults.
                    L2_2.b(StringResources_androidKt.stringResource(((Destination) this.payload).labelRes, composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The same SnackbarHostState object given at construction is passed on every
                    // composition, so nothing new is created here.
                    G1_2.h((SnackbarHostState) this.payload, null, null, composer2, 6);
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Only the product's title string is used. A payload that is not a Product
                    // fails at the cast when this branch runs.
                    L2_2.b(((Product) this.payload).getTitle(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
