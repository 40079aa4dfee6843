package app.route;

import M.U1_2;

public final class SnackbarEvents {
    /**
     * One channel exists per class load, and every caller shares it. eventFlow wraps this same
     * channel.
     */
    public static final K3.c_2 eventChannel = K3.j_2.a(0, 7, null);
    public static final L3.d_2 eventFlow = new L3.d_2(SnackbarEvents.eventChannel, false);

    public static Object send(String str, r3.c_2 continuation) {
        U1_2 duration = U1_2.Long;
        Object result = eventChannel.v(new SnackbarEvent(str), continuation);
        // The suspension marker is passed back unchanged; every other result is reported as
        // l3.z_2.a.
        return result == q3.a_2.COROUTINE_SUSPENDED ? result : l3.z_2.a;
    }
}
