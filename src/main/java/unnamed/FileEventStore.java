/*
 * Holds ten untyped fields that each role of the class reads as its own types. The two-argument
 * constructor fills them with factories and providers built from an event component and provider,
 * and buildEvent casts them to the parts of an encoded event. The other methods treat them as an
 * executor, a scheduler, a storage backend and a message serializer. scheduleUpload keeps one
 * shared preparation future under a lock, readPayload parses a message from a file, and writeFile
 * writes through a temporary sibling that it syncs and renames.
 */
package unnamed;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class FileEventStore {
    // The fields are shared by several roles of this class; each constructor or method
    // reads them as the type that its role stores in them.
    public Object component;
    public Object name;
    public Object serializer;
    public Object executor;
    public Object storage;
    public Object eventMillis;
    public Object tracer;
    public Object autoMetadata;
    public Object scheduler;
    public Object pendingFuture;

    /**
     * Each ProviderAccessor reads the same provider with its own index from 0 to 5, and
     * transportNameGetter, getExtras, executorSupplier and contextProvider are each passed to more
     * than one factory. The fields end up holding these factories and providers, not the values
     * buildEvent casts them to.
     */
    public FileEventStore(EventComponent component, EventProvider provider) {
        this.component = component;
        this.name = provider;
        ProviderAccessor transportNameGetter =
                new ProviderAccessor(provider, 0);
        this.serializer =
                new CodecFactory(22, transportNameGetter);
        SingletonProvider executorSupplier = component.executor;
        ContextProvider contextProvider = component.contextProvider;
        this.executor = new ServiceFactory(executorSupplier, contextProvider, 10);

        ProviderAccessor getPriority = new ProviderAccessor(provider, 1);
        ProviderAccessor getPayload = new ProviderAccessor(provider, 2);
        ProviderAccessor getExtras = new ProviderAccessor(provider, 3);
        this.storage = new ComponentFactory(contextProvider, executorSupplier, getPriority, getPayload, getExtras, 16);
        this.eventMillis = new SimpleFactory(contextProvider, 9);
        SingletonProvider backendSupplier = component.backendSupplier;
        this.tracer = new BackendFactory(transportNameGetter, backendSupplier, executorSupplier, 28);
        ProviderAccessor transportContext = new ProviderAccessor(provider, 5);
        this.autoMetadata = new ComponentFactory((ValueProvider) backendSupplier, (ValueProvider) getExtras,
                (ValueProvider) transportNameGetter, (ValueProvider) executorSupplier, (ValueProvider) transportContext, 17);
        SingletonProvider loggerSupplier = component.logger;
        this.scheduler = SingletonProvider.of(new SimpleFactory(loggerSupplier, 13));
        ProviderAccessor event = new ProviderAccessor(provider, 4);
        SingletonProvider encoder = SingletonProvider.of(HexUtil.HEX_FORMAT);
        SingletonProvider decoder = SingletonProvider.of(FontConstants.DEFAULT_CONFIG);
        SingletonProvider eventEncoder = SingletonProvider.of(PathUtils.ROOT);
        SingletonProvider configDecorator = SingletonProvider.of(PreProcessorFactory.INSTANCE);
        int mapFlags = MapProvider.FLAGS;
        LinkedHashMap map = FontConstants.newLinkedHashMap(4);
        map.put(BackendTarget.GMS_SIGNALS, encoder);
        map.put(BackendTarget.BUILD_URL, decoder);
        map.put(BackendTarget.HTTP, eventEncoder);
        map.put(BackendTarget.PRE_PROCESS, configDecorator);
        MapProvider transportFactories = new MapProvider(map);
        BackendFactory uploaderFactory = new BackendFactory(event, contextProvider, transportFactories, 10);
        SingletonProvider supplier = SingletonProvider.of(uploaderFactory);
        int listFlags = ListSupplier.FLAGS;
        List emptyList = Collections.EMPTY_LIST;
        List peers = new ArrayList<>(1);
        peers.add(supplier);
        ListSupplier listOfPeers = new ListSupplier(emptyList, peers);
        UploadSupplier peersSupplier = new UploadSupplier(listOfPeers, 25);
        PendingUploadFactory factory = new PendingUploadFactory(component.executor, peersSupplier);
        this.pendingFuture = SingletonProvider.of(factory);
    }

    /**
     * autoMetadata must already hold a HashMap; when it is null the pair is dropped and only a log
     * entry is written, and a repeated key replaces the earlier value as HashMap.put does.
     */
    public void putAutoMetadata(String key, String value) {
        HashMap metadata = (HashMap) this.autoMetadata;
        if (metadata != null) {
            metadata.put(key, value);
            return;
        }
        ErrorReporter.log("Property \"autoMetadata\" has not been set");
    }

    /**
     * Collects the label of each null required field into one space-separated string, using
     * property names rather than field names (storage reports as encodedPayload, tracer as
     * uptimeMillis). An EncodedEvent is built only when the string stays empty; otherwise the list
     * is logged and null is returned. The other five fields are not checked and may go in as null.
     * Example: with only storage and autoMetadata null, the log reads Missing required properties:
     * encodedPayload autoMetadata.
     */
    public EncodedEvent buildEvent() {
        String str = "";
        if (this.name == null) {
            str = str + " transportName";
        }
        if (this.storage == null) {
            str = str + " encodedPayload";
        }
        if (this.eventMillis == null) {
            str = str + " eventMillis";
        }
        if (this.tracer == null) {
            str = str + " uptimeMillis";
        }
        if (this.autoMetadata == null) {
            str = str + " autoMetadata";
        }
        if (str.isEmpty()) {
            return new EncodedEvent(
                    (String) this.name,
                    (Integer) this.serializer,
                    (EncodedPayload) this.storage,
                    (Long) this.eventMillis,
                    (Long) this.tracer,
                    (HashMap) this.autoMetadata,
                    (Integer) this.executor,
                    (String) this.component,
                    (byte[]) this.scheduler,
                    (byte[]) this.pendingFuture);
        }
        ErrorReporter.log("Missing required properties:" + str);
        return null;
    }

    /**
     * The lock is the autoMetadata object, so it must be non-null and all callers share that
     * monitor. A new preparation future is made only when none is stored or a completed one
     * failed; it chains UploadCallable on the scheduler with the event executor. Each request is
     * then chained outside the lock through MenuPopup, which gets the shared future, the request
     * and the caller's executor, and runs on InlineExecutor.
     */
    public ListenableFuture scheduleUpload(final UploadRequest uploadRequest, final Executor executor) {
        ListenableFuture listenableFuture;
        synchronized (this.autoMetadata) {
            // Only a done future is awaited, so the lock is never held while waiting on a running
            // one; an ExecutionException marks a failed attempt and clears the field.
            if (this.pendingFuture != null && ((ListenableFuture) this.pendingFuture).isDone()) {
                try {
                    FutureUtils.awaitResult((ListenableFuture) this.pendingFuture);
                } catch (ExecutionException e) {
                    this.pendingFuture = null;
                }
            }
            if (this.pendingFuture == null) {
                EventExecutor eventExecutor = (EventExecutor) this.executor;
                this.pendingFuture = FutureUtils.wrapFuture(((ChoreographerHolder) this.scheduler)
                        .chain(ObjectFactory.createHandle(new UploadCallable(27, this)), eventExecutor));
            }
            listenableFuture = (ListenableFuture) this.pendingFuture;
        }
        ChoreographerHolder mLScheduler = (ChoreographerHolder) this.scheduler;
        return mLScheduler.chain(
                ObjectFactory.createHandle(new MenuPopup(this, listenableFuture, uploadRequest, executor, 26)),
                InlineExecutor.INSTANCE);
    }

    /**
     * Opens the resolved URI inside a span named Read plus the store name, then parses it with the
     * parser of the serializer's default message and its extension registry. The stream is closed
     * before the span, and any close failure is added as suppressed to the error already in
     * flight.
     */
    public ListHelper readPayload(Uri uri) {
        try {
            ProtoSerializer protoEncoderDecoder = (ProtoSerializer) this.serializer;
            String str = (String) this.name;
            StorageBackend eventStoreConfig = (StorageBackend) this.storage;
            try {
                String valueOf = String.valueOf(str);
                ResourceHandle span = Tracing.beginSpan(
                        new StringBuilder(valueOf.length() + 5).append("Read ").append(valueOf).toString());
                LazyParser payload;
                try {
                    InputStream stream = Streams.openForRead(eventStoreConfig.resolve(uri));
                    try {
                        MessageParser parser = (MessageParser) protoEncoderDecoder.defaultValue.getParser(7);
                        ParseExtensions extensions = protoEncoderDecoder.extensionRegistryLite;
                        payload = ((BaseParser) parser).parseFrom(stream, extensions);
                    } catch (Throwable th) {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (Throwable closeError) {
                                th.addSuppressed(closeError);
                            }
                        }
                        throw th;
                    }
                    if (stream != null) {
                        stream.close();
                    }
                } catch (Throwable th) {
                    try {
                        span.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                span.close();
                return payload;
            } catch (FileNotFoundException notFound) {
                try {
                    // A missing file reads as the default message unless the backend says the path
                    // exists; in that case the FileNotFoundException, being an IOException, is
                    // caught just below and wrapped with the backend, URI and name like other read
                    // errors.
                    MenuPopup target = eventStoreConfig.resolve(uri);
                    if (((FileBackend) target.fileSystem).exists((Uri) target.path)) {
                        throw notFound;
                    }
                    return protoEncoderDecoder.defaultValue;
                } catch (IOException e) {
                    throw FontProviderFactory.wrapException(eventStoreConfig, uri, e, str);
                }
            } catch (IOException e) {
                throw FontProviderFactory.wrapException(eventStoreConfig, uri, e, str);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Writes the message to the target path with .tmp appended, flushes and syncs that file, and
     * only then renames it over the target, so the target changes only through the rename of a
     * synced file. Example: a path /data/events is first written as /data/events.tmp.
     */
    public void writeFile(Uri uri, Object message) {
        try {
            String str = (String) this.name;
            StorageBackend eventStoreConfig = (StorageBackend) this.storage;
            Uri parse = uri.buildUpon().path(String.valueOf(uri.getPath()).concat(".tmp")).build();
            try {
                String valueOf = String.valueOf(str);
                ResourceHandle span = Tracing.beginSpan(
                        new StringBuilder(valueOf.length() + 6).append("Write ").append(valueOf).toString());
                try {
                    // The TaskWrapper is given the stream list from wrapStreams; the message goes
                    // to the first stream, and the wrapper's stream and file holder are then used
                    // to flush and sync.
                    TaskWrapper syncer = new TaskWrapper(16, false);
                    try {
                        TaskWrapper[] syncers = {syncer};
                        MenuPopup tempTarget = eventStoreConfig.resolve(parse);
                        ArrayList streams = tempTarget.wrapStreams(
                                ((FileBackend) tempTarget.fileSystem).openForWrite((Uri) tempTarget.path));
                        syncers[0].setStreams(streams);
                        OutputStream outputStream = (OutputStream) streams.get(0);
                        try {
                            ((ListHelper) message).write(outputStream);
                            // Without a file holder the bytes cannot be forced to the device, so
                            // the write stops with a StorageException before any rename; otherwise
                            // the stream is flushed first so buffered bytes reach the descriptor
                            // before sync.
                            if ((FileDescriptorHolder) syncer.fileHolder == null) {
                                throw new StorageException("Cannot sync underlying stream");
                            }
                            ((OutputStream) syncer.stream).flush();
                            ((FileDescriptorHolder) syncer.fileHolder).outputStream.getFD().sync();
                        } catch (Throwable th) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable closeError) {
                                    th.addSuppressed(closeError);
                                }
                            }
                            throw th;
                        }
                        outputStream.close();
                    } catch (IOException e) {
                        throw FontProviderFactory.wrapException(eventStoreConfig, uri, e, str);
                    }
                } catch (Throwable th) {
                    try {
                        span.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                span.close();
                // Both paths are resolved again so their backends can be compared; a rename needs
                // the temporary file and the target on the same backend object.
                MenuPopup pair = eventStoreConfig.resolve(parse);
                MenuPopup pair2 = eventStoreConfig.resolve(uri);
                FileBackend fileSystem = (FileBackend) pair.fileSystem;
                if (fileSystem != (FileBackend) pair2.fileSystem) {
                    throw new StorageException("Cannot rename file across backends");
                }
                fileSystem.rename((Uri) pair.path, (Uri) pair2.path);
            } catch (IOException e) {
                // An IOException reaching here may leave a partial temporary file, which is
                // deleted if it exists; a failed delete is attached as suppressed and the first
                // error is rethrown.
                MenuPopup temp = eventStoreConfig.resolve(parse);
                if (((FileBackend) temp.fileSystem).exists((Uri) temp.path)) {
                    try {
                        MenuPopup toDelete = eventStoreConfig.resolve(parse);
                        ((FileBackend) toDelete.fileSystem).deleteFile((Uri) toDelete.path);
                    } catch (IOException deleteError) {
                        e.addSuppressed(deleteError);
                    }
                }
                throw e;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Leaves every field null; buildEvent on such an instance logs Missing required properties:
     * transportName encodedPayload eventMillis uptimeMillis autoMetadata and returns null.
     */
    public FileEventStore() {}

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
