/*
 * Holds fixed network settings: the backend entry path, the download and invite page URLs, the
 * list of API hosts, and the base URL that Retrofit starts from.
 */
package com.ralvolix.config

object AppConfig {

    // 后端入口路径。
    const val BACKEND_ENTRY_PATH = "/k8x4qm"
    const val APP_DOWNLOAD_URL = "https://download.primary.example/"
    const val INVITE_PAGE_URL = "https://register.primary.example/register.html"

    // 可用的 API 线路域名。
    val API_DOMAINS = listOf(
        "primary.example",
        "backup1.example",
        "backup2.example"
    )

    const val API_BASE_URL = "https://primary.example/"
}
