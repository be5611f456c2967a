/*
 * Turns chat bet text into a list of option and amount pairs, using aliases that map names to
 * options of any type T. parse splits the message on newlines, commas and semicolons (ASCII and
 * full-width). Each piece then goes through parseSegment, which tries in turn the amount-first
 * shortcut, per-token shortcuts, option and amount token pairs in both orders, and a compact
 * unspaced form. One failing segment makes the whole result null. Aliases and input are compared
 * only after sanitizeAlias trims, lowercases and removes all whitespace.
 */
package com.ralvolix.ui.game

object ChatBetInputParser {

    /**
     * Only parseCompact uses this, to peel a leading amount with up to two decimals off the
     * remaining text.
     */
    private val amountAtStart = Regex("^\\d+(?:\\.\\d{1,2})?")
    // Amount, a marker character, then a numeric option, e.g. "10t5"
    private val markedExactShortcut = Regex("^(\\d+(?:\\.\\d{1,2})?)[t押操](\\d{1,2})$")
    // Whole amount, a dot, then a numeric option, e.g. "10.5"
    private val dottedExactShortcut = Regex("^(\\d+)\\.(\\d{1,2})$")

    /**
     * Returns null when no non-blank alias remains, when the message has no non-blank piece, or
     * when any piece fails to parse.
     */
    fun <T> parse(content: String, aliases: List<Pair<String, T>>): List<Pair<T, Double>>? {
        // Longest aliases first so that prefix matching prefers the most specific one
        val sortedAliases = aliases
            .map { sanitizeAlias(it.first) to it.second }
            .filter { it.first.isNotEmpty() }
            .distinctBy { it.first }
            .sortedByDescending { it.first.length }
        if (sortedAliases.isEmpty()) return null

        val normalized = content
            .replace('\n', '|')
            .replace('，', '|')
            .replace(',', '|')
            .replace('；', '|')
            .replace(';', '|')
        val pieces = normalized
            .split('|')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        if (pieces.isEmpty()) return null

        val selections = mutableListOf<Pair<T, Double>>()
        for (segment in pieces) {
            // The Elvis return stops the whole parse at the first segment that cannot be read.
            selections += parseSegment(segment, sortedAliases) ?: return null
        }
        return if (selections.isEmpty()) null else selections
    }

    internal fun sanitizeAlias(value: String): String = value.trim().lowercase().replace(Regex("\\s+"), "")

    private fun <T> parseSegment(segment: String, aliases: List<Pair<String, T>>): List<Pair<T, Double>>? {
        // This check runs first, so "10.5" means option "5" for amount 10, not an amount of 10.5.
        if (segment.isExactAmountFirstSyntax()) {
            return parseExactAmountFirst(segment, aliases)?.let(::listOf)
        }

        val tokenized = segment
            .replace(':', ' ')
            .replace('：', ' ')
            .trim()
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }
        // For example, "10t1 20t2" yields two shortcut pairs. If any token is not a resolvable
        // shortcut, parsing falls through to the pair forms.
        if (tokenized.size > 1) {
            val tokenExactPairs = tokenized.map { parseExactAmountFirst(it, aliases) }
            if (tokenExactPairs.all { it != null }) {
                return tokenExactPairs.filterNotNull()
            }
        }

        // Option-first is tried before amount-first, so a token list that fits both orders is read
        // as option, amount.
        if (tokenized.size >= 2 && tokenized.size % 2 == 0) {
            parseTokenPairs(tokenized, aliases, optionFirst = true)?.let { return it }
            parseTokenPairs(tokenized, aliases, optionFirst = false)?.let { return it }
        }

        // Colons are dropped and whitespace is squeezed out, so "big10small20" and "big 10small
        // 20" both reach parseCompact the same way.
        val compact = sanitizeAlias(segment.replace(":", "").replace("：", ""))
        if (compact.isEmpty()) return null
        parseCompact(compact, aliases, optionFirst = true)?.let { return it }
        parseCompact(compact, aliases, optionFirst = false)?.let { return it }
        return null
    }

    private fun <T> parseExactAmountFirst(value: String, aliases: List<Pair<String, T>>): Pair<T, Double>? {
        val clean = sanitizeAlias(value)
        val match = markedExactShortcut.matchEntire(clean) ?: dottedExactShortcut.matchEntire(clean) ?: return null
        val amount = match.groupValues[1].parseAmount() ?: return null
        return aliases.resolve(match.groupValues[2])?.to(amount)
    }

    private fun String.isExactAmountFirstSyntax(): Boolean {
        val clean = sanitizeAlias(this)
        return markedExactShortcut.matches(clean) || dottedExactShortcut.matches(clean)
    }

    private fun <T> parseTokenPairs(
        tokens: List<String>,
        aliases: List<Pair<String, T>>,
        optionFirst: Boolean
    ): List<Pair<T, Double>>? {
        val selections = mutableListOf<Pair<T, Double>>()
        // The caller only passes an even token count, so i + 1 is always in range.
        for (i in tokens.indices step 2) {
            val optionToken = tokens[if (optionFirst) i else i + 1]
            val amountToken = tokens[if (optionFirst) i + 1 else i]
            val option = aliases.resolve(optionToken) ?: return null
            val amount = amountToken.parseAmount() ?: return null
            selections += option to amount
        }
        return selections
    }

    // Splits input without separators, such as "big10small20" or "10big20small"
    private fun <T> parseCompact(
        value: String,
        aliases: List<Pair<String, T>>,
        optionFirst: Boolean
    ): List<Pair<T, Double>>? {
        var remaining = value
        val selections = mutableListOf<Pair<T, Double>>()
        while (remaining.isNotEmpty()) {
            if (optionFirst) {
                // The length check leaves at least one character for the amount. Because aliases
                // are sorted longest first, "big" is matched before "b" in "big10".
                val alias = aliases.firstOrNull { remaining.startsWith(it.first) && remaining.length > it.first.length }
                    ?: return null
                remaining = remaining.removePrefix(alias.first)
                // Tracing "big10.5small2": after "big", the match is "10.5", and "small2" remains
                // for the next loop.
                val amountText = amountAtStart.find(remaining)?.value ?: return null
                val amount = amountText.parseAmount() ?: return null
                selections += alias.second to amount
                remaining = remaining.removePrefix(amountText)
            } else {
                val amountText = amountAtStart.find(remaining)?.value ?: return null
                val amount = amountText.parseAmount() ?: return null
                remaining = remaining.removePrefix(amountText)
                // Tracing "10big20small": 10 is read, then "big", then 20, then "small", which
                // empties the text.
                val alias = aliases.firstOrNull { remaining.startsWith(it.first) } ?: return null
                selections += alias.second to amount
                remaining = remaining.removePrefix(alias.first)
            }
        }
        return selections.takeIf { it.isNotEmpty() }
    }

    private fun <T> List<Pair<String, T>>.resolve(rawAlias: String): T? {
        val alias = sanitizeAlias(rawAlias)
        // This is an exact match against sanitized names. A prefix of an alias does not resolve.
        return firstOrNull { it.first == alias }?.second
    }

    /**
     * Zero, negative and non-numeric amounts become null, and that null fails the calling segment.
     */
    private fun String.parseAmount(): Double? = toDoubleOrNull()?.takeIf { it > 0.0 }
}
