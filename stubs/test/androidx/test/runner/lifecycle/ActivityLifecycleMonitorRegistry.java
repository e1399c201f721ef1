// Stand-in for androidx.test:monitor (its aar is not served here): only what Robolectric 4.18.1 calls.
package androidx.test.runner.lifecycle;

public final class ActivityLifecycleMonitorRegistry
{
	private static volatile ActivityLifecycleMonitor instance;

	public static ActivityLifecycleMonitor getInstance()
	{
		if (instance == null)
			throw new IllegalStateException("No lifecycle monitor registered");
		return instance;
	}

	public static void registerInstance(ActivityLifecycleMonitor monitor)
	{
		instance = monitor;
	}
}
