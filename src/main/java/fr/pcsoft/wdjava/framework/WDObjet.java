/*
 * Every value that the application code handles derives from this base. Conversions chain down to
 * the text: getInt truncates getLong, which truncates getDouble, which parses getString, so a
 * subclass that defines only getString still converts to numbers. Operators choose numeric,
 * boolean or text rules from the type tests of both operands. Setters, properties, members and
 * collection operations default to nonApplicable, which raises the language error naming the
 * operation and the type, so subclasses override only what they support.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;

/**
 * Base de toutes les valeurs manipulées par le code de l'application : conversions, opérateurs,
 * propriétés et opérations de collection. Une opération qu'un type ne connaît pas déclenche
 * l'erreur du langage « opération non applicable ».
 */
public abstract class WDObjet implements Cloneable
{
	/** Vrai quand la dernière fonction appelée a échoué (ErreurDétectée). */
	public static final WDBooleen ErreurDetectee = new WDBooleen(false);

	// ---- valeur ----

	public abstract String getString();

	/**
	 * Operators, compareTo and checkType read the other operand through this; the base returns the
	 * object itself.
	 */
	public WDObjet getValeur()
	{
		return this;
	}

	public int getInt()
	{
		return (int) getLong();
	}

	public long getLong()
	{
		return (long) getDouble();
	}

	public double getDouble()
	{
		return parseDouble(getString());
	}

	public boolean getBoolean()
	{
		// Any non-zero number is true, so the text "0,0" is false.
		return getDouble() != 0;
	}

	/**
	 * Type tests default to false, and opEgal, compareTo and opPlus branch on them.
	 */
	public boolean isNumerique()
	{
		return false;
	}

	public boolean isEntier()
	{
		return false;
	}

	public boolean isChaine()
	{
		return false;
	}

	public boolean isSerie()
	{
		return false;
	}

	public boolean isTableau()
	{
		return false;
	}

	public boolean isTableauAssociatif()
	{
		return false;
	}

	public boolean isValeurNull()
	{
		return false;
	}

	public boolean isNull()
	{
		return false;
	}

	public boolean isAlloue()
	{
		return true;
	}

	public boolean isInstanceLocale()
	{
		return true;
	}

	protected boolean isEvaluable()
	{
		return true;
	}

	public String getNomType()
	{
		return getClass().getSimpleName();
	}

	public int getTypeVar()
	{
		return 0;
	}

	public Class getClasseType()
	{
		return getClass();
	}

	public String getMessageMauvaisePropriete(String nomPropriete)
	{
		return nomPropriete;
	}

	@SuppressWarnings("unchecked")
	public <T> T checkType(Class<T> classe)
	{
		WDObjet valeur = getValeur();
		// Tries the value returned by getValeur first, then the object itself, and gives null when
		// neither is of the class.
		return classe.isInstance(valeur) ? (T) valeur : (classe.isInstance(this) ? (T) this : null);
	}

	public void setValeur(WDObjet valeur)
	{
		nonApplicable("setValeur");
	}

	public void setValeur(String valeur)
	{
		// Each primitive overload wraps its argument and passes it to setValeur(WDObjet), so a
		// subclass needs to override only that one.
		setValeur(new WDChaine(valeur));
	}

	public void setValeur(int valeur)
	{
		setValeur(new WDEntier(valeur));
	}

	public void setValeur(long valeur)
	{
		setValeur(new WDEntier(valeur));
	}

	public void setValeur(double valeur)
	{
		setValeur(new WDReel(valeur));
	}

	public void setValeur(boolean valeur)
	{
		setValeur(new WDBooleen(valeur));
	}

	public void setValeurXMLDeserialisation(String valeur)
	{
		setValeur(valeur);
	}

	public WDObjet getClone()
	{
		try
		{
			// WDObjet implements Cloneable, so Object.clone makes a shallow copy of the fields and
			// the catch is not expected to run.
			return (WDObjet) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void razVariable()
	{
		nonApplicable("razVariable");
	}

	public void release()
	{
	}

	public void liberer()
	{
		release();
	}

	public int getSizeOf()
	{
		return getString().length();
	}

	// ---- opérateurs ----

	public boolean opEgal(WDObjet o)
	{
		if (o == null)
			return false;
		// The rules apply in order: when either operand is numeric, both are compared as doubles,
		// so integer 2 equals the string "2,0"; next, when either is a boolean, their truth values
		// are compared; otherwise the texts must match exactly.
		WDObjet v = o.getValeur();
		if (isNumerique() && v.isNumerique())
			return getDouble() == v.getDouble();
		if (isNumerique() || v.isNumerique())
			return getDouble() == v.getDouble();
		if (getValeur() instanceof WDBooleen || v instanceof WDBooleen)
			return getBoolean() == v.getBoolean();
		return getString().equals(v.getString());
	}

	public boolean opEgal(String s)
	{
		return opEgal(new WDChaine(s));
	}

	public boolean opEgal(int n)
	{
		// The primitive overloads skip the type rules and compare getDouble directly.
		return getDouble() == n;
	}

	public boolean opEgal(long n)
	{
		return getDouble() == n;
	}

	public boolean opEgal(double d)
	{
		return getDouble() == d;
	}

	public boolean opEgal(boolean b)
	{
		return getBoolean() == b;
	}

	public boolean opDiff(WDObjet o)
	{
		return !opEgal(o);
	}

	public boolean opDiff(String s)
	{
		return !opEgal(s);
	}

	public boolean opDiff(int n)
	{
		return !opEgal(n);
	}

	public boolean opDiff(long n)
	{
		return !opEgal(n);
	}

	public boolean opDiff(double d)
	{
		return !opEgal(d);
	}

	public boolean opDiff(boolean b)
	{
		return !opEgal(b);
	}

	/** Compare à une autre valeur : numériquement si l'une des deux est numérique, sinon en chaîne. */
	public int compareTo(WDObjet o)
	{
		WDObjet v = o.getValeur();
		// Integer 10 against the string "9" compares as 10 > 9, while two non-numeric values
		// compare their texts, where "10" sorts before "9".
		if (isNumerique() || v.isNumerique())
			return Double.compare(getDouble(), v.getDouble());
		return getString().compareTo(v.getString());
	}

	public boolean opSup(WDObjet o)
	{
		return compareTo(o) > 0;
	}

	public boolean opSup(int n)
	{
		return getDouble() > n;
	}

	public boolean opSup(double d)
	{
		return getDouble() > d;
	}

	public boolean opInf(WDObjet o)
	{
		return compareTo(o) < 0;
	}

	public boolean opInf(int n)
	{
		return getDouble() < n;
	}

	public boolean opInf(double d)
	{
		return getDouble() < d;
	}

	/** + : concaténation pour une chaîne, addition pour un nombre. */
	public WDObjet opPlus(WDObjet o)
	{
		WDObjet v = o.getValeur();
		if (isChaine() || v.isChaine())
			return new WDChaine(getString() + v.getString());
		// The sum stays an integer only when both operands are integers and nombre accepts it, so
		// 2 + 3 gives WDEntier 5.
		return nombre(getDouble() + v.getDouble(), isEntier() && v.isEntier());
	}

	public WDObjet opPlus(String s)
	{
		return opPlus(new WDChaine(s));
	}

	public WDObjet opPlus(int n)
	{
		return opPlus(new WDEntier(n));
	}

	public WDObjet opPlus(double d)
	{
		return opPlus(new WDReel(d));
	}

	public WDObjet opMoins(WDObjet o)
	{
		WDObjet v = o.getValeur();
		// There is no text case here: a string operand is parsed, and because it is not an
		// integer, "5" - 2 gives a real 3 through nombre.
		return nombre(getDouble() - v.getDouble(), isEntier() && v.isEntier());
	}

	public WDObjet opMoins(int n)
	{
		return opMoins(new WDEntier(n));
	}

	public WDObjet opMoins(double d)
	{
		return opMoins(new WDReel(d));
	}

	// ---- propriétés, membres et éléments ----

	public WDObjet getProp(EWDPropriete propriete)
	{
		return nonApplicable(propriete.name());
	}

	public void setProp(EWDPropriete propriete, WDObjet valeur)
	{
		nonApplicable(propriete.name());
	}

	public void setProp(EWDPropriete propriete, String valeur)
	{
		setProp(propriete, new WDChaine(valeur));
	}

	public void setProp(EWDPropriete propriete, int valeur)
	{
		setProp(propriete, new WDEntier(valeur));
	}

	public WDObjet get(int indice)
	{
		return nonApplicable("[" + indice + "]");
	}

	public WDObjet get(String nom)
	{
		// get(String) and getElementByName forward to getMembre and getElement, so a subclass
		// overrides those targets.
		return getMembre(nom);
	}

	public WDObjet getMembre(String nom)
	{
		return nonApplicable(nom);
	}

	public WDObjet getElement(String nom)
	{
		return nonApplicable(nom);
	}

	public WDObjet getElementByIndice(long indice)
	{
		return get((int) indice);
	}

	public WDObjet getElementByName(String nom)
	{
		return getElement(nom);
	}

	public WDObjet invoquerMethode(String nomMethode, WDObjet... parametres)
	{
		return nonApplicable(nomMethode);
	}

	// ---- opérations de collection ----

	public int ajouterElement(WDObjet element)
	{
		nonApplicable("Ajoute");
		// The caller receives -1 only if raising the error returns control to this method.
		return -1;
	}

	public void insererElement(WDObjet element, WDObjet indice)
	{
		nonApplicable("Insère");
	}

	public void supprimerElement(WDObjet indice)
	{
		nonApplicable("Supprime");
	}

	public void supprimerTout()
	{
		nonApplicable("SupprimeTout");
	}

	public int chercher(int typeRecherche, WDObjet[] parametres)
	{
		nonApplicable("Cherche");
		return -1;
	}

	public void trier(int typeTri, WDObjet expression)
	{
		nonApplicable("Trie");
	}

	public long getNbElementTotal()
	{
		nonApplicable("Occurrence");
		return 0;
	}

	public int getTypeElement()
	{
		return 0;
	}

	public WDObjet creerVariableParcours()
	{
		return nonApplicable("POUR TOUT");
	}

	public IWDParcours creerParcours(WDObjet debut, WDObjet fin, WDObjet pas, WDObjet variable, boolean inverse, boolean incrementation)
	{
		nonApplicable("POUR TOUT");
		return null;
	}

	// ---- outils ----

	/** Déclenche l'erreur « opération non applicable à ce type ». */
	protected WDObjet nonApplicable(String operation)
	{
		// The message is the operation followed by the type name, such as "Trie : booléen" for a
		// sort on a boolean.
		WDErreurManager.declencherErreur(operation + " : " + getNomType());
		return null;
	}

	protected static WDObjet nombre(double valeur, boolean entier)
	{
		// Gives an integer only when the flag is set and the double is whole and within the range
		// of a long: 7.0 gives WDEntier 7, while 7.5, or 7.0 without the flag, gives a WDReel.
		return entier && valeur == Math.rint(valeur) && Math.abs(valeur) <= Long.MAX_VALUE ? new WDEntier((long) valeur) : new WDReel(valeur);
	}

	/** Convertit une chaîne en nombre comme le langage : blancs et séparateurs ignorés, 0 si vide ou non numérique. */
	public static double parseDouble(String s)
	{
		if (s == null)
			return 0;
		// Spaces, non-breaking spaces and the decimal comma are normalised first, so " 1 234,5 "
		// becomes "1234.5".
		String t = s.trim().replace(" ", "").replace("\u00a0", "").replace(',', '.');
		if (t.isEmpty())
			return 0;
		// "vrai" and "true" count as 1 in any case, and any other word falls through to 0.
		if (t.equalsIgnoreCase("vrai") || t.equalsIgnoreCase("true"))
			return 1;
		int fin = 0;
		// Keeps the longest leading run of number characters, then shortens it until
		// Double.parseDouble accepts it: "12.5kg" gives 12.5 and "3e" falls back to "3".
		while (fin < t.length() && ("+-.0123456789eE".indexOf(t.charAt(fin)) >= 0))
			fin++;
		while (fin > 0)
		{
			try
			{
				return Double.parseDouble(t.substring(0, fin));
			}
			catch (NumberFormatException e)
			{
				fin--;
			}
		}
		return 0;
	}

	/** Type étendu (types avancés, ex. éléments d'un contact) ; par défaut le type de la variable. */
	public int getTypeVarExt()
	{
		return getTypeVar();
	}

	@Override
	public String toString()
	{
		// Java string concatenation and logging therefore show the language text.
		return getString();
	}
}
