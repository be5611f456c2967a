/*
 * Declares the Retrofit contract from which the app's HTTP client proxy is generated. Each method
 * maps to one endpoint and is a suspend function whose decoded body comes back wrapped in
 * ApiResponse. The interface holds no state: every call goes through whatever OkHttp client,
 * interceptors and converters the Retrofit instance was built with. The endpoints cover
 * announcements, account and profile, game issues and bets, rooms and chat, invites, wallets,
 * support chat, PG game wallets and VIP rewards. The support chat endpoints require the caller to
 * pass an X-Support-Token header value on every call.
 */
package com.ralvolix.api

import com.ralvolix.model.Announcement
import com.ralvolix.model.AnnouncementComment
import com.ralvolix.model.ApiResponse
import com.ralvolix.model.AppUpdateInfo
import com.ralvolix.model.AvatarAsset
import com.ralvolix.model.Banner
import com.ralvolix.model.BetHistoryPage
import com.ralvolix.model.CancelBetRequest
import com.ralvolix.model.CancelBetResult
import com.ralvolix.model.ChatSessionDetail
import com.ralvolix.model.ChatSessionInfo
import com.ralvolix.model.CreateAnnouncementCommentRequest
import com.ralvolix.model.DiscoverDetail
import com.ralvolix.model.DiscoverFeedItem
import com.ralvolix.model.GameRoomInfo
import com.ralvolix.model.GameSettings
import com.ralvolix.model.HiddenCatalogGame
import com.ralvolix.model.InternalTransferRequest
import com.ralvolix.model.InternalTransferResult
import com.ralvolix.model.InviteMemberDetail
import com.ralvolix.model.InviteMemberReport
import com.ralvolix.model.InviteOverview
import com.ralvolix.model.Issue
import com.ralvolix.model.IssueDetail
import com.ralvolix.model.IssueTrend
import com.ralvolix.model.LoginRequest
import com.ralvolix.model.LoginResponse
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
import com.ralvolix.model.PromotionDetail
import com.ralvolix.model.PromotionInfo
import com.ralvolix.model.RechargeOrder
import com.ralvolix.model.RechargeOrderRequest
import com.ralvolix.model.RegisterResponse
import com.ralvolix.model.ResetPasswordByPrivateKeyRequest
import com.ralvolix.model.RoadmapData
import com.ralvolix.model.RoomChatMessage
import com.ralvolix.model.RoomMembersPage
import com.ralvolix.model.SendSupportMessageRequest
import com.ralvolix.model.SubordinateRechargeRequest
import com.ralvolix.model.SubordinateRechargeResult
import com.ralvolix.model.SupportAgent
import com.ralvolix.model.SupportAutoReply
import com.ralvolix.model.SupportMessage
import com.ralvolix.model.UpdateNicknameRequest
import com.ralvolix.model.User
import com.ralvolix.model.UserDetail
import com.ralvolix.model.UserMultiplier
import com.ralvolix.model.UserTodayDetail
import com.ralvolix.model.VipBenefitClaimRequest
import com.ralvolix.model.VipBenefitClaimResult
import com.ralvolix.model.VipBenefitStatus
import com.ralvolix.model.VipRewardClaimRequest
import com.ralvolix.model.VipRewardClaimResult
import com.ralvolix.model.VipRewardStatus
import com.ralvolix.model.VipTierConfig
import com.ralvolix.model.WalletAddress
import com.ralvolix.model.WalletAddressRequest
import com.ralvolix.model.WalletLedgerPage
import com.ralvolix.model.WithdrawQuote
import com.ralvolix.model.WithdrawRequest
import com.ralvolix.model.WithdrawResult

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Because each method is a suspend function returning the body type directly, Retrofit throws
 * HttpException for a non-2xx status and IOException for a network failure. Callers must catch
 * these as well as checking ApiResponse. Paths have no leading slash, so they are appended to the
 * base URL's path, which Retrofit requires to end in a slash.
 */
interface ApiService {
    /**
     * Posts the same PlaceBetBatchRequest type that placeBet uses, but the URL carries no issue id
     * and the reply is decoded as an IssueDetail rather than a PlaceBetResult.
     */
    @POST("api/games/miaomiao28/draw")
    suspend fun drawMiaoMiao(@Body body: PlaceBetBatchRequest): ApiResponse<IssueDetail>

    /**
     * The _t value becomes part of the URL. For example, passing the current time in milliseconds
     * yields a different api/banners?_t=... on each call, so a cache keyed on the full URL cannot
     * reuse an earlier response.
     */
    @GET("api/banners")
    suspend fun getBanners(@Query("_t") ts: Long): ApiResponse<List<Banner>>

    @GET("api/announcements")
    suspend fun getAnnouncements(): ApiResponse<List<Announcement>>

    @GET("api/announcements/{id}/comments")
    suspend fun getAnnouncementComments(
        @Path("id") announcementID: String
    ): ApiResponse<List<AnnouncementComment>>

    @POST("api/announcements/{id}/comments")
    suspend fun createAnnouncementComment(
        @Path("id") announcementID: String,
        @Body body: CreateAnnouncementCommentRequest
    ): ApiResponse<AnnouncementComment>

    @GET("api/announcements/latest")
    suspend fun getLatestAnnouncement(): ApiResponse<Announcement>

    /**
     * Combines a Cache-Control: no-cache request header with a caller-supplied _t query value.
     * Both the header and the changing URL work against returning a stored copy of the update
     * info.
     */
    @GET("api/app-update")
    @Headers("Cache-Control: no-cache")
    suspend fun getAppUpdate(
        @Query("_t") cacheBust: Long
    ): ApiResponse<AppUpdateInfo>

    /**
     * The body is a plain string map serialized by the configured converter as given. Field names
     * are therefore not checked at compile time, unlike login, which uses a typed request.
     */
    @POST("api/register")
    suspend fun register(@Body body: Map<String, String>): ApiResponse<RegisterResponse>

    @POST("api/login")
    suspend fun login(@Body body: LoginRequest): ApiResponse<LoginResponse>

    @POST("api/password/reset-by-private-key")
    suspend fun resetPasswordByPrivateKey(
        @Body body: ResetPasswordByPrivateKeyRequest
    ): ApiResponse<Map<String, String>>

    /**
     * Sends a POST with no body and no parameters. The reply is decoded with the same
     * LoginResponse type that login uses.
     */
    @POST("api/support/anonymous-session")
    suspend fun createAnonymousSupportSession(): ApiResponse<LoginResponse>

    @GET("api/me")
    suspend fun getProfile(): ApiResponse<User>

    /**
     * When limit is left out, the Kotlin default fills in 100 before Retrofit sees the call, so
     * the URL always carries a limit parameter.
     */
    @GET("api/games/roadmap")
    suspend fun getGameRoadmap(
        @Query("game") game: String,
        @Query("limit") limit: Int = 100
    ): ApiResponse<RoadmapData>

    /**
     * The default limit here is 1000, ten times that of getGameRoadmap and getGameTrend, so
     * callers relying on defaults get very different page sizes.
     */
    @GET("api/games/omission")
    suspend fun getGameOmission(
        @Query("game") game: String,
        @Query("limit") limit: Int = 1000
    ): ApiResponse<OmissionData>

    @GET("api/games/trend")
    suspend fun getGameTrend(
        @Query("game") game: String,
        @Query("limit") limit: Int = 100,
        @Query("start_date") startDate: String? = null,
        @Query("end_date") endDate: String? = null
    ): ApiResponse<List<IssueTrend>>

    @GET("api/games/pg/categories")
    suspend fun getPGXCategories(): ApiResponse<List<PGXCategoryVisibility>>

    @GET("api/games/pg/providers")
    suspend fun getPGXProviders(
        @Query("category") category: String
    ): ApiResponse<List<PGXProviderInfo>>

    /**
     * Non-null query values are always added, so leaving both defaults in place still sends
     * platform=pg together with an empty vendor_code parameter.
     */
    @GET("api/games/pg/wallet")
    suspend fun getPGWalletSummary(
        @Query("platform") platform: String = "pg",
        @Query("vendor_code") vendorCode: String = ""
    ): ApiResponse<PGWalletSummary>

    @GET("api/games/pg/venue-wallets")
    suspend fun getPGXVenueWallets(): ApiResponse<PGXVenueWalletSummary>

    @GET("api/games/pg/games/hidden")
    suspend fun getHiddenCatalogGames(): ApiResponse<List<HiddenCatalogGame>>

    /**
     * The page default is 1, so pages here start at 1.
     */
    @GET("api/games/pg/games/page")
    suspend fun getLegacyPGGamesPage(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 15
    ): ApiResponse<PGGamePage>

    /**
     * Uses the same paging defaults and empty vendor_code default as the other PG catalogue calls,
     * and the same PGGamePage reply as getLegacyPGGamesPage.
     */
    @GET("api/games/pg/games/category")
    suspend fun getPGGamesByCategory(
        @Query("category") category: String,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 15,
        @Query("vendor_code") vendorCode: String = ""
    ): ApiResponse<PGGamePage>

    /**
     * odds_group appears in the URL only when a non-null value is passed.
     */
    @GET("api/issues/{id}")
    suspend fun getIssueDetail(
        @Path("id") id: String,
        @Query("odds_group") oddsGroup: String? = null
    ): ApiResponse<IssueDetail>

    /**
     * ts has no default and comes after defaulted parameters, so callers must name it. For
     * example, getIssues("x", ts = now) sends game=x, limit=200 and _t, while scope and both dates
     * are omitted because they are null.
     */
    @GET("api/issues")
    suspend fun getIssues(
        @Query("game") game: String,
        @Query("scope") scope: String? = null,
        @Query("start_date") startDate: String? = null,
        @Query("end_date") endDate: String? = null,
        @Query("limit") limit: Int = 200,
        @Query("_t") ts: Long
    ): ApiResponse<List<Issue>>

    /**
     * Posts the whole batch request to the issue named in the path, and the reply is decoded as a
     * single PlaceBetResult.
     */
    @POST("api/issues/{id}/bets")
    suspend fun placeBet(
        @Path("id") id: String,
        @Body body: PlaceBetBatchRequest
    ): ApiResponse<PlaceBetResult>

    @HTTP(method = "DELETE", path = "api/issues/{id}/bets", hasBody = true)
    suspend fun cancelBet(
        @Path("id") id: String,
        @Body body: CancelBetRequest
    ): ApiResponse<CancelBetResult>

    /**
     * page has no default and must always be passed, while page_size defaults to 40, the same as
     * getWalletLedgers.
     */
    @GET("api/bets")
    suspend fun getBetHistory(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int = 40
    ): ApiResponse<BetHistoryPage>

    @GET("api/games/settings")
    suspend fun getGameSettings(
        @Query("game") game: String
    ): ApiResponse<GameSettings>

    /**
     * Sends and receives the same GameSettings type, so the reply can replace the object the
     * caller holds.
     */
    @POST("api/games/settings")
    suspend fun updateGameSettings(
        @Body body: GameSettings
    ): ApiResponse<GameSettings>

    @GET("api/games/rooms")
    suspend fun getGameRooms(
        @Query("game") game: String
    ): ApiResponse<List<GameRoomInfo>>

    /**
     * room_no is sent as an integer. Paging defaults to page 1 with 30 members per page.
     */
    @GET("api/games/room-members")
    suspend fun getRoomMembers(
        @Query("game") game: String,
        @Query("room_no") roomNo: Int,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 30
    ): ApiResponse<RoomMembersPage>

    /**
     * Every cursor parameter (since, before, before_id) and limit is nullable and is left out of
     * the URL when null, so callers pick a paging mode by choosing which ones to set. cacheBust is
     * required and always sent as _t.
     */
    @GET("api/games/room-chat")
    suspend fun getRoomChat(
        @Query("game") game: String,
        @Query("room_no") roomNo: Int,
        @Query("odds_group") oddsGroup: String? = null,
        @Query("since") since: String? = null,
        @Query("before") before: String? = null,
        @Query("before_id") beforeID: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("_t") cacheBust: Long
    ): ApiResponse<List<RoomChatMessage>>

    @GET("api/me/detail")
    suspend fun getUserDetail(): ApiResponse<UserDetail>

    /**
     * Shares its path with the next overload, and Kotlin chooses between them by argument type. A
     * Long selects this one and decodes Promotion items.
     */
    @GET("api/promotions")
    suspend fun getPromotions(
        @Query("_t") ts: Long
    ): ApiResponse<List<Promotion>>

    /**
     * A call with no arguments, or with a String, resolves to this overload, which decodes
     * PromotionInfo items and omits category when it is null.
     */
    @GET("api/promotions")
    suspend fun getPromotions(
        @Query("category") category: String? = null
    ): ApiResponse<List<PromotionInfo>>

    /**
     * Because the default is false rather than null, include_records=false is always sent unless
     * true is passed.
     */
    @GET("api/invite")
    suspend fun getInviteOverview(
        @Query("include_records") includeRecords: Boolean = false
    ): ApiResponse<InviteOverview>

    /**
     * date_from and date_to are required. By default the report is sorted by last_login_at in
     * descending order, 15 rows per page starting at page 1, with team_type 0.
     */
    @GET("api/invite/member-report")
    suspend fun getInviteMemberReport(
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String,
        @Query("member_uid") memberUID: String = "",
        @Query("team_type") teamType: Int = 0,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 15,
        @Query("sort_by") sortBy: String = "last_login_at",
        @Query("sort_order") sortOrder: String = "desc"
    ): ApiResponse<InviteMemberReport>

    @GET("api/invite/members/{id}/detail")
    suspend fun getInviteMemberDetail(
        @Path("id") memberID: String
    ): ApiResponse<InviteMemberDetail>

    /**
     * Sends a partial update with a UserMultiplier body, and the reply is decoded as the member's
     * User.
     */
    @PATCH("api/invite/members/{id}/points")
    suspend fun updateInviteMemberPoints(
        @Path("id") memberID: String,
        @Body body: UserMultiplier
    ): ApiResponse<User>

    @POST("api/invite/members/{id}/recharge")
    suspend fun rechargeInviteMember(
        @Path("id") memberID: String,
        @Body body: SubordinateRechargeRequest
    ): ApiResponse<SubordinateRechargeResult>

    @GET("api/discover")
    suspend fun getDiscoverFeed(): ApiResponse<List<DiscoverFeedItem>>

    @GET("api/discover/{id}")
    suspend fun getDiscoverDetail(
        @Path("id") id: Int
    ): ApiResponse<DiscoverDetail>

    @GET("api/promotions/{id}")
    suspend fun getPromotionDetail(
        @Path("id") promotionID: Int
    ): ApiResponse<PromotionDetail>

    @GET("api/me/ledgers")
    suspend fun getWalletLedgers(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int = 40
    ): ApiResponse<WalletLedgerPage>

    /**
     * active_only is left out of the URL when null. An explicit false is still sent.
     */
    @GET("api/recharge/orders")
    suspend fun getRechargeOrders(
        @Query("active_only") activeOnly: Boolean? = null
    ): ApiResponse<List<RechargeOrder>>

    @GET("api/wallet-addresses")
    suspend fun getWalletAddresses(): ApiResponse<List<WalletAddress>>

    @POST("api/wallet-addresses")
    suspend fun createWalletAddress(
        @Body body: WalletAddressRequest
    ): ApiResponse<WalletAddress>

    /**
     * A plain DELETE with no body. The reply is decoded as a string map.
     */
    @DELETE("api/wallet-addresses/{id}")
    suspend fun deleteWalletAddress(
        @Path("id") walletId: String
    ): ApiResponse<Map<String, String>>

    @GET("api/avatar-assets")
    suspend fun getAvatarAssets(): ApiResponse<List<AvatarAsset>>

    /**
     * As with register, the body is an unchecked string map.
     */
    @POST("api/me/avatar/system")
    suspend fun updateAvatarWithSystemAsset(
        @Body body: Map<String, String>
    ): ApiResponse<User>

    @PATCH("api/me/nickname")
    suspend fun updateNickname(
        @Body body: UpdateNicknameRequest
    ): ApiResponse<User>

    @Multipart
    @POST("api/me/avatar/upload")
    suspend fun uploadAvatar(
        @Part file: MultipartBody.Part
    ): ApiResponse<User>

    /**
     * The token parameter is a non-null String, so every call must supply a value for the
     * X-Support-Token header.
     */
    @GET("api/support/agents")
    suspend fun getSupportAgents(
        @Header("X-Support-Token") supportToken: String
    ): ApiResponse<List<SupportAgent>>

    /**
     * Returns the ChatSessionInfo for the chosen agent, the same type that getChatSessions lists.
     */
    @POST("api/support/agents/{id}/select")
    suspend fun selectSupportAgent(
        @Path("id") agentID: String,
        @Header("X-Support-Token") supportToken: String
    ): ApiResponse<ChatSessionInfo>

    @GET("api/chats")
    suspend fun getChatSessions(
        @Header("X-Support-Token") supportToken: String
    ): ApiResponse<List<ChatSessionInfo>>

    @GET("api/chats/{id}")
    suspend fun getChatSessionDetail(
        @Path("id") sessionID: String,
        @Header("X-Support-Token") supportToken: String
    ): ApiResponse<ChatSessionDetail>

    /**
     * Uses the same path as getChatSessionDetail but with POST, and the reply is decoded as the
     * single created SupportMessage.
     */
    @POST("api/chats/{id}")
    suspend fun sendSupportMessage(
        @Path("id") sessionID: String,
        @Header("X-Support-Token") supportToken: String,
        @Body body: SendSupportMessageRequest
    ): ApiResponse<SupportMessage>

    /**
     * Sends the image as a multipart part to the session, together with the support token header.
     */
    @Multipart
    @POST("api/chats/{id}/image")
    suspend fun uploadSupportImage(
        @Path("id") sessionID: String,
        @Header("X-Support-Token") supportToken: String,
        @Part file: MultipartBody.Part
    ): ApiResponse<SupportMessage>

    @GET("api/support/auto-replies")
    suspend fun getSupportAutoReplies(
        @Header("X-Support-Token") supportToken: String
    ): ApiResponse<List<SupportAutoReply>>

    /**
     * When amount is null, no amount parameter is sent.
     */
    @GET("api/withdraw/quote")
    suspend fun getWithdrawQuote(
        @Query("amount") amount: Double? = null
    ): ApiResponse<WithdrawQuote>

    @POST("api/withdraw")
    suspend fun withdraw(
        @Body body: WithdrawRequest
    ): ApiResponse<WithdrawResult>

    @POST("api/recharge")
    suspend fun recharge(
        @Body body: RechargeOrderRequest
    ): ApiResponse<RechargeOrder>

    @POST("api/me/transfer")
    suspend fun internalTransfer(
        @Body body: InternalTransferRequest
    ): ApiResponse<InternalTransferResult>

    /**
     * launchPGGame, transferPGWallet and exitPGGame each take their own request type and return
     * their own result type. Nothing in this interface ties them together, so the order of calls
     * between them is left to callers.
     */
    @POST("api/games/pg/launch")
    suspend fun launchPGGame(
        @Body body: PGLaunchRequest
    ): ApiResponse<PGLaunchResult>

    @POST("api/games/pg/transfer")
    suspend fun transferPGWallet(
        @Body body: PGTransferRequest
    ): ApiResponse<PGTransferResult>

    @POST("api/games/pg/exit")
    suspend fun exitPGGame(
        @Body body: PGExitRequest
    ): ApiResponse<PGExitResult>

    @GET("api/vip/tiers")
    suspend fun getVipTiers(): ApiResponse<List<VipTierConfig>>

    @GET("api/vip/rewards")
    suspend fun getVipRewardStatus(): ApiResponse<VipRewardStatus>

    /**
     * Shares its path with getVipRewardStatus: GET reads the status and POST submits a claim.
     */
    @POST("api/vip/rewards")
    suspend fun claimVipReward(
        @Body body: VipRewardClaimRequest
    ): ApiResponse<VipRewardClaimResult>

    @GET("api/vip/monthly-rewards")
    suspend fun getVipMonthlyRewards(): ApiResponse<VipBenefitStatus>

    /**
     * The monthly and birthday reward endpoints share VipBenefitStatus and
     * VipBenefitClaimRequest/VipBenefitClaimResult and differ only in path.
     */
    @POST("api/vip/monthly-rewards")
    suspend fun claimVipMonthlyReward(
        @Body body: VipBenefitClaimRequest
    ): ApiResponse<VipBenefitClaimResult>

    @GET("api/vip/birthday-rewards")
    suspend fun getVipBirthdayRewards(): ApiResponse<VipBenefitStatus>

    @POST("api/vip/birthday-rewards")
    suspend fun claimVipBirthdayReward(
        @Body body: VipBenefitClaimRequest
    ): ApiResponse<VipBenefitClaimResult>

    /**
     * Both dates are optional and are omitted from the URL when null.
     */
    @GET("api/me/today-detail")
    suspend fun getUserTodayDetail(
        @Query("start_date") startDate: String? = null,
        @Query("end_date") endDate: String? = null
    ): ApiResponse<UserTodayDetail>

}
