/*
 * Holds a width and a height in pixels; the public fields and the getters read the same values,
 * with no checks.
 */
package fr.pcsoft.wdjava.framework.ihm.geometry;

/**
 * Largeur et hauteur, en pixels.
 */
public class Dimension
{
	public int m_nLargeur;
	public int m_nHauteur;

	public Dimension(int nLargeur, int nHauteur)
	{
		m_nLargeur = nLargeur;
		m_nHauteur = nHauteur;
	}

	public int getWidth()
	{
		return m_nLargeur;
	}

	public int getHeight()
	{
		return m_nHauteur;
	}
}
