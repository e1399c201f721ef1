package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.allocation.WDObjetAllocator;
import fr.pcsoft.wdjava.framework.exception.WDDeserialisationException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDSerieException;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.poo.WDClassUtils;
import fr.pcsoft.wdjava.framework.poo.WDInstance;
import fr.pcsoft.wdjava.framework.poo.WDObjetStructure;
import fr.pcsoft.wdjava.framework.poo.WDStructure2;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.serialisation.ContexteDeserialisation;
import fr.pcsoft.wdjava.framework.serialisation.ContexteSerialisation;
import fr.pcsoft.wdjava.framework.serialisation.IWDSerialisable;
import fr.pcsoft.wdjava.framework.util.ConversionUtils;
import fr.pcsoft.wdjava.framework.util.StringFormatter;
import fr.pcsoft.wdjava.framework.utils.TypesUtils;
import fr.pcsoft.wdjava.framework.xml.WDXMLException;
import fr.pcsoft.wdjava.framework.xml.lecture.LecteurXML;

import java.io.IOException;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * Représente un tableau : variable à une ou plusieurs dimensions, définissant un ensemble ordonné et homogène de
 * variables.
 * <br>
 * <br>
 *
 * Dans un tableau à plusieurs dimensions, chaque élément du premier niveau est un sous-tableau ; seuls les tableaux
 * du dernier niveau contiennent les valeurs.
 */
public abstract class WDTableau extends WDTypeComplexe implements WDTableauCopyTarget, IWDSerialisable
{
	/**
	 * Le nombre maximal de dimensions qu'un tableau peut contenir :{@value}.
	 */
	public static final int NB_MAX_DIMENSIONS = 10;

	private static final String[] encodedStrings = { unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")), unscramble(toXorChars("")), unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")),
			unscramble(toXorChars("")) };

	/** Le nombre de dimensions du tableau. */
	protected int						nbDimension;
	/** Le niveau de la dimension de ce tableau. */
	protected int						depth;
	/** Les sous-tableaux. */
	protected WDTableau[]	subTables;
	/** Le type des éléments. */
	protected int						elementType;
	/** Les valeurs du tableau. */
	protected WDObjet[]		values;
	/** Le nombre d'éléments dans ce tableau. */
	protected int						nbElements;
	/** Le tableau contenant la taille de chaque dimension. */
	protected int[]					dimensionSizes;
	/** Le nombre de colonnes dans ce tableau. */
	protected int						nbColumns	= 0;
	/** Compteur interne, remis à zéro à chaque affectation. */
	protected int						counter	= 0;
	/** Indique si le tableau a été alloué. */
	protected boolean				allocated	= false;
	/** Allocateur des éléments du tableau. */
	protected IWDAllocateur	allocator	= null;

	private void reset()
	{
		allocated = false;
		depth = 0;
		nbColumns = 0;
		nbDimension = 0;
		nbElements = 0;
		dimensionSizes = null;
		counter = 0;
		liberationTableau();
		values = null;
		subTables = null;
	}

	private void setFromSerie(WDSerie serie)
	{
		int nbDimOriginal = 0;
		int[] elementsParDimension = new int[NB_MAX_DIMENSIONS];
		Arrays.fill(elementsParDimension, -1);
		try
		{
			serie.getNbElementSerie(elementsParDimension, 0, false);
		}
		catch (WDSerieException e)
		{
			WDErreurManager.declencherErreur(WDMSG.getMessage(encodedStrings[15]));
		}
		boolean isTableauImplicite = false;
		for (int i = 0; i < NB_MAX_DIMENSIONS; i++)
		{
			if (elementsParDimension[i] > -1)
			{
				nbDimOriginal++;
				if (nbDimOriginal > nbDimension)
				{
					if (allocator != null && !allocator.isDynamique() && //
							(WDStructure2.class.isAssignableFrom(allocator.getClasseWD())))
						nbDimOriginal--;
					else
						WDErreurManager.declencherErreur(WDMSG.formaterMessage(encodedStrings[14], String.valueOf(nbDimOriginal),
								String.valueOf(nbDimension)));
				}
				if ((nbDimension == 1 && elementsParDimension[i] > nbElements) || //
						elementsParDimension[i] > dimensionSizes[i])
				{
					// La série dépasse la taille du tableau : redimensionnement si possible
					if (!isTableauFixe())
						isTableauImplicite = true;
					else
						elementsParDimension[i] = dimensionSizes[i];
				}
				else
				{
					elementsParDimension[i] = dimensionSizes[i];
				}
			}
			else
			{
				// On se place sur la premiere dimension a -1
				break;
			}
		}
		if (nbDimOriginal != nbDimension) // la taille des dimensions de la serie
																				// ne correspond pas a celle du
																				// tableau
			WDErreurManager.declencherErreur(WDMSG.formaterMessage(encodedStrings[14], String.valueOf(nbDimOriginal),
					String.valueOf(nbDimension)));
		if (isTableauImplicite)
		{
			int[] nbElementsJusteParDimension = new int[nbDimension];
			System.arraycopy(elementsParDimension, 0, nbElementsJusteParDimension, 0, nbDimension);
			redimensionner(nbElementsJusteParDimension, 0);
		}
		// affectation des valeurs du tableau à partir de celles de la série
		copyFromSerie(serie, this);
	}

	private void copyFromSerie(WDSerie serie, WDTableau tableau)
	{
		WDObjet[] elementsDeLaSerie = serie.getTabValeurs();
		int taille = elementsDeLaSerie.length;
		for (int i = 0; i < taille; i++)
		{
			WDObjet elementSerie = elementsDeLaSerie[i];
			WDObjet elementTableau = tableau.get(i + 1);
			if (elementSerie.isSerie() && (elementTableau instanceof WDTableau))
			{ // Si l'élément de la série est une série et l'élément tableau est
				// un tableau, appel récursif de la fonction
				copyFromSerie((WDSerie) elementSerie, (WDTableau) elementTableau);
			}
			else
			{
				// sinon, affectation de la valeur de la série à l'élément du tableau
				elementTableau.setValeur(elementSerie);
			}
		}
	}

	private void copyFrom(WDTableau src)
	{
		this.allocated = src.allocated;
		this.allocator = src.allocator;
		this.depth = src.depth;
		this.nbColumns = src.nbColumns;
		this.nbDimension = src.nbDimension;
		this.nbElements = src.nbElements;
		this.dimensionSizes = src.dimensionSizes;
		this.elementType = src.elementType;
		this.subTables = src.subTables;
		this.values = src.values;
		this.counter = 0;
	}

	/**
	 * parse les colonnes utilisées pour la fonction Trier
	 * @param _colonnes Le nom des colonnes sous la forme <code>+2</code> ou <code>-1</code>.
	 */
	private void parseColonnes(String _colonnes)
	{
		if (_colonnes == null || _colonnes.equals(""))
			_colonnes = "";
		StringTokenizer st = new StringTokenizer(_colonnes, "");
		int[] tabColonnes = new int[st.countTokens()];

		int index = 0;
		int numColonne;

		WDChaine wdcolonne = new WDChaine();
		while (st.hasMoreTokens())
		{
			wdcolonne.setValeur(st.nextToken());
			numColonne = wdcolonne.getInt();

			// La colonne est-elle valable ?
			if (Math.abs(numColonne) < 1 || Math.abs(numColonne) > getNbColonne())
				WDErreurManager.declencherErreur(WDMSG.formaterMessage(encodedStrings[11], String.valueOf(numColonne),
						String.valueOf(getNbColonne())));

			tabColonnes[index++] = numColonne;
		}

		trierColonnes(tabColonnes);
	}

	private long[] calculerIndices(long rang)
	{
		long[] indices = null;
		if (rang > 0 && rang <= getNbElementTotal())
		{
			int[] nbElementParDim = getNbElementParDimension();
			int nbDimension = nbElementParDim.length;
			indices = new long[nbDimension];
			int indiceIndices = 0;
			for (int i = 0; i < nbDimension - 1; i++)
			{
				double nbParSousTableau = nbElementParDim[i + 1];
				for (int j = i + 2; j < nbDimension; j++)
					nbParSousTableau *= nbElementParDim[j];
				int indice = (int) Math.ceil(rang / nbParSousTableau);
				indices[indiceIndices] = indice;
				rang -= Math.max(0, nbParSousTableau * (indice - 1));
				indiceIndices++;
			}
			indices[indiceIndices] = rang;
		}
		return indices;
	}

	/**
	 * Renvoie une information sur un tableau.
	 * @param tableau Le tableau en question.
	 * @param _typInfo Le type d'information souhaitée :
	 *          <ul>
	 *          <li>1 : le nombre de dimensions ;</li>
	 *          <li>2 : le nombre d'éléments de la dimension indiquée par <code>parametreDimension</code> ;</li>
	 *          <li>3 : le type des éléments ;</li>
	 *          <li>4 : la taille en octets d'un élément ;</li>
	 *          <li>5 : la taille en octets de l'ensemble des éléments ;</li>
	 *          <li>6 : 1 si le tableau est dynamique, 0 sinon ;</li>
	 *          <li>7 : le nombre total d'éléments ;</li>
	 *          <li>8 et 9 : le nombre d'éléments de la 1ère et de la 2ème dimension d'un tableau à 2 dimensions ;</li>
	 *          <li>10 : 1 si le tableau accepte les doublons, 0 sinon ;</li>
	 *          <li>11 : le type de clé du tableau.</li>
	 *          </ul>
	 * @param parametreDimension Le numéro de dimension (utilisé uniquement pour le type d'information 2).
	 * @return La valeur demandée, 0 par défaut.
	 */
	public static long getTableauInfo(WDTableauCopyTarget tableau, int _typInfo, int parametreDimension)
	{
		long retour = 0;
		switch (_typInfo)
		{
			case 1:
				retour = tableau.getNbDimension();
				break;
			case 2:
				if (parametreDimension >= 0 && parametreDimension <= tableau.getNbDimension())
				{
					retour = (tableau.getNbDimension() == 1) ? tableau.getNbElement() : tableau
							.getNbElement(parametreDimension);
				}
				break;
			case 3:
				retour = tableau.getTypeElement();
				break;
			case 4:
				retour = TypesUtils.getTailleOctets(tableau.getTypeElement());
				break;
			case 5:
				long totalElement = tableau.getNbElementTotal();
				retour = TypesUtils.getTailleOctets(tableau.getTypeElement()) * totalElement;
				break;
			case 6:
				if (tableau.estDynamique())
					retour = 1;
				break;
			case 7:
				retour = tableau.getNbElementTotal();
				break;
			case 8:
				if (tableau.getNbDimension() == 2)
					retour = tableau.getNbElement(1);
				break;
			case 9:
				if (tableau.getNbDimension() == 2)
					retour = tableau.getNbElement(2);
				break;
			case 10:
				retour = (!tableau.isAvecDoublons()) ? 0 : 1;
				break;
			case 11:
				retour = tableau.getTypeCleTableau();
				break;
		}
		return retour;
	}

	/**
	 * Décode une chaine à partir de caractères XOR 
	 * @param p_charsToUnscramble le tableau de caractères à décoder
	 * @return la chaine décodée
	 */
	private static String unscramble(final char[] p_charsToUnscramble)
	{
		int charIndex;
		int charCryptKey;
		for( charIndex=0, charCryptKey=0x3D ; p_charsToUnscramble.length > charIndex ; ++charIndex )
		{
			switch( (charIndex % 5) )
			{
				case 0:
				{
					charCryptKey=0x36;
					break;
				}
				case 1:
				{
					charCryptKey=0x0B;
					break;
				}
				case 2:
				{
					charCryptKey=0x5E;
					break;
				}
				case 3:
				{
					charCryptKey=0x56;
					break;
				}
				default:
				{
					charCryptKey=0x3D;
					break;
				}
			}
			p_charsToUnscramble[charIndex]^=charCryptKey;
		}
		return(new String( p_charsToUnscramble ).intern());
	}

	/**
	 * Convertit une chaine en tableau de caractères à décoder.
	 * @param p_stringToHide la chaine brouillée
	 * @return les caractères de la chaine.
	 */
	private static char[] toXorChars(final String p_stringToHide)
	{
		final char[] encoded = p_stringToHide.toCharArray();
		if( encoded.length == 1 )
  			encoded[0] ^=0x3D;
		return encoded;
	}

	@Override
	public abstract int ajouterElement(WDObjet _objet);

	@Override
	public int chercher(int _typeRecherche, WDObjet[] _parametre)
	{
		if (isTableauClasse())
		{ // Début Tableau de classe ---------------------------------------------
			if (_parametre.length == 1 && _parametre[0] instanceof WDInstance)
			{
				WDInstance recherche = (WDInstance) _parametre[0];
				if (values != null)
				{
					for (int i = 0, nb = values.length; i < nb; i++)
					{
						if (values[i] == recherche)
							return (i + 1);
					}
					return -1;
				}
				int base = 0;
				int nbParSousTableau = 1;
				for (int d = depth; d < dimensionSizes.length; d++)
					nbParSousTableau *= dimensionSizes[d];
				for (int i = 0, nb = subTables.length; i < nb; i++)
				{
					int found = subTables[i].chercher(_typeRecherche, _parametre);
					if (found > 0)
						return (base + found);
					base += nbParSousTableau;
				}
				return -1;
			}

			String[] attributs = _parametre[0].getString().split("");
			int nbAttributs = attributs.length;
			int indiceDepart = 0;
			WDObjet[] valeurs = new WDObjet[nbAttributs];
			// Si les critères rentrés ne correspondent pas au tableau, c'est qu'on
			// a une erreur de l'utilisateur
			if (nbAttributs > _parametre.length - 1 || _parametre.length > nbAttributs + 2)
				WDErreurManager.declencherErreur(WDMSG.getMessage(encodedStrings[10]));

			if (_parametre.length - 1 > nbAttributs)
			{
				// Le dernier paramètre est l'indice de départ
				if (!_parametre[nbAttributs + 1].isEntier())
				{
					WDErreurManager.declencherErreur(WDMSG.getMessage(encodedStrings[9]));
				}
				indiceDepart = _parametre[attributs.length + 1].getInt();
				if (indiceDepart < 0)
					return -1;
			}
			if (_parametre.length > 1)
				System.arraycopy(_parametre, 1, valeurs, 0, nbAttributs);

			if (_typeRecherche == 1)
				return rechercheDichotomiqueClasse(getTableau(), valeurs, attributs);
			return rechercheTableauClasse(getTableau(), attributs, valeurs, _typeRecherche,
					indiceDepart - 1);
		} // Fin Tableau de classe ----------------------------------------------
		
		// Si ce n'est pas un tableau de classe, alors on continue
		if (getNbDimension() == 1 && _parametre.length >= 1 && _parametre.length <= 2)
		{ // Début Recherche Tableau classique ----------------------------
			int indiceDepart = 0;
			if (_parametre.length == 2)
				indiceDepart = _parametre[1].getInt();
			if (indiceDepart < 0)
				return -1;

			if (_typeRecherche == 1)
				return rechercheDichotomique(getTableau(), _parametre[0], -1);
			return recherche(getTableau(), _parametre[0], _typeRecherche, indiceDepart - 1, -1);
		} // Fin Recherche Tableau classique -------------------------------
		if (getNbDimension() == 2 && _parametre.length >= 2)
		{ // Début Recherche Tableau à deux dimensions ----------------------------

			// Dans le cas ou la colonne est rentré sous forme de chaîne
			if (_parametre[0].isChaine())
			{
				StringTokenizer st = new StringTokenizer(_parametre[0].getString(), "");
				int index = 0;
				int numColonne;
				int colonnes[] = new int[st.countTokens()];
				int indiceDepart = 0;
				try
				{
					while (st.hasMoreTokens())
					{
						numColonne = Integer.parseInt(st.nextToken());
						// La colonne est-elle valable ?
						if (numColonne < 1 || numColonne > getNbColonne())
							WDErreurManager.declencherErreur(WDMSG.formaterMessage(encodedStrings[11], numColonne + "",
									getNbColonne() + ""));
						colonnes[index++] = numColonne;
					}
				}
				catch (Exception e)
				{
					return -1;
				}
				if (_parametre.length - 2 == colonnes.length)
					indiceDepart = _parametre[_parametre.length - 1].getInt();
				else if (_parametre.length - 1 != colonnes.length)
					WDErreurManager.declencherErreur(WDMSG.getMessage(encodedStrings[10]));

				if (indiceDepart < 0)
					return -1;
				return rechercheMultiColonne(getTableau(), _parametre, _typeRecherche,
						indiceDepart - 1, colonnes);
			} // Fin de la recherche multi-colonnes

			int indiceDepart = 0;
			// Recherche fonctionnant sur une colonne
			if (_parametre.length == 3)
				indiceDepart = _parametre[2].getInt();
			else if (_parametre.length > 3)
				WDErreurManager.declencherErreur(WDMSG.getMessage(encodedStrings[10]));

			if (indiceDepart < 0)
				return -1;

			int numColonne = _parametre[0].getInt();
			// La colonne est-elle valable ?
			if (numColonne < 1 || numColonne > getNbColonne())
				WDErreurManager
						.declencherErreur(WDMSG.formaterMessage(encodedStrings[11], numColonne + "", getNbColonne() + ""));
			
			WDObjet[] tab = getTableau();
			if (_typeRecherche == 1)
				return rechercheDichotomique(tab, _parametre[1], numColonne);
			return recherche(tab, _parametre[1], _typeRecherche, indiceDepart - 1, numColonne);
		} // Fin Recherche Tableau à deux dimensions -------------------------------

		// Nombre de dimensions incorrect.
		WDErreurManager.declencherErreur(WDMSG.getMessage(encodedStrings[10]));
		return -1;
	}

	@Override
	public IWDParcours creerParcours(WDObjet _variable, WDObjet _compteur, WDObjet _cle, WDObjet _cursor,
			boolean _reverse, boolean _bParcoursIncrementation)
	{
		return new ElementValidator(this, this, _variable, _compteur, _cle, _reverse,
				_bParcoursIncrementation);
	}

	@Override
	public WDObjet creerVariableParcours()
	{
		return WDObjetAllocator.creerObjet(elementType, allocator);
	}

	public abstract void depuisChaine(String _chaine, String _separateurLigne, String _separateurColonne);

	@Override
	public void deserialiser_XML(ContexteDeserialisation _contexteDeserialisation, LecteurXML _flux)
			throws WDDeserialisationException
	{
		try
		{
			_flux.configurer(encodedStrings[2], false, 2, 16, false, 1);
			if (_flux.lireElement(null))
			{
				_flux.avancer();
				// Les tailles des dimensions sont indiquées entre crochets
				String chaineTaille = _flux.getTexte();
				int debut = chaineTaille.indexOf('[');
				int fin = -1;
				int[] tailleDim = null;
				if (debut >= 0)
				{
					fin = chaineTaille.indexOf(']', debut);
					if (fin >= 0)
					{
						String[] strTaille = chaineTaille.substring(debut + 1, fin).split("");
						tailleDim = new int[strTaille.length];
						for (int i = 0; i < strTaille.length; i++)
							tailleDim[i] = ConversionUtils.versEntier(strTaille[i]);
					}
				}
				if (tailleDim != null)
				{
					liberationTableau();
					if (allocator != null)
						allouerTableau(tailleDim.length, tailleDim, 0, allocator);
					else
						allouerTableau(tailleDim.length, tailleDim, 0, elementType);
					int position = 1;
					while (_flux.suivant())
					{
						if (_flux.getEtat() == 1)
						{
							if (_flux.getNom().equals(encodedStrings[0]))
							{
								Object element = _contexteDeserialisation.lireObjet(_flux);
								if (element != null)
								{
									if (element instanceof WDObjetStructure)
									{
										if (allocator != null && allocator.isDynamique())
											getXiemeElement(position).setValeur((WDObjet) element);
										else setXiemeElement(position, (WDObjet) element);
									}
									else
										getXiemeElement(position).setValeurXMLDeserialisation(element.toString());
								}
								++position;
							}
						}
					}
					
					return;
				}
			}
		}
		catch (WDXMLException e)
		{
		}
		
		throw new WDDeserialisationException(WDMSG.getMessage(encodedStrings[1]));
	}

	@Override
	public WDObjet get(int indice)
	{
		if (indice < 1 || indice > nbElements)
		{
			WDErreurManager.declencherErreur(WDMSG.formaterMessage(encodedStrings[18], String.valueOf(depth), String
					.valueOf(nbElements), String.valueOf(indice)));
			return null;
		}
				
		return (values == null) ? subTables[indice - 1] : values[indice - 1];
	}

	@Override
	public Class getClasseType()
	{
		return (isTableauClasse() && allocator != null) ? allocator.getClasseWD() : null;
	}

	@Override
	public WDObjet getClone()
	{
		WDTableau copie = (WDTableau) super.getClone();
		if (values != null)
		{
			copie.values = values.clone();
			for (int indice = 0, taille = values.length; indice < taille; indice++)
			{
				copie.values[indice] = values[indice].getClone();
			}
		}
		if (subTables != null)
		{
			copie.subTables = subTables.clone();
			for (int indice = 0, taille = subTables.length; indice < taille; indice++)
				copie.subTables[indice] = (WDTableau) subTables[indice].getClone();
		}
		if (dimensionSizes != null)
		{
			copie.dimensionSizes = dimensionSizes.clone();
		}
		return copie;
	}

	@Override
	public WDObjet getElement(String _nomElement)
	{
		WDErreurManager.declencherErreur(WDMSG.getMessage(encodedStrings[16]));
		return null;
	}

	@Override
	public WDObjet getElementByIndice(long index)
	{
		return getXiemeElement(1 + index);
	}

	@Override
	public WDObjet getElementByName(String nomElement)
	{
		return null;
	}

	@Override
	public String getMessageMauvaisePropriete(String nomPropriete)
	{
		return WDMSG.getMessage(encodedStrings[8]);
	}

	/**
	 * Obtient le nombre de colonnes du tableau.
	 * @return Le nombre de colonnes.
	 * @see #getNbDimension()
	 */
	@Override
	public int getNbColonne()
	{
		return nbColumns;
	}

	@Override
	public synchronized int getNbDimension()
	{
		return nbDimension;
	}

	@Override
	public synchronized long getNbElement()
	{
		return (values != null) ? values.length : ((subTables != null) ? subTables.length : 0);
	}

	@Override
	public synchronized long getNbElement(int _numDim)
	{
		if (nbDimension == 1)
			return getNbElement();

		if (dimensionSizes != null)
		{
			if (_numDim > 0 && _numDim <= dimensionSizes.length)
				return dimensionSizes[_numDim - 1];
		}
		return 0;
	}

	public int[] getNbElementParDimension()
	{
		int[] tabNbElement = new int[nbDimension];
		for (int i = 1; i <= tabNbElement.length; i++)
			tabNbElement[i - 1] = (int) getNbElement(i);
		return tabNbElement;
	}

	@Override
	public synchronized long getNbElementTotal()
	{
		long nb = 0;
		for (int i = 1; i <= getNbDimension(); i++)
		{
			if (i == 1)
				nb = getNbElement();
			else
				nb = nb * getNbElement(i);
		}
		return nb;
	}

	@Override
	public final String getNomClasse()
	{
		Class classe = getClasseType();
		return (classe != null) ? WDClassUtils.getNom(classe) : "";
	}

	@Override
	public String getNomType()
	{
		return WDMSG.formaterMessage(encodedStrings[19]);
	}

	/**
	 * Donne le nombre total d'éléments du tableau.
	 * @return un nombre entier correspondant au nombre total d'éléments du tableau
	 */
	@Override
	public WDEntier getOccurrence()
	{
		return new WDEntier(getNbElementTotal());
	}

	public WDTableau[] getTabTableau()
	{
		return subTables;
	}

	public WDObjet[] getTabValeur()
	{
		return values;
	}

	public WDObjet[] getTableau()
	{
		return values == null ? subTables : values;
	}

	@Override
	public int getTypeCleTableau()
	{
		return TypesUtils.TYPE_ENTIER;
	}

	@Override
	public int getTypeElement()
	{
		return elementType;
	}

	@Override
	public int getTypeVar()
	{
		return TypesUtils.TYPE_TABLEAU;
	}

	@Override
	public WDObjet getValeur()
	{
		return this;
	}

	@Override
	public WDBooleen getVide()
	{
		return new WDBooleen(getNbElementTotal() == 0);
	}

	@Override
	public WDObjet getXiemeElement(long rang)
	{
		WDObjet tab = null;
		long[] indices = calculerIndices(rang);
		if (indices != null)
		{
			for (int i = 0; i < indices.length; i++)
			{
				if (tab != null)
					tab = tab.get((int) indices[i]);
				else
					tab = get((int) indices[i]);
			}
		}
		return tab;
	}

	/**
	 * Insère un élément dans le tableau.
	 * @param _valeur La valeur à insérer.
	 * @param _indice La position où insérer l'élément.
	 * @see #supprimerElement(WDObjet)
	 */
	public abstract int insererElement(WDObjet _valeur, int _indice);

	@Override
	public void insererElement(WDObjet _valeur, WDObjet _indice)
	{
		this.insererElement(_valeur, _indice.getInt());
	}

	@Override
	public synchronized boolean isAlloue()
	{
		return allocated;
	}

	@Override
	public boolean isAvecDoublons()
	{
		return false;
	}

	@Override
	protected boolean isEvaluable()
	{
		return false;
	}

	@Override
	public boolean isInstanceLocale()
	{
		return false;
	}

	@Override
	public boolean isNull()
	{
		return !allocated;
	}

	@Override
	public boolean isTableau()
	{
		return true;
	}

	@Override
	public boolean isTableauAssociatif()
	{
		return false;
	}

	@Override
	public final boolean isTableauClasse()
	{
		return (elementType == TypesUtils.TYPE_CLASSE || elementType == TypesUtils.TYPE_STRUCTURE || elementType == TypesUtils.TYPE_OBJET);
	}

	/**
	 * Libère le tableau. Ne fait rien par défaut.
	 */
	protected void liberationTableau()
	{
	}

	@Override
	public void razVariable()
	{
		if (values == null)
		{
			for (int indice = 0, taille = subTables.length; indice < taille; indice++)
				subTables[indice].razVariable();
		}
		else
		{
			for (int indice = 0, taille = values.length; indice < taille; indice++)
				values[indice].razVariable();
		}
	}

	protected abstract int recherche(WDObjet[] _tab, WDObjet _valeur, int _typeRecherche,
			int _indiceDepart, int _numColonne);

	protected abstract int rechercheDichotomique(WDObjet[] _tab, WDObjet _valeur, int _numColonne);

	protected abstract int rechercheDichotomiqueClasse(WDObjet[] _tab, WDObjet[] _valeurs,
			String[] _attributs);

	protected abstract int rechercheMultiColonne(WDObjet[] _tab, WDObjet[] _parametres,
			int _typeRecherche, int _indiceDepart, int[] _colonnes);

	protected abstract int rechercheTableauClasse(WDObjet[] tab, String[] attributs,
			WDObjet[] valeurs, int typeRecherche, int indiceDepart);

	@Override
	public void release()
	{
		liberationTableau();
		subTables = null;
		values = null;
		allocator = null;
		dimensionSizes = null;
	}

	@Override
	public void serialiser_XML(ContexteSerialisation _contexteSerialisation) throws IOException
	{
		String strDimensions = "";
		if (nbDimension != 1)
		{
			for (int i = 0; i < dimensionSizes.length; i++)
			{
				if (i > 0)
					strDimensions += "";
				strDimensions += dimensionSizes[i];
			}
		}
		else
			strDimensions = String.valueOf(nbElements);

		String nomTableau = _contexteSerialisation.getNomCourant();
		if (StringFormatter.estVide(nomTableau))
			nomTableau = "";

		_contexteSerialisation.ecrire(StringFormatter.formater(encodedStrings[4], new String[] { nomTableau,
				strDimensions }));
		_contexteSerialisation.ouvrirBloc();

		long totalElement = getNbElementTotal();
		for (long i = 1; i <= totalElement; i++)
		{
			WDObjet contenuElement = getXiemeElement(i);
			if (contenuElement != null)
			{
				_contexteSerialisation.ecrireElement(encodedStrings[0], contenuElement);
			}
		}
		_contexteSerialisation.fermerBloc();

		_contexteSerialisation.ecrire(StringFormatter.formater(encodedStrings[3], new String[] { nomTableau }));
	}

	/**
	 * Affecte un tableau dans un autre.
	 * @param valeurs Le tableau à affecter dans celui courant.
	 */
	@Override
	public void setValeur(WDObjet valeurs)
	{
		if (valeurs.isTableau() && verifCompatAffectation((WDTableau) valeurs))
		{
			copyFrom((WDTableau) valeurs);
		}
		else if (valeurs.isValeurNull())
		{
			reset();
		}
		else if (valeurs.isSerie())
		{
			setFromSerie((WDSerie) valeurs);
		}
		else if (depth == 1)
		{
			WDErreurManager.declencherErreur(WDMSG.getMessage(encodedStrings[12]));
		}
		else
		{
			WDErreurManager.declencherErreur(WDMSG.formaterMessage(encodedStrings[13], String.valueOf(nbDimension),
					String.valueOf(depth - 1)));
		}
	}

	public void setXiemeElement(long rang, WDObjet _valeur)
	{
		WDObjet tab = null;
		long[] indices = calculerIndices(rang);
		if (indices != null)
		{
			for (int i = 0; i < indices.length - 1; i++)
			{
				if (tab != null)
					tab = tab.get((int) indices[i]);
				else
					tab = get((int) indices[i]);
			}
			if (tab != null && tab instanceof WDTableau)
				((WDTableau) tab).values[(int) indices[indices.length - 1] - 1] = _valeur;
			else
				values[(int) indices[indices.length - 1] - 1] = _valeur;
		}
	}

	public abstract void supprimerElement(int _indice);

	@Override
	public void supprimerElement(WDObjet _indice)
	{
		this.supprimerElement(_indice.getInt());
	}

	@Override
	public void trier(int _typeTrie, WDObjet _propriete)
	{
		if (_propriete == null)
		{
			// Trie les tableaux simples
			switch (_typeTrie)
			{
				case 1:
					trier(true);
					break;
				case 2:
					trier(false);
					break;
				default:
					WDErreurManager.declencherErreur(WDMSG.getMessage(encodedStrings[5]));
					break;
			}
		}
		else if (_propriete.isNumerique())
		{ // Tri sur une colonne
			int numColonne = _propriete.getInt();
			// Trie les tableaux sur une colonne
			switch (_typeTrie)
			{
				case 1:
					trierColonne(numColonne, true);
					break;
				case 2:
					trierColonne(numColonne, false);
					break;
				default:
					WDErreurManager.declencherErreur(WDMSG.getMessage(encodedStrings[5]));
					break;
			}
		}
		else
		{
			// Tri par callback
			if (_typeTrie == 5)
			{
				trierTableauAvecCallback(_propriete.getString());
				return;
			}
			
			if (isTableauClasse())
			{
				if (_typeTrie != 4)
					WDErreurManager.declencherErreur(WDMSG.getMessage(encodedStrings[7]));
				trierTableauClasse(_propriete.getString());
			}
			else
			{
				// tri par colonne clé
				if (_typeTrie != 3)
					WDErreurManager.declencherErreur(WDMSG.getMessage(encodedStrings[6]));
				parseColonnes(_propriete.getString());
			}
		}
	}

	/**
	 * Trie un tableau.
	 * @param _bCroissant <code>true</code> pour un trie croissant, <code>false</code> pour un trie décroissant
	 */
	protected abstract void trier(boolean _bCroissant);

	protected abstract void trierColonne(int _colonne, boolean _bCroissant);

	protected abstract void trierColonnes(int[] _colonnes);

	protected abstract void trierTableauAvecCallback(WDCallback _callback);

	/**
	 * Trie un tableau avec callback.
	 * @param _nomProcedureCallback Le nom de la procédure à utiliser dans le callback.
	 */
	protected void trierTableauAvecCallback(String _nomProcedureCallback)
	{
		WDCallback callback = WDCallback.chercherProcedure(_nomProcedureCallback, -1);
		if (callback == null)
			WDErreurManager.declencherErreur(WDMSG.formaterMessage(encodedStrings[17], _nomProcedureCallback));
		trierTableauAvecCallback(callback);
	}

	protected abstract void trierTableauClasse(String _attributCle);

	/**
	 * Permet de vérifier la compatibilité d'un tableau avec celui courant si on veut lui affecter ses valeurs (utilisé
	 * par le setValeur(WDObjet)).
	 * @param _autre Le tableau dont le type doit être compatible à celui courant.
	 * @return <code>true</code> si le tableau est compatible, <code>false</code> autrement.
	 */
	protected abstract boolean verifCompatAffectation(WDTableau _autre);

	public abstract void versChaine(StringBuffer _chaine, String _separateurLigne, String _separateurColonne);

}
