package fr.pcsoft.wdjava.framework.ressource.message;

/**
 * Messages du framework, par identifiant : l'application n'embarque pas de table de messages,
 * le texte d'un message est son identifiant ; %1, %2... sont remplacés par les paramètres.
 */
public final class WDMSG
{
	private WDMSG()
	{
	}

	public static String getMessage(String id)
	{
		return id;
	}

	public static String getString(String id)
	{
		return getMessage(id);
	}

	/** Le message de l'identifiant, %1, %2... remplacés par les paramètres. */
	public static String formatMessage(String id, String... parametres)
	{
		String texte = getMessage(id);
		// Highest index first, so %1 cannot eat the start of %10: with ten parameters, %10 is
		// replaced before %1.
		for (int i = parametres.length; i > 0; i--)
			texte = texte.replace("%" + i, String.valueOf(parametres[i - 1]));
		return texte;
	}

	public static String formaterMessage(String id, String... parametres)
	{
		return formatMessage(id, parametres);
	}

	public static String getMessageFormate(String id, String... parametres)
	{
		return formatMessage(id, parametres);
	}
}
