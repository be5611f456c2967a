/*
 * Cleans server text for display by swapping known garbled phrases, then trying a charset
 * round-trip; error messages fall back to a default unless they contain CJK ideographs.
 */
package com.ralvolix.utils

import java.io.IOException
import java.nio.CharBuffer
import java.nio.charset.Charset

object MessageTextUtils {
    private val legacyMessages = mapOf(
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to ""
    )
    private val suspiciousCharacters = Regex("")

    fun repairMojibake(raw: String?): String {
        var value = raw.orEmpty()
        legacyMessages.forEach { (mojibake, normal) ->
            value = value.replace(mojibake, normal)
        }
        // The round-trip runs only on non-blank text with at least two suspicious matches.
        if (value.isBlank() || suspiciousCharacters.findAll(value).count() < 2) return value

        return runCatching {
            val encoded = Charset.forName("").newEncoder()
                .encode(CharBuffer.wrap(value))
            val decoded = Charsets.UTF_8.newDecoder()
                .decode(encoded)
                .toString()
            val originalSuspicious = suspiciousCharacters.findAll(value).count()
            val decodedSuspicious = suspiciousCharacters.findAll(decoded).count()
            // The decoded text is kept only if it has no replacement characters and strictly fewer
            // suspicious matches, e.g. 3 before and 2 after; any exception returns the
            // pre-decoding text.
            if (decoded.contains('\uFFFD') || decodedSuspicious >= originalSuspicious) value else decoded
        }.getOrDefault(value)
    }

    fun errorMessage(error: Throwable?, fallback: String = ""): String {
        // The fallback is used only if it contains a CJK Unified Ideographs character.
        val safeFallback = fallback.takeIf { it.any { char -> char.code in 0x4E00..0x9FFF } } ?: ""
        if (error is IOException) return ""
        val message = repairMojibake(error?.message).trim()
        return if (message.isBlank() || message.none { it.code in 0x4E00..0x9FFF }) {
            safeFallback
        } else {
            message
        }
    }
}
