/*
 * Looks for a resource in the disk cache. For each source key and each data class that can reach
 * the requested resource class, it builds a cache key, asks the disk cache for a file, and tries
 * the model loaders for that file until one starts a fetch. Because the indexes are fields, a
 * later hasNextLoader call resumes where the last one stopped. Data class lists are computed once
 * per model, data and resource class triple and cached in the registry node. Fetch results come
 * back through onDataReady and onLoadFailed and go to the callback with the current keys.
 */
package unnamed;

import androidx.collection.ArrayMap;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ResourceLoadGenerator implements LoadGenerator, ResultCallback {
    public File cacheFile;
    public Key sourceKey;
    /**
     * Starts at -1 so the first increment in hasNextLoader selects index 0.
     */
    public int dataClassIndex = -1;
    public CacheKey currentKey;
    public List loadPaths;
    /**
     * Index into the source keys. Together with dataClassIndex it walks every key and class
     * combination, with keys as the outer loop and classes as the inner loop.
     */
    public int modelIndex;
    public int loadPathIndex;
    /**
     * Volatile so cancel reads the latest value set by hasNextLoader.
     */
    public volatile ResourceRequest loadData;
    public final LoadCallback callback;
    public final DecodeHelper decodeHelper;

    public ResourceLoadGenerator(DecodeHelper decodeHelper, LoadCallback callback) {
        this.decodeHelper = decodeHelper;
        this.callback = callback;
    }

    @Override
    public final boolean hasNextLoader() {
        // With no source keys there is nothing to look up, so the method returns false without an
        // error.
        ArrayList cacheKeys = this.decodeHelper.getKeys();
        if (!cacheKeys.isEmpty()) {
            DecodeHelper helper = this.decodeHelper;
            Registry registry = helper.registryProvider.get();
            Class modelClass = helper.model.getClass();
            Class dataClass = helper.dataClass;
            Class transcodeClass = helper.resourceClass;
            DocumentNode node = registry.node;
            // The lookup key is taken from the node with getAndSet(null), reused, and put back
            // after the lookup; if it is already taken, a new key is made. The insert below stores
            // a fresh key, because the shared one is changed again on the next lookup.
            MultiClassKey key = (MultiClassKey) ((AtomicReference) node.keyRef).getAndSet(null);
            if (key == null) {
                key = new MultiClassKey(modelClass, dataClass, transcodeClass);
            } else {
                key.modelClass = modelClass;
                key.dataClass = dataClass;
                key.resourceClass = transcodeClass;
            }
            List dataClasses;
            ArrayMap cache;
            synchronized ((ArrayMap) node.cache) {
                dataClasses = (List) ((ArrayMap) node.cache).get(key);
            }
            ((AtomicReference) node.keyRef).set(key);
            if (dataClasses == null) {
                dataClasses = new ArrayList();
                // Collect the data classes that can be transcoded to the requested class
                List modelClasses2;
                ByteBufferHolder modelHolder = registry.modelRegistry;
                synchronized (modelHolder) {
                    modelClasses2 = ((MenuPopup) modelHolder.modelMap).getHandledModels(modelClass);
                }
                for (int i = 0, count = modelClasses2.size(); i < count; i++) {
                    Class handledModel = (Class) modelClasses2.get(i);
                    List registeredClasses = registry.loaders.getRegisteredClasses(handledModel, dataClass);
                    for (int j = 0, registeredCount = registeredClasses.size(); j < registeredCount; j++) {
                        Class dataClass2 = (Class) registeredClasses.get(j);
                        if (!registry.transcoders.getTranscodeClasses(dataClass2, transcodeClass).isEmpty()) {
                            // The contains check keeps each data class once even when several
                            // models map to it, and keeps first-seen order.
                            if (!dataClasses.contains(dataClass2)) dataClasses.add(dataClass2);
                        }
                    }
                }
                // Cache the collected list for this model/data/transcode combination
                List unmodifiableList = Collections.unmodifiableList(dataClasses);
                cache = (ArrayMap) node.cache;
                synchronized (cache) {
                    ((ArrayMap) node.cache).put(new MultiClassKey(modelClass, dataClass, transcodeClass), unmodifiableList);
                }
            }
            // Example with 2 source keys and data classes [A, B]: the loop tries (key0, A), (key0,
            // B), (key1, A), (key1, B) until a cached file has a loader that starts a fetch.
            if (!dataClasses.isEmpty()) {
                boolean started;
                while (true) {
                    List paths = this.loadPaths;
                    // Loaders left from an earlier cache hit are tried first. Once this branch
                    // runs, the loop ends and returns whether a fetch started, even when every
                    // loader was tried without success.
                    if (paths != null && this.loadPathIndex < paths.size()) {
                        this.loadData = null;
                        started = false;
                        while (!started && this.loadPathIndex < this.loadPaths.size()) {
                            ModelLoader ml = (ModelLoader) this.loadPaths.get(this.loadPathIndex++);
                            File dest = this.cacheFile;
                            DecodeHelper h = this.decodeHelper;
                            this.loadData = ml.buildLoadData(dest, h.width, h.height, h.options);
                            if (this.loadData != null) {
                                DecodeHelper h2 = this.decodeHelper;
                                // A loader counts only if the helper has a load path for its data
                                // class; otherwise the next loader is tried.
                                if (h2.hasLoadPath(this.loadData.listener.getDataKey()) != null) {
                                    this.loadData.listener.startFetch(h2.priority, this);
                                    started = true;
                                }
                            }
                        }
                        break;
                    }
                    this.dataClassIndex++;
                    // After the last data class the walk moves to the next source key and starts
                    // the classes again; after the last key it returns false.
                    if (this.dataClassIndex >= dataClasses.size()) {
                        this.modelIndex++;
                        if (this.modelIndex >= cacheKeys.size()) {
                            started = false;
                            break;
                        }
                        this.dataClassIndex = 0;
                    }
                    Key sourceId = (Key) cacheKeys.get(this.modelIndex);
                    Class dataClass3 = (Class) dataClasses.get(this.dataClassIndex);
                    Transformation transformation = this.decodeHelper.getTransformation(dataClass3);
                    DecodeHelper h3 = this.decodeHelper;
                    this.currentKey = new CacheKey(h3.registryProvider.arrayPool, sourceId, h3.signature, h3.width, h3.height, transformation, dataClass3, h3.options);
                    // A file comes back only for a key that is already cached. On a miss,
                    // cacheFile becomes null, the old exhausted loadPaths stay, and the loop moves
                    // on.
                    File disk = h3.diskCache.get().getFile(this.currentKey);
                    this.cacheFile = disk;
                    if (disk != null) {
                        this.sourceKey = sourceId;
                        this.loadPaths = this.decodeHelper.registryProvider.get().getLoadPaths(this.cacheFile);
                        this.loadPathIndex = 0;
                    }
                }
                return started;
            }
            // No data class matched. That is accepted only when the requested resource class is
            // File itself; any other class throws.
            Class modelClass2 = this.decodeHelper.resourceClass;
            Class fileClass = File.class;
            if (!fileClass.equals(modelClass2)) {
                throw new IllegalStateException("Failed to find any load path from " + String.valueOf(this.decodeHelper.model.getClass()) + " to " + this.decodeHelper.resourceClass);
            }
        }
        return false;
    }

    @Override
    public final void cancel() {
        ResourceRequest localRef = this.loadData;
        if (localRef != null) {
            localRef.listener.cancel();
        }
    }

    @Override
    public final void onLoadFailed(Exception e) {
        // loadData is read without a null check, so both callbacks rely on a fetch having been
        // started. Failure reports currentKey as the key.
        this.callback.onRequestFailed(this.currentKey, e, this.loadData.listener, 4);
    }

    @Override
    public final void onDataReady(Object data) {
        // Success reports sourceKey as the data's key and passes currentKey as well.
        this.callback.onRequestSucceeded(this.sourceKey, data, this.loadData.listener, 4, this.currentKey);
    }
}
