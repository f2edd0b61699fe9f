/*
 * Parses URLs and strips sensitive query parameters and credentials from URLs and log text.
 * parseUrl splits a URL with urlPattern into a ParsedUrl with lowercased scheme and host.
 * sanitizeUrl keeps only http and https URLs and drops each query part whose decoded name contains
 * a sensitive key. redactSecrets rewrites URLs, auth headers and bearer tokens in free text, while
 * isHostName and normalizeHost support host matching in log words. The static initializer builds
 * every pattern and word list once.
 */
package unnamed;

import java.net.IDN;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;

import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public final class UrlRedactor {
   public static final UrlRedactor INSTANCE;
   /** INSTANCE under the name the cloud-fetch card reads it by. */
   public static final UrlRedactor instance;
   /**
    * Lowercase substrings matched anywhere in a parameter name, so "api_key" and "sessionId" both
    * count as sensitive.
    */
   public static final List sensitiveKeys;
   /**
    * Group 1 is the scheme, group 2 everything before the path (user info, host, port), group 3
    * the path and group 4 the query without '?'; the fragment is excluded.
    */
   public static final RegexHelper urlPattern;
   /**
    * The lookbehind stops a match from starting inside a longer scheme-like word, and a match ends
    * at whitespace, a quote or an angle bracket.
    */
   public static final RegexHelper urlInTextPattern;
   /**
    * Matches a ';' path parameter up to the next '/' or ';'.
    */
   public static final RegexHelper semicolonPattern;
   public static final RegexHelper authHeaderPattern;
   public static final RegexHelper bearerPattern;
   public static final RegexHelper tokenPattern;
   public static final Set fileExtensions;
   public static final List internalPrefixes;

   public static String toAscii(String host) {
      Object fallback = host;
      Object converted;
      try {
         // The host is trimmed before conversion, but on any failure the original, untrimmed host
         // is returned.
         converted = IDN.toASCII(StringHelpers.trim(host).toString());
      } catch (Throwable e) {
         converted = new CaughtFailure(e);
      }
      return (String) (!(converted instanceof CaughtFailure) ? converted : fallback);
   }

   public static String sanitizeUrl(String url) {
      ParsedUrl parsed = parseUrl(url);
      if (parsed != null) {
         String scheme = parsed.scheme;
         // Other schemes such as ftp give null, as does an unparsable URL.
         if (!scheme.equals("http") && !scheme.equals("https")) {
            parsed = null;
         }

         if (parsed != null) {
            // Both '&' and ';' separate parameters, but kept parts are rejoined with '&' only, so
            // "a=1;token=x;b=2" becomes "?a=1&b=2".
            Iterable parts = StringHelpers.split(parsed.query, new char[]{'&', ';'});
            ArrayList kept = new ArrayList<>();
            for (Object part : parts) {
               String it = (String) part;
               // Empty parts left by doubled separators are dropped as well.
               if (it.length() > 0 && !isSensitiveParam(it)) {
                  kept.add(part);
               }
            }

            // When every part is dropped, no '?' is appended.
            return parsed.withoutQuery().concat(kept.isEmpty() ? "" : "?".concat(ListUtils.joinToString(kept, "&", null, null, null, 62)));
         }
      }

      return null;
   }

   public static boolean isSensitiveParam(String param) {
      String rawName = StringHelpers.substringBefore(param, '=');
      Object name = rawName;
      Object decoded;
      try {
         // Decoding lets an encoded name such as "my%5Fkey" match "key"; if decoding fails, the
         // raw name is tested instead.
         decoded = URLDecoder.decode(rawName, "UTF-8");
      } catch (Throwable e) {
         decoded = new CaughtFailure(e);
      }

      if (!(decoded instanceof CaughtFailure)) {
         name = decoded;
      }

      String lowered = ((String) name).toLowerCase(Locale.ROOT);
      if (!sensitiveKeys.isEmpty()) {
         for (Object key : sensitiveKeys) {
            // The match is case-insensitive only because the name was lowercased and the keys are
            // lowercase.
            if (StringHelpers.contains(lowered, (String) key, false)) {
               return true;
            }
         }
      }

      return false;
   }

   public static String redactSecrets(String text) {
      ReplaceTransform urlTransform = new ReplaceTransform((byte) 12);
      // URLs are rewritten first, so headers and bearer tokens are then matched in text whose URLs
      // have already been replaced.
      String withoutUrls = urlInTextPattern.replaceWith(text, urlTransform);
      ReplaceTransform headerTransform = new ReplaceTransform((byte) 13);
      String withoutHeaders = authHeaderPattern.replaceWith(withoutUrls, headerTransform);
      // Any remaining bearer token is replaced with the fixed text "Bearer removed".
      return bearerPattern.replace(withoutHeaders, "Bearer removed");
   }

   public static ParsedUrl parseUrl(String url) {
      String trimmed = StringHelpers.trim(url).toString();
      RegexHelper regex = urlPattern;
      Matcher matcher = regex.pattern.matcher(trimmed);
      int index = 0;
      MatchResult match = regex.find(trimmed, 0);
      if (match != null) {
         String scheme = (String) match.getGroupValues().get(1);
         String userAndAuthority = (String) match.getGroupValues().get(2);
         String encodedPath = (String) match.getGroupValues().get(3);
         String encodedQuery = (String) match.getGroupValues().get(4);
         // Everything after the last '@' is the authority, so user info is dropped even if it
         // contains its own '@'; without any '@' the whole group is kept.
         String authority = StringHelpers.substringAfterLast(userAndAuthority, '@', userAndAuthority);
         String host;
         // A bracketed IPv6 host keeps its brackets and excludes any port after ']'; any other
         // host ends at the first ':'.
         if (StringMatcher.startsWith(authority, "[", false)) {
            host = StringHelpers.substringBefore(authority, ']').concat("]");
         } else {
            host = StringHelpers.substringBefore(authority, ':');
         }

         // An empty host, or one containing whitespace, yields null.
         if (host.length() != 0) {
            for (; index < host.length(); index++) {
               if (CharUtil.isWhitespace(host.charAt(index))) {
                  return null;
               }
            }

            ReplaceTransform paramTransform = new ReplaceTransform((byte) 11);
            String path = semicolonPattern.replaceWith(encodedPath, paramTransform);
            Locale locale = Locale.ROOT;
            // The rest of the authority after the host, such as ":8080", is passed on unchanged,
            // while scheme and host are lowercased with the root locale.
            return new ParsedUrl(scheme.toLowerCase(locale), host.toLowerCase(locale), StringHelpers.removePrefix(authority, host), path, encodedQuery);
         }
      }

      return null;
   }

   /** A host as the support report compares hosts: in its ASCII (IDN) form, lowercased. */
   public static String normalizeHost(String host) {
      // Lowercasing happens after conversion, so a host that fails IDN conversion is still
      // lowercased.
      return toAscii(host).toLowerCase(Locale.ROOT);
   }

   /**
    * Whether a word of a log line (a tokenPattern match) names a host: it has a dot inside, its
    * last label starts with a letter (a version number is no host), and it is neither a file name
    * (fileExtensions) nor a class or package name (internalPrefixes).
    */
   public final boolean isHostName(String token) {
      // Trailing dots, such as one ending a sentence, are removed first, so "cdn.host.net." is
      // checked as "cdn.host.net".
      String name = StringsKt.trimEnd(token, new char[]{'.'});
      int lastDot = name.lastIndexOf('.');
      // This rejects a word with no dot, only a leading dot, a trailing dot, or a last label
      // starting with a digit, such as "1.2.3".
      if (lastDot <= 0 || lastDot == name.length() - 1 || !Character.isLetter(name.charAt(lastDot + 1))) {
         return false;
      }
      // "app.log" stops here because log is a listed extension; the extension check ignores case.
      if (fileExtensions.contains(name.substring(lastDot + 1).toLowerCase(Locale.ROOT))) {
         return false;
      }
      for (Object prefix : internalPrefixes) {
         // The prefix check is case-sensitive, so "java.util.List" is rejected but
         // "Java.util.List" is not.
         if (name.startsWith((String) prefix)) {
            return false;
         }
      }
      return true;
   }

   static {
      UrlRedactor redactor = new UrlRedactor();
      INSTANCE = redactor;
      instance = redactor;
      sensitiveKeys = FailureUtils.listOf(new String[]{"token", "key", "sig", "auth", "session", "pass", "secret", "code", "hash", "jwt", "policy"});
      urlPattern = new RegexHelper("^([a-zA-Z][a-zA-Z0-9+.-]*)://([^/?#\\\\]*)([^?#]*)(?:\\?([^#]*))?");
      urlInTextPattern = new RegexHelper("(?<![a-zA-Z0-9+.-])[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s\"<>]+");
      semicolonPattern = new RegexHelper(";[^/;]*");
      authHeaderPattern = new RegexHelper("(?i)\\b(authorization|set-cookie|cookie)\"?\\s*[:=]\\s*\"?[^\"\\n]*");
      bearerPattern = new RegexHelper("(?i)\\bbearer\\s+[a-z0-9._~+/=-]+");
      // Letters and digits from any script count, so internationalized host words stay in one
      // piece.
      tokenPattern = new RegexHelper("[\\p{L}\\p{N}_.-]+");
      fileExtensions = ArrayHelpers.setOf(new String[]{"kt", "java", "json", "jsonl", "ts", "webm", "mkv", "mov", "part", "tmp", "txt", "html", "log", "so"});
      internalPrefixes = FailureUtils.listOf(new String[]{"java.", "javax.", "android.", "androidx.", "kotlin.", "kotlinx.", "okhttp3.", "okio.", "dalvik.", "com.android.", "dev.example."});
   }
}
