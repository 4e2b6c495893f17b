/*
 * Backs the record list: items feed a binding-collection adapter, and itemBinding maps each
 * SearchRouteHistory to the row layout with its position and a click listener. Row taps are pushed
 * into psItemClick, which the dialog subscribes to.
 */
package cn.zaltador.metro.main.ui.dialog

import android.view.View
import androidx.databinding.ObservableArrayList
import cn.zaltador.metro.main.OnItemClickListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseViewModel
import cn.zaltador.metro.main.model.SearchRouteHistory
import io.reactivex.subjects.PublishSubject
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class TransferRecordsVm : BaseViewModel() {
    /**
     * It has no replay, so taps reach only the subscribers present when they are emitted.
     */
    val psItemClick = PublishSubject.create<SearchRouteHistory>()
    val items = ObservableArrayList<Any>()
    val itemBinding = OnItemBindClass<Any>().apply {
        // Runs on each bind, giving each row a listener that captures its own item.
        map(SearchRouteHistory::class.java, OnItemBind { itemBinding, position, item ->
            // Data binding variable ids for the item layout
            itemBinding.set(3, R.layout.list_item_transfer_record)
            itemBinding.bindExtra(6, position)
            itemBinding.bindExtra(4, object : OnItemClickListener {
                // Child clicks emit nothing.
                override fun onItemChildClick(info: Any, view: View?) {
                    super.onItemChildClick(info, view)
                }

                override fun onItemClick(info: Any, view: View?) {
                    super.onItemClick(info, view)
                    psItemClick.onNext(item)
                }
            })
        })
    }
}
