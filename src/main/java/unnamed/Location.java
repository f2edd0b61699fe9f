package unnamed;

/** Where a download's file is kept: on the device or in the cloud. */
public enum Location {
    DEVICE,
    CLOUD
}
