package start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvevan.masterproject.MainActivity
import com.lorvevan.masterproject.SplashActivity
import com.prohx.mall.wpr.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import java.io.File
import kotlin.system.exitProcess

/**
 * The program's start: the backend stand-in in this JVM, then the app under Robolectric (the Android
 * host here) through [AppStart]. Usage: StartAppKt [screenshot.png]
 */
fun main(args: Array<String>) {
    val backend = BackendServer()
    // Set before JUnit starts, so the app and the tests running under Robolectric read the
    // backend's address.
    System.setProperty("lorvevan.apiBaseUrl", backend.start())
    // Defaults to main-screen.png in the working directory.
    System.setProperty("start.screenshot", File(args.getOrElse(0) { "main-screen.png" }).absolutePath)
    val result = JUnitCore.runClasses(AppStart::class.java)
    result.failures.forEach { println("start failed: ${it.trace}") }
    // The backend is stopped before exit, whether the run passed or not.
    backend.stop()
    // Exit code 0 only on success, so a failed start can be told apart.
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** Opens the app as the launcher does, passes the splash, shows and saves the main screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    /** Runs the main looper (answers and images arrive from other threads) until [done], 10 s at most. */
    private fun idleUntil(done: () -> Boolean): Boolean {
        // 500 rounds of 20 ms give the 10 s bound; the last check reports whether done became true
        // in the final round.
        repeat(500) {
            if (done()) return true
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return done()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo
        println("launcher intent -> ${info.name}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher.setClassName(info.packageName, info.name)).setup().get()
        ShadowLooper.idleMainLooper()
        // Only a first launch shows the privacy dialog, and it holds the splash until agreed;
        // later launches count down on their own.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("first launch: privacy dialog shown, agreeing")
            it.findViewById<View>(R.id.privacySecurityConfirmBtn).performClick()
        }
        var next: Intent? = null
        // Keeps the first start the splash makes; reading removes it from the queue.
        check(idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }) { "the splash did not pass" }

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = main.findViewById<LinearLayout>(R.id.mainTabView)
        check(idleUntil { tabs.childCount > 0 }) { "no tabs" }
        val icons = tabs.views(ImageView::class.java)
        // Icons may load late; a timeout here is not fatal, and the count shown is printed
        // instead.
        idleUntil { icons.all { it.drawable != null } }
        val labels = tabs.views(TextView::class.java)
        println("activity: ${main.javaClass.name}")
        println("tabs: ${labels.joinToString(" | ") { it.text }} (icons shown: ${icons.count { it.drawable != null }}/${icons.size})")
        // The selected tab is the one with a bold label; -1 means none is bold.
        println("selected tab: ${labels.indexOfFirst { it.typeface?.style == Typeface.BOLD }} " +
                "${labels.firstOrNull { it.typeface?.style == Typeface.BOLD }?.text} " +
                "(${main.supportFragmentManager.fragments.filter { it.isVisible }.joinToString { it.javaClass.simpleName }})")

        val decor = main.window.decorView
        // The qualifiers fix the screen at 360 by 640 dp at xhdpi (2x), which is 720 by 1280 px.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File(System.getProperty("start.screenshot"))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality value 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file (${bitmap.width}x${bitmap.height})")
    }

    /**
     * Depth-first, including the view itself when it matches.
     */
    private fun <V : View> View.views(type: Class<V>): List<V> = when {
        type.isInstance(this) -> listOf(type.cast(this))
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).views(type) }
        else -> emptyList()
    }
}
