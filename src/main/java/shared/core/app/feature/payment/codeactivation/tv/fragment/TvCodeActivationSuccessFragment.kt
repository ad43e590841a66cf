/*
 * The view is built from its layout, and each button's click is forwarded to the hosting activity.
 * The host must be a TvCodeActivationSuccessActivity, or the cast in onCreateView throws. The OK
 * button takes focus, so a remote's first press lands there.
 */
package shared.core.app.feature.payment.codeactivation.tv.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.presentation.payment.codeactivationsuccess.tv.TvCodeActivationSuccessActivity

/**
 * The TV "code activated" panel: OK closes the screen, the second button shows what the code
 * unlocked.
 */
class TvCodeActivationSuccessFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tv_code_activation_success, container, false)
        // An unchecked Kotlin cast: a different host activity, or none, makes it throw before any
        // listener is set.
        val host = activity as TvCodeActivationSuccessActivity
        view.findViewById<View>(R.id.tv_code_activation_success_ok_button).setOnClickListener { host.okPressed() }
        view.findViewById<View>(R.id.tv_code_activation_success_check_button).setOnClickListener { host.checkPressed() }
        // Focus is requested on the freshly inflated view before it is returned, so the OK button
        // is focused once the panel is attached.
        view.findViewById<View>(R.id.tv_code_activation_success_ok_button).requestFocus()
        return view
    }
}
