// What DashParser.parse gives: a DashManifest, or nothing usable (null).
package unnamed;

public interface DashResult {
}
