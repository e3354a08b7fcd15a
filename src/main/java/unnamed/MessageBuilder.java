/*
 * Concrete builder that only passes a default message instance up to AbstractMessageBuilder.
 */
package unnamed;

public final class MessageBuilder extends AbstractMessageBuilder {
  public MessageBuilder(Message defaultInstance) {
    super(defaultInstance);
  }
}
