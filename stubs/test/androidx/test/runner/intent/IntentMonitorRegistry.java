// Stand-in for androidx.test:monitor (its aar is not served here): only what Robolectric 4.18.1 calls.
package androidx.test.runner.intent;

public final class IntentMonitorRegistry
{
	private static volatile IntentMonitor instance;

	public static void registerInstance(IntentMonitor monitor)
	{
		instance = monitor;
	}
}
