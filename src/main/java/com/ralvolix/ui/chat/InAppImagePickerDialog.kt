/*
 * Builds a full-screen dialog in code, with a back-button header above a three-column grid. A
 * background thread queries MediaStore for JPEG and PNG images, newest first, and hands the Uris
 * to ImageAdapter on the UI thread. The views made in onCreateDialog live in lateinit fields that
 * this UI-thread callback later toggles, so loading may only start once they are assigned. Tapping
 * a cell dismisses the dialog and then passes that image's content Uri to onSelected.
 */
package com.ralvolix.ui.chat

import android.app.Dialog
import android.content.ContentUris
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ralvolix.R

/**
 * Lists recent JPEG and PNG images in a grid and passes back the tapped one's content Uri. A copy
 * that the fragment manager restores is made without arguments; its caller hands it onSelected
 * again.
 */
class InAppImagePickerDialog(var onSelected: (Uri) -> Unit = {}) : DialogFragment() {
    // Assigned in onCreateDialog before loadImages runs, and touched afterwards only from the
    // UI-thread callback.
    private lateinit var recycler: RecyclerView
    private lateinit var emptyText: TextView
    private lateinit var progress: ProgressBar

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        root.addView(LinearLayout(requireContext()).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp(8), dp(4), dp(16), dp(4))
            addView(ImageButton(requireContext()).apply {
                setImageResource(R.drawable.ic_back)
                setBackgroundColor(Color.TRANSPARENT)
                contentDescription = "关闭图片管理器"
                setPadding(dp(12), dp(12), dp(12), dp(12))
                setOnClickListener { dismiss() }
            }, LinearLayout.LayoutParams(dp(48), dp(48)))
            addView(TextView(requireContext()).apply { text = "选择图片"; textSize = 18f; setTextColor(Color.rgb(36, 38, 43)); setTypeface(typeface, Typeface.BOLD) }, LinearLayout.LayoutParams(0, dp(56), 1f).apply { gravity = Gravity.CENTER_VERTICAL })
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)))
        // Stacks the grid, the empty message and the spinner in one area. The spinner shows at
        // first and is hidden once loading ends.
        val content = FrameLayout(requireContext())
        recycler = RecyclerView(requireContext()).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            setPadding(dp(2), dp(2), dp(2), dp(16))
            clipToPadding = false
        }
        emptyText = TextView(requireContext()).apply {
            text = "没有可用的 JPG 或 PNG 图片"
            gravity = Gravity.CENTER
            setTextColor(Color.GRAY)
            visibility = View.GONE
        }
        progress = ProgressBar(requireContext())
        content.addView(recycler, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        content.addView(emptyText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        content.addView(progress, FrameLayout.LayoutParams(dp(42), dp(42), Gravity.CENTER))
        // Zero height with weight 1 gives the content area all the height left below the 56dp
        // header.
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        dialog.setContentView(root)
        // Called only after recycler, emptyText and progress are assigned, because the loading
        // callback writes to all three.
        loadImages()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Resized on every start to fill the screen. The transparent window background leaves
            // only the white root visible.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun loadImages() {
        Thread {
            val images = ArrayList<Uri>()
            val projection = arrayOf(MediaStore.Images.Media._ID)
            val selection = "${MediaStore.Images.Media.MIME_TYPE} IN (?, ?)"
            val args = arrayOf("image/jpeg", "image/png")
            // Any exception from the query or from requireContext is swallowed. images then stays
            // empty, and the empty message is shown.
            runCatching {
                requireContext().contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, args, "${MediaStore.Images.Media.DATE_ADDED} DESC")?.use { cursor ->
                    val idCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    // Reading stops after 300 rows. Since the sort is DATE_ADDED descending, those
                    // are the most recently added images.
                    while (cursor.moveToNext() && images.size < 300) {
                        // Each content Uri is built from the row id; for example, id 42 becomes
                        // the external images Uri with /42 appended.
                        images += ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idCol))
                    }
                }
            }
            // If the fragment has no activity, nothing is posted. The isAdded check skips updates
            // when the fragment was removed while the query ran.
            activity?.runOnUiThread {
                if (!isAdded) return@runOnUiThread
                progress.visibility = View.GONE
                emptyText.visibility = if (images.isEmpty()) View.VISIBLE else View.GONE
                // dismiss runs before onSelected, so the dialog is already closing when the caller
                // handles the Uri.
                recycler.adapter = ImageAdapter(images) { uri ->
                    dismiss()
                    onSelected(uri)
                }
            }
        }.start()
    }

    // Converts dp to pixels and truncates; for example, 8 dp at density 2.75 gives 22.
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private inner class ImageAdapter(
        private val items: List<Uri>,
        private val click: (Uri) -> Unit
    ) : RecyclerView.Adapter<ImageAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setBackgroundColor(Color.rgb(238, 240, 244))
                // Each cell's side is the screen width minus 8dp, divided by three. For example,
                // 1080px at density 3 gives (1080 - 24) / 3 = 352px, with a 1dp margin on each
                // side.
                val size = (parent.resources.displayMetrics.widthPixels - dp(8)) / 3
                layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { setMargins(dp(1), dp(1), dp(1), dp(1)) }
            })

        override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])
        override fun getItemCount(): Int = items.size

        inner class Holder(private val image: ImageView) : RecyclerView.ViewHolder(image) {
            fun bind(uri: Uri) {
                // The listener is set again on every bind, so a recycled cell reports the Uri it
                // currently shows.
                image.load(uri) { crossfade(true) }
                image.setOnClickListener { click(uri) }
            }
        }
    }
}
