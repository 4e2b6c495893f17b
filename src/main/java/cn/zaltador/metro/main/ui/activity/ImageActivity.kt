/*
 * Full-screen viewer for one remote image, loaded with Fresco into a zoomable photo view. start
 * passes title, url and a share flag as extras. initData reads them back, starts the load, sets
 * the title, and shows the share button only when the flag is true. When Fresco delivers the final
 * image, its pixel size goes to photoView.update. Both the share button and a long press on the
 * photo open PlanningMapShareDialog with the stored url.
 */
package cn.zaltador.metro.main.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.View
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.databinding.ActivityImageBinding
import cn.zaltador.metro.main.ui.dialog.PlanningMapShareDialog
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import io.reactivex.rxkotlin.addTo

/**
 * @description 图片
 **/
class ImageActivity : BaseActivity() {
	private var mUrl: String? = null
	private val mBinding by lazy { ActivityImageBinding.inflate(layoutInflater) }

	companion object {
		fun start(activity: Activity, title: String, url: String, canShare: Boolean = false) {
			val intent = Bundle().run {
				putString("intentExtraTitle", title)
				putString("intentExtraUrl", url)
				// The canShare flag travels under intentExtraType, and initData reads it with a
				// default of false.
				putBoolean("intentExtraType", canShare)
				Intent(activity, ImageActivity::class.java).apply { putExtras(this@run) }
			}
			activity.startActivity(intent)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(mBinding.root)

		initView()
		setListener()
		observeData()
		initData()
	}

	override fun initData() {
		intent.extras?.apply {
			// Because of the "" default, mUrl is non-null whenever extras exist, so the !! holds.
			// mUrl stays null only when the intent has no extras, which also blocks both share
			// paths.
			mUrl = this.getString("intentExtraUrl", "")
			loadImage(mUrl!!)

			mBinding.tvTitle.text = this.getString("intentExtraTitle", "")

			val canShare = this.getBoolean("intentExtraType", false)
			mBinding.ivShare.visibility = if (canShare) View.VISIBLE else View.GONE
		}
	}

	override fun initView() {
		mBinding.apply {
			// Caps zoom at a scale of 5.
			photoView.maximumScale = 5f
		}
	}

	override fun setListener() {
		mBinding.apply {
			backIv.clicksThrottleFirst().subscribe {
				finish()
			}.addTo(mCompositeDisable)

			ivShare.clicksThrottleFirst().subscribe {
				if (mUrl != null) showShareDialog()
			}.addTo(mCompositeDisable)

			photoView.setOnLongClickListener {
				if (mUrl != null) showShareDialog()
				// Returning false leaves the long press unconsumed. This path opens the dialog
				// even when canShare has hidden the share button.
				false
			}
		}
	}

	override fun observeData() {
	}

	private fun loadImage(str: String) {
		val controller = Fresco.newDraweeControllerBuilder().run {
			setUri(Uri.parse(str))

			// Handing over the current controller lets Fresco reuse it rather than start from
			// scratch.
			setOldController(mBinding.photoView.controller)
			setControllerListener(object : BaseControllerListener<ImageInfo?>() {
				override fun onFinalImageSet(
					id: String,
					imageInfo: ImageInfo?,
					animatable: Animatable?
				) {
					super.onFinalImageSet(id, imageInfo, animatable)
					// Without final image info there is no size to pass, so the view is left as
					// is.
					if (imageInfo == null || mBinding.photoView == null) {
						return
					}
					mBinding.photoView.update(imageInfo.width, imageInfo.height)
				}
			})
			build()
		}

		mBinding.photoView.run {
			setController(controller)
		}
	}

	private fun showShareDialog() {
		PlanningMapShareDialog.newInstance {
			// The dialog receives only the url string, and it is shown with an empty tag.
			imageUrl = mUrl
			this
		}.show(supportFragmentManager, "")
	}
}
