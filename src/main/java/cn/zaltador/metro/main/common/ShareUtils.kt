/*
 * Shares images and links to WeChat or QQ through their SDKs, using two module-level clients, api
 * and qqApi. regToWx and initTencentSDK create these clients, and each share function calls the
 * matching one if its client is still null, so initialising early is optional. WeChat messages
 * carry a 150x150 thumbnail. A QQ image is first saved to the album, re-compressed if it is at
 * least MAX_SIZE bytes, and then passed as a local file path. isInstall only checks whether the
 * WeChat or QQ package is present.
 */
package cn.zaltador.metro.main.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle

import cn.zaltador.metro.main.R

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.tencent.connect.share.QQShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

/**
 * 微信分享的缩略图尺寸, 150px
 */
const val THUMB_SIZE = 150

/**
 * QQ分享的大小, 5M
 */
const val MAX_SIZE = 5 * 1024 * 1024L

/**
 * 微信 API
 */
private var api : IWXAPI? = null

/**
 * QQ SDK
 */
private var qqApi : Tencent? = null

/**
 * 将应用注册到微信
 */
fun regToWx() {
    // 通过WXAPIFactory工厂，获取IWXAPI的实例
    api = WXAPIFactory.createWXAPI(Utils.getApp().baseContext, "WX_APP_ID_PLACEHOLDER", true)
    // 将应用的appId注册到微信
    api?.registerApp("WX_APP_ID_PLACEHOLDER")
}

/**
 * 初始化QQ 分享
 */
fun initTencentSDK() {
    // This runs before createInstance and passes the device model together with the granted flag.
    Tencent.setIsPermissionGranted(true, Build.MODEL)
    // The authority is the package name plus ".fileprovider", and it has to match a FileProvider
    // authority declared in the manifest.
    qqApi = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", Utils.getApp().applicationContext,
            AppUtils.getAppPackageName() + ".fileprovider")
}

/**
 * 分享多媒体消息
 * @param type 分享的平台
 * @param bmp 分享的图片
 *
 */
fun shareImageToApp(type: ShareMedia, bmp: Bitmap) {
    when (type) {
        ShareMedia.WEIXIN -> {
            // 初始化一个WXImageObject对象
            val textObj = WXImageObject(bmp)
            // 用WXImageObject对象初始化一个WXMediaMessage对象
            val msg = WXMediaMessage()
            msg.mediaObject = textObj
            // 先压缩
            val tmpDest = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true)
            // 释放资源
            bmp.recycle()
            // The thumbnail is squeezed to THUMB_SIZE on both sides without keeping the aspect
            // ratio, so a 300x200 image becomes 150x150.
            msg.thumbData = ImageUtils.bitmap2Bytes(tmpDest)
            // 构造一个Req
            val req = SendMessageToWX.Req()
            // The transaction is a prefix plus the current milliseconds, so each request gets its
            // own tag.
            req.transaction = "img${System.currentTimeMillis()}"
            req.message = msg
            // WXSceneSession sends the message to a chat session.
            req.scene = SendMessageToWX.Req.WXSceneSession
            // 如果没有初始化就重新初始化
            if (api == null) {
                // Creates the client lazily, which keeps the api!! below from being null after
                // this point.
                regToWx()
            }
            // 调用api接口发送数据到微信
            api!!.sendReq(req)
        }
        ShareMedia.QQ -> {
            // 如果没有初始化就重新初始化
            if (qqApi == null) {
                initTencentSDK()
            }
            val params = Bundle()
            // 分享图片先保存到相册
            var imgFile = ImageUtils.save2Album(bmp, Bitmap.CompressFormat.JPEG)
            // 判断大小是不是5M
            if (imgFile == null || !imgFile.exists() || imgFile.length() < MAX_SIZE) {
                // 如果保存失败，或者文件不存在，或者大小比5M 小
            } else {
                // Re-encodes the original bitmap, passing MAX_SIZE as the byte limit, and then
                // decodes it again so it can be saved as a new JPEG. A file of exactly 5,242,880
                // bytes also takes this branch, because the check above uses less-than.
                val byteArray = ImageUtils.compressByQuality(bmp, MAX_SIZE)
                val bmpSmall = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                val tmpFile = ImageUtils.save2Album(bmpSmall, Bitmap.CompressFormat.JPEG)
                // If the smaller copy cannot be saved, the first saved file is kept even though it
                // is large.
                if (tmpFile != null) {
                    imgFile = tmpFile
                }
            }

            // 重新检查图片
            if (imgFile == null || !imgFile.exists()) {
                // 照样失败了
                ToastUtils.showShort("分享失败，文件生成异常")
                // Returns from the whole function, so nothing is sent to QQ.
                return
            }
            // QQ上显示的app名称
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, AppUtils.getAppName())
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
            // QQ reads the image from this absolute path on disk, not from the bitmap.
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgFile.absolutePath)
            // The share runs against the current top activity, and all listener callbacks are
            // empty, so the result of the share is ignored.
            qqApi!!.shareToQQ(ActivityUtils.getTopActivity(), params, object : IUiListener {
                override fun onComplete(p0: Any?) {

                }

                override fun onCancel() {

                }

                override fun onError(p0: UiError?) {

                }

                override fun onWarning(p0: Int) {

                }
            })
        }
        else -> {
        }
    }
}

/**
 * 分享链接
 * @param type 分享的平台
 * @param url 分享的链接
 * @param title 分享的标题
 * @param description 分享的内容
 *
 */
fun shareUrlToApp(type: ShareMedia, url: String, title: String, description: String) {
    when (type) {
        ShareMedia.WEIXIN -> {
            // 初始化一个WXWebpageObject对象
            val webpage = WXWebpageObject()
            webpage.webpageUrl = url
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            val msg = WXMediaMessage(webpage)
            msg.title = title
            msg.description = description
            // 网页默认为app 图标
            val thumbBmp = BitmapFactory.decodeResource(Utils.getApp().baseContext.resources,
                    R.drawable.ic_launcher)
            // 缩略图
            val tmpDest = Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true)
            // Only the decoded icon is recycled; tmpDest is still needed for the thumbnail bytes.
            thumbBmp.recycle()
            msg.thumbData = ImageUtils.bitmap2Bytes(tmpDest)
            // 构造一个Req
            val req = SendMessageToWX.Req()
            req.transaction = "webpage${System.currentTimeMillis()}"
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            // 如果没有初始化就重新初始化
            if (api == null) {
                regToWx()
            }
            // 调用api接口发送数据到微信
            api!!.sendReq(req)
        }
        ShareMedia.QQ -> {
            // 如果没有初始化就重新初始化
            if (qqApi == null) {
                initTencentSDK()
            }
            val params = Bundle()
            // QQ上显示的app名称
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, AppUtils.getAppName())
            // TYPE_DEFAULT shares a link card that opens the target URL.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url)
            // On QQ the title is the app name, and neither the title nor the description argument
            // is used.
            params.putString(QQShare.SHARE_TO_QQ_TITLE, AppUtils.getAppName())
            qqApi!!.shareToQQ(ActivityUtils.getTopActivity(), params, object : IUiListener {
                override fun onComplete(p0: Any?) {

                }

                override fun onCancel() {

                }

                override fun onError(p0: UiError?) {

                }

                override fun onWarning(p0: Int) {

                }
            })
        }
        else -> {
        }
    }
}

/**
 * 检查应用是否安装
 */
fun isInstall(type: ShareMedia): Boolean {
    return when (type) {
        ShareMedia.WEIXIN -> {
            // Checks for the package name of each app; MORE falls through to the else branch and
            // returns false.
            AppUtils.isAppInstalled("com.tencent.mm")
        }
        ShareMedia.QQ -> {
            AppUtils.isAppInstalled("com.tencent.mobileqq")
        }
        else -> false
    }
}
