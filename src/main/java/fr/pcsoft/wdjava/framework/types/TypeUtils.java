package fr.pcsoft.wdjava.framework.types;

/**
 * Les types du langage des variables : codes, noms et tailles.
 */
public class TypeUtils
{
	public static final int TYPE_ENTIER = 8;
	public static final int TYPE_CHAINE = 17;
	public static final int TYPE_DUREE = 27;
	public static final int TYPE_TABLEAU = 34;
	public static final int TYPE_STRUCTURE = 36;
	public static final int TYPE_CLASSE = 37;
	public static final int TYPE_CHAINE_UNICODE = 81;
	public static final int TYPE_OBJET = 111;

	protected TypeUtils()
	{
	}

	/** Le nom du type ; son code s'il n'est pas connu. */
	public static String getNomType(int type)
	{
		switch (type)
		{
			case TYPE_ENTIER:
				return "entier";
			case TYPE_CHAINE:
				return "chaîne";
			case TYPE_DUREE:
				return "durée";
			case TYPE_TABLEAU:
				return "tableau";
			case TYPE_STRUCTURE:
				return "structure";
			case TYPE_CLASSE:
				return "classe";
			case TYPE_CHAINE_UNICODE:
				return "chaîne Unicode";
			case TYPE_OBJET:
				return "objet";
		}
		// An unknown code comes back as its number: 99 gives "99".
		return String.valueOf(type);
	}

	/** La taille en octets d'une valeur du type ; 0 pour un type de taille variable. */
	public static int getTailleOctets(int type)
	{
		switch (type)
		{
			case TYPE_ENTIER:
				return 4;
			case TYPE_DUREE:
				return 8;
		}
		// Every other code, known or not, gives 0.
		return 0;
	}
}
