/*
 * Inflates fragment_search and looks up the search screen's views once, as typed non-null
 * properties next to root. A layout missing one of these ids throws while the binding is built,
 * not at first use.
 */
package com.jalvedor.mymarketemployee.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvedor.mymarketemployee.R

/**
 * View binding for fragment_search, written by hand as no Gradle generates it here.
 */
class FragmentSearchBinding private constructor(val root: View) {
    val txtlastprice2: TextView = root.findViewById(R.id.txtlastprice2)
    val etxtsearchtext: EditText = root.findViewById(R.id.etxtsearchtext)
    val search: Button = root.findViewById(R.id.search)
    val searchrecycler: RecyclerView = root.findViewById(R.id.searchrecycler)

    companion object {
        // Inflated with no parent, so the root is not attached here.
        fun inflate(inflater: LayoutInflater) =
            FragmentSearchBinding(inflater.inflate(R.layout.fragment_search, null, false))
    }
}
