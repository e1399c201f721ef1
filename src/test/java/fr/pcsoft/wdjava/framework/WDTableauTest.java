/*
 * Tests WDTableauSimple and WDTableauFixe: element edits, search, sort, copy and resize, iteration
 * and XML reading. Helpers build integer arrays (entiers) and one-member structure arrays
 * (structures, through ALLOC_PT), and chaine renders them with "|" between elements and ";"
 * between columns. erreur checks that an operation both throws a WDException and sets
 * WDObjet.ErreurDetectee. The sort test swaps the WDProjet singleton through reflection so a named
 * comparison procedure can be found, then restores it.
 */
package fr.pcsoft.wdjava.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.exception.WDDeserialisationException;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.poo.WDInstance;
import fr.pcsoft.wdjava.framework.poo.WDStructure;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.serialisation.ReferenceTable;
import fr.pcsoft.wdjava.framework.types.TypeUtils;
import fr.pcsoft.wdjava.framework.xml.reader.XMLReader;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WDTableauTest
{
	/** Structure à un membre, déclarée comme le code des fenêtres déclare les siennes. */
	public static class Pt extends WDStructure
	{
		public WDObjet x = new WDEntier();

		@Override
		protected boolean getMembreByIndex(int i, Membre m)
		{
			// Only index 0 describes a member; any other index returns false, so x is the single
			// member.
			if (i != 0)
				return false;
			m.m_strNomMembre = "x";
			m.m_refMembre = x;
			m.m_bStatique = false;
			return true;
		}
	}

	/**
	 * Allocator for structures(): each element the array creates is a fresh Pt, typed as a
	 * structure.
	 */
	static final IWDAllocateur ALLOC_PT = new IWDAllocateur()
	{
		public WDObjet creerInstance()
		{
			return new Pt();
		}

		public Class getClasseWD()
		{
			return Pt.class;
		}

		public int getTypeWL()
		{
			return TypeUtils.TYPE_STRUCTURE;
		}

		public boolean isDynamique()
		{
			return false;
		}
	};

	static WDTableauSimple entiers(int... v)
	{
		// One dimension with a starting size of 0, so elements come only from ajouterElement.
		WDTableauSimple t = new WDTableauSimple(1, new int[] { 0 }, 0, TypeUtils.TYPE_ENTIER);
		for (int n : v)
			t.ajouterElement(new WDEntier(n));
		return t;
	}

	static String chaine(WDTableau t)
	{
		StringBuffer sb = new StringBuffer();
		t.versChaine(sb, "|", ";");
		return sb.toString();
	}

	static void erreur(Runnable r)
	{
		// Cleared first so the assertion proves this call set the flag, not an earlier one.
		WDObjet.ErreurDetectee.setValeur(false);
		try
		{
			r.run();
			// fail() throws an AssertionError, which is not a WDException, so a call that does not
			// throw fails the test.
			fail();
		}
		catch (WDException e)
		{
			assertTrue(WDObjet.ErreurDetectee.getBoolean());
		}
	}

	@Test
	public void ajouteInsereSupprime()
	{
		WDTableauSimple t = entiers(3, 1);
		// Trace: [3, 1]; inserting 2 at position 2 gives 3|2|1, and inserting 4 at position 0
		// appends it, giving 3|2|1|4.
		t.insererElement(new WDEntier(2), 2);
		t.insererElement(new WDEntier(4), 0);
		assertEquals("3|2|1|4", chaine(t));
		// Positions count from 1: removing 1 drops the 3, leaving 2|1|4, and setting position 1 to
		// 7 gives 7|1|4.
		t.supprimerElement(1);
		t.get(1).setValeur(7);
		assertEquals("7|1|4", chaine(t));
		assertEquals(3, t.getNbElementTotal());
		t.supprimerTout();
		assertEquals(0, t.getNbElementTotal());
		// Once emptied, position 1 is out of range for both reading and removing.
		erreur(() -> t.get(1));
		erreur(() -> t.supprimerElement(1));
	}

	@Test
	public void cherche()
	{
		WDTableauSimple t = entiers(5, 8, 5);
		// In 5, 8, 5, mode 2 finds the first 5 at 1, mode 3 the last at 3, and a missing value
		// gives -1.
		assertEquals(1, t.chercher(2, new WDObjet[] { new WDEntier(5) }));
		assertEquals(3, t.chercher(3, new WDObjet[] { new WDEntier(5) }));
		assertEquals(-1, t.chercher(2, new WDObjet[] { new WDEntier(6) }));
		// Mode 1 finds 7 at 3 in a sorted array but raises an error on the unsorted 9, 1, 3.
		assertEquals(3, entiers(1, 3, 7, 9).chercher(1, new WDObjet[] { new WDEntier(7) }));
		erreur(() -> entiers(9, 1, 3).chercher(1, new WDObjet[] { new WDEntier(3) }));

		WDTableauSimple t2 = new WDTableauSimple(2, new int[] { 0, 2 }, 0, TypeUtils.TYPE_ENTIER);
		// Gives two rows of two columns: (1, 2) and (3, 4).
		t2.depuisChaine("1;2|3;4", "|", ";");
		// With two values the first names the column: column 2 holding 4 is row 2, column "2"
		// holding 2 is row 1, and column 3 does not exist.
		assertEquals(2, t2.chercher(2, new WDObjet[] { new WDEntier(2), new WDEntier(4) }));
		assertEquals(1, t2.chercher(2, new WDObjet[] { new WDChaine("2"), new WDEntier(2) }));
		erreur(() -> t2.chercher(2, new WDObjet[] { new WDEntier(3), new WDEntier(4) }));

		WDTableauSimple s = structures(4, 6);
		// For structures the first value names the member: x = 6 is element 2.
		assertEquals(2, s.chercher(2, new WDObjet[] { new WDChaine("x"), new WDEntier(6) }));
		assertEquals(1, s.chercher(1, new WDObjet[] { new WDChaine("x"), new WDEntier(4) }));
	}

	static WDTableauSimple structures(int... v)
	{
		WDTableauSimple s = new WDTableauSimple(1, new int[] { 0 }, 0, ALLOC_PT);
		for (int n : v)
			((Pt) s.get(s.ajouterElement(null))).x.setValeur(n);
		return s;
	}

	@Test
	public void chercheUneInstanceDansUnTableauDeClassesADeuxDimensions()
	{
		WDTableauSimple t = new WDTableauSimple(2, new int[] { 2, 3 }, 0, new IWDAllocateur()
		{
			public WDObjet creerInstance()
			{
				return new WDInstance(new Pt());
			}

			public Class getClasseWD()
			{
				return Pt.class;
			}

			public int getTypeWL()
			{
				return TypeUtils.TYPE_CLASSE;
			}

			public boolean isDynamique()
			{
				return false;
			}
		});
		// In a 2 × 3 array of instances, cell (2, 1) is found at flat position 4, counting row by
		// row from 1: (2 − 1) × 3 + 1.
		assertEquals(4, t.chercher(2, new WDObjet[] { t.get(2).get(1) }));
	}

	public static class Projet extends WDProjet
	{
		public void initProjet()
		{
		}

		public String getNomApplication()
		{
			return "";
		}

		public String getPackageRacine()
		{
			return "";
		}

		/**
		 * Compares by last digit: 23 against 31 gives 3 − 1 = 2, so 31 sorts first.
		 */
		public WDObjet parDizaine(WDObjet a, WDObjet b)
		{
			return new WDEntier(a.getInt() % 10 - b.getInt() % 10);
		}
	}

	@Test
	public void trie() throws Exception
	{
		WDTableauSimple t = entiers(2, 3, 1);
		// Mode 1 sorts ascending and mode 2 descending.
		t.trier(1, null);
		assertEquals("1|2|3", chaine(t));
		t.trier(2, null);
		assertEquals("3|2|1", chaine(t));

		WDTableauSimple t2 = new WDTableauSimple(2, new int[] { 0, 2 }, 0, TypeUtils.TYPE_ENTIER);
		t2.depuisChaine("1;9|2;8|1;7", "|", ";");
		// Rows (1, 9), (2, 8), (1, 7) sorted descending on column 1 give 2;8 first, and the two
		// rows with 1 keep their order.
		t2.trier(2, new WDEntier(1));
		assertEquals("2;8|1;9|1;7", chaine(t2));
		// "+2" sorts ascending on column 2: 7, 8, 9.
		t2.trier(3, new WDChaine("+2"));
		assertEquals("1;7|2;8|1;9", chaine(t2));
		erreur(() -> t2.trier(1, new WDEntier(3)));

		WDTableauSimple s = structures(5, 2, 9);
		// Mode 4 with a member name sorts ascending on x.
		s.trier(4, new WDChaine("x"));
		assertEquals("2|5|9", chaine(s));

		// Building a Projet sets the static WDProjet instance the sort uses to look up the
		// procedure by name; the finally block puts the previous project back so later tests are
		// unaffected.
		Field instance = WDProjet.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Object avant = instance.get(null);
		try
		{
			new Projet();
			WDTableauSimple d = entiers(23, 31, 12);
			// Last digits 3, 1, 2 order 23, 31, 12 as 31|12|23; an unknown procedure name is an
			// error.
			d.trier(5, new WDChaine("parDizaine"));
			assertEquals("31|12|23", chaine(d));
			erreur(() -> d.trier(5, new WDChaine("inconnue")));
		}
		finally
		{
			instance.set(null, avant);
		}
	}

	@Test
	public void copieRedimensionneEtTableauFixe()
	{
		WDTableauSimple t = entiers(1, 2, 3);
		WDTableauSimple c = entiers();
		c.copierTableau(t);
		// Changing t after the copy leaves c unchanged, so the copy holds its own elements.
		t.get(1).setValeur(9);
		assertEquals("1|2|3", chaine(c));
		c.redimensionner(new int[] { 2 }, 0);
		assertEquals("1|2", chaine(c));
		// A two-dimension source cannot be copied into a one-dimension array.
		erreur(() -> c.copierTableau(new WDTableauSimple(2, new int[] { 1, 1 }, 0, TypeUtils.TYPE_ENTIER)));

		// Fixed size 2, so position 2 already exists without adding anything.
		WDTableauFixe f = new WDTableauFixe(1, new int[] { 2 }, 0, TypeUtils.TYPE_ENTIER);
		f.get(2).setValeur(5);
		assertEquals(5, f.getXiemeElement(2).getInt());
		// A fixed array can neither grow nor be resized, nor be copied into a simple array.
		erreur(() -> f.ajouterElement(new WDEntier(1)));
		erreur(() -> f.redimensionner(new int[] { 3 }, 0));
		erreur(() -> c.copierTableau(f));
	}

	@Test
	public void pourToutEtSerie()
	{
		WDTableauSimple t = new WDTableauSimple(1, new int[] { 0 }, 0, TypeUtils.TYPE_DUREE);
		// Fills the array from the series 10 to 20, which the traversal shows as two elements, 10
		// and 20.
		t.setValeur(new WDSerie(new WDEntier(10), new WDEntier(20)));
		WDDuree v = new WDDuree();
		WDEntier rang = new WDEntier();
		IWDParcours p = t.creerParcours(v, rang, null, null, true, false);
		StringBuilder vus = new StringBuilder();
		// The visit order, position 2 then 1, shows this traversal runs from the last element to
		// the first.
		while (p.testParcours())
			vus.append(rang.getInt()).append(':').append(v.getLong()).append(' ');
		assertEquals("2:20 1:10 ", vus.toString());
		// A string loop variable does not match the duration elements, so the first step raises an
		// error.
		erreur(() -> t.creerParcours(new WDChaine(), null, null, null, false, false).testParcours());
	}

	@Test
	public void xmlSArreteSurLeNomCache()
	{
		try
		{
			// Reading this XML must throw WDDeserialisationException; the empty catch is the
			// passing path.
			entiers(1).deserialiser_XML(new ReferenceTable(), new XMLReader("<t d=\"[2]\"><e>1</e></t>"));
			fail();
		}
		catch (WDDeserialisationException e)
		{
		}
	}
}
