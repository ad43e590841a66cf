/*
 * TV panel that reads the view model already held by TvCodeAccessInfoActivity and forwards its
 * buttons to that activity. It shows the code once when the view is created, fills the product
 * list from the products LiveData and shows Activate only while a product extra is set.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.tv

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pl.quadetec.ipla.R
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.CodeAccessInfoViewModel
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.productadapter.ProductAdapter

/**
 * The TV panel of a purchase code: the code, the products it unlocks, Activate while the code is
 * unused and OK. It shares the view model its activity made.
 */
class TvCodeAccessInfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tv_code_access_info, container, false)
        // The cast throws if the fragment is hosted by any other activity.
        val host = activity as TvCodeAccessInfoActivity
        val viewModel = ViewModelProviders.of(host).get(CodeAccessInfoViewModel::class.java)
        val adapter = ProductAdapter()
        val list = view.findViewById<RecyclerView>(R.id.tv_code_access_info_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        view.findViewById<TextView>(R.id.tv_code_access_info_code).text = viewModel.code
        // A null products value is shown as an empty list.
        viewModel.products.observe(this, Observer { adapter.setItems(it ?: emptyList()) })
        val activate = view.findViewById<View>(R.id.tv_code_access_info_activate_button)
        activate.visibility = if (viewModel.productExtra != null) View.VISIBLE else View.GONE
        activate.setOnClickListener { host.activatePressed() }
        view.findViewById<View>(R.id.tv_code_access_info_ok_button).setOnClickListener { host.okPressed() }
        // OK takes the initial focus, so a remote's select key confirms it unless the user moves
        // to Activate first.
        view.findViewById<View>(R.id.tv_code_access_info_ok_button).requestFocus()
        return view
    }
}
