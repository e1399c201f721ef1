package fr.pcsoft.wdjava.framework.projet;

/**
 * Accès au contexte d'exécution des appels (constructeurs, destructeurs, méthodes de classes).
 */
public final class WDAppelContexte
{
	private WDAppelContexte()
	{
	}

	public static WDContexte getContexte()
	{
		// The current thread's context, as WDContexte.getContexte gives it.
		return WDContexte.getContexte();
	}
}
