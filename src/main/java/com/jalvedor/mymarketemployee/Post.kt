/*
 * Holds one posted item, with every field a nullable string so Firestore can fill each one by
 * name; the document id comes from PostId.
 */
package com.jalvedor.mymarketemployee

class Post : PostId {
    var itemName: String?=null
    var itemPrice: String?=null
    var user_id: String?=null
    var itemCount: String?=null
    var priceIn:String?=null
    var itemProfit:String?=null

    constructor(priceIn:String?, name: String?, price: String?, user_id: String?, count: String?, profit:String?) {
        this.itemName = name
        this.itemPrice = price
        this.user_id = user_id
        this.itemCount = count
        this.priceIn = priceIn
        this.itemProfit = profit
    }

    /**
     * Firestore's toObject needs this no-argument constructor before it sets the properties.
     */
    constructor() {}
}
