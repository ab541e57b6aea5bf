/*
 * Routes adapter callbacks to one of three mutable targets. presenter gets open, dismiss,
 * left-app, rewarded, loaded, failed, event and completed. callbacks gets skipped and failed
 * reward. initializer gets initialization failure and impression. Each callback reads its target
 * under this object's lock and returns quietly when it is null, so calls arriving before setup or
 * after clearing are dropped. The forwarding call also runs while the lock is held.
 */
package unnamed;

public final class ViewBinderDelegate extends ListenerStub implements AdapterListener {
  public AdListenerAdapter presenter;
  public LoadRequest callbacks;
  public FunctionScope initializer;

  @Override
  public final void onAdDismissed() {
    AdListenerAdapter presenter;
    synchronized (this) {
      if ((presenter = this.presenter) == null) {
        return;
      }
      // Dismissal is reported as a close through the full-screen handler.
      presenter.fullScreenHandler.notifyClosed();
    }
  }

  @Override
  public final void onAdFailed(ClientIdentity adapterIdentity) {
    AdListenerAdapter presenter;
    synchronized (this) {
      if ((presenter = this.presenter) == null) {
        return;
      }
      presenter.onAdFailed(adapterIdentity);
    }
  }

  @Override
  public final synchronized void onAdLoaded(ClientIdentity adapterIdentity) {
    AdListenerAdapter presenter = this.presenter;
    if (presenter != null) {
      // A load is posted as a null record, matching ListenerAdapter.onLoadSucceeded.
      presenter.eventQueue.postRecord(null);
    }
  }

  @Override
  public final void onAdEvent(ClientIdentity adapterIdentity, ErrorRecord message) {
    AdListenerAdapter presenter;
    synchronized (this) {
      if ((presenter = this.presenter) == null) {
        return;
      }
      // The adapter's ErrorRecord is posted unchanged.
      presenter.eventQueue.postRecord(message);
    }
  }

  @Override
  public final void setCallbacks(LoadRequest callbacks) {
    synchronized (this) {
      // Writing under the lock lets the other callbacks, which read under the same lock, see the
      // new value.
      this.callbacks = callbacks;
    }
  }

  @Override
  public final void onAdLeftApp(ClientIdentity adapterIdentity) {
    AdListenerAdapter presenter;
    synchronized (this) {
      if ((presenter = this.presenter) == null) {
        return;
      }
      presenter.leaveAppHandler.notifyLeftApp();
    }
  }

  @Override
  public final void onAdOpened(ClientIdentity adapterIdentity) {
    AdListenerAdapter presenter;
    synchronized (this) {
      if ((presenter = this.presenter) == null) {
        return;
      }
      presenter.openHandler.notifyOpened();
    }
  }

  @Override
  public final void onInitializationFailed() {
    FunctionScope initializer;
    synchronized (this) {
      if ((initializer = this.initializer) == null) {
        return;
      }
      // The holder must be an AdapterHolder; String.valueOf turns a null class name into "null" in
      // the warning.
      String className = ((AdapterHolder) initializer.holder).adapterClassName;
      int level = AdsLogger.logLevel;
      AdsLogger.warn("Fail to initialize adapter ".concat(String.valueOf(className)));
    }
  }

  @Override
  public final void onAdSkipped(ClientIdentity identity) {
    LoadRequest callbacks;
    synchronized (this) {
      if ((callbacks = this.callbacks) == null) {
        return;
      }
      // Locks are taken in the order this, then callbacks, so code taking both must use the same
      // order; the callback is completed with null.
      synchronized (callbacks) {
        ((ResultCallback) callbacks.callback).complete(null);
      }
    }
  }

  @Override
  public final void onAdFailedReward(ClientIdentity adapterIdentity, int errorCode) {
    LoadRequest callbacks;
    synchronized (this) {
      if ((callbacks = this.callbacks) == null) {
        return;
      }
      // The adapter's error code is passed through unchanged.
      callbacks.fail(errorCode);
    }
  }

  @Override
  public final void onAdImpression(ClientIdentity adapterIdentity) {
    FunctionScope initializer;
    synchronized (this) {
      if ((initializer = this.initializer) == null) {
        return;
      }
      AdapterHolder adapterHolder = (AdapterHolder) initializer.holder;
      AdMetadataListener metadataListener = (AdMetadataListener) initializer.listener;
      DualHandle handle = (DualHandle) initializer.handle;
      // The task is built from the initializer's handle, listener and holder and handed to the
      // core context's executor rather than run inline.
      PrefetchTask task = new PrefetchTask(23, handle, metadataListener, adapterHolder);
      ((CoreContext) initializer.context).executor.execute(task);
    }
  }

  @Override
  public final void onAdRewarded(ClientIdentity adapterIdentity) {
    AdListenerAdapter presenter;
    synchronized (this) {
      if ((presenter = this.presenter) == null) {
        return;
      }
      // Every reward is reported with RewardItems.DEFAULT_ITEM, regardless of what the adapter
      // supplied.
      presenter.fullScreenHandler.notifyRewarded(RewardItems.DEFAULT_ITEM);
    }
  }

  @Override
  public final void onAdCompleted(ClientIdentity adapterIdentity) {
    AdListenerAdapter presenter;
    synchronized (this) {
      if ((presenter = this.presenter) == null) {
        return;
      }
      // Completion flushes the presenter's event queue.
      presenter.eventQueue.flush();
    }
  }
}
