package app.route;

import M.U1_2;

// The duration is always U1_2.Long.
public final class SnackbarEvent {
    public final String message;

    /**
     * message must not be null, because equals and hashCode call methods on it.
     */
    public SnackbarEvent(String message) {
        U1_2 duration = U1_2.Long;
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        // Since duration is fixed, two events are equal exactly when their messages are equal.
        if (this != other) {
            if (!(other instanceof SnackbarEvent)) {
                return false;
            }
            String message = ((SnackbarEvent) other).message;
            if (!this.message.equals(message)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equals message.hashCode() * 31 plus the duration's hash, which is the same for every
        // instance.
        return U1_2.Long.hashCode() + (this.message.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SnackbarEvent(message=" + this.message + ", duration=" + U1_2.Long + ")";
    }
}
