/*
 * Property proxy for a field shown in one row of a repeated zone, sending reads and writes either
 * to per-row attribute values or to the field itself. A property backed by a WDAttributZR is
 * stored in, or read from, the row picked by the proxy's index, after that view index is converted
 * to a model index. Other properties go to the shared field, followed by a relayout or a repaint
 * of the zone. When writing, a missing row attribute is created on the spot unless
 * setCreerAttribut(false) was called.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.zr.ModeleZR;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Extension du proxy de champ avec attributs pour les affectations spécifiques dans la zone répétée.<br/>
 */
class ProxyAttributChamp extends WDProxyChampAvecAttribut
{
	/**
	 * Liste des textes sensibles.
	 */
	private final static String[] messages = {
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars(""))
	};

	/**
	 * La zone répétée.
	 */
	final AbstractZoneRepetee zoneRepetee;

	/**
	 * Etat de création de l'attribut si non trouvé.
	 */
	private boolean creerAttribut = true;

	public ProxyAttributChamp(AbstractZoneRepetee zoneRepetee, ChampBase conteneur, int rangZoneRepetee)
	{
		super(conteneur, rangZoneRepetee);
		this.zoneRepetee = zoneRepetee;
	}

	// Décodage rapide des textes sensibles.
	private static String decodeString(char[] encodedChars) {
		final int length = encodedChars.length;
		int decodeValue;
		char tmp;

		// Each character is XORed with one of five values picked by its position modulo 5, and the
		// result is interned.
		for (int i = 0; length > i; i++) {
			tmp = encodedChars[i];
			switch (i % 5) {
				case 0:
					decodeValue = 0x3a;
					break;

				case 1:
					decodeValue = 0x25;
					break;

				case 2:
					decodeValue = 0x13;
					break;

				case 3:
					decodeValue = 0xa;
					break;

				default:
					decodeValue = 0x7b;
					break;
			}
			encodedChars[i] = (char)(tmp ^ decodeValue);
		}
		return new String(encodedChars).intern();
	}

	private static char[] stringToChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 0x7b;
		return chars;
	}

	/**
	 * Définir si on crée l'attribut s'il n'est pas déclaré dans la zone répétée.
	 *
	 * @param create état de création si non trouvé.
	 */
	public final void setCreerAttribut(boolean create)
	{
		this.creerAttribut = create;
	}

	@Override
	protected void affecterPropriete(EWDPropriete nPropriete, WDObjet valeur) {
		WDAttribut attribut = champ.getAttribut(nPropriete);
		// si on on a pas pu retrouver l'attribut, alors on le crée artificiellement.
		if (creerAttribut && (attribut == null || !(attribut instanceof WDAttributZR)))
			attribut = zoneRepetee.creerAttribut(messages[2] + champ._getNom() + String.valueOf(nPropriete.ordinal()), nPropriete, champ);
		// With creation on, a missing or non-row attribute was just replaced by one named from
		// messages[2], the field name and the property ordinal, so ordinal 7 on field X appends
		// X7; that name is the same for every write of that property on that field.
		if (attribut instanceof WDAttributZR) {
			boolean bUpdate = false;
			// An index outside 0..occurrence-1, or a row the model cannot return, throws an error
			// message built from the zone name, the index and the occurrence count, and nothing is
			// written.
			if (indice < 0 || indice >= zoneRepetee._getOccurrence())
				bUpdate = true;
			else {
				// The proxy index is a view index, so it is converted to a model index before the
				// row is fetched.
				LigneZoneRepetee ligne = (LigneZoneRepetee)((ModeleZR)zoneRepetee.getModeleDonnees()).getLigne(zoneRepetee.convertirIndiceVueVersModele(indice));
				if (ligne == null)
					bUpdate = true;
				else {
					ligne.setValeurAttribut(((WDAttributZR)attribut).getIndiceAttribut(), valeur);
					zoneRepetee.repeindreChamp();
				}
			}
			if (bUpdate)
				WDErreurManager.throwMessage(WDMSG.formatMessageSimple(messages[0], getConteneur()._getNom()) + "\n" +
					WDMSG.formatMessage(messages[1], String.valueOf(indice), _getNom(), "", String.valueOf(zoneRepetee._getOccurrence())));
		}
		else {
			// Non-row properties change the shared field, so every row sees them; properties the
			// zone flags need a relayout, the others only a repaint.
			champ.affecterPropriete(nPropriete, valeur);
			if (zoneRepetee.isPropNeedUpdateLayout(nPropriete))
				champ.updateLayout();
			else
				zoneRepetee.repeindreChamp();
		}
	}

	@Override
	public ConteneurIHM getConteneur() {
		// The container reported is the repeated zone, not the field's own container.
		return zoneRepetee;
	}

	@Override
	protected WDObjet lirePropriete(EWDPropriete nPropriete) {
		// Reads fall back in order: first the row value, when the attribute is a row attribute and
		// the index is in range, then the attribute's default, then the field's own property. A
		// null at one step moves on to the next.
		WDObjet valeur;
		WDAttribut attribut = champ.getAttribut(nPropriete);
		if (attribut != null && attribut instanceof WDAttributZR && indice >= 0 &&
			indice < zoneRepetee._getOccurrence()) {
			LigneZoneRepetee ligne = (LigneZoneRepetee)((ModeleZR)zoneRepetee.getModeleDonnees()).getLigne(zoneRepetee.convertirIndiceVueVersModele(indice));
			if (ligne != null) {
				valeur = ligne.getValeurAttribut(((WDAttributZR)attribut).getIndiceAttribut());
				if (valeur != null)
					return valeur;
			}
		}
		if (attribut != null)
		{
			valeur = attribut.getValeurDefautAttribut();
			if (valeur != null)
				return valeur;
		}
		valeur = champ.getValeurPropriete(nPropriete);
		return valeur;
	}

}
