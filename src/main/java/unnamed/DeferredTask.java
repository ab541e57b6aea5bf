/*
 * Runnable that carries one of five deferred actions, chosen by the constructor that built it,
 * plus a target, a data object and a long value. The run method casts target and data back to the
 * types that constructor took and performs the matching action. The actions are reporting a
 * rendered video frame, recording a timed tracker entry, reporting session size and state,
 * switching a session source's current target, or running a client task and then rescheduling
 * itself. The casts rely on the constructor's pairing, so type, target and data must come from the
 * same constructor; the final fields guarantee this.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DeferredTask implements Runnable {

    // Selects which action run() performs.
    public final int type;
    public final Object target;
    public final Object data;
    public final long time;

    /**
     * The source argument is not stored; only the client target, the executor holder and the delay
     * in minutes are kept.
     */
    public DeferredTask(TaskSource source, ClientTarget target, ExecutorHolder executor, long time) {
        type = 4;
        this.target = target;
        this.data = executor;
        this.time = time;
    }

    /**
     * Here the string name goes into target and the helper into data, the reverse of the video
     * case's layout.
     */
    public DeferredTask(TrackingHelper helper, String name, long time) {
        type = 1;
        this.target = name;
        this.time = time;
        this.data = helper;
    }

    public DeferredTask(SessionSource source, SessionTarget target, long time) {
        type = 3;
        this.target = target;
        this.time = time;
        this.data = source;
    }

    public DeferredTask(PanoSession session, long time, SessionInfo info) {
        type = 2;
        this.time = time;
        this.target = info;
        this.data = session;
    }

    public DeferredTask(VideoRendererEventDispatcher dispatcher, Object output, long time) {
        type = 0;
        this.target = dispatcher;
        this.data = output;
        this.time = time;
    }

    @Override
    public final void run() {
        int type = this.type;
        String defaultName = null;
        long time = this.time;
        Object data = this.data;
        Object target = this.target;
        switch (type) {
            case 0: {
                VideoRendererEventDispatcher dispatcher = (VideoRendererEventDispatcher) target;
                String tag = Constants3.TAG;
                VideoPlayer player = dispatcher.listener.owner;
                AnalyticsCollector logger = player.eventLogger;
                AnalyticsEventTime event = logger.createEvent();
                // The event is sent with code 26 and a callback holding the output and time;
                // listeners get the same code only when data is still the player's current video
                // output.
                logger.send(event, 26, new EventCallback(event, data, time));
                if (player.videoOutput == data) {
                    EventDispatcher listeners = player.listeners;
                    listeners.postEvent(26, FirstFrameNotifier.INSTANCE);
                    listeners.flushQueue();
                }
                return;
            }
            case 1: {
                TrackingHelper helper = (TrackingHelper) data;
                helper.tracker.addEntry(time, (String) target);
                helper.tracker.finish(helper.toString());
                return;
            }
            case 2: {
                PanoSession session = (PanoSession) data;
                if (session.reporter != null) {
                    SessionInfo info = (SessionInfo) target;
                    // Session info that is not a named session leaves the name null in the report.
                    String sessionName = info instanceof NamedSession ? ((NamedSession) info).name : defaultName;
                    int width = session.getWidth();
                    int height = session.getHeight();
                    String sessionId = session.getSessionId();
                    SessionState state = session.state;
                    session.reporter.report("paa", "pano_ts", this.time, width, height, sessionName, state, sessionId);
                }
                return;
            }
            case 3: {
                SessionSource source = (SessionSource) data;
                source.setCurrentTarget((SessionTarget) target, false, time);
                // The pending target is cleared after the switch, then a session event task is run
                // on the controller after its thread and initialization checks.
                source.pendingTarget = null;
                SessionController controller = ((MeasurementComponents) source.context).getController();
                controller.checkOnWorkerThread();
                controller.checkInitialized();
                controller.runTask(new SessionEventListener(controller, null));
                return;
            }
            default: {
                ((ClientTarget) target).run();
                ExecutorHolder executor = (ExecutorHolder) data;
                // Schedule this task to run again after the given number of minutes.
                FutureTask task = new FutureTask(Executors.callable(this, null));
                // Each run wraps this same object in a fresh future, so the client target keeps
                // running every time minutes, for example every 15 minutes when time is 15.
                ScheduledFuture timeout = executor.scheduler.schedule(task, time, TimeUnit.MINUTES);
                TimeoutHandle handle = new TimeoutHandle(task, timeout);
                handle.addListener(new ClientTarget(15, handle), ClientCallback.INSTANCE);
                return;
            }
        }
    }
}
