/*
 * Computes a string's UTF-8 byte length through String.encodedLength(Charset), which is found once
 * by reflection when the class loads.
 */
package unnamed;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Utf8LengthCalculator extends Utf8Encoder {
   // Looked up reflectively; stays null when String has no such method.
   public static final Method encodedLengthMethod;

   static {
      Method method = null;

      try {
         method = String.class.getMethod("encodedLength", new Class[]{Charset.class});
      } catch (ReflectiveOperationException e) {
      }

      encodedLengthMethod = method;
   }

   public Utf8LengthCalculator(byte mode) {
      super(mode);
   }

   @Override
   public final int encodedLength(String value) {
      try {
         // This depends on the static lookup having succeeded, and any reflection failure during
         // the call is rethrown as IllegalStateException.
         return (Integer)encodedLengthMethod.invoke(value, StandardCharsets.UTF_8);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }
}
