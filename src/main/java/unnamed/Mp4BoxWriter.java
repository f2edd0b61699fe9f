package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.Map;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/**
 * One of several small callbacks, chosen by {@code kind}. Several of them
 * write the MP4 boxes used for a subtitle track.
 */
public final class Mp4BoxWriter implements BoxWriter {
    public final byte kind;

    public Mp4BoxWriter(byte kind) {
        this.kind = kind;
    }

    /**
     * Each kind casts the argument to its own expected type, so passing the wrong type fails with
     * a ClassCastException.
     */
    @Override
    public final Object invoke(Object arg) {
        try {
            byte kind = this.kind;
            /* Compose UI's node and semantics lambdas (library internals; the real ones run): left out of the build.
            RegisteredNode removed = null;
            */
            Object found = null;
            // index is shared by every case. Each box case runs its size loop only once per call,
            // so starting at zero is enough.
            int index = 0;
            Unit unit = Unit.INSTANCE;
            switch (kind) {
                /*
                case 0:
                    {
                        AttachedNode node = (AttachedNode) arg;
                        // Nothing is removed unless the node is attached, has a key, and its
                        // owner's registry returned an entry for that key.
                        if (node.isAttached()) {
                            NodeKey key = node.key;
                            if (key != null) {
                                NodeOwner owner = node.owner;
                                NodeRegistry registry = owner.registry;
                                if (registry != null) {
                                    removed = (RegisteredNode) registry.remove(key);
                                    found = removed;
                                }
                                if (found != null) {
                                    // The listener hears of the removal before the node is
                                    // detached and disposed.
                                    KeyListener listener = owner.listener;
                                    if (listener != null) {
                                        listener.onRemoved(key);
                                    }
                                    owner.detach(removed);
                                    removed.dispose();
                                }
                            }
                        }
                        return unit;
                    }
                case 1:
                    return unit;
                case 2:
                    {
                        SemanticsReceiver receiver = (SemanticsReceiver) arg;
                        SemanticsDefaults.applyDefaults(receiver);
                        return unit;
                    }
                case 3:
                    return unit;
                */
                case 4:
                    {
                        SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) arg;
                        SemanticsDefaults.applyDefaults(receiver);
                        return unit;
                    }
                case 5:
                    {
                        SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) arg;
                        SemanticsDefaults.applyDefaults(receiver);
                        return unit;
                    }
                /* The other Compose lambdas, as above, stay out of the build.
                case 6:
                    return Boolean.TRUE;
                case 7:
                    SemanticsExtensions.applyProperties((SemanticsReceiver) arg);
                    return unit;
                case 8:
                    {
                        SemanticsReceiver receiver = (SemanticsReceiver) arg;
                        receiver.set(SemanticsKeys.FLAG, unit);
                        return unit;
                    }
                */
                case 9:
                    {
                        // "dref" box wrapping the "url " entry written by kind 12
                        OutputStream stream = (DataOutputStream) arg;
                        // Kind 12 writes two leading ints and then a 12-byte "url " box. That
                        // makes the dref payload 4 + 4 + 12 = 20 bytes, so this box is 28.
                        Function1 inner = new Mp4BoxWriter((byte) 12);
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        inner.invoke(new DataOutputStream(buffer));
                        byte[] payload = buffer.toByteArray();
                        // The 8 covers the 4 size bytes and the 4 type bytes. Only the low 32 bits
                        // of this long are written below.
                        long boxSize = payload.length + 8L;
                        byte[] sizeBytes = new byte[4];
                        // The size is written big-endian with shifts of 24, 16, 8 and 0 bits, so a
                        // size of 28 becomes 00 00 00 1C.
                        for (; index < 4; index++) {
                            sizeBytes[index] = (byte) (int) (boxSize >> 24 - index * 8);
                        }
                        byte[] typeBytes = "dref".getBytes(TextCharsets.US_ASCII);
                        stream.write(ArrayHelpers.concat(ArrayHelpers.concat(sizeBytes, typeBytes), payload));
                        return unit;
                    }
                case 10:
                    {
                        // Handler reference payload for a subtitle track
                        DataOutputStream stream = (DataOutputStream) arg;
                        // Version and flags come first, then a zero pre-defined field, before the
                        // four-byte handler type.
                        stream.writeInt(0);
                        stream.writeInt(0);
                        stream.writeBytes("sbtl");
                        stream.writeInt(0);
                        stream.writeInt(0);
                        stream.writeInt(0);
                        // The name is UTF-8 and ends with one zero byte. The whole payload is 4 +
                        // 4 + 4 + 12 + 15 + 1 = 40 bytes, with no size or type header.
                        byte[] nameBytes = "SubtitleHandler".getBytes(TextCharsets.UTF_8);
                        stream.write(nameBytes);
                        stream.writeByte(0);
                        return unit;
                    }
                case 11:
                    {
                        // One sample entry: a "tx3g" box with the payload written by kind 13
                        DataOutputStream stream = (DataOutputStream) arg;
                        // Version and flags come first, then an entry count of 1 for the single
                        // tx3g box written below.
                        stream.writeInt(0);
                        stream.writeInt(1);
                        Function1 inner = new Mp4BoxWriter((byte) 13);
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        inner.invoke(new DataOutputStream(buffer));
                        byte[] payload = buffer.toByteArray();
                        // Kind 13 writes 38 bytes of fields plus an 18-byte ftab box. The payload
                        // is therefore 56 bytes and the tx3g box is 64.
                        long boxSize = payload.length + 8L;
                        byte[] sizeBytes = new byte[4];
                        for (; index < 4; index++) {
                            sizeBytes[index] = (byte) (int) (boxSize >> 24 - index * 8);
                        }
                        byte[] typeBytes = "tx3g".getBytes(TextCharsets.US_ASCII);
                        stream.write(ArrayHelpers.concat(ArrayHelpers.concat(sizeBytes, typeBytes), payload));
                        return unit;
                    }
                case 12:
                    {
                        // One data reference entry: a self-contained "url " box
                        DataOutputStream stream = (DataOutputStream) arg;
                        stream.writeInt(0);
                        // An entry count of 1 covers the single "url " box that follows.
                        stream.writeInt(1);
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        // The url box holds only this int and no location string, so its size is 4
                        // + 8 = 12 (00 00 00 0C).
                        new DataOutputStream(buffer).writeInt(1);
                        byte[] payload = buffer.toByteArray();
                        long boxSize = payload.length + 8L;
                        byte[] sizeBytes = new byte[4];
                        for (; index < 4; index++) {
                            sizeBytes[index] = (byte) (int) (boxSize >> 24 - index * 8);
                        }
                        byte[] typeBytes = "url ".getBytes(TextCharsets.US_ASCII);
                        stream.write(ArrayHelpers.concat(ArrayHelpers.concat(sizeBytes, typeBytes), payload));
                        return unit;
                    }
                case 13:
                    {
                        // Timed text sample entry fields followed by an "ftab" font table
                        DataOutputStream stream = (DataOutputStream) arg;
                        // The fixed fields add up to 6 + 2 + 4 + 1 + 1 + 4 + 8 + 2 + 2 + 2 + 1 + 1
                        // + 4 = 38 bytes. Box sizes are measured from the buffers, so enclosing
                        // headers follow any change in width.
                        stream.write(new byte[6]);
                        stream.writeShort(1);
                        stream.writeInt(0);
                        stream.writeByte(1);
                        stream.writeByte(-1);
                        stream.writeInt(255);
                        stream.writeLong(0L);
                        stream.writeShort(0);
                        stream.writeShort(0);
                        // This font id of 1 must stay equal to the id given to the ftab entry
                        // below.
                        stream.writeShort(1);
                        stream.writeByte(0);
                        stream.writeByte(16);
                        stream.writeInt(-1);
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        DataOutputStream fontTable = new DataOutputStream(buffer);
                        fontTable.writeShort(1);
                        fontTable.writeShort(1);
                        // The length byte must equal the byte count of the name. writeBytes emits
                        // one byte per character, so "Arial" takes 5 bytes and the ftab payload is
                        // 10.
                        fontTable.writeByte(5);
                        fontTable.writeBytes("Arial");
                        byte[] payload = buffer.toByteArray();
                        long boxSize = payload.length + 8L;
                        byte[] sizeBytes = new byte[4];
                        for (; index < 4; index++) {
                            sizeBytes[index] = (byte) (int) (boxSize >> 24 - index * 8);
                        }
                        byte[] typeBytes = "ftab".getBytes(TextCharsets.US_ASCII);
                        stream.write(ArrayHelpers.concat(ArrayHelpers.concat(sizeBytes, typeBytes), payload));
                        return unit;
                    }
                /* Compose UI, DataStore, query-encoding and coroutine lambdas (library internals): left out of the build.
                case 14:
                    {
                        TitledItem item = (TitledItem) arg;
                        return item.title;
                    }
                case 15:
                    {
                        HalfOpenRange range = (HalfOpenRange) arg;
                        return StringConcat.concatFive("[", range.start, ", ", range.end, ")");
                    }
                case 16:
                    return ((NamedItem) arg).name;
                case 17:
                    {
                        Map.Entry entry = (Map.Entry) arg;
                        Object value = entry.getValue();
                        // A byte array is listed element by element, because String.valueOf would
                        // print only its type and identity hash.
                        String s = value instanceof byte[] ? ArrayHelpers.joinToString((byte[]) value, ", ", null, 56)
                                : String.valueOf(entry.getValue());
                        return StringConcat.concatFour("  ", ((PreferenceKey) entry.getKey()).name, " = ", s);
                    }
                case 18:
                    return unit;
                case 19:
                    {
                        // A holder without a job is left untouched.
                        Cancellable job = ((JobHolder) arg).job;
                        if (job != null) {
                            job.cancel();
                        }
                        return unit;
                    }
                case 20:
                    {
                        NodeWrapper wrapper = (NodeWrapper) arg;
                        TreeNode treeNode = wrapper.treeNode;
                        try {
                            if (wrapper.isAttached()) {
                                wrapper.invalidate(true);
                            }
                            return unit;
                        } catch (Throwable e) {
                            treeNode.handleError(e);
                            throw null;
                        }
                    }
                case 21:
                    {
                        OwnedLayer layer = ((NodeWrapper) arg).layer;
                        if (layer != null) {
                            ((DrawLayer) layer).refresh();
                        }
                        return unit;
                    }
                case 22:
                    return unit;
                case 23:
                    {
                        DrawNode node = (DrawNode) arg;
                        if (node.isAttached()) {
                            node.owner.invalidateDraw();
                        }
                        return unit;
                    }
                case 24:
                    {
                        KeyValuePair pair = (KeyValuePair) arg;
                        String name = (String) pair.first;
                        String value = (String) pair.second;
                        // Only the value is encoded. The name is used exactly as given.
                        return name + "=" + QueryEncoding.encode(value);
                    }
                case 25:
                    {
                        Map.Entry entry = (Map.Entry) arg;
                        Object key = entry.getKey();
                        String s = QueryEncoding.encode((String) entry.getValue());
                        // Only the entry's value is encoded here too. The key goes in through its
                        // string form.
                        return key + "=" + s;
                    }
                case 26:
                    return unit;
                case 27:
                    {
                        ValueScope scope = (ValueScope) arg;
                        ScopedKey contextKey = AndroidLocals.CONTEXT;
                        Context context = (Context) ScopedValues.read(scope, contextKey);
                        ScreenDensity density = (ScreenDensity) ScopedValues.read(scope, UiLocals.SCREEN_DENSITY);
                        HostEnvironment environment = (HostEnvironment) ScopedValues.read(scope, HostLocals.ENVIRONMENT);
                        // Without a host environment the result is null. The context and density
                        // are read either way.
                        return environment != null
                                ? new ContextBinding(context, density, environment.host, environment.settings)
                                : found;
                    }
                case 28:
                    {
                        TreeNode node = (TreeNode) arg;
                        if (node.isAttached()) {
                            TreeNode.requestMeasure(node, false, 7);
                        }
                        return unit;
                    }
                default:
                    {
                        TreeNode node = (TreeNode) arg;
                        if (node.isAttached()) {
                            TreeNode.requestLayout(node, false, 7);
                        }
                        return unit;
                    }
                */
                default:
                    throw new IllegalArgumentException("Mp4BoxWriter kind " + kind);
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the stream writes, such as IOException, leave here
            // unwrapped, since invoke declares none.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
