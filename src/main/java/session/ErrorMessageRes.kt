package session

import app.ui.encoding.ValueEncoder

/** The string resource of the message for this failure. */
fun Exception.getErrorMessageRes(): Int = ValueEncoder.errorMessageRes(this)
