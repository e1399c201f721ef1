package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDTableauCopyTarget;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.log.Logger;

import java.lang.reflect.Field;

/**
 * Recopie les membres de la source vers les membres de la cible (owner)
 */
class MembreFieldAction extends WDClasse.Membre {
	final WDClasse owner;
    private static final String[] encodedStrings = {
        xorDecodeChars(toCharArrayForDecode("")),
        xorDecodeChars(toCharArrayForDecode(""))};

    // Décode une chaîne masquée par un XOR à clé cyclique de 5 valeurs
    private static String xorDecodeChars(char[] arr) {
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 63;
                    break;
            }
            arr[i] = (char) (arr[i] ^ key);
        }
        return new String(arr).intern();
    }

    private static char[] toCharArrayForDecode(String str) {
        char[] arr = str.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 0x3f);
        }
        return arr;
    }

    MembreFieldAction(WDClasse classe) {
		owner = classe;
	}
	@Override
	protected void action() {
		// Recopie la valeur dans la variable
		
		Field fld = null;
		try {

			fld = WDClassUtils.findField(owner.getClass(), m_strNomMembre);

            if ((m_refMembre instanceof WDTableauCopyTarget) &&
                    (!((WDTableauCopyTarget) m_refMembre)
                            .isInstanceLocale())) {

                if ((owner instanceof WDStructure2 == false)
                        && (((WDTableauCopyTarget) m_refMembre)
                        .isTableauAssociatif() == false)) {
                    // Si la cible n'est pas une structure et que le membre
                    // n'est pas un tableau associatif, affecte directement
                    // la référence
                    fld.set(owner, m_refMembre);
                    return;
                }
            }

            if (m_refMembre != WDVarNonAllouee.ref) {
                if ((m_refMembre != null) && m_refMembre.isAlloue()) {
                    // Recopie les valeurs du current membre dans le membre
                    fld.set(owner, m_refMembre.getClone());

                } else {
                    // Sinon libère le membre de la cible
                    ((WDObjet) fld.get(owner)).liberer();
                }
            }

        } catch (IllegalAccessException e) {
            Logger.logException(
                    encodedStrings[0]
							+ m_strNomMembre
							+ encodedStrings[1], e);
		}
	}

}
