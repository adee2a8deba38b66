package com.ralveza.screencast

import android.graphics.Bitmap
import android.graphics.Canvas
import com.ykbjson.lib.screening.StandInTv
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test run): starts the app from its launcher with the
 * backend stand-in and one stand-in TV up, prints the texts of the screen it reaches and saves a
 * screenshot of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {
    @Test
    fun start() {
        StandInTv.up("客厅的电视")
        val activity = launch()
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.simpleName)
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }
}
