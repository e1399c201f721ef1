package fr.pcsoft.wdjava.framework;

/**
 * Variable pas encore allouée : toute lecture ou écriture déclenche l'erreur du langage.
 */
public final class WDVarNonAllouee extends WDObjet
{
	/** L'unique référence non allouée. */
	public static final WDVarNonAllouee ref = new WDVarNonAllouee();

	/**
	 * Private constructor in a final class, so ref is the only instance and can be compared by
	 * identity.
	 */
	private WDVarNonAllouee()
	{
	}

	@Override
	public String getString()
	{
		nonApplicable("lecture");
		return "";
	}

	@Override
	public boolean isAlloue()
	{
		return false;
	}

	@Override
	public String getNomType()
	{
		return "variable non allouée";
	}
}
