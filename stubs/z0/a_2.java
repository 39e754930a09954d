package z0;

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
public final class a_2 {
    private static a_2 instance;

    public final HashMap<BroadcastReceiver, ArrayList<c_2>> b = new HashMap<>();
    public final HashMap<String, ArrayList<c_2>> c = new HashMap<>();
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private a_2(Context context) {
        this.context = context;
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext());
        }
        return instance;
    }

    public boolean sendBroadcast(Intent intent) {
        ArrayList<c_2> receivers = new ArrayList<>();
        synchronized (b) {
            ArrayList<c_2> records = c.get(intent.getAction());
            if (records != null) {
                for (c_2 record : records) {
                    if (record.a.match(context.getContentResolver(), intent, false, "a_2") >= 0) {
                        receivers.add(record);
                    }
                }
            }
        }
        handler.post(() -> {
            for (c_2 record : receivers) {
                if (!record.d) {
                    record.b.onReceive(context, intent);
                }
            }
        });
        return !receivers.isEmpty();
    }

    public static final class c_2 {
        public final IntentFilter a;
        public final BroadcastReceiver b;
        public boolean d;

        public c_2(IntentFilter filter, BroadcastReceiver receiver) {
            a = filter;
            b = receiver;
        }
    }
}
