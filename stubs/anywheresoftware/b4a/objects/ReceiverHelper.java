// Stand-in for the B4A runtime's ReceiverHelper, written from its callers in joe.tase3: holds the receiver module's BroadcastReceiver.
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;

public class ReceiverHelper {
    public final BroadcastReceiver receiver;
    public ReceiverHelper(BroadcastReceiver receiver) { this.receiver = receiver; }
}
