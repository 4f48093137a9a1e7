/*
 * Decodes base64 audio text into Play.mp3 under the given directory at construction, creating the
 * directory if it is missing. Decoding and write failures are logged rather than thrown, which can
 * leave the file absent or stale.
 */
package app.audio

import android.util.Base64
import app.coroutines.FormatUtils
import app.logging.Logger
import java.io.File
import java.io.FileOutputStream

class Base64AudioFile(voiceData: String, inputFilePath: String) {
    private val filePath = inputFilePath

    init {
        deleteFile()
        val prefix = "data:application/octet-stream;base64,"
        val mp3File = prefix + voiceData
        // The first comma is the prefix's own, so str is exactly voiceData.
        val str = mp3File.substring(mp3File.indexOf(",") + 1)
        try {
            val f = getPlayFile()
            FileOutputStream(f).use { fos ->
                fos.write(Base64.decode(str.toByteArray(), Base64.DEFAULT))
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    fun deleteFile() {
        val f: File = getPlayFile()
        if (!f.exists()) {
            return
        }
        try {
            // Only schedules removal at JVM exit. The constructor's later write truncates the
            // existing file anyway.
            f.deleteOnExit()
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    fun getPlayFile(): File {
        val directory: File = File(filePath)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val pathAndFileName = FormatUtils.concatPath(filePath, "/Play.mp3")
        val file = File(pathAndFileName)
        return file

    }

}
