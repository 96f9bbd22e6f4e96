// Stand-in for Cloud Firestore (see FirebaseFirestore): a failed read or write.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    /**
     * The real exception also takes an error code; this stub takes only a message.
     */
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
