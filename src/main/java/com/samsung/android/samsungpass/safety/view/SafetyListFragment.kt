/*
 * Shows one password safety list, either weak-score items or duplicated-password items, chosen by
 * the "safety_list_type" argument. The view model comes from the hosting activity, so results and
 * dialog messages reflect that activity's state. onCreateView reads the list type first, and
 * onViewCreated then builds the toolbar and the list from it. Two lifecycle-scoped collectors run
 * afterwards: one refills the adapter's list on each result, and the other shows a general dialog
 * for each nonempty message unless that dialog is already visible.
 */
package com.samsung.android.samsungpass.safety.view

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.ActivitySafetyListBinding
import com.samsung.android.samsungpass.safety.viewmodel.SafetyViewModel
import com.samsung.android.samsungpass.safety.viewmodel.SafetyViewModelImpl

import kotlinx.coroutines.launch
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SafetyListFragment: Hilt_SafetyListFragment() {

  /**
   * Scoped to requireActivity(), so all fragments of the same activity share one instance; being
   * lazy, it must first be touched only after the fragment is attached.
   */
  private val viewModel: SafetyViewModel by lazy { ViewModelProvider(requireActivity())[SafetyViewModelImpl::class.java] }

  /**
   * Inflated lazily with no parent, so repeated onCreateView calls on this fragment instance
   * return the same root view.
   */
  private val binding: ActivitySafetyListBinding by lazy {
    DataBindingUtil.inflate<ActivitySafetyListBinding>(layoutInflater, R.layout.activity_safety_list, null, false)
  }

  private var listType = 0

  lateinit var adapter: SafetyRecyclerViewAdapter

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Must run before onViewCreated, because initActionBar and initRecyclerView both branch on
    // listType; a missing argument gives 0.
    listType = arguments?.getInt("safety_list_type", 0) ?: 0
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initActionBar()
    initRecyclerView()

    lifecycleScope.launch {
      viewModel.dialogUiStatus.collect {
        if (it.isNotEmpty()) {
          // With no activity, this value is skipped and collection goes on.
          val supportFragmentManager = activity?.supportFragmentManager ?: return@collect
          // Prevents stacking a second dialog when the flow emits again while one is still
          // showing.
          if (!DialogFactory.isDialogVisible(supportFragmentManager, "GeneralDialog", 73)) {
            activity?.supportFragmentManager?.let { fragmentManager ->
              DialogFactory.show(
                fragmentManager,
                "GeneralDialog",
                DialogFactory.createDialogBundle(
                  73,
                  -1,
                  null,
                  getString(R.string.same_password_message_1, it),
                  -1,
                  R.string.ok
                )
              )
            }
          }
        }
      }
    }

    UiUtils.changeLayoutWidthForTablet(activity, binding.container)
  }

  private fun initActionBar() {
    // Returns silently if the host is not an AppCompatActivity, leaving no toolbar or title set.
    val appCompatActivity = activity as? AppCompatActivity ?: return
    appCompatActivity.setSupportActionBar(binding.safetyActivityToolbar)
    appCompatActivity.supportActionBar?.let {
      it.setDisplayHomeAsUpEnabled(true)
      if (listType == 0) {
        it.setTitle(R.string.easy_to_guess)
      } else {
        it.setTitle(R.string.duplicate_password)
      }
    }
  }

  private fun initRecyclerView() {
    binding.safetyActivityRecyclerView.layoutManager =
      LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

    // Assigned before the decoration below, which reads adapter whenever offsets are computed.
    adapter = SafetyRecyclerViewAdapter(listType, viewModel)

    binding.safetyActivityRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        parent.findContainingViewHolder(view)?.let {
          // Add bottom spacing after items with rounded bottom corners
          if (adapter.getRoundedCornerType(it.bindingAdapterPosition) and 12 == 12) {
            outRect.bottom = resources.getDimensionPixelOffset(R.dimen.safety_list_item_top_margin)
          } else {
            outRect.bottom = 0
          }
        }
      }
    })
    binding.safetyActivityRecyclerView.adapter = adapter

    // Holds the adapter's own list object, which the collector changes in place before
    // notifyDataSetChanged rebinds every row.
    val scoreList = adapter.scoreList
    lifecycleScope.launch {
      viewModel.safetyResultUiStatus.collect {
        // Cleared first so each emission replaces the shown items instead of appending to them.
        scoreList.clear()
        if (listType == 1) {
          scoreList.addAll(it.reduplicationList)
        } else {
          scoreList.addAll(it.weakScoreList)
        }
        adapter.notifyDataSetChanged()
      }
    }
  }

  companion object {
    private const val TAG = "#SafetyListFragment"
  }
}
