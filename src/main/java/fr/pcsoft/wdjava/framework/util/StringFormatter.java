package fr.pcsoft.wdjava.framework.util;

import java.text.Normalizer;
import java.util.regex.Pattern;

/**
 * Outils de chaînes : formatage, découpage, remplacement.
 */
public final class StringFormatter
{
	private StringFormatter()
	{
	}

	public static boolean estVide(String s)
	{
		return s == null || s.isEmpty();
	}

	/** Le format, %1, %2... remplacés par les paramètres. */
	public static String format(String format, String[] parametres)
	{
		// The highest index goes first so %1 does not eat the start of %10. With ten parameters,
		// %10 is replaced before %1.
		for (int i = parametres.length; i > 0; i--)
			format = format.replace("%" + i, parametres[i - 1]);
		return format;
	}

	public static String formater(String format, String[] parametres)
	{
		return format(format, parametres);
	}

	/** Les parties de la chaîne entre les séparateurs (parties vides comprises) ; la chaîne entière si le séparateur est vide. */
	public static String[] decouper(String s, String separateur)
	{
		// Pattern.quote makes the separator literal, not a regex. Limit -1 keeps trailing empty
		// parts: "a,,b," gives a, empty, b, empty.
		return estVide(separateur) ? new String[] { s } : s.split(Pattern.quote(separateur), -1);
	}

	/** Les parties d'une liste séparée par des virgules. */
	public static String[] split(String s)
	{
		return decouper(s, ",");
	}

	/** Remplace toutes les occurrences ; rien si la chaîne cherchée est vide. */
	public static String replace(String s, String cherche, String remplacement)
	{
		return estVide(cherche) ? s : s.replace(cherche, remplacement);
	}

	public static String join(String[] parties, String separateur)
	{
		return String.join(separateur, parties);
	}

	/** La chaîne sans ses accents. */
	public static String normalize(String s)
	{
		// NFD splits accented letters into a base letter plus combining marks, which are then
		// removed: é becomes e.
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}
}
