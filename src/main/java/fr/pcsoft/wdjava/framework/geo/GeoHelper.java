package fr.pcsoft.wdjava.framework.geo;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;

import com.google.android.maps.GeoPoint;

import fr.pcsoft.android.AndroidApiLevel;
import fr.pcsoft.wdjava.framework.dialog.ChoiceDialog;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.DeviceInfo;
import fr.pcsoft.wdjava.framework.util.StringFormatter;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * Fournit des méthode utileS pour les fonctions géographiques.
 */
public class GeoHelper {
	/**
	 * Constante utilisée pour afficher la carte dans un mode 2D
	 */
	public final static int MODE_CARTE_2D        = 1;
	/**
	 * Constante utilisée pour afficher la carte dans un mode Streetview
	 */
	public final static int MODE_STREET_VIEW     = 2;
	/**
	 * Constante pour tracer l'itinéraire manuellement
	 */
	public final static int ITINERAIRE_MANUEL    = 1;
	/**
	 * Constante pour tracer l'itinéraire pour un piéton
	 */
	public final static int ITINERAIRE_PIETON    = 2;
	/**
	 * Constante pour tracer l'itinéraire pour un cycliste
	 */
	public final static int ITINERAIRE_CYCLISTE  = 3;
	/**
	 * Constante pour tracer l'itinéraire pour un conducteur
	 */
	public final static int ITINERAIRE_AUTOMOBILE= 4;

	/**
	 * Zoom maximum disponible dans GoogleMaps
	 */
	public final static int ZOOM_MAX_GOOGLE_MAPS = 23;

	// Chaînes chiffrées, décodées au chargement de la classe
	private final static String[] STRINGS = {
		decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
		decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
		decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
		decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
		decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
		decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
		decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
		decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray("")),
		decodeChars(toCharArray("")), decodeChars(toCharArray("")), decodeChars(toCharArray(""))
	};

	/**
	 * Retrouve les coordonnées correspondant à l'adresse spécifiée.
	 * @param pAdresse l'adresse postale à géolocaliser.
	 * @return La position géographique trouvée.
	 * @throws GeoException si la position n'a pas été trouvée.
	 */
	public final static Address findAddress(String pAdresse) throws GeoException {
		List<Address> listeAdresse = queryAddresses(pAdresse, 10);
		Address adresseSelectionnee = null;
		if (listeAdresse == null || listeAdresse.isEmpty()) {
			throw new GeoException(WDMSG.getMessage(STRINGS[10]));
		}
		if (listeAdresse.size() > 1) {
			// Les coordonnées n'ont pu être trouvées à cause d'une ambiguité, il faut déterminer les coordonnées
			// en fonction de l'adresse choisie par l'utilisateur.
			String []tTitres = new String[listeAdresse.size()];
			Iterator<Address> itLst = listeAdresse.iterator();
			for(int nI=0;itLst.hasNext();nI++) {
				tTitres[nI] = formatAddress(itLst.next());
			}
			int nPos = ChoiceDialog.getInstance().choose(tTitres);
			if (nPos >= 0) {
				adresseSelectionnee = listeAdresse.get(nPos);
			} else {
					throw new GeoException(WDMSG.getMessage(STRINGS[26]));
			}
				
		} else {
			// L'adresse a été trouvée sans aucun problème.
			adresseSelectionnee = listeAdresse.get(0); 
		}
		return adresseSelectionnee;
	}
	
	private final static String formatAddress(Address pAddress) {
		StringBuilder sbAddress = new StringBuilder();
		int nMaxAddress = pAddress.getMaxAddressLineIndex();
		if (nMaxAddress >= 0) {
			for(int nI=0;nI<=nMaxAddress;nI++) {
				if (nI>0) sbAddress.append(STRINGS[9]);
				sbAddress.append(pAddress.getAddressLine(nI));
			}
		}
		String sPays = pAddress.getCountryName();
		if (sPays != null) {
			if (sbAddress.length()>0) sbAddress.append(STRINGS[9]);
			sbAddress.append(sPays);
		}
		return sbAddress.toString(); 
	}
	
	private final static List<Address> queryAddresses(String pAdresse,int pMaxResultat) throws GeoException {
	
		if (DeviceInfo.getApiLevel()>=AndroidApiLevel.GINGERBREAD.getNumero()) {
			Boolean bIsPresent = Boolean.FALSE;
			try {
				Method m = Geocoder.class.getMethod(STRINGS[6]);
				bIsPresent = (Boolean)m.invoke((Geocoder)null);
				if (!bIsPresent) throw (new GeoException(WDMSG.getMessage(STRINGS[8])));
			} catch (GeoException e) {
				throw e;
			} catch (Exception e) {
				Logger.log(STRINGS[5]);
			} 
		}
		Geocoder geocoder = new Geocoder(CurrentActivity.getActivity());
		List<Address> listeAdresse;
		try {
			listeAdresse = geocoder.getFromLocationName(pAdresse, Math.max(1, pMaxResultat));
		} catch(IOException e) {
			throw (new GeoException(WDMSG.getMessage(STRINGS[7]),e.getMessage()));
		}
		return listeAdresse;
	}
	
	/**
	 * Appelle les Google Maps de l'appareil en lui passant les coordonnées d'un endroit
	 * à afficher.
	 * @param pPosition l'endroit à montrer à l'écran.
	 * @param pZoom le niveau de zoom à appliquer. Valeurs possible de 1 au niveau de zoom maximum défini dans GoogleMaps.
	 * @param pModeVue le mode de vue de la carte à appliquer dans le cas où il y a plusieurs modalité disponible.
	 * <ul>
	 * <li>CARTE_2D - Carte en 2D.</li>
	 * <li>STREET_VIEW - Vue à 360° de l'endroit (N'est pas forcément disponible)</li>
	 * </ul>
	 * @throws GeoException Erreur déclenchée en cas d'impossibilité d'afficher la carte.
	 */
	public final static void showMap(WDGeoPosition pPosition,int pZoom,int pModeVue) throws GeoException {
		String sURL = "";
		switch(pModeVue) {
			case MODE_CARTE_2D : 
				int nZoom = Math.min(ZOOM_MAX_GOOGLE_MAPS, pZoom);
				nZoom = Math.max(1, nZoom);
				sURL = StringFormatter.format(STRINGS[4], 
						new String[] {String.valueOf(pPosition.getLocation().getLatitude()), String.valueOf(pPosition.getLocation().getLongitude()), String.valueOf(nZoom)});
				break;
			case MODE_STREET_VIEW :
				nZoom = Math.max(1, Math.min(ZOOM_MAX_GOOGLE_MAPS, pZoom));
				sURL = StringFormatter.format(STRINGS[1], 
						new String[] {String.valueOf(pPosition.getLocation().getLatitude()), String.valueOf(pPosition.getLocation().getLongitude()), String.valueOf(nZoom)});
				break;
			default :
				WDErreurManager.signalError(new String[] {WDMSG.getMessage(STRINGS[0])});
				break;
		}
		try {
			Intent intent = new Intent(STRINGS[2],Uri.parse(sURL)); 
            CurrentActivity.getActivity().startActivity(intent);
		} catch(ActivityNotFoundException e) {
			WDErreurManager.signalError(new String[] {WDMSG.getMessage(STRINGS[3])});
		}
	}
	/**
	 * Appelle les Google Maps de l'appareil en lui passant les coordonnées d'un endroit.
	 * @param pPointStart - Emplacement de départ pour l'itinéraire en coordinats GPS.
	 * @param pPointEnd - Emplacement d'arrivé pour l'itinéraire en coordinats GPS.
	 * @throws GeoException Erreur déclenchée en cas d'impossibilité d'afficher la carte.
	 */
	public final static void showRoute(WDGeoPosition pPointStart,WDGeoPosition pPointEnd) throws GeoException {
		try {
				String sURL = StringFormatter.format(STRINGS[23], new String[] {
				String.valueOf(pPointStart.getLocation().getLatitude()),String.valueOf(pPointStart.getLocation().getLongitude()),
				String.valueOf(pPointEnd.getLocation().getLatitude()),String.valueOf(pPointEnd.getLocation().getLongitude())
				});

			    Intent intent = new Intent(STRINGS[2], Uri.parse(sURL)); 
			    intent.setComponent( new ComponentName( STRINGS[22] , STRINGS[21]) ) ; 			  
				CurrentActivity.getActivity().startActivity(intent);

			  
		} catch(ActivityNotFoundException e) {
			WDErreurManager.signalError(new String[] {WDMSG.getMessage(STRINGS[3])});
		}
	}
	/**
	 * Appelle les Google Maps de l'appareil en lui passant les coordonnées d'un endroit
	 * et effectue une recherche dans celle-ci.
	 * @param pCentre - Centre du champ de recherche en coordinats GPS.
	 * @param pMotsCles - Mots clef de la recherche.
	 * @throws GeoException Exeption en cas de problème.
	 */

	public final static void showSearch(WDGeoPosition pCentre , String pMotsCles) throws GeoException {
		try	{
			String sURL;
			if(pMotsCles.equals("")) {
		    	sURL = StringFormatter.format( STRINGS[25], new String[] {
		    							String.valueOf(pCentre.getLocation().getLatitude()),
		    							String.valueOf(pCentre.getLocation().getLongitude()),
		    							pMotsCles
		    	});
			}
			else {
		    	sURL = StringFormatter.format( STRINGS[24], new String[] {
    							String.valueOf(pCentre.getLocation().getLatitude()),
    							String.valueOf(pCentre.getLocation().getLongitude()),
    							pMotsCles
		    	});				
			}
			
			Intent intent = new Intent( STRINGS[2], Uri.parse(sURL)); 			
            CurrentActivity.getActivity().startActivity(intent);	   		  
		} catch(ActivityNotFoundException e) {
			WDErreurManager.signalError(new String[] {WDMSG.getMessage(STRINGS[3])});
		}
	}

	/**
	 * Construit la requête d'itinéraire pour une liste de points d'intérêts.
	 * @param pListePt liste des ponts d'intérêts qui composent l'itinéraire
	 * @param iTypeItineraire type d'itinéraire à afficher
	 * @return toujours null.
	 * @throws GeoException si la liste contient moins de deux points.
	 */
	public final static GeoPoint[] buildRoutePoints(String []pListePt,int iTypeItineraire) throws GeoException {
		if (pListePt == null || pListePt.length < 2) {
			throw new GeoException(WDMSG.getMessage(STRINGS[20]));
		}
		int nbPt = pListePt.length;
		StringBuilder sb = new StringBuilder(STRINGS[17]);
		sb.append(STRINGS[12]).append(pListePt[0]);
		sb.append(STRINGS[16]).append(nbPt-1);
		if (nbPt > 2) {
			sb.append(STRINGS[14]);
			for(int nI=1;nI<nbPt-1;nI++) {
				if (nI > 1) sb.append('|');
				sb.append(pListePt[nI]);
			}
		}
		sb.append(STRINGS[13]);
		switch(iTypeItineraire) {
			case ITINERAIRE_MANUEL :
				Logger.log(STRINGS[19]);
				sb.append(STRINGS[18]);
				break;
			case ITINERAIRE_PIETON :
				sb.append(STRINGS[15]);
				break;
			case ITINERAIRE_CYCLISTE:	
				sb.append(STRINGS[11]);
				break;
			case ITINERAIRE_AUTOMOBILE:
			default:	
				sb.append(STRINGS[18]);
		}
		return null;
	}
		
	public final static List<Address> findAddressList(String pAdresse,int pMaxResultat) throws GeoException {
		List<Address> listeAdresse = queryAddresses(pAdresse, pMaxResultat);
		if (listeAdresse == null || listeAdresse.isEmpty()) {
			throw new GeoException(WDMSG.getMessage(STRINGS[10]));
		}
		return listeAdresse;
	}
	
	private final static String decodeChars(char[] t) {
		char caractSource;
 		int nTailleChaine = t.length;
		for(int nI=0;nTailleChaine>nI;nI++) {
			caractSource = t[nI];
			int nMasque;
			switch(nI % 5) {
				case 0:
		 			nMasque = 123;
		 			break;
				case 1:
		  			nMasque = 2;
		  			break;
				case 2:
		  			nMasque = 103;
		  			break;
				case 3:
		  			nMasque = 117;
		  			break;
				default:
		  			nMasque = 39;
		  			break;
			}
			caractSource = (char)(caractSource ^ nMasque); 
			t[nI] = caractSource;
		}
		return new String(t).intern();
	} 		
	
	private final static char[] toCharArray(String pChaine) {
		char []tCar = pChaine.toCharArray();
		if (tCar.length == 1) {
			tCar[0] = (char)(tCar[0] ^ 39);
		}
		return tCar;
	}
}
