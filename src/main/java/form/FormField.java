package form;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * One input field of a form: its text, kept to at most maxLength characters, and its error, a string
 * resource id or null. Both are Compose state, so a composition that reads them follows their changes.
 */
public final class FormField {
    private final int maxLength;
    private final MutableState<String> text = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    private final MutableState<Integer> error = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    public FormField(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getText() {
        return text.getValue();
    }

    public void setText(String value) {
        text.setValue(value.length() > maxLength ? value.substring(0, maxLength) : value);
    }

    public Integer getError() {
        return error.getValue();
    }

    public void setError(Integer value) {
        error.setValue(value);
    }
}
