// The cloud API client's settings under the name UpdateClient reads them by: the client App set (ApiClient), which sees every answer (update).
package unnamed

class Settings private constructor() {
  companion object {
    /** The client App set at start (ApiClient.current). */
    val default: ApiClient
      get() = ApiClient.current
  }
}

/** ApiClient.observe under the name UpdateClient calls it by. */
fun ApiClient.update(response: RawResponse) = observe(response)
