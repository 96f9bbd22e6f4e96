// Stand-in for Cloud Firestore (see FirebaseFirestore): one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore store, String collection, String id) {
        this.store = store;
        this.collection = collection;
        this.id = id;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(store, collection + "/" + id + "/" + path);
    }

    public Task<DocumentSnapshot> get() {
        // The returned task is already complete in this stub, so its result can be read at once;
        // the real get runs asynchronously.
        return Tasks.forResult(new DocumentSnapshot(id, store.documents(collection).get(id)));
    }

    /** Creates or replaces the document: how the market owner's side, tests and tries put data in. */
    public Task<Void> set(Map<String, Object> data) {
        store.write(collection, id, new HashMap<>(data));
        return Tasks.forResult(null);
    }

    /** Merges the fields into the document, and fails when there is no document. */
    public Task<Void> update(Map<String, Object> fields) {
        Map<String, Object> old = store.documents(collection).get(id);
        if (old == null) {
            return Tasks.forException(new FirebaseFirestoreException("No document to update: " + collection + "/" + id));
        }
        Map<String, Object> data = new HashMap<>(old);
        data.putAll(fields);
        store.write(collection, id, data);
        return Tasks.forResult(null);
    }
}
