/*
 * Shows the signed-in user's security settings: the profile from the shared activity-scoped
 * UserViewModel fills the username, nickname and status rows, and the session manager supplies the
 * token and remembered username. The view is set up only when a non-blank auth token exists;
 * otherwise the user is sent to login before any listener or observer is attached. Switching
 * account clears the token and then the user state before navigating to login. In debuggable
 * builds, clicks and profile responses are also posted as JSON events on background threads.
 */
package com.ralvolix.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.ralvolix.R
import com.ralvolix.databinding.FragmentSecurityBinding
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import org.json.JSONObject

@AndroidEntryPoint(Fragment::class)
class SecurityFragment : Hilt_SecurityFragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView, so the binding getter throws if it is used
     * outside the view's lifetime.
     */
    private var _binding: FragmentSecurityBinding? = null
    private val binding get() = _binding!!

    /**
     * Shared with other fragments of the same activity, so clearing user state here also affects
     * them.
     */
    private val userViewModel: UserViewModel by activityViewModels()

    @Inject
    lateinit var sessionManager: SessionManager

    // Posts a debug event to the collector on a background thread, in debuggable builds only; any
    // failure is ignored.
    private fun reportSecurityDebug(
        hypothesisId: String,
        location: String,
        msg: String,
        data: Map<String, Any?> = emptyMap()
    ) {
        // A null context yields flags 0, which counts as non-debuggable, so a detached fragment
        // sends nothing.
        if (((context?.applicationInfo?.flags ?: 0) and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) == 0) return
        // Each call starts a new thread, so network work never runs on the main thread.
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
                        // A null value, such as a missing response message, goes to org.json put,
                        // which removes the key rather than storing null.
                        data.forEach { (key, value) -> put(key, value) }
                    })
                }
                val connection = (URL("http://203.0.113.46:7777/event").openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    // The 1.5 second limits bound how long each reporting thread can block.
                    connectTimeout = 1500
                    readTimeout = 1500
                    setRequestProperty("Content-Type", "application/json")
                }
                try {
                    connection.outputStream.use { it.write(payload.toString().toByteArray()) }
                    // Opening the response stream makes the request complete; the body is not
                    // read.
                    connection.inputStream.close()
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
            }
        }.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSecurityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a non-blank token, nothing below runs, so no profile fetch is made.
        if (sessionManager.fetchAuthToken().isNullOrBlank()) {
            findNavController().navigate(R.id.nav_login)
            return
        }

        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // Passes whatever the username row shows, which may be "--" or empty if no profile has
        // arrived yet.
        binding.itemChangePassword.setOnClickListener {
            findNavController().navigate(
                R.id.nav_private_key_reset,
                bundleOf("prefillUsername" to binding.tvSecurityUsername.text.toString())
            )
        }

        binding.itemFundPassword.setOnClickListener {
            Toast.makeText(context, "提现安全密码功能即将上线", Toast.LENGTH_SHORT).show()
        }

        binding.btnClearRemembered.setOnClickListener {
            sessionManager.clearRememberedUsername()
            // Re-rendering disables the clear button now that no username is stored.
            renderRememberedUsername()
            Toast.makeText(context, "已清除记住的账号", Toast.LENGTH_SHORT).show()
        }

        binding.btnSwitchAccount.setOnClickListener {
            reportSecurityDebug(
                hypothesisId = "E",
                location = "SecurityFragment:btnSwitchAccount.click",
                msg = "安全页点击切换账号",
                data = mapOf("tokenLengthBeforeClear" to (sessionManager.fetchAuthToken()?.length ?: 0))
            )
            // The token is cleared before navigation, so the onResume and onViewCreated token
            // checks see no session afterwards.
            sessionManager.clearAuthToken()
            userViewModel.clearUserState()
            Toast.makeText(context, "已退出当前账号", Toast.LENGTH_SHORT).show()
            findNavController().navigate(R.id.nav_login)
        }

        observeProfile()
        renderRememberedUsername()
        // On first display onResume also runs, so fetchProfile is called twice with different
        // tags.
        userViewModel.fetchProfile("security:onViewCreated")
    }

    override fun onResume() {
        super.onResume()
        // Skips refreshing when logged out, such as after the switch-account button has cleared
        // the token.
        if (!sessionManager.fetchAuthToken().isNullOrBlank()) {
            renderRememberedUsername()
            userViewModel.fetchProfile("security:onResume")
        }
    }

    private fun observeProfile() {
        // Bound to viewLifecycleOwner so updates stop at onDestroyView and never touch a null
        // binding.
        userViewModel.userProfile.observe(viewLifecycleOwner) { response ->
            reportSecurityDebug(
                hypothesisId = "E",
                location = "SecurityFragment:userProfile.observe",
                msg = "安全页收到资料响应",
                data = mapOf(
                    "code" to response.code,
                    "message" to response.message,
                    "hasToken" to !sessionManager.fetchAuthToken().isNullOrBlank()
                )
            )
            when {
                response.code == 200 && response.data != null -> {
                    binding.tvSecurityUsername.text = response.data.username
                    // A blank nickname shows a placeholder instead of an empty row.
                    binding.tvSecurityNickname.text = response.data.nickname.ifBlank { "未设置昵称" }
                    binding.tvLoginStatus.text = "已登录并受保护"
                }
                // A 401 counts as an expired session; the token itself is left untouched here.
                response.code == 401 -> {
                    Toast.makeText(context, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show()
                    findNavController().navigate(R.id.nav_login)
                }
                else -> {
                    binding.tvSecurityUsername.text = "--"
                    binding.tvSecurityNickname.text = "--"
                    binding.tvLoginStatus.text = "无法获取账号状态"
                }
            }
        }
    }

    private fun renderRememberedUsername() {
        val rememberedUsername = sessionManager.fetchRememberedUsername()
        // Only null gets the placeholder text; a blank stored name is shown as is, yet the button
        // is still disabled.
        binding.tvRememberedUsername.text = rememberedUsername ?: "当前设备未保存账号"
        binding.btnClearRemembered.isEnabled = !rememberedUsername.isNullOrBlank()
        // Half opacity marks the disabled state; for example, null gives alpha 0.5 and "alice"
        // gives 1.0.
        binding.btnClearRemembered.alpha = if (rememberedUsername.isNullOrBlank()) 0.5f else 1.0f
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, since the fragment can outlive its view on the back stack.
        _binding = null
    }
}
