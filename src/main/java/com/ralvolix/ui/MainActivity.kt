/*
 * Hosts the navigation graph and wires both the bottom navigation and the support button to the
 * NavHostFragment's controller. The support button is hidden on a fixed set of destinations. When
 * the session manager reports that the session has expired, the activity shows a toast and
 * navigates to the login destination. The expiry flow is collected only while the activity is at
 * least STARTED, and consumeSessionExpired is called after each such navigation.
 */
package com.ralvolix.ui

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.ralvolix.R
import com.ralvolix.databinding.ActivityMainBinding
import com.ralvolix.utils.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 唯一的 Activity：承载导航图、底部导航和客服悬浮按钮，并在登录失效时回到登录页。
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var sessionManager: SessionManager

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast assumes nav_host_fragment is a NavHostFragment. The lookup runs after
        // setContentView, which creates the fragment from the layout.
        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        binding.bottomNav.setupWithNavController(navController)
        binding.fabSupport.setOnClickListener {
            navController.navigate(R.id.nav_support_agents)
        }
        // 这些页面上不显示客服按钮：它会盖住输入栏的发送键、房间的更多、秒秒的开奖键、代理页的底部标签和邀请页的邀请记录
        val noSupportButton = setOf(R.id.nav_support_agents, R.id.nav_support_conversation,
            R.id.nav_bet, R.id.nav_miaomiao, R.id.nav_agent_center, R.id.nav_agent_report,
            R.id.nav_announcements, R.id.nav_announcement_detail, R.id.nav_invite)
        // Runs on every destination change, including the current destination when the listener is
        // added, so the button's visibility always matches the page shown.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            binding.fabSupport.isVisible = destination.id !in noSupportButton
        }

        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts when it returns.
            // An expiry therefore never triggers navigation while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sessionManager.sessionExpired.collect { expired ->
                    if (!expired) return@collect
                    Toast.makeText(this@MainActivity, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show()
                    navController.navigate(R.id.nav_login)
                    // Called after navigating, once for each true value received.
                    sessionManager.consumeSessionExpired()
                }
            }
        }
    }
}
