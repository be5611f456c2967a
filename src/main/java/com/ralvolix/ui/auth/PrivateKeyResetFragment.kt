/*
 * Lets a user set a new password by entering a username, a saved private key and the new password
 * twice. The click handler trims every field and checks the rules in order, stopping at the first
 * failure with a toast. If all pass, it disables the button and hands the values to AuthViewModel.
 * The observer on resetPasswordResult restores the button, then pops back on code 200 or shows the
 * server message. The binding is only valid between onCreateView and onDestroyView.
 */
package com.ralvolix.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ralvolix.R
import com.ralvolix.databinding.FragmentPrivateKeyResetBinding
import com.ralvolix.viewmodel.AuthViewModel
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class PrivateKeyResetFragment : Hilt_PrivateKeyResetFragment() {

    private var _binding: FragmentPrivateKeyResetBinding? = null
    /**
     * Throws once onDestroyView has nulled _binding, so it is only read while the view exists, as
     * the listeners and the view-scoped observer do.
     */
    private val binding get() = _binding!!
    private val viewModel: AuthViewModel by viewModels()

    companion object {
        private const val RESET_IDLE_TEXT = "\u786E\u8BA4\u4FEE\u6539\u5BC6\u7801"
        private const val RESET_LOADING_TEXT = "\u63D0\u4EA4\u4E2D..."
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPrivateKeyResetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // orEmpty leaves the field blank when there are no arguments or no "prefillUsername"
        // entry.
        binding.etResetUsername.setText(arguments?.getString("prefillUsername").orEmpty())

        // Any result, success or failure, clears the loading state before it is inspected.
        viewModel.resetPasswordResult.observe(viewLifecycleOwner) { resource ->
            setLoadingState(false)
            // Only code 200 counts as success; every other code shows the server's message and
            // keeps the user on this screen.
            if (resource.code == 200) {
                Toast.makeText(context, "\u5BC6\u7801\u4FEE\u6539\u6210\u529F", Toast.LENGTH_SHORT).show()
                findNavController().popBackStack()
            } else {
                Toast.makeText(context, "\u4FEE\u6539\u5931\u8D25: ${resource.message}", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnResetPassword.setOnClickListener {
            val username = binding.etResetUsername.text.toString().trim()
            val privateKey = binding.etResetPrivateKey.text.toString().trim()
            val password = binding.etResetPassword.text.toString().trim()
            val passwordConfirm = binding.etResetPasswordConfirm.text.toString().trim()

            when {
                // Checked before the pattern so that a short name gets its own message: "ab1"
                // stops here, while "ab-12" passes this check but fails the pattern because of the
                // hyphen.
                username.length < 4 -> {
                    Toast.makeText(context, "\u8D26\u53F7\u81F3\u5C11 4 \u4F4D", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                !username.matches(Regex("^[A-Za-z0-9_]{4,24}$")) -> {
                    Toast.makeText(context, "\u8D26\u53F7\u9700\u4E3A 4-24 \u4F4D\u5B57\u6BCD\u3001\u6570\u5B57\u6216\u4E0B\u5212\u7EBF", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // After trimming, the key must be exactly 10 ASCII letters or digits.
                !privateKey.matches(Regex("^[A-Za-z0-9]{10}$")) -> {
                    Toast.makeText(context, "\u8BF7\u8F93\u5165\u6CE8\u518C\u65F6\u4FDD\u5B58\u7684 10 \u4F4D\u6570\u5B57\u5B57\u6BCD\u79C1\u94A5", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                password.length < 6 -> {
                    Toast.makeText(context, "\u65B0\u5BC6\u7801\u81F3\u5C11 6 \u4F4D", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // "abcdef" fails for lack of a digit, while "abc123" passes. isDigit and isLetter
                // also accept non-ASCII characters.
                !password.any { it.isDigit() } || !password.any { it.isLetter() } -> {
                    Toast.makeText(context, "\u65B0\u5BC6\u7801\u9700\u5305\u542B\u5B57\u6BCD\u548C\u6570\u5B57", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The value was trimmed, so only inner spaces such as "abc 123" reach this check.
                password.contains(" ") -> {
                    Toast.makeText(context, "\u65B0\u5BC6\u7801\u4E0D\u80FD\u5305\u542B\u7A7A\u683C", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Both fields were trimmed, so a trailing space in one of them does not cause a
                // mismatch.
                password != passwordConfirm -> {
                    Toast.makeText(context, "\u4E24\u6B21\u8F93\u5165\u7684\u65B0\u5BC6\u7801\u4E0D\u4E00\u81F4", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            // The button stays disabled until the observer receives a result, which blocks repeat
            // submissions.
            setLoadingState(true)
            viewModel.resetPasswordByPrivateKey(username, privateKey, password)
        }

        binding.llLoginSide.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.tvContactService.setOnClickListener {
            findNavController().navigate(R.id.nav_support_agents)
        }
    }

    private fun setLoadingState(isLoading: Boolean) {
        binding.btnResetPassword.isEnabled = !isLoading
        binding.btnResetPassword.text = if (isLoading) RESET_LOADING_TEXT else RESET_IDLE_TEXT
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding on to the destroyed view hierarchy.
        _binding = null
    }
}
