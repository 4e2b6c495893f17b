/*
 * Binds the imageUrl layout attribute to a Fresco view, loading only non-null, non-empty URLs and
 * otherwise leaving the current image as it is.
 */
package cn.zaltador.metro.main.common.ext

import androidx.databinding.BindingAdapter
import com.facebook.drawee.view.SimpleDraweeView

@BindingAdapter("imageUrl")
fun imageUrl(sdv: SimpleDraweeView, imageUrl: String?) {
    if (imageUrl != null && imageUrl.isNotEmpty()) sdv.setImageURI(imageUrl)
}
