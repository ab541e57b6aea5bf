/*
 * Holds one event's timestamp, type, app, device, log and rollouts as an immutable value with
 * field-wise equals, hashCode and toString. toBuilder copies every field into a new
 * SessionEvent2Builder. type, app and device are compared and hashed without null checks, while
 * log and rollouts may be null on either side.
 */
package unnamed;

public final class SessionEvent2 extends BaseEvent {

  public SessionEvent2(long j, String str, SessionFactory expApplication, DeviceInfo expDevice, LogData expLog, RolloutsData expRolloutsState) {
    this.timestamp = j;
    this.type = str;
    this.app = expApplication;
    this.device = expDevice;
    this.log = expLog;
    this.rollouts = expRolloutsState;
  }

  public final long timestamp;
  public final String type;
  public final SessionFactory app;
  public final DeviceInfo device;
  public final LogData log;
  public final RolloutsData rollouts;

  public final SessionEvent2Builder toBuilder() {
    SessionEvent2Builder builder = new SessionEvent2Builder();
    builder.timestamp = timestamp;
    builder.type = type;
    builder.app = app;
    builder.device = device;
    builder.log = log;
    builder.rollouts = rollouts;
    builder.setFields = 1;
    return builder;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof BaseEvent) {
      SessionEvent2 session = (SessionEvent2) ((BaseEvent)obj);

      if (timestamp == session.timestamp
              && type.equals(session.type)
              && app.equals(session.app)
              && device.equals(session.device)) {
        LogData otherLog = session.log;
        LogData ownLog = log;
        // A null log equals only a null log; the same rule then decides rollouts.
        if ((ownLog == null) ? (otherLog == null) : ownLog.equals(otherLog)) {
          RolloutsData otherRollouts = session.rollouts;
          RolloutsData ownRollouts = rollouts;
          return (ownRollouts == null) ? otherRollouts == null : ownRollouts.equals(otherRollouts);
        }

        return false;
      }
      
      return false;
    }

    return false;
  }

  @Override
  public final int hashCode() {
    long l = timestamp;

    // Folds the 64-bit timestamp into 32 bits with l ^ (l >>> 32), then alternately XORs in each
    // field hash and multiplies by 1000003, in field order; for timestamp 0 the start is 0 ^
    // 1000003.
    int hash = (((((int)(l ^ (l >>> 32)) ^ 1000003)
        * 1000003 ^ type.hashCode())
        * 1000003 ^ app.hashCode())
        * 1000003 ^ device.hashCode())
        * 1000003;
    LogData log = this.log;

    // A null log or null rollouts counts as 0, so objects that equals treats as equal also hash
    // alike.
    hash = (hash ^ (log == null ? 0 : log.hashCode()))
        * 1000003;

    RolloutsData rolloutsData = this.rollouts;
    
    return hash ^ (rolloutsData == null ? 0 : rolloutsData.hashCode());
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Event{timestamp=");
    sb.append(timestamp);
    sb.append(", type=");
    sb.append(type);
    sb.append(", app=");
    sb.append(app);
    sb.append(", device=");
    sb.append(device);
    sb.append(", log=");
    sb.append(log);
    sb.append(", rollouts=");
    sb.append(rollouts);
    sb.append("}");
    return sb.toString();
  }
}
