// Stand-in for Firebase Authentication, a sign-in service that isn't rebuilt here: it signs in
// whoever asks, as there is no account store, and keeps that user for the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // This stub gives a fresh random uid on every sign-in; real accounts keep one uid.
        currentUser = new FirebaseUser(email, UUID.randomUUID().toString());
        return Tasks.forResult(new AuthResult() {
        });
    }
}
