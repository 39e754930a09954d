/*
 * Runnable wrapper, so a skeleton's startLoading can be posted or scheduled rather than called
 * directly.
 */
package skeleton;

import aglibs.loading.skeleton.layout.SkeletonRelativeLayout;

/** Starts a skeleton's loading placeholder. */
public final class SkeletonTask implements Runnable {
    public final SkeletonRelativeLayout layout;

    public SkeletonTask(SkeletonRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.startLoading();
    }
}
