/*
 * One class stands for seven two-argument suspend blocks, selected by kind. tokenElementName holds
 * each block's captured value, and result holds the argument the block is invoked with. invoke
 * calls create to make a fresh copy bound to that argument and continuation, then runs
 * invokeSuspend on the copy with the unit value. Depending on kind, the body does one of these:
 * compares store-state versions, runs a blocking block tied to the current job, applies a
 * transform to a Writer, checks whether wanted keys are missing, or removes or adds a theme in a
 * ThemeStore and returns the rebuilt store.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SuspendBlock extends SuspendBlockBase implements ExtraFieldCallback {
    public Object result;
    public final int kind;
    public final Object tokenElementName;

    public SuspendBlock(Object obj, ContinuationBase continuationBase, int i) {
        super(2, continuationBase);
        this.kind = i;
        this.tokenElementName = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is the block's argument and obj2 its continuation, and create takes them in the
        // reverse order. Kinds 1 and 2 drop invokeSuspend's return value and answer unit, while
        // kind 3 always ends in throw null.
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                // A new instance is made on each call, so result is never shared between two
                // invocations of the same block.
                Object objInvokeSuspend = ((SuspendBlock) create((ContinuationBase) obj2, (StoreState) obj)).invokeSuspend(unitValue);
                return objInvokeSuspend;
            case 1:
                ((SuspendBlock) create((ContinuationBase) obj2, (ScopeHandle) obj)).invokeSuspend(unitValue);
                return unitValue;
            case 2:
                ((SuspendBlock) create((ContinuationBase) obj2, (Writer) obj)).invokeSuspend(unitValue);
                return unitValue;
            case 3:
                SuspendBlock suspendBlock = (SuspendBlock) create((ContinuationBase) obj2, (ScopeHandle) obj);
                suspendBlock.invokeSuspend(unitValue);
                throw null;
            case 4:
                Object objInvokeSuspend2 = ((SuspendBlock) create((ContinuationBase) obj2, (Writer) obj)).invokeSuspend(unitValue);
                return objInvokeSuspend2;
            case 5:
                Object objInvokeSuspend3 = ((SuspendBlock) create((ContinuationBase) obj2, (ThemeStore) obj)).invokeSuspend(unitValue);
                return objInvokeSuspend3;
            default:
                Object objInvokeSuspend4 = ((SuspendBlock) create((ContinuationBase) obj2, (ThemeStore) obj)).invokeSuspend(unitValue);
                return objInvokeSuspend4;
        }
    }

    @Override
    public final ContinuationBase create(ContinuationBase continuationBase, Object obj) {
        // Each branch casts the captured value to the type its kind expects, so a mismatched
        // tokenElementName fails here with ClassCastException. The copy keeps this kind and
        // captured value, and stores obj as its result.
        int i = this.kind;
        Object obj2 = this.tokenElementName;
        switch (i) {
            case 0:
                SuspendBlock suspendBlock = new SuspendBlock((StoreState) obj2, continuationBase, 0);
                suspendBlock.result = obj;
                return suspendBlock;
            case 1:
                SuspendBlock suspendBlock2 = new SuspendBlock((InterruptibleBlock) obj2, continuationBase, 1);
                suspendBlock2.result = obj;
                return suspendBlock2;
            case 2:
                SuspendBlock suspendBlock3 = new SuspendBlock((Transform) obj2, continuationBase, 2);
                suspendBlock3.result = obj;
                return suspendBlock3;
            case 3:
                SuspendBlock suspendBlock4 = new SuspendBlock((ScopeBlock) obj2, continuationBase, 3);
                suspendBlock4.result = obj;
                return suspendBlock4;
            case 4:
                SuspendBlock suspendBlock5 = new SuspendBlock((Set) obj2, continuationBase, 4);
                suspendBlock5.result = obj;
                return suspendBlock5;
            case 5:
                SuspendBlock suspendBlock6 = new SuspendBlock((String) obj2, continuationBase, 5);
                suspendBlock6.result = obj;
                return suspendBlock6;
            default:
                SuspendBlock suspendBlock7 = new SuspendBlock((ThemeSpec) obj2, continuationBase, 6);
                suspendBlock7.result = obj;
                return suspendBlock7;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object obj2 = this.tokenElementName;
        switch (i) {
            case 0:
                EditorUtils.checkResult(obj);
                StoreState storeState = (StoreState) this.result;
                // True only when the current state is a DataState whose version is not newer than
                // the captured state's. Example: current 4 and captured 5 give true, current 6 and
                // captured 5 give false, and a non-DataState gives false at any version.
                return Boolean.valueOf(storeState instanceof DataState && storeState.version <= ((StoreState) obj2).version);
            case 1:
                EditorUtils.checkResult(obj);
                JobContext jobContext = ((ScopeHandle) this.result).getContext();
                InterruptibleBlock block = (InterruptibleBlock) obj2;
                try {
                    // Lets the catch below compile; the block may throw InterruptedException undeclared
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    InterruptibleState interruptState = new InterruptibleState();
                    // The coroutine context must carry a job, otherwise an IllegalStateException
                    // naming the context is thrown before the block runs.
                    JobHandle job = (JobHandle) jobContext.get(ContextKeys.JOB);
                    if (job == null) {
                        throw new IllegalStateException(("Current context doesn't contain Job in it: " + jobContext).toString());
                    }
                    // interruptState is attached to the job as a handler, and the returned handle
                    // is kept on the state for later removal.
                    interruptState.cancelHandle = Jobs.attachHandler(job, true, interruptState);
                    AtomicIntegerFieldUpdater updater = InterruptibleState.STATE;
                    int current;
                    // Leaves once the state is 0, 2 or 3; any other state is invalid
                    do {
                        current = updater.get(interruptState);
                        if (current != 0) {
                            if (current != 2 && current != 3) {
                                InterruptibleState.invalidState(current);
                                throw null;
                            }
                            break;
                        }
                    } while (!updater.compareAndSet(interruptState, current, 0));
                    try {
                        // block.call runs on the current thread, and clearInterrupt runs
                        // afterwards whether the block returns or throws.
                        block.call();
                    } finally {
                        interruptState.clearInterrupt();
                    }
                    return unitValue;
                } catch (InterruptedException e) {
                    // An interruption of the block is rethrown as a CancellationException that
                    // keeps the InterruptedException as its cause.
                    throw (CancellationException) new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
                }
            case 2:
                EditorUtils.checkResult(obj);
                ((Transform) obj2).apply((Writer) this.result);
                return unitValue;
            case 3:
                EditorUtils.checkResult(obj);
                ScopeHandle scopeHandle = (ScopeHandle) this.result;
                throw null;
            case 4:
                EditorUtils.checkResult(obj);
                Iterable iterableKeySet = ((Writer) this.result).asMap().keySet();
                // The list is presized from the key set's size, or 10 when sizeOrDefault cannot
                // use the set's size.
                ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(iterableKeySet, 10));
                Iterator it = iterableKeySet.iterator();
                while (it.hasNext()) {
                    arrayList.add(((TextValue) it.next()).name);
                }
                Set set = (Set) obj2;
                // This is an identity check against the ALL sentinel, which answers true without
                // looking at the writer's keys.
                if (set == MigrationKeys.ALL) {
                    return Boolean.TRUE;
                }
                // True as soon as one wanted key is missing
                if (set == null || !set.isEmpty()) {
                    // Example: writer keys {a, b} with wanted {a, c} give true because c is
                    // missing, while wanted {a} or an empty set gives false.
                    Iterator it2 = set.iterator();
                    while (it2.hasNext()) {
                        if (!arrayList.contains((String) it2.next())) {
                            return Boolean.TRUE;
                        }
                    }
                }
                return Boolean.FALSE;
            case 5:
                EditorUtils.checkResult(obj);
                MessageBuilder builderR = (ThemeStoreBuilder) ((ThemeStore) this.result).toBuilder();
                Collections.unmodifiableMap(((ThemeStore) builderR.instance).themes()).getClass();
                String str = (String) obj2;
                str.getClass();
                // copyOnWrite comes before mutableThemes because the removal edits
                // builder.instance directly.
                builderR.copyOnWrite();
                ((ThemeStore) builderR.instance).mutableThemes().remove(str);
                // A new ThemeStore is built and returned even when no theme had that id.
                Object objC = builderR.build();
                return (ThemeStore) objC;
            default:
                EditorUtils.checkResult(obj);
                MessageBuilder builderR2 = (ThemeStoreBuilder) ((ThemeStore) this.result).toBuilder();
                Collections.unmodifiableMap(((ThemeStore) builderR2.instance).themes()).getClass();
                ThemeSpec themeSpec = (ThemeSpec) obj2;
                String strC = themeSpec.getId();
                // The key is the theme's own id, so the captured spec alone decides which entry is
                // written.
                strC.getClass();
                builderR2.copyOnWrite();
                ((ThemeStore) builderR2.instance).mutableThemes().put(strC, themeSpec);
                Object objC2 = builderR2.build();
                return (ThemeStore) objC2;
        }
    }
}
