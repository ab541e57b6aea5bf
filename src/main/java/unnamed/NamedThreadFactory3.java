/*
 * Creates threads whose setup depends on kind, and the expected type of argument changes with it.
 * Kind 0 wraps each task in RunnableWrapper, builds the thread with the default factory and
 * numbers its name from an AtomicLong. Kind 1 numbers threads from a ConfigTemplate's counter and
 * records the newest one there through a WeakReference. Any other kind uses argument as the fixed
 * thread name.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory3 implements ThreadFactory {
    public final int kind;

    public final Object argument;

    public NamedThreadFactory3(int kind, Object argument) {
        super();
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        switch(this.kind) {
            case 0:
                Thread thread = Executors.defaultThreadFactory().newThread(new RunnableWrapper(0, runnable));
                thread.setName("awaitEvenIfOnMainThread task continuation executor" + (((AtomicLong) this.argument).getAndIncrement()));
                return thread;
            case 1:
                ConfigTemplate template = (ConfigTemplate) this.argument;
                Thread worker = new Thread(runnable, ByteBufferUtil.join(((AtomicInteger) template.threadCounter).getAndIncrement(), "Google consent worker #"));
                template.workerThread = new WeakReference(worker);
                return worker;
            default:
                // loads Constants3 before the thread is created
                String label = Constants3.LABEL;
                return new Thread(runnable, (String) this.argument);
        }
    }
}
