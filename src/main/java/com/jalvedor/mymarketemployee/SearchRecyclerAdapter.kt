/*
 * Binds a list of Post records into RecyclerView rows that show an item's name, count, total and
 * unit price, and a price with a profit margin added. USD-priced items are converted into local
 * prices using the rate passed in as text. Rows where position % 8 == 1 use an ad layout that
 * shows the same post fields plus an ad container, and each bind of such a row randomly loads
 * either a native ad through AdLoader or a banner AdView. getItemViewType picks the layout,
 * onCreateViewHolder inflates list_item or ad_item, and onBindViewHolder fills the holder's cached
 * views and, for ad rows, starts the ad load. One native ad at a time is kept in currentNativeAd,
 * and the previous one is destroyed when a new one is shown.
 */
package com.jalvedor.mymarketemployee

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

import java.text.DecimalFormat

/**
 * `usdRate` holds the rate used to convert USD prices into local prices. It is kept as text and parsed
 * only when a row is bound.
 */
class SearchRecyclerAdapter(private val mContext: Context, private val mBlogPost: ArrayList<Post>,private var usdRate:String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val firebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Used in onBindViewHolder to require a signed-in user with an email before any row is bound;
     * without one the bind throws.
     */
    private val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    /**
     * The two view type values only need to differ; getItemViewType returns one of them and both
     * onCreateViewHolder and onBindViewHolder branch on it.
     */
    private val ITEM_VIEW_TYPE: Int = 0
    /**
     * The whole adapter has one slot, so each native ad that is populated replaces and destroys
     * the one stored before it.
     */
    var currentNativeAd: UnifiedNativeAd? = null
    val AD_MANAGER_AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID"
    private val AD_VIEW_TYPE = 1

    /**
     * Ad rows fall at positions 1, 9, 17 and so on: 9 % 8 == 1 gives AD_VIEW_TYPE, while 0, 2 to 8
     * and 10 give ITEM_VIEW_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position % 8 == 1) {
            AD_VIEW_TYPE
        } else {
            ITEM_VIEW_TYPE
        }
    }

    /**
     * The ad_item layout must contain both ad_frame and every post field ID, because AdViewHolder
     * looks them all up when it is constructed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == AD_VIEW_TYPE)
        {
            val view = LayoutInflater.from(mContext).inflate(R.layout.ad_item, parent, false)
            return SearchRecyclerAdapter.AdViewHolder(view)
        } else {


            val view = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false)
            return SearchRecyclerAdapter.BlogViewHolder(view)
        }

    }

    /**
     * Ad rows add no rows of their own; they show the post at their position in the ad layout, so
     * the count is just the list size.
     */
    override fun getItemCount(): Int {
        return mBlogPost.size
    }

    /**
     * Both branches read the same post fields and fill the same kind of views; ad rows differ only
     * in rounding the USD price with profit and in starting an ad load at the end.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType: Int = getItemViewType(position)
        if (viewType == AD_VIEW_TYPE) {

            val holder = holder as SearchRecyclerAdapter.AdViewHolder

            val item =mBlogPost[position]

            // Every field is required: a null value, or no signed-in user with an email, throws
            // NullPointerException and the bind fails.
            val postId = item.blogPostId?: throw NullPointerException()
            val email = mAuth.currentUser?.email ?: throw NullPointerException()

            // "#.##" prints up to two fraction digits, drops trailing zeros and uses no grouping,
            // using the default locale's decimal separator; 16500.0 prints as "16500" and 3.14159
            // as "3.14".
            val decimal =DecimalFormat("#.##")

            val itemname = item.itemName?:throw NullPointerException()
            val itemprice = item.itemPrice?.toDouble() ?:throw NullPointerException()
            val itemcount = item.itemCount?.toDouble()?:throw NullPointerException()
            val itemprofit = item.itemProfit?.toInt() ?: throw NullPointerException()
            val pricein = (item.priceIn?: throw NullPointerException()).trim()
            // This is double division, so a count of 0 gives an infinite or NaN unit price rather
            // than an exception; a price of 20 for a count of 4 gives 5.
            val unitPrice =itemprice/itemcount

            // The match is exact after trimming and is case-sensitive, so any other value,
            // including "usd", is treated as a price already in local currency.
            if (pricein=="USD") {
                // A recycled row may have shown a local price: undo what the else branch changes.
                holder.sypCard.setBackgroundColor(Color.TRANSPARENT)
                holder.textView3.visibility=View.VISIBLE
                holder.textView4.visibility=View.VISIBLE
                holder.textViewItemtotalusd.visibility=View.VISIBLE
                holder.textViewItemPriceusd.visibility=View.VISIBLE
                holder.textViewItemName.text=itemname
                holder.textViewItemCount.text=decimal.format(itemcount).toString()
                holder.textViewItemtotalusd.text=decimal.format(itemprice).toString()
                holder.textViewItemPriceusd.text=decimal.format(unitPrice).toString()
                try {
                    // `usdRate` is parsed on every bind. If it is not numeric, the empty catch stops
                    // here, and every field set after this point keeps its earlier text.
                    val sypTotal = itemprice * (usdRate.toDouble())
                    // With a total of 20 USD and a rate of "3000", the local total shows 60000.
                    holder.textViewItemtotalsyp.text = decimal.format(sypTotal).toString()

                    // With 20 USD for a count of 4, the unit price of 5 becomes 15000 locally.
                    val sypUnitPrice = unitPrice * (usdRate.toDouble())
                    holder.textViewItemPriceLocally.text =
                        decimal.format(sypUnitPrice).toString()

                    // price with profit, rounded to the nearest ten
                    val priceWithProfit = Math.round(
                        (sypUnitPrice / 100f * itemprofit + sypUnitPrice) / 10.0
                    ) * 10

                    // Profit is a percentage added on top: 15000 with profit 10 gives 1500 + 15000
                    // = 16500, then 1650 after dividing by 10, which rounds to 1650 and shows as
                    // 16500. A local unit price of 1234.5 gives 1357.95, then 135.795, which
                    // rounds to 136 and shows as 1360.
                    holder.textViewItemPricesyp.text = decimal.format(priceWithProfit).toString()

                }catch (e:Exception){}



            }else{
                // The card is highlighted and the USD labels and fields are hidden; they stay
                // hidden until a USD row rebinds this holder.
                holder.sypCard.setBackgroundColor(Color.parseColor("#e0b653"))

                holder.textView3.visibility=View.GONE
                holder.textView4.visibility=View.GONE
                holder.textViewItemtotalusd.visibility=View.GONE
                holder.textViewItemPriceusd.visibility=View.GONE

                holder.textViewItemName.text=itemname
                holder.textViewItemCount.text=decimal.format(itemcount).toString()
                try {
                    holder.textViewItemtotalsyp.text = decimal.format(itemprice).toString()
                    holder.textViewItemPriceLocally.text =
                        decimal.format(unitPrice).toString()

                    // Nothing is converted here: a local price of 1000 for 4 items gives a unit
                    // price of 250, and profit 20 gives 250 / 100 * 20 + 250 = 300, with no
                    // rounding to ten.
                    val priceWithProfit = unitPrice / 100f * itemprofit + unitPrice

                    holder.textViewItemPricesyp.text = decimal.format(priceWithProfit).toString()
                }catch (e:Exception){}

            }


           
            // A draw of 2 or 4 loads a native ad and a draw of 1 or 3 loads a banner, so each kind
            // has an even chance, drawn again on every bind of the row.
            val adKind = listOf(1, 2, 3, 4).random()
            if (adKind %2==0){
                refreshAd(holder)
            }else{
                bannerAd(holder)
            }

        } else if (viewType == ITEM_VIEW_TYPE) {
            // This branch follows the same field reading and null rules as the ad branch above.
            val holder = holder as SearchRecyclerAdapter.BlogViewHolder
            val item = mBlogPost[position]

            val postId = item.blogPostId?: throw NullPointerException()
            val email = mAuth.currentUser?.email ?: throw NullPointerException()

            val decimal =DecimalFormat("#.##")

            val itemname = item.itemName?:throw NullPointerException()
            val itemprice = item.itemPrice?.toDouble() ?:throw NullPointerException()
            val itemcount = item.itemCount?.toDouble()?:throw NullPointerException()
            val itemprofit = item.itemProfit?.toInt() ?: throw NullPointerException()
            val pricein = (item.priceIn?: throw NullPointerException()).trim()
            val unitPrice =itemprice/itemcount

            if (pricein=="USD") {
                // A recycled row may have shown a local price: undo what the else branch changes.
                holder.sypCard.setBackgroundColor(Color.TRANSPARENT)
                holder.textView3.visibility=View.VISIBLE
                holder.textView4.visibility=View.VISIBLE
                holder.textViewItemtotalusd.visibility=View.VISIBLE
                holder.textViewItemPriceusd.visibility=View.VISIBLE
                holder.textViewItemName.text=itemname
                holder.textViewItemCount.text=decimal.format(itemcount).toString()
                holder.textViewItemtotalusd.text=decimal.format(itemprice).toString()
                holder.textViewItemPriceusd.text=decimal.format(unitPrice).toString()
                // The rate is parsed here in the same way; if it is not numeric, the local price
                // fields keep the text they had from an earlier bind.
                try {
                    val sypTotal = itemprice * (usdRate.toDouble())
                    holder.textViewItemtotalsyp.text = decimal.format(sypTotal).toString()

                    val sypUnitPrice = unitPrice * (usdRate.toDouble())
                    holder.textViewItemPriceLocally.text =
                        decimal.format(sypUnitPrice).toString()

                    // Unlike in ad rows, this value is not rounded: 1357.95 shows as "1357.95",
                    // where an ad row shows 1360.
                    val priceWithProfit = sypUnitPrice / 100f * itemprofit + sypUnitPrice

                    holder.textViewItemPricesyp.text = decimal.format(priceWithProfit).toString()

                }catch (e:Exception){}



            }else{
                holder.sypCard.setBackgroundColor(Color.parseColor("#e0b653"))

                holder.textView3.visibility=View.GONE
                holder.textView4.visibility=View.GONE
                holder.textViewItemtotalusd.visibility=View.GONE
                holder.textViewItemPriceusd.visibility=View.GONE

                holder.textViewItemName.text=itemname
                holder.textViewItemCount.text=decimal.format(itemcount).toString()
                try {
                    holder.textViewItemtotalsyp.text = decimal.format(itemprice).toString()
                    holder.textViewItemPriceLocally.text =
                        decimal.format(unitPrice).toString()

                    val priceWithProfit = unitPrice / 100f * itemprofit + unitPrice

                    holder.textViewItemPricesyp.text = decimal.format(priceWithProfit).toString()
                }catch (e:Exception){}

            }




        }

    }

    /**
     * Registers each asset view of the inflated ad layout, fills it from the ad, and then hands
     * the ad to the view.
     */
    private fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // Destroy the previously shown ad before replacing it.
        if (currentNativeAd != null) {
            currentNativeAd!!.destroy()
        }
        currentNativeAd = nativeAd
        // ad_unified must contain each of these IDs, because the `!!` accesses below throw if a
        // lookup returned null.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

// The headline is guaranteed to be in every UnifiedNativeAd.
        (adView.getHeadlineView() as TextView).setText(nativeAd.headline)
        // Media content is set without a check, as the headline is.
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent)

// These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
// check before trying to display them.
        if (nativeAd.body == null) {
            // INVISIBLE keeps the view's space in the layout so other assets don't shift; the icon
            // below uses GONE instead, which collapses its space.
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).setText(nativeAd.body)
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE

        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).setText(nativeAd.callToAction)
        }

        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE

        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon.drawable
            )
            adView.iconView!!.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).setText(nativeAd.price)
        }

        if (nativeAd.store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).setText(nativeAd.store)
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).setRating(nativeAd.starRating!!.toFloat())
            // The rating is set before the view is made visible, so a recycled view never briefly
            // shows an old value.
            adView.starRatingView!!.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).setText(nativeAd.advertiser)
            adView.advertiserView!!.visibility = View.VISIBLE
        }

// This method tells the Google Mobile Ads SDK that you have finished populating your
// native ad view with this native ad.
        adView.setNativeAd(nativeAd)

        // The callback only calls the superclass, so the end of a video has no extra effect here.
        val vc = nativeAd.videoController

        vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                super.onVideoEnd()
            }

        })
    }

    /**
     * Each call starts a new asynchronous native ad request; the views are built and placed only
     * when the forUnifiedNativeAd callback runs.
     */
    private fun refreshAd(holder: SearchRecyclerAdapter.AdViewHolder) {
        val builder: AdLoader.Builder = AdLoader.Builder(mContext, AD_MANAGER_AD_UNIT_ID)

        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        builder.forUnifiedNativeAd { ad ->
            val adView = inflater.inflate(R.layout.ad_unified, null) as UnifiedNativeAdView
            // The view is inflated without a parent, and the container is cleared before adding,
            // so the container holds just this ad.
            populateUnifiedNativeAdView(ad, adView)
            holder.adcontainer.removeAllViews()
            holder.adcontainer.addView(adView)
        }

        // Default video options are passed through to the native ad options.
        val videoOptions = VideoOptions.Builder().build()

        val adOptions: NativeAdOptions =
            NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        builder.withNativeAdOptions(adOptions)

        val adLoader: AdLoader = builder.withAdListener(object : AdListener() {
            // A failure only shows a toast with the error code and does not retry; the container
            // keeps whatever it held before.
            override fun onAdFailedToLoad(errorCode: Int) {
                Toast.makeText(mContext,"Failed to load native ad: $errorCode",Toast.LENGTH_SHORT).show()
            }
        }).build()


        // PublisherAdRequest is the Ad Manager form of the request; loading runs in the background
        // and ends in either the callback or the listener.
        adLoader.loadAd(PublisherAdRequest.Builder().build())
    }

    /**
     * Creates a new LARGE_BANNER AdView on each bind, starts its load, and puts it into the row's
     * container right away.
     */
    private fun bannerAd(holder: SearchRecyclerAdapter.AdViewHolder) {
        val mAdView = AdView(mContext)
        mAdView.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        mAdView.setAdSize(AdSize.LARGE_BANNER)
        mAdView.adUnitId = "YOUR_BANNER_AD_UNIT_ID"
        val adRequest: AdRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // Clearing first means a banner replaces any native ad or banner left in this recycled
        // container.
        holder.adcontainer.removeAllViews()
        holder.adcontainer.addView(mAdView)
    }

    /**
     * Caches the post views of a list_item row once per holder, so binds set text and visibility
     * without looking views up again.
     */
    class BlogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textViewItemName: TextView = view.findViewById(R.id.txtTitlePost)
        var textViewItemPriceusd: TextView = view.findViewById(R.id.priceusd)
        var textViewItemCount: TextView = view.findViewById(R.id.txtcount)

        var textViewItemPricesyp: TextView = view.findViewById(R.id.pricesyp)
        var textViewItemtotalusd: TextView = view.findViewById(R.id.totalpriceusdtotal)
        var textViewItemtotalsyp: TextView = view.findViewById(R.id.txtpricesyptotal)
        val textViewItemPriceLocally:TextView=view.findViewById(R.id.itempricelocally)

        val textView3:TextView=view.findViewById(R.id.textView3)
        val textView4:TextView=view.findViewById(R.id.textView4)

        /**
         * The card whose background the bind sets to transparent for USD rows and to the highlight
         * color for local-currency rows.
         */
        val sypCard:ConstraintLayout=view.findViewById(R.id.listItemcardlayout)


    }

    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // This holder is for the ad rows of the RecyclerView.

        val adcontainer: FrameLayout =
            view.findViewById(R.id.ad_frame) // see the ad_frame element in the ad_item layout


        /**
         * These repeat BlogViewHolder's lookups, so ad rows can show post fields; constructing the
         * holder fails if ad_item lacks any of these IDs.
         */
        var textViewItemName: TextView = view.findViewById(R.id.txtTitlePost)
        var textViewItemPriceusd: TextView = view.findViewById(R.id.priceusd)
        var textViewItemCount: TextView = view.findViewById(R.id.txtcount)

        var textViewItemPricesyp: TextView = view.findViewById(R.id.pricesyp)
        var textViewItemtotalusd: TextView = view.findViewById(R.id.totalpriceusdtotal)
        var textViewItemtotalsyp: TextView = view.findViewById(R.id.txtpricesyptotal)
        val textViewItemPriceLocally:TextView=view.findViewById(R.id.itempricelocally)

        val textView3:TextView=view.findViewById(R.id.textView3)
        val textView4:TextView=view.findViewById(R.id.textView4)

        val sypCard:ConstraintLayout=view.findViewById(R.id.listItemcardlayout)


       }

}
