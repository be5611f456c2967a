/*
 * Lists the rooms of one game type, taken from the "gameType" argument, and opens the room the
 * user taps. When the view is created it sets the title, builds the adapter, starts observing the
 * view model's room result and then asks the view model to fetch rooms for that type. Each result
 * either fills the list or clears it and shows the empty text.
 */
package com.ralvolix.ui.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvolix.R
import com.ralvolix.databinding.FragmentGameSelectionBinding
import com.ralvolix.viewmodel.GameViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class GameSelectionFragment : Hilt_GameSelectionFragment() {

    private var _binding: FragmentGameSelectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: GameSelectionAdapter
    private val viewModel: GameViewModel by viewModels()

    private var gameType: String = "canada28"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGameSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // A missing argument falls back to "canada28"; any other unknown type still gets the
        // generic title through the else branch.
        gameType = arguments?.getString("gameType") ?: "canada28"
        
        binding.tvTitle.text = when (gameType) {
            "canada28" -> "请选择要进入的加拿大28房间"
            "miaomiao28" -> "请选择要进入的秒秒28房间"
            "hash28" -> "请选择要进入的哈希28房间"
            else -> "请选择要进入的游戏房间"
        }
        
        setupRecyclerView(gameType)
        observeViewModel()
        
        // Fetch rooms
        viewModel.fetchGameRooms(gameType)
        
        binding.ivClose.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun setupRecyclerView(gameType: String) {
        adapter = GameSelectionAdapter { room ->
            val bundle = Bundle().apply {
                putString("gameType", gameType)
                putInt("roomNo", room.roomNo)
                // The category key is forwarded only when this fragment received one.
                arguments?.getString("categoryKey")?.let { putString("categoryKey", it) }
            }
            // Only "miaomiao28" goes to its own destination; every other type goes through the bet
            // action.
            if (gameType == "miaomiao28") {
                findNavController().navigate(R.id.nav_miaomiao, bundle)
            } else {
                findNavController().navigate(R.id.action_gameSelection_to_bet, bundle)
            }
        }
        binding.recyclerGames.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerGames.adapter = adapter
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and never touch a
        // cleared binding.
        viewModel.gameRooms.observe(viewLifecycleOwner) { result ->
            if (result.code == 200 && result.data != null) {
                val roomList = result.data.map { info ->
                    GameRoom(
                        info.id,
                        info.title,
                        info.roomNo,
                        info.onlineCount,
                        R.drawable.app_logo
                    )
                }
                adapter.submitList(roomList)
                // A successful but empty result shows the empty text without a toast.
                binding.tvEmpty.visibility = if (roomList.isEmpty()) View.VISIBLE else View.GONE
            } else {
                adapter.submitList(emptyList())
                binding.tvEmpty.visibility = View.VISIBLE
                Toast.makeText(context, "房间列表加载失败: ${result.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }
}
