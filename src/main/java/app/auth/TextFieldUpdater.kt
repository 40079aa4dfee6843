/*
 * A function object whose every call writes the given string into the target form field's text,
 * replacing what was there.
 */
package app.auth

import form.FormField

// ---------------------------------------------------------
// TEXT FIELD UPDATER
// ---------------------------------------------------------

class TextFieldUpdater(
    private val kind: Int,
    private val target: FormField
) : (String) -> Unit {
    override fun invoke(value: String) {
        target.text = value
    }
}
