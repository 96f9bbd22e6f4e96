// Stand-in for Cloud Firestore, a server that can't be had here: a small working in-memory store,
// one per process. Documents live under collection paths such as "<email>/Posts/Posts".
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    private final Map<String, List<EventListener<QuerySnapshot>>> listeners = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    Map<String, Map<String, Object>> documents(String collection) {
        // Collections here keep documents in the order they were first written, and a rewrite
        // keeps its place, so snapshots list them that way. The real store lists a plain
        // collection by document id.
        return collections.computeIfAbsent(collection, key -> new LinkedHashMap<>());
    }

    /** Stores the document and reports it to the collection's listeners as ADDED or MODIFIED. */
    void write(String collection, String id, Map<String, Object> data) {
        Map<String, Object> old = documents(collection).put(id, data);
        DocumentChange.Type type = old != null ? DocumentChange.Type.MODIFIED : DocumentChange.Type.ADDED;
        List<DocumentChange> changes = List.of(new DocumentChange(type, new QueryDocumentSnapshot(id, data)));
        for (EventListener<QuerySnapshot> listener : listeners.getOrDefault(collection, List.of())) {
            deliver(collection, listener, changes);
        }
    }

    /** The first snapshot reports every document already in the collection as ADDED. */
    ListenerRegistration listen(String collection, EventListener<QuerySnapshot> listener) {
        List<EventListener<QuerySnapshot>> registered = listeners.computeIfAbsent(collection, key -> new ArrayList<>());
        registered.add(listener);
        List<DocumentChange> changes = new ArrayList<>();
        documents(collection).forEach((id, data) ->
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, new QueryDocumentSnapshot(id, data))));
        deliver(collection, listener, changes);
        return () -> registered.remove(listener);
    }

    // Snapshots arrive on the main thread, as with the real client, and only while the listener is registered.
    private void deliver(String collection, EventListener<QuerySnapshot> listener, List<DocumentChange> changes) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.get(collection).contains(listener)) {
                listener.onEvent(new QuerySnapshot(changes), null);
            }
        });
    }
}
