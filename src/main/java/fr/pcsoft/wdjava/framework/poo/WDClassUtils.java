package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Accès par réflexion aux classes du langage : noms, membres et méthodes.
 */
public final class WDClassUtils
{
	private WDClassUtils()
	{
	}

	/** Le nom de la classe (nom Java simple). */
	public static String getClassName(Class classe)
	{
		// getSimpleName has no package part and is empty for an anonymous class.
		return classe.getSimpleName();
	}

	public static String getNom(Class classe)
	{
		return getClassName(classe);
	}

	public static String getNomClasse(Class classe)
	{
		return getClassName(classe);
	}

	public static String getObjectClassName(Object objet)
	{
		return getClassName(objet.getClass());
	}

	/** Le champ de ce nom exact, dans la classe ou ses ancêtres, rendu accessible ; null s'il n'existe pas. */
	public static Field findField(Class classe, String nom)
	{
		return champ(classe, nom, false);
	}

	/** Le champ du membre (préfixe + nom, casse ignorée), dans la classe ou ses ancêtres ; null s'il n'existe pas. */
	public static Field getChamp(Class classe, String membre, String prefixe)
	{
		return champ(classe, prefixe + membre, true);
	}

	private static Field champ(Class classe, String nom, boolean casseIgnoree)
	{
		// Walks from the class up through its ancestors. A subclass field therefore hides an
		// ancestor field of the same name.
		for (Class c = classe; c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (casseIgnoree ? f.getName().equalsIgnoreCase(nom) : f.getName().equals(nom))
				{
					// Lets callers read and set private fields too.
					f.setAccessible(true);
					return f;
				}
		return null;
	}

	/** La méthode publique de ce nom (casse ignorée) et de ce nombre de paramètres (tout nombre si négatif) ; null si aucune. */
	public static Method getMethode(Class classe, String nom, int nbParametres)
	{
		// getMethods includes inherited public methods and returns them in no set order. If
		// overloads share a name and a count, which one is found is not fixed.
		for (Method m : classe.getMethods())
			if (m.getName().equalsIgnoreCase(nom) && (nbParametres < 0 || m.getParameterTypes().length == nbParametres))
				return m;
		return null;
	}

	/** Appelle la méthode sur l'objet (null pour une méthode statique). */
	public static Object invoquer(Method methode, Object objet, WDObjet[] parametres)
	{
		try
		{
			// The cast spreads the array over the arguments instead of passing it as a single
			// argument.
			return methode.invoke(objet, (Object[]) parametres);
		}
		catch (InvocationTargetException e)
		{
			// Runtime errors from the called code pass through unchanged. Checked ones are wrapped
			// with the method name.
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new WDException(methode.getName(), e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new WDException(methode.getName(), e);
		}
	}

	/** Appelle par son nom une méthode de l'objet ; erreur du langage si elle n'existe pas. */
	public static WDObjet invokeMethod(Object objet, String nom, WDObjet[] parametres)
	{
		Method m = getMethode(objet.getClass(), nom, parametres.length);
		if (m == null)
			WDErreurManager.declencherErreur("Méthode " + nom + " inconnue dans la classe " + getObjectClassName(objet));
		return (WDObjet) invoquer(m, objet, parametres);
	}
}
