/*
 * Binds city search results, setting each row's download progress and its icon from the city's
 * image address or a default drawable. The superclass then binds the item variable.
 */
package cn.zaltador.metro.main.adapter

import androidx.databinding.ViewDataBinding
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.databinding.ListItemSearchCityBinding
import cn.zaltador.metro.main.model.City
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

class SearchCityAdapter : BindingRecyclerViewAdapter<Any>() {
    override fun onBindBinding(
        binding: ViewDataBinding,
        variableId: Int,
        layoutRes: Int,
        position: Int,
        item: Any?
    ) {
        if (binding is ListItemSearchCityBinding && item is City) {
            val city = item
            //care about the progress
            city.downloadProgress.let {
                // Only a positive progress is written, so a zero or negative value leaves the bar
                // as it already is.
                if (it > 0) {
                    binding.progressBar.setProgress(it, false)
                }
            }
            // An empty icon string falls back to the bundled default drawable.
            if (city.ico.isEmpty()) {
                binding.sdv.setActualImageResource(R.drawable.ic_city_icon_defult)
            } else {
                binding.sdv.setImageURI(city.ico)
            }

        }
        super.onBindBinding(binding, variableId, layoutRes, position, item)
    }

}
