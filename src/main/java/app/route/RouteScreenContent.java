/*
 * Composable body for four screen pieces, selected by caseIndex and drawn from payload and extra,
 * each able to skip when the composer allows. Case 0 draws a navigation icon for one Destination
 * and switches to its selected icon when the shared MutableState holds that same object. Cases 1
 * and 2 call M.m_2.b with an inner NavigationIconContent lambda built around the Function0 in
 * extra. Case 2 also builds its first argument from a Product through RouteBodyContent case 2. The
 * default case renders MainContent.productList with a ScreenState and a Function1.
 */
package app.route;

import M.w0_2;

import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.res.StringResources_androidKt;

import app.main.MainContent;
import app.screen.ScreenState;
import app.ui.topbar.NavigationIconContent;
import app.ui.topbar.TopBarContent;

import composable.ComposableLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import model.Product;

public final class RouteScreenContent implements Function2<Object, Object, Object> {
    public final int caseIndex;
    /**
     * The actual type depends on caseIndex and is checked only by the casts in invoke, so a
     * mismatched payload throws ClassCastException when that branch is composed.
     */
    public final Object payload;
    public final Object extra;

    public RouteScreenContent(int i, Object payload, Object extra) {
        this.caseIndex = i;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                // Only the low two bits of changed are tested. For example, 6 & 3 == 2, so with
                // composer.getSkipping() true, composer.skipToGroupEnd() runs and nothing is drawn.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // extra must be a MutableState holding a Destination, and payload must be a
                    // Destination.
                    Destination selected = (Destination) ((MutableState<?>) this.extra).getValue();
                    // The == check compares references. If the state holds HOME and this item's
                    // payload is HOME, selectedIcon is shown, and for any other pairing the plain
                    // icon is shown.
                    Destination destination = (Destination) this.payload;
                    // The content description comes from contentDescriptionRes, while
                    // RouteBodyContent case 0 uses labelRes for the visible label.
                    w0_2.a(selected == destination ? destination.selectedIcon : destination.icon, StringResources_androidKt.stringResource(destination.contentDescriptionRes, composer, 0), null, 0L, composer, 0, 12);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // payload must be a TopAppBarScrollBehavior, and extra a Function0 that is handed to
                    // NavigationIconContent case 0.
                    M.m_2.b(TopBarContent.title, null, ComposableLambdas.rememberComposableLambda(848654768, new NavigationIconContent(0, (Function0<?>) this.extra), composer2), null, 0.0f, null, null, (TopAppBarScrollBehavior) this.payload, composer2, 390, 122);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // Here the first argument is a remembered RouteBodyContent lambda that draws
                    // the product's title. NavigationIconContent case 1 wraps extra instead of
                    // case 0, and the scroll-behavior parameter stays null.
                    M.m_2.b(ComposableLambdas.rememberComposableLambda(-1442194384, new RouteBodyContent(2, (Product) this.payload), composer3), null, ComposableLambdas.rememberComposableLambda(772189234, new NavigationIconContent(1, (Function0<?>) this.extra), composer3), null, 0.0f, null, null, null, composer3, 390, 250);
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // payload must be a ScreenState, and extra a Function1.
                    MainContent.productList((ScreenState) this.payload, (Function1<Object, ?>) this.extra, composer4, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
