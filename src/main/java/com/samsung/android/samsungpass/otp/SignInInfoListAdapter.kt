/*
 * Shows a mixed list of sign-in headers, items and an add row in a RecyclerView, with DiffUtil
 * working out the changes when a new list is submitted. Each entry's subtype picks a view type,
 * which picks one of three view holders. Each holder binds the shared OtpIssuanceViewModel and its
 * entry to a generated data-binding layout. A nested item decoration rounds the corners of item
 * rows, based on whether a header sits directly above or below them.
 */
package com.samsung.android.samsungpass.otp

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.samsungpass.databinding.SignInInfoAddBinding
import com.samsung.android.samsungpass.databinding.SignInInfoHeaderBinding
import com.samsung.android.samsungpass.databinding.SignInInfoItemBinding

import androidx.appcompat.util.SeslRoundedCorner

/**
 * getItem(position) reads the most recently submitted list, and the same viewModel instance is
 * handed to every holder on each bind.
 */
class SignInInfoListAdapter(
    private val viewModel: OtpIssuanceViewModel,
) : ListAdapter<SignInInfo, RecyclerView.ViewHolder>(SignInInfoDiffCallback()) {

    class SignInInfoDiffCallback : DiffUtil.ItemCallback<SignInInfo>() {
        /**
         * Identity rests on id alone, so entries with equal ids count as the same row even if
         * their subtypes differ.
         */
        override fun areItemsTheSame(oldItem: SignInInfo, newItem: SignInInfo): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * When this returns false for a pair with the same id, the row is rebound in place instead
         * of being removed and reinserted.
         */
        override fun areContentsTheSame(oldItem: SignInInfo, newItem: SignInInfo): Boolean
                = oldItem == newItem
    }

    /**
     * This when has no else branch, so a new SignInInfo subtype needs a view-type constant here
     * and matching branches in onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is SignInInfo.Header -> ITEM_VIEW_TYPE_HEADER
        is SignInInfo.Item -> ITEM_VIEW_TYPE_ITEM
        is SignInInfo.Add -> ITEM_VIEW_TYPE_ADD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ITEM_VIEW_TYPE_HEADER -> HeaderViewHolder.from(parent)
        ITEM_VIEW_TYPE_ITEM -> ItemViewHolder.from(parent)
        ITEM_VIEW_TYPE_ADD -> AddViewHolder.from(parent)
        else -> throw ClassCastException("Unknown viewType $viewType")
    }

    /**
     * The casts hold because each holder was created from the view type that getItemViewType
     * derived from the entry at the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is HeaderViewHolder -> holder.bind(viewModel, getItem(position) as SignInInfo.Header)
        is ItemViewHolder -> holder.bind(viewModel, getItem(position) as SignInInfo.Item)
        is AddViewHolder -> holder.bind(viewModel, getItem(position) as SignInInfo.Add)
        else -> Unit
    }

    class HeaderViewHolder private constructor(
        val binding: SignInInfoHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(viewModel: OtpIssuanceViewModel, header: SignInInfo.Header) {
            binding.viewmodel = viewModel
            binding.signInInfoHeader = header
            // Applies the new variables right away instead of on the next frame, so the row has
            // its final content when RecyclerView measures it.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): HeaderViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the row itself, and parent
                // is still passed so the root's layout params are resolved.
                val binding = SignInInfoHeaderBinding.inflate(layoutInflater, parent, false)
                return HeaderViewHolder(binding)
            }
        }
    }

    class ItemViewHolder private constructor(
        val binding: SignInInfoItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(viewModel: OtpIssuanceViewModel, item: SignInInfo.Item) {
            binding.viewmodel = viewModel
            binding.signInInfoItem = item
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ItemViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = SignInInfoItemBinding.inflate(layoutInflater, parent, false)
                return ItemViewHolder(binding)
            }
        }
    }

    class AddViewHolder private constructor(
        val binding: SignInInfoAddBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(viewModel: OtpIssuanceViewModel, add: SignInInfo.Add) {
            binding.viewmodel = viewModel
            binding.signInInfoAdd = add
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): AddViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = SignInInfoAddBinding.inflate(layoutInflater, parent, false)
                return AddViewHolder(binding)
            }
        }
    }

    class RoundedCornerItemDecoration(private val roundedCorner: SeslRoundedCorner) : RecyclerView.ItemDecoration() {
        override fun seslOnDispatchDraw(c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
            c ?: return
            parent ?: return
            val adapter = parent.adapter ?: return
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                // A negative position means the child has no adapter position, for example while
                // it is being removed. Such children, and rows that are not items, get no
                // rounding.
                if (position < 0 || adapter.getItemViewType(position) != ITEM_VIEW_TYPE_ITEM) continue
                val isFirstItem = position == 0
                val isLastItem = position == adapter.itemCount - 1
                // At either end of the list the neighbour type is 0, which equals no view-type
                // constant, so the list edge is never taken for a header.
                val previousItemViewType = when (isFirstItem) {
                    true -> 0
                    false -> adapter.getItemViewType(position-1)
                }
                val nextItemViewType = when (isLastItem) {
                    true -> 0
                    false -> adapter.getItemViewType(position+1)
                }
                // Round only the side of the item that borders a header
                val cornerRadiusFlag = when {
                    // The previous-row check runs first, so an item in [Header, Item, Header] gets
                    // 3, while an item between two other items gets 0.
                    previousItemViewType == ITEM_VIEW_TYPE_HEADER -> 3
                    nextItemViewType == ITEM_VIEW_TYPE_HEADER -> 12
                    else -> 0
                }
                // One SeslRoundedCorner serves every child, so the flag, including 0, is set before
                // each draw.
                roundedCorner.setRoundedCorners(cornerRadiusFlag)
                roundedCorner.drawRoundedCorner(child, c)
            }
        }
    }
}
