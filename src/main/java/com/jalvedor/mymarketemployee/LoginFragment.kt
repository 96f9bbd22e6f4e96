/*
 * Checks the login fields on each tap, then asks Firebase Authentication to sign in with the typed
 * text. Success moves the navigation graph from the login destination to the main screen. Failure
 * shows the task's error message in a long toast.
 */
package com.jalvedor.mymarketemployee

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.google.firebase.auth.FirebaseAuth

/**
 * Signs the market in with its email and password, then opens the main screen.
 */
class LoginFragment : Fragment(R.layout.fragment_login) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val email = view.findViewById<EditText>(R.id.email)
        val password = view.findViewById<EditText>(R.id.password)
        view.findViewById<Button>(R.id.login).setOnClickListener {
            // Only a fully empty field is refused, so text made of spaces goes on to sign-in. The
            // email is checked first, so when both fields are empty only the email field is
            // marked.
            if (TextUtils.isEmpty(email.text)) {
                email.setError("input email")
            } else if (TextUtils.isEmpty(password.text)) {
                password.setError("input password")
            } else {
                FirebaseAuth.getInstance()
                    .signInWithEmailAndPassword(email.text.toString(), password.text.toString())
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            view.findNavController().navigate(R.id.action_loginFragment_to_mainFragment)
                        } else {
                            Toast.makeText(context, "Login ERROR :${task.exception!!.message}", Toast.LENGTH_LONG).show()
                        }
                    }
            }
        }
    }
}
