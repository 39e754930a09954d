package admob;

/** Stand-in for the mobile ads SDK (not rebuilt): the callback of a full-screen ad. */
public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
