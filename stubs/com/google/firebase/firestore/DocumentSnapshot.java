// Stand-in for Cloud Firestore (see FirebaseFirestore): a document as read, or a missing one.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    public String getString(String field) {
        return data == null ? null : (String) data.get(field);
    }
}
