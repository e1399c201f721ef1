package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages du framework, par identifiant. Un identifiant sans texte enregistré est son propre
 * texte ; %1, %2... sont remplacés par les paramètres.
 */
public final class WDMSG
{
	private static final Map<String, String> messages = new HashMap<>();

	private WDMSG()
	{
	}

	/** Enregistre le texte d'un identifiant. */
	public static void setMessage(String id, String texte)
	{
		messages.put(id, texte);
	}

	public static String getMessage(String id)
	{
		String texte = messages.get(id);
		return texte != null ? texte : id;
	}

	public static String getString(String id)
	{
		return getMessage(id);
	}

	/** Le message de l'identifiant, %1, %2... remplacés par les paramètres. */
	public static String formatMessage(String id, String... parametres)
	{
		String texte = getMessage(id);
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
