package cn.zaltador.metro.metroview.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import cn.zaltador.metro.metroview.model.Station
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The route search on the sample city (stubs/server/data/sample_city.sql). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MetroDBTest {

    private fun openSampleCity(): MetroDB {
        val dir = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Metro/data/sample_1")
        dir.mkdirs()
        val file = File(dir, "sample_1")
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            File("stubs/server/data/sample_city.sql").readText().split(Regex(";\\s*\\n"))
                .filter { it.lines().any { l -> l.isNotBlank() && !l.trimStart().startsWith("--") } }
                .forEach { db.execSQL(it) }
        }
        return MetroDB.sInstance.apply {
            cleanCache()
            init(file.path)
            queryStationByLineIdAll()
        }
    }

    private fun station(name: String) = Station().apply { cName = name }

    @Test
    fun routeBetweenTwoLinesChangesAtTheCrossingWithTimeAndFare() {
        val plans = openSampleCity().queryTransfer(station("枫林路"), station("大学城"))
        val best = plans[0]
        assertEquals(listOf("中心广场"), best.transferDataList!!.map { it.transferStation!!.cName })
        assertEquals(listOf("1号线", "2号线"), best.transferPartList.map { it.line!!.name })
        assertEquals(17, best.totalTime)
        assertEquals(3.0f, best.price)
    }
}
