// Stand-in for androidx.test:monitor (its aar is not served here): only what Robolectric 4.18.1 calls.
package androidx.test.internal.platform.util;

import java.util.Map;

public final class TestOutputEmitter
{
	/** Prints the stack of every thread on standard error, under the given name. */
	public static void dumpThreadStates(String outputFileName)
	{
		StringBuilder sb = new StringBuilder("Thread states (").append(outputFileName).append("):\n");
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
		{
			sb.append('"').append(e.getKey().getName()).append("\" ").append(e.getKey().getState()).append('\n');
			for (StackTraceElement el : e.getValue())
				sb.append("\tat ").append(el).append('\n');
		}
		System.err.print(sb);
	}
}
