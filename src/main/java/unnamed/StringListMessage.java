/*
 * Defines a protobuf-lite message from DataStore's protobuf runtime that holds one repeated string
 * field with field number 1. The static block registers a shared default instance with the
 * runtime. b(int) is the runtime's dispatch hook and returns, by method index, the schema info, a
 * new message, a builder, the default instance or a lazily created parser. addAllStrings appends
 * values, first swapping an immutable backing list for a mutable copy and growing capacity once
 * for collections. If a null element appears, the list is rolled back to its original count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public final class StringListMessage extends androidx.datastore.preferences.protobuf.e {
   private static final StringListMessage DEFAULT_INSTANCE;
   public static final int STRINGS_FIELD_NUMBER = 1;
   /**
    * This field is volatile so that the double-checked locking in b sees a fully built parser. As
    * a result, only one parser is created even under concurrent calls.
    */
   private static volatile MessageParser PARSER;
   private RepeatedField strings_;

   static {
      StringListMessage defaultInstance = new StringListMessage();
      DEFAULT_INSTANCE = defaultInstance;
      androidx.datastore.preferences.protobuf.e.i(StringListMessage.class, defaultInstance);
   }

   public StringListMessage() {
      // New messages share the empty list. addAllStrings copies it before writing, because the
      // shared instance is immutable.
      RepeatedFieldArray empty = RepeatedFieldArray.EMPTY;
      this.strings_ = empty;
   }

   public static StringListMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static StringListBuilder newBuilder() {
      return (StringListBuilder)DEFAULT_INSTANCE.b(5);
   }

   @Override
   public final Object b(int method) {
      // After mapping, index 0 returns byte 1, 2 the message info, 3 a new message, 4 a builder, 5
      // the default instance and 6 the parser. Any other index throws.
      int index = ComposerHelper.methodIndex(method);
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     if (index != 6) {
                        throw null;
                     }

                     MessageParser parser = PARSER;
                     if (parser == null) {
                        MessageParser created;
                        synchronized (StringListMessage.class) {
                           created = PARSER;
                           if (created == null) {
                              created = new DefaultMessageParser(DEFAULT_INSTANCE);
                              PARSER = created;
                           }
                        }

                        return created;
                     }

                     return parser;
                  }

                  return DEFAULT_INSTANCE;
               }

               return new StringListBuilder(DEFAULT_INSTANCE);
            }

            return new StringListMessage();
         }

         // The runtime reads the field by this name, so it must match the strings_ field declared
         // above.
         Object[] fields = new Object[]{"strings_"};
         StringListMessage defaultInstance = DEFAULT_INSTANCE;
         return new MessageInfo(defaultInstance, "", fields);
      }

      return (byte)1;
   }

   public final void addAllStrings(Iterable values) {
      RepeatedField strings = this.strings_;
      if (!((RepeatedFieldArray)strings).mutable) {
         RepeatedFieldArray current = (RepeatedFieldArray)strings;
         // The mutable copy doubles capacity: a count of 3 gives room for 6.
         strings = current.mutableCopyWithCapacity(current.count * 2);
         this.strings_ = strings;
      }

      byte[] emptyBytes = ProtoInternal.EMPTY_BYTES;
      if (values instanceof LazyStringSource) {
         ((LazyStringSource)values).getUnderlyingElements();
         Preconditions2.unsupported();
         return;
      }

      if (values instanceof StringListMarker) {
         ((RepeatedFieldArray)strings).addAll((Collection)values);
         return;
      }

      if (values instanceof Collection) {
         int added = ((Collection)values).size();
         if (strings instanceof ArrayList) {
            ((ArrayList)strings).ensureCapacity(((RepeatedFieldArray)strings).count + added);
         } else if (strings instanceof RepeatedFieldArray) {
            RepeatedFieldArray array = (RepeatedFieldArray)strings;
            int required = array.count + added;
            Object[] elements = array.elements;
            if (required > elements.length) {
               if (elements.length == 0) {
                  array.elements = new Object[Math.max(required, 10)];
               } else {
                  int capacity;
                  // Capacity grows by half plus one, with a minimum of 10. For example, going from
                  // 4 to fit 20 runs 4 → 10 → 16 → 25.
                  for(capacity = elements.length; capacity < required; capacity = Math.max(capacity * 3 / 2 + 1, 10)) {
                  }

                  array.elements = Arrays.copyOf(array.elements, capacity);
               }
            }
         }
      }

      RepeatedFieldArray target = (RepeatedFieldArray)strings;
      int originalCount = target.count;
      // Random-access lists are walked by index, and any other iterable is walked by iterator.
      if (values instanceof List && values instanceof RandomAccess) {
         List list = (List)values;
         int size = list.size();

         for(int i = 0; i < size; ++i) {
            Object value = list.get(i);
            if (value == null) {
               // A null element truncates the list back to its count before the call and then
               // throws a NullPointerException. Earlier elements from this call are therefore not
               // kept.
               MessageBuilder.rollBack(target, originalCount);
               throw null;
            }

            target.add(value);
         }
      } else {
         for (Object value : values) {
            if (value == null) {
               MessageBuilder.rollBack(target, originalCount);
               throw null;
            }

            target.add(value);
         }
      }
   }

   /**
    * This returns the live backing list, not a copy.
    */
   public final RepeatedField getStringsList() {
      return this.strings_;
   }
}
