/*
 * Builds a labelled single-line entry whose content lives in the inherited valeur and is read back
 * as text or as a number, depending on the input type and the mask. The setters run before view
 * creation and store the configuration. creerVueChamp builds a frame holding an optional label and
 * the EditText, and the EditText's watcher copies each edit into valeur. creerVue moves focus
 * handling from the frame to the EditText, and afficherValeur pushes valeur back into the
 * EditText.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;

/**
 * Champ de saisie : un libellé et une zone de saisie dont la valeur suit le type de saisie
 * (0 texte, 1 numérique, 4 monétaire) et le masque.
 */
public class WDChampSaisieSimple extends WDChamp
{
	private int typeSaisie;
	private String masque = "";
	private String indication = "";
	private int taille;
	private boolean motDePasse;
	private int couleurSaisie = -1;
	/**
	 * -1 means no background color was chosen; creerVueChamp tests for a negative value before
	 * letting the frame image replace the color.
	 */
	private int couleurFondSaisie = -1;
	private WDPolice policeSaisie;
	private int[] rectLibelle;
	private String cadreInterne;
	private EditText saisie;

	public void setTypeSaisie(int typeSaisie)
	{
		this.typeSaisie = typeSaisie;
	}

	public void setMasqueSaisie(WDObjet masque)
	{
		this.masque = masque.getString();
	}

	public void setMasqueAffichage(WDObjet masque)
	{
		proprietes.put("masqueAffichage", masque.getString());
	}

	public void setIndication(String indication)
	{
		this.indication = indication;
	}

	/** Taille maximale du texte saisi (0 : sans limite). */
	public void setTaille(int taille)
	{
		this.taille = taille;
	}

	public void setMotDePasse(boolean motDePasse)
	{
		this.motDePasse = motDePasse;
	}

	public void setRectLibelle(int x, int y, int largeur, int hauteur)
	{
		rectLibelle = new int[]{x, y, largeur, hauteur};
	}

	public void setStyleSaisie(int couleur, int couleurFond, WDPolice police)
	{
		couleurSaisie = couleur;
		couleurFondSaisie = couleurFond;
		policeSaisie = police;
	}

	/** Image du cadre de la zone de saisie (fichier associé du projet). */
	public void setCadreInterne9Images(String image, int[] modes, int[] bords, int x, int y)
	{
		cadreInterne = image;
	}

	public void setEffacementAutomatique(boolean effacement)
	{
		proprietes.put("effacementAutomatique", effacement);
	}

	public void setFinSaisieAutomatique(boolean fin)
	{
		proprietes.put("finSaisieAutomatique", fin);
	}

	public void setSelectionEnAffichage(boolean selection)
	{
		proprietes.put("selectionEnAffichage", selection);
	}

	public void setClavierEnSaisie(boolean clavier)
	{
		proprietes.put("clavierEnSaisie", clavier);
	}

	private boolean isSaisieNumerique()
	{
		return typeSaisie == 1 || typeSaisie == 4;
	}

	@Override
	public boolean isNumerique()
	{
		return isSaisieNumerique();
	}

	@Override
	public boolean isChaine()
	{
		return !isSaisieNumerique();
	}

	/** Le texte de la valeur : pour une saisie numérique non vide, celui du nombre que donne getValeur. */
	@Override
	public String getString()
	{
		// An empty numeric entry returns "" directly instead of being parsed; any other numeric
		// text is rebuilt from the number that getValeur returns.
		return isSaisieNumerique() && !valeur.isEmpty() ? getValeur().getString() : valeur;
	}

	/** La valeur saisie, numérique (entière ou réelle selon le masque) pour une saisie numérique. */
	@Override
	public WDObjet getValeur()
	{
		if (!isSaisieNumerique())
			return new WDChaine(valeur);
		// Currency, or a comma anywhere in the mask, gives a real; otherwise the parsed double is
		// cast to long, so "12.7" yields 12.
		if (typeSaisie == 4 || masque.indexOf(',') >= 0)
			return new WDReel(parseDouble(valeur));
		return new WDEntier((long) parseDouble(valeur));
	}

	@Override
	public void setValeur(WDObjet v)
	{
		// In a numeric entry, a value whose text is empty reaches the parent as an empty WDChaine
		// instead of the original object; null and text entries pass through as given.
		super.setValeur(v != null && isSaisieNumerique() && v.getString().isEmpty() ? new WDChaine("") : v);
	}

	@Override
	protected View creerVueChamp(Context contexte)
	{
		FrameLayout cadre = new FrameLayout(contexte);
		int[] tout = {0, 0, largeur, hauteur};
		if (presenceLibelle && !libelle.isEmpty())
		{
			TextView lib = new TextView(contexte);
			lib.setText(libelle);
			lib.setTextColor(couleur(couleurLibelle, Color.WHITE));
			if (policeLibelle != null)
				policeLibelle.appliquer(lib);
			lib.setGravity(Gravity.CENTER_VERTICAL);
			cadre.addView(lib, placer(contexte, rectLibelle != null ? rectLibelle : tout));
		}
		saisie = new EditText(contexte);
		saisie.setHint(indication);
		saisie.setSingleLine(true);
		saisie.setTextColor(couleur(couleurSaisie, Color.BLACK));
		int idCadre = getIdImage(cadreInterne);
		// The frame image is used only when no background color was set and getIdImage resolves
		// the name to a non-zero id; otherwise the color is applied, with white as the fallback
		// passed to couleur.
		if (couleurFondSaisie < 0 && idCadre != 0)
			saisie.setBackgroundResource(idCadre);
		else
			saisie.setBackgroundColor(couleur(couleurFondSaisie, Color.WHITE));
		// The side padding is 6 dp converted to pixels: at density 2.0 this gives 12 px.
		int marge = Math.round(6 * contexte.getResources().getDisplayMetrics().density);
		saisie.setPadding(marge, 0, marge, 0);
		saisie.setHintTextColor(Color.GRAY);
		if (policeSaisie != null)
			policeSaisie.appliquer(saisie);
		saisie.setGravity(Gravity.CENTER_VERTICAL | (cadrageHorizontal == 2 ? Gravity.END : cadrageHorizontal == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.START));
		int inputType = InputType.TYPE_CLASS_TEXT;
		if (isSaisieNumerique())
		{
			inputType = InputType.TYPE_CLASS_NUMBER;
			// A mask starting with + allows a sign. Currency, or a comma in the mask, allows a
			// decimal separator on the numeric keyboard.
			if (masque.startsWith("+"))
				inputType |= InputType.TYPE_NUMBER_FLAG_SIGNED;
			if (typeSaisie == 4 || masque.indexOf(',') >= 0)
				inputType |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
		}
		else if (motDePasse)
			inputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
		saisie.setInputType(inputType);
		// An integer entry takes its maximum length from the number of 9s in the mask; other
		// entries take it from taille. With the mask "+999" the count is 3, and the filter allows
		// 4 characters to leave room for the sign. A length of 0 adds no filter.
		int longueur = isSaisieNumerique() && typeSaisie == 1 ? masque.replaceAll("[^9]", "").length() : taille;
		if (longueur > 0)
			saisie.setFilters(new InputFilter[]{new InputFilter.LengthFilter(longueur + (masque.startsWith("+") ? 1 : 0))});
		saisie.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int debut, int nb, int apres)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int debut, int avant, int nb)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Each edit is copied into valeur on the interface thread, so getValeur and
				// getString read what was typed without querying the view.
				valeur = s.toString();
			}
		});
		cadre.addView(saisie, placer(contexte, rectCompPrincipal != null ? rectCompPrincipal : tout));
		return cadre;
	}

	/** La zone de saisie (le libellé à part) : c'est elle qui prend le focus. */
	@Override
	public View getVueFocus()
	{
		return saisie;
	}

	@Override
	public View creerVue(Context contexte)
	{
		View v = super.creerVue(contexte);
		// The outer frame gives up focus so only the EditText can take it. The EditText is enabled
		// only when etatInitial is 0; being focusable also needs navigable to be true and numTab
		// to be non-negative.
		v.setFocusable(false);
		saisie.setEnabled(etatInitial == 0);
		saisie.setFocusable(navigable && numTab >= 0 && etatInitial == 0);
		saisie.setFocusableInTouchMode(saisie.isFocusable());
		// The frame's focus listener moves to the EditText because the frame can no longer be
		// focused; this relies on creerVueChamp having already built saisie.
		saisie.setOnFocusChangeListener(v.getOnFocusChangeListener());
		v.setOnFocusChangeListener(null);
		return v;
	}

	@Override
	protected void afficherValeur(View v)
	{
		// setText would fire the watcher again and reset the caret, so it runs only when the
		// displayed text differs from valeur.
		if (!saisie.getText().toString().equals(valeur))
			saisie.setText(valeur);
	}
}
