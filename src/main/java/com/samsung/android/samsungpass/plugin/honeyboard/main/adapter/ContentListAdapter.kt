/*
 * Base RecyclerView adapter that keeps a flat contents list and takes each row's view type from
 * the item's viewType. setList replaces the list and, for any type other than SEARCH, appends an
 * Add row. addItem then inserts before that row, and addHeadersNFavorites prepends the preferred
 * sign-ins under a header. The text-commit and error lambdas let item views write to the board,
 * and both collapse an expanded board. A lifecycle subscription made at construction releases the
 * dialog and all timers when the board finishes, unbinds or is destroyed.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.main.adapter

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback
import com.samsung.android.samsungpass.base.common.logging.Log
import com.samsung.android.samsungpass.base.common.utils.Feature
import com.samsung.android.samsungpass.plugin.honeyboard.HoneyboardConfigure
import com.samsung.android.samsungpass.plugin.honeyboard.R
import com.samsung.android.samsungpass.plugin.honeyboard.main.constants.HoneyBoardEvent
import com.samsung.android.samsungpass.plugin.honeyboard.main.constants.honeyBoardLifecycle
import com.samsung.android.samsungpass.plugin.honeyboard.main.model.Contents
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.HoneyBoardViewModel
import com.samsung.android.samsungpass.plugin.honeyboard.main.viewmodel.asyncObservable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class ContentListAdapter<T>(
    val context: Context,
    val type: HoneyBoardViewModel.ViewType,
    val binding: T,
    private val itemClickListener: ItemClickListener,
    val boardCallback: PluginBoardCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var dialog: Dialog? = null
    private val TAG: String = ContentListAdapter::class.java.simpleName

    /**
     * After setList on a non-SEARCH type, the last element is always the Add row.
     */
    val contents: ArrayList<Contents.Content> = ArrayList()
    /**
     * Holds one hide timer per adapter position, so a new error at a position replaces that
     * position's pending timer.
     */
    private val errorMessageDisposable = SparseArray<Disposable>()
    /**
     * Holds the lifecycle subscription and every error timer; clearing it disposes all of them.
     */
    private val compositeDisposable = CompositeDisposable()
    private var favorites: ArrayList<Contents.FavoritesSignIn> = ArrayList()
    /**
     * errorMessageDisposable.clear only empties the map; the timers are disposed because each was
     * also added to compositeDisposable. Clearing that also ends the lifecycle subscription, so
     * this runs at most once.
     */
    private fun onHoneyBoardDestroy() {
        dialog?.dismiss()
        compositeDisposable.clear()
        errorMessageDisposable.clear()
    }

    /**
     * Example: after setList([]) gives [Add], then addItem(A preferred) and addItem(B), the list
     * is [A, B, Add] and favorites is [FA]. This call marks FA as last and yields [SubHeader, FA,
     * A, B, Add]. A preferred sign-in therefore appears twice.
     */
    fun addHeadersNFavorites() {
        if (type == HoneyBoardViewModel.ViewType.SIGN_IN && favorites.size > 0) {
            favorites[favorites.size - 1].isLastItem = true
            contents.addAll(0, favorites)
            contents.add(0, Contents.SubHeader(-3, context.getString(R.string.favorites), true))
        }
        if (type != HoneyBoardViewModel.ViewType.SEARCH) {
            notifyDataSetChanged()
        }
    }

    /**
     * Precondition: for non-SEARCH types the list must already hold the Add row, since index
     * size-1 is -1 on an empty list. It does not notify; addHeadersNFavorites does.
     */
    fun addItem(content: Contents.Content) {
        if (type == HoneyBoardViewModel.ViewType.SIGN_IN && content is Contents.SignIn) {
            if (content.preferred) {
                favorites.add(Contents.FavoritesSignIn(content))
            }
        }

        if (type != HoneyBoardViewModel.ViewType.SEARCH) {
            contents.add(contents.size - 1, content)
        }
    }

    /**
     * Does nothing unless the board is expanded; a position of -1 collapses without scrolling.
     */
    fun collapseExpandedView(position: Int) {
        if (HoneyboardConfigure.isViewExpended()) {
            boardCallback.switchToDefaultViewSize()
            if (position > -1)
                itemClickListener.onItemClick(position)
        }
    }

    val onTextCommit: (it: String, position: Int) -> Unit = { it: String, position: Int ->
        boardCallback.commitText(it)
        collapseExpandedView(position)
    }

    /**
     * Shows a branded warning in the given TextView. Any pending hide timer for that position is
     * disposed first, so repeated errors restart the two seconds. It then collapses the board like
     * a commit does.
     */
    val onError: (textView: TextView, position: Int) -> Unit = { textView, position ->
        val feature = Feature.needGalaxyBrand()
        val branding = if (feature) context.getString(R.string.plugin_bee_name_jpn) else context.getString(R.string.plugin_bee_name)
        val messageFormat = context.getString(R.string.toast_input_password_on_normal_field)
        textView.text = String.format(messageFormat, branding)
        textView.visibility = View.VISIBLE
        errorMessageDisposable.get(position)?.dispose()
        // Hide the error message again after two seconds
        errorMessageDisposable.put(
            position,
            Single.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    textView.visibility = View.GONE
                }.also(compositeDisposable::add)
        )
        collapseExpandedView(position)
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun getItemViewType(position: Int): Int {
        return contents[position].viewType
    }

    /**
     * A tabTitle of -1 means the type has no title, so an empty string is returned.
     */
    val tabTitle: String
        get() = if (type.tabTitle != -1) context.getString(type.tabTitle) else ""

    /**
     * When honeyBoardLifecycle is null, no subscription is made and onHoneyBoardDestroy never
     * runs.
     */
    init {
        honeyBoardLifecycle?.compose(asyncObservable())
            ?.filter {
                when(it!!) {
                    HoneyBoardEvent.FINISH,
                    HoneyBoardEvent.UNBIND,
                    HoneyBoardEvent.DESTROY -> true
                    else -> false
                }
            }
            ?.subscribe {
                onHoneyBoardDestroy()
            }?.let(compositeDisposable::add)
    }

    /**
     * The button is re-enabled 200 ms later through the main looper.
     */
    fun makeDeleteButtonDisable(delete: View) {
        delete.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed(
            {
                delete.isEnabled = true
            }, 200
        )
    }

    /**
     * Favorites are cleared here too, so addItem and addHeadersNFavorites rebuild them afterwards.
     * Example: two items on a non-SEARCH type give three rows, with Add last.
     */
    fun setList(list: List<Contents.Content>) {
        Log.d("HBDPI", TAG, "add ${type.name} Item(${list.size})")
        favorites.clear()
        contents.clear()
        contents.addAll(list)
        if (type != HoneyBoardViewModel.ViewType.SEARCH) {
            val title = context.getString(type.addTitle)
            val action = type.addAction
            contents.add(Contents.Add(title, action))
        }
        notifyDataSetChanged()
    }

    /**
     * An AlertDialog builder that applies the dialog theme.
     */
    class GeneralDialog(context: Context) :
        AlertDialog.Builder(context, R.style.HoneyboardDialogTheme)

}
