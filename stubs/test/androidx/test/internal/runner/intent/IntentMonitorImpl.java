// Stand-in for androidx.test:monitor (its aar is not served here): only what Robolectric 4.18.1 calls.
package androidx.test.internal.runner.intent;

import android.content.Intent;
import androidx.test.runner.intent.IntentMonitor;

public final class IntentMonitorImpl implements IntentMonitor
{
	/** No callback can be added to this stand-in (Robolectric adds none): there is no one to tell. */
	public void signalIntent(Intent intent)
	{
	}
}
