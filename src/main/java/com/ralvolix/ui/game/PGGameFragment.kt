/*
 * Hosts a game web page in a WebView, covers it with a loading overlay until the page is judged to
 * be showing content, and returns to the home destination on exit. onViewCreated checks the
 * playUrl argument, configures the WebView and loads it. The client callbacks restart the loading
 * state on each main-frame navigation, report main-frame network, HTTP and TLS failures, and
 * schedule a repeating probe that runs an asset script and samples drawn pixels. Popups the page
 * opens are stacked in the same container and become activeWebView, so callbacks compare their
 * view against it. navigationGeneration and webViewDisposed discard callbacks that arrive late.
 */
package com.ralvolix.ui.game

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.ralvolix.R
import com.ralvolix.databinding.FragmentPgGameBinding
import com.ralvolix.viewmodel.GameViewModel
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import org.json.JSONTokener

/**
 * The layout id goes to the constructor, so Fragment inflates the view itself and onViewCreated
 * only binds to it.
 */
@AndroidEntryPoint(Fragment::class)
class PGGameFragment : Hilt_PGGameFragment(R.layout.fragment_pg_game) {

    /**
     * Non-null only between onViewCreated and onDestroyView. Handlers test it first because
     * WebView callbacks, posted runnables and JavaScript results can arrive after the view is
     * gone.
     */
    private var _binding: FragmentPgGameBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read outside that window.
     */
    private val binding get() = checkNotNull(_binding)
    /**
     * Empty when the argument is missing. Exit then skips the view model call, and onNativeReady
     * sends an empty sessionId.
     */
    private var sessionId = ""
    private var playUrl = ""
    private var platform = "pg"
    /**
     * Set once an exit starts, so repeated back presses or bridge calls do nothing. Cleared again
     * only when navigation home fails.
     */
    private var leavingGame = false
    
    // 游戏页通过 intent:// 等外部 scheme 跳出应用时置位
    private var externalGameOpened = false
    /**
     * Set in onPause only after an external open. onResume needs both flags before it exits the
     * game.
     */
    private var externalGamePaused = false
    /**
     * True once the probe finds both a ready document and painted pixels. This stops the probe,
     * progress updates and the slow-loading hint.
     */
    private var pageLoaded = false
    /**
     * A terminal failure. It blocks the probe and later callbacks until onPageStarted or the
     * closing of a popup clears it.
     */
    private var mainFrameLoadFailed = false
    /**
     * Set once, 30 s after the load started. It also stretches the probe interval from 1 s to 3 s.
     */
    private var slowLoadReported = false
    /**
     * Bumped on each onPageStarted of the active view. A probe result captured under an older
     * value is dropped.
     */
    private var navigationGeneration = 0
    private var webViewDisposed = false
    /**
     * elapsedRealtime base for the 30 s slow threshold and for the logged load time.
     */
    private var webLoadStartedAtMs = 0L
    /**
     * URL of the last onPageStarted. A TLS error counts as terminal only when its URL equals this
     * string exactly.
     */
    private var mainDocumentUrl = ""
    /**
     * Read from assets on each view creation. Its result must be a string holding a JSON object
     * with a readyState field.
     */
    private var pageProbeScript = ""
    private var pendingMainFrameError = ""
    /**
     * The WebView currently shown, either the main one or the newest popup. Callbacks from any
     * other view are ignored.
     */
    private var activeWebView: WebView? = null
    /**
     * mutableSetOf keeps insertion order, so lastOrNull returns the most recently opened popup
     * that is still open.
     */
    private val popupWebViews = mutableSetOf<WebView>()

    /**
     * Scoped to the hosting activity rather than to this fragment.
     */
    private val gameViewModel: GameViewModel by activityViewModels()

    /**
     * Always posted on binding.webView, even when a popup is active, so removeCallbacks on
     * binding.webView cancels it in every case.
     */
    private val revealGameContentRunnable = Runnable { checkGameContent() }

    /**
     * Resets the overlay to the spinner state at 5% progress and restarts a single 5 s hint timer.
     * Removing the timer first keeps it from stacking when a page restarts.
     */
    private fun startLoadingState(title: String, hint: String) {
        if (_binding == null) return
        binding.layoutLoadingOverlay.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.progress = 5
        binding.loadingSpinner.visibility = View.VISIBLE
        binding.gameErrorActions.visibility = View.GONE
        binding.tvStatus.text = "加载中"
        binding.tvLoadingTitle.text = title
        binding.tvLoadingHint.text = hint
        binding.layoutLoadingOverlay.removeCallbacks(updateSlowLoadingHintRunnable)
        binding.layoutLoadingOverlay.postDelayed(updateSlowLoadingHintRunnable, 5_000L)
    }

    /**
     * Called only after the probe succeeds. It cancels both timers, so the probe stops posting
     * itself again.
     */
    private fun finishLoadingState() {
        if (_binding == null) return
        binding.layoutLoadingOverlay.removeCallbacks(updateSlowLoadingHintRunnable)
        binding.webView.removeCallbacks(revealGameContentRunnable)
        binding.layoutLoadingOverlay.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.tvStatus.text = "画面已显示"
    }

    /**
     * With terminal = false, mainFrameLoadFailed stays false and the probe keeps polling. If
     * content paints later, finishLoadingState can still hide the error. Every shown caller uses
     * the default of true.
     */
    private fun showGameLoadError(hint: String, terminal: Boolean = true) {
        val binding = _binding ?: return
        if (webViewDisposed) return
        mainFrameLoadFailed = terminal
        pageLoaded = false
        if (terminal) binding.webView.removeCallbacks(revealGameContentRunnable)
        binding.layoutLoadingOverlay.removeCallbacks(updateSlowLoadingHintRunnable)
        binding.layoutLoadingOverlay.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.loadingSpinner.visibility = View.GONE
        binding.gameErrorActions.visibility = View.VISIBLE
        binding.tvStatus.text = "游戏故障"
        binding.tvLoadingTitle.text = "游戏故障"
        binding.tvLoadingHint.text = hint
    }

    /**
     * Runs once, 5 s after startLoadingState. It leaves the text alone if the page has loaded or
     * failed, or if the 30 s slow message is already shown.
     */
    private val updateSlowLoadingHintRunnable = Runnable {
        if (_binding == null || pageLoaded || mainFrameLoadFailed || slowLoadReported) return@Runnable
        binding.tvLoadingHint.text = "正在等待游戏资源，加载失败后可返回大厅重试。"
        binding.tvStatus.text = "等待游戏画面"
    }

    /**
     * Changes only the overlay text. It neither stops loading nor marks a failure.
     */
    private fun showSlowGameLoading() {
        val binding = _binding ?: return
        if (webViewDisposed || pageLoaded || mainFrameLoadFailed) return
        binding.layoutLoadingOverlay.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.loadingSpinner.visibility = View.VISIBLE
        binding.gameErrorActions.visibility = View.GONE
        binding.tvStatus.text = "加载较慢"
        binding.tvLoadingTitle.text = "游戏仍在加载"
        binding.tvLoadingHint.text = "游戏资源响应较慢，请继续等待。只有页面明确无法访问时才会判定为故障。"
    }

    /**
     * Replaces any pending probe, so at most one is queued. Each callback passes its own delay.
     */
    private fun scheduleGameContentReveal(delayMillis: Long) {
        if (_binding == null || pageLoaded || mainFrameLoadFailed || webViewDisposed) return
        binding.webView.removeCallbacks(revealGameContentRunnable)
        binding.webView.postDelayed(revealGameContentRunnable, delayMillis)
    }

    /**
     * Re-posts itself before probing, so it polls every 1 s (every 3 s after the slow report)
     * until a load, a failure or disposal ends it. For example, the first call made at 30 s or
     * later sets slowLoadReported and shows the slow message, and the next poll comes 3 s after
     * that.
     */
    private fun checkGameContent() {
        val binding = _binding ?: return
        if (pageLoaded || mainFrameLoadFailed || webViewDisposed) return
        val webView = activeWebView ?: return
        val generation = navigationGeneration

        binding.webView.postDelayed(revealGameContentRunnable, if (slowLoadReported) 3_000L else 1_000L)
        val elapsed = SystemClock.elapsedRealtime() - webLoadStartedAtMs
        if (elapsed >= 30_000L && !slowLoadReported) {
            slowLoadReported = true
            showSlowGameLoading()
        }

        // The result arrives asynchronously. It is thrown away if the binding was recreated, a new
        // navigation began, a different view became active, or the state has already been settled.
        webView.evaluateJavascript(pageProbeScript) { result ->
            if (_binding !== binding || generation != navigationGeneration
                || webView !== activeWebView || webViewDisposed
                || mainFrameLoadFailed || pageLoaded
            ) return@evaluateJavascript

            // evaluateJavascript hands back the value JSON-encoded, so a string arrives quoted.
            // JSONTokener unquotes it, then JSONObject parses it. A non-string or malformed result
            // gives null, and the next poll tries again.
            val state = runCatching {
                val raw = JSONTokener(result).nextValue() as String
                JSONObject(raw)
            }.getOrNull() ?: return@evaluateJavascript
            // Requires both a document that is interactive or complete and visibly drawn pixels.
            if (state.optString("readyState") in setOf("interactive", "complete") &&
                hasPaintedContent(webView)
            ) {
                pageLoaded = true
                finishLoadingState()
            }
        }
    }

    /**
     * Draws the whole view scaled into a 48×48 bitmap, which gives 2304 samples. Each sample is
     * compared with the top-left pixel as a sum of absolute RGB differences, and alpha is ignored.
     * A view with zero size or a drawing exception returns false, and the bitmap is recycled in
     * every case.
     */
    private fun hasPaintedContent(webView: WebView): Boolean {
        if (webView.width <= 0 || webView.height <= 0) return false
        val sampleSize = 48
        val bitmap = Bitmap.createBitmap(sampleSize, sampleSize, Bitmap.Config.ARGB_8888)
        return try {
            val canvas = Canvas(bitmap)
            canvas.scale(
                sampleSize.toFloat() / webView.width,
                sampleSize.toFloat() / webView.height
            )
            webView.draw(canvas)
            val backgroundPixel = bitmap.getPixel(0, 0)
            var drawnPixels = 0
            for (x in 0 until sampleSize) {
                for (y in 0 until sampleSize) {
                    val pixel = bitmap.getPixel(x, y)
                    // For example, a background of (0,0,0) and a pixel of (30,30,20) give 80,
                    // which is above 70 and counts. At least 16 of the 2304 samples must count.
                    val colorDelta =
                        Math.abs(Color.red(pixel) - Color.red(backgroundPixel)) +
                            Math.abs(Color.green(pixel) - Color.green(backgroundPixel)) +
                            Math.abs(Color.blue(pixel) - Color.blue(backgroundPixel))
                    if (colorDelta > 70) drawnPixels += 1
                }
            }
            // 与左上角背景色明显不同的采样点足够多，即视为已绘制出画面。
            drawnPixels >= 16
        } catch (_: Exception) {
            false
        } finally {
            bitmap.recycle()
        }
    }

    /**
     * Flags are reset here because the fragment instance can outlive its view and keep old field
     * values when the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentPgGameBinding.bind(view)
        webViewDisposed = false
        leavingGame = false
        pageLoaded = false
        mainFrameLoadFailed = false
        pendingMainFrameError = ""
        activeWebView = binding.webView
        // use closes the reader. A missing asset throws here.
        pageProbeScript = requireContext().assets.open("game-page-probe.js")
            .bufferedReader(Charsets.UTF_8).use { it.readText() }

        sessionId = arguments?.getString("sessionId").orEmpty()
        playUrl = arguments?.getString("playUrl").orEmpty()
        platform = arguments?.getString("platform").orEmpty().ifBlank { "pg" }
        val title = arguments?.getString("gameTitle").orEmpty().ifBlank { "PG电子" }
        binding.tvTitle.text = title

        // 【统一】返回按钮处理，触发关闭游戏逻辑
        binding.ivBack.setOnClickListener { confirmExitGame() }
        binding.gameErrorBack.setOnClickListener { confirmExitGame() }
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            confirmExitGame()
        }

        val webView = binding.webView
        // Configured before the URL check, so the error path still has a fully set-up view.
        setupWebView(webView)
        val gameUri = Uri.parse(playUrl)
        // Only http or https with a non-blank host is loaded. For example, an empty playUrl parses
        // with a null scheme, so the error overlay shows and no load starts.
        if (gameUri.scheme !in setOf("https", "http") || gameUri.host.isNullOrBlank()) {
            showGameLoadError("启动接口返回的游戏地址为空或无效，请返回大厅重试。")
            return
        }
        startLoadingState("正在连接 ${binding.tvTitle.text}...", "首次进入可能需要等待几秒")
        // onPageStarted resets this again once the navigation actually begins.
        webLoadStartedAtMs = SystemClock.elapsedRealtime()
        binding.webView.loadUrl(playUrl)
    }

    /**
     * Used for the main view and for every popup, so all of them get the same settings, bridge and
     * clients. The clients check against activeWebView rather than a captured view.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView(webView: WebView) {
        // 配置 WebView 和 Cookie
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            
            loadsImagesAutomatically = true
            
            loadWithOverviewMode = true
            useWideViewPort = true
            
            allowFileAccess = false
            allowContentAccess = false
            
            // Both settings are needed for window.open to reach onCreateWindow.
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            
            // 允许混合内容加载
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            
            // 允许媒体自动播放
            mediaPlaybackRequiresUserGesture = false
        }

        // Page scripts call these methods off the UI thread, which is why each method hops back
        // with runOnUiThread.
        webView.addJavascriptInterface(PGJavascriptBridge(), "AndroidPGBridge")

        webView.webChromeClient = object : WebChromeClient() {
            // At 100 the status becomes the waiting text, and a probe is queued 800 ms later.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                val binding = _binding ?: return
                if (view !== activeWebView || pageLoaded || mainFrameLoadFailed || webViewDisposed) return
                binding.progressBar.progress = newProgress
                binding.tvStatus.text = if (newProgress >= 100) "等待游戏画面" else "加载中 $newProgress%"
                if (newProgress >= 100) scheduleGameContentReveal(800L)
            }

            // Returning true after setting transport.webView and sending the message hands the new
            // view to the engine. Returning false declines the popup.
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                if (_binding == null || webViewDisposed) return false
                val transport = resultMsg?.obj as? WebView.WebViewTransport ?: return false
                val popupWebView = createPopupWebView()
                popupWebViews += popupWebView
                transport.webView = popupWebView
                resultMsg.sendToTarget()
                return true
            }

            // Only tracked popups are handled, so a close request for the main view is ignored.
            // Activity falls back to the newest remaining popup or to the main view. The load
            // flags are reset and a probe runs 500 ms later, so the overlay matches the view now
            // shown.
            override fun onCloseWindow(window: WebView?) {
                if (window != null && popupWebViews.remove(window)) {
                    (window.parent as? ViewGroup)?.removeView(window)
                    window.destroy()
                    activeWebView = popupWebViews.lastOrNull() ?: _binding?.webView
                    activeWebView?.visibility = View.VISIBLE
                    pageLoaded = false
                    mainFrameLoadFailed = false
                    scheduleGameContentReveal(500L)
                }
            }
            
            // Returning true marks every console message as handled by this client.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return true
            }
        }
        
        webView.webViewClient = object : WebViewClient() {
            // The generation is bumped before the flags are reset, so a probe already in flight
            // for the previous document is discarded.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                val binding = _binding ?: return
                if (webViewDisposed || view !== activeWebView) return
                navigationGeneration += 1
                pageLoaded = false
                mainFrameLoadFailed = false
                slowLoadReported = false
                pendingMainFrameError = ""
                mainDocumentUrl = url.orEmpty()
                binding.webView.removeCallbacks(revealGameContentRunnable)
                webLoadStartedAtMs = SystemClock.elapsedRealtime()
                startLoadingState("正在连接 ${binding.tvTitle.text}...", "首次进入可能需要等待几秒")
                scheduleGameContentReveal(750L)
            }

            // Skipped after a terminal failure. For about:blank no probe is queued, but
            // onNativeReady is still sent.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (_binding == null || webViewDisposed || mainFrameLoadFailed || view !== activeWebView) return
                // 页面加载完成后持久化 Cookie
                CookieManager.getInstance().flush()
                val elapsedMs = (SystemClock.elapsedRealtime() - webLoadStartedAtMs).coerceAtLeast(0L)
                val host = Uri.parse(url.orEmpty()).host
                Log.d("PGGameFragment", "Game page finished in ${elapsedMs}ms, host=$host")

                if (!url.isNullOrBlank() && !url.equals("about:blank", ignoreCase = true)) {
                    scheduleGameContentReveal(500L)
                }

                // 【JSBridge】通知 H5 游戏页，app 已准备就绪
                val payload = JSONObject()
                    .put("platform", "android")
                    .put("sessionId", sessionId)
                    .toString()
                callH5Function("onNativeReady", payload)
            }

            // The first visible commit pushes the probe back to 1.2 s.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                val binding = _binding ?: return
                if (webViewDisposed || mainFrameLoadFailed || view !== activeWebView) return
                if (!url.isNullOrBlank() && !url.equals("about:blank", ignoreCase = true)) {
                    binding.webView.removeCallbacks(revealGameContentRunnable)
                    scheduleGameContentReveal(1_200L)
                }
            }

            // Subresource failures and errors from inactive views are ignored. Once disposal has
            // begun, showGameLoadError does nothing.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame != true || view !== activeWebView) return
                val description = error?.description?.toString()?.takeIf { it.isNotBlank() } ?: "请稍后重试"
                showGameLoadError("游戏网页无法打开：$description")
                Log.w("PGGameFragment", "游戏网络错误=${error?.errorCode}, host=${request.url.host}")
            }

            // Does nothing if the response is null or the status is below 400.
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                if (view !== activeWebView || request?.isForMainFrame != true) return
                val statusCode = errorResponse?.statusCode ?: return
                if (statusCode >= 400) showGameLoadError("游戏网页返回 HTTP $statusCode，请返回大厅重试。")
            }

            // cancel runs first, so the failing request never proceeds. Redirected or subresource
            // URLs that do not match mainDocumentUrl are only logged.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // 只有当前主文档证书无效才判定为故障。
                handler?.cancel()
                val failedUrl = error?.url.orEmpty()
                val isMainDocument = view === activeWebView && failedUrl.isNotBlank() && failedUrl == mainDocumentUrl
                val message = "游戏资源证书验证失败：${Uri.parse(failedUrl).host}"
                pendingMainFrameError = message
                if (isMainDocument) showGameLoadError(message)
                Log.w(
                    "PGGameFragment",
                    "Game TLS error=${error?.primaryError}, host=${Uri.parse(failedUrl).host}, main=$isMainDocument"
                )
            }

            // Returning null lets the WebView load every request itself.
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ) = null

            // http, https, about:, blob:, data: and blank URLs stay in the WebView. Any other
            // scheme is sent out as an activity. An intent: URL is parsed with URI_INTENT_SCHEME,
            // and anything else, such as tel:123, becomes ACTION_VIEW. BROWSABLE is added and the
            // component and selector are cleared.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString().orEmpty()
                if (!url.startsWith("http://") && !url.startsWith("https://") && url.isNotBlank() && !url.startsWith("about:") && !url.startsWith("blob:") && !url.startsWith("data:")) {
                    try {
                        // Set before startActivity so the onPause that may follow already sees it.
                        // If parsing or launching throws, the flag is reset and false hands the
                        // URL back to the WebView.
                        externalGameOpened = true
                        startActivity(
                            (if (url.startsWith("intent:")) Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            else Intent(Intent.ACTION_VIEW, request?.url))
                                .addCategory(Intent.CATEGORY_BROWSABLE)
                                .setComponent(null)
                                .also { it.selector = null }
                        )
                        return true
                    } catch (_: Exception) {
                        externalGameOpened = false
                        return false
                    }
                }
                return false
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }
        }
    }

    /**
     * The popup is inserted at the overlay's index, so it sits above earlier WebViews and below
     * the loading overlay. The previous view becomes INVISIBLE and keeps its layout. It becomes
     * active before onCreateWindow sends the transport, so its first page passes the view checks.
     */
    private fun createPopupWebView(): WebView =
        WebView(requireContext()).also { webView ->
            setupWebView(webView)
            activeWebView?.visibility = View.INVISIBLE
            activeWebView = webView
            binding.gameContainer.addView(
                webView,
                binding.gameContainer.indexOfChild(binding.layoutLoadingOverlay),
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }

    /**
     * The single exit path for the back arrow, the error-screen button, system back, the bridge's
     * closeGame and the return from an external app. The session exit is requested before
     * navigation starts.
     */
    private fun confirmExitGame() {
        if (_binding == null || leavingGame) return
        leavingGame = true
        // 退出游戏会话后返回大厅
        if (sessionId.isNotBlank()) {
            gameViewModel.exitPGGame(sessionId, platform)
        }
        navigateToHome()
    }

    /**
     * Pops to nav_home while keeping it. If nav_home is not on the back stack and is not the
     * current destination, it navigates there instead. If that throws, the view is shown again,
     * leavingGame is cleared, a toast appears and the WebViews are kept.
     */
    private fun navigateToHome() {
        val binding = _binding ?: return
        // 先隐藏游戏层，再处理路由；导航失败时恢复显示。
        binding.root.visibility = View.GONE
        val navController = findNavController()
        val returnedToHome = navController.popBackStack(R.id.nav_home, false)
        if (!returnedToHome && navController.currentDestination?.id != R.id.nav_home) {
            val navigated = runCatching { navController.navigate(R.id.nav_home); true }.getOrDefault(false)
            if (!navigated) {
                binding.root.visibility = View.VISIBLE
                leavingGame = false
                Toast.makeText(requireContext(), "返回大厅失败，请重试", Toast.LENGTH_SHORT).show()
                return
            }
        }
        disposeGameWebViews()
    }

    /**
     * Runs from navigateToHome and from onDestroyView, and webViewDisposed makes the second call a
     * no-op. activeWebView and the popup set are cleared at once so callbacks bail out. Stopping
     * and destroying waits for a later main-loop pass, after the current callback has returned.
     */
    private fun disposeGameWebViews() {
        val binding = _binding ?: return
        if (webViewDisposed) return
        webViewDisposed = true
        binding.layoutLoadingOverlay.removeCallbacks(updateSlowLoadingHintRunnable)
        val mainWebView = binding.webView
        mainWebView.removeCallbacks(revealGameContentRunnable)
        activeWebView = null
        mainWebView.visibility = View.GONE
        val popups = popupWebViews.toList()
        popupWebViews.clear()
        Handler(Looper.getMainLooper()).post {
            // 在下一次主线程循环中停止并销毁所有 WebView。
            popups.forEach {
                // Each popup gets its own runCatching, so one failure does not skip the rest.
                runCatching { it.stopLoading(); it.removeAllViews(); it.destroy() }
            }
            runCatching {
                mainWebView.stopLoading()
                mainWebView.removeJavascriptInterface("AndroidPGBridge")
                // The clients are detached before destroy, so late events do not reach this
                // fragment's handlers.
                mainWebView.webChromeClient = null
                mainWebView.webViewClient = WebViewClient()
                mainWebView.removeAllViews()
                mainWebView.destroy()
            }
        }
    }

    /**
     * An inner class so it can reach fragment state. Once the fragment is detached, activity is
     * null and calls are dropped.
     */
    inner class PGJavascriptBridge {
        @JavascriptInterface
        fun closeGame() {
            activity?.runOnUiThread { confirmExitGame() }
        }
        
        @JavascriptInterface
        fun showToast(message: String) {
            activity?.runOnUiThread {
                val context = context ?: return@runOnUiThread
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The call is wrapped in a function that runs only if the page defines window.<functionName>.
     * payloadJson is inserted raw as a JavaScript object literal, so it must be valid JSON. For
     * example, the result is onNativeReady({"platform":"android","sessionId":"abc"}). It targets
     * activeWebView, which may be a popup, and the result is ignored.
     */
    private fun callH5Function(functionName: String, payloadJson: String) {
        if (_binding == null) return
        if (webViewDisposed) return
        val js = """
            (function() {
                if (typeof window.$functionName === 'function') {
                    window.$functionName($payloadJson);
                }
            })();
        """.trimIndent()
        activeWebView?.evaluateJavascript(js, null)
    }

    /**
     * A pause after an external open is taken to mean the user has left the app through that link.
     */
    override fun onPause() {
        // 如果游戏通过 intent:// 等外部协议跳出了应用，返回后自动退出游戏
        if (externalGameOpened && !leavingGame) {
            externalGamePaused = true
        }
        super.onPause()
    }

    /**
     * Posted to the root view so the exit runs after onResume has finished.
     */
    override fun onResume() {
        super.onResume()
        if (externalGameOpened && externalGamePaused && !leavingGame && _binding != null) {
            binding.root.post { confirmExitGame() }
        }
    }

    /**
     * Disposal needs the binding, so it runs before _binding is cleared.
     */
    override fun onDestroyView() {
        disposeGameWebViews()
        _binding = null
        super.onDestroyView()
    }
}
