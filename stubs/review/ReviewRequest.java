package review;

import tasks.TaskSource;

/** Stand-in for the app store's in-app review service (not rebuilt): a request for the review flow. */
public class ReviewRequest {
    public ReviewRequest(ReviewService service, TaskSource source, TaskSource callbackSource) {
    }
}
