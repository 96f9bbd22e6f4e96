/*
 * Inflates fragment_main once and looks up the main screen's views while the binding is built, so
 * callers reach them as typed properties next to root. Each property is non-null, so a layout
 * lacking one of these ids throws at inflate time, not at first use.
 */
package com.jalvedor.mymarketemployee.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalvedor.mymarketemployee.R

/**
 * View binding for fragment_main, written by hand as no Gradle generates it here.
 */
class FragmentMainBinding private constructor(val root: View) {
    val catrecycler: RecyclerView = root.findViewById(R.id.catrecycler)
    val marketname: TextView = root.findViewById(R.id.marketname)
    val txtlastprice: TextView = root.findViewById(R.id.txtlastprice)
    val tabLayoutmain: TabLayout = root.findViewById(R.id.tabLayoutmain)
    val btndollarsetprice: Button = root.findViewById(R.id.btndollarsetprice)
    val imageButtonviewsearch: Button = root.findViewById(R.id.imageButtonviewsearch)
    val imageButtonabout: Button = root.findViewById(R.id.imageButtonabout)

    companion object {
        // No parent is given, so the root is not attached here.
        fun inflate(inflater: LayoutInflater) =
            FragmentMainBinding(inflater.inflate(R.layout.fragment_main, null, false))
    }
}
