// Plain stand-in for the B4A Firebase push-message service, written from its callers in joe.tase3: no
// Firebase connection. HandleIntent turns the string extras of an intent into a message and raises
// "<event>_messagearrived"(message); SubscribeToTopic only records the topic.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;

public class FirebaseNotificationsService {

    public static class FirebaseMessageWrapper {
        /** Every topic subscribed to, in order. */
        public static final java.util.List<String> subscribedTopics = new ArrayList<>();
        private BA ba;
        private String eventName;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        /** Raises the message event when the intent carries extras; true then. */
        public boolean HandleIntent(Intent intent) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || extras.isEmpty()) return false;
            java.util.Map<String, String> data = new java.util.LinkedHashMap<>();
            for (String key : extras.keySet()) {
                Object v = extras.get(key);
                if (v instanceof CharSequence) data.put(key, v.toString());
            }
            if (data.isEmpty()) return false;
            RemoteMessageWrapper message = new RemoteMessageWrapper();
            message.setObject(data);
            ba.raiseEvent(this, eventName + "_messagearrived", message);
            return true;
        }

        /**
         * Only adds the topic to subscribedTopics; the B4A library subscribes the device to the
         * topic through Firebase Cloud Messaging.
         */
        public void SubscribeToTopic(String topic) {
            synchronized (subscribedTopics) {
                subscribedTopics.add(topic);
            }
        }
    }

    /** One received message: its data as text keys and values. */
    public static class RemoteMessageWrapper extends AbsObjectWrapper<java.util.Map<String, String>> {
        public Map GetData() {
            Map m = new Map();
            m.Initialize();
            for (java.util.Map.Entry<String, String> e : getObject().entrySet()) m.Put(e.getKey(), e.getValue());
            return m;
        }
    }
}
