/*
 * Exercises WDClasse through two subclasses: Article exposes an integer and a string member by
 * index and by name, and Commande holds a WDInstanceDynamique member that starts unallocated. Each
 * test drives one feature of the base class and catches expected WDExceptions through erreur.
 */
package fr.pcsoft.wdjava.framework.poo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.FichierHF;
import fr.pcsoft.wdjava.framework.serialisation.ReferenceTable;
import fr.pcsoft.wdjava.framework.serialisation.XMLSerializer;
import fr.pcsoft.wdjava.framework.xml.reader.XMLReader;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WDClasseTest
{
	/** Classe à deux membres et une méthode, déclarée comme le code des fenêtres déclare les siennes. */
	public static class Article extends WDClasse
	{
		public WDObjet code = new WDEntier();
		public WDObjet libelle = new WDChaine();

		@Override
		protected boolean getMembreByIndex(int i, Membre m)
		{
			switch (i)
			{
				case 0:
					m.m_strNomMembre = "code";
					m.m_refMembre = code;
					break;
				case 1:
					m.m_strNomMembre = "libelle";
					m.m_refMembre = libelle;
					break;
				default:
					return false;
			}
			m.m_bStatique = false;
			return true;
		}

		@Override
		protected WDObjet getMembreByName(String nom)
		{
			return nom.equals("code") ? code : nom.equals("libelle") ? libelle : null;
		}

		public WDObjet double_code(WDObjet facteur)
		{
			// The initExecMethodeClasse call is paired with finExecMethodeClasse in the finally
			// block, so the end call runs even when getInt throws.
			initExecMethodeClasse("double_code");
			try
			{
				return new WDEntier(code.getInt() * facteur.getInt());
			}
			finally
			{
				finExecMethodeClasse();
			}
		}
	}

	/** Classe à un membre dynamique : un Article alloué à part, Null au départ. */
	public static class Commande extends WDClasse
	{
		public WDObjet article = new WDInstanceDynamique(Article.class);

		@Override
		protected boolean getMembreByIndex(int i, Membre m)
		{
			if (i != 0)
				return false;
			m.m_strNomMembre = "article";
			m.m_refMembre = article;
			m.m_bStatique = false;
			return true;
		}
	}

	static Article article(int code, String libelle)
	{
		Article a = new Article();
		a.code.setValeur(code);
		a.libelle.setValeur(libelle);
		return a;
	}

	/**
	 * Passes only when r throws a WDException; the AssertionError from fail() is not one, so it
	 * escapes the catch and fails the test.
	 */
	static void erreur(Runnable r)
	{
		try
		{
			r.run();
			fail();
		}
		catch (WDException e)
		{
		}
	}

	@Test
	public void membresParNomEtTaille()
	{
		Article a = article(5, "Clé");
		assertEquals(5, a.getMembre("CODE").getInt());
		assertEquals("Clé", a.get("libellé").getString());
		// The expected size of 7 is written as 4 for the integer member plus 3 for the string
		// member holding "Clé".
		assertEquals(4 + 3, a.getSizeOf());
		erreur(() -> a.getElement("prix"));
	}

	@Test
	public void copieEtRaz()
	{
		Article a = article(5, "x");
		Article b = new Article();
		b.setValeur(a);
		// b is filled by setValeur and c by getClone; after a's code changes to 6, both still hold
		// 5, so each copy owns its own members.
		WDObjet c = new WDInstance(a.getClone());
		a.code.setValeur(6);
		assertEquals(5, b.code.getInt());
		assertNotSame(a.code, b.code);
		assertEquals(5, c.getMembre("code").getInt());
		a.razVariable();
		// After the reset the integer is 0 and the string is empty, so joining them with ";" gives
		// "0;".
		assertEquals("0;", a.membresVersChaine(";"));
		erreur(() -> b.setValeur(new WDEntier(1)));
	}

	@Test
	public void membreDynamiqueCopieLibereEtRaz()
	{
		Commande vide = new Commande();
		Commande pleine = new Commande();
		((WDInstanceDynamique) pleine.article).allouer();
		pleine.article.getMembre("code").setValeur(3);
		Commande copie = new Commande();
		copie.setValeur(pleine);
		assertTrue(copie.article instanceof WDInstanceDynamique);
		// The copy allocates its own Article rather than sharing the one in pleine, yet carries
		// over its code of 3.
		assertNotSame(pleine.article.getValeur(), copie.article.getValeur());
		assertEquals(3, copie.article.getMembre("code").getInt());
		copie.setValeur(vide);
		assertFalse(copie.article.isAlloue());
		vide.razVariable();
		assertFalse(((Commande) vide.getClone()).article.isAlloue());
		assertFalse(vide.article.isAlloue());
	}

	@Test
	public void versChaineEtRetour()
	{
		Article a = article(7, "vis");
		assertEquals("7;vis", a.membresVersChaine(";"));
		// Three values for two members: "8" fills code, and the test expects the surplus "c" to be
		// appended to the last member, giving "abc".
		a.chaineVersMembre(new String[] { "8", "ab", "c" });
		assertEquals(8, a.code.getInt());
		assertEquals("abc", a.libelle.getString());
	}

	@Test
	public void binderFichier() throws Exception
	{
		FichierHF.chargerAnalyse(new ByteArrayInputStream("article=code:entier,libelle:texte".getBytes()));
		FichierHF f = FichierHF.getFichier("article");
		f.getRubrique("code").setValeur(new WDEntier(42));
		f.getRubrique("libelle").setValeur(new WDChaine("écrou"));
		Article a = new Article();
		// The analysis text declares the file article with fields code and libelle; binderFichier
		// is expected to copy each field into the member of the same name.
		a.binderFichier(f, false);
		assertEquals("42;écrou", a.membresVersChaine(";"));
	}

	@Test
	public void invoqueMethode()
	{
		Article a = article(4, "");
		// DOUBLE_CODE in capitals reaches double_code, which multiplies code 4 by the argument 3
		// to give 12.
		assertEquals(12, new WDInstance(a).invoquerMethode("DOUBLE_CODE", new WDEntier(3)).getInt());
		erreur(() -> a.invoquerMethode("inconnue"));
	}

	@Test
	public void xml() throws Exception
	{
		StringWriter sortie = new StringWriter();
		article(3, "a<b").serialiser_XML(new XMLSerializer(sortie));
		assertTrue(sortie.toString().contains("\t\t<code>3</code>\n\t\t<libelle>a&lt;b</libelle>\n"));

		Article a = new Article();
		// The whitespace between the two elements must be skipped, while a root element not named
		// after the class raises WDException.
		a.deserialiser_XML(new ReferenceTable(), new XMLReader("<Article><code>9</code> <libelle>vis</libelle></Article>"));
		assertEquals("9;vis", a.membresVersChaine(";"));
		erreur(() -> a.deserialiser_XML(new ReferenceTable(), new XMLReader("<Autre/>")));
	}
}
