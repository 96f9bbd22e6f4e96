/*
 * Lists a market's posts from Firestore in two tabs, USD-priced and SYP-priced, and lets the
 * employee set the dollar rate. onCreateView finds the signed-in user's email-named collection and
 * reads its Profile document for the market name and rate. It then loads the USD tab and wires tab
 * selection to reload either tab. Both loaders share blogRef and postsListener, and each replaces
 * the earlier snapshot listener, so one query feeds the list at a time. The rate shown in
 * txtlastprice is the value every later reload, the dialog and the search screen read.
 */
package com.jalvedor.mymarketemployee

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.jalvedor.mymarketemployee.databinding.FragmentMainBinding

class MainFragment : Fragment() {
    private var blogRef : CollectionReference? = null
    /**
     * Holds the SYP rows. blogPostslist holds the USD rows. Both loaders clear both lists before
     * they start.
     */
    private var blogPostslistlocal: ArrayList<Post>? = null
    private var blogPostslist: ArrayList<Post>? = null
    private var adapter: SearchRecyclerAdapter? = null
    private var adapterSyp: SearchRecyclerAdapter? = null
    private var current_user_id: String? = null
    private var mAuth: FirebaseAuth? = null
    private var firebaseFirestore: FirebaseFirestore?= null
    /** The posts listener of the tab shown; loading either tab replaces it. */
    private var postsListener: ListenerRegistration? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept local and passed to each helper, so the listeners capture this
        // inflation's views.
        val binding = FragmentMainBinding.inflate(inflater)
        mAuth =  FirebaseAuth.getInstance()
        firebaseFirestore =  FirebaseFirestore.getInstance()
        val currentUser = mAuth!!.currentUser
        val email = currentUser?.email
         // Each market's data lives under a top-level collection named by the user's email. With no
         // user signed in there is none, and onStart goes to login.
         blogRef =  email?.let { firebaseFirestore!!.collection(it).document("Posts").collection("Posts") }
        binding.catrecycler.setHasFixedSize(true)
        binding.catrecycler.layoutManager = LinearLayoutManager(context)
        blogPostslist = ArrayList()
        blogPostslistlocal = ArrayList()
        if (mAuth!!.currentUser != null) {
            current_user_id = mAuth!!.currentUser!!.uid //get the current user id
            // The profile read is asynchronous, so the market name, the rate, the first load and
            // the tab listener all wait for this callback.
            firebaseFirestore!!.collection(email!!).document("Profile").get()
                .addOnCompleteListener(object : OnCompleteListener<DocumentSnapshot?> {
                    override fun onComplete(@NonNull task: Task<DocumentSnapshot?>) {
                        if (task.isSuccessful) {
                            // With no Profile document, onStart runs again. The user is signed in
                            // on this path, so that only shows the welcome toast, and no list or
                            // tab listener is set up.
                            if (task.result!!.exists()) {
                                var marketname: String? = null
                                if (task.result!!.getString("marketName") != null) {
                                    marketname = task.result!!.getString("marketName")
                                }
                                // loadusditems needs a non-null rate, so this path expects Profile
                                // to hold a "dollar" string.
                                val dollarRate = task.result!!.getString("dollar")
                                binding.marketname.text = marketname
                                binding.txtlastprice.text = dollarRate
                                loadusditems(binding,dollarRate!!)
                                // The listener is registered only after the profile loads, so tab
                                // changes before then load nothing.
                                binding.tabLayoutmain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                                    override fun onTabSelected(tab: TabLayout.Tab) {
                                        // The rate is taken from the displayed text, so a rate set
                                        // later through the dialog reaches this listener.
                                        if (binding.tabLayoutmain.selectedTabPosition == 0) {
                                            loadusditems(binding,binding.txtlastprice.text.toString())
                                        } else if (binding.tabLayoutmain.selectedTabPosition == 1) {
                                            loadsypitems(binding)
                                        }
                                    }

                                    override fun onTabUnselected(tab: TabLayout.Tab) {}
                                    override fun onTabReselected(tab: TabLayout.Tab) {}
                                })
                            }
                            else{
                                onStart()
                            }

                        } else {
                            val errorMessage = task.exception!!.message
                            Toast.makeText(context, "Receve Data ERROR :$errorMessage", Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                })
        } else {

            view?.findNavController()?.navigate(R.id.action_mainFragment_to_loginFragment)
        }
        binding.btndollarsetprice.setOnClickListener { showDollarDialog(binding) }
        binding.imageButtonviewsearch.setOnClickListener {
            // The search screen gets the rate as a navigation argument, taken from the displayed
            // text, so it sees the latest dialog value.
            val dollarRate = binding.txtlastprice.text.toString()
            val action = MainFragmentDirections.actionMainFragmentToSearchFragment(dollarRate)
            it.findNavController().navigate(action)
        }
        binding.imageButtonabout.setOnClickListener { it.findNavController().navigate(R.id.action_mainFragment_to_aboutFragment) }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This local shadows the field, and the check reads the current sign-in state each time
        // the fragment starts.
        val mAuth = FirebaseAuth.getInstance()
        if (mAuth.currentUser == null) {
            view?.findNavController()?.navigate(R.id.action_mainFragment_to_loginFragment)
        } else {
            Toast.makeText(context, "Welcome", Toast.LENGTH_LONG).show()
        }
    }

    private fun showDollarDialog(binding: FragmentMainBinding) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE) // this will remove the Title bar from dialog.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.set_dollar_dialog)
        // The dialog spans the full screen width and wraps its content height.
        val width = (resources.displayMetrics.widthPixels)
        dialog.window!!.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        val update = dialog.findViewById<Button>(R.id.updateprice)
        val cancel = dialog.findViewById<ImageButton>(R.id.close)
        update.setOnClickListener { v ->
            val dollarRate = dialog.findViewById<EditText>(R.id.dollarpriceetxt).text.toString()

            val currentUser = mAuth!!.currentUser
            val email = currentUser!!.email!!
            // Empty input leaves the screen and Profile unchanged, but the dialog still closes.
            if (!TextUtils.isEmpty(dollarRate)) {
                binding.txtlastprice.text = dollarRate
                // update changes only the dollar field. No completion listener is attached, so the
                // screen shows the new rate whether or not the write succeeds.
                firebaseFirestore!!.collection(email).document("Profile").update(mapOf("dollar" to dollarRate))
                // The SYP tab keeps its rows; the USD tab takes the new rate when it is selected.
                if (binding.tabLayoutmain.selectedTabPosition == 0) {
                    loadusditems(binding,dollarRate)
                }
            }
            dialog.dismiss()
        }
        cancel.setOnClickListener { v -> dialog.dismiss() }
        dialog.show()
    }

    /**
     * Resets both lists, refreshes any old USD adapter so it shows nothing, and swaps the snapshot
     * listener. The first snapshot reports every existing post as ADDED, and later snapshots
     * report only changes. MODIFIED and REMOVED changes are ignored, so edits and deletions appear
     * only after a reload.
     */
    fun loadusditems(binding: FragmentMainBinding, dollarRate: String) {
        blogPostslistlocal!!.clear()
        blogPostslist!!.clear()
        adapter?.notifyDataSetChanged()
        postsListener?.remove()
        // The error e is not read. A null snapshot sends control to onStart.
        postsListener = blogRef!!.addSnapshotListener { documentSnapshots, e ->
            if (documentSnapshots != null) {
                for (doc in documentSnapshots.documentChanges) {
                    if (doc.type === DocumentChange.Type.ADDED) {
                        val postId = doc.document.id
                        val blogPost = doc.document.toObject(
                            Post::class.java
                        ).withId<Post>(postId)
                        // Only posts whose priceIn is exactly "USD" go to this tab.
                        val itemPrice = blogPost.priceIn
                        if (itemPrice == "USD") {
                            blogPostslist!!.add(blogPost)
                            if (blogPostslist!!.size > 1) {
                                //Sort items by name
                                blogPostslist!!.sortBy { it.itemName }
                            }
                            // A fresh adapter is built and attached for every matching post. It
                            // holds the rate this call was given, so a new rate needs a fresh
                            // load.
                            adapter = context?.let { SearchRecyclerAdapter(it, blogPostslist!!, dollarRate) }
                            if (blogPostslist!!.size != null) {
                                adapter?.notifyDataSetChanged()
                                binding.catrecycler.adapter = adapter
                            }
                        }
                    }
                }
            }
            else{
                onStart()
            }
        }
    }

    fun loadsypitems(binding: FragmentMainBinding) {
        blogPostslistlocal!!.clear()
        blogPostslist!!.clear()
        // Clears the SYP list and refreshes the old adapter so stale rows vanish before the new
        // query's results arrive.
        adapterSyp?.notifyDataSetChanged()
        postsListener?.remove()
        postsListener = blogRef!!.addSnapshotListener { documentSnapshots, e ->
            if (documentSnapshots != null) {
                for (doc in documentSnapshots.documentChanges) {
                    if (doc.type === DocumentChange.Type.ADDED) {
                        val postId = doc.document.id
                        val blogPost = doc.document.toObject(
                            Post::class.java
                        ).withId<Post>(postId)
                        val itemPrice = blogPost.priceIn
                        // Only posts whose priceIn is exactly "SYP" go to this tab. Their rows
                        // never read the rate passed to the adapter.
                        if (itemPrice == "SYP") {
                            blogPostslistlocal!!.add(blogPost)
                            if (blogPostslistlocal!!.size > 1) {
                                //Sort items by name
                                blogPostslistlocal!!.sortBy { it.itemName }
                            }
                            // The SYP adapter gets the displayed rate only because the adapter
                            // takes one; this tab does not change it.
                            adapterSyp = context?.let { SearchRecyclerAdapter(it, blogPostslistlocal!!, binding.txtlastprice.text.toString()) }
                            if (blogPostslistlocal!!.size != null) {
                                adapterSyp?.notifyDataSetChanged()
                                binding.catrecycler.adapter = adapterSyp
                            }
                        }
                    }
                }
            }
            else{
                onStart()
            }
        }
    }

    /**
     * Removing the listener stops snapshot callbacks from writing to this view's binding after the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        postsListener?.remove()
    }

    override fun onDetach() {
        super.onDetach()
        // Leaving this screen by detaching closes the whole activity.
        requireActivity().finish()
    }
}
