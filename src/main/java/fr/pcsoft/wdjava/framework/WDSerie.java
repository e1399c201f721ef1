package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDSerieException;

/**
 * Série de valeurs entre crochets ([1, 2, 3], [[1, 2], [3, 4]]), qu'on affecte à un tableau, une classe ou une structure.
 */
public class WDSerie extends WDObjet
{
	private final WDObjet[] valeurs;

	public WDSerie(WDObjet... valeurs)
	{
		// The array is kept as passed, and getTabValeurs returns that same array.
		this.valeurs = valeurs;
	}

	public WDObjet[] getTabValeurs()
	{
		return valeurs;
	}

	/**
	 * Relève le nombre d'éléments de chaque niveau de la série (le plus grand de chaque niveau).
	 * @param nbParNiveau reçoit, à partir de l'indice niveau, le nombre d'éléments de chaque niveau.
	 * @param niveau le niveau de cette série.
	 * @param sousSerie non utilisé.
	 * @throws WDSerieException si la série a plus de niveaux que nbParNiveau n'en compte.
	 */
	public void getNbElementSerie(int[] nbParNiveau, int niveau, boolean sousSerie) throws WDSerieException
	{
		// The exception carries the 1-based level number, e.g. level index 2 with room for two
		// levels reports "3".
		if (niveau >= nbParNiveau.length)
			throw new WDSerieException(String.valueOf(niveau + 1));
		// Keeps the largest count per level, so [[1, 2], [3, 4, 5]] records 2 at this level and 3
		// at the next.
		nbParNiveau[niveau] = Math.max(nbParNiveau[niveau], valeurs.length);
		for (WDObjet v : valeurs)
			if (v.isSerie())
				((WDSerie) v).getNbElementSerie(nbParNiveau, niveau + 1, sousSerie);
	}

	@Override
	public boolean isSerie()
	{
		return true;
	}

	@Override
	public String getString()
	{
		nonApplicable("chaîne");
		return "";
	}
}
