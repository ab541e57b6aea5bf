/*
 * Message class with a one-of payload and two presence-tracked scalar fields, built through a
 * builder over the shared DEFAULT_INSTANCE. Static setters write straight into an instance and
 * record presence bits, while dynamicMethod answers numbered requests for instances, builders and
 * the schema description.
 */
package unnamed;

public final class ActivityLogEvent extends ProtoMessage
{
    private int action_;
    /**
     * Presence bits: 0x1 once a level is set, 0x2 once an action is set.
     */
    private int bitField0_;
    private static final ActivityLogEvent DEFAULT_INSTANCE;
    private int level_;
    private Object payload_;
    /**
     * Tells which object payload_ holds: 0 for none, 3 for an EventPayload, 4 for a
     * ProfilePayload.
     */
    private int payloadCase_;

    static {
        registerDefaultInstance(ActivityLogEvent.class, DEFAULT_INSTANCE = new ActivityLogEvent());
    }

    public ActivityLogEvent() {
        this.payloadCase_ = 0;
    }

    public static ScopedRunner newBuilder() {
        return (ScopedRunner)ActivityLogEvent.DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * An absent payload, or a payload of another kind, reads as the ProfilePayload default
     * instance instead of failing on the cast.
     */
    public final ProfilePayload getPayloadProfile() {
        ProfilePayload profile;
        if (this.payloadCase_ == 4) {
            profile = (ProfilePayload)this.payload_;
        }
        else {
            profile = ProfilePayload.getDefaultInstance();
        }
        return profile;
    }

    @Override
    public final Object dynamicMethod(final int n) {
        // Request code n is switched on as n - 1: 6 returns the shared default, 5 a builder over
        // it, 4 a fresh message, 3 the schema description and 1 the constant 1; other codes throw.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 5: {
                return ActivityLogEvent.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ScopedRunner(ActivityLogEvent.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ActivityLogEvent();
            }
            case 2: {
                final Object[] array = {"", "", "", "", ProtoEnumVerifiers.LEVEL_VERIFIER, DetailPayload.class, EventPayload.class, ProfilePayload.class, "", ProtoEnumVerifiers.ACTION_VERIFIER};
                final ActivityLogEvent defaultInstance = ActivityLogEvent.DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance, "", array);
            }
            case 0: {
                return (byte)1;
            }
        }
    }

    public static void setLevel(final ActivityLogEvent activityLogEvent, final int value) {
        // Stores one less than the given value, so setLevel(e, 3) keeps 2, and marks the level
        // present.
        activityLogEvent.level_ = value - 1;
        activityLogEvent.bitField0_ |= 0x1;
    }

    public static void setAction(final ActivityLogEvent activityLogEvent, final BillingAction billingAction) {
        activityLogEvent.action_ = billingAction.number;
        activityLogEvent.bitField0_ |= 0x2;
    }

    /**
     * Both payload setters share payload_, so setting one kind replaces the other and switches
     * payloadCase_ with it.
     */
    public static void setPayloadProfile(final ActivityLogEvent activityLogEvent, final ProfilePayload payload) {
        activityLogEvent.payload_ = payload;
        activityLogEvent.payloadCase_ = 4;
    }

    public static void setPayloadEvent(final ActivityLogEvent activityLogEvent, final EventPayload payload) {
        activityLogEvent.payload_ = payload;
        activityLogEvent.payloadCase_ = 3;
    }
}
