// Where the scan of the TV sign-in code stands (ScanState).
package unnamed;

public enum ScanPhase {
    SCANNED
}
