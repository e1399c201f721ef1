// Stand-in for androidx.test:monitor (its aar is not served here): only what Robolectric 4.18.1 calls.
package androidx.test.internal.runner.lifecycle;

import android.app.Application;
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitor;
import androidx.test.runner.lifecycle.ApplicationStage;

public final class ApplicationLifecycleMonitorImpl implements ApplicationLifecycleMonitor
{
	/** No callback can be added to this stand-in (Robolectric adds none): there is no one to tell. */
	public void signalLifecycleChange(Application application, ApplicationStage stage)
	{
	}
}
