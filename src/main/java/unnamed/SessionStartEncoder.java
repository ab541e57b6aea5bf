/*
 * Writes a session event into a DataWriter as three named fields, with the event type always
 * SESSION_START.
 */
package unnamed;

// Encoder for {@link SessionEvent} of type {@link EventType#SESSION_START}.
public final class SessionStartEncoder implements Encoder {
  public static final SessionStartEncoder INSTANCE = new SessionStartEncoder();

  public static final FieldDescriptor EVENT_TYPE = FieldDescriptor.of("eventType");
  public static final FieldDescriptor SESSION_DATA = FieldDescriptor.of("sessionData");
  public static final FieldDescriptor APPLICATION_INFO = FieldDescriptor.of("applicationInfo");

  @Override
  public final void encode(Object object, Object object2) {
    SessionEvent sessionEvent = (SessionEvent) object;
    DataWriter dataWriter = (DataWriter) object2;
    dataWriter.add(EVENT_TYPE, EventType.SESSION_START);
    dataWriter.add(SESSION_DATA, sessionEvent.sessionData);
    dataWriter.add(APPLICATION_INFO, sessionEvent.applicationInfo);
  }
}
