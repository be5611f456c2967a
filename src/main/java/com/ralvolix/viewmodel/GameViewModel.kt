/*
 * Turns screen requests into GameRepository calls launched in viewModelScope, and publishes each
 * outcome as an ApiResponse on its own LiveData, so screens observe results instead of awaiting
 * them. Failures go into the same streams. An HttpException usually keeps its status code and a
 * message read from the error body by parseApiErrorMessage, and other exceptions become code 500
 * with a fallback text. Repeated requests are coordinated through per-request Job fields, which
 * either cancel the previous call so only the newest runs or ignore a new call while one is still
 * active. Page, provider and wallet loads also carry counters. Result streams that must not replay
 * are reset to code 0 markers by the clear and consume methods.
 */
package com.ralvolix.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvolix.model.Announcement
import com.ralvolix.model.AnnouncementComment
import com.ralvolix.model.ApiResponse
import com.ralvolix.model.Banner
import com.ralvolix.model.CancelBetRequest
import com.ralvolix.model.CancelBetResult
import com.ralvolix.model.DiscoverDetail
import com.ralvolix.model.DiscoverFeedItem
import com.ralvolix.model.GameRoomInfo
import com.ralvolix.model.GameSettings
import com.ralvolix.model.HiddenCatalogGame
import com.ralvolix.model.Issue
import com.ralvolix.model.IssueDetail
import com.ralvolix.model.IssueTrend
import com.ralvolix.model.OmissionData
import com.ralvolix.model.PGExitResult
import com.ralvolix.model.PGGamePage
import com.ralvolix.model.PGLaunchResult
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
import com.ralvolix.repository.GameRepository
import com.ralvolix.utils.MessageTextUtils
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.ralvolix.viewmodel.cancelBets as runCancelBets
import com.ralvolix.viewmodel.fetchGameRooms as runFetchGameRooms
import com.ralvolix.viewmodel.fetchGameSettings as runFetchGameSettings
import com.ralvolix.viewmodel.fetchIssueDetail as runFetchIssueDetail
import com.ralvolix.viewmodel.fetchIssues as runFetchIssues
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.ralvolix.viewmodel.exitPGGame as exitPGGameBody
import com.ralvolix.viewmodel.transferPGWallet as transferPGWalletBody
import com.ralvolix.viewmodel.fetchRoomMembers as runFetchRoomMembers
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Built by Hilt with the repository injected. The repository is internal rather than private, so
 * module code outside this class can reach it too.
 */
@HiltViewModel
class GameViewModel @Inject constructor(
    internal val repository: GameRepository
) : ViewModel() {
    companion object {
        /**
         * Tag for Logcat output, and for the isLoggable check that gates both debug reporters.
         */
        private const val TAG = "GameViewModel"
    }

    /**
     * Pairs an older chat page with the game, room and odds group it was requested for, so an
     * observer can tell which room a late-arriving page belongs to.
     */
    data class RoomChatHistoryResult(
        val game: String,
        val roomNo: Int,
        val oddsGroup: String?,
        val response: ApiResponse<List<RoomChatMessage>>
    )

    /**
     * Internal rather than private, so module code outside this class can write to it, while
     * screens observe the read-only issues property. The other internal backing fields below
     * follow the same pattern, and the private ones are written only by this class.
     */
    internal val _issues = MutableLiveData<ApiResponse<List<Issue>>>()
    val issues: LiveData<ApiResponse<List<Issue>>> = _issues

    /**
     * Kept apart from _issues, so a statistics fetch with its own limit never replaces the list
     * that fetchIssues feeds.
     */
    private val _statisticsIssues = MutableLiveData<ApiResponse<List<Issue>>>()
    val statisticsIssues: LiveData<ApiResponse<List<Issue>>> = _statisticsIssues

    internal val _issueDetail = MutableLiveData<ApiResponse<IssueDetail>>()
    val issueDetail: LiveData<ApiResponse<IssueDetail>> = _issueDetail

    internal val _gameSettings = MutableLiveData<ApiResponse<GameSettings>>()
    val gameSettings: LiveData<ApiResponse<GameSettings>> = _gameSettings

    internal val _gameRooms = MutableLiveData<ApiResponse<List<GameRoomInfo>>>()
    val gameRooms: LiveData<ApiResponse<List<GameRoomInfo>>> = _gameRooms

    /** Map of game code -> total online count across all rooms */
    private val _recommendedRoomCounts = MutableLiveData<Map<String, Int>>()
    /**
     * Only games whose room request returned code 200 appear as keys, so a game that failed is
     * absent rather than zero.
     */
    val recommendedRoomCounts: LiveData<Map<String, Int>> = _recommendedRoomCounts

    /** Game settings for recommended games, separate from the current game settings. */
    private val _recommendedGameSettings = MutableLiveData<ApiResponse<GameSettings>>()
    val recommendedGameSettings: LiveData<ApiResponse<GameSettings>> = _recommendedGameSettings

    internal val _roomMembers = MutableLiveData<ApiResponse<RoomMembersPage>>()
    val roomMembers: LiveData<ApiResponse<RoomMembersPage>> = _roomMembers

    private val _roomChatMessages = MutableLiveData<ApiResponse<List<RoomChatMessage>>>()
    val roomChatMessages: LiveData<ApiResponse<List<RoomChatMessage>>> = _roomChatMessages

    /**
     * Every page, including a failure wrapped as code 500 with null data, carries the identity of
     * the room it was requested for.
     */
    private val _olderRoomChatMessages = MutableLiveData<RoomChatHistoryResult>()
    val olderRoomChatMessages: LiveData<RoomChatHistoryResult> = _olderRoomChatMessages

    /**
     * Reset to a code 0 marker by clearBetResult after a result has been handled.
     */
    private val _betResult = MutableLiveData<ApiResponse<PlaceBetResult>>()
    val betResult: LiveData<ApiResponse<PlaceBetResult>> = _betResult

    internal val _cancelBetResult = MutableLiveData<ApiResponse<CancelBetResult>>()
    val cancelBetResult: LiveData<ApiResponse<CancelBetResult>> = _cancelBetResult

    private val _pgLaunchResult = MutableLiveData<ApiResponse<PGLaunchResult>>()
    val pgLaunchResult: LiveData<ApiResponse<PGLaunchResult>> = _pgLaunchResult

    internal val _pgExitResult = MutableLiveData<ApiResponse<PGExitResult>>()
    val pgExitResult: LiveData<ApiResponse<PGExitResult>> = _pgExitResult

    internal val _pgGamePage = MutableLiveData<ApiResponse<PGGamePage>>()
    val pgGamePage: LiveData<ApiResponse<PGGamePage>> = _pgGamePage

    internal val _pgxProviders = MutableLiveData<ApiResponse<List<PGXProviderInfo>>>()
    val pgxProviders: LiveData<ApiResponse<List<PGXProviderInfo>>> = _pgxProviders

    private val _pgxCategories = MutableLiveData<ApiResponse<List<PGXCategoryVisibility>>>()
    val pgxCategories: LiveData<ApiResponse<List<PGXCategoryVisibility>>> = _pgxCategories

    private val _hiddenCatalogGames = MutableLiveData<ApiResponse<List<HiddenCatalogGame>>>()
    val hiddenCatalogGames: LiveData<ApiResponse<List<HiddenCatalogGame>>> = _hiddenCatalogGames

    /**
     * The payload type is nullable, so a response can carry no summary at all.
     */
    internal val _pgWalletSummary = MutableLiveData<ApiResponse<PGWalletSummary?>>()
    val pgWalletSummary: LiveData<ApiResponse<PGWalletSummary?>> = _pgWalletSummary

    internal val _pgTransferResult = MutableLiveData<ApiResponse<PGTransferResult?>>()
    val pgTransferResult: LiveData<ApiResponse<PGTransferResult?>> = _pgTransferResult

    private val _pgxVenueWallets = MutableLiveData<ApiResponse<PGXVenueWalletSummary?>>()
    val pgxVenueWallets: LiveData<ApiResponse<PGXVenueWalletSummary?>> = _pgxVenueWallets

    private val _banners = MutableLiveData<ApiResponse<List<Banner>>>()
    val banners: LiveData<ApiResponse<List<Banner>>> = _banners

    private val _latestAnnouncement = MutableLiveData<ApiResponse<Announcement>>()
    val latestAnnouncement: LiveData<ApiResponse<Announcement>> = _latestAnnouncement

    private val _announcements = MutableLiveData<ApiResponse<List<Announcement>>>()
    val announcements: LiveData<ApiResponse<List<Announcement>>> = _announcements

    private val _announcementComments = MutableLiveData<ApiResponse<List<AnnouncementComment>>>()
    val announcementComments: LiveData<ApiResponse<List<AnnouncementComment>>> = _announcementComments

    private val _announcementCommentResult = MutableLiveData<ApiResponse<AnnouncementComment>>()
    val announcementCommentResult: LiveData<ApiResponse<AnnouncementComment>> = _announcementCommentResult

    private val _promotions = MutableLiveData<ApiResponse<List<Promotion>>>()
    val promotions: LiveData<ApiResponse<List<Promotion>>> = _promotions

    private val _discoverFeed = MutableLiveData<ApiResponse<List<DiscoverFeedItem>>>()
    val discoverFeed: LiveData<ApiResponse<List<DiscoverFeedItem>>> = _discoverFeed

    private val _discoverDetail = MutableLiveData<ApiResponse<DiscoverDetail>>()
    val discoverDetail: LiveData<ApiResponse<DiscoverDetail>> = _discoverDetail


    /**
     * Holds a plain IssueDetail rather than an ApiResponse. Only successful draws arrive here, and
     * every drawMiaoMiao failure goes to _error instead.
     */
    private val _miaoMiaoResult = MutableLiveData<IssueDetail>()
    val miaoMiaoResult: LiveData<IssueDetail> = _miaoMiaoResult

    // Trend
    private val _trend = MutableLiveData<ApiResponse<List<IssueTrend>>>()
    val trend: LiveData<ApiResponse<List<IssueTrend>>> = _trend

    // Roadmap
    private val _roadmap = MutableLiveData<ApiResponse<RoadmapData>>()
    val roadmap: LiveData<ApiResponse<RoadmapData>> = _roadmap
    
    private val _omission = MutableLiveData<ApiResponse<OmissionData>>()
    val omission: LiveData<ApiResponse<OmissionData>> = _omission

    /**
     * Shared error text. Within this class, only drawMiaoMiao posts to it.
     */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    /**
     * Handles to in-flight requests. Methods that cancel the handle before relaunching leave only
     * the newest call running. fetchOlderRoomChat and fetchRecommendedRoomCounts instead return
     * early while their handle is active, so the new call is dropped.
     */
    private var issuesRequestJob: Job? = null
    private var statisticsIssuesRequestJob: Job? = null
    private var gameSettingsRequestJob: Job? = null
    private var roomChatRequestJob: Job? = null
    private var olderRoomChatRequestJob: Job? = null
    private var recommendedGameSettingsJob: Job? = null
    private var pgGamePageRequestJob: Job? = null
    private var hiddenCatalogRequestJob: Job? = null
    private var pgxProvidersRequestJob: Job? = null
    private var recommendedRoomCountsJob: Job? = null
    /**
     * Set before the categories request starts and cleared only when it throws. After a success,
     * categories therefore load once per ViewModel, and calls made while a load is running are
     * ignored.
     */
    private var pgxCategoriesFetched = false
    /**
     * Counters bumped on every page, provider and wallet request. Each launch receives the value
     * current when it starts, so a later call always holds a larger number.
     */
    internal var pgGamePageRequestId = 0L
    internal var pgxProvidersRequestId = 0L
    internal var pgWalletRequestId = 0L

    /**
     * Sends a diagnostic event only when TAG is loggable at DEBUG; otherwise it returns at once
     * without creating a thread. The JSON payload holds fixed session and run tags, the caller's
     * hypothesis id, location and message, a millisecond timestamp, and the data map as a nested
     * object. The POST runs on a new thread with 1500 ms connect and read timeouts, so the caller
     * never waits, and every exception is swallowed, so a failed send has no visible effect.
     */
    private fun reportPgLaunchDebug(
        hypothesisId: String,
        location: String,
        msg: String,
        data: Map<String, Any?> = emptyMap()
    ) {
        if (!android.util.Log.isLoggable(TAG, android.util.Log.DEBUG)) return
        Thread {
            try {
                val payload = JSONObject()
                payload.put("sessionId", "pg-launch-400")
                payload.put("runId", "pre-fix")
                payload.put("hypothesisId", hypothesisId)
                payload.put("location", location)
                payload.put("msg", "[DEBUG] $msg")
                payload.put("ts", System.currentTimeMillis())
                payload.put(
                    "data",
                    JSONObject().apply {
                        // Each map entry becomes a key of the nested object. Under org.json put
                        // rules, a null value removes that key instead of storing it.
                        data.forEach { (key, value) -> put(key, value) }
                    }
                )
                val connection = URL("http://203.0.113.46:7777/event").openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = 1500
                connection.readTimeout = 1500
                connection.setRequestProperty("Content-Type", "application/json")
                // Writing the body and then opening the input stream sends the request and waits
                // for the reply. The finally block disconnects whether the read succeeds or
                // throws.
                try {
                    connection.outputStream.use { output ->
                        output.write(payload.toString().toByteArray(Charsets.UTF_8))
                    }
                    connection.inputStream.close()
                } finally {
                    connection.disconnect()
                }
            } catch (_: Exception) {
            }
        }.start()
    }

    /**
     * Same path as reportPgLaunchDebug except for the session tag. It gates on the same loggable
     * check and uses the same fire-and-forget thread.
     */
    private fun reportBet500LayoutDebug(
        hypothesisId: String,
        location: String,
        msg: String,
        data: Map<String, Any?> = emptyMap()
    ) {
        if (!android.util.Log.isLoggable(TAG, android.util.Log.DEBUG)) return
        Thread {
            try {
                val payload = JSONObject()
                payload.put("sessionId", "bet-500-layout")
                payload.put("runId", "pre-fix")
                payload.put("hypothesisId", hypothesisId)
                payload.put("location", location)
                payload.put("msg", "[DEBUG] $msg")
                payload.put("ts", System.currentTimeMillis())
                payload.put(
                    "data",
                    JSONObject().apply {
                        data.forEach { (key, value) -> put(key, value) }
                    }
                )
                val connection = URL("http://203.0.113.46:7777/event").openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = 1500
                connection.readTimeout = 1500
                connection.setRequestProperty("Content-Type", "application/json")
                try {
                    connection.outputStream.use { output ->
                        output.write(payload.toString().toByteArray(Charsets.UTF_8))
                    }
                    connection.inputStream.close()
                } finally {
                    connection.disconnect()
                }
            } catch (_: Exception) {
            }
        }.start()
    }

    /**
     * Cancels any running issues request before launching the next, so only the latest call's
     * coroutine keeps running. The work itself happens in runFetchIssues.
     */
    fun fetchIssues(game: String, scope: String? = null, startDate: String? = null, endDate: String? = null) {
        issuesRequestJob?.cancel()
        issuesRequestJob = viewModelScope.launch { runFetchIssues(game, scope, startDate, endDate) }
    }

    /**
     * No job is kept, so overlapping detail requests all run independently.
     */
    fun fetchIssueDetail(id: String, oddsGroup: String? = null) {
        viewModelScope.launch { runFetchIssueDetail(id, oddsGroup) }
    }

    /**
     * Like fetchIssues: the previous settings load is cancelled, so only the newest game's request
     * keeps running.
     */
    fun fetchGameSettings(game: String) {
        gameSettingsRequestJob?.cancel()
        gameSettingsRequestJob = viewModelScope.launch { runFetchGameSettings(game) }
    }

    /**
     * A CancellationException is rethrown, so a request replaced by a newer call stops without
     * posting a 500 over the newer result. Any other exception is logged as a warning and posted
     * as code 500 with a fallback message.
     */
    fun fetchStatisticsIssues(game: String, limit: Int) {
        statisticsIssuesRequestJob?.cancel()
        statisticsIssuesRequestJob = viewModelScope.launch {
            try {
                _statisticsIssues.postValue(repository.getStatisticsIssues(game, limit))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                android.util.Log.w(TAG, "Statistics issues fetch error: ${e.message}")
                _statisticsIssues.postValue(
                    ApiResponse(500, MessageTextUtils.errorMessage(e, "请求失败，请稍后重试"), null)
                )
            }
        }
    }

    /**
     * Publishes settings already in hand as a code 200 response, with no network call. It assigns
     * value directly, so it must run on the main thread, and current observers receive it at once.
     */
    fun seedGameSettings(settings: GameSettings) {
        _gameSettings.value = ApiResponse(200, "", settings)
    }

    /**
     * No handle is kept, so cancelling a settings fetch in fetchGameSettings does not stop this
     * update.
     */
    fun updateGameSettings(settings: GameSettings) {
        viewModelScope.launch { updateGameSettingsBody(settings) }
    }

    /**
     * Unlike fetchIssues, no job is tracked, so repeated calls run in parallel.
     */
    fun fetchGameRooms(game: String) {
        viewModelScope.launch { runFetchGameRooms(game) }
    }

    /**
     * Only the latest call runs, because the previous chat load is cancelled. Its
     * CancellationException is rethrown rather than posted as a failure.
     */
    fun fetchRoomChat(game: String, roomNo: Int, oddsGroup: String?) {
        roomChatRequestJob?.cancel()
        roomChatRequestJob = viewModelScope.launch {
            try {
                val response = repository.getRoomChat(game, roomNo, oddsGroup)
                _roomChatMessages.postValue(response)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                android.util.Log.w(TAG, "Room chat fetch error: ${e.message}")
                _roomChatMessages.postValue(
                    ApiResponse(
                        500,
                        MessageTextUtils.errorMessage(e, "\u804a\u5929\u5ba4\u52a0\u8f7d\u5931\u8d25"),
                        null
                    )
                )
            }
        }
    }

    /**
     * Loads messages older than the cursor formed by before and beforeId, up to limit.
     * fetchRoomChat cancels earlier loads; this method instead ignores a call while the previous
     * page request is still active, so repeated triggers cannot start duplicate loads.
     * cancelOlderRoomChatRequest abandons a running load.
     */
    fun fetchOlderRoomChat(
        game: String,
        roomNo: Int,
        oddsGroup: String?,
        before: String,
        beforeId: String,
        limit: Int
    ) {
        if (olderRoomChatRequestJob?.isActive == true) {
            return
        }
        olderRoomChatRequestJob = viewModelScope.launch {
            try {
                val response = repository.getRoomChat(
                    game = game,
                    roomNo = roomNo,
                    oddsGroup = oddsGroup,
                    before = before,
                    beforeId = beforeId,
                    limit = limit
                )
                _olderRoomChatMessages.postValue(
                    RoomChatHistoryResult(
                        game = game,
                        roomNo = roomNo,
                        oddsGroup = oddsGroup,
                        response = response
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                android.util.Log.w(TAG, "Older room chat fetch error: ${e.message}")
                _olderRoomChatMessages.postValue(
                    RoomChatHistoryResult(
                        game = game,
                        roomNo = roomNo,
                        oddsGroup = oddsGroup,
                        response = ApiResponse(
                            500,
                            MessageTextUtils.errorMessage(e, "\u66f4\u65e9\u804a\u5929\u8bb0\u5f55\u52a0\u8f7d\u5931\u8d25"),
                            null
                        )
                    )
                )
            }
        }
    }

    /**
     * Cancels the load and clears the handle, so the next fetchOlderRoomChat call starts at once
     * instead of being ignored.
     */
    fun cancelOlderRoomChatRequest() {
        olderRoomChatRequestJob?.cancel()
        olderRoomChatRequestJob = null
    }

    /**
     * Ignored while a count run is still active.
     */
    fun fetchRecommendedRoomCounts() {
        if (recommendedRoomCountsJob?.isActive == true) {
            return
        }
        recommendedRoomCountsJob = viewModelScope.launch {
            // The two games are queried one after another, not in parallel. Each total is the sum
            // of onlineCount over the game's rooms: rooms with 12, 5 and 0 online give 17. A 200
            // response with null data counts as 0.
            val recommendedGames = listOf("hash28", "miaomiao28")
            val counts = mutableMapOf<String, Int>()
            for (game in recommendedGames) {
                try {
                    val response = repository.getGameRooms(game)
                    if (response.code == 200) {
                        val total = response.data?.sumOf { it.onlineCount } ?: 0
                        counts[game] = total
                    }
                } catch (_: Exception) {
                    // A game whose rooms fail to load is left out of the counts.
                }
            }
            // Posted once after both games have been tried, even as an empty map when every
            // request failed.
            _recommendedRoomCounts.postValue(counts)
        }
    }

    /**
     * Writes to _recommendedGameSettings, never _gameSettings, so loading a recommended game
     * leaves the current game's settings untouched. The previous recommended request is cancelled
     * first.
     */
    fun fetchRecommendedGameSettings(game: String) {
        recommendedGameSettingsJob?.cancel()
        recommendedGameSettingsJob = viewModelScope.launch {
            try {
                val response = repository.getGameSettings(game)
                _recommendedGameSettings.postValue(response)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _recommendedGameSettings.postValue(
                    ApiResponse(500, MessageTextUtils.errorMessage(e, "请求失败，请稍后重试"), null)
                )
            }
        }
    }

    /**
     * Defaults to page 1 with 30 members per page. The work runs in runFetchRoomMembers, and no
     * job is kept.
     */
    fun fetchRoomMembers(game: String, roomNo: Int, page: Int = 1, pageSize: Int = 30) {
        viewModelScope.launch { runFetchRoomMembers(game, roomNo, page, pageSize) }
    }



    /**
     * Codes 200 and 201 both count as success, and only the payload is posted. Any other code
     * sends the server's message to _error. An HttpException becomes its parsed message, and other
     * failures get a fallback text, so every failure of this call shows up only through error.
     */
    fun drawMiaoMiao(request: PlaceBetBatchRequest) {
        viewModelScope.launch {
            try {
                val response = repository.drawMiaoMiao(request)
                if (response.code == 200 || response.code == 201) {
                    _miaoMiaoResult.postValue(response.data)
                } else {
                    _error.postValue(response.message)
                }
            } catch (e: Exception) {
                if (e is HttpException) {
                    _error.postValue(parseApiErrorMessage(e))
                } else {
                    _error.postValue(MessageTextUtils.errorMessage(e, "\u7acb\u5373\u5f00\u5956\u5931\u8d25"))
                }
            }
        }
    }

    /**
     * Trend, roadmap and omission loads share one shape. The repository response is posted
     * unchanged whatever its code, and any exception becomes code 500 with a fallback text, even
     * for HTTP errors. None of them track a job, so overlapping calls race and the last to finish
     * sets the value.
     */
    fun fetchGameTrend(game: String, limit: Int = 100, startDate: String? = null, endDate: String? = null) {
        viewModelScope.launch {
            try {
                val response = repository.getGameTrend(game, limit, startDate, endDate)
                _trend.postValue(response)
            } catch (e: Exception) {
                _trend.postValue(
                    ApiResponse(
                        500,
                        MessageTextUtils.errorMessage(e, "\u52a0\u8f7d\u5f00\u5956\u8d70\u52bf\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"),
                        null
                    )
                )
            }
        }
    }

    /**
     * Same handling as fetchGameTrend, with a default limit of 100.
     */
    fun fetchGameRoadmap(game: String, limit: Int = 100) {
        viewModelScope.launch {
            try {
                val response = repository.getGameRoadmap(game, limit)
                _roadmap.postValue(response)
            } catch (e: Exception) {
                _roadmap.postValue(
                    ApiResponse(
                        500,
                        MessageTextUtils.errorMessage(e, "\u52a0\u8f7d\u8def\u5b50\u56fe\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"),
                        null
                    )
                )
            }
        }
    }

    /**
     * Defaults to a limit of 1000, where trend and roadmap default to 100.
     */
    fun fetchGameOmission(game: String, limit: Int = 1000) {
        viewModelScope.launch {
            try {
                val response = repository.getGameOmission(game, limit)
                _omission.postValue(response)
            } catch (e: Exception) {
                _omission.postValue(
                    ApiResponse(
                        500,
                        MessageTextUtils.errorMessage(e, "\u52a0\u8f7d\u51b7\u70ed\u9057\u6f0f\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"),
                        null
                    )
                )
            }
        }
    }

    /**
     * Posts the repository response with its message passed through
     * MessageTextUtils.repairMojibake. An HttpException keeps its HTTP status: a 400 reply posts
     * code 400 with the message parsed from the body. Other exceptions post 500 with a fallback
     * text that also goes through repairMojibake. Debug events are sent at entry, on response and
     * on exception, each only when debug logging is enabled.
     */
    fun placeBet(issueId: String, request: PlaceBetBatchRequest) {
        viewModelScope.launch {
            try {
                // Reports only the number of bets, not their contents.
                reportBet500LayoutDebug(
                    hypothesisId = "B",
                    location = "GameViewModel:placeBet:entry",
                    msg = "ViewModel 准备发起批量下注请求",
                    data = mapOf(
                        "betCount" to request.bets.size
                    )
                )
                android.util.Log.d(TAG, "Placing bet for issue $issueId...")
                val response = repository.placeBet(issueId, request)
                android.util.Log.d(TAG, "Bet placement result: code=${response.code}")
                reportBet500LayoutDebug(
                    hypothesisId = "B",
                    location = "GameViewModel:placeBet:response",
                    msg = "ViewModel 收到批量下注响应",
                    data = mapOf(
                        "code" to response.code,
                        "itemCount" to (response.data?.items?.size ?: 0)
                    )
                )
                // copy keeps the code and data as returned and replaces only the message.
                _betResult.postValue(
                    response.copy(
                        message = MessageTextUtils.repairMojibake(response.message)
                    )
                )
            } catch (e: Exception) {
                android.util.Log.e(TAG, "Bet placement error: ${e.message}")
                reportBet500LayoutDebug(
                    hypothesisId = "B",
                    location = "GameViewModel:placeBet:exception",
                    msg = "ViewModel 批量下注抛出异常",
                    data = mapOf(
                        "exception" to e.javaClass.name
                    )
                )
                if (e is HttpException) {
                    val msg = parseApiErrorMessage(e)
                    _betResult.postValue(ApiResponse(e.code(), msg, null))
                } else {
                    _betResult.postValue(
                        ApiResponse(
                            500,
                            MessageTextUtils.repairMojibake(
                                MessageTextUtils.errorMessage(e, "\u6295\u6ce8\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                            ),
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * LiveData replays its last value to new observers. Replacing the result with code 0 and a
     * consumed marker stops a handled bet result from being delivered again. It assigns value, so
     * it must run on the main thread.
     */
    fun clearBetResult() {
        _betResult.value = ApiResponse(0, "consumed", null)
    }

    /**
     * Passes requests before issueId to runCancelBets, the reverse of this method's parameter
     * order.
     */
    fun cancelBets(issueId: String, requests: List<CancelBetRequest>) {
        viewModelScope.launch { runCancelBets(requests, issueId) }
    }

    /**
     * Same reset as clearBetResult, for the cancel result stream, and likewise main-thread only.
     */
    fun clearCancelBetResult() {
        _cancelBetResult.value = ApiResponse(0, "consumed", null)
    }

    /**
     * Defaults target the pg platform with no particular game or vendor. The response is posted
     * whatever its code. An HttpException keeps its status and parsed message, and other failures
     * post 500 with a fallback text.
     */
    fun launchPGGame(
        amount: Double,
        gameId: String = "",
        platform: String = "pg",
        vendorCode: String = ""
    ) {
        viewModelScope.launch {
            try {
                reportPgLaunchDebug(
                    hypothesisId = "B",
                    location = "GameViewModel:launchPGGame:before",
                    msg = "前端准备请求 PG launch",
                    data = mapOf("gameId" to gameId)
                )
                android.util.Log.d(TAG, "Launching PG game...")
                val response = repository.launchPGGame(amount, gameId, platform, vendorCode)
                android.util.Log.d(TAG, "PG launch result: code=${response.code}")
                reportPgLaunchDebug(
                    hypothesisId = "B",
                    location = "GameViewModel:launchPGGame:after",
                    msg = "前端收到 PG launch 响应",
                    data = mapOf(
                        "code" to response.code,
                        "hasData" to (response.data != null)
                    )
                )
                _pgLaunchResult.postValue(response)
            } catch (e: Exception) {
                android.util.Log.e(TAG, "PG launch error: ${e.message}")
                reportPgLaunchDebug(
                    hypothesisId = "B",
                    location = "GameViewModel:launchPGGame:exception",
                    msg = "前端请求 PG launch 异常",
                    data = mapOf("exception" to e.javaClass.name)
                )
                if (e is HttpException) {
                    val msg = parseApiErrorMessage(e)
                    _pgLaunchResult.postValue(ApiResponse(e.code(), msg, null))
                } else {
                    _pgLaunchResult.postValue(
                        ApiResponse(
                            500,
                            MessageTextUtils.errorMessage(e, "\u542f\u52a8\u6e38\u620f\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"),
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * An observer that re-subscribes receives code 0 with the idle marker, not the last launch
     * response. It assigns value, so call it on the main thread.
     */
    fun consumePGLaunchResult() {
        _pgLaunchResult.value = ApiResponse(0, "idle", null)
    }

    /**
     * Runs exitPGGameBody in viewModelScope without keeping a handle.
     */
    fun exitPGGame(sessionId: String, platform: String = "pg") {
        viewModelScope.launch { exitPGGameBody(sessionId, platform) }
    }

    /**
     * Cancels the previous page load and takes a new request id before launching. legacyPG is true
     * when the vendor code equals legacy-pg or slot-pgsoft, ignoring case: Slot-PGSoft gives true,
     * and an empty vendor code gives false.
     */
    fun fetchPGGamesByCategory(
        category: String,
        page: Int = 1,
        pageSize: Int = 15,
        vendorCode: String = ""
    ) {
        pgGamePageRequestJob?.cancel()
        val requestId = ++pgGamePageRequestId
        val legacyPG = vendorCode.equals("legacy-pg", ignoreCase = true)
            || vendorCode.equals("slot-pgsoft", ignoreCase = true)
        pgGamePageRequestJob = viewModelScope.launch {
            // Resolves to the overload that takes legacyPG first and requestId last, not to this
            // method.
            fetchPGGamesByCategory(legacyPG, page, pageSize, category, vendorCode, requestId)
        }
    }

    /**
     * Cancels the previous provider load and takes a fresh id. The launched call resolves to the
     * overload that takes the id first, not to this method.
     */
    fun fetchPGXProviders(category: String) {
        pgxProvidersRequestJob?.cancel()
        val requestId = ++pgxProvidersRequestId
        pgxProvidersRequestJob = viewModelScope.launch { fetchPGXProviders(requestId, category) }
    }

    /**
     * Publishes a code 0 loading marker synchronously before starting, so observers see the
     * loading state at once. Assigning value inside the coroutine works because viewModelScope
     * runs on the main dispatcher. A replaced request rethrows its cancellation, and other
     * failures post 500 with a fixed message.
     */
    fun fetchHiddenCatalogGames() {
        hiddenCatalogRequestJob?.cancel()
        _hiddenCatalogGames.value = ApiResponse(0, "loading", null)
        hiddenCatalogRequestJob = viewModelScope.launch {
            try {
                val response = repository.getHiddenCatalogGames()
                _hiddenCatalogGames.value = response
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                _hiddenCatalogGames.value = ApiResponse(500, "游戏显示设置读取失败", null)
            }
        }
    }

    fun fetchPGXCategories() {
        if (pgxCategoriesFetched) return
        pgxCategoriesFetched = true
        viewModelScope.launch {
            try {
                _pgxCategories.postValue(repository.getPGXCategories())
            } catch (e: Exception) {
                // Clearing the flag lets a later call retry after an exception. A non-200 response
                // that does not throw leaves the flag set.
                pgxCategoriesFetched = false
                if (e is HttpException) {
                    _pgxCategories.postValue(ApiResponse(e.code(), parseApiErrorMessage(e), null))
                } else {
                    _pgxCategories.postValue(
                        ApiResponse(
                            500,
                            MessageTextUtils.errorMessage(e, "获取游戏分类失败，请稍后重试"),
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * The loading marker is posted inside the coroutine. postValue can merge it with a result that
     * follows quickly, so observers may never see the loading state. No job is kept.
     */
    fun fetchPGXVenueWallets() {
        viewModelScope.launch {
            _pgxVenueWallets.postValue(ApiResponse(0, "loading", null))
            try {
                val response = repository.getPGXVenueWallets()
                _pgxVenueWallets.postValue(response)
            } catch (e: Exception) {
                if (e is HttpException) {
                    _pgxVenueWallets.postValue(ApiResponse(e.code(), parseApiErrorMessage(e), null))
                } else {
                    _pgxVenueWallets.postValue(
                        ApiResponse(
                            500,
                            MessageTextUtils.errorMessage(e, "获取游戏钱包失败，请稍后重试"),
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * Normalizes before launching. The platform is trimmed, lowercased and set to pg when blank,
     * so " PGX " becomes pgx and "  " becomes pg; the vendor code is only trimmed. Unlike the page
     * and provider loads, no earlier job is cancelled, and only the new request id marks this call
     * as the latest.
     */
    fun fetchPGWalletSummary(platform: String = "pg", vendorCode: String = "") {
        val requestId = ++pgWalletRequestId
        val normalizedPlatform = platform.trim().lowercase().ifBlank { "pg" }
        val normalizedVendor = vendorCode.trim()
        viewModelScope.launch { fetchPGWalletSummary(normalizedPlatform, normalizedVendor, requestId) }
    }

    /**
     * Forwards every argument unchanged to transferPGWalletBody. Unlike fetchPGWalletSummary, the
     * platform is not normalized here.
     */
    fun transferPGWallet(
        direction: String,
        amount: Double,
        platform: String = "pg",
        vendorCode: String = "",
        walletScope: String = ""
    ) {
        viewModelScope.launch { transferPGWalletBody(direction, amount, platform, vendorCode, walletScope) }
    }


    /**
     * Logs the start and the outcome. Any failure, HTTP or not, posts code 500 with a fallback
     * text, so the HTTP status is not kept here.
     */
    fun fetchBanners() {
        viewModelScope.launch {
            try {
                android.util.Log.d(TAG, "Fetching banners...")
                val response = repository.getBanners()
                android.util.Log.d(TAG, "Banners fetch success: code=${response.code}")
                _banners.postValue(response)
            } catch (e: Exception) {
                android.util.Log.e(TAG, "Banners fetch error: ${e.message}")
                _banners.postValue(
                    ApiResponse(
                        500,
                        MessageTextUtils.errorMessage(e, "\u52a0\u8f7d\u8f6e\u64ad\u56fe\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"),
                        null
                    )
                )
            }
        }
    }


    /**
     * The response is posted whatever its code, and any exception posts 500 with a fallback text,
     * with no HTTP status kept.
     */
    fun fetchLatestAnnouncement() {
        viewModelScope.launch {
            try {
                val response = repository.getLatestAnnouncement()
                _latestAnnouncement.postValue(response)
            } catch (e: Exception) {
                _latestAnnouncement.postValue(
                    ApiResponse(
                        500,
                        MessageTextUtils.errorMessage(e, "\u52a0\u8f7d\u516c\u544a\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"),
                        null
                    )
                )
            }
        }
    }

    /**
     * Same failure handling and fallback text as fetchLatestAnnouncement, posted to the list
     * stream instead.
     */
    fun fetchAnnouncements() {
        viewModelScope.launch {
            try {
                val response = repository.getAnnouncements()
                _announcements.postValue(response)
            } catch (e: Exception) {
                _announcements.postValue(
                    ApiResponse(
                        500,
                        MessageTextUtils.errorMessage(e, "\u52a0\u8f7d\u516c\u544a\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"),
                        null
                    )
                )
            }
        }
    }


    /**
     * HTTP errors keep their status and the parsed server message. Other failures post 500 with a
     * fallback text.
     */
    fun fetchAnnouncementComments(announcementId: String) {
        viewModelScope.launch {
            try {
                val response = repository.getAnnouncementComments(announcementId)
                _announcementComments.postValue(response)
            } catch (e: Exception) {
                if (e is HttpException) {
                    _announcementComments.postValue(ApiResponse(e.code(), parseApiErrorMessage(e), null))
                } else {
                    _announcementComments.postValue(
                        ApiResponse(
                            500,
                            MessageTextUtils.errorMessage(e, "\u52a0\u8f7d\u8bc4\u8bba\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"),
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * The result goes to its own stream, separate from the comment list, and the list is not
     * reloaded here.
     */
    fun createAnnouncementComment(announcementId: String, content: String) {
        viewModelScope.launch {
            try {
                val response = repository.createAnnouncementComment(announcementId, content)
                _announcementCommentResult.postValue(response)
            } catch (e: Exception) {
                if (e is HttpException) {
                    _announcementCommentResult.postValue(ApiResponse(e.code(), parseApiErrorMessage(e), null))
                } else {
                    _announcementCommentResult.postValue(
                        ApiResponse(
                            500,
                            MessageTextUtils.errorMessage(e, "\u8bc4\u8bba\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"),
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * Any failure, HTTP or not, posts code 500 with a fallback text.
     */
    fun fetchPromotions() {
        viewModelScope.launch {
            try {
                val response = repository.getPromotions()
                _promotions.postValue(response)
            } catch (e: Exception) {
                _promotions.postValue(
                    ApiResponse(
                        500,
                        MessageTextUtils.errorMessage(e, "\u52a0\u8f7d\u6d3b\u52a8\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"),
                        null
                    )
                )
            }
        }
    }

    /**
     * Any failure, HTTP or not, posts code 500 with a fallback text.
     */
    fun fetchDiscoverFeed() {
        viewModelScope.launch {
            try {
                _discoverFeed.postValue(repository.getDiscoverFeed())
            } catch (e: Exception) {
                _discoverFeed.postValue(ApiResponse(500, MessageTextUtils.errorMessage(e, "加载发现失败，请稍后重试"), null))
            }
        }
    }

    /**
     * HTTP errors keep their status and the parsed server message. Other failures post 500.
     */
    fun fetchDiscoverDetail(id: Int) {
        viewModelScope.launch {
            try {
                _discoverDetail.postValue(repository.getDiscoverDetail(id))
            } catch (e: Exception) {
                if (e is HttpException) {
                    _discoverDetail.postValue(ApiResponse(e.code(), parseApiErrorMessage(e), null))
                } else {
                    _discoverDetail.postValue(ApiResponse(500, MessageTextUtils.errorMessage(e, "加载详情失败，请稍后重试"), null))
                }
            }
        }
    }

    /**
     * Reads the error body once as a string. A missing or blank body falls back to the HTTP status
     * message. A JSON body yields its message field, or the status message when that field is
     * absent: {"message":"x"} yields x. A body that is not JSON, or any failure while reading,
     * also falls back to the status message. The chosen text is then wrapped in an
     * IllegalStateException and passed to MessageTextUtils.errorMessage together with a fallback
     * text.
     */
    internal fun parseApiErrorMessage(e: HttpException): String {
        return try {
            val body = e.response()?.errorBody()?.string().orEmpty()
            if (body.isBlank()) {
                e.message()
            } else {
                val json = JSONObject(body)
                json.optString("message", e.message())
            }
        } catch (_: Exception) {
            e.message()
        }.let { MessageTextUtils.errorMessage(IllegalStateException(it), "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5") }
    }
}
