/*
 * A single factory whose get builds a new object chosen by kind, on each call. The two provider
 * holders supply the inputs. Each kind casts the holders to the types it expects, so a holder of
 * the wrong type fails with ClassCastException only when get is called.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements DisplayOptionsContract {
	public final int kind;
	public final ProviderHolder contextProvider;
	public final ProviderHolder dependencyProvider;
	public ServiceFactory(
			ProviderHolder contextProvider,
			ProviderHolder dependencyProvider,
			int kind) {
		this.kind = kind;
		this.contextProvider = contextProvider;
		this.dependencyProvider = dependencyProvider;
	}

	@Override
	public final Object get() {

		switch(this.kind) {
			// Kinds 0 and 2 build the same ProfileLoader from the context and the config's name.
			case 0:
				return new ProfileLoader(
						((ContextProvider) this.contextProvider).getContext(),
						((ConfigProvider) this.dependencyProvider).getConfig().name);

			case 1:
				return new ProfileRepository((ProfileSource) contextProvider.get(), ((ConfigProvider) dependencyProvider).getConfig());

			case 2:
				return new ProfileLoader(
						((ContextProvider) this.contextProvider).getContext(),
						((ConfigProvider) dependencyProvider).getConfig().name);

			case 3: {
				TrackerSource trackerSource = (TrackerSource) this.contextProvider.get();
				ActivityListener activityListener = (ActivityListener) this.dependencyProvider.get();
				ResultKey executorKey = ExecutorHolder.EXECUTOR_KEY;
				// The shared executor key must be non-null before it is passed on. Kind 9 checks
				// it the same way.
				NullChecks.checkNotNull(executorKey);
				return new ScaleCalculator(trackerSource, activityListener, executorKey);
			}

			case 4:
				return new ImageLoader(
						(ImageSource) this.contextProvider.get(),
						(ImageOptions) this.dependencyProvider.get());

			case 5:
				return new EventReporter(
						((ContextProvider) this.contextProvider).getContext(),
						(EventLogger) this.dependencyProvider.get());

			case 6:
				return new ThemeApplier(
						((ContextProvider) this.contextProvider).getContext(),
						(ThemeSource) this.dependencyProvider.get());

			case 7: {
				MessageSource messageSource = (MessageSource) this.contextProvider.get();
				ScheduledExecutorService service = (ScheduledExecutorService) this.dependencyProvider.get();
				// The flag value is read as an Integer and widened to a long timeout. A missing
				// flag would fail on unboxing. Kind 8 reads the secondary flag instead.
				long timeout = ((Integer) SdkContainer.instance
								.flags.get(AdFeatureFlags.PRIMARY_TIMEOUT_FLAG))
						.intValue();
				return new PollingTask(messageSource, timeout, service);
			}

			case 8: {
				MessageSource messageSource = (MessageSource) this.contextProvider.get();
				ScheduledExecutorService service = (ScheduledExecutorService) this.dependencyProvider.get();
				long timeout = ((Integer) SdkContainer.instance
								.flags.get(AdFeatureFlags.SECONDARY_TIMEOUT_FLAG))
						.intValue();
				return new PollingTask(messageSource, timeout, service);
			}

			case 9: {
				ThemeSource themeSource = (ThemeSource) this.contextProvider.get();
				ResultKey executorKey = ExecutorHolder.EXECUTOR_KEY;
				NullChecks.checkNotNull(executorKey);
				Context context = ((ContextProvider) this.dependencyProvider).getContext();
				return new ResultSender(2, themeSource, executorKey, context);
			}

			case 10: {
				ScheduledExecutorService service = (ScheduledExecutorService) this.contextProvider.get();
				((ContextProvider) this.dependencyProvider).getContext();
				return new Cleaner(7, service);
			}

			case 11:
				return new SessionLoader(
						((ContextProvider) this.contextProvider).getContext(),
						((ProviderWrapper) this.dependencyProvider).get());

			// Any kind outside 0 to 11 builds a SettingsLoader.
			default:
				return new SettingsLoader(
						((ContextProvider) this.contextProvider).getContext(),
						(SettingsSource) this.dependencyProvider.get());
		}
	}
}
