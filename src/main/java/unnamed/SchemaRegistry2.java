/*
 * Process-wide cache that maps message classes to serializers. On a miss it looks the class up
 * through the factory's host and builds a schema from the returned message info. It then publishes
 * the schema with putIfAbsent, so callers that race on the same class all return whichever schema
 * was stored first.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry2 {
    public static final SchemaRegistry2 INSTANCE = new SchemaRegistry2();
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
    public final CacheHolder factory = new CacheHolder(1);

    public final MessageSerializer getSchema(Class cls) {
        ConcurrentHashMap concurrentHashMap = this.cache;
        Object obj = concurrentHashMap.get(cls);
        if (obj != null) {
            return (MessageSerializer) obj;
        }
        CacheHolder holder = this.factory;
        holder.getClass();
        Dispatcher dispatcher = SerializerConfig.dispatcher;
        if (!GeneratedMessageBase.class.isAssignableFrom(cls)) {
            int i = LogCategory.value;
        }
        RawMessageInfo2 rawMessageInfo = ((HostHolder) holder.host).lookup(cls);
        MessageSerializer schema;
        // The static reads below only make sure the involved classes are initialized.
        if (((rawMessageInfo.flags & 2) == 2 ? 1 : 0) == 0) {
            int category = LogCategory.value;
            int instanceFlags = InstanceSchemaFlags.value;
            int listFlags = ListSchemaFlags.value;
            Dispatcher configDispatcher = SerializerConfig.dispatcher;
            // Unknown-field support is passed unless syntax() returns 2; for example, syntax 2
            // gives 2-1 = 1, so null is passed.
            Object support = rawMessageInfo.syntax() - 1 != 1 ? UnknownFields.support : null;
            int mapFlags = MapSchemaFlags.value;
            schema = ProtoMessageInfo.newSchema(rawMessageInfo, configDispatcher, (FieldSupport) support);
        } else {
            int category = LogCategory.value;
            Dispatcher configDispatcher = SerializerConfig.dispatcher;
            Object support = UnknownFields.support;
            schema = new GeneratedMessageSchema2(configDispatcher, rawMessageInfo.defaultInstance);
        }
        // A lost race discards the schema built here and returns the one already cached.
        MessageSerializer messageSerializer = (MessageSerializer) concurrentHashMap.putIfAbsent(cls, schema);
        return messageSerializer != null ? messageSerializer : schema;
    }
}
