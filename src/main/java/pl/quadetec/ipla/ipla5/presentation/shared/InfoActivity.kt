/*
 * Shows a title and an HTML body handed in by the caller: start puts both strings into the Intent
 * extras, and onCreate reads them back, adds a title bar fragment with the uppercased title and
 * renders the HTML into a TextView with clickable links.
 */
package pl.quadetec.ipla.ipla5.presentation.shared

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import kotlin.jvm.JvmStatic
import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity

class InfoActivity : BaseActivity() {
    private lateinit var titleBarFragment: SimpleTitleBarFragment

    companion object {
        /**
         * start writes and onCreate reads these same keys, so both sides stay in step only while
         * they share these names.
         */
        private const val titleKey = "TITLE_KEY"
        private const val htmlKey = "HTML_KEY"

        @JvmStatic
        fun start(activity: Activity, title: String, html: String) {
            val intent = Intent(activity, InfoActivity::class.java)
            with(intent) {
                putExtra(titleKey, title)
                putExtra(htmlKey, html)
            }
            activity.startActivity(intent)
        }
    }

    private fun initMoreTextView(html: String) {
        // FROM_HTML_MODE_COMPACT needs API 24 (N); older versions use the deprecated
        // single-argument fromHtml instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<android.widget.TextView>(R.id.info_html_text).text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            findViewById<android.widget.TextView>(R.id.info_html_text).text = Html.fromHtml(html)
        }
        // LinkMovementMethod makes links in the rendered HTML respond to taps.
        findViewById<android.widget.TextView>(R.id.info_html_text).movementMethod = LinkMovementMethod.getInstance()
    }

    // The title bar fragment is added only once.
    private fun initTitleBar(title: String) {
        // setTitle runs only inside this guard, so a later call with a different title leaves the
        // first title in place.
        if (!this::titleBarFragment.isInitialized) {
            titleBarFragment = SimpleTitleBarFragment()
            FragmentNavigator.addFragment(this,
                    "INFO_TITLE_BAR_TAG",
                    R.id.info_title_bar,
                    titleBarFragment)
            titleBarFragment.setTitle(title.uppercase())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)

        // Both values come from the extras that start writes; getStringExtra gives null for any
        // key the Intent lacks.
        intent.getStringExtra(titleKey).also(::initTitleBar)
        intent.getStringExtra(htmlKey).also(::initMoreTextView)
    }
}
