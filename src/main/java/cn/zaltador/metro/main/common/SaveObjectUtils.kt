/*
 * Saves one serializable object per file in the app's private storage, reads it back, and deletes
 * it, with all three calls finding the file by the same fileName. Saving replaces any earlier
 * contents of that file. Errors are printed and then ignored, so a failed save gives no signal and
 * a failed read returns null.
 */
package cn.zaltador.metro.main.common

import android.content.Context

import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object SaveObjectUtils {

    /**
     * 保存对象到本地
     *
     * @param context    context
     * @param fileName 文件名
     * @param obj  对象
     */
    fun saveObjectToFile(context: Context, fileName: String?, obj: Any?) {

        // Both streams are declared before the try so the finally block can close whichever ones
        // were actually opened.
        var fileOutputStream: FileOutputStream? = null
        var objectOutputStream: ObjectOutputStream? = null

        try {
            // 如果原文件存在，会擦除原文件，重新写入。
            fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            objectOutputStream = ObjectOutputStream(fileOutputStream)
            // The object graph must be Serializable, otherwise writeObject throws
            // NotSerializableException, which is an IOException and is caught below.
            objectOutputStream.writeObject(obj)
        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            // Each close has its own try, so a failure closing one stream still lets the other be
            // closed.
            try {
                fileOutputStream?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }

            try {
                objectOutputStream?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }

        }
    }

    /**
     * 从本地反序列化获得一个对象
     *
     * @param context    context
     * @param fileName 文件名
     */
    fun <T> getObjectFromFile(context: Context, fileName: String?): T? {

        var objectInputStream: ObjectInputStream? = null
        var fileInputStream: FileInputStream? = null
        // This stays null if the file is missing (FileNotFoundException is an IOException), if the
        // stored class cannot be found, or if reading fails.
        var obj: T? = null

        try {
            fileInputStream = context.openFileInput(fileName)
            objectInputStream = ObjectInputStream(fileInputStream)
            // The cast is unchecked because T is erased at runtime, so a wrong T fails only later,
            // as a ClassCastException where the caller uses the result.
            @Suppress("UNCHECKED_CAST")
            obj = objectInputStream.readObject() as T
        } catch (ex: ClassNotFoundException) {
            ex.printStackTrace()
        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            try {
                fileInputStream?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }

            try {
                objectInputStream?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }

        }

        return obj
    }

    /**
     * 删除对象
     *
     * @param context    context
     * @param fileName 文件名
     */
    fun deleteObjectFromFile(context: Context, fileName: String?) = context.deleteFile(fileName)
}
