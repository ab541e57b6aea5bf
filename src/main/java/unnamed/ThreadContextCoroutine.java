/*
 * Resumes a continuation so that its coroutine context's thread state is entered before each
 * resume and left afterwards. A per-thread slot records a context and its old state, saved by
 * saveThreadState. The constructor adds UndispatchedContextMarker to the context when it is
 * missing. Unless the continuation's interceptor is a ContextDispatcher, the constructor also
 * saves the state that entering the context yields. resumeWith first restores any saved state,
 * then enters the continuation's context, resumes it and leaves it again, deferring to
 * restoreThreadState of the coroutine that updateUndispatchedCompletion returns.
 */
package unnamed;

public final class ThreadContextCoroutine extends ScopedCoroutine {
    private volatile boolean threadLocalIsSet;
    public final ThreadLocal threadLocalState = new ThreadLocal();

    public ThreadContextCoroutine(CoroutineContext context, BaseContinuation uCont) {
        super(uCont, context.get(UndispatchedContextMarker.INSTANCE) == null ? context.plus(UndispatchedContextMarker.INSTANCE) : context);
        if (!(uCont.getContext().get(ContinuationInterceptors.KEY) instanceof ContextDispatcher)) {
            Object state = NullChecks.enterThreadState(context, null);
            NullChecks.leaveThreadState(context, state);
            saveThreadState(context, state);
        }
    }

    // Returns true when the caller still has to restore the thread context itself.
    public final boolean restoreThreadState() {
        // Is true only when a state was saved and this thread's slot has since been emptied. The
        // slot is cleared in either case.
        boolean defaultRestore = threadLocalIsSet && threadLocalState.get() == null;

        threadLocalState.remove();
        return !defaultRestore;
    }

    public final void saveThreadState(CoroutineContext context, Object oldState) {
        threadLocalIsSet = true;
        threadLocalState.set(new Pair2(context, oldState));
    }

    @Override
    public final void resumeWith(Object result) {
        if(threadLocalIsSet) {
            Pair2 state = (Pair2) threadLocalState.get();
            if (state != null) {
                NullChecks.leaveThreadState((CoroutineContext) state.first, state.second);
            }
            threadLocalState.remove();
        }

        result = ResultStates.recoverResult(result);
        ContinuationBase uContinuation = this.uCont;
        CoroutineContext newContext = uContinuation.getContext();
        Object oldValue = NullChecks.enterThreadState(newContext, null);
        // Registers for undispatched completion only when entering the context produced a real
        // state rather than NO_STATE.
        ThreadContextCoroutine yieldContext = oldValue != NullChecks.NO_STATE ? UndispatchedSupport.updateUndispatchedCompletion(uContinuation, newContext, oldValue): null;

        try {
            this.uCont.resumeWith(result);
        } catch (Throwable e) {
            // Leaves the context before rethrowing, so the thread state is restored even when the
            // resume throws.
            if (yieldContext == null || yieldContext.restoreThreadState()) {
                NullChecks.leaveThreadState(newContext, oldValue);
            }

            throw e;
        }

        if (yieldContext == null || yieldContext.restoreThreadState()) {
            NullChecks.leaveThreadState(newContext, oldValue);
        }
    }
}
