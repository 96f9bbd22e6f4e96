/*
 * Lets a mapped object carry its Firestore document id next to its fields.
 */
package com.jalvedor.mymarketemployee

import com.google.firebase.firestore.Exclude

open class PostId {

    /**
     * Excluded so Firestore does not read this id from the document's fields or write it back.
     */
    @Exclude
    var blogPostId: String? = null

    fun <T : PostId> withId(id: String): T {
        blogPostId = id
        return this as T
    }
}
