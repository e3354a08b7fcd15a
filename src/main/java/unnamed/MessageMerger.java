/*
 * Stateless merge rules shared through INSTANCE. A scalar takes the second value when its has-flag
 * is set and keeps the first otherwise. Lists are concatenated, and field sets are appended end to
 * end. Messages of the same class merge through a builder from the first message. Other objects
 * are simply replaced by the second.
 */
package unnamed;

import java.util.Arrays;

public final class MessageMerger implements MessageMergerOps {

  public static final MessageMerger INSTANCE = new MessageMerger();

  @Override
  public FieldSet mergeFieldSet(FieldSet to, FieldSet from) {
    // Only the shared EMPTY instance takes this shortcut. Any other empty set still goes through
    // the copy below.
    if (from == FieldSet.EMPTY) {
      return to;
    }
    // The tags and objects of from go after those of to in parallel arrays. For example, counts 2
    // and 3 give size 5, with from's entries at 2..4. Repeated tags are kept, not combined.
    int size = to.count + from.count;
    int[] fieldNumbers = Arrays.copyOf(to.tags, size);
    System.arraycopy(from.tags, 0, fieldNumbers, to.count, from.count);
    Object[] objects = Arrays.copyOf(to.objects, size);
    System.arraycopy(from.objects, 0, objects, to.count, from.count);
    return new FieldSet(size, fieldNumbers, objects, true);
  }

  @Override
  public Message mergeMessage(Message to, Message from) {
    if (to != null && from != null) {
      AbstractMessageBuilder messageBuilder = to.toBuilder();
      // from must be an instance of the builder's default-instance class. If it is not,
      // Assertions.fail is called, and null is returned if that call returns.
      if (messageBuilder.defaultInstance.getClass().isInstance(from)) {
        messageBuilder.mergeFrom(from);
        return messageBuilder.build();
      } else {
        Assertions.fail("mergeFrom(MessageLite) can only merge messages of the same type.");
       return null;
      }


    } else if (to != null) {
      return to;
    } else {
      return from;
    }
  }

  @Override
  public void onFlag(boolean flag) {

  }

  @Override
  public Object mergeObject(boolean caseEquals, Object to, Object from) {
    if (caseEquals) {
      return mergeMessage((Message) to, (Message) from);
    } else {
      return from;
    }

  }

  @Override
  public boolean mergeBoolean(
      boolean thisHas, boolean thisValue, boolean moreHas, boolean moreValue) {
    return moreHas ? moreValue : thisValue;
  }

  @Override
  public EnumValue mergeEnum(
      boolean thisHas, EnumValue thisValue, boolean moreHas, EnumValue moreValue) {
    return moreHas ? moreValue : thisValue;
  }

  @Override
  public double mergeDouble(boolean thisHas, double thisValue, boolean moreHas, double moreValue) {
    return moreHas ? moreValue : thisValue;
  }

  @Override
  public IntList mergeIntList(IntList to, IntList from) {
    int aSize = to.size();
    int bSize = from.size();
    // Appending happens only when both lists are nonempty. An immutable list is first copied with
    // room for both, e.g. sizes 3 and 2 give capacity 5. When to is empty, from itself is
    // returned.
    if (aSize > 0 && bSize > 0) {
      if (!to.mutable) {
        to = to.mutableCopy(aSize + bSize);
      }
      to.addAll(from);
    }

    return aSize > 0 ? to : from;
  }

  @Override
  public long mergeLong(boolean thisHas, long thisValue, boolean moreHas, long moreValue) {
    return moreHas ? moreValue : thisValue;
  }

  @Override
  public float mergeFloat(boolean thisHas, float thisValue, boolean moreHas, float moreValue) {
    return moreHas ? moreValue : thisValue;
  }

  @Override
  public BooleanList mergeBooleanList(BooleanList to, BooleanList from) {
    int aSize = to.size;
    int bSize = from.size;
    if (aSize > 0 && bSize > 0) {
      if (!to.mutable) {
        to = to.mutableCopy(aSize + bSize);
      }
      to.addAll(from);
    }

    return aSize > 0 ? to : from;
  }

  @Override
  public DoubleList mergeDoubleList(DoubleList to, DoubleList from) {
    int aSize = to.size;
    int bSize = from.size;
    if (aSize > 0 && bSize > 0) {
      if (!to.mutable) {
        to = to.mutableCopy(aSize + bSize);
      }
      to.addAll(from);
    }

    return aSize > 0 ? to : from;
  }

  @Override
  public String mergeString(boolean thisHas, String thisValue, boolean moreHas, String moreValue) {
    return moreHas ? moreValue : thisValue;
  }

  @Override
  public int mergeInt(int thisValue, int moreValue, boolean thisValueEquals, boolean moreValueEquals) {
    return moreValueEquals ? moreValue : thisValue;
  }
}
