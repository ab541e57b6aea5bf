/*
 * Turns ad lifecycle and preload callbacks into numeric event codes on one shared EventSink2
 * logger. The constructor logs code 2, and also 1101 when serving info is given. The preload
 * started, requested and finished callbacks each merge their LoadEvent into the logger's builder
 * before logging a code. They do this while holding the logger's lock, and only when the logger is
 * enabled. Impression and click callbacks synchronize on the reporter itself, so the impression
 * flag changes under one lock.
 */
package unnamed;

public final class AdEventReporter implements MetricsListener, ActivityLifecycleCallbacks, AdStateListener, PauseObserver, LifecycleObserver, EventObserver {
    /**
     * Set by the first impression, and never reset here afterwards. Later impressions see it as
     * true and log code 8 instead of 7.
     */
    public boolean finished = false;
    public final EventSink2 logger;

    public AdEventReporter(EventSink2 logger2, AdServingInfo served) {
        this.logger = logger2;
        logger2.log(2);
        if (served != null) {
            logger2.log(1101);
        }
    }

    // The first impression is logged with its own event code, later ones with another.
    @Override
    public final void onAdImpression() {
        EventSink2 eventLogger;
        // Reading and setting the flag under this lock means two concurrent impressions cannot
        // both log code 7.
        synchronized (this) {
            if (!this.finished) {
                eventLogger = this.logger;
                eventLogger.log(7);
                this.finished = true;
            } else {
                eventLogger = this.logger;
                eventLogger.log(8);
            }
        }
    }

    @Override
    public final void onPreloadExpired() {
        this.logger.log(1109);
    }

    @Override
    public final void onPreloadCheck(boolean available) {
        // With available true this logs 1105, and with false it logs 1106.
        this.logger.log(true != available ? 1106 : 1105);
    }

    @Override
    public final void onPreloadStarted(LoadEvent event) {
        EventSink2 logger2 = this.logger;
        // The builder is changed only while holding the logger's own monitor. The code 1103 below
        // is logged after that lock is released, whether or not the merge ran.
        synchronized (logger2) {
            if (logger2.enabled) {
                try {
                    logger2.builder.merge(event);
                } catch (NullPointerException e) {
                    // A NullPointerException from the merge is reported rather than thrown, so the
                    // event code below is still logged.
                    AppContext.instance.errorReporter.report("AdMobClearcutLogger.modify", e);
                }
            }
        }
        logger2.log(1103);
    }

    @Override
    public final void onAdFailedToLoad(Callback2 qf) {
        EventSink2 logger2;
        // Error codes 1 to 7 each log their own code, for example 3 logs 5 and 4 logs 103. Any
        // other value, such as 0 or 9, falls through to code 4.
        switch (qf.errorCode) {
            case 1:
                logger2 = this.logger;
                logger2.log(101);
                return;
            case 2:
                logger2 = this.logger;
                logger2.log(102);
                return;
            case 3:
                logger2 = this.logger;
                logger2.log(5);
                return;
            case 4:
                logger2 = this.logger;
                logger2.log(103);
                return;
            case 5:
                logger2 = this.logger;
                logger2.log(104);
                return;
            case 6:
                logger2 = this.logger;
                logger2.log(105);
                return;
            case 7:
                logger2 = this.logger;
                logger2.log(106);
                return;
            default:
                logger2 = this.logger;
                logger2.log(4);
                return;
        }
    }

    @Override
    public final void onAdClicked() {
        // Uses the same monitor as onAdImpression, so clicks and impressions are logged one at a
        // time.
        synchronized (this) {
            this.logger.log(6);
        }
    }

    @Override
    public final void onPreloadRequested(LoadEvent event) {
        EventSink2 logger2 = this.logger;
        synchronized (logger2) {
            if (logger2.enabled) {
                try {
                    logger2.builder.merge(event);
                } catch (NullPointerException e) {
                    AppContext.instance.errorReporter.report("AdMobClearcutLogger.modify", e);
                }
            }
        }
        // Like onPreloadStarted, the merge happens under the logger's lock and the code 1102 is
        // logged after it.
        logger2.log(1102);
    }

    @Override
    public final void onPreloadConsumed(boolean consumed) {
        // With consumed true this logs 1107, and with false it logs 1108.
        this.logger.log(true != consumed ? 1108 : 1107);
    }

    @Override
    public final void onAdResponse(DualHandle handle) {
        EventSink2 logger2 = this.logger;
        // The response handle is not logged as a plain code. It is wrapped with tag 6 and handed
        // to the logger's modify method.
        VendorAdapter adapter = new VendorAdapter(6, handle);
        logger2.modify(adapter);
    }

    @Override
    public final void onAdLoaded() {
        this.logger.log(3);
    }

    @Override
    public final void onPreloadFinished(LoadEvent event) {
        EventSink2 logger2 = this.logger;
        synchronized (logger2) {
            if (logger2.enabled) {
                try {
                    logger2.builder.merge(event);
                } catch (NullPointerException e) {
                    AppContext.instance.errorReporter.report("AdMobClearcutLogger.modify", e);
                }
            }
        }
        logger2.log(1104);
    }

    @Override
    public final void onAdError(ErrorEvent error) {
    }
}
