package fr.pcsoft.wdjava.framework.util;

/**
 * Tâche bloquante dont l'attente est limitée : le délai passé, l'appelant reprend sans résultat.
 */
public abstract class TimedTask extends BlockingTask
{
	@Override
	protected void attendre(int delai) throws InterruptedException
	{
		// Each pass waits only for what remains, so wakeups do not extend the total past delai. A
		// delai of 0 or less does not wait.
		final long fin = System.currentTimeMillis() + delai;
		long reste;
		while (!fini && (reste = fin - System.currentTimeMillis()) > 0)
			wait(reste);
	}
}
