/*
 * Value object carrying a snackbar message. Two events are equal exactly when their message
 * strings are equal, and the hash code combines the message hash with the hash of
 * SnackbarDuration.Long.
 */
package app.route;

import androidx.compose.material3.SnackbarDuration;

// The duration is always SnackbarDuration.Long.
public final class SnackbarEvent {
    public final String message;

    public SnackbarEvent(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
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
        // The message hash is multiplied by 31 and added to the fixed duration hash, so equal
        // messages always give equal hashes, matching equals.
        return SnackbarDuration.Long.hashCode() + (this.message.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SnackbarEvent(message=" + this.message + ", duration=" + SnackbarDuration.Long + ")";
    }
}
