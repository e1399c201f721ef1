package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.WDObjet;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Contexte d'exécution du code de l'application d'un thread : la pile des traitements, procédures et
 * méthodes en cours, chacun avec l'objet MoiMême.
 */
public class WDContexte
{
	/**
	 * One context per thread, created on first use, so the stacks of different threads never mix.
	 */
	private static final ThreadLocal<WDContexte> contextes = ThreadLocal.withInitial(WDContexte::new);

	private final Deque<Object[]> pile = new ArrayDeque<>();

	/** Le contexte du thread courant. */
	public static WDContexte getContexte()
	{
		return contextes.get();
	}

	/** MoiMême : le champ (ou l'objet) dont le traitement s'exécute. */
	public static WDObjet getMoiMeme()
	{
		Object[] sommet = getContexte().pile.peek();
		// Empty stack: there is no MoiMême, and null is returned.
		return sommet != null ? (WDObjet) sommet[1] : null;
	}

	/** Empile un traitement : son nom et son MoiMême. */
	public void initPCode(String nom, WDObjet moiMeme)
	{
		pile.push(new Object[]{nom, moiMeme});
	}

	/** Exécute le code comme le traitement de nom donné, MoiMême valant l'objet. */
	public void executer(String nom, WDObjet moiMeme, Runnable code)
	{
		initPCode(nom, moiMeme);
		try
		{
			code.run();
		}
		finally
		{
			// In finally so that the stack stays balanced even when the code throws.
			finPCode();
		}
	}

	/** Empile une procédure : MoiMême reste celui du traitement appelant. */
	public void initPCodeProcedure(String nom)
	{
		// Read before the push, so the procedure keeps the caller's MoiMême.
		initPCode(nom, getMoiMeme());
	}

	public void initPCodeExecConstructeurClasse(String nomClasse, WDObjet instance)
	{
		initPCode(nomClasse, instance);
	}

	public void initPCodeExecDestructeurClasse(String nomClasse, WDObjet instance)
	{
		initPCode(nomClasse, instance);
	}

	public void initPCodeExecMethodeClasse(String nomMethode, WDObjet instance, String nomClasse)
	{
		initPCode(nomClasse + "." + nomMethode, instance);
	}

	/** Dépile le traitement en cours. */
	public void finPCode()
	{
		// ArrayDeque.pop throws NoSuchElementException on an empty stack. Each init must be
		// matched by exactly one finPCode.
		pile.pop();
	}
}
