/*
 * Parses a byte array into a new message shaped by the stored prototype, using an empty extension
 * registry, and rejects results whose required fields are missing.
 */
package unnamed;

public final class ProtoParser {
    public static final ExtensionRegistry extensionRegistry;
    public final Message message;

    static {
        extensionRegistry = ExtensionRegistry.getEmptyRegistry();
    }

    public ProtoParser(Message message) {
        this.message = message;
    }

    public final Message parseFrom(byte[] bytes) throws InvalidProtocolException {
        // The whole array is read, from the start through bytes.length.
        CodedInputBuffer input = CodedInputBuffer.newInstance(bytes, bytes.length);
        Message messageCopy = Message.parsePartialFrom(message, input, extensionRegistry);
        input.checkLastTag(0);
        // a null result means required fields are missing
        if (messageCopy.checkInitialized(Boolean.TRUE, 1, null) == null) {
            // The error is code 0, with the message text of MissingFieldException.
            throw new InvalidProtocolException(new MissingFieldException().getMessage(), 0);
        }
        return messageCopy;
    }
}
