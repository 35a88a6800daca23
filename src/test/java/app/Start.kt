/*
 * Robolectric run of the whole app in native graphics mode, so drawing produces real pixels. The
 * stub server starts once for the class. The test then walks the launched window's views
 * depth-first, in child order, to gather texts, renders the window into a bitmap and closes the
 * app.
 */
package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.test.closeApp
import app.test.launchApp
import com.alvaza.cmmagnify.main.MainActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import java.io.File

/**
 * The README's start command, the host's part: the stub server up, the app loaded from its
 * manifest (HApplication), the launcher's intent followed to the main screen; prints the main
 * screen's visible texts and writes its picture to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // JUnit needs a static method for @BeforeClass, hence @JvmStatic in the companion;
            // Integer.getInteger gives null when the property is unset or not a number.
            StubServer.start(Integer.getInteger("http.proxyPort"))
        }
    }

    @Test
    fun start() {
        val root = launchApp(true, MainActivity::class.java).window.decorView
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            // getGlobalVisibleRect is true only when some part of the view is on screen, so hidden
            // or clipped-away texts are left out.
            if (view is TextView && view.getGlobalVisibleRect(Rect()) && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        println("Main screen: " + texts.joinToString(" | "))
        // The window must be laid out with a nonzero size, or createBitmap throws.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality 100 has no effect; the target directory must already
        // exist relative to the working directory.
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        closeApp()
    }
}
