/*
 * Shows saved route searches in a full-width dialog at the screen bottom and reports the user's
 * choices through two callback properties. newInstance stores the list in the arguments.
 * onViewCreated copies that list into an activity-scoped TransferRecordsVm that backs the
 * RecyclerView, then wires the close button, a two-step delete and the view model's item-click
 * subject.
 */
package cn.zaltador.metro.main.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseDialog
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.DialogTransferRecordsBinding
import cn.zaltador.metro.main.model.SearchRouteHistory
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.ColorUtils
import com.fondesa.recyclerviewdivider.dividerBuilder
import io.reactivex.rxkotlin.addTo

class TransferRecordsDialog : BaseDialog() {

    /**
     * Runs after deletion is confirmed, once the bound list has already been cleared.
     */
    var deleteBlock: (() -> Unit)? = null
    var itemClickBlock: ((SearchRouteHistory) -> Unit)? = null

    private lateinit var mBinding: DialogTransferRecordsBinding
    private lateinit var vm: TransferRecordsVm



    companion object {
        /**
         * body runs after the arguments are set, so callers use it to assign the callbacks, and it
         * must return the dialog it was given.
         */
        fun newInstance(list: List<SearchRouteHistory>, body: TransferRecordsDialog.() -> TransferRecordsDialog): TransferRecordsDialog {
            return TransferRecordsDialog().apply {
                arguments = Bundle().apply {
                    // The cast needs the list to be an ArrayList at runtime.
                    putParcelableArrayList("intentExtraList", list as ArrayList<SearchRouteHistory>)
                }
            }.body()
        }
    }

    /**
     * A null background leaves only the layout's own background, and the dialog is pinned to the
     * bottom edge at full width.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(null)
            val attr = attributes
            attr.gravity = Gravity.BOTTOM
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = attr
        }
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps don't close it; dismissal goes through
        // dismissAllowingStateLoss.
        this.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = DialogTransferRecordsBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireContext().dividerBuilder()
            .size(
                8,
                1
            )
            .color(ColorUtils.getColor(R.color.transparency))
            .build().addTo(mBinding.rv)

        // The view model is scoped to the activity, so it outlives this dialog, and its items are
        // replaced only when the argument list is present.
        vm = requireActivity().run { ViewModelProvider(this)[TransferRecordsVm::class.java] }
        mBinding.vm = vm

        arguments?.run {
            getParcelableArrayList<SearchRouteHistory>("intentExtraList")?.let {
                vm.items.clear()
                vm.items.addAll(it)
            }
        }

        // The first tap only swaps the delete view for the confirm view.
        mBinding.tvDelete.clicksThrottleFirst().subscribe {
            mBinding.tvDeleteConfirm.visibility = View.VISIBLE
            mBinding.tvDelete.visibility = View.GONE
        }.addTo(compositeDisposable)

        // The second step empties the bound list and then runs deleteBlock; both delete views stay
        // hidden afterwards.
        mBinding.tvDeleteConfirm.clicksThrottleFirst().subscribe {
            vm.items.clear()
            deleteBlock?.invoke()
            mBinding.tvDeleteConfirm.visibility = View.GONE
        }.addTo(compositeDisposable)

        mBinding.ivClose.clicksThrottleFirst().subscribe {
            dismissAllowingStateLoss()
        }.addTo(compositeDisposable)

        // The dialog is dismissed first, so itemClickBlock runs while the dialog is already
        // closing.
        vm.psItemClick.subscribe {
            requireContext().onTalkingDataEvent("clickv034")
            dismissAllowingStateLoss()
            itemClickBlock?.invoke(it)
        }.addTo(compositeDisposable)

    }
}
