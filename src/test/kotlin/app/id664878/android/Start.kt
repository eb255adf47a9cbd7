package app.id664878.android

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.awaitUntil
import app.screenText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/**
 * The app's start under Robolectric, its host here (README): launches MainActivity on the screen
 * that -Dscreen names (with -Dstyle, -Dkeyword, -Dcategory, -Dcoupon, -Dpost_id, -Dproduct_id), against the server at -Dapi.base.url or else the stand-in server started
 * here, for the user that -Dtoken and -Duser name (a signed-in user), and prints what the screen
 * shows.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        if (System.getProperty("api.base.url") == null) System.setProperty("api.base.url", StubServer().start())
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putBoolean("isLoggedIn", System.getProperty("token") != null)
            .putString("token", System.getProperty("token")).putString("user_id", System.getProperty("user")).commit()
        val intent = Intent(context, MainActivity::class.java)
        for (name in listOf("screen", "style", "keyword", "category", "coupon")) System.getProperty(name)?.let { intent.putExtra(name, it) }
        for (name in listOf("post_id", "product_id")) System.getProperty(name)?.let { intent.putExtra(name, it.toInt()) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // A list shows three texts once its first rows are in; a screen with fewer (an empty cart)
        // is shown once its texts have held for a second.
        var shown = emptyList<String>() to 0L
        awaitUntil {
            val texts = activity.screen?.let(::screenText).orEmpty()
            if (texts != shown.first) shown = texts to System.currentTimeMillis()
            texts.size >= 3 || screenText(activity.window.decorView) == listOf("Retry") ||
                texts.isNotEmpty() && System.currentTimeMillis() - shown.second > 1000
        }
        Thread.sleep(300)
        awaitUntil { true }
        println(screenText(activity.window.decorView).joinToString("\n"))
    }
}
