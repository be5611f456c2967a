/*
 * Shows the profile screen for the user whose auth token is stored locally. onViewCreated sets up
 * the menu entries and draws a first state from the token alone. It then observes the
 * activity-scoped UserViewModel's profile response and asks for a fetch, which is repeated in
 * onResume and on the refresh tap. Login state comes from two signals: the token, re-read through
 * SessionManager on every check, and the isLoggedIn flag; a user is sent to login only when both
 * say signed out. renderSessionState fills placeholders without erasing loaded data while a token
 * exists. Logout clears the token and view-model state before re-rendering.
 */
package com.ralvolix.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import coil.load

import com.ralvolix.R
import com.ralvolix.databinding.FragmentProfileBinding
import com.ralvolix.utils.ImageUrlResolver
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.UserViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.json.JSONObject

@AndroidEntryPoint(Fragment::class)
class ProfileFragment : Hilt_ProfileFragment() {

    /**
     * Hilt injects this while the fragment attaches, so it is set before onCreateView and before
     * any listener below runs.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    private var _binding: FragmentProfileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the hosting activity, so profile state outlives this fragment's view and is shared
     * with other fragments that use activityViewModels.
     */
    private val viewModel: UserViewModel by activityViewModels()

    // 页面当前是否按已登录状态展示。
    private var isLoggedIn: Boolean = false

    private fun reportProfileDebug(
        hypothesisId: String,
        location: String,
        msg: String,
        data: Map<String, Any?> = emptyMap()
    ) {
        // Returns at once unless the app is debuggable; a null context yields flags 0 and also
        // returns.
        if (((context?.applicationInfo?.flags ?: 0) and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) == 0) return
        // Starts a new thread on every call so the network work stays off the main thread; nothing
        // waits for it or reads its result.
        Thread {
            try {
                val payload = JSONObject().apply {
                    put("sessionId", "login-slow-page")
                    put("runId", "pre-fix")
                    put("hypothesisId", hypothesisId)
                    put("location", location)
                    put("msg", "[DEBUG] $msg")
                    put("ts", System.currentTimeMillis())
                    put("data", JSONObject().apply {
                        data.forEach { (key, value) -> put(key, value) }
                    })
                }
                // Posts to a fixed HTTP endpoint with 1500 ms connect and read timeouts, so an
                // unreachable endpoint holds this background thread only briefly.
                val connection = (java.net.URL("http://203.0.113.46:7777/event").openConnection() as java.net.HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    connectTimeout = 1500
                    readTimeout = 1500
                    setRequestProperty("Content-Type", "application/json")
                }
                try {
                    connection.outputStream.use { os ->
                        os.write(payload.toString().toByteArray(Charsets.UTF_8))
                    }
                    // Opening the input stream completes the exchange and reads the response; the
                    // body is discarded, and an error status throws into the empty catch.
                    connection.inputStream.close()
                } finally {
                    connection.disconnect()
                }
            } catch (_: Exception) {
            }
        }.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupMenuItems()
        // The first state depends only on the token, before any response arrives.
        isLoggedIn = hasLocalSession()
        renderSessionState()

        // 仅在持有本地 Token 且服务端返回成功时展示资料。
        viewModel.userProfile.observe(viewLifecycleOwner) { response ->
            reportProfileDebug(
                hypothesisId = "D",
                location = "ProfileFragment:userProfile.observe",
                msg = "个人页收到资料响应",
                data = mapOf(
                    "code" to response.code,
                    "message" to response.message,
                    "hasToken" to !sessionManager.fetchAuthToken().isNullOrBlank(),
                    "hasNickname" to !response.data?.nickname.isNullOrBlank()
                )
            )
            // Three cases: with a token, code 200 and non-null data, the real fields are filled.
            // With no token, the signed-out placeholders are drawn. With a token but a failed
            // response (for example code 401 or null data), isLoggedIn stays true and only
            // placeholders are filled, so a failing profile call does not sign the user out here.
            if (hasLocalSession() && response.code == 200 && response.data != null) {
                isLoggedIn = true
                val user = response.data
                binding.tvNickname.text = buildDisplayName(user.username, user.nickname)
                // String.format uses the default locale, so a balance of 12.5 shows as "¥ 12.50"
                // with that locale's decimal separator.
                binding.tvBalance.text = "¥ " + String.format("%.2f", user.balance)
                binding.tvUid.text = "UID:${user.id}"
                binding.tvJoinDays.text = buildJoinDaysText(user.createdAt)

                renderAgentCenterMenu(user.userType)

                binding.btnLogout.visibility = View.VISIBLE

                // Coil shows the profile icon while loading, on a load error, and when the
                // resolved value is null (fallback).
                binding.ivAvatar.load(ImageUrlResolver.resolve(user.avatarUrl)) {
                    placeholder(R.drawable.ic_profile)
                    error(R.drawable.ic_profile)
                    fallback(R.drawable.ic_profile)
                    crossfade(true)
                }
            } else if (!hasLocalSession()) {
                isLoggedIn = false
                renderSessionState()
            } else {
                isLoggedIn = true
                renderSessionState()
            }
        }

        // This view has its own listener, so taps on it do not reach layoutUserInfo; with a token
        // present they do nothing.
        binding.tvNickname.setOnClickListener {
            if (!hasLocalSession()) findNavController().navigate(R.id.action_profile_to_login)
        }

        // 用户信息区域 → 跳转用户信息或登录页。
        binding.layoutUserInfo.setOnClickListener {
            openUserInfoOrLogin()
        }

        // 刷新按钮：强制重新拉取资料与余额。
        binding.ivRefreshBalance.setOnClickListener {
            // Unlike the lifecycle fetches, this call passes force = true.
            viewModel.fetchProfile("profile:refresh-balance", force = true)
        }

        binding.btnLogout.setOnClickListener {
            // The token is read before clearing only so that its length can be reported.
            val tokenBeforeLogout = sessionManager.fetchAuthToken()
            reportProfileDebug(
                hypothesisId = "D",
                location = "ProfileFragment:btnLogout.click",
                msg = "个人页点击退出登录",
                data = mapOf("tokenLengthBeforeClear" to (tokenBeforeLogout?.length ?: 0))
            )
            // The token is cleared first, so renderSessionState below finds no local session and
            // draws the signed-out placeholders.
            sessionManager.clearAuthToken()
            viewModel.clearUserState()
            isLoggedIn = false
            renderSessionState()
        }

        // 有本地会话时向服务器拉取最新资料
        if (hasLocalSession()) {
            // Without a token no request is made; the signed-out state drawn above stays.
            viewModel.fetchProfile("profile:onViewCreated")
        }
    }

    override fun onResume() {
        super.onResume()
        // The header colour is used with light icons while this page is visible; onPause restores
        // a white bar with dark icons.
        updateStatusBar(R.color.profile_header_start, useDarkStatusIcons = false)
        // 回到个人页时刷新资料；无本地会话则显示未登录状态。
        if (hasLocalSession()) {
            // The first time the page is shown, both onViewCreated and onResume run, so
            // fetchProfile is called twice with different source tags.
            viewModel.fetchProfile("profile:onResume")
        } else {
            isLoggedIn = false
            renderSessionState()
        }
    }

    override fun onPause() {
        super.onPause()
        updateStatusBar(R.color.white, useDarkStatusIcons = true)
    }

    /**
     * Each menu row reuses one included layout. clearColorFilter drops any tint so each drawable
     * shows its own colours.
     */
    private fun setupMenuItems() {
        // 投注记录 / 数据详情
        binding.itemBetRecords.ivMenuIcon.apply {
            setImageResource(R.drawable.profile_bet_records)
            clearColorFilter()
        }
        binding.itemBetRecords.tvMenuTitle.text = "投注记录"

        binding.itemTodayDetail.ivMenuIcon.apply {
            setImageResource(R.drawable.profile_account_details)
            clearColorFilter()
        }
        binding.itemTodayDetail.tvMenuTitle.text = "数据详情"
        binding.itemTodayDetail.tvMenuValue.visibility = View.GONE

        binding.itemSubordinateDetail.ivMenuIcon.apply {
            setImageResource(R.drawable.profile_invite_gold)
            clearColorFilter()
        }
        binding.itemSubordinateDetail.tvMenuTitle.text = "下级详情"
        binding.itemSubordinateDetail.tvMenuValue.visibility = View.GONE

        // 代理中心入口默认隐藏，由用户类型决定是否显示。
        binding.itemInviteList.ivMenuIcon.apply {
            setImageResource(R.drawable.profile_agent_center)
            clearColorFilter()
        }
        binding.itemInviteList.tvMenuTitle.text = "代理中心"
        binding.itemInviteList.tvMenuValue.visibility = View.GONE
        // Stays hidden until a successful response reports an agent user type.
        binding.itemInviteList.root.visibility = View.GONE

        binding.itemBetRecords.root.setOnClickListener {
            navigateWithLoginCheck(R.id.action_profile_to_history)
        }
        // 各功能入口：未登录时跳转登录页。
        binding.itemTodayDetail.root.setOnClickListener {
            navigateWithLoginCheck(R.id.action_profile_to_today_detail)
        }
        binding.itemSubordinateDetail.root.setOnClickListener {
            navigateWithLoginCheck(R.id.action_profile_to_invite_records)
        }
        binding.itemInviteList.root.setOnClickListener {
            navigateWithLoginCheck(R.id.action_profile_to_agent_center)
        }

        // 点击金库卡片跳转到提现（钱包）界面
        binding.cardWallet.setOnClickListener {
            navigateWithLoginCheck(R.id.action_profile_to_wallet)
        }

        // 钱包按钮同样跳转到钱包界面。
        binding.llWallet.setOnClickListener {
            navigateWithLoginCheck(R.id.action_profile_to_wallet)
        }

        binding.cvVipBtn.setOnClickListener {
            // Navigates by destination id rather than by an action id.
            navigateWithLoginCheck(R.id.nav_vip)
        }

        binding.cvInviteBtn.setOnClickListener {
            navigateWithLoginCheck(R.id.action_profile_to_invite)
        }

        // 金库快捷按钮
        binding.llDetails.setOnClickListener { navigateWithLoginCheck(R.id.action_profile_to_account_detail) }
        binding.llBetRecords.setOnClickListener { navigateWithLoginCheck(R.id.action_profile_to_history) }
        binding.llSecurity.setOnClickListener { navigateWithLoginCheck(R.id.action_profile_to_security) }
    }

    /**
     * 设置状态栏颜色及图标深浅。
     */
    private fun updateStatusBar(@ColorRes colorRes: Int, useDarkStatusIcons: Boolean) {
        // Returns when the fragment is not attached to an activity, for example during teardown.
        val statusWindow = activity?.window ?: return
        statusWindow.statusBarColor = ContextCompat.getColor(requireContext(), colorRes)
        // Setting isAppearanceLightStatusBars to true gives dark icons, which is why the flag is
        // named useDarkStatusIcons.
        WindowInsetsControllerCompat(
            statusWindow,
            statusWindow.decorView
        ).isAppearanceLightStatusBars = useDarkStatusIcons
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view hierarchy is released here while the fragment instance may live on in the back
        // stack.
        _binding = null
    }

    private fun navigateWithLoginCheck(destinationId: Int) {
        // 未登录且无本地 Token 时跳转登录页。
        if (!isLoggedIn && sessionManager.fetchAuthToken().isNullOrBlank()) {
            findNavController().navigate(R.id.action_profile_to_login)
            return
        }

        findNavController().navigate(destinationId)
    }

    private fun openUserInfoOrLogin() {
        // Uses the same two-signal guard as navigateWithLoginCheck.
        if (!isLoggedIn && sessionManager.fetchAuthToken().isNullOrBlank()) {
            findNavController().navigate(R.id.action_profile_to_login)
            return
        }

        findNavController().navigate(R.id.action_profile_to_user_info)
    }

    /**
     * 未登录时跳转登录页，否则弹出提示。
     */
    private fun navigateWithLoginCheckOrToast(message: String) {
        if (!isLoggedIn && sessionManager.fetchAuthToken().isNullOrBlank()) {
            findNavController().navigate(R.id.action_profile_to_login)
            return
        }

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * 用 createdAt 计算加入天数；解析失败时只显示固定文案。
     */
    private fun buildJoinDaysText(createdAt: String): String {
        return try {
            // createdAt must be ISO-8601 with an offset; a local date-time without an offset, or a
            // blank string, throws and takes the fallback text.
            val createdInstant = java.time.OffsetDateTime.parse(createdAt).toInstant()
            // A profile created 36 hours ago gives toDays 1 and shows day 2. A future timestamp
            // gives a negative value, which coerceAtLeast lifts to day 1.
            val daysSinceCreate = java.time.Duration.between(createdInstant, java.time.Instant.now()).toDays()
            "已经加入亿万 28 第 ${(daysSinceCreate + 1L).coerceAtLeast(1L)} 天"
        } catch (e: Exception) {
            "已经加入亿万 28"
        }
    }

    private fun buildDisplayName(username: String, nickname: String): String {
        // A blank nickname falls back to username, and if that is also blank, to "用户"; a non-blank
        // nickname always wins.
        return if (nickname.isBlank()) username.ifBlank { "用户" } else nickname
    }

    /**
     * The token is read fresh on every call, so this reflects a clear done elsewhere.
     */
    private fun hasLocalSession(): Boolean = !sessionManager.fetchAuthToken().isNullOrBlank()

    /**
     * 个人页只在用户已登录时显示真实业务数据。
     */
    private fun renderSessionState() {
        // 登录后先保底占位，等 API 响应回来再替换；资料接口失败时不能把可用个人页打成“未登录”。
        if (hasLocalSession()) {
            // Loaded text is kept. Only blank text or the signed-out "未登录" placeholder becomes
            // "加载中...", so a failed refresh leaves earlier data visible.
            binding.tvNickname.text = if (binding.tvNickname.text.isNullOrBlank() || binding.tvNickname.text == "未登录") {
                "加载中..."
            } else {
                binding.tvNickname.text
            }
            // 余额为空时显示 0.00。
            if (binding.tvBalance.text.isNullOrBlank()) {
                binding.tvBalance.text = "¥ 0.00"
            }
            // "UID:0" is the signed-out placeholder, so it is replaced by "UID:--" while a token
            // exists.
            if (binding.tvUid.text.isNullOrBlank() || binding.tvUid.text == "UID:0") {
                binding.tvUid.text = "UID:--"
            }
            if (binding.tvJoinDays.text.isNullOrBlank() || binding.tvJoinDays.text == "登录后查看加入时长") {
                binding.tvJoinDays.text = "正在同步账号信息"
            }
            // 有本地会话时显示退出登录按钮。
            binding.btnLogout.visibility = View.VISIBLE
            // While a token exists, the agent entry and the avatar are left as they are.
            return
        }

        binding.tvNickname.text = "未登录"
        binding.tvBalance.text = "¥ 0.00"
        binding.tvUid.text = "UID:0"
        binding.tvJoinDays.text = "登录后查看加入时长"
        binding.btnLogout.visibility = View.GONE
        // "normal" is any non-agent value here and hides the agent centre entry.
        renderAgentCenterMenu("normal")
        binding.ivAvatar.setImageResource(R.drawable.ic_profile)
    }

    /**
     * 代理中心只对 agent 显示，普通用户不展示无权限入口。
     */
    private fun renderAgentCenterMenu(userType: String) {
        // Matching ignores case, so "Agent" or "AGENT" counts; any other value, including blank,
        // hides the entry.
        val isAgent = userType.equals("agent", ignoreCase = true)
        binding.itemInviteList.root.visibility = if (isAgent) View.VISIBLE else View.GONE
    }
}
