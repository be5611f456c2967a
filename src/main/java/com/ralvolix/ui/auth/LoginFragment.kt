/*
 * Drives a login screen: it checks the typed account and password, passes them to an auth view
 * model, and reacts to each result by ending the loading state, showing a toast and, on code 200,
 * moving to home. After view state is restored, the username field is filled from a navigation
 * saved-state value or else the session manager's remembered name. The remember checkbox decides
 * on submit whether that name is stored or cleared. Other links open register, support, key reset
 * or home. Debuggable builds also post JSON events from a background thread.
 */
package com.ralvolix.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.ralvolix.R
import com.ralvolix.databinding.FragmentLoginBinding
import com.ralvolix.model.LoginRequest
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.AuthViewModel
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint(Fragment::class)
class LoginFragment : Hilt_LoginFragment() {

    private var _binding: FragmentLoginBinding? = null
    /**
     * Non-null view access, valid only between onCreateView and onDestroyView; using it after the
     * binding is cleared in onDestroyView throws.
     */
    private val binding get() = _binding!!

    private val viewModel: AuthViewModel by viewModels()
    private val userViewModel: UserViewModel by activityViewModels()
    @Inject lateinit var sessionManager: SessionManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so no result arrives after onDestroyView nulls the binding;
        // every result re-enables the button before branching on success or failure.
        viewModel.loginResult.observe(viewLifecycleOwner) { r ->
            setLoginLoadingState(false)
            // The token is read only to report its length, with an absent token reported as 0.
            val tokenState = sessionManager.fetchAuthToken()
            reportLoginDebug(
                hypothesisId = "C",
                location = "LoginFragment:loginResult.observe",
                msg = "登录页收到登录结果",
                data = mapOf(
                    "code" to r.code,
                    "message" to r.message,
                    "tokenLength" to (tokenState?.length ?: 0)
                )
            )
            if (r.code == 200) {
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show()
                // True means home was already current or was reached by popping back; false means
                // a fresh navigate was needed.
                val navigated = navigateToHome()
                reportLoginDebug(
                    hypothesisId = "C",
                    location = "LoginFragment:loginResult.navigate",
                    msg = "登录页处理成功后的返回导航",
                    data = mapOf("popped" to navigated)
                )
            } else {
                Toast.makeText(context, "登录失败: ${r.message}", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnLogin.setOnClickListener {
            val username = binding.etUsername.text.toString().trim()
            val password = binding.etPassword.text.toString().trim()
            // The first failing check shows its toast and ends the click; for example "ab" fails
            // on length, while "abc-d" passes length but fails the pattern because of the hyphen.
            // Both fields are trimmed first, so the space check only catches inner spaces.
            when {
                username.length < 4 -> {
                    Toast.makeText(context, "账号至少 4 位", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                !Regex("^[A-Za-z0-9_]{4,24}$").matches(username) -> {
                    Toast.makeText(context, "账号需为 4-24 位字母、数字或下划线", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                password.length < 6 -> {
                    Toast.makeText(context, "密码至少 6 位", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                password.contains(" ") -> {
                    Toast.makeText(context, "密码不能包含空格", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            // The checkbox is read here on the main thread, before the IO coroutine starts.
            val shouldRememberAccount = binding.cbRemember.isChecked

            reportLoginDebug(
                hypothesisId = "C",
                location = "LoginFragment:btnLogin.click",
                msg = "点击登录按钮",
                data = mapOf("usernameLength" to username.length)
            )

            setLoginLoadingState(true)

            // The write is not awaited, so the login request below starts without waiting for the
            // remembered name to be saved or cleared.
            lifecycleScope.launch(Dispatchers.IO) {
                if (shouldRememberAccount) {
                    sessionManager.saveRememberedUsername(username)
                } else {
                    sessionManager.clearRememberedUsername()
                }
            }

            // The button stays disabled until loginResult emits.
            viewModel.login(LoginRequest(username, password))
        }

        binding.llRegisterSide.setOnClickListener {
            findNavController().navigate(R.id.action_login_to_register)
        }

        binding.tvSkipLogin.setOnClickListener {
            navigateToHome()
        }

        binding.tvContactService.setOnClickListener {
            findNavController().navigate(R.id.nav_support_agents)
        }

        binding.tvForgotPassword.setOnClickListener {
            // Carries the current trimmed username under the prefillUsername argument.
            findNavController().navigate(
                R.id.action_login_to_private_key_reset,
                bundleOf("prefillUsername" to binding.etUsername.text.toString().trim())
            )
        }
    }

    // Runs after the view state is restored, which would otherwise put back the name that the field
    // held when this screen was left for register or reset.
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A non-blank prefill value from the current back stack entry's saved state wins over the
        // remembered name.
        val prefillUsername = findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.get<String>("prefill_username")
            .orEmpty()
        val rememberedUsername = sessionManager.fetchRememberedUsername().orEmpty()

        val initialUsername = prefillUsername.ifBlank { rememberedUsername }
        binding.etUsername.setText(initialUsername)
        // Checked whenever any name was filled, including one that came only from prefill.
        binding.cbRemember.isChecked = initialUsername.isNotBlank()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Called with true on submit and false on every login result.
     */
    private fun setLoginLoadingState(isLoading: Boolean) {
        binding.btnLogin.isEnabled = !isLoading
        binding.btnLogin.text = if (isLoading) LOGIN_LOADING_TEXT else LOGIN_IDLE_TEXT
    }

    private fun navigateToHome(): Boolean {
        val navController = findNavController()
        // Three outcomes: already on home, home found on the back stack, or home not on the stack.
        val currentHome = navController.currentDestination?.id == R.id.nav_home
        if (currentHome) return true

        // Non-inclusive pop leaves nav_home on top when it is already on the back stack.
        if (navController.popBackStack(R.id.nav_home, false)) {
            return true
        }

        // Clears everything up to and including the graph's start destination, single top, so
        // going back from home does not return here.
        navController.navigate(
            R.id.nav_home,
            null,
            NavOptions.Builder()
                .setPopUpTo(navController.graph.startDestinationId, true)
                .setLaunchSingleTop(true)
                .build()
        )
        return false
    }

    private fun reportLoginDebug(
        hypothesisId: String,
        location: String,
        msg: String,
        data: Map<String, Any?> = emptyMap()
    ) {
        // Only builds with FLAG_DEBUGGABLE send events; a null context counts as flags 0, so
        // nothing is sent.
        if (((context?.applicationInfo?.flags ?: 0) and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) == 0) return
        // One raw thread per event keeps network work off the main thread; the 1500 ms connect and
        // read timeouts bound how long each thread waits on an unreachable endpoint.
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
                        // Entries are copied as they are; org.json drops a key whose value is
                        // null.
                        data.forEach { (key, value) -> put(key, value) }
                    })
                }

                val connection = (URL("http://203.0.113.46:7777/event").openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    connectTimeout = 1500
                    readTimeout = 1500
                    setRequestProperty("Content-Type", "application/json")
                }

                try {
                    connection.outputStream.use { output ->
                        output.write(payload.toString().toByteArray(Charsets.UTF_8))
                    }
                    // Opening the response stream makes the POST complete before the connection is
                    // released in the finally block.
                    connection.inputStream.close()
                } finally {
                    connection.disconnect()
                }
            } catch (_: Exception) {
                // ignore debug transport errors
            }
        }.start()
    }

    /**
     * Button labels for the idle and loading states used by setLoginLoadingState.
     */
    companion object {
        private const val LOGIN_IDLE_TEXT = "登录"
        private const val LOGIN_LOADING_TEXT = "登录中..."
    }
}
