/*
 * Describes the device in a message, encodes it into a query parameter and sends it to a
 * configured endpoint, returning a pending result. The constructor fixes the install id, a
 * platform code and the endpoint from ConfigPrefs. fetch then fills the message from Build and the
 * package manager and issues the request. It also chains a transform on the executor, attaches
 * fallbacks for unknown-host and socket errors, and reports the final result to the metrics
 * logger.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;

public final class RequestSender implements ResultProvider {
    public final Context context;
    public final ExecutorService executor;
    public final String installId;
    public final HttpRequester client;
    public final MetricsLogger fetcher;
    public final RequestSigner signer;
    public final int platformCode;
    public final String endpoint;

    public RequestSender(
            Context context,
            ExecutorService executorService,
            ConfigPrefs prefs,
            HttpRequester httpClient,
            MetricsLogger metricsLogger,
            RequestSigner signer) {
        this.context = context;
        this.executor = executorService;
        this.client = httpClient;
        this.fetcher = metricsLogger;
        this.signer = signer;

        this.installId = prefs.getInstallId();
        int platformId = prefs.getPlatformId();
        // A platform id of 1 is rejected: ProtoErrors.fail runs and construction ends by throwing,
        // so no instance is created.
        if (platformId == 1) {
            ProtoErrors.fail();
            throw null;
        } else {
            // Maps platform ids to codes: 2 gives 2, 3 gives 3 and 4 gives 4. Every other id, such
            // as 0, 5 or a negative value, gives 5.
            this.platformCode = (platformId - 2) != 0
                    ? (platformId - 2) != 1
                                      ? (platformId - 2) != 2
                                                       ? 5
                                                       : 4
                              : 3
                    : 2;
            this.endpoint = prefs.getServerConfig().getUrl();
        }
    }

    /**
     * Wraps a single integer code in a ProtoRequest. ensureMutable is called before the builder's
     * instance is written, the same order fetch follows for every field.
     */
    public static ProtoRequest buildRequestProto(int value) {
        ConfigurableBase messageBuilder = ProtoRequest.newBuilder();
        messageBuilder.ensureMutable();
        ((ProtoRequest) messageBuilder.instance).setCode(value);
        return (ProtoRequest) messageBuilder.build();
    }

    @Override
    public final ResultData fetch() {
        ConfigurableBase messageBuilder = DeviceInfoProto.newBuilder();
        byte[] deviceId = IoUtils.idBytes();
        ByteStringValue byteString = ByteString2.EMPTY;
        // The id bytes are wrapped from offset 0 across the full array length.
        ByteStringValue byteValue = ByteString2.fromBytes(0, deviceId.length,
                deviceId);
        messageBuilder.ensureMutable();
        ((DeviceInfoProto) messageBuilder.instance).setId(byteValue);
        long sdkVersion = Build.VERSION.SDK_INT;
        messageBuilder.ensureMutable();
        ((DeviceInfoProto) messageBuilder.instance).setSdkVersion(sdkVersion);
        String model = Build.MODEL;
        messageBuilder.ensureMutable();
        ((DeviceInfoProto) messageBuilder.instance).setModel(model);
        String pkgName = context.getPackageName();
        messageBuilder.ensureMutable();
        ((DeviceInfoProto) messageBuilder.instance).setPackageName(pkgName);
        // The version code stays -1 if the package manager cannot find this package.
        long appVersionCode = -1L;
        try {
            appVersionCode = context.getPackageManager()
                    .getPackageInfo(
                            context.getPackageName(),
                            0)
                    .versionCode;
        } catch (
                PackageManager.NameNotFoundException ignored) {
        }
        messageBuilder.ensureMutable();
        ((DeviceInfoProto) messageBuilder.instance).setAppVersionCode(appVersionCode);
        messageBuilder.ensureMutable();
        ((DeviceInfoProto) messageBuilder.instance).setInstallId(installId);
        messageBuilder.ensureMutable();
        ((DeviceInfoProto) messageBuilder.instance).setClientType(3);
        messageBuilder.ensureMutable();
        ((DeviceInfoProto) messageBuilder.instance).setPlatformCode(platformCode);
        byte[] proto = ((DeviceInfoProto) messageBuilder.build())
                .toByteArray();
        CryptoHelper requestSigner = CryptoHelper.DEFAULT;
        // The encoder depends on the default helper: only when it has padding set is a separate
        // CryptoCipher built from its alphabet.
        CryptoHelper cipher = requestSigner.padding != null
                ? new CryptoCipher(requestSigner.alphabet,
                        null)
                : requestSigner;
        String payload = cipher.encode(proto.length, proto);
        // The encoded message travels as a query parameter on the endpoint URL, and the request
        // itself carries an empty byte array.
        Uri uri = Uri.parse(endpoint)
                .buildUpon()
                .appendQueryParameter("", payload)
                .build();
        String url = uri.toString();
        ResultData response = ResultData.from(client.request(url, false,
                new byte[0], null));
        // The response is transformed on the executor first, so the fallbacks below also see
        // errors raised by that transform.
        FutureMapper transformed = ApkSigningUtils.chain(
                response,
                new RequestCallbackFactory(this, 2),
                executor);
        RequestCallbackFactory unknownHostFallback = new RequestCallbackFactory(
                this, 0);
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        // Unknown-host recovery is applied first and socket recovery wraps it, so a
        // SocketException raised inside the unknown-host fallback is also caught.
        CatchingFuture hostRecovered = ApkSigningUtils.recover(transformed,
                UnknownHostException.class, unknownHostFallback,
                directExecutor);
        RequestCallbackFactory socketFallback = new RequestCallbackFactory(
                this, 1);
        CatchingFuture result = ApkSigningUtils
                .recover(hostRecovered, SocketException.class,
                        socketFallback, directExecutor);
        // The result is logged before it is returned, so the logger tracks the same pending result
        // the caller receives.
        fetcher.record(20002, result);
        return result;
    }
}
