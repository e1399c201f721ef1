// Stand-in for androidx.test:monitor (its aar is not served here): only what Robolectric 4.18.1 calls.
package androidx.test.platform.app;

import android.app.Instrumentation;
import android.os.Bundle;

public final class InstrumentationRegistry
{
	private static volatile Instrumentation instrumentation;

	/** The arguments are not kept: nothing here reads them. */
	public static void registerInstance(Instrumentation instr, Bundle arguments)
	{
		instrumentation = instr;
	}

	public static Instrumentation getInstrumentation()
	{
		if (instrumentation == null)
			throw new IllegalStateException("No instrumentation registered");
		return instrumentation;
	}
}
