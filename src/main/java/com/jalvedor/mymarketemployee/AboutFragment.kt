/*
 * Shows the fragment_about layout and adds no behavior of its own.
 */
package com.jalvedor.mymarketemployee

import androidx.fragment.app.Fragment

class AboutFragment : Fragment(R.layout.fragment_about)
