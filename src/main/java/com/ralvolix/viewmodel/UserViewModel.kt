/*
 * Holds the signed-in user's profile, wallet, VIP, invite and support-chat state as private
 * MutableLiveData paired with read-only LiveData, each filled by a viewModelScope coroutine that
 * calls ApiService. Caught exceptions become an ApiResponse from buildErrorResponse carrying the
 * HTTP status or 500, so observers get a response object instead of an exception. Code 0 with
 * "loading", "consumed" or "cleared", or null on the nullable streams, marks a value that holds no
 * server result. Avatar, nickname and withdraw calls also feed the profile stream. clearUserState
 * bumps a generation counter that discards older profile replies, and support calls get their
 * token through executeSupportRequest.
 */
package com.ralvolix.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvolix.api.ApiService
import com.ralvolix.model.ApiResponse
import com.ralvolix.model.AvatarAsset
import com.ralvolix.model.BetHistoryPage
import com.ralvolix.model.InternalTransferRequest
import com.ralvolix.model.InternalTransferResult
import com.ralvolix.model.InviteMemberDetail
import com.ralvolix.model.InviteMemberReport
import com.ralvolix.model.InviteOverview
import com.ralvolix.model.RechargeOrder
import com.ralvolix.model.RechargeOrderRequest
import com.ralvolix.model.UpdateNicknameRequest
import com.ralvolix.model.ChatSessionDetail
import com.ralvolix.model.ChatSessionInfo
import com.ralvolix.model.SupportAgent
import com.ralvolix.model.SupportAutoReply
import com.ralvolix.model.SupportMessage
import com.ralvolix.model.SubordinateRechargeRequest
import com.ralvolix.model.SubordinateRechargeResult
import com.ralvolix.model.User
import com.ralvolix.model.UserMultiplier
import com.ralvolix.model.UserTodayDetail
import com.ralvolix.model.WalletLedgerPage
import com.ralvolix.model.WalletAddress
import com.ralvolix.model.WalletAddressRequest
import com.ralvolix.model.WithdrawQuote
import com.ralvolix.model.WithdrawRequest
import com.ralvolix.model.WithdrawResult
import com.ralvolix.model.UserDetail
import com.ralvolix.model.VipBenefitClaimResult
import com.ralvolix.model.VipBenefitStatus
import com.ralvolix.model.VipRewardClaimRequest
import com.ralvolix.model.VipRewardClaimResult
import com.ralvolix.model.VipRewardStatus
import com.ralvolix.model.VipTierConfig
import com.ralvolix.utils.MessageTextUtils
import com.ralvolix.utils.SessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException

/**
 * 用户资料与钱包相关 ViewModel，按 Activity 共享。
 */
@HiltViewModel
class UserViewModel @Inject constructor(
    internal val apiService: ApiService,
    private val sessionManager: SessionManager
) : ViewModel() {

    /**
     * Internal, so other code in the module can write it. Besides fetchProfile, it is fed by
     * updateProfileOnSuccess, withdraw and clearUserState, so an observer can receive a user from
     * any of these, not only from getProfile.
     */
    internal val _userProfile = MutableLiveData<ApiResponse<User>>()
    /** 当前用户资料 */
    val userProfile: LiveData<ApiResponse<User>> = _userProfile

    /**
     * internalTransfer sets "loading" here with value before the request starts, so the pending
     * state is visible before any reply arrives.
     */
    private val _internalTransfer = MutableLiveData<ApiResponse<InternalTransferResult>>()
    /** 站内转账结果；code 0 + "loading" 表示提交中 */
    val internalTransfer: LiveData<ApiResponse<InternalTransferResult>> = _internalTransfer

    private val _avatarAssets = MutableLiveData<ApiResponse<List<AvatarAsset>>>()
    /** 可选的系统头像 */
    val avatarAssets: LiveData<ApiResponse<List<AvatarAsset>>> = _avatarAssets

    /**
     * Receives the full reply of a system-avatar change even when it fails. Only a 200 with data
     * is also copied to _userProfile.
     */
    internal val _avatarUpdateResult = MutableLiveData<ApiResponse<User>>()
    /** 更换头像（系统头像或上传）的结果 */
    val avatarUpdateResult: LiveData<ApiResponse<User>> = _avatarUpdateResult

    private val _nicknameUpdateResult = MutableLiveData<ApiResponse<User>>()
    /** 修改昵称的结果 */
    val nicknameUpdateResult: LiveData<ApiResponse<User>> = _nicknameUpdateResult

    /**
     * Holds only the latest requested page. Earlier pages are not kept here.
     */
    private val _walletLedgers = MutableLiveData<ApiResponse<WalletLedgerPage>>()
    /** 资金明细分页 */
    val walletLedgers: LiveData<ApiResponse<WalletLedgerPage>> = _walletLedgers

    private val _betHistory = MutableLiveData<ApiResponse<BetHistoryPage>>()
    /** 投注记录分页 */
    val betHistory: LiveData<ApiResponse<BetHistoryPage>> = _betHistory

    private val _userTodayDetail = MutableLiveData<ApiResponse<UserTodayDetail>>()
    /** 本人某日或某段日期的数据详情 */
    val userTodayDetail: LiveData<ApiResponse<UserTodayDetail>> = _userTodayDetail

    /**
     * Its payload type is nullable, which keeps it out of load, so launchSupportRequest feeds it
     * instead.
     */
    private val _chatSessions = MutableLiveData<ApiResponse<List<ChatSessionInfo>>?>()
    /** 客服会话列表（客服账号为其接待的会话） */
    val chatSessions: LiveData<ApiResponse<List<ChatSessionInfo>>?> = _chatSessions

    /**
     * Filled through the same token selection in executeSupportRequest as the other support
     * streams.
     */
    private val _supportAgents = MutableLiveData<ApiResponse<List<SupportAgent>>?>()
    val supportAgents: LiveData<ApiResponse<List<SupportAgent>>?> = _supportAgents

    /**
     * Reset to null by clearSupportAgentSelection, so an already handled session is not
     * redelivered to an observer that attaches later.
     */
    private val _supportAgentSelection = MutableLiveData<ApiResponse<ChatSessionInfo>?>()
    /** 选择客服后得到的会话 */
    val supportAgentSelection: LiveData<ApiResponse<ChatSessionInfo>?> = _supportAgentSelection

    /**
     * Filled by fetchChatSessionDetail and reset to "cleared" by clearUserState.
     */
    private val _chatSessionDetail = MutableLiveData<ApiResponse<ChatSessionDetail>?>()
    val chatSessionDetail: LiveData<ApiResponse<ChatSessionDetail>?> = _chatSessionDetail

    /**
     * Reset to null by clearSupportMessageSendResult once a send result has been handled.
     */
    internal val _supportMessageSendResult = MutableLiveData<ApiResponse<SupportMessage>?>()
    /** 文字、表情或图片消息的发送结果 */
    val supportMessageSendResult: LiveData<ApiResponse<SupportMessage>?> = _supportMessageSendResult

    /**
     * Same nullable pattern as the other support streams; it is fed only by
     * fetchSupportAutoReplies.
     */
    private val _supportAutoReplies = MutableLiveData<ApiResponse<List<SupportAutoReply>>?>()
    val supportAutoReplies: LiveData<ApiResponse<List<SupportAutoReply>>?> = _supportAutoReplies
    /**
     * fetchInviteOverview reads the value held here before deciding whether to request. The
     * "cleared" value set by clearUserState has null data, which forces the next fetch.
     */
    private val _inviteOverview = MutableLiveData<ApiResponse<InviteOverview>>()
    /** 邀请概览：邀请码、团队统计、下级成员与佣金记录 */
    val inviteOverview: LiveData<ApiResponse<InviteOverview>> = _inviteOverview

    /**
     * Reset to "consumed" by clearInviteMemberPointsResult after a result is handled.
     */
    private val _inviteMemberPointsResult = MutableLiveData<ApiResponse<User>>()
    /** 设置下级点位的结果；code 0 表示已处理 */
    val inviteMemberPointsResult: LiveData<ApiResponse<User>> = _inviteMemberPointsResult

    private val _inviteMemberReport = MutableLiveData<ApiResponse<InviteMemberReport>>()
    /** 代理中心的会员报表分页 */
    val inviteMemberReport: LiveData<ApiResponse<InviteMemberReport>> = _inviteMemberReport

    /**
     * Nullable, so it is fed by its own coroutine in fetchInviteMemberDetail rather than through
     * load.
     */
    private val _inviteMemberDetail = MutableLiveData<ApiResponse<InviteMemberDetail>?>()
    /** 下级详情；null 表示已处理 */
    val inviteMemberDetail: LiveData<ApiResponse<InviteMemberDetail>?> = _inviteMemberDetail

    private val _inviteMemberRechargeResult = MutableLiveData<ApiResponse<SubordinateRechargeResult>>()
    /** 代理钱包给下级代充的结果；code 0 表示已处理 */
    val inviteMemberRechargeResult: LiveData<ApiResponse<SubordinateRechargeResult>> = _inviteMemberRechargeResult

    /**
     * Set before the coroutine starts and reset in its finally block. While one fetch is in
     * flight, non-forced fetchProfile calls are dropped.
     */
    private var profileLoading = false
    /**
     * Incremented only by clearUserState. A fetchProfile reply is written only if this still
     * equals the value captured when that request began.
     */
    private var profileGeneration = 0

    private val _userDetail = MutableLiveData<ApiResponse<UserDetail>>()
    /** 用户详情，含 VIP 晋级进度 */
    val userDetail: LiveData<ApiResponse<UserDetail>> = _userDetail

    private val _vipTiers = MutableLiveData<ApiResponse<List<VipTierConfig>>>()
    /** VIP 等级配置 */
    val vipTiers: LiveData<ApiResponse<List<VipTierConfig>>> = _vipTiers

    private val _vipRewardStatus = MutableLiveData<ApiResponse<VipRewardStatus>>()
    /** 各等级晋级礼金及领取状态 */
    val vipRewardStatus: LiveData<ApiResponse<VipRewardStatus>> = _vipRewardStatus

    /**
     * claimVipReward sets "loading" here synchronously, in the same way internalTransfer does.
     */
    private val _vipRewardClaimResult = MutableLiveData<ApiResponse<VipRewardClaimResult>>()
    /** 晋级礼金领取结果；code 0 + "loading" 表示提交中 */
    val vipRewardClaimResult: LiveData<ApiResponse<VipRewardClaimResult>> = _vipRewardClaimResult

    internal val _vipMonthlyRewards = MutableLiveData<ApiResponse<VipBenefitStatus>>()
    /** 每月红包各期 */
    val vipMonthlyRewards: LiveData<ApiResponse<VipBenefitStatus>> = _vipMonthlyRewards

    internal val _vipBirthdayRewards = MutableLiveData<ApiResponse<VipBenefitStatus>>()
    /** 生日礼金各期 */
    val vipBirthdayRewards: LiveData<ApiResponse<VipBenefitStatus>> = _vipBirthdayRewards

    internal val _vipMonthlyClaimResult = MutableLiveData<ApiResponse<VipBenefitClaimResult>>()
    val vipMonthlyClaimResult: LiveData<ApiResponse<VipBenefitClaimResult>> = _vipMonthlyClaimResult

    internal val _vipBirthdayClaimResult = MutableLiveData<ApiResponse<VipBenefitClaimResult>>()
    val vipBirthdayClaimResult: LiveData<ApiResponse<VipBenefitClaimResult>> = _vipBirthdayClaimResult

    /**
     * 拉取当前用户资料。[force] 为 false 时，请求进行中则不再请求；[tag] 标明调用来源。
     */
    fun fetchProfile(tag: String = "", force: Boolean = false) {
        // With force false, a call made while profileLoading is true is dropped, not queued, so
        // its tag has no effect.
        if (!force && profileLoading) return
        profileLoading = true
        // Captured before launching, so a clearUserState call made during the request can be
        // detected when the request finishes.
        val generation = profileGeneration
        viewModelScope.launch {
            val response = try {
                apiService.getProfile()
            } catch (e: Exception) {
                // Error replies pass the same generation check, so a failure from a signed-out
                // session is discarded too.
                buildErrorResponse(e)
            } finally {
                // Runs on both success and failure, so a failed request never blocks later
                // non-forced calls.
                profileLoading = false
            }
            // 清除用户状态之前发出的请求属于已退出的账号，其结果不再写回
            if (generation == profileGeneration) _userProfile.value = response
        }
    }

    /**
     * Each call starts a new request, and duplicates are not suppressed.
     */
    fun fetchAvatarAssets() = load(_avatarAssets) { apiService.getAvatarAssets() }

    /**
     * 换成系统头像 [assetId]；成功后资料一并更新。
     */
    fun updateAvatarWithSystemAsset(assetId: String) = load(_avatarUpdateResult) {
        // also passes the reply on unchanged, so _avatarUpdateResult gets it whatever its code,
        // while updateProfileOnSuccess copies it to the profile only on 200 with data.
        apiService.updateAvatarWithSystemAsset(mapOf("avatar_asset_id" to assetId)).also(::updateProfileOnSuccess)
    }

    /**
     * 上传本地图片作头像，以 multipart 的 file 字段发送。
     */
    fun uploadAvatar(fileName: String, mimeType: String, bytes: ByteArray) {
        // Starts the suspend uploadAvatar that takes bytes, mimeType and fileName in that order.
        // viewModelScope cancels it when the ViewModel is cleared.
        viewModelScope.launch { uploadAvatar(bytes, mimeType, fileName) }
    }

    /**
     * 修改昵称；成功后资料一并更新。
     */
    fun updateNickname(nickname: String) = load(_nicknameUpdateResult) {
        // Same two-way delivery as updateAvatarWithSystemAsset: the nickname stream gets every
        // reply, and the profile gets only a 200 with data.
        apiService.updateNickname(UpdateNicknameRequest(nickname)).also(::updateProfileOnSuccess)
    }

    fun fetchWalletLedgers(page: Int) = load(_walletLedgers) { apiService.getWalletLedgers(page) }

    fun fetchBetHistory(page: Int) = load(_betHistory) { apiService.getBetHistory(page) }

    /** [startDate]、[endDate] 为 yyyy-MM-dd，含两端。 */
    fun fetchUserTodayDetail(startDate: String, endDate: String) =
        load(_userTodayDetail) { apiService.getUserTodayDetail(startDate, endDate) }

    /**
     * 拉取邀请概览。[force] 为 false 时，已有概览（[includeLedgers] 时须含团队流水）则不再请求。
     */
    fun fetchInviteOverview(force: Boolean = false, includeLedgers: Boolean = false) {
        // held is null when nothing was loaded yet, after clearUserState, or after an error reply,
        // because none of these carry data.
        val held = _inviteOverview.value?.data
        // Example: with force false, includeLedgers true and a held overview whose teamLedgers is
        // empty, the request is made. With includeLedgers false, any held overview returns early.
        if (!force && held != null && (!includeLedgers || held.teamLedgers.isNotEmpty())) return
        load(_inviteOverview) { apiService.getInviteOverview(includeLedgers) }
    }

    /** 把直属下级 [memberId] 的倍数与各项点位设为 [points]，不得高于本人的点位。 */
    fun updateInviteMemberPoints(memberId: String, points: UserMultiplier) =
        load(_inviteMemberPointsResult) { apiService.updateInviteMemberPoints(memberId, points) }

    /** [keyword] 为会员 UID；日期为 yyyy-MM-dd，含两端。 */
    fun fetchInviteMemberReport(
        dateFrom: String,
        dateTo: String,
        keyword: String,
        page: Int,
        sortBy: String,
        sortOrder: String
    ) = load(_inviteMemberReport) {
        // keyword is passed unchanged as memberUID; no trimming happens here.
        apiService.getInviteMemberReport(dateFrom, dateTo, memberUID = keyword, page = page, sortBy = sortBy, sortOrder = sortOrder)
    }

    /**
     * Written out by hand because _inviteMemberDetail has a nullable payload type, which load's
     * MutableLiveData<ApiResponse<T>> parameter does not accept.
     */
    fun fetchInviteMemberDetail(memberId: String) {
        viewModelScope.launch {
            _inviteMemberDetail.postValue(
                try {
                    apiService.getInviteMemberDetail(memberId)
                } catch (e: Exception) {
                    buildErrorResponse(e)
                }
            )
        }
    }

    fun clearInviteMemberDetail() {
        // Uses value, so it must be called on the main thread. null tells observers the detail was
        // handled.
        _inviteMemberDetail.value = null
    }

    /** 从代理钱包给下级 [memberId] 代充 [amount]。 */
    fun rechargeInviteMember(memberId: String, amount: Double) =
        load(_inviteMemberRechargeResult) { apiService.rechargeInviteMember(memberId, SubordinateRechargeRequest(amount)) }

    fun clearInviteMemberRechargeResult() {
        // Code 0 with "consumed" lets observers skip a result they have already shown. Setting
        // value requires the main thread.
        _inviteMemberRechargeResult.value = ApiResponse(0, "consumed", null)
    }

    fun clearInviteMemberPointsResult() {
        _inviteMemberPointsResult.value = ApiResponse(0, "consumed", null)
    }

    private fun updateProfileOnSuccess(response: ApiResponse<User>) {
        // Uses postValue because it runs inside the coroutine given to load. Replies with any
        // other code leave the profile unchanged.
        if (response.code == 200 && response.data != null) _userProfile.postValue(response)
    }

    /** 请求结果（或其错误）发到 [target]。 */
    private fun <T> load(target: MutableLiveData<ApiResponse<T>>, request: suspend () -> ApiResponse<T>) {
        // viewModelScope cancels this coroutine when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                // postValue delivers on the main thread. If several posts land before that
                // happens, observers see only the last one.
                target.postValue(request())
            } catch (e: Exception) {
                // An exception thrown anywhere in the request lambda is reported on the same
                // target, including one thrown from an also block after the call.
                target.postValue(buildErrorResponse(e))
            }
        }
    }

    /**
     * 站内转账给 [username]；[amount] 由调用方校验过；[requestId] 由调用方生成，服务端据此识别重复提交。
     */
    fun internalTransfer(username: String, amount: Double?, requestId: String) {
        // A null amount is sent as 0.0. requestId is passed through, so a resubmission that reuses
        // the same id can be recognised by the server.
        _internalTransfer.value = ApiResponse(0, "loading", null)
        viewModelScope.launch {
            try {
                _internalTransfer.postValue(
                    apiService.internalTransfer(InternalTransferRequest(username, amount ?: 0.0, requestId))
                )
            } catch (e: Exception) {
                _internalTransfer.postValue(buildErrorResponse(e))
            }
        }
    }

    /**
     * Same request-and-report pattern as load, written inline. The VIP fetches below follow it
     * too.
     */
    fun fetchUserDetail() {
        viewModelScope.launch {
            try {
                _userDetail.postValue(apiService.getUserDetail())
            } catch (e: Exception) {
                _userDetail.postValue(buildErrorResponse(e))
            }
        }
    }

    fun fetchVipTiers() {
        viewModelScope.launch {
            try {
                _vipTiers.postValue(apiService.getVipTiers())
            } catch (e: Exception) {
                _vipTiers.postValue(buildErrorResponse(e))
            }
        }
    }

    fun fetchVipRewardStatus() {
        viewModelScope.launch {
            try {
                _vipRewardStatus.postValue(apiService.getVipRewardStatus())
            } catch (e: Exception) {
                _vipRewardStatus.postValue(buildErrorResponse(e))
            }
        }
    }

    fun claimVipReward(level: Int) {
        // Set synchronously before launching, so an observer sees "loading" before the claim reply
        // replaces it.
        _vipRewardClaimResult.value = ApiResponse(0, "loading", null)
        viewModelScope.launch {
            try {
                _vipRewardClaimResult.postValue(apiService.claimVipReward(VipRewardClaimRequest(level)))
            } catch (e: Exception) {
                _vipRewardClaimResult.postValue(buildErrorResponse(e))
            }
        }
    }

    /** [type] 为 "birthday" 时取生日礼金，其余取每月红包。 */
    fun fetchVipBenefitRewards(type: String) {
        // The block is an object built from type and this ViewModel, and launch runs it as the
        // coroutine body in viewModelScope.
        viewModelScope.launch(block = FetchVipBenefitRewards(type, this))
    }

    fun claimVipBenefitReward(type: String, periodKey: String) {
        // Same as fetchVipBenefitRewards, with periodKey added to the block's inputs.
        viewModelScope.launch(block = ClaimVipBenefitReward(type, this, periodKey))
    }

    /**
     * 退出登录后清空已缓存的用户状态，下次进入需重新拉取资料。
     */
    fun clearUserState() {
        // Bumped first, so a fetchProfile still running finds a mismatched generation and drops
        // its reply.
        profileGeneration++
        _userProfile.value = ApiResponse(0, "cleared", null)
        // Its null data makes the next fetchInviteOverview request again instead of returning
        // early.
        _inviteOverview.value = ApiResponse(0, "cleared", null)
        // The in-projection lets LiveData with different payload types share one list, each
        // accepting the same ApiResponse<Nothing> value. Nullable streams such as _chatSessions
        // fit as well.
        listOf<MutableLiveData<in ApiResponse<Nothing>>>(_walletAddresses, _rechargeOrders, _chatSessions, _chatSessionDetail,
            _userDetail, _vipRewardStatus, _vipMonthlyRewards, _vipBirthdayRewards, _walletLedgers, _betHistory,
            _userTodayDetail, _inviteMemberReport).forEach { it.value = ApiResponse(0, "cleared", null) }
        // The transfer stream gets "consumed", not "cleared".
        clearInternalTransferResult()
    }

    fun clearInternalTransferResult() {
        _internalTransfer.value = ApiResponse(0, "consumed", null)
    }

    // ---- 充值 ----

    private val _rechargeOrderResult = MutableLiveData<ApiResponse<RechargeOrder>>()
    /** 创建充值订单的结果；code 0 表示已消费 */
    val rechargeOrderResult: LiveData<ApiResponse<RechargeOrder>> = _rechargeOrderResult

    /**
     * Filled by fetchRechargeOrders and reset to "cleared" by clearUserState.
     */
    private val _rechargeOrders = MutableLiveData<ApiResponse<List<RechargeOrder>>>()
    /** 当前用户的充值订单 */
    val rechargeOrders: LiveData<ApiResponse<List<RechargeOrder>>> = _rechargeOrders

    /**
     * Holds a plain order, not an ApiResponse. It is set only through setSelectedRechargeOrder and
     * is never filled by a request.
     */
    private val _selectedRechargeOrder = MutableLiveData<RechargeOrder?>()
    /** 充值页、记录页交给支付页的订单 */
    val selectedRechargeOrder: LiveData<RechargeOrder?> = _selectedRechargeOrder

    /** 按 [network] 链创建 [amount] USDT 的充值订单 */
    fun recharge(amount: Double, network: String) {
        // The outcome goes to _rechargeOrderResult only. The order list is not refreshed here.
        load(_rechargeOrderResult) { apiService.recharge(RechargeOrderRequest(amount, network)) }
    }

    fun clearRechargeOrderResult() {
        _rechargeOrderResult.value = ApiResponse(0, "consumed", null)
    }

    fun fetchRechargeOrders() {
        load(_rechargeOrders) { apiService.getRechargeOrders() }
    }

    fun setSelectedRechargeOrder(order: RechargeOrder?) {
        // Uses value, so it must be called on the main thread. null is allowed to drop the
        // selection.
        _selectedRechargeOrder.value = order
    }

    // ---- 提现 ----

    private val _withdrawQuote = MutableLiveData<ApiResponse<WithdrawQuote>>()
    /** 提现报价：汇率、预计到账 USDT、最低提现金额 */
    val withdrawQuote: LiveData<ApiResponse<WithdrawQuote>> = _withdrawQuote

    /**
     * Reset to "cleared" by clearUserState, and refetched after each create or delete reply.
     */
    private val _walletAddresses = MutableLiveData<ApiResponse<List<WalletAddress>>>()
    /** 已保存的提现地址 */
    val walletAddresses: LiveData<ApiResponse<List<WalletAddress>>> = _walletAddresses

    /**
     * Create and delete share this stream, so its value alone does not show which action replied.
     */
    private val _walletAddressActionResult = MutableLiveData<ApiResponse<Any>>()
    /** 添加或删除地址的结果；code 0 表示已消费 */
    val walletAddressActionResult: LiveData<ApiResponse<Any>> = _walletAddressActionResult

    private val _withdrawResult = MutableLiveData<ApiResponse<WithdrawResult>>()
    /** 提现结果；code 0 表示已消费 */
    val withdrawResult: LiveData<ApiResponse<WithdrawResult>> = _withdrawResult

    /** [amount] 为 null 时只取汇率与最低金额 */
    fun fetchWithdrawQuote(amount: Double?) {
        // A null amount is passed on as null.
        load(_withdrawQuote) { apiService.getWithdrawQuote(amount) }
    }

    fun fetchWalletAddresses() {
        load(_walletAddresses) { apiService.getWalletAddresses() }
    }

    /** 成功后重新拉取地址列表 */
    fun createWalletAddress(label: String, network: String, address: String, privateKey: String) {
        // The refetch starts for any reply the create call returns, whatever its code, and before
        // this result is posted. If the call throws, no refetch starts. fetchWalletAddresses
        // launches its own coroutine, so the list may arrive before or after the action result.
        load(_walletAddressActionResult) {
            apiService.createWalletAddress(WalletAddressRequest(label, network, address, privateKey))
                .also { fetchWalletAddresses() }
        }
    }

    /** 成功后重新拉取地址列表 */
    fun deleteWalletAddress(addressId: String) {
        // The refetch follows the same rule as in createWalletAddress: any returned reply triggers
        // it, and a thrown exception does not.
        load(_walletAddressActionResult) {
            apiService.deleteWalletAddress(addressId).also { fetchWalletAddresses() }
        }
    }

    /** 提现到已保存的地址 [addressId]；成功后余额取结果里的用户资料 */
    fun withdraw(amount: Double, addressId: String) {
        load(_withdrawResult) {
            // The profile update depends only on data being non-null, not on the reply code. It is
            // posted as code 200 with the withdraw message and the user held in the result.
            apiService.withdraw(WithdrawRequest(amount, addressId)).also { response ->
                response.data?.let { _userProfile.postValue(ApiResponse(200, response.message, it.user)) }
            }
        }
    }

    fun clearWithdrawResults() {
        // Both withdraw-page streams are reset together, so call this only after both results have
        // been handled.
        _walletAddressActionResult.value = ApiResponse(0, "consumed", null)
        _withdrawResult.value = ApiResponse(0, "consumed", null)
    }

    /**
     * FetchChatSessionsResponse serves as the suspend (String) -> ApiResponse lambda and receives
     * the token that executeSupportRequest picks.
     */
    fun fetchChatSessions() = launchSupportRequest(_chatSessions, FetchChatSessionsResponse(apiService))

    fun fetchSupportAgents() = launchSupportRequest(_supportAgents, FetchSupportAgentsResponse(apiService))

    /**
     * Gets this ViewModel rather than apiService, along with agentId.
     */
    fun selectSupportAgent(agentId: String) =
        launchSupportRequest(_supportAgentSelection, SelectSupportAgentResponse(this, agentId))

    fun clearSupportAgentSelection() {
        // Uses value, so it must be called on the main thread.
        _supportAgentSelection.value = null
    }

    fun fetchChatSessionDetail(sessionId: String) =
        launchSupportRequest(_chatSessionDetail, FetchChatSessionDetailResponse(this, sessionId))

    fun sendSupportMessage(sessionId: String, content: String, contentType: String) =
        launchSupportRequest(_supportMessageSendResult, SendSupportMessageResponse(this, sessionId, contentType, content))

    fun clearSupportMessageSendResult() {
        _supportMessageSendResult.value = null
    }

    fun uploadSupportImage(sessionId: String, fileName: String, mimeType: String, bytes: ByteArray) {
        // Same pattern as uploadAvatar, with sessionId passed last to the suspend overload.
        viewModelScope.launch { uploadSupportImage(bytes, mimeType, fileName, sessionId) }
    }

    fun fetchSupportAutoReplies() =
        launchSupportRequest(_supportAutoReplies, FetchSupportAutoRepliesResponse(apiService))

    /**
     * Exceptions from token selection and from the request are both caught here and posted as
     * error replies.
     */
    private fun <T> launchSupportRequest(target: MutableLiveData<ApiResponse<T>?>, request: suspend (String) -> ApiResponse<T>) {
        viewModelScope.launch {
            target.postValue(
                try {
                    executeSupportRequest(request)
                } catch (e: Exception) {
                    buildErrorResponse(e)
                }
            )
        }
    }

    /**
     * 以 X-Support-Token 调用客服接口：登录令牌优先，其次是保存的访客令牌，都没有时创建匿名客服会话并保存其令牌。
     * 保存的访客令牌被拒（401）时丢弃它，换新的匿名令牌重试一次。
     */
    internal suspend fun <T> executeSupportRequest(block: suspend (String) -> ApiResponse<T>): ApiResponse<T> {
        // A non-blank login token takes priority. A 401 on it is not caught here and propagates to
        // the caller.
        sessionManager.fetchAuthToken()?.takeIf { it.isNotBlank() }?.let { return block(it) }
        sessionManager.fetchSupportToken()?.takeIf { it.isNotBlank() }?.let { saved ->
            try {
                return block(saved)
            } catch (e: HttpException) {
                // Only a 401 falls through. Other HTTP errors, and any non-HTTP exception,
                // propagate unchanged.
                if (e.code() != 401) throw e
                // Discarding the rejected token means later calls go straight to a new anonymous
                // session instead of trying it again.
                sessionManager.clearSupportToken()
            }
        }
        // Reached when no usable token exists or the saved one was rejected. Its exceptions
        // propagate to the caller.
        val session = apiService.createAnonymousSupportSession()
        // Needs both code 200 and a non-blank token. Otherwise the session's code and message are
        // returned with null data and block is never called.
        val token = session.data?.token?.takeIf { session.code == 200 && it.isNotBlank() }
            ?: return ApiResponse(session.code, session.message, null)
        // Saved before block runs, so the token is kept even if block then throws.
        sessionManager.saveSupportToken(token)
        // A 401 here is not caught, so at most one retry happens.
        return block(token)
    }

    /**
     * HTTP 错误取响应体中的 message 字段并保留状态码，其他异常记为 500。
     */
    internal fun buildErrorResponse(e: Exception): ApiResponse<Nothing> {
        // Example: a 403 whose body holds a message field becomes ApiResponse(403, text derived
        // from that field, null).
        if (e is HttpException) return ApiResponse(e.code(), parseApiErrorMessage(e), null)
        // Non-HTTP exceptions, such as I/O failures, all map to 500.
        return ApiResponse(500, MessageTextUtils.errorMessage(e, "请求失败，请稍后重试"), null)
    }

    internal fun parseApiErrorMessage(e: HttpException): String {
        // OkHttp's response body can be read only once, and this read consumes it.
        val message = runCatching {
            // A missing body becomes an empty string, which JSONObject rejects, so getOrDefault
            // falls back to e.message(). A JSON body without a message field also falls back to
            // e.message().
            JSONObject(e.response()?.errorBody()?.string().orEmpty()).optString("message", e.message())
        }.getOrDefault(e.message())
        // The text is wrapped in an IllegalStateException so it goes through
        // MessageTextUtils.errorMessage with the same fallback text as other errors.
        return MessageTextUtils.errorMessage(IllegalStateException(message), "请求失败，请稍后重试")
    }
}
