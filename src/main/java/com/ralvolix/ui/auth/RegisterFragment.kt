/*
 * Registers an account. The button handler trims the four fields, checks them in order and calls
 * AuthViewModel.register. The registerResult observer is attached before any click can happen, and
 * it turns the outcome into either a blocking private-key dialog or a failure toast. Between the
 * request and the result the button stays disabled and shows its loading text. After the user
 * confirms the key, the screen pops back to login and hands the username over through the previous
 * back stack entry's saved state.
 */
package com.ralvolix.ui.auth

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ralvolix.R
import com.ralvolix.databinding.FragmentRegisterBinding
import com.ralvolix.viewmodel.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class RegisterFragment : Hilt_RegisterFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the destroyed view hierarchy is not
     * kept alive while the fragment sits on the back stack.
     */
    private var _binding: FragmentRegisterBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel: AuthViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any result re-enables the button. On success the private key is shown once: it is what
        // the reset screen asks for, so the user leaves only after confirming it is saved.
        viewModel.registerResult.observe(viewLifecycleOwner) { r ->
            setLoadingState(false)
            val data = r.data
            // A 200 code with null data still counts as a failure and shows the server message.
            if (r.code == 200 && data != null) {
                AlertDialog.Builder(requireContext())
                    .setTitle("注册成功")
                    .setMessage("${data.privateKey}\n\n${data.privateKeyTip}")
                    .setCancelable(false)
                    .setPositiveButton("我已保存") { _, _ -> returnToLogin(data.user.username) }
                    .show()
            } else {
                Toast.makeText(context, "注册失败: ${r.message}", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnRegister.setOnClickListener {
            // Trimming means leading and trailing spaces never reach the checks, so the space rule
            // below only catches inner spaces, as in "ab1 cd2".
            val username = binding.etRegUsername.text.toString().trim()
            val password = binding.etRegPassword.text.toString().trim()
            val passwordConfirm = binding.etRegPasswordConfirm.text.toString().trim()
            val inviteCode = binding.etRegInviteCode.text.toString().trim()

            // The same rules, in the same order, as the login and reset screens.
            val error = when {
                username.length < 4 -> "账号至少 4 位"
                // This also caps the length: a 25-character name passes the length check above but
                // fails here.
                !Regex("^[A-Za-z0-9_]{4,24}$").matches(username) -> "账号需为 4-24 位字母、数字或下划线"
                password.length < 6 -> "密码至少 6 位"
                // isDigit and isLetter are Unicode-aware, so letters from any script meet the
                // letter requirement.
                !password.any { it.isDigit() } || !password.any { it.isLetter() } -> "密码需包含字母和数字"
                password.contains(" ") -> "密码不能包含空格"
                password != passwordConfirm -> "两次输入的密码不一致"
                else -> null
            }
            if (error != null) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Only the registerResult observer re-enables the button, so a result that never
            // arrives leaves it disabled.
            setLoadingState(true)
            viewModel.register(username, password, username, inviteCode)
        }

        binding.llLoginSide.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.tvContactService.setOnClickListener {
            findNavController().navigate(R.id.nav_support_agents)
        }
    }

    /** LoginFragment reads "prefill_username" from its back stack entry's saved state. */
    private fun returnToLogin(username: String) {
        val navController = findNavController()
        // With no previous entry the username is simply dropped, but the pop still happens.
        navController.previousBackStackEntry?.savedStateHandle?.set("prefill_username", username)
        navController.popBackStack()
    }

    private fun setLoadingState(isLoading: Boolean) {
        binding.btnRegister.isEnabled = !isLoading
        binding.btnRegister.text = if (isLoading) REGISTER_LOADING_TEXT else getString(R.string.register)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val REGISTER_LOADING_TEXT = "注册中..."
    }
}
