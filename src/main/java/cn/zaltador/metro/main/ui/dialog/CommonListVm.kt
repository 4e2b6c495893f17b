/*
 * Holds the rows of CommonListDialog's list and turns row clicks into positions on psItemClick.
 * Only String items are mapped to a layout. Each row's click listener emits the index that row had
 * when it was bound.
 */
package cn.zaltador.metro.main.ui.dialog

import android.view.View
import androidx.databinding.ObservableArrayList
import cn.zaltador.metro.main.OnItemClickListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseViewModel
import io.reactivex.subjects.PublishSubject
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class CommonListVm : BaseViewModel() {

    val items = ObservableArrayList<Any>()

    // 3 and 4 are the binding variable ids of the item layout (item and click listener)
    val itemBinding = OnItemBindClass<Any>()
        .map(String::class.java, OnItemBind { itemBinding, i, item ->
            itemBinding.set(3, R.layout.list_item_common_list)
                .bindExtra(4, object : OnItemClickListener {
                    override fun onItemClick(info: Any, v: View?) {
                        super.onItemClick(info, v)
                        psItemClick.onNext(i)
                    }
                })
        })

    /**
     * This is initialised after itemBinding. That works because the bind lambda reads it only when
     * a row is clicked, after construction.
     */
    val psItemClick = PublishSubject.create<Int>()
}
