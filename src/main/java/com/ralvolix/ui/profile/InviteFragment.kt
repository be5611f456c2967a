/*
 * Shows an invite page whose button opens a dialog with a generated poster (a background image
 * with a QR code panel below it) and a tappable invite link, and lets the user copy the link or
 * save the poster to the gallery. The invite URL arrives asynchronously from the shared
 * UserViewModel's inviteOverview LiveData and is cached in currentInviteUrl. Until that value
 * arrives, the button only shows a toast. Poster drawing and QR encoding happen on the main thread
 * when the button is tapped. Only the MediaStore write runs on the IO dispatcher.
 */
package com.ralvolix.ui.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.ralvolix.R
import com.ralvolix.databinding.FragmentInviteBinding
import com.ralvolix.utils.ApiEndpointManager
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLEncoder
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt generates the Hilt_InviteFragment base class, and UserViewModel is scoped to the activity,
 * so other screens in that activity share the same overview data.
 */
@AndroidEntryPoint(Fragment::class)
class InviteFragment : Hilt_InviteFragment() {

    /**
     * The binding is non-null only between onCreateView and onDestroyView, and the binding getter
     * throws outside that window.
     */
    private var _binding: FragmentInviteBinding? = null
    private val binding get() = _binding!!
    private val viewModel: UserViewModel by activityViewModels()
    /**
     * Stays empty until a successful overview arrives. The invite button and copyInviteLink both
     * treat a blank value as "not ready".
     */
    private var currentInviteUrl: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInviteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvExit.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.ivInviteBanner.setImageResource(R.drawable.invite_friend_background)

        binding.btnInviteNow.setOnClickListener {
            if (currentInviteUrl.isBlank()) {
                Toast.makeText(requireContext(), "邀请码暂未生成", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            showInviteQrCode()
        }

        binding.navInvite.setOnClickListener {
            // 已经在邀请页，不需要跳转
        }

        binding.navRecords.setOnClickListener {
            findNavController().navigate(R.id.action_invite_to_records)
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Because the
        // LiveData is activity-scoped, a value stored earlier may be delivered right away on
        // return to this page.
        viewModel.inviteOverview.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            val data = result.data
            when {
                // A code of 0 is ignored with no toast and no URL change.
                result.code == 0 -> Unit
                // A 2xx result prefers a URL built locally from inviteCode and falls back to the
                // server's trimmed inviteUrl only when the code is blank after trimming. Any other
                // result shows the server message.
                result.code in 200..299 && data != null -> {
                    currentInviteUrl = buildInviteUrl(data.inviteCode).takeIf { it.isNotBlank() }
                        ?: data.inviteUrl.trim()
                }
                else -> Toast.makeText(requireContext(), result.message, Toast.LENGTH_SHORT).show()
            }
        }

        // Called on every view creation, so returning to this page requests the overview again.
        viewModel.fetchInviteOverview()
    }

    private fun buildInviteUrl(inviteCode: String): String {
        val code = inviteCode.trim()
        if (code.isBlank()) return ""
        // The code is form-encoded, so " AB 12 " is trimmed to "AB 12" and becomes "AB+12", giving
        // baseUrl?invite_code=AB+12.
        val encodedCode = URLEncoder.encode(code, Charsets.UTF_8.name())
        return "${ApiEndpointManager.currentRegistrationBaseUrl}?invite_code=$encodedCode"
    }

    /**
     * If the poster or its QR code cannot be produced, only a failure toast is shown and no dialog
     * opens.
     */
    private fun showInviteQrCode() {
        val poster = createInvitePoster(currentInviteUrl) ?: run {
            Toast.makeText(requireContext(), "二维码生成失败", Toast.LENGTH_SHORT).show()
            return
        }
        val displaySize = calculatePosterDisplaySize(poster)

        val container = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp(12), dp(4), dp(12), dp(6))
        }

        val imageView = ImageView(requireContext()).apply {
            setImageBitmap(poster)
            contentDescription = "邀请好友海报"
            setBackgroundColor(Color.WHITE)
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
            // These explicit pixel sizes fix the image's on-screen box. FIT_CENTER then scales the
            // poster inside it.
            layoutParams = LinearLayout.LayoutParams(displaySize.first, displaySize.second)
        }
        container.addView(imageView)

        val tvUrl = TextView(requireContext()).apply {
            text = currentInviteUrl
            textSize = 11f
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(42, 106, 189))
            setPadding(dp(8), dp(8), dp(8), dp(4))
            maxLines = 2
            isClickable = true
            isFocusable = true
            contentDescription = "点击复制邀请链接"
            setOnClickListener {
                copyInviteLink()
            }
        }
        container.addView(tvUrl)

        val tvHint = TextView(requireContext()).apply {
            text = "点击链接复制"
            textSize = 10f
            gravity = Gravity.CENTER
            setTextColor(Color.GRAY)
            setPadding(0, 0, 0, dp(2))
        }
        container.addView(tvHint)

        // Wrapping the content in a ScrollView keeps the link and hint reachable when the image
        // fills most of a short screen.
        val scrollView = ScrollView(requireContext()).apply {
            isFillViewport = true
            addView(container)
        }

        // The positive-button lambda captures the same poster bitmap, so saving writes exactly
        // what the dialog shows.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("邀请好友")
            .setView(scrollView)
            .setPositiveButton("保存图片") { _, _ ->
                saveInvitePoster(poster)
            }
            .setNegativeButton("关闭", null)
            .show()
    }

    /**
     * Tapping the link in the dialog calls this; it copies the current URL as plain text.
     */
    private fun copyInviteLink() {
        if (currentInviteUrl.isBlank()) return
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("邀请链接", currentInviteUrl))
        Toast.makeText(requireContext(), "已复制链接~", Toast.LENGTH_SHORT).show()
    }

    /**
     * Fits the poster to a width capped at 260dp and at screen width minus 64dp, and to a height
     * capped at 58% of the screen, while keeping the aspect ratio. Example at density 3 on a
     * 1080x2400 screen with a 750x1309 poster: width = min(780, 888) = 780, height = 780 × 1.745 ≈
     * 1361, cap = 1392, so the result is (780, 1361).
     */
    private fun calculatePosterDisplaySize(poster: Bitmap): Pair<Int, Int> {
        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels
        // Holds height divided by width. Width is clamped to at least 1 to avoid division by zero.
        val widthToHeightRatio = poster.height.toFloat() / poster.width.coerceAtLeast(1)
        var displayWidth = minOf(dp(260), screenWidth - dp(64))
        var displayHeight = (displayWidth * widthToHeightRatio).roundToInt()
        val maxDisplayHeight = (screenHeight * 0.58f).roundToInt()
        if (displayHeight > maxDisplayHeight) {
            displayHeight = maxDisplayHeight
            displayWidth = (displayHeight / widthToHeightRatio).roundToInt()
        }
        // The floors of 160dp and 260dp apply after the ratio is computed, so on very small
        // screens the box can lose the poster's aspect ratio. FIT_CENTER then letterboxes the
        // image.
        return Pair(
            displayWidth.coerceAtLeast(dp(160)),
            displayHeight.coerceAtLeast(dp(260))
        )
    }

    /**
     * Returns null if decoding, QR creation or any drawing step fails. All layout values scale
     * with the background width, so the result looks the same at any resolution.
     */
    private fun createInvitePoster(inviteUrl: String): Bitmap? {
        return runCatching {
            val background = BitmapFactory.decodeResource(resources, R.drawable.invite_friend_background)
                ?: return null
            val width = background.width
            // The white strip below the background is 41.3% of its width. For width 750 that is
            // 309px, giving a 750x1309 poster.
            val bottomHeight = (width * 0.413f).toInt()
            val poster = Bitmap.createBitmap(width, background.height + bottomHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(poster)
            canvas.drawBitmap(background, 0f, 0f, null)

            val bottomTop = background.height.toFloat()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
            }
            canvas.drawRect(0f, bottomTop, width.toFloat(), poster.height.toFloat(), paint)

            val qrPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.rgb(242, 118, 37)
            }
            // For width 750, the QR code is 217px square and the orange rounded panel spans x from
            // 41.25 to 303.75. Its top edge sits 30px below the strip's top, and its bottom edge
            // sits 30px above the poster's bottom.
            val qrRectSize = (width * 0.29f).toInt()
            val qrLeft = width * 0.055f
            val qrTop = bottomTop + width * 0.04f
            val qrRight = width * 0.405f
            val qrBottom = poster.height - width * 0.04f
            val cornerRadius = width * 0.035f
            canvas.drawRoundRect(RectF(qrLeft, qrTop, qrRight, qrBottom), cornerRadius, cornerRadius, qrPaint)

            val qrBitmap = createQrBitmap(inviteUrl, qrRectSize) ?: return null
            // Horizontally the QR starts at 63px for width 750. Vertically it is centered in the
            // strip: (309 − 217) / 2 = 46px below bottomTop, both offsets truncated to whole
            // pixels.
            canvas.drawBitmap(
                qrBitmap,
                (width * 0.085f).toInt().toFloat(),
                (bottomTop + (bottomHeight - qrRectSize) / 2f).toInt().toFloat(),
                null
            )

            // The three text lines start right of the orange panel, at 46% of the width. Their
            // baselines sit at 35%, 55% and 73% of the strip height.
            val textX = width * 0.46f
            val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.rgb(34, 39, 52)
                textSize = width * 0.064f
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            val countPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.rgb(242, 118, 37)
                textSize = width * 0.038f
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            val hintPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.rgb(112, 121, 139)
                textSize = width * 0.03f
            }
            canvas.drawText("扫码注册", textX, bottomTop + bottomHeight * 0.35f, titlePaint)
            canvas.drawText("加入不死鸟28", textX, bottomTop + bottomHeight * 0.55f, countPaint)
            canvas.drawText("长按识别二维码", textX, bottomTop + bottomHeight * 0.73f, hintPaint)

            poster
        }.getOrNull()
    }

    /**
     * The toast runs back on the main dispatcher after the IO write. Launching in
     * viewLifecycleOwner's scope cancels the job if the view is destroyed first.
     */
    private fun saveInvitePoster(poster: Bitmap) {
        viewLifecycleOwner.lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                saveBitmap(poster)
            }
            Toast.makeText(
                requireContext(),
                if (saved) "邀请海报已保存到相册" else "保存失败，请检查存储权限",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Any exception, such as a missing storage permission on older systems, becomes false.
     */
    private fun saveBitmap(bitmap: Bitmap): Boolean {
        return runCatching {
            val resolver = requireContext().contentResolver
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "ralvolix_invite_${System.currentTimeMillis()}.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                // On Android 10 and later, the file goes under Pictures/Ralvolix and is marked
                // pending, so other apps cannot see it until the write finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Ralvolix")
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
            }
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            val written = resolver.openOutputStream(uri)?.use { output ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            } ?: false
            // A failed or missing stream deletes the inserted MediaStore row, so no empty entry is
            // left in the gallery.
            if (!written) {
                resolver.delete(uri, null, null)
                return false
            }
            // Clearing IS_PENDING publishes the finished image. On older versions no pending flag
            // was set, so there is nothing to clear.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            }
            true
        }.getOrDefault(false)
    }

    /**
     * Returns null for blank content or an encoding failure.
     */
    private fun createQrBitmap(content: String, size: Int): Bitmap? {
        return runCatching {
            if (content.isBlank()) return@runCatching null
            val matrix = MultiFormatWriter().encode(
                content,
                BarcodeFormat.QR_CODE,
                size,
                size
            )
            // Converts the bit matrix into a row-major ARGB array with stride size. Set modules
            // become black and empty ones white, and the array is copied into a square bitmap.
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                val offset = y * size
                for (x in 0 until size) {
                    pixels[offset + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
                }
            }
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
                setPixels(pixels, 0, size, 0, 0, size, size)
            }
        }.getOrNull()
    }

    /**
     * Truncates rather than rounds. At density 2.75, dp(12) is 33.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here lets the view hierarchy be collected while the fragment
        // itself stays on the back stack.
        _binding = null
    }
}
