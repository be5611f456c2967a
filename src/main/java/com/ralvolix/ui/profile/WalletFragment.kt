/*
 * Shows the signed-in user's wallet balance and opens the back, recharge and withdraw screens. On
 * view creation it checks the stored auth token first and sends the user to login if there is
 * none. Otherwise it observes the activity-scoped profile data, formats the balance, and requests
 * a fresh profile, which it does again on every resume.
 */
package com.ralvolix.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.ralvolix.R
import com.ralvolix.databinding.FragmentWalletBinding
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class WalletFragment : Hilt_WalletFragment() {

    private var _binding: FragmentWalletBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null then.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var sessionManager: SessionManager
    
    private val userViewModel: UserViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWalletBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1. Session Check
        val token = sessionManager.fetchAuthToken()
        // A null or whitespace-only token counts as signed out, and returning here leaves the
        // listeners and observer unset.
        if (token.isNullOrBlank()) {
            findNavController().navigate(R.id.nav_login)
            return
        }

        // 2. 返回导航
        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // 3. Observer for Balance
        userViewModel.userProfile.observe(viewLifecycleOwner) { response ->
            if (response.code == 200 && response.data != null) {
                // Shows two decimals, e.g. a balance of 1234.5 becomes 1234.50.
                binding.tvWalletBalance.text = String.format("%.2f", response.data.balance)
            } else {
                // Any code other than 200, or missing data, shows zero instead of keeping the last
                // balance.
                binding.tvWalletBalance.text = "0.00"
            }
        }

        // 4. 这里的 Fetch 逻辑：确保数据是最新的
        userViewModel.fetchProfile()

        // 5. 充值与提现按钮跳转
        binding.btnRecharge.setOnClickListener {
             findNavController().navigate(R.id.nav_recharge)
        }

        binding.btnWithdraw.setOnClickListener {
             findNavController().navigate(R.id.nav_withdraw)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs even after the token check has sent the user to login, and on first display it
        // follows the fetch in onViewCreated.
        userViewModel.fetchProfile()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held.
        _binding = null
    }
}
