/* Stand-in for Firebase's FirebaseMessaging (the push service is not rebuilt here). */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Topic subscriptions of this install. The stand-in records them so a test (or whoever delivers a
 * message) can see which topics the app asked for.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    /** The topics subscribed to, in the order first asked for. */
    public Set<String> getTopics() {
        return Collections.unmodifiableSet(topics);
    }
}
