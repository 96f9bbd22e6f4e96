/*
 * Holds the search screen's navigation argument, the USD price string, and converts it to and from
 * a Bundle under the key usdcurrentprice.
 */
package com.jalvedor.mymarketemployee

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchFragmentArgs(val usdcurrentprice:String = "1") :
    NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("usdcurrentprice", this.usdcurrentprice)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            val __usdcurrentprice : String?
            if (bundle.containsKey("usdcurrentprice")) {
                __usdcurrentprice = bundle.getString("usdcurrentprice")
                if (__usdcurrentprice == null) {
                    throw IllegalArgumentException("Argument \"usdcurrentprice\" is marked as non-null but was passed a null value.")
                }
            } else {
                __usdcurrentprice = "1"
            }
            return SearchFragmentArgs(__usdcurrentprice)
        }
    }
}
