/*
 * Rating bar listener that calls requestReview on the connection screen for every change, whatever
 * the rating or whether the user made it.
 */
package handlers;

import android.widget.RatingBar;

import net.norrilio.app.activity.ConnectedTunnelActivity;

/** A new rating asks for the in-app review. */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final ConnectedTunnelActivity activity;

    public RatingChangeListener(ConnectedTunnelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.requestReview();
    }
}
