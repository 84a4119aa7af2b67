/* Stand-in for Cloud Firestore (com.google.firebase.firestore.Source): where a read may be answered from. */
package com.google.firebase.firestore;

public enum Source {
    DEFAULT, SERVER, CACHE
}
