/*
 * Describes a change between two lines at one station, with the neighbouring stations, the
 * transfer time and a remark. The remark holds a JSON array of typed objects. The remarkType1
 * getter and setRemarkType1 read and replace the array's type-1 entry.
 */
package cn.zaltador.metro.metroview.model

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TransferData : Serializable {
    var startLine: Line? = null
    var endLine: Line? = null
    var transferStation: Station? = null
    var preStation: Station? = null
    var nextStation: Station? = null
    var transferTime: Int = 0
    var remark: String? = null

    /**
     * Returns data.position of the first element whose type is 1 and that has data. For example,
     * [{"type":1,"data":{"position":"A"}}] gives "A". A null or empty remark, no match, or any
     * parse failure gives null.
     */
    val remarkType1: String?
        get() {
            try {
                if (remark != null && !remark!!.isEmpty()) {
                    val array = JSONArray(remark)
                    for (i in 0 until array.length()) {
                        val jsonObject = array.getJSONObject(i)
                        if (jsonObject.has("type") && jsonObject.getInt("type") == 1 && jsonObject.has("data")) {
                            return jsonObject.getJSONObject("data").getString("position")
                        }
                    }
                }
                return null
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

        }

    @Throws(JSONException::class)
    fun setRemarkType1(jsonObject: JSONObject) {
        var jsonArray: JSONArray? = null
        // An empty remark becomes a one-element array. Otherwise the first type-1 element is
        // removed and the new object is appended, and a malformed remark throws JSONException. The
        // passed object's type is not checked.
        if (remark == null || remark!!.isEmpty()) {
            jsonArray = JSONArray()
            jsonArray.put(jsonObject)
        } else {
            jsonArray = JSONArray(remark)
            for (i in 0 until jsonArray.length()) {
                val jsonObjectTemp = jsonArray.getJSONObject(i)
                if (jsonObjectTemp.has("type") && jsonObjectTemp.getInt("type") == 1) {
                    jsonArray.remove(i)
                    break
                }
            }
            jsonArray.put(jsonObject)
        }
        remark = jsonArray.toString()
    }
}
