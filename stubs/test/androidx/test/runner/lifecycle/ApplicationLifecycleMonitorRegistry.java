// Stand-in for androidx.test:monitor (its aar is not served here): only what Robolectric 4.18.1 calls.
package androidx.test.runner.lifecycle;

public final class ApplicationLifecycleMonitorRegistry
{
	private static volatile ApplicationLifecycleMonitor instance;

	public static void registerInstance(ApplicationLifecycleMonitor monitor)
	{
		instance = monitor;
	}
}
