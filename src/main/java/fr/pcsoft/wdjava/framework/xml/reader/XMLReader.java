package fr.pcsoft.wdjava.framework.xml.reader;

import fr.pcsoft.wdjava.framework.xml.WDXMLException;
import fr.pcsoft.wdjava.framework.xml.lecture.LecteurXML;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Lecteur d'un document XML, placé sur un nœud courant qu'on déplace dans l'arbre.
 */
public class XMLReader implements LecteurXML
{
	/** Les nœuds du document dans l'ordre, pour les positions. */
	private final List<Node> noeuds = new ArrayList<>();
	private Node courant;
	/** L'attribut où le lecteur est entré, ou null. */
	private Attr attribut;
	private String recherche;

	/**
	 * Lit le document ; le lecteur est placé sur son élément racine.
	 * @throws WDXMLException si le document est illisible.
	 */
	public XMLReader(String xml)
	{
		try
		{
			// The root element is the starting node; the document node itself is never current.
			courant = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
					.getDocumentElement();
		}
		catch (Exception e)
		{
			throw new WDXMLException(e.getMessage());
		}
		// Built once after parsing. Positions are indexes in this depth-first order, with the root
		// at 0.
		lister(courant);
	}

	private void lister(Node n)
	{
		noeuds.add(n);
		for (Node f = n.getFirstChild(); f != null; f = f.getNextSibling())
			lister(f);
	}

	private boolean aller(Node n)
	{
		// When there is no target node, the reader stays where it was.
		if (n == null)
			return false;
		courant = n;
		return true;
	}

	public String getNodeName()
	{
		return courant.getNodeName();
	}

	public int getNodeType()
	{
		return courant.getNodeType();
	}

	public String getValue()
	{
		// getTextContent joins the text of all descendants.
		return courant.getTextContent();
	}

	public boolean moveToFirstChild()
	{
		return aller(courant.getFirstChild());
	}

	public boolean moveToNextSibling()
	{
		return aller(courant.getNextSibling());
	}

	public int getPosition()
	{
		// Attributes are not in the list, so on an attribute this gives -1.
		return noeuds.indexOf(courant);
	}

	/** Se place sur le nœud de la position donnée (origine 0 : depuis le début du document). */
	public void setPosition(int position, int origine)
	{
		// origine is not used; position always counts from the root at 0. Any attribute state is
		// dropped.
		attribut = null;
		courant = noeuds.get(position);
	}

	/** Prépare la recherche des attributs de ce nom ; les autres critères ne servent pas à ce lecteur. */
	public void find(String nom, boolean b1, int type, int i1, boolean b2, int i2)
	{
		recherche = nom;
	}

	public boolean nextAttribute(String nom)
	{
		// The current node must be an element. A null name falls back to the name given to find.
		Attr a = ((Element) courant).getAttributeNode(nom != null ? nom : recherche);
		if (a == null)
			return false;
		attribut = a;
		// Remembered so suivant and closeElement can return to the owner element.
		courant = a;
		return true;
	}

	/** Sort de l'attribut, vers son élément. */
	public void closeElement()
	{
		// Outside an attribute, the current node stays where it is.
		if (attribut != null)
			courant = attribut.getOwnerElement();
		attribut = null;
	}

	@Override
	public void configurer(String nom, boolean b1, int type, int i1, boolean b2, int i2)
	{
		find(nom, b1, type, i1, b2, i2);
	}

	@Override
	public boolean lireElement(String nom)
	{
		return nextAttribute(nom);
	}

	@Override
	public void avancer()
	{
		// On an attribute this moves to its text node; a node with no child keeps the current
		// position.
		aller(courant.getFirstChild());
	}

	@Override
	public String getTexte()
	{
		return getValue();
	}

	@Override
	public boolean suivant()
	{
		// Leaving an attribute goes to the first child of its element, not to the next attribute.
		if (attribut == null)
			return moveToNextSibling();
		closeElement();
		return moveToFirstChild();
	}

	@Override
	public int getEtat()
	{
		return getNodeType();
	}

	@Override
	public String getNom()
	{
		return getNodeName();
	}
}
