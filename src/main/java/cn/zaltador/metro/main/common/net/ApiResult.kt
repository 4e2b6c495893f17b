/*
 * Server reply envelope: an error code, a message, and a payload taken from any of four JSON keys.
 */
package cn.zaltador.metro.main.common.net

import com.google.gson.annotations.SerializedName

data class ApiResult<T>(
    @SerializedName("error_code")
    val code: Int,

    @SerializedName("error_message")
    val message: String,

    @SerializedName("list", alternate = ["data", "pic", "info"])
    val data: T
)
