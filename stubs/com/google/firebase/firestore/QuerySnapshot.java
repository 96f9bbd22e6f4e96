// Stand-in for Cloud Firestore (see FirebaseFirestore): what a snapshot listener is handed.
package com.google.firebase.firestore;

import java.util.List;

public class QuerySnapshot {
    private final List<DocumentChange> changes;

    QuerySnapshot(List<DocumentChange> changes) {
        this.changes = changes;
    }

    /**
     * Returns the constructor's list as given, while Firestore computes the changes since the
     * previous snapshot.
     */
    public List<DocumentChange> getDocumentChanges() {
        return changes;
    }
}
