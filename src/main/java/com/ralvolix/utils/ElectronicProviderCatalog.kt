/*
 * Keeps a fixed list of provider entries and maps a vendor code or provider name to a bundled logo
 * drawable. Both lookup inputs are trimmed and lowercased, then tested against rules in a fixed
 * order. The first match wins, so a later rule only sees inputs that no earlier rule took. Entries
 * are built through a private helper that copies the arguments into the model and supplies a
 * default platform.
 */
package com.ralvolix.utils

import com.ralvolix.R
import com.ralvolix.model.PGXProviderInfo

object ElectronicProviderCatalog {
    val items = listOf(
        provider(
            vendorCode = "legacy-pg",
            name = "",
            logoText = ""
        ),
        provider(
            vendorCode = "slot-cq9",
            name = "",
            logoText = ""
        ),
        provider(
            vendorCode = "slot-fachai",
            name = "FaChai",
            logoText = ""
        ),
        provider(
            vendorCode = "",
            name = "",
            logoText = ""
        ),
        provider(
            vendorCode = "slot-jili",
            name = "JILI",
            logoText = "JILI"
        ),
        provider(
            vendorCode = "slot-pragmatic",
            name = "Pragmatic Slot",
            logoText = "PP"
        ),
        provider(
            vendorCode = "slot-wg",
            name = "",
            logoText = ""
        )
    )

    /**
     * Returns null when no rule matches, so the caller must handle a provider with no bundled
     * logo.
     */
    fun localIcon(vendorCode: String, providerName: String): Int? {
        val code = vendorCode.trim().lowercase()
        val name = providerName.trim().lowercase()
        return when {
            code == "legacy-pg" || name == "" || code.endsWith("") -> R.drawable.provider_logo_pg
            code.contains("pragmatic") || name.contains("pragmatic") -> R.drawable.provider_logo_pragmatic
            code.contains("") || name.contains("") -> R.drawable.provider_logo_cq9
            code.contains("fachai") || name.contains("fachai") -> R.drawable.provider_logo_fachai
            code.contains("habanero") || name.contains("habanero") -> R.drawable.provider_logo_habanero
            code.contains("") || name.contains("") -> R.drawable.provider_logo_jdb
            code.contains("jili") || name.contains("jili") -> R.drawable.provider_logo_jili
            code.contains("") || name == "" -> R.drawable.provider_logo_wg
            else -> null
        }
    }

    /**
     * None of the entries above pass platform, so they all get the default; the name argument is
     * stored in the model's provider field.
     */
    private fun provider(
        vendorCode: String,
        name: String,
        logoText: String,
        platform: String = ""
    ) = PGXProviderInfo(
        vendorCode = vendorCode,
        provider = name,
        logoText = logoText,
        platform = platform
    )
}
