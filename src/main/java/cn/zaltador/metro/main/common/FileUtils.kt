/*
 * Extracts a zip archive into a destination directory and returns the last file it wrote, or null
 * when the archive can't be opened or any entry fails. With an empty fileName every entry keeps
 * its own path and directory entries become folders. With a non-empty fileName every entry is
 * written to that one name, so each entry overwrites the one before. Entries that would resolve
 * outside the destination directory are skipped.
 */
package cn.zaltador.metro.main.common

import android.text.TextUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object FileUtils {
    private const val BUFFER = 8192

    /**
     * Only one output stream is open at a time, and it is closed in the finally block after each
     * entry.
     */
    fun unZip(zipFilePath: String, desPath: String, fileName: String): File? {

        var bos: BufferedOutputStream? = null
        val zis: ZipInputStream
        try {
            val fis = FileInputStream(zipFilePath)
            zis = ZipInputStream(BufferedInputStream(fis, BUFFER))
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        var zipEntry: ZipEntry?
        var count: Int
        val data = ByteArray(BUFFER)
        var destFile: File? = null
        try {
            while (true) {
                zipEntry = zis.nextEntry  //读取下一个解压缩实体
                if (zipEntry == null) {
                    break
                }
                try {
                    // A non-empty fileName replaces each entry's own name, so path information
                    // inside the archive is ignored.
                    val entryName = if (TextUtils.isEmpty(fileName)) zipEntry.name else fileName
                    val entryFile = File(desPath, entryName)
                    // Skips entries such as "../x" that would land outside desPath instead of
                    // failing the whole extraction.
                    if (!isInside(desPath, entryFile)) {
                        continue
                    }
                    if (TextUtils.isEmpty(fileName) && zipEntry.isDirectory) {
                        entryFile.mkdirs()
                        continue
                    }
                    destFile = entryFile
                    if (destFile.parentFile?.exists() == false) {
                        destFile.parentFile?.mkdirs()
                    }
                    val fos = FileOutputStream(destFile)
                    bos = BufferedOutputStream(fos, BUFFER)
                    // write file content
                    while (zis.read(data, 0, BUFFER).also { count = it } != -1) {
                        bos.write(data, 0, count)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Rethrown so the outer catch closes the archive stream and the method returns
                    // null rather than a partial result.
                    throw e
                } finally {
                    try {
                        if (bos != null) {
                            bos.flush()
                            bos.close()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            zis.close()
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                zis.close()
            } catch (ignored: Exception) {
            }
            return null
        }
        return destFile
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
     * stops "/data/out2/a" from matching a base of "/data/out", because the prefix becomes
     * "/data/out/".
     */
    private fun isInside(desPath: String, file: File): Boolean {
        val basePath = File(desPath, ".").canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }
}
