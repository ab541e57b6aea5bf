/*
 * Binder interface for a remote service. Every method takes a ClientIdentity first and returns a
 * typed result. The methods cover creating or attaching instances, opening channels, querying
 * state, info, status and config, fetching a session or owner, and linking two identities.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceBinder extends IInterface {
    /**
     * createInstance, createInstanceAsync and attachInstance all take this same parameter list and
     * return InstanceResult.
     */
    InstanceResult createInstance(ClientIdentity clientIdentity, ExtrasBundle extrasBundle, String packageName, RequestOptions options, int userId);

    RemoteService createChannel(ClientIdentity clientIdentity, String packageName, RequestOptions options, int channelId);

    StateResult queryState(ClientIdentity clientIdentity, RequestOptions options, int channelId);

    InstanceResult createInstanceAsync(ClientIdentity clientIdentity, ExtrasBundle extrasBundle, String packageName, RequestOptions options, int userId);

    InstanceResult attachInstance(ClientIdentity clientIdentity, ExtrasBundle extrasBundle, String packageName, RequestOptions options, int userId);

    ChannelResult openChannel(ClientIdentity clientIdentity, String packageName, RequestOptions options, int userId);

    InfoResult fetchInfo(ClientIdentity clientIdentity, RequestOptions options, int channelId);

    StatusResult fetchStatus(ClientIdentity clientIdentity, RequestOptions options, int channelId);

    ServiceCallback fetchConfig(ClientIdentity clientIdentity, RequestOptions options, int channelId);

    SessionResult fetchSession(ClientIdentity clientIdentity, int unused);

    LinkResult linkAccounts(ClientIdentity clientIdentity, ClientIdentity clientIdentity1);

    OwnerResult fetchOwner(ClientIdentity clientIdentity);
}
