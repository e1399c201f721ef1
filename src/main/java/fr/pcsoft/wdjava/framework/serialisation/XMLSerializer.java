package fr.pcsoft.wdjava.framework.serialisation;

import fr.pcsoft.wdjava.framework.WDObjet;

import java.io.IOException;
import java.io.Writer;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Écrit des objets en XML, une ligne par élément, indentée par des tabulations.
 */
public class XMLSerializer implements ContexteSerialisation
{
	private final Writer sortie;
	/**
	 * Keyed by identity, so two equal but distinct objects get different identifiers.
	 */
	private final Map<Object, String> identifiants = new IdentityHashMap<>();
	private int indentation;
	private String nomCourant;

	public XMLSerializer(Writer sortie)
	{
		this.sortie = sortie;
	}

	public void write(String ligne) throws IOException
	{
		// Tabs only; a depth of zero or less writes none.
		for (int i = 0; i < indentation; i++)
			sortie.write('\t');
		sortie.write(ligne);
		sortie.write('\n');
	}

	public void increaseIndent()
	{
		indentation++;
	}

	public void decreaseIndent()
	{
		indentation--;
	}

	/** L'identifiant de l'objet dans ce flux (1, 2...), le même à chaque appel pour un même objet. */
	public String getIdentifier(Object objet, boolean b)
	{
		// Numbered in first-seen order: the first object gets "1" and the third distinct one "3".
		// The boolean is not used.
		return identifiants.computeIfAbsent(objet, o -> String.valueOf(identifiants.size() + 1));
	}

	@Override
	public String getNomCourant()
	{
		return nomCourant;
	}

	@Override
	public void ecrire(String ligne) throws IOException
	{
		write(ligne);
	}

	@Override
	public void ouvrirBloc()
	{
		increaseIndent();
	}

	@Override
	public void fermerBloc()
	{
		decreaseIndent();
	}

	/** Un objet ou un tableau s'écrit lui-même ; une autre valeur s'écrit &lt;nom&gt;texte&lt;/nom&gt;. */
	@Override
	public void ecrireElement(String nom, WDObjet valeur) throws IOException
	{
		// The inner value is what gets tested and written, not the wrapper passed in.
		WDObjet v = valeur.getValeur();
		// Set before delegating, because objects and arrays read their element name back through
		// getNomCourant.
		nomCourant = nom;
		if (v instanceof XMLSerialisable)
			((XMLSerialisable) v).serialiser_XML(this);
		else if (v instanceof IWDSerialisable)
			((IWDSerialisable) v).serialiser_XML(this);
		else
			write("<" + nom + ">" + v.getString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + nom + ">");
	}
}
