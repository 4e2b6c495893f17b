package cn.zaltador.metro.main.model

import java.io.Serializable

/**
 * 更新文本实体
 */
class Update(
    var ver: String,
    @get:JvmName("isUpdate")
    var update: Boolean,
    var url: String,
    var size: Long,
    var changelog: MutableList<String>? = null
) : Serializable
