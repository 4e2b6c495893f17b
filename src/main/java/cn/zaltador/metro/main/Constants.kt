/*
 * Shared string constants, mostly key strings, alongside version values and package names. App
 * reads CHANNEL as manifest meta-data, writes START_TIME through SPUtils and reads PERSONALIZED
 * through SPUtils. The values are fixed literals, so changing a key string leaves anything stored
 * under the old key unreachable.
 */
package cn.zaltador.metro.main

object Constants {
    /**
     * 协议版本号
     */
    const val AGREEMENT_VERSION = "1.11"

    /**
     * 在线城市数据
     */
    const val CITY_LIST = "cityList"

    /**
     * 起始站
     */
    const val INTENT_EXTRA_START = "intentExtraStart"
    /**
     * 到达站
     */
    const val INTENT_EXTRA_END = "intentExtraEnd"

    const val INTENT_EXTRA_POSITION = "intentExtraPosition"

    const val INTENT_EXTRA_URL = "intentExtraUrl"

    const val INTENT_EXTRA_TYPE = "intentExtraType"


    /**
     * 文本
     */
    const val INTENT_EXTRA_TEXT = "intentExtraText"
    /**
     * 标题
     */
    const val INTENT_EXTRA_TITLE = "intentExtraTitle"

    const val INTENT_EXTRA_INFO = "intentExtraInfo"

    const val INTENT_EXTRA_LIST = "intentExtraList"

    const val INTENT_INTENDED_STATION_NAME = "intendedStationName"

    const val INTENT_INTENDED_CITY_NAME = "intendedCityName"

    /**
     * Package names of two other apps, held as plain values.
     */
    const val WX_PACKAGE_NAME = "com.tencent.mm"
    const val QQ_PACKAGE_NAME = "com.tencent.mobileqq"


    /**
     * A key name, unlike AGREEMENT_VERSION, which holds the version value itself.
     */
    const val AGREEMENT_VERSION_CODE = "agreementVersion"

    /**
     * App.onCreate writes 0L under this key on every launch.
     */
    const val START_TIME = "startTime"

    /**
     * 自定义渠道号
     */
    const val CHANNEL = "channel"

    /**
     * 再也不提示
     */
    const val FEEDBACK_DIALOG_NO_LONGER_REMIND = "TransferFeedbackDialogNoLongerRemind"

    /**
     * 搜索关键字
     */
    const val REPLACE_STATION_SEARCH_KEYWORD = "ReplaceStationSearchKeyword"
    /**
     * 首页上方通知栏
     */
    const val HOME_MESSAGE_NOTIFY = "HOME_MESSAGE_NOTIFY"

    /**
     * 响应推送
     */
    const val MSG_PUSH = "messageClick"

    /**
     * 应用内未读消息
     */
    const val MSG_READ = "messageRead"

    const val MOBILE_NETWORK_UPDATE = "MOBILE_NETWORK_UPDATE"

    const val COMMIT_SYSTEM_INFO = "commitSystemInfo"
    /**
     * 使用设备通讯录
     */
    const val COMMIT_CONTACT_INFO = "commitContactInfo"
    /**
     * 个性化广告服务
     */
    const val PERSONALIZED = "AD_PERSONALIZED"
    /**
     * 通达小站引导
     */
    const val STATION_COLLECT_GUIDE = "stationCollectGuide"
    /**
     * 关闭开屏页面底部推荐应用广告条
     */
    const val AD_APP_MORE_BANNER_CLOSE_FLAG = "ad_app_more_banner_close_flag"
    /**
     * 关闭换乘结果广告条
     */
    const val AD_TRANSFER_RESULT_BANNER_CLOSE_FLAG = "ad_transfer_result_banner_close_flag"
    /**
     * 再也不提示通知功能已关闭
     */
    const val NOTIFICATION_NOT_ASK_AGAIN = "notificationsNotAskAgain"
}
