/*
 * Single-method callback that receives a CallbackValue through onResult.
 */
package unnamed;

public interface ResultCallback {
    void onResult(CallbackValue value);
}
