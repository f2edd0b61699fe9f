package unnamed

/** What this build is: the `full` flavor of version 1.0.330. */
object AppBuild {
    @JvmField
    val FLAVOR: BuildFlavor = BuildFlavor.FULL
}
