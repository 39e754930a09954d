package listeners;

import android.widget.TextView;

import app.ads.RemoteConfig;

import com.android.volley.Response;

import net.norrilio.app.activity.ConnectedTunnelActivity;

import tasks.TaskResult;

/** Shows a response in a TextView; or, for the review task, marks the rating done when it succeeded. */
public final class ResultListener implements Response.Listener, TaskResult.Listener {
    public final TextView textView;

    public ResultListener(TextView textView) {
        this.textView = textView;
    }

    public ResultListener(ConnectedTunnelActivity activity) {
        this.textView = null;
    }

    @Override
    public void onResponse(Object response) {
        textView.setText((String) response);
    }

    @Override
    public void onComplete(TaskResult<?> task) {
        if (task.isSuccessful()) {
            RemoteConfig.database.putBoolean("complet_rate", true);
        }
    }
}
