/*
 * Shows the price from the navigation arguments and, on each search tap, listens to the signed-in
 * user's Posts subcollection, keeping posts whose item name starts with the typed text. Matches
 * pile up in blogPostslistsearch and are shown through a SearchRecyclerAdapter that also gets the
 * price. Each search replaces the stored listener, and onDestroyView removes the last one.
 */
package com.jalvedor.mymarketemployee

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.jalvedor.mymarketemployee.databinding.FragmentSearchBinding

class SearchFragment : Fragment() {

    var blogPostslistsearch: ArrayList<Post>?=null

    private lateinit var adapter: SearchRecyclerAdapter
    private var blogRef: CollectionReference? = null
    private var mAuth: FirebaseAuth? = null
    private var current_user_id: String? = null
    private var firebaseFirestore: FirebaseFirestore? = null
    private var blogPostslist: ArrayList<Post?>? = null
    /** The listener of the latest search; a new search replaces it. */
    private var searchListener: ListenerRegistration? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentSearchBinding.inflate(inflater)

        // The arguments must be non-null here; if the usdcurrentprice key is missing, fromBundle
        // falls back to "1".
        val usdcurrentprice = SearchFragmentArgs.fromBundle(arguments!!).usdcurrentprice
        binding.txtlastprice2.text = usdcurrentprice

        mAuth = FirebaseAuth.getInstance()
        firebaseFirestore = FirebaseFirestore.getInstance()

        // The path uses the signed-in user's email as the top-level collection, so having no
        // session or no email fails here. This local variable shadows the blogRef field.
        val blogRef =
            firebaseFirestore!!.collection(mAuth!!.currentUser!!.email!!).document("Posts")
                .collection("Posts")

        blogPostslistsearch = ArrayList()




        binding.search.setOnClickListener({
            hideKeyBoard()
            // Clearing first makes each tap start a fresh result list instead of adding to the
            // last search.
            blogPostslistsearch!!.clear()
            val searchText = binding.etxtsearchtext.text.toString().trim()


            // Blank or whitespace-only text sets an error on the input and starts no listener.
            if(!TextUtils.isEmpty(searchText)) {

            // Collect the user's posts whose name starts with the search text
            searchListener?.remove()
            searchListener = blogRef.addSnapshotListener(EventListener<QuerySnapshot?> { value, e ->
                if (e != null) {
                    Toast.makeText(context, "Receve Data ERROR :${e.message}", Toast.LENGTH_LONG).show()
                    return@EventListener
                }
                // The first snapshot reports every existing document as ADDED, so the first run
                // scans the whole collection. Later callbacks carry only new changes, and modified
                // or removed documents are ignored.
                for (doc in value!!.documentChanges) {
                    if (doc.type == DocumentChange.Type.ADDED) {

                        val blogPostId = doc.document.id


                        val blogPost =
                            doc.document.toObject(Post::class.java).withId<Post>(blogPostId)


                        val itemName = blogPost.itemName!!
                        // This is a prefix match that ignores case: searching "mil" keeps "Milk"
                        // but not "Oat milk".
                        if (itemName.startsWith(searchText, true)) {

                            blogPostslistsearch!!.add(blogPost)
                            // A new adapter is built over the shared list for every match. It is
                            // null once the fragment has lost its context.
                            val searchAdapter =
                                context?.let {
                                    SearchRecyclerAdapter(
                                        it,
                                        blogPostslistsearch!!,usdcurrentprice
                                    )
                                }

if (!blogPostslistsearch!!.equals(null)) {
    binding.searchrecycler.setHasFixedSize(true)
    binding.searchrecycler.setLayoutManager(
        LinearLayoutManager(context)
    )
    if (searchAdapter != null) {
        searchAdapter.notifyDataSetChanged()
    }
binding.searchrecycler.setAdapter(searchAdapter)

}

// Shows the running count of matches after each added post.
Toast.makeText(context,blogPostslistsearch!!.size.toString(),Toast.LENGTH_LONG).show()


                        }
                    }
                }
            })}else binding.etxtsearchtext.setError("input search")
        })

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops callbacks that would otherwise touch the destroyed view's binding.
        searchListener?.remove()
    }

    fun hideKeyBoard() {
        // Hides the keyboard only when some view in the activity has focus, because that view's
        // window token is needed.
        val view = requireActivity().currentFocus

        if (view != null) {

            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)

        }
    }

}
