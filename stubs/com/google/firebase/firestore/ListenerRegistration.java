// Stand-in for Cloud Firestore (see FirebaseFirestore): a snapshot listener as registered.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener; no snapshot reaches it after this. */
    void remove();
}
