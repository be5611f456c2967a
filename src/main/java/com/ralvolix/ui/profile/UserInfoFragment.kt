/*
 * Shows the signed-in user's nickname, username and avatar, and lets the user change the nickname
 * or replace the avatar with either a preset asset or an image from the device gallery. Every
 * change is sent through the activity-scoped UserViewModel. The results come back through LiveData
 * observers registered in observeViewModel, which update the views, show toasts and fill or close
 * the picker dialog. The avatar picker state (the dialog, its binding and its adapter) is created
 * by showSystemAvatarPicker, read by the avatarAssets and avatarUpdateResult observers, and
 * cleared in onDestroyView. Nickname input and uploaded image bytes are checked locally before any
 * request is made.
 */
package com.ralvolix.ui.profile

import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import coil.Coil
import coil.request.ImageRequest
import com.ralvolix.R
import com.ralvolix.databinding.DialogAvatarPickerBinding
import com.ralvolix.databinding.FragmentUserInfoBinding
import com.ralvolix.model.AvatarAsset
import com.ralvolix.utils.ImageUrlResolver
import com.ralvolix.utils.SessionManager
import com.ralvolix.viewmodel.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class UserInfoFragment : Hilt_UserInfoFragment() {

    companion object {
        /**
         * Upper bound for the nickname, used both as the input filter's char cap and as the top of
         * the 2..20 code-point range in validateNickname.
         */
        private const val MAX_NICKNAME_LENGTH = 20
        /**
         * 8 * 1024 * 1024 = 8,388,608 bytes, so a file of 8,388,609 bytes is rejected by
         * validateAvatarBytes.
         */
        private const val MAX_AVATAR_UPLOAD_BYTES = 8 * 1024 * 1024
    }

    private var _binding: FragmentUserInfoBinding? = null
    /**
     * Non-null view of _binding that throws if touched before onCreateView or after onDestroyView,
     * so it may only be used while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Set only by showSystemAvatarPicker; while it is non-null, a successful avatar update
     * dismisses it.
     */
    private var avatarPickerDialog: AlertDialog? = null
    /**
     * Tells the avatarAssets observer whether a picker has been built, since that observer returns
     * early when this is null.
     */
    private var avatarPickerBinding: DialogAvatarPickerBinding? = null

    /**
     * Scoped to the host activity, so its LiveData and the values it holds outlive this fragment's
     * view.
     */
    private val userViewModel: UserViewModel by activityViewModels()

    /**
     * Supplied by Hilt injection and read in onViewCreated and onResume to check for a stored auth
     * token.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    private var avatarOptionAdapter: AvatarOptionAdapter? = null

    // 系统图库选择器
    private val pickAvatarLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { uploadAvatar(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a non-blank token the user is sent to login, and the method returns before any
        // listener or observer is set, so no profile request is made.
        val token = sessionManager.fetchAuthToken()
        if (token.isNullOrBlank()) {
            findNavController().navigate(R.id.nav_login)
            return
        }

        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.layoutAvatarRow.setOnClickListener {
            showAvatarActionDialog()
        }
        binding.ivAvatar.setOnClickListener {
            showAvatarActionDialog()
        }

        binding.layoutNicknameRow.setOnClickListener {
            showEditNicknameDialog()
        }
        binding.tvNickname.setOnClickListener {
            showEditNicknameDialog()
        }

        // Observers are registered before the fetch so that its result reaches them.
        observeViewModel()
        userViewModel.fetchProfile()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the profile each time the fragment resumes, but only while a token exists.
        val token = sessionManager.fetchAuthToken()
        if (!token.isNullOrBlank()) {
            userViewModel.fetchProfile()
        }
    }

    private fun observeViewModel() {
        userViewModel.userProfile.observe(viewLifecycleOwner) { response ->
            if (response.code == 200 && response.data != null) {
                val data = response.data
                // A null or blank nickname shows a placeholder, which showEditNicknameDialog later
                // treats as an empty nickname.
                binding.tvNickname.text = if (data.nickname.isNullOrBlank()) "未设置昵称" else data.nickname
                binding.tvUsername.text = data.username

                // Coil loads the resolved URL into the avatar view, showing the profile icon while
                // loading, on error and when the resolved data is null.
                Coil.imageLoader(binding.ivAvatar.context).enqueue(
                    ImageRequest.Builder(binding.ivAvatar.context)
                        .data(ImageUrlResolver.resolve(data.avatarUrl))
                        .target(binding.ivAvatar)
                        .placeholder(R.drawable.ic_profile)
                        .error(R.drawable.ic_profile)
                        .fallback(R.drawable.ic_profile)
                        .crossfade(true)
                        .build()
                )
            } else if (response.code == 401) {
                // A 401 means the session is no longer accepted, so the user is told and sent to
                // login.
                Toast.makeText(context, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show()
                findNavController().navigate(R.id.nav_login)
            } else {
                // Any other code, or a 200 without data, sets the fields to "--", which the
                // nickname dialog also treats as no nickname.
                binding.tvNickname.text = "--"
                binding.tvUsername.text = "--"
                binding.ivAvatar.setImageResource(R.drawable.ic_profile)
            }
        }

        userViewModel.avatarAssets.observe(viewLifecycleOwner) { response ->
            val dialogBinding = avatarPickerBinding ?: return@observe
            // A missing data list is handled as empty, which hides the grid and shows the empty
            // view.
            val assets = response.data ?: emptyList()
            dialogBinding.progressBar.visibility = View.GONE
            dialogBinding.tvEmpty.visibility = if (assets.isEmpty()) View.VISIBLE else View.GONE
            dialogBinding.rvAvatarOptions.visibility = if (assets.isEmpty()) View.GONE else View.VISIBLE
            // The adapter gets the asset id of the profile's current avatar so it can mark it,
            // falling back to "" when no profile is loaded.
            avatarOptionAdapter?.let { adapter ->
                val currentAssetId = userViewModel.userProfile.value?.data?.avatarAssetId ?: ""
                adapter.updateData(assets, currentAssetId)
            }
        }

        userViewModel.avatarUpdateResult.observe(viewLifecycleOwner) { response ->
            if (response.code == 200 && response.data != null) {
                // Closes the preset picker if one is open.
                avatarPickerDialog?.dismiss()
                Toast.makeText(context, "头像已更新", Toast.LENGTH_SHORT).show()
            } else if (response.code >= 400 && !response.message.isNullOrBlank()) {
                // Error toasts appear only for codes of 400 or above that carry a non-blank
                // message; other failures are silent.
                Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
            }
        }

        userViewModel.nicknameUpdateResult.observe(viewLifecycleOwner) { response ->
            if (response.code == 200 && response.data != null) {
                // Updates the label straight from the response, using the same placeholder rule as
                // the profile observer.
                binding.tvNickname.text = if (response.data.nickname.isNullOrBlank()) {
                    "未设置昵称"
                } else {
                    response.data.nickname
                }
                Toast.makeText(context, "昵称已更新", Toast.LENGTH_SHORT).show()
            } else if (response.code >= 400 && !response.message.isNullOrBlank()) {
                Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showEditNicknameDialog() {
        // Strips the placeholders, so a label of "--" opens the dialog with an empty field and
        // compares as "".
        val currentNickname = binding.tvNickname.text?.toString()
            ?.takeIf { it.isNotBlank() && it != "--" && it != "未设置昵称" }
            .orEmpty()
        val inputView = EditText(requireContext()).apply {
            setText(currentNickname)
            setSelection(text.length)
            hint = "请输入 2-20 位昵称"
            // LengthFilter counts UTF-16 chars, so an emoji made of two chars uses two of the 20
            // slots here, while validateNickname counts it as one code point.
            filters = arrayOf(InputFilter.LengthFilter(MAX_NICKNAME_LENGTH))
            isSingleLine = true
        }

        // The positive button gets a null listener here and the real one in the show listener,
        // because a listener set through the builder would close the dialog even when validation
        // fails.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("修改昵称")
            .setView(inputView)
            .setNegativeButton("取消", null)
            .setPositiveButton("保存", null)
            .create()

        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // Input is normalized before both validation and comparison, so "  Tom  " matches
                // a current nickname of "Tom".
                val newNickname = normalizeNicknameInput(inputView.text?.toString().orEmpty())
                val error = validateNickname(newNickname)
                if (error != null) {
                    inputView.error = error
                    return@setOnClickListener
                }
                // An unchanged nickname closes the dialog without sending a request.
                if (newNickname == currentNickname) {
                    dialog.dismiss()
                    return@setOnClickListener
                }
                userViewModel.updateNickname(newNickname)
                dialog.dismiss()
            }
        }

        dialog.show()
    }

    private fun showAvatarActionDialog() {
        // Item index 0 opens the preset picker and index 1 opens the gallery, matching the when
        // branches below.
        val items = arrayOf("选择系统头像", "上传本地头像")
        AlertDialog.Builder(requireContext())
            .setTitle("修改头像")
            .setItems(items) { _, which ->
                when (which) {
                    0 -> showSystemAvatarPicker()
                    1 -> pickAvatarLauncher.launch("image/*")
                }
            }
            .show()
    }

    private fun showSystemAvatarPicker() {
        // Each call builds a fresh binding and adapter, replacing those kept from any earlier
        // picker.
        val dialogBinding = DialogAvatarPickerBinding.inflate(layoutInflater)
        avatarPickerBinding = dialogBinding

        avatarOptionAdapter = AvatarOptionAdapter(
            items = emptyList(),
            selectedAvatarAssetId = userViewModel.userProfile.value?.data?.avatarAssetId ?: "",
            onSelected = { asset -> selectSystemAvatar(asset) }
        )
        dialogBinding.rvAvatarOptions.layoutManager = GridLayoutManager(requireContext(), 3)
        dialogBinding.rvAvatarOptions.adapter = avatarOptionAdapter
        // The spinner stays visible until the avatarAssets observer next receives a response.
        dialogBinding.progressBar.visibility = View.VISIBLE
        dialogBinding.tvEmpty.visibility = View.GONE
        dialogBinding.rvAvatarOptions.visibility = View.GONE

        avatarPickerDialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .setNegativeButton("关闭", null)
            .create().also { it.show() }

        // Fetched only after the dialog and binding exist, because the observer drops responses
        // while avatarPickerBinding is null.
        userViewModel.fetchAvatarAssets()
    }

    private fun selectSystemAvatar(asset: AvatarAsset) {
        userViewModel.updateAvatarWithSystemAsset(asset.id)
    }

    private fun uploadAvatar(uri: Uri) {
        val contentResolver = requireContext().contentResolver
        // Reads the whole stream into memory; a null stream, an I/O failure or a missing
        // permission all become null and end in a toast.
        val imageBytes = try {
            contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
        if (imageBytes == null || imageBytes.isEmpty()) {
            Toast.makeText(context, "读取图片失败", Toast.LENGTH_SHORT).show()
            return
        }
        // Size and decodability are checked before the MIME type.
        validateAvatarBytes(imageBytes)?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            return
        }

        // Only the type reported by the content resolver counts; a null type becomes "" and is
        // rejected.
        val mimeType = contentResolver.getType(uri).orEmpty()
        if (mimeType != "image/jpeg" && mimeType != "image/png") {
            Toast.makeText(context, "仅支持 JPG、PNG 图片", Toast.LENGTH_SHORT).show()
            return
        }

        // The file name only carries the extension, so image/png gives "avatar_upload.png".
        val extension = if (mimeType == "image/jpeg") "jpg" else "png"
        userViewModel.uploadAvatar("avatar_upload.$extension", mimeType, imageBytes)
    }

    private fun validateAvatarBytes(bytes: ByteArray): String? {
        if (bytes.isEmpty()) return "上传图片不能为空"
        if (bytes.size > MAX_AVATAR_UPLOAD_BYTES) return "图片大小不能超过 8MB"
        // With inJustDecodeBounds only the image header is read and no bitmap is allocated;
        // outWidth and outHeight stay non-positive when the bytes are not a decodable image.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        return if (options.outWidth > 0 && options.outHeight > 0) {
            null
        } else {
            "图片内容无效或已损坏"
        }
    }

    private fun normalizeNicknameInput(raw: String): String {
        // Trims the ends, splits on runs of whitespace and joins with single spaces, so "  Tom \t
        // Lee " becomes "Tom Lee" and all-blank input becomes "".
        return raw.trim().split(Regex("\\s+")).filter { it.isNotBlank() }.joinToString(" ")
    }

    private fun validateNickname(nickname: String): String? {
        // Counts code points rather than chars, so a surrogate-pair emoji counts as one toward the
        // 2..20 range.
        val length = nickname.codePointCount(0, nickname.length)
        // Blankness is checked before length, so an empty nickname gets the empty-nickname message
        // rather than the length one.
        if (nickname.isBlank()) return "昵称不能为空"
        if (length !in 2..MAX_NICKNAME_LENGTH) return "昵称长度需为 2-20 位"
        // Reject control chars and HTML special chars
        if (nickname.any { ch -> ch == '<' || ch == '>' || ch == '"' || ch == '\'' || ch == '\\' || Character.isISOControl(ch) }) {
            return "昵称包含非法字符"
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the picker window from outliving the view; nulling the fields
        // releases the bindings and adapter and makes the asset observer ignore later responses.
        avatarPickerDialog?.dismiss()
        avatarPickerDialog = null
        avatarPickerBinding = null
        avatarOptionAdapter = null
        _binding = null
    }
}
