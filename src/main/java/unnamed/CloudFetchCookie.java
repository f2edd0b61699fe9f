/*
 * An immutable cookie with name, value, domain, path, optional expiry and two flags, built either
 * by deserialization or by a short constructor with defaults.
 */
package unnamed;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class CloudFetchCookie {
   /**
    * Shared companion for building cookies.
    */
   public static final CookieFactory Companion = new CookieFactory();
   public final String domain;
   public final Double expires;
   public final boolean httpOnly;
   public final String name;
   public final String path;
   public final boolean secure;
   public final String value;

   /**
    * Deserialization entry: seen must have all seven low bits set, one per field. A value of 63
    * lacks bit 6, so a missing-field exception is thrown against the serializer's descriptor.
    */
   public CloudFetchCookie(int seen, String name, String value, String domain, String path, Double expires, boolean httpOnly, boolean secure) {
      if (127 != (seen & 127)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 127, CookieSerializer.INSTANCE.getDescriptor());
         throw null;
      } else {
         this.name = name;
         this.value = value;
         this.domain = domain;
         this.path = path;
         this.expires = expires;
         this.httpOnly = httpOnly;
         this.secure = secure;
      }
   }

   /**
    * Path defaults to "/", with no expiry and httpOnly false.
    */
   public CloudFetchCookie(String name, String value, String domain, boolean secure) {
      this.name = name;
      this.value = value;
      this.domain = domain;
      this.path = "/";
      this.expires = null;
      this.httpOnly = false;
      this.secure = secure;
   }

   /**
    * Two cookies are equal only when all seven fields match, and a null expiry matches only a null
    * expiry.
    */
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CloudFetchCookie)) {
         return false;
      } else {
         CloudFetchCookie cookie = (CloudFetchCookie)other;
         if (!FlowUtils.equalsNullable(this.name, cookie.name)) {
            return false;
         } else if (!FlowUtils.equalsNullable(this.value, cookie.value)) {
            return false;
         } else if (!FlowUtils.equalsNullable(this.domain, cookie.domain)) {
            return false;
         } else if (!FlowUtils.equalsNullable(this.path, cookie.path)) {
            return false;
         } else if (!FlowUtils.equalsNullable(this.expires, cookie.expires)) {
            return false;
         } else if (this.httpOnly != cookie.httpOnly) {
            return false;
         } else {
            return this.secure == cookie.secure;
         }
      }
   }

   public final int hashCode() {
      // Folds name, value, domain and path with factor 31, in the same field order that equals
      // checks.
      int hash = HashMixer.mixString(HashMixer.mixString(HashMixer.mixString(this.name.hashCode() * 31, 31, this.value), 31, this.domain), 31, this.path);
      Double expires = this.expires;
      // A null expiry contributes 0, so equal cookies hash alike.
      int mixed = ((hash + (expires == null ? 0 : expires.hashCode())) * 31 + Boolean.hashCode(this.httpOnly)) * 31;
      return Boolean.hashCode(this.secure) + mixed;
   }

   public final String toString() {
      // Prints only the name and domain, so the cookie value never appears.
      return "CloudFetchCookie(" + this.name + " @ " + this.domain + ")";
   }
}
