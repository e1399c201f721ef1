package fr.pcsoft.wdjava.framework.xml.lecture;

/**
 * Lecture d'un document XML nœud par nœud (voir {@link fr.pcsoft.wdjava.framework.xml.reader.XMLReader}).
 */
public interface LecteurXML
{
	/** Prépare la lecture des attributs de ce nom. */
	void configurer(String nom, boolean b1, int type, int i1, boolean b2, int i2);

	/** Se place sur l'attribut préparé (ou celui de ce nom) de l'élément courant ; faux s'il n'existe pas. */
	boolean lireElement(String nom);

	/** Entre dans le nœud courant (la valeur d'un attribut). */
	void avancer();

	/**
	 * The text of the current node; for an attribute, its value.
	 */
	String getTexte();

	/** Passe au nœud suivant du même niveau (après un attribut : au premier enfant de son élément). */
	boolean suivant();

	/** Le type du nœud courant (1 : élément, 2 : attribut, 3 : texte). */
	int getEtat();

	/**
	 * The name of the current node; for an attribute, the attribute's name.
	 */
	String getNom();
}
