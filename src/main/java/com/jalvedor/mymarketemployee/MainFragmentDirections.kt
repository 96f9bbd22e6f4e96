/*
 * Builds the navigation actions that leave the main screen. The login and about actions carry no
 * arguments. The search action wraps a USD price string in a Bundle under the key usdcurrentprice,
 * and SearchFragmentArgs.fromBundle reads it back on the search screen.
 */
package com.jalvedor.mymarketemployee

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MainFragmentDirections private constructor() {
    /**
     * The default of "1" is the same value SearchFragmentArgs uses when the key is absent.
     */
    private data class ActionMainFragmentToSearchFragment(val usdcurrentprice:String = "1") :
        NavDirections {
        override val actionId = R.id.action_mainFragment_to_searchFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("usdcurrentprice", this.usdcurrentprice)
                return result
            }
    }

    companion object {
        fun actionMainFragmentToLoginFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_loginFragment)

        fun actionMainFragmentToSearchFragment(usdcurrentprice:String = "1"): NavDirections =
            ActionMainFragmentToSearchFragment(usdcurrentprice)

        fun actionMainFragmentToAboutFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_aboutFragment)
    }
}
