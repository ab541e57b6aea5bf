/*
 * Base for protobuf-style message builders that pairs an immutable default instance with a working
 * instance. ensureMutable replaces a frozen working instance with a mutable copy before edits.
 * buildPartial freezes the working instance in place and returns it, and buildChecked also
 * requires it to be initialized. clone gets a new builder from the default's dynamicMethod(5) and
 * gives it the frozen instance.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
    public final ProtoSchema defaultInstance;
    public ProtoSchema instance;

    public MessageBuilder(ProtoSchema defaultInstance) {
        this.defaultInstance = defaultInstance;
        // A mutable default is rejected, because every copy in ensureMutable starts from it.
        if (defaultInstance.isMutable()) {
            ApiCompatHelper.throwIllegalArgument("Default instance must be immutable.");
            throw null;
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    @Override
    public final Object clone() {
        MessageBuilder builder = (MessageBuilder) this.defaultInstance.dynamicMethod(5);
        // Both builders now hold the same frozen object, so each must call ensureMutable before
        // editing. That call copies the object instead of changing the shared one.
        builder.instance = buildPartial();
        return builder;
    }

    public final void ensureMutable() {
        if (!this.instance.isMutable()) {
            ProtoSchema msg = this.defaultInstance.newMutableInstance();
            // Starts from a fresh mutable instance of the default and merges the frozen contents
            // into it, leaving the frozen object untouched.
            ProtobufDefaults.INSTANCE.schemaFor(msg.getClass()).mergeFrom(msg, this.instance);
            this.instance = msg;
        }
    }

    public final ProtoSchema buildChecked() {
        ProtoSchema partial = buildPartial();
        boolean isInit = ProtoSchema.isInitialized(partial, true);
        if (isInit) {
            return partial;
        }
        throw new MessageNotInitializedException();
    }

    public final ProtoSchema buildPartial() {
        // An instance that is already frozen is returned as it is, so repeated calls return the
        // same object without freezing it again.
        if (!this.instance.isMutable()) {
            return this.instance;
        }
        ProtoSchema msg = this.instance;
        ProtobufDefaults.INSTANCE.schemaFor(msg.getClass()).makeImmutable(msg);
        msg.markImmutable();
        return this.instance;
    }
}
