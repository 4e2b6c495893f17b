/*
 * Binds city rows and their header in a data-binding recycler list, styling each row before the
 * library's own binding runs. A city row gets its download progress, an icon from the city's image
 * address or a default drawable, and a background and divider chosen by its position in the list.
 * Header rows get a transparent background. The superclass call comes last, so it binds the item
 * variable after these view changes.
 */
package cn.zaltador.metro.main.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.databinding.ListItemCityBinding
import cn.zaltador.metro.main.databinding.ListItemCityHeadBinding
import cn.zaltador.metro.main.model.City
import com.blankj.utilcode.util.ColorUtils
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

class CityAdapter : BindingRecyclerViewAdapter<Any>() {
    override fun onBindBinding(
        binding: ViewDataBinding,
        variableId: Int,
        layoutRes: Int,
        position: Int,
        item: Any?
    ) {
        // Only city items on the city layout get the progress, icon and position styling; other
        // combinations fall through to the superclass untouched.
        if (binding is ListItemCityBinding && item is City) {
            val city = item
            //care about the progress
            city.downloadProgress.let {
                // A positive progress is set on the bar without animation; otherwise the bar is
                // reset to zero.
                if (it > 0) {
                    binding.progressBar.setProgress(it, false)
                } else {
                    binding.progressBar.setProgress(0, false)
                }
            }
            // An empty icon string selects the bundled default drawable, and any other value is
            // loaded as an image URI.
            if (city.ico.isEmpty()) {
                binding.sdv.setActualImageResource(R.drawable.ic_city_icon_defult)
            } else {
                binding.sdv.setImageURI(city.ico)
            }
            // The divider is made visible first because rows are reused, and only positions 1 and
            // the last one hide it again.
            binding.vLine.visibility = View.VISIBLE
            // Branches are matched in order, so the fixed positions win over the last-row case:
            // with itemCount 4, position 3 takes the top-rounded background, not the bottom one.
            when (position) {
                0, 2 ->
                    binding
                        .vgContainer
                        .setBackgroundColor(ColorUtils.getColor(R.color.color_fff7f7f7))

                1 -> {
                    binding.vLine.visibility = View.GONE
                    binding
                        .vgContainer.setBackgroundResource(R.drawable.bg_r12)
                }

                3 -> binding
                    .vgContainer.setBackgroundResource(R.drawable.bg_top_r12)

                itemCount - 1 -> {
                    binding.vLine.visibility = View.GONE
                    binding
                        .vgContainer
                        .setBackgroundResource(R.drawable.bg_bottom_r12)

                }
                else -> binding.vgContainer.setBackgroundColor(
                    ColorUtils
                        .getColor(R.color.white)
                )

            }
        }
        if (binding is ListItemCityHeadBinding) {
            binding
                .vgContainer.setBackgroundColor(ColorUtils.getColor(R.color.transparency))
        }
        super.onBindBinding(binding, variableId, layoutRes, position, item)
    }

}
