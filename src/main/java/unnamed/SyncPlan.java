package unnamed;

import java.util.List;

/** The unified device+cloud list: every item's target in display order, and the ones that can go up to or come down from the cloud. */
public final class SyncPlan {
    public final List targets;
    public final List uploadTargets;
    public final List downloadTargets;

    public SyncPlan(List targets, List uploadTargets, List downloadTargets) {
        this.targets = targets;
        this.uploadTargets = uploadTargets;
        this.downloadTargets = downloadTargets;
    }
}
