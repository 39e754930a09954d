/*
 * Unlike androidx, there is no registerReceiver or unregisterReceiver: callers fill both maps and
 * set dead themselves.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Replacement for the local broadcast manager, whose fields the app registers through: one per process;
 * sendBroadcast delivers on the main thread to the live records whose filter matches.
 */
public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean sendBroadcast(Intent intent) {
        ArrayList<ReceiverRecord> targets = new ArrayList<>();
        synchronized (receivers) {
            ArrayList<ReceiverRecord> records = actions.get(intent.getAction());
            if (records != null) {
                for (ReceiverRecord record : records) {
                    // Passing false matches on getType() without resolving a content URI's type,
                    // which androidx does.
                    if (record.filter.match(context.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                        targets.add(record);
                    }
                }
            }
        }
        handler.post(() -> {
            for (ReceiverRecord record : targets) {
                if (!record.dead) {
                    record.receiver.onReceive(context, intent);
                }
            }
        });
        return !targets.isEmpty();
    }

    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean dead;

        public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }
}
