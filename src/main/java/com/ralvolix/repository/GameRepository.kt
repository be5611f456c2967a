/*
 * Wraps ApiService calls for game issues, rooms, chat, PG wallets and launches, bets,
 * announcements and discover content, mostly passing arguments straight through and adding a
 * per-call timestamp to some requests. The lobby catalog requests (category game pages, legacy
 * pages and provider lists) go through cachedLobbyResponse. It checks an in-memory map, then
 * SharedPreferences, then calls the network, and falls back to copies up to seven days old when
 * the call throws or returns a code other than 200 and 401. The peek methods read the same two
 * layers synchronously within the five-minute window, so a caller can show cached data before the
 * suspend getter returns. A get and a peek with the same arguments build the same key, so they
 * share one entry.
 */
package com.ralvolix.repository

import android.content.Context
import android.os.SystemClock
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvolix.api.ApiService
import com.ralvolix.model.Announcement
import com.ralvolix.model.AnnouncementComment
import com.ralvolix.model.ApiResponse
import com.ralvolix.model.Banner
import com.ralvolix.model.CancelBetRequest
import com.ralvolix.model.CancelBetResult
import com.ralvolix.model.CreateAnnouncementCommentRequest
import com.ralvolix.model.DiscoverDetail
import com.ralvolix.model.DiscoverFeedItem
import com.ralvolix.model.GameRoomInfo
import com.ralvolix.model.GameSettings
import com.ralvolix.model.HiddenCatalogGame
import com.ralvolix.model.Issue
import com.ralvolix.model.IssueDetail
import com.ralvolix.model.IssueTrend
import com.ralvolix.model.OmissionData
import com.ralvolix.model.PGExitRequest
import com.ralvolix.model.PGExitResult
import com.ralvolix.model.PGGamePage
import com.ralvolix.model.PGLaunchRequest
import com.ralvolix.model.PGLaunchResult
import com.ralvolix.model.PGTransferRequest
import com.ralvolix.model.PGTransferResult
import com.ralvolix.model.PGWalletSummary
import com.ralvolix.model.PGXCategoryVisibility
import com.ralvolix.model.PGXProviderInfo
import com.ralvolix.model.PGXVenueWalletSummary
import com.ralvolix.model.PlaceBetBatchRequest
import com.ralvolix.model.PlaceBetResult
import com.ralvolix.model.Promotion
import com.ralvolix.model.RoadmapData
import com.ralvolix.model.RoomChatMessage
import com.ralvolix.model.RoomMembersPage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * As a singleton, one instance and its memory cache are shared by every injected caller.
 */
@Singleton
class GameRepository @Inject constructor(
    private val apiService: ApiService,
    @ApplicationContext private val context: Context
) {
    /**
     * Gson with default settings writes responses to disk and parses them back using the TypeToken
     * type each caller supplies.
     */
    private val gson = Gson()
    /**
     * Each entry pairs the response with the wall-clock millis at which it was stored, which is
     * what TTL checks compare against. The concurrent map lets coroutines read and write without
     * extra locking.
     */
    private val lobbyMemoryCache = ConcurrentHashMap<String, LobbyCacheEntry>()
    /**
     * Opened lazily on first cache access. Every cache key owns two preference entries,
     * "<key>:stored-at" and "<key>:response".
     */
    private val lobbyCachePreferences by lazy {
        context.getSharedPreferences(LOBBY_CACHE_PREFERENCES, Context.MODE_PRIVATE)
    }

    suspend fun getIssues(
        game: String,
        scope: String? = null,
        startDate: String? = null,
        endDate: String? = null
    ): ApiResponse<List<Issue>> {
        // The limit is 12 for hash28 (any letter case) and 200 for every other game. The last
        // argument is elapsedRealtime, so each request carries a different value.
        return apiService.getIssues(
            game,
            scope,
            startDate,
            endDate,
            if (game.equals("hash28", ignoreCase = true)) 12 else 200,
            SystemClock.elapsedRealtime()
        )
    }

    suspend fun getStatisticsIssues(
        game: String,
        limit: Int
    ): ApiResponse<List<Issue>> {
        // Only game, limit and timestamp are named, so scope and the date range take whatever
        // defaults ApiService declares.
        return apiService.getIssues(
            game = game,
            limit = limit,
            ts = SystemClock.elapsedRealtime()
        )
    }

    suspend fun getIssueDetail(id: String, oddsGroup: String? = null): ApiResponse<IssueDetail> {
        return apiService.getIssueDetail(id, oddsGroup = oddsGroup)
    }

    suspend fun getGameSettings(game: String): ApiResponse<GameSettings> {
        return apiService.getGameSettings(game)
    }

    suspend fun updateGameSettings(settings: GameSettings): ApiResponse<GameSettings> {
        return apiService.updateGameSettings(settings)
    }

    suspend fun getGameRooms(game: String): ApiResponse<List<GameRoomInfo>> {
        return apiService.getGameRooms(game)
    }

    suspend fun getRoomMembers(
        game: String,
        roomNo: Int,
        page: Int = 1,
        pageSize: Int = 30
    ): ApiResponse<RoomMembersPage> {
        return apiService.getRoomMembers(game, roomNo, page, pageSize)
    }

    suspend fun getRoomChat(
        game: String,
        roomNo: Int,
        oddsGroup: String? = null,
        since: String? = null,
        before: String? = null,
        beforeId: String? = null,
        limit: Int? = null
    ): ApiResponse<List<RoomChatMessage>> {
        // The cache-bust value is the current wall-clock millis, so repeated polls send distinct
        // requests. The beforeId argument maps onto the parameter named beforeID.
        return apiService.getRoomChat(
            game = game,
            roomNo = roomNo,
            oddsGroup = oddsGroup,
            since = since,
            before = before,
            beforeID = beforeId,
            limit = limit,
            cacheBust = System.currentTimeMillis()
        )
    }

    suspend fun getPGGamesByCategory(
        category: String,
        page: Int = 1,
        pageSize: Int = 15,
        vendorCode: String = ""
    ): ApiResponse<PGGamePage> {
        // A copy under five minutes old is returned without touching the network; otherwise the
        // loader below runs.
        return cachedLobbyResponse(
            pgGamePageCacheKey(category, page, pageSize, vendorCode),
            object : TypeToken<ApiResponse<PGGamePage>>() {}.type
        ) {
            apiService.getPGGamesByCategory(category, page, pageSize, vendorCode)
        }
    }

    /**
     * Non-suspend, so any disk read happens on the calling thread. It returns only copies younger
     * than five minutes and null otherwise, never calling the network. A disk hit also fills the
     * memory cache.
     */
    fun peekPGGamesByCategory(
        category: String,
        page: Int = 1,
        pageSize: Int = 15,
        vendorCode: String = ""
    ): ApiResponse<PGGamePage>? {
        val key = pgGamePageCacheKey(category, page, pageSize, vendorCode)
        val type = object : TypeToken<ApiResponse<PGGamePage>>() {}.type
        return readMemoryLobbyCache<PGGamePage>(key, LOBBY_CACHE_FRESH_MS)
            ?: readDiskLobbyCacheNow(key, type, LOBBY_CACHE_FRESH_MS)
    }

    suspend fun getLegacyPGGamesPage(
        page: Int = 1,
        pageSize: Int = 15
    ): ApiResponse<PGGamePage> {
        // Uses its own key prefix, so legacy pages never share entries with category pages even
        // with equal page numbers.
        return cachedLobbyResponse(
            legacyPGGamePageCacheKey(page, pageSize),
            object : TypeToken<ApiResponse<PGGamePage>>() {}.type
        ) {
            apiService.getLegacyPGGamesPage(page, pageSize)
        }
    }

    fun peekLegacyPGGamesPage(
        page: Int = 1,
        pageSize: Int = 15
    ): ApiResponse<PGGamePage>? {
        val key = legacyPGGamePageCacheKey(page, pageSize)
        val type = object : TypeToken<ApiResponse<PGGamePage>>() {}.type
        return readMemoryLobbyCache<PGGamePage>(key, LOBBY_CACHE_FRESH_MS)
            ?: readDiskLobbyCacheNow(key, type, LOBBY_CACHE_FRESH_MS)
    }

    suspend fun getPGXProviders(category: String): ApiResponse<List<PGXProviderInfo>> {
        // Provider lists are cached per normalised category, with the same fresh and stale windows
        // as game pages.
        return cachedLobbyResponse(
            pgxProvidersCacheKey(category),
            object : TypeToken<ApiResponse<List<PGXProviderInfo>>>() {}.type
        ) {
            apiService.getPGXProviders(category)
        }
    }

    /**
     * Not cached: every call goes to the network.
     */
    suspend fun getHiddenCatalogGames(): ApiResponse<List<HiddenCatalogGame>> {
        return apiService.getHiddenCatalogGames()
    }

    fun peekPGXProviders(category: String): ApiResponse<List<PGXProviderInfo>>? {
        val key = pgxProvidersCacheKey(category)
        val type = object : TypeToken<ApiResponse<List<PGXProviderInfo>>>() {}.type
        return readMemoryLobbyCache<List<PGXProviderInfo>>(key, LOBBY_CACHE_FRESH_MS)
            ?: readDiskLobbyCacheNow(key, type, LOBBY_CACHE_FRESH_MS)
    }

    suspend fun getPGXCategories(): ApiResponse<List<PGXCategoryVisibility>> {
        return apiService.getPGXCategories()
    }

    /**
     * Defaults to the "pg" platform with an empty vendor code; transfers and launches below use
     * the same defaults.
     */
    suspend fun getPGWalletSummary(
        platform: String = "pg",
        vendorCode: String = ""
    ): ApiResponse<PGWalletSummary> {
        return apiService.getPGWalletSummary(platform = platform, vendorCode = vendorCode)
    }

    suspend fun getPGXVenueWallets(): ApiResponse<PGXVenueWalletSummary> {
        return apiService.getPGXVenueWallets()
    }

    suspend fun transferPGWallet(
        direction: String,
        amount: Double,
        platform: String = "pg",
        vendorCode: String = "",
        walletScope: String = ""
    ): ApiResponse<PGTransferResult> {
        // Direction, amount and scope are forwarded as given; nothing here checks the amount or
        // direction values.
        return apiService.transferPGWallet(
            PGTransferRequest(
                direction = direction,
                platform = platform,
                vendorCode = vendorCode,
                amount = amount,
                walletScope = walletScope
            )
        )
    }

    /**
     * Bets and cancellations are sent directly and never cached, so a failure reaches the caller
     * unchanged.
     */
    suspend fun placeBet(
        issueId: String,
        request: PlaceBetBatchRequest
    ): ApiResponse<PlaceBetResult> {
        return apiService.placeBet(issueId, request)
    }

    suspend fun cancelBet(
        issueId: String,
        request: CancelBetRequest
    ): ApiResponse<CancelBetResult> {
        return apiService.cancelBet(issueId, request)
    }

    suspend fun launchPGGame(
        amount: Double,
        gameId: String = "",
        platform: String = "pg",
        vendorCode: String = ""
    ): ApiResponse<PGLaunchResult> {
        return apiService.launchPGGame(
            PGLaunchRequest(
                gameId = gameId,
                platform = platform,
                vendorCode = vendorCode,
                amount = amount
            )
        )
    }

    suspend fun exitPGGame(
        sessionId: String,
        platform: String = "pg"
    ): ApiResponse<PGExitResult> {
        return apiService.exitPGGame(
            PGExitRequest(sessionId = sessionId, platform = platform)
        )
    }

    suspend fun getBanners(): ApiResponse<List<Banner>> {
        // Banners and promotions pass the current millis, so each fetch sends a new value.
        return apiService.getBanners(System.currentTimeMillis())
    }

    suspend fun getAnnouncements(): ApiResponse<List<Announcement>> {
        return apiService.getAnnouncements()
    }

    suspend fun getLatestAnnouncement(): ApiResponse<Announcement> {
        return apiService.getLatestAnnouncement()
    }

    suspend fun getAnnouncementComments(
        id: String
    ): ApiResponse<List<AnnouncementComment>> {
        return apiService.getAnnouncementComments(id)
    }

    suspend fun createAnnouncementComment(
        id: String,
        content: String
    ): ApiResponse<AnnouncementComment> {
        return apiService.createAnnouncementComment(
            id,
            CreateAnnouncementCommentRequest(content = content)
        )
    }

    suspend fun getPromotions(): ApiResponse<List<Promotion>> {
        return apiService.getPromotions(System.currentTimeMillis())
    }

    suspend fun getDiscoverFeed(): ApiResponse<List<DiscoverFeedItem>> {
        return apiService.getDiscoverFeed()
    }

    suspend fun getDiscoverDetail(id: Int): ApiResponse<DiscoverDetail> {
        return apiService.getDiscoverDetail(id)
    }

    /**
     * Takes the same batch request type as placeBet but returns an IssueDetail.
     */
    suspend fun drawMiaoMiao(request: PlaceBetBatchRequest): ApiResponse<IssueDetail> {
        return apiService.drawMiaoMiao(request)
    }

    /**
     * Trend and roadmap default to 100 rows; omission defaults to 1000.
     */
    suspend fun getGameTrend(
        game: String,
        limit: Int = 100,
        startDate: String? = null,
        endDate: String? = null
    ): ApiResponse<List<IssueTrend>> {
        return apiService.getGameTrend(game, limit, startDate, endDate)
    }

    suspend fun getGameRoadmap(
        game: String,
        limit: Int = 100
    ): ApiResponse<RoadmapData> {
        return apiService.getGameRoadmap(game, limit)
    }

    suspend fun getGameOmission(
        game: String,
        limit: Int = 1000
    ): ApiResponse<OmissionData> {
        return apiService.getGameOmission(game, limit)
    }

    /**
     * Worked case: an entry saved ten minutes ago fails both five-minute checks, then passes the
     * seven-day check, so it is preloaded into memory. If the loader then throws, that copy is
     * returned with its message replaced; if the loader returns 200 with data, the new response
     * replaces it.
     */
    private suspend fun <T> cachedLobbyResponse(
        cacheKey: String,
        type: Type,
        loader: suspend () -> ApiResponse<T>
    ): ApiResponse<T> {
        readMemoryLobbyCache<T>(cacheKey, LOBBY_CACHE_FRESH_MS)?.let { return it }
        readDiskLobbyCache<T>(cacheKey, type, LOBBY_CACHE_FRESH_MS)?.let { return it }

        // Loads a stale disk copy into the memory cache so it is at hand if the request fails
        if (readMemoryLobbyCache<T>(cacheKey, LOBBY_CACHE_STALE_FALLBACK_MS) == null) {
            readDiskLobbyCache<T>(cacheKey, type, LOBBY_CACHE_STALE_FALLBACK_MS)
        }

        // An exception is rethrown only when neither layer holds a copy from the last seven days.
        val response = try {
            loader()
        } catch (error: Exception) {
            val fallback = readMemoryLobbyCache<T>(cacheKey, LOBBY_CACHE_STALE_FALLBACK_MS)
                ?: readDiskLobbyCache<T>(cacheKey, type, LOBBY_CACHE_STALE_FALLBACK_MS)
                ?: throw error
            // Only the message is changed, so the caller can tell a cached answer from a live one
            // while data and code stay as stored.
            return fallback.copy(message = "使用本地缓存")
        }
        // Only a 200 with non-null data is saved, so error or empty responses never overwrite a
        // good copy.
        if (response.code == 200 && response.data != null) {
            saveLobbyCache(cacheKey, response)
            return response
        }
        // A 401 is returned untouched, with no stale fallback, so an authentication failure is not
        // masked by cached data.
        if (response.code == 401) {
            return response
        }
        // Any other outcome, such as a 500 or a 200 with null data, is replaced by a copy up to
        // seven days old when one exists.
        val staleFallback = readMemoryLobbyCache<T>(cacheKey, LOBBY_CACHE_STALE_FALLBACK_MS)
            ?: readDiskLobbyCache<T>(cacheKey, type, LOBBY_CACHE_STALE_FALLBACK_MS)
        return staleFallback?.copy(message = "使用本地缓存") ?: response
    }

    /**
     * Category and vendor are trimmed and lowercased, and page and size are clamped to at least 1.
     * For example ("Slots ", page 0, size 15, vendor "") becomes
     * "category-games-v3-pgx-catalog:slots::1:15", the same key as page 1.
     */
    private fun pgGamePageCacheKey(
        category: String,
        page: Int,
        pageSize: Int,
        vendorCode: String
    ) = listOf(
        "category-games-v3-pgx-catalog",
        category.trim().lowercase(),
        vendorCode.trim().lowercase(),
        page.coerceAtLeast(1).toString(),
        pageSize.coerceAtLeast(1).toString()
    ).joinToString(":")

    /**
     * Page -3 with size 20 gives "legacy-pg-games-v3-pgx:1:20".
     */
    private fun legacyPGGamePageCacheKey(page: Int, pageSize: Int) =
        "legacy-pg-games-v3-pgx:${page.coerceAtLeast(1)}:${pageSize.coerceAtLeast(1)}"

    private fun pgxProvidersCacheKey(category: String) = "providers:${category.trim().lowercase()}"

    /**
     * An expired entry yields null but stays in the map, so a later call with the seven-day window
     * can still use it. Because T is erased, the cast checks only the ApiResponse class, and the
     * key alone decides which payload type comes back.
     */
    private fun <T> readMemoryLobbyCache(cacheKey: String, ttlMs: Long): ApiResponse<T>? {
        val entry = lobbyMemoryCache[cacheKey] ?: return null
        if (System.currentTimeMillis() - entry.storedAt > ttlMs) return null
        @Suppress("UNCHECKED_CAST")
        return entry.response as? ApiResponse<T>
    }

    private suspend fun <T> readDiskLobbyCache(
        cacheKey: String,
        type: Type,
        ttlMs: Long
    ): ApiResponse<T>? = withContext(Dispatchers.IO) {
        // Moves the preference read and JSON parse onto the IO dispatcher so suspend callers do
        // not block their own thread.
        readDiskLobbyCacheNow(cacheKey, type, ttlMs)
    }

    private fun <T> readDiskLobbyCacheNow(
        cacheKey: String,
        type: Type,
        ttlMs: Long
    ): ApiResponse<T>? {
        // A missing timestamp reads as 0 and counts as absent. The age check runs before the JSON
        // is read, so expired entries are never parsed.
        val storedAt = lobbyCachePreferences.getLong("$cacheKey:stored-at", 0L)
        if (storedAt <= 0L || System.currentTimeMillis() - storedAt > ttlMs) return null
        val json = lobbyCachePreferences.getString("$cacheKey:response", null) ?: return null
        return runCatching<ApiResponse<T>> {
            val parsed = gson.fromJson<ApiResponse<T>>(json, type)
            // The memory entry keeps the original disk timestamp, so its age still counts from the
            // save rather than from this load.
            lobbyMemoryCache[cacheKey] = LobbyCacheEntry(storedAt, parsed)
            parsed
        }.getOrElse {
            // A parse failure deletes both keys, so a corrupt entry is not parsed again on every
            // later call.
            lobbyCachePreferences.edit()
                .remove("$cacheKey:stored-at")
                .remove("$cacheKey:response")
                .apply()
            null
        }
    }

    private suspend fun <T> saveLobbyCache(cacheKey: String, response: ApiResponse<T>) {
        val storedAt = System.currentTimeMillis()
        // Memory is updated before the disk write, so peeks on this instance see the new copy at
        // once. On disk, apply persists asynchronously.
        lobbyMemoryCache[cacheKey] = LobbyCacheEntry(storedAt, response)
        withContext(Dispatchers.IO) {
            lobbyCachePreferences.edit()
                .putLong("$cacheKey:stored-at", storedAt)
                .putString("$cacheKey:response", gson.toJson(response))
                .apply()
        }
    }

    /**
     * The response is held as ApiResponse<*> so one map can store pages and provider lists side by
     * side.
     */
    private data class LobbyCacheEntry(
        val storedAt: Long,
        val response: ApiResponse<*>
    )

    private companion object {
        /**
         * Name of the preferences file that holds the disk layer of the lobby cache.
         */
        const val LOBBY_CACHE_PREFERENCES = "lobby_game_cache_v4"
        /**
         * Five minutes: within this window a copy is returned without calling the network.
         */
        const val LOBBY_CACHE_FRESH_MS = 5L * 60L * 1000L
        /**
         * Seven days: the oldest copy used when the request throws or returns an unusable
         * response.
         */
        const val LOBBY_CACHE_STALE_FALLBACK_MS = 7L * 24L * 60L * 60L * 1000L
    }
}
