package review;

import android.content.Context;
import android.content.pm.PackageManager;

import logging.Logger;

import tasks.TaskSource;

/** Stand-in for the app store's in-app review service (not rebuilt): its client side. {@link #connection} is there only when the store app is installed. */
public class ReviewService {
    public static final Logger logger = new Logger("ReviewService");

    public final String packageName;
    public final Connection connection;

    public ReviewService(Context context) {
        packageName = context.getPackageName();
        Connection found = null;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            found = new Connection();
        } catch (PackageManager.NameNotFoundException e) {
            logger.info("store app not found (%s)", packageName);
        }
        connection = found;
    }

    public static final class Connection {
        /** Runs a review request: its task completes with the request as the result. */
        public void execute(ReviewRequest request, TaskSource source) {
            source.setResult(request);
        }
    }
}
