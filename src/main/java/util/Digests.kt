package util

import android.util.Base64
import java.security.MessageDigest

/** SHA-256 of the UTF-8 text as lower-case hex; the key of a user's rows. */
fun digestOf(text: String): String =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

fun base64Encode(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)
