/*
 * One class serves many interfaces, and its int kind chooses what some of its methods do. get
 * reads measurement and experiment flag values, and constructPrimitive and createPrimitive build
 * AEAD primitives. serializeParameters and parseParameters turn KMS AEAD parameters into their
 * serialized form and back. The other methods convert binders, choose module versions, turn ad
 * request logs into JSON and dispatch callbacks. Only get, constructPrimitive and accept branch on
 * kind, so every other method behaves the same for any instance.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import java.security.GeneralSecurityException;
import java.util.List;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigValue implements ValueSupplier2, JsonTransform, JsonConverter, ObjectCallback, InstanceFactory, EventConsumer, BinderConverter, ValueFunction, ModuleVersionPolicy, AeadConfiguration, PrimitiveFactory, ParametersSerializer, ParametersParser {
    /**
     * Chooses the branch taken in get, constructPrimitive and accept, and has no effect on the
     * other methods.
     */
    public final int kind;

    // Always uses kind 23; the argument is ignored.
    public ConfigValue(int ignored) {
        this.kind = 23;
    }

    /**
     * The byte parameter only tells this constructor apart from the one-argument form, and its
     * value is never read.
     */
    public ConfigValue(int kind, byte unused) {
        this.kind = kind;
    }

    public static final ConfigValue kind0;
    public static final ConfigValue kind1;
    public static final ConfigValue kind10;
    public static final ConfigValue kind12;
    public static final ConfigValue kind13;
    public static final ConfigValue kind14;
    public static final ConfigValue kind15;
    public static final ConfigValue kind16;
    public static final ConfigValue kind17;
    public static final ConfigValue kind18;
    public static final ConfigValue kind19;
    public static final ConfigValue kind2;
    public static final ConfigValue kind20;
    public static final ConfigValue kind26;
    public static final ConfigValue kind27;
    public static final ConfigValue kind28;
    public static final ConfigValue kind29;
    public static final ConfigValue kind4;
    public static final ConfigValue kind5;
    public static final ConfigValue kind7;
    public static final ConfigValue kind8;
    public static final ConfigValue kind9;

    static {
        // Runs once when the class loads, so each kindN field holds one shared instance for that
        // kind.
        kind0 = new ConfigValue(0, (byte) 0);
        kind1 = new ConfigValue(1, (byte) 0);
        kind2 = new ConfigValue(2, (byte) 0);
        kind4 = new ConfigValue(4, (byte) 0);
        kind5 = new ConfigValue(5, (byte) 0);
        kind7 = new ConfigValue(7, (byte) 0);
        kind8 = new ConfigValue(8, (byte) 0);
        kind9 = new ConfigValue(9, (byte) 0);
        kind10 = new ConfigValue(10, (byte) 0);
        kind12 = new ConfigValue(12, (byte) 0);
        kind13 = new ConfigValue(13, (byte) 0);
        kind14 = new ConfigValue(14, (byte) 0);
        kind15 = new ConfigValue(15, (byte) 0);
        kind16 = new ConfigValue(16, (byte) 0);
        kind17 = new ConfigValue(17, (byte) 0);
        kind18 = new ConfigValue(18, (byte) 0);
        kind19 = new ConfigValue(19, (byte) 0);
        kind20 = new ConfigValue(20, (byte) 0);
        kind26 = new ConfigValue(26, (byte) 0);
        kind27 = new ConfigValue(27, (byte) 0);
        kind28 = new ConfigValue(28, (byte) 0);
        kind29 = new ConfigValue(29, (byte) 0);
    }

    @Override
    public Object get() {
        // Most cases first read MeasurementFlagRegistry.flags and touch a holder, but those local
        // results are never used, and only the flag's get result is returned. A kind with no case
        // here returns the boxed Integer -1 instead of a flag value.
        switch (this.kind) {
            case 13: {
                List list = MeasurementFlagRegistry.flags;
                Kind13Flags config = (Kind13Flags) Kind13FlagsHolder.INSTANCE.supplier.value;
                return (Boolean) Kind13Flags.flag.get();
            }
            case 9: {
                List list = MeasurementFlagRegistry.flags;
                Kind9Flags config = (Kind9Flags) Kind9FlagsHolder.INSTANCE.supplier.value;
                return (Boolean) Kind9Flags.flag.get();
            }
            case 7: {
                List list = MeasurementFlagRegistry.flags;
                MeasurementFlagsHolder.INSTANCE.get();
                return (Long) MeasurementFlagDefinitions.factory.createLong(3600000L, 11, "45769094").get();
            }
            case 4: {
                List list = MeasurementFlagRegistry.flags;
                MeasurementFlagsHolder.INSTANCE.get();
                // The stored flag is a Long with default 0, and it is cut down to int, which keeps
                // only its low 32 bits. The result is returned boxed as an Integer.
                return (int) ((Long) MeasurementFlagDefinitions.factory
                        .createLong(0L, 25, "measurement.rb.attribution.max_trigger_uris_queried_at_once").get()).longValue();
            }
            case 1: {
                List list = MeasurementFlagRegistry.flags;
                MeasurementFlagsHolder.INSTANCE.get();
                return (String) MeasurementFlagDefinitions.factory
                        .createString(13, "measurement.rb.attribution.event_params", "value|currency").get();
            }
            case 5: {
                List list = MeasurementFlagRegistry.flags;
                MeasurementFlagsHolder.INSTANCE.get();
                return (Boolean) MeasurementFlagDefinitions.factory
                        .createBoolean(2, "measurement.config.bundle_for_all_apps_on_backgrounded", true).get();
            }
            case 10: {
                List list = MeasurementFlagRegistry.flags;
                Kind10Flags config = (Kind10Flags) Kind10FlagsHolder.INSTANCE.supplier.value;
                return (Boolean) Kind10Flags.flag.get();
            }
            case 12: {
                List list = MeasurementFlagRegistry.flags;
                Kind12Flags config = (Kind12Flags) Kind12FlagsHolder.INSTANCE.supplier.value;
                return (Boolean) Kind12Flags.secondFlag.get();
            }
            case 15: {
                List list = MeasurementFlagRegistry.flags;
                UuidFlagsHolder.INSTANCE.get();
                return (Boolean) UuidFlagDefinitions.factory
                        .createBoolean(8, "measurement.rb.attribution.uuid_generation", true).get();
            }
            case 17: {
                List list = MeasurementFlagRegistry.flags;
                Kind17Flags config = (Kind17Flags) Kind17FlagsHolder.INSTANCE.supplier.value;
                return (Boolean) Kind17Flags.flag.get();
            }
            case 20: {
                // Kinds 20 and 19 skip the registry read and return a newly boxed Boolean rather
                // than the flag's own object.
                Kind20Flags config = (Kind20Flags) Kind20FlagsHolder.INSTANCE.supplier.value;
                boolean booleanValue = (Boolean) Kind20Flags.flag.get();
                return new Boolean(booleanValue);
            }
            case 18: {
                List list = MeasurementFlagRegistry.flags;
                ExperimentFlags experimentFlags = (ExperimentFlags) ExperimentFlagsHolder.INSTANCE.supplier.value;
                return (Boolean) ExperimentFlags.EXPERIMENT_PASSTHROUGH.get();
            }
            case 19: {
                Kind19Flags config = (Kind19Flags) Kind19FlagsHolder.INSTANCE.supplier.value;
                boolean booleanValue = (Boolean) Kind19Flags.flag.get();
                return new Boolean(booleanValue);
            }
        }
        return -1;
    }

    @Override
    public Object constructPrimitive(BaseKey key) {
        switch (this.kind) {
            // Kind 26 builds the secondary AEAD, and every other kind treats the key as a
            // CipherAeadKey.
            case 26:
                return SecondaryAeadFactory.create((SecondaryAeadKey) key);
            default: {
                CipherAeadKey aeadKey = (CipherAeadKey) key;
                KeyTypeEntry entry = CipherAeadSupport.KEY_TYPE;
                // Probe the cipher first; fall back when it is unavailable
                try {
                    if (false) {
                        throw (GeneralSecurityException) null;
                    }
                    CipherAead.createCipher();
                } catch (GeneralSecurityException e) {
                    // If creating the cipher fails, FallbackAead gets kind 2 and the same key
                    // bytes and output prefix that the cipher path would use.
                    return new FallbackAead(2,
                            ((KeyMaterial) aeadKey.keyMaterial.value).getBytes(),
                            aeadKey.outputPrefix.getBytes());
                }
                // A second cipher is created here, and only its provider goes to CipherAead,
                // together with the key bytes and the prefix.
                Cipher cipher = CipherAead.createCipher();
                return new CipherAead(((KeyMaterial) aeadKey.keyMaterial.value).getBytes(),
                        aeadKey.outputPrefix.getBytes(),
                        cipher.getProvider());
            }
        }
    }

    @Override
    public Object create() {
        SharedComponent component = AdsComponents.sharedComponent;
        NullChecks.checkNotNull(component);
        return new ComponentWrapper(component);
    }

    @Override
    public Object asInterface(IBinder iBinder) {
        int transactionCode = HpoaServiceStub.transactionCode;
        // A null binder gives null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface local = iBinder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHpoaService");
        // If the binder belongs to this process, its local interface object is returned directly.
        // Otherwise calls go through a new proxy for the same descriptor.
        if (local instanceof HpoaService) {
            return (HpoaService) local;
        }
        return new HpoaServiceProxy(iBinder, "com.google.android.play.core.hsdp.protocol.IHpoaService", 3);
    }

    @Override
    public Object createPrimitive(KeysetView keyset, Class primitiveClass) {
        // Only AeadPrimitive is supported. Any other class goes to throwGeneralSecurity with a
        // message, and if that call returns, the method returns null.
        if (primitiveClass == AeadPrimitive.class) {
            return primitiveClass.cast(EditorUtils.wrapPrimitive(keyset, PrimitiveWrappers.AEAD_WRAPPER));
        }
        TransportComponentProvider.throwGeneralSecurity("AeadConfigurationV1 can only create AEADs");
        return null;
    }

    @Override
    public SolverCache serializeParameters(KeyParameters obj) {
        KmsAeadParameters parameters = (KmsAeadParameters) obj;
        KeyManagerRegistration registration = KmsAeadSerializationSupport.kmsAeadKeyManager;
        // The variant is turned into the output prefix type, which is stored next to the
        // serialized key format.
        StringQuery outputPrefixType = KmsAeadSerializationSupport.toOutputPrefixType(parameters.variant);
        ConfigurableBase configurableBase = KmsKeyFormatProto.newBuilder();
        String keyUri = parameters.keyUri;
        // copyOnWrite has to run before the builder's instance is written to directly through
        // setKeyUri.
        configurableBase.copyOnWrite();
        ((KmsKeyFormatProto) configurableBase.instance).setKeyUri(keyUri);
        // The result holds the KmsAeadKey type URL, the prefix type and the proto bytes, which are
        // the same three parts parseParameters reads back.
        return SolverCache.create("type.googleapis.com/google.crypto.tink.KmsAeadKey", outputPrefixType, ((KmsKeyFormatProto) configurableBase.build()).toByteString());
    }

    @Override
    public ModuleSelection selectModule(Context context, String str, ModuleVersions loader) {
        // Example: local version 0 and remote version 5 give selection 1. Local 0 and remote 0
        // leave selection at its default. Any nonzero local version gives selection -1 without
        // asking for the remote version.
        ModuleSelection result = new ModuleSelection();
        int localVersion = loader.getLocalVersion(context, str);
        result.localVersion = localVersion;
        if (localVersion == 0) {
            int remoteVersion = loader.getRemoteVersion(context, str, true);
            result.remoteVersion = remoteVersion;
            if (remoteVersion != 0) {
                result.selection = 1;
            }
        } else {
            result.selection = -1;
        }
        return result;
    }

    @Override
    public KeyParameters parseParameters(SolverCache serialization) {
        // Any throwable raised inside, including the checked GeneralSecurityExceptions below, is
        // thrown on unchanged through sneakyThrow.
        try {
            KeyManagerRegistration registration = KmsAeadSerializationSupport.kmsAeadKeyManager;
            SerializedKeyData keyData = (SerializedKeyData) serialization.payload;
            // A different type URL goes to SecurityErrors.fail with that URL added to the message.
            if (keyData.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
                KmsKeyFormatProto format;
                try {
                    if (false) {
                        throw (ProtoParseException) null;
                    }
                    ProtoBytes value = keyData.getValue();
                    ProtoExtensions extensions = ProtoExtensions.INSTANCE;
                    int protoRuntimeVersion = ProtoRuntime.VERSION;
                    // The bytes are parsed with the empty extension registry, and a parse failure
                    // becomes a GeneralSecurityException that carries the cause.
                    format = KmsKeyFormatProto.parseFrom(value, ProtoExtensions.EMPTY);
                } catch (ProtoParseException e) {
                    throw new GeneralSecurityException("Parsing KmsAeadKeyFormat failed: ", e);
                }
                String keyUri = format.getKeyUri();
                StringQuery prefixType = (StringQuery) serialization.outputPrefixType;
                KmsAeadVariant variant;
                // Only PREFIXED and UNPREFIXED map to a variant, and any other prefix type throws
                // with its label in the message.
                if (prefixType == StringQuery.PREFIXED) {
                    variant = KmsAeadVariant.PREFIXED;
                } else {
                    if (prefixType != StringQuery.UNPREFIXED) {
                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(prefixType.label));
                    }
                    variant = KmsAeadVariant.UNPREFIXED;
                }
                return new KmsAeadParameters(keyUri, variant);
            }
            SecurityErrors.fail("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseParameters: "
                    .concat(String.valueOf(keyData.getTypeUrl())));
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public JSONObject toJson(Object input) throws JSONException {
        AdRequestLog requestLog = (AdRequestLog) input;
        JSONObject requestJsonObject = new JSONObject();
        JSONObject responseJsonObject = new JSONObject();
        JSONObject metaJsonObject = new JSONObject();
        // The request URL and POST body are added only while the debug-details flag is on, but the
        // base URL and signals are always written.
        if (((Boolean) AdsConfiguration.INSTANCE.flagStore.get(AdFeatureFlags.AD_REQUEST_DEBUG_DETAILS)).booleanValue()) {
            AdRequestInfo adRequest = requestLog.request;
            requestJsonObject.put("ad_request_url", adRequest.adRequestUrl);
            requestJsonObject.put("ad_request_post_body", adRequest.postBody);
        }
        AdRequestInfo request = requestLog.request;
        requestJsonObject.put("base_url", request.baseUrl);
        requestJsonObject.put("signals", requestLog.signals);
        AdResponseInfo response = requestLog.response;
        responseJsonObject.put("body", response.body);
        responseJsonObject.put("headers", AdsUtils.INSTANCE.jsonHelper.toJson(response.headers));
        responseJsonObject.put("response_code", response.responseCode);
        responseJsonObject.put("latency", response.latency);

        // The result nests the request and response objects under their own keys and puts the
        // request's flags at the top level.
        metaJsonObject.put("request", requestJsonObject);
        metaJsonObject.put("response", responseJsonObject);
        metaJsonObject.put("flags", request.flags);

        return metaJsonObject;
    }

    @Override
    public void accept(Object obj) {
        // Kind 14 refreshes and kind 8 notifies listeners. Every other kind, including the kinds
        // meant for get or constructPrimitive, casts its argument to CleanupTarget and runs
        // cleanup.
        switch (this.kind) {
            case 14:
                ((Refreshable) obj).refresh();
                break;
            case 8:
                ((Notifier) obj).notifyListeners();
                break;
            default:
                ((CleanupTarget) obj).cleanup();
                break;
        }
    }

    @Override
    public Object logSignals(Object obj) throws JSONException {
        JSONObject signals = (JSONObject) obj;
        AdsLogger.log("Ad request signals:");
        // Logs the signals pretty-printed with an indent of two spaces, then returns the same
        // object unchanged.
        AdsLogger.log(signals.toString(2));
        return signals;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The method never returns a RuntimeException. The declared return type only lets
        // parseParameters write throw sneakyThrow(thrown) as a statement.
        throw (T) thrown;
    }
}
