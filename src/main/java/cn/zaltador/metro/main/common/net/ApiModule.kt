/*
 * Wraps a shared Retrofit service: each suspend method builds a parameter map from its arguments,
 * the current city values in MetroMapPrefs and fixed action names, then returns the service call's
 * result unchanged. City values are read on every call, so a city change applies to the next
 * request without rebuilding anything. download is the exception: it streams a file to a temp
 * directory on the IO dispatcher, emitting progress, optionally unzips it into the data directory,
 * and routes each emitted HttpResult to the caller's error, progress or success callback.
 */
package cn.zaltador.metro.main.common.net

import cn.zaltador.metro.main.common.FileUtils
import cn.zaltador.metro.main.common.ext.handleExceptionMessage
import cn.zaltador.metro.main.model.FacilityInfoList
import cn.zaltador.metro.main.model.Message
import cn.zaltador.metro.main.model.PrivacyAgreement
import cn.zaltador.metro.main.model.StationDetails
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.UtilCommon
import cn.zaltador.metro.metroview.model.TransferData

import com.blankj.utilcode.util.AppUtils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Instances hold no state, and get() builds a new one on each call; all requests go through the
 * companion's single api.
 */
class ApiModule private constructor() {

    companion object {
        /**
         * Created once when the companion is first used and shared by every ApiModule instance.
         */
        val api = RetrofitFactory.getApi(ApiService::class.java)
        /**
         * Sent under the "sid" key by the station, correction, facility and planning-map requests.
         */
        const val SID = "YOUR_SID"

        fun get(): ApiModule {
            return ApiModule()
        }
    }

    /**
     * The same version code is sent under both "versioncode" and "appvercode".
     */
    suspend fun checkAppUpdate() =
        api.checkAppUpdate(
            mutableMapOf(
                "appver" to AppUtils.getAppVersionName(),
                "versioncode" to AppUtils.getAppVersionCode(),
                "appvercode" to AppUtils.getAppVersionCode()
            )
        )

    /**
     * Shares the "station_info" action with getLineRemarkList; the two differ only in sending
     * "station" instead of "lines".
     */
    suspend fun getStationRemarkList(stations: String) =
        api.getStationRemarkList(
            mutableMapOf(
                "act" to "station_info",
                "city" to MetroMapPrefs.cCity,
                "ecity" to MetroMapPrefs.eCity,
                "station" to stations,
                "ua" to "Android v6.4.0"
            )
        )

    suspend fun getLineRemarkList(lines: String) =
        api.getLineRemarkList(
            mutableMapOf(
                "act" to "station_info",
                "city" to MetroMapPrefs.cCity,
                "ecity" to MetroMapPrefs.eCity,
                "lines" to lines,
                "ua" to "Android v6.4.0"
            )
        )

    /**
     * Takes the city from its argument, not from MetroMapPrefs, so it can check a database for a
     * city other than the current one.
     */
    suspend fun checkDBUpdate(eCity: String, dbVer: String) = api.checkDBUpdate(
        mutableMapOf(
            "city" to eCity,
            "dbver" to dbVer
        )
    )

    suspend fun getCityList() =
        api.getCityList()

    /**
     * Sends a fixed app name and agreement version, so the caller passes nothing.
     */
    suspend fun getPrivacyAgreement(): HttpResult<ApiResult<PrivacyAgreement>> {
        return api.getPrivacyAgreement(
            mutableMapOf(
                "appname" to "安卓地铁",
                "version" to "1.11"
            )
        )
    }

    suspend fun onlineConfig() =
        api.onlineConfig()

    suspend fun messageStatistics(id: String): HttpResult<ApiResult<Any>> {
        return api.messageStatistics(
            mutableMapOf(
                "act" to "artilce_dt_tj",
                "ecity" to MetroMapPrefs.eCity,
                "id" to id,
                "ua" to "Android v6.4.0"
            )
        )
    }

    /**
     * page and pageSize are passed through unchecked; the server decides what an out-of-range page
     * returns.
     */
    suspend fun getMessageList(
        page: Int,
        pageSize: Int
    ): HttpResult<ApiResult<List<Message>>> {
        return api.getMessageList(
            mutableMapOf(
                "act" to "artilce_list_dt_new",
                "ecity" to MetroMapPrefs.eCity, "city" to MetroMapPrefs.cCity,
                "page" to page,
                "size" to pageSize,
                "ua" to "Android v6.4.0"
            )
        )
    }

    /**
     * Reuses the same service method as getMessageList but with a different action and a fixed
     * first page of 20 items.
     */
    suspend fun getHomeMessageList(): HttpResult<ApiResult<List<Message>>> {
        return api.getMessageList(
            mutableMapOf(
                "act" to "artilce_list_dt",
                "ecity" to MetroMapPrefs.eCity, "city" to MetroMapPrefs.cCity,
                "page" to 1,
                "size" to 20,
                "ua" to "Android v6.4.0"
            )
        )
    }

    /**
     * Unlike most methods here, the result is the raw String from the service, not an HttpResult
     * wrapper.
     */
    suspend fun feedback(content: String, imei: String): String {
        return api.feedback(
            mutableMapOf(
                "action" to "3",
                "content" to content,
                "city1" to MetroMapPrefs.cCity,
                "imei" to imei
            )
        )
    }

    suspend fun getStationDetails(stationName: String): HttpResult<ApiResult<StationDetails>> {
        return api.getStationDetails(
            mutableMapOf(
                "sid" to SID,
                "act" to "facility_list",
                "ecity" to MetroMapPrefs.eCity,
                "zhan" to stationName,
                "ua" to "Android v6.4.0"
            )
        )
    }

    suspend fun correctionFacility(
        stationName: String,
        contact: String,
        data: String
    ): HttpResult<ApiResult<Any>> {
        return api.correctionFacility(
            mutableMapOf(
                "sid" to SID,
                "act" to "zhan_jiucuo_facility_manage",
                "ecity" to MetroMapPrefs.eCity,
                "zhan" to stationName,
                "jc_data" to data,
                "contact" to contact,
                "ua" to "Android v6.4.0"
            )
        )
    }

    suspend fun correctionStationInfo(
        stationName: String,
        contact: String,
        data: String
    ): HttpResult<ApiResult<Any>> {
        return api.correctionStationInfo(
            mutableMapOf(
                "sid" to SID,
                "act" to "zhan_jiucuo_manage",
                "ecity" to MetroMapPrefs.eCity,
                "name" to stationName,
                "exits" to data,
                "contact" to contact,
                "ua" to "Android v6.4.0"
            )
        )
    }

    suspend fun correctTicket(
        startStationName: String,
        endStationName: String,
        ticket: String,
        contact: String
    ): HttpResult<ApiResult<Any>> {
        return api.correctTicket(
            mutableMapOf(
                "sid" to SID,
                "act" to "p_jiucuo_manage",
                "ecity" to MetroMapPrefs.eCity,
                "p" to ticket,
                "q" to startStationName,
                "q1" to endStationName,
                "contact" to contact,
                "ua" to "Android v6.4.0"
            )
        )
    }

    /**
     * Each nested field is read null-safely, so a missing station or line puts null values in the
     * map; only remark is replaced with an empty string.
     */
    suspend fun correctionTransfer(
        transferData: TransferData,
        contact: String
    ): HttpResult<ApiResult<Any>> {
        return api.correctionTransfer(
            mutableMapOf(
                "sid" to SID,
                "act" to "huancheng_jiucuo_manage",
                "ecity" to MetroMapPrefs.eCity,
                "stationId" to transferData.transferStation?.id,
                "station" to transferData.transferStation?.cName,
                "lineId1" to transferData.startLine?.id,
                "line1" to transferData.startLine?.name,
                "lineId2" to transferData.endLine?.id,
                "line2" to transferData.endLine?.name,
                "time" to transferData.transferTime,
                "remark" to (transferData.remark ?: ""),
                "prestationid" to transferData.preStation?.id,
                "nextstationid" to transferData.nextStation?.id,
                "contact" to contact,
                "ua" to "Android v6.4.0"
            )
        )
    }

    suspend fun getFacilityList(
        facilityId: String,
        stationNames: String
    ): HttpResult<ApiResult<FacilityInfoList>> {
        return api.getFacilityList(
            mutableMapOf(
                "sid" to SID,
                "act" to "facility_info",
                "ecity" to MetroMapPrefs.eCity,
                "facility_id" to facilityId
            ).apply {
                // The "zhans" key is left out entirely when no station names are given, rather
                // than sent empty.
                if (stationNames.isNotEmpty())
                    this["zhans"] = stationNames
            }.apply {
                // Added after the optional key; mutableMapOf keeps insertion order, so "ua" is
                // always the last entry.
                this["ua"] = "Android v6.4.0"
            }
        )
    }

    suspend fun getPlanningMap(): HttpResult<ApiResult<String>> {
        return api.getPlanningMap(
            mutableMapOf(
                "sid" to SID,
                "act" to "get_plan_pic",
                "ecity" to MetroMapPrefs.eCity,
                "city" to MetroMapPrefs.cCity,
                "ua" to "Android v6.4.0"
            )
        )
    }

    /**
     * The place id is passed straight to the service, not wrapped in a parameter map.
     */
    suspend fun feedbackConfig(placeId: String) =
        api.feedbackConfig(placeId)

    suspend fun addFeedback(
        placeId: String,
        version: String,
        feedbackStr: String,
        area: String
    ): HttpResult<ApiResult<Any>> {
        return api.addFeedback(
            mutableMapOf(
                "place_id" to placeId,
                "version" to version,
                "option" to feedbackStr,
                "area" to area
            )
        )
    }

    /**
     * Suspends until the whole flow finishes. By default a failure is silently ignored and the
     * downloaded archive is unzipped.
     */
    suspend fun download(
        url: String,
        onError: suspend (ApiException) -> Unit = {},
        onProcess: suspend (currentLength: Long, length: Long, process: Int) -> Unit = { _, _, _ -> },
        onSuccess: suspend (value: File) -> Unit = {},
        unZip: Boolean = true
    ) {
        flow {
            try {
                // The directory path is appDataPath followed directly by "temp", with no separator
                // added between them.
                val dirTemp = File(UtilCommon.appDataPath + "temp")
                if (!dirTemp.exists()) {
                    dirTemp.mkdirs()
                }

                // The local file name is everything after the last separator, e.g. ".../city.data"
                // gives "city.data"; with no separator, lastIndexOf gives -1 and the whole url is
                // used.
                val nameOut = url.substring(url.lastIndexOf(File.separator) + 1)
                val saveDataFilePath = dirTemp.absolutePath + File.separator + nameOut

                // 通过api获取响应流
                val body = api.download(url)
                val contentLength: Long = body.contentLength()
                val inputStream: InputStream = body.byteStream()
                val file = File(saveDataFilePath)
                // Opened before reading starts, so an existing file with the same name is
                // overwritten.
                val fos = FileOutputStream(file)

                val buffer = ByteArray(8192)
                var length = 0
                var total = 0
                var bis: BufferedInputStream?
                bis = BufferedInputStream(inputStream, 8192)

                // 读取数据,并发送进度信息
                try {
                while (bis.read(buffer).also { len -> length = len } != -1) {
                    fos.write(buffer, 0, length)

                    total += length
                    // Percentage of bytes written so far, e.g. 4096 of 16384 bytes gives 25; one
                    // progress result is emitted per buffer read.
                    val process = (total / contentLength.toFloat() * 100).toInt()
                    emit(HttpResult.progress(total.toLong(), contentLength, process))
                }
                } finally {
                // The streams are closed even when a read or write throws; the exception then
                // reaches the outer catch and becomes a failure result.
                bis.close()
                fos.close()
                inputStream.close()
                }

                // Without unzipping, the downloaded file itself is the success value and the flow
                // ends here.
                if (!unZip) {
                    emit(HttpResult.success(file))
                    return@flow
                }

                // 解压
                var unzip: File? = null
                try {
                    // Extracts into the data directory under the file name with its first ".data"
                    // removed, e.g. "city.data" becomes ".../data/city".
                    unzip = FileUtils.unZip(
                        file.path,
                        UtilCommon.appDataPath + "data" + File.separator
                                + file.name
                            .replaceFirst(".data", ""),
                        ""
                    )
                    // The archive is deleted once unZip returns, whether or not it produced a
                    // result.
                    file.delete()
                    if (unzip != null) {
                        emit(HttpResult.success(unzip))
                    } else {
                        // A null unzip result is reported as a failure, not as success.
                        emit(HttpResult.failure((Throwable("解压文件不存在")).handleExceptionMessage()))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // unzip is still null if unZip itself threw, so this delete only acts when the
                    // error came after extraction.
                    unzip?.delete()
                    emit(HttpResult.failure(e.handleExceptionMessage()))
                }
            } catch (e: Exception) {
                // Catches failures before unzipping, such as directory creation, the request or
                // the stream copy, and reports them as a single failure result.
                emit(HttpResult.failure(e.handleExceptionMessage()))
            }
        }
            .flowOn(Dispatchers.IO)
            .collect {
                // flowOn moves only the upstream work to IO, so these callbacks run in the
                // caller's coroutine context. Failure is checked first, then progress, and
                // anything else is treated as the File result.
                if (it.isFailure) {
                    onError(it.exception())
                } else if (it.isProgress) {
                    val progress = it.value as HttpResult.Progress
                    onProcess(
                        progress.currentLength,
                        progress.length,
                        progress.process
                    )
                } else {
                    onSuccess(it.value as File)
                }
            }
    }

}
