/*
 * Drives one Android camera through the legacy android.hardware.Camera API for preview, still
 * pictures, video recording and string-keyed parameter access, through a process-wide singleton
 * chosen once at class load. acquireCamera opens the device lazily and turns on orientation
 * tracking, and releaseCamera closes it; nearly every public operation calls acquireCamera first.
 * Parameters read from the device are cached in cameraParameters and applied again whenever the
 * camera is reopened, so settings persist across release and acquire until resetParameters.
 * Preview, pictures and recording share the camera, recorder and previewing fields: recording
 * first frees the camera for MediaRecorder, and releaseRecorder can restart the preview and
 * notifies RecordingListeners.
 */
package fr.pcsoft.wdjava.framework.media;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;

import fr.pcsoft.android.AndroidApiLevel;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.geo.WDGeoPosition;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.BlockingTask;
import fr.pcsoft.wdjava.framework.util.DeviceInfo;
import fr.pcsoft.wdjava.framework.util.FileUtils;
import fr.pcsoft.wdjava.framework.util.NumberParser;
import fr.pcsoft.wdjava.framework.util.StringFormatter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Base implementation that accepts only camera index 0 and opens the device with the no-argument
 * Camera.open; the static initializer uses ModernCameraManager instead on newer API levels.
 */
public class CameraManager
{
	/** L'instance de la caméra si elle est utilisée pour prendre des photos */
	protected Camera camera=null;

	/** L'enregistreur si on enregistre une vidéo et pas une photo */
	private MediaRecorder	recorder	=	null;

	/** Indique si on est actuellement en prévisualisation */
	private boolean	previewing	=	false;

	/** Ecouteur pour notifier les rotations du téléphone */
	private OrientationEventListener orientationListener=null;

	/** L'orientation actuelle du périphérique */
	protected int orientation=OrientationEventListener.ORIENTATION_UNKNOWN;

	/** Le container des paramètres de la camera */
	private Camera.Parameters cameraParameters=null;

	/** Faut-il automatiquement compenser l'orientation du périphérique dans les images? */
	private boolean rotationEnabled=true;

	/** L'index de la camera à utiliser */
	protected int currentIndex=-1;
	
	/** Les écouteurs réagissant aux fin d'enregistrement */
	protected LinkedList<RecordingListener>	listeners=null;

	/**
	 * Protected so that only the static initializer and subclasses build instances; each instance
	 * registers itself to be told when the project closes.
	 */
	protected CameraManager()
	{
		WDProjet.getInstance().ajouterEcouteurFermeture(new ProjectCloseListener(this));
	}

	/**
	 * The only index that setCurrentIndex accepts in this class.
	 */
	private static final int defaultIndex=0;
	
	/**
	 * Key and value strings are built at class load by passing each literal through toCharArray
	 * and then decodeChars. Methods below compare against them with equals and pass them to
	 * Camera.Parameters get and set, so changing one changes which key the public API recognises.
	 */
	private static final String flashModeKey = decodeChars(toCharArray(""));
	private static final String sceneModeKey = decodeChars(toCharArray(""));
	private static final String latitudeKey = decodeChars(toCharArray(""));
	private static final String colorEffectKey = decodeChars(toCharArray(""));
	private static final String whiteBalanceKey = decodeChars(toCharArray(""));
	private static final String antibandingKey = decodeChars(toCharArray(""));
	private static final String trueValue = decodeChars(toCharArray(""));
	private static final String focusModeKey = decodeChars(toCharArray(""));
	private static final String jpegQualityKey = decodeChars(toCharArray(""));
	private static final String exposureKey = decodeChars(toCharArray(""));
	private static final String focusAreasKey = decodeChars(toCharArray(""));
	private static final String meteringAreasKey = decodeChars(toCharArray(""));
	private static final String videoStabilizationKey = decodeChars(toCharArray(""));
	private static final String qualityKey = decodeChars(toCharArray(""));
	private static final String geoPositionKey = decodeChars(toCharArray(""));
	private static final String supportedSuffix = decodeChars(toCharArray(""));
	private static final String zoomRatiosKey = decodeChars(toCharArray(""));
	private static final String previewFpsKey = decodeChars(toCharArray(""));
	private static final String jpegThumbnailSizeKey = decodeChars(toCharArray(""));
	private static final String pictureFormatKey = decodeChars(toCharArray(""));
	private static final String previewFormatKey = decodeChars(toCharArray(""));
	private static final String flashKey = decodeChars(toCharArray(""));
	private static final String autoRotateKey = decodeChars(toCharArray(""));
	private static final String zoomKey = decodeChars(toCharArray(""));
	private static final String valuesSuffix = decodeChars(toCharArray(""));
	private static final String sceneKey = decodeChars(toCharArray(""));
	private static final String effectKey = decodeChars(toCharArray(""));
	private static final String maxFocusAreasCountKey = decodeChars(toCharArray(""));
	private static final String minExposureKey = decodeChars(toCharArray(""));
	private static final String maxExposureKey = decodeChars(toCharArray(""));
	private static final String exposureStepKey = decodeChars(toCharArray(""));
	private static final String smoothZoomKey = decodeChars(toCharArray(""));
	private static final String focusModeListKey = decodeChars(toCharArray(""));
	private static final String longitudeKey = decodeChars(toCharArray(""));
	private static final String lensKey = decodeChars(toCharArray(""));
	private static final String altitudeKey = decodeChars(toCharArray(""));
	private static final String focusDistancesKey = decodeChars(toCharArray(""));
	private static final String horizontalViewAngleKey = decodeChars(toCharArray(""));
	private static final String timestampKey = decodeChars(toCharArray(""));
	private static final String verticalViewAngleKey = decodeChars(toCharArray(""));
	private static final String pictureSizeKey = decodeChars(toCharArray(""));
	private static final String recordingHintKey = decodeChars(toCharArray(""));
	private static final String videoSizeKey = decodeChars(toCharArray(""));
	private static final String supportedPreviewFormatsKey = decodeChars(toCharArray(""));
	private static final String supportedFlashModesKey = decodeChars(toCharArray(""));
	private static final String supportedFocusModesKey = decodeChars(toCharArray(""));
	private static final String antibandingValuesKey = decodeChars(toCharArray(""));
	private static final String colorEffectValuesKey = decodeChars(toCharArray(""));
	/**
	 * Protected because setParameter's index branch and toIndex, which subclasses may override,
	 * compare incoming values against emptyValue and firstValue.
	 */
	protected static final String emptyValue = decodeChars(toCharArray(""));
	protected static final String firstValue = decodeChars(toCharArray(""));
	private static final String sceneValuesKey = decodeChars(toCharArray(""));
	private static final String whiteBalanceValuesKey = decodeChars(toCharArray(""));
	private static final String pictureSizeValuesKey = decodeChars(toCharArray(""));
	private static final String rotationKey = decodeChars(toCharArray(""));
	private static final String previewFrameRateKey = decodeChars(toCharArray(""));
	private static final String maxZoomKey = decodeChars(toCharArray(""));
	private static final String exposureCompensationKey = decodeChars(toCharArray(""));
	private static final String maxFocusAreasKey = decodeChars(toCharArray(""));
	private static final String focusAreaKey = decodeChars(toCharArray(""));
	private static final String meteringAreaKey = decodeChars(toCharArray(""));
	private static final String pictureFormatValuesKey = decodeChars(toCharArray(""));
	private static final String supportedPictureSizesKey = decodeChars(toCharArray(""));
	private static final String flashValuesKey = decodeChars(toCharArray(""));
	private static final String effectValuesKey = decodeChars(toCharArray(""));
	private static final String zoomSupportedKey = decodeChars(toCharArray(""));
	private static final String focusValuesKey = decodeChars(toCharArray(""));
	private static final String gpsProcessingMethodKey = decodeChars(toCharArray(""));
	private static final String gpsMethodKey = decodeChars(toCharArray(""));
	private static final String videoSizesKey = decodeChars(toCharArray(""));
	private static final String defaultFocusMode= decodeChars(toCharArray(""));
	/**
	 * indexKey is answered from local state without opening the camera. The messages array that
	 * follows is read by position (0 to 17), so reordering it changes which text each log line or
	 * exception uses.
	 */
	protected static final String indexKey = decodeChars(toCharArray(""));
	// @formatter:off
	private static final String[] messages = {
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
	};
	// @formatter:on

	/** instance statique */
	private static CameraManager	instance;

	/**
	 * Runs once per class load, and instance is private and assigned only here, so getInstance
	 * always returns the same object.
	 */
	static
	{
		// A device whose API level is at least Gingerbread's gets ModernCameraManager; an older
		// device gets this base class.
		if (AndroidApiLevel.GINGERBREAD.getNumero() <= DeviceInfo.getApiLevel())
		{
			instance = new ModernCameraManager();
		}
		else
		{
			instance = new CameraManager();
		}
	}

	public static final CameraManager getInstance()
	{
		return instance;
	}

	/**
	 * Searches the supported-values list for key case-insensitively. Zoom returns the match's
	 * position as text, because the zoom parameter stores an index into the ratios list; other
	 * keys return the spelling from the list. Example: if the ratios split into 100, 150, 200 and
	 * value is "150", the result is "1". Returns null when nothing matches.
	 */
	private final String findParameterIndex(String key, String value, Camera.Parameters params) throws CameraException
	{
		String supportedValues = getRequiredParameter(key, params);
		// An empty list skips the search, so the result is null and setParameter rejects the
		// value.
		if (!supportedValues.equals(""))
		{
			String[] arrayValues = StringFormatter.split(supportedValues);
			int count = arrayValues.length;
			for (int i = 0; i < count; ++i)
			{
				if (arrayValues[i].equalsIgnoreCase(value))
				{
					if (key.equals(zoomKey))
						return Integer.toString(i);
					else
						return arrayValues[i];
				}
			}
		}
		return null;
	}

	/**
	 * Zoom reads the ratios list, but only when zoom is reported as supported; otherwise
	 * supportedValues stays empty and nothing is thrown. Other keys try key + valuesSuffix and
	 * then key + supportedSuffix.
	 */
	private final String getRequiredParameter(String key, Camera.Parameters params) throws CameraException
	{
		String supportedValues = "";
		if (key.equals(zoomKey))
		{
			if (isZoomSupported(params))
				supportedValues = params.get(zoomRatiosKey);
		}
		else
		{
			supportedValues = params.get(key + valuesSuffix);
			if (supportedValues == null)
				supportedValues = params.get(key + supportedSuffix);
		}
		// A key that has neither list is rejected with messages[1], formatted with the key.
		if (supportedValues == null)
			throw new CameraException(WDMSG.formatMessage(messages[1], key));
		if (supportedValues == null)
			supportedValues = "";
		return supportedValues;
	}

	/**
	 * The comparison with Boolean.TRUE's text is case-sensitive; a missing entry counts as
	 * unsupported.
	 */
	private final boolean isZoomSupported(Camera.Parameters params)
	{
		boolean retour = false;
		String valueString = params.get(zoomSupportedKey);
		if (valueString != null)
			retour = valueString.equals(Boolean.TRUE.toString());
		return retour;
	}

	/** Vrai si l'appareil offre la mise au point automatique parmi ses modes de mise au point. */
	static boolean supportsAutoFocus(CameraManager cameraManager, Camera.Parameters params)
	{
		// Returns false when the device reports no focus-mode list at all.
		List<String> modes = params.getSupportedFocusModes();
		return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
	}

	private final boolean isRecordingHintSet(Camera.Parameters params)
	{
		// A missing entry, or any value other than trueValue, yields false.
		boolean retour = false;
		String valueString = params.get(recordingHintKey);
		if (valueString != null)
			retour = valueString.equals(trueValue);
		return retour;
	}

	/**
	 * Arrêt complet de l'enregistrement. <br>
	 * Cette méthode n'est pas appelable dans le thread UI Android.
	 */
	final synchronized void stopRecording()
	{
		// The recorder is stopped before the camera is released. Passing a null holder means no
		// preview restart, but listeners are still notified.
		if (recorder != null)
			releaseRecorder(recorder, null);
		// The camera is released even when nothing was recording.
		releaseCamera();
	}

	/**
	 * Reinitialisation des parametres
	 */
	protected void resetParameters()
	{
		// With the cache cleared, the next getCameraParameters reads fresh values from the device,
		// and acquireCamera no longer applies the old settings again.
		cameraParameters = null;
		rotationEnabled = true;
	}

	/**
	 * Ouverture de la camera
	 */
	protected Camera openCamera()
	{
		// The check only passes while currentIndex is -1 (never chosen) or 0, since this class can
		// only open the default camera.
		Logger.check(currentIndex <= 0, messages[17]);
		currentIndex = 0;
		return Camera.open();
	}

	public boolean isPreviewing()
	{
		return previewing;
	}

	/**
	 * Only firstValue maps to 0. Anything else, including emptyValue, gives -1, which this class's
	 * setCurrentIndex rejects because it differs from defaultIndex.
	 */
	protected int toIndex(String value)
	{
		if (value.equals(firstValue))
			return 0;
		return -1;
	}

	public void stopPreview()
	{
		// Does nothing when the camera is closed; previewing is then left as it was.
		if (camera != null)
		{
			// The frame callback is detached before the preview stops.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * Adds 90 degrees to the last device orientation and snaps the result to the nearest multiple
	 * of 90. Examples: 300 gives 390, then 30 mod 360, so 0; 100 gives 190, so 180; 0 gives 90, so
	 * 90. An unknown orientation is treated as 0 without the offset.
	 */
	protected int computeRotation()
	{
		int orient = orientation == OrientationEventListener.ORIENTATION_UNKNOWN ? 0 : orientation + 90;
		orient %= 360;
		int rotation = 0;
		if (orient < 45)
			rotation = 0;
		else if (orient < 135)
			rotation = 90;
		else if (orient < 225)
			rotation = 180;
		else if (orient < 315)
			rotation = 270;
		return rotation;
	}

	/**
	 * Reads the parameters once and keeps them. If opening the camera fails, the error is logged
	 * and the cached value, possibly null, is returned.
	 */
	private final Camera.Parameters getCameraParameters()
	{
		if (cameraParameters == null)
			try
			{
				acquireCamera();
				cameraParameters = camera.getParameters();
			}
			catch (CameraException e)
			{
				Logger.error(messages[9], e);
			}
		return cameraParameters;
	}

	/**
	 * Returns a parameter's supported values as one string. The index key answers messages[15]
	 * without touching the camera. Picture sizes are rewritten with StringFormatter.replace,
	 * split, sorted with ProductComparator and joined with messages[14]. Other lists only have
	 * their separator rewritten.
	 */
	public String getParameter(String key) throws CameraException
	{
		if (key.equals(indexKey))
			return messages[15];
		acquireCamera();
		Camera.Parameters params = getCameraParameters();
		String result = getRequiredParameter(key, params);

		if (key.equals(pictureSizeKey))
		{
			StringBuffer sb = null;
			String sizes = StringFormatter.replace(result, "", "\t"); //$NON-NLS-1$
			String[] valeurs = StringFormatter.split(sizes);
			Arrays.sort(valeurs, new ProductComparator(this));

			sb = new StringBuffer(sizes.length());
			int nb = valeurs.length;
			for (int i = 0; i < nb; i++)
			{
				if (i > 0)
					sb.append(messages[14]);
				sb.append(valeurs[i]);
			}
			result = sb.toString();
		}
		else if (result != null)
		{
			// Lists other than picture sizes keep their device order.
			result = StringFormatter.replace(result, "", messages[14]);
		}
		else
		{
			result = ""; //$NON-NLS-1$
		}
		return (result);
	}

	/**
	 * Returns a parameter's current value as a WDObjet of the matching type. The index is shown
	 * 1-based, so an unchosen -1 shows as 0.
	 */
	public final WDObjet getParameterObject(String key) throws CameraException
	{
		if (key.equals(indexKey))
		{
			return new WDEntier(currentIndex + 1);
		}
		acquireCamera();
		Camera.Parameters params = getCameraParameters();
		if (key.equals(zoomKey))
		{
			if (isZoomSupported(params))
			{
				// The stored zoom is an index into the ratios list. Index 0 is reported as 100
				// directly; other indexes are looked up, so index 2 with ratios 100, 150, 200
				// gives 200.
				int zoomResult = params.getInt(zoomKey);
				if (zoomResult == 0)
					zoomResult = 100;
				else if (zoomResult > 0)
				{
					String[] zoomRatios = StringFormatter.split(getRequiredParameter(zoomKey, params));
					// An index beyond the list logs messages[2] and returns an empty string, and
					// so does a negative stored value.
					if (zoomResult < zoomRatios.length)
						zoomResult = NumberParser.parseInt(zoomRatios[zoomResult]);
					else
					{
						Logger.warning(messages[2]);
						zoomResult = 0;
					}
				}
				if (zoomResult > 0)
					return new WDEntier(zoomResult);
				else
					return new WDChaine();
			}
			else
				return new WDChaine();
		}
		else if (key.equals(geoPositionKey))
		{
			// Any missing coordinate reads as 0, and the timestamp is set only when present.
			WDGeoPosition position = new WDGeoPosition();
			String value = params.get(latitudeKey);
			position.setLatitude((value != null) ? NumberParser.parseDouble(value) : 0);
			value = params.get(longitudeKey);
			position.setLongitude((value != null) ? NumberParser.parseDouble(value) : 0);
			value = params.get(altitudeKey);
			position.setAltitude((value != null) ? NumberParser.parseDouble(value) : 0);
			value = params.get(timestampKey);
			if (value != null)
				position.setTimestamp(value);
			return position;
		}
		else if (key.equals(pictureSizeKey))
		{
			Camera.Size result = params.getPictureSize();
			// Width and height are joined with a tab, for example "640\t480"; setParameter accepts
			// this same form.
			return new WDChaine(result.width + "\t" + result.height); //$NON-NLS-1$
		}
		else if (key.equals(qualityKey))
		{
			String value = params.get(qualityKey);
			// A missing quality entry is reported as an empty string rather than a number.
			return (value != null) ? new WDEntier(NumberParser.parseInt(value)) : new WDChaine();
		}
		else if (key.equals(autoRotateKey))
		{
			// Auto-rotation is a local flag, not a camera parameter.
			return new WDBooleen(rotationEnabled);
		}
		// Any other key returns the raw current value; a key absent from the parameters raises
		// messages[1].
		String result = params.get(key);
		if (result == null)
			throw new CameraException(WDMSG.formatMessage(messages[1], key));
		if (result == null)
			result = "";
		return new WDChaine(result);
	}

	/**
	 * Modification d'un paramètre de la caméra
	 */
	public boolean setParameter(String key, WDObjet value) throws CameraException
	{
		// processed decides at the end whether the edited parameters are committed or a
		// messages[13] exception is thrown.
		boolean processed = true;
		if (key.equals(indexKey))
		{
			int index;
			// Empty or first values go through toIndex. Any other value is taken as 1-based, so 2
			// becomes index 1, which this class then rejects.
			if (value.opEgal(emptyValue) || value.opEgal(firstValue))
				index = toIndex(value.getString());
			else
				index = value.getInt() - 1;
			setCurrentIndex(index);
		}
		else
		{
			acquireCamera();
			Camera.Parameters params = getCameraParameters();

			if (key.equals(qualityKey))
			{
				int val = value.getInt();
				// The assignment inside the condition records acceptance. Quality must lie from 1
				// to 100, so 0 or 101 ends in the messages[13] exception.
				if (processed = (val >= 1 && val <= 100))
					params.set(qualityKey, val);
			}
			else if (key.equals(geoPositionKey))
			{
				// When checkType yields null the value is refused and the exception follows.
				WDGeoPosition position = value.checkType(WDGeoPosition.class);
				if (position != null)
				{
					params.set(latitudeKey, position.getLatitude().toString());
					params.set(longitudeKey, position.getLongitude().toString());
					params.set(altitudeKey, position.getAltitude().toString());
					// The timestamp is stored as epoch milliseconds from the position's date.
					params.set(timestampKey, Long.toString(position.getDate().getTimeInMillis()));
					processed = true;
				}
				else
					processed = false;
			}
			else if (key.equals(autoRotateKey))
			{
				// Returns at once without calling setParameters; the flag is only used when
				// takePicture computes the rotation.
				rotationEnabled = value.getBoolean();
				return true;
			}
			else
			{
				String valueToFind = value.getString();
				if (key.equals(zoomKey) && valueToFind.equals(""))
				{
					// An empty zoom request is replaced by messages[12] before the lookup.
					valueToFind = messages[12];
				}
				else if (key.equals(pictureSizeKey))
				{
					// The tab that getParameterObject puts between width and height is rewritten,
					// so the value can match the supported-size list.
					valueToFind = StringFormatter.replace(valueToFind, "\t", "");
				}

				// For zoom the stored value is the ratio's index, not the ratio itself.
				String enumValue = findParameterIndex(key, valueToFind, params);
				if ((processed = (enumValue != null)))
					params.set(key, enumValue);
			}
			if (processed)
				camera.setParameters(params);
			else
				throw new CameraException(WDMSG.formatMessage(messages[13], value.getString(), key));
		}
		// Failures are reported only through exceptions, so a normal return is always true.
		return true;
	}

	/**
	 * Choix de la caméra
	 */
	protected void setCurrentIndex(int index) throws CameraException
	{
		// Any index other than defaultIndex raises messages[0], and currentIndex then keeps its
		// old value.
		if (index != defaultIndex)
			throw new CameraException(WDMSG.getMessage(messages[0]));
		currentIndex = index;
	}

	/**
	 * Demarrage de la camera avec sa orientation
	 */
	protected void setCameraDisplayOrientation()
	{
		// Skipped below Froyo, and also when the camera is closed.
		if (DeviceInfo.getApiLevel() < AndroidApiLevel.FROYO.getNumero())
			return;
		if (camera == null)
			return;
		try
		{
			int degrees = fr.pcsoft.wdjava.framework.ihm.display.DisplayUtils.getRotation(CurrentActivity.get());
			// Converts the display rotation into a preview rotation. Examples: 0 gives 90, 90
			// gives 0, 270 gives 180.
			int result = (90 - degrees + 360) % 360;
			// appel par réflexion : la méthode n'existe pas sur toutes les versions d'Android
			Method method = Camera.class.getMethod(messages[10], new Class[]{int.class});
			method.invoke(camera, new Object[]{result});
		}
		catch (Exception e)
		{
			Logger.error(messages[11], e);
		}
	}

	/**
	 * Arrêt et libération de l'enregistreur
	 */
	public void releaseRecorder(MediaRecorder p_media, SurfaceHolder p_holder)
	{
		// A null argument means the current recorder field.
		if (p_media == null)
			p_media = recorder;
		if (p_media != null)
		{
			try
			{
				// MediaRecorder.stop throws IllegalStateException when called in the wrong state;
				// this is logged, and the finally block still frees the recorder.
				p_media.stop();
			}
			catch (IllegalStateException e)
			{
				Logger.error(messages[7], e);
			}
			finally
			{
				// Always resets and releases the recorder, restarts the preview when a holder is
				// given, and notifies listeners, even if stop failed.
				p_media.reset();
				p_media.release();

				if (p_holder != null)
				{
					startPreview(p_holder);
				}

				// The field is cleared only when it was this same recorder, so releasing some
				// other recorder leaves the current one tracked.
				if (p_media == recorder)
					recorder = null;
				if (listeners != null)
					for (RecordingListener listener : listeners)
						listener.onRecordingEnd();
			}
		}
	}

	@SuppressWarnings("deprecation")
	public final synchronized void startPreview(SurfaceHolder holder)
	{
		try
		{
			// If opening fails, camera stays null and the method does nothing more.
			acquireCamera(); // opens the camera
		}
		catch (CameraException e)
		{
			// caméra indisponible : camera reste null
		}
		if (camera != null)
		{
			Rect frame = holder.getSurfaceFrame();
			int frameWidth = frame.width();
			// A surface with zero width or height is not ready yet; the method returns with the
			// camera open but no preview running.
			if (frameWidth == 0)
				return;
			int frameHeight = frame.height();
			if (frameHeight == 0)
				return;

			Camera.Parameters params = getCameraParameters();
			// The supported size closest to the surface is chosen before any running preview is
			// stopped.
			fr.pcsoft.wdjava.framework.ihm.geometry.Dimension previewSize = chooseSize(frame.width(), frame.height());
			if (previewing)
				stopPreview();

			params.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
			params.setPictureFormat(PixelFormat.JPEG);
			int zoomLevelToRestore = 0;

			boolean zoomSupported = isZoomSupported(params);
			if (zoomSupported)
			{
				String zoomSettingStr = params.get(zoomKey);
				// The current zoom index is saved so it can be applied again after the preview
				// starts.
				zoomLevelToRestore = NumberParser.parseInt(zoomSettingStr == null ? "" : zoomSettingStr);
				if (zoomLevelToRestore > 0)
				{
					// Zoom is forced to index 0 while the preview starts and restored afterwards.
					params.set(zoomKey, 0);
				}
			}

			// A focus mode that differs from defaultFocusMode is likewise swapped out during
			// start-up and restored afterwards.
			String focusModeToRestore = params.get(focusModeKey);
			if (focusModeToRestore != null && !focusModeToRestore.equals(defaultFocusMode))
			{
				params.set(focusModeKey, defaultFocusMode);
			}

			// Apply parameters
			camera.setParameters(params);
			setCameraDisplayOrientation();

			// we are ready to go for preview
			try
			{
				// A failure to attach the surface is only logged, and startPreview is still
				// called.
				camera.setPreviewDisplay(holder);
			}
			catch (IOException e)
			{
				Logger.error(e.getMessage(), e);
			}
			camera.startPreview();

			boolean paramChanges = false;
			// The saved zoom and focus mode go back in a second setParameters call, made only if
			// something was changed.
			if (zoomLevelToRestore != 0)
			{
				paramChanges = true;
				params.set(zoomKey, zoomLevelToRestore);
			}

			if (focusModeToRestore != null && !focusModeToRestore.equals(defaultFocusMode))
			{
				paramChanges = true;
				params.set(focusModeKey, focusModeToRestore);
			}

			if (paramChanges)
			{
				camera.setParameters(params);
			}

			// Set only on the path where startPreview was reached.
			previewing = true;
		}
	}

	/**
	 * Capture d'image
	 */
	public void takePicture(SurfaceHolder holder, String name) throws CameraException
	{
		// A running recording is stopped first, and its release restarts the preview on this
		// holder.
		if (recorder != null)
			releaseRecorder(recorder, holder);
		acquireCamera();
		Camera.Parameters params = getCameraParameters();
		if (rotationEnabled)
		{
			try
			{
				// When auto-rotation is on, the rotation from computeRotation is written before
				// capture; failures are logged with messages[4] and capture goes on.
				params.set(rotationKey, computeRotation());
				camera.setParameters(params);
			}
			catch (Exception e)
			{
				Logger.error(messages[4], e);
			}
		}
		// PictureTask blocks until the capture is done, so this must not run on the UI thread.
		fr.pcsoft.wdandroid.thread.ThreadChecker.checkNotUiThread();
		BlockingTask task = new PictureTask(this, name, params);
		try
		{
			task.execute(0, "", 0);
		}
		catch (Exception e)
		{
			// Any task failure becomes messages[3] with the original message attached.
			throw new CameraException(WDMSG.getMessage(messages[3]), e.getMessage());
		}
		finally
		{
			// Runs on success or failure, because Android stops the preview when a picture is
			// taken.
			if (holder != null)
				startPreview(holder);
		}
	}

	/**
	 * Enregistrement d'une video
	 * 
	 * <br>
	 * Cette méthode n'est pas appelable dans le thread UI Android.
	 */
	public void startVideoRecording(SurfaceHolder holder, String pathVideo, int dureeVideo, int fps, boolean enableAudio) throws CameraException
	{
		// Recording is refused under the emulator with messages[16].
		if (WDProjet.getInstance().isExecDansEmulateur())
			throw new CameraException(WDMSG.getMessage(messages[16]));

		// An earlier recording is stopped without restarting the preview, since a new one starts
		// now.
		if (recorder != null)
			releaseRecorder(recorder, null);
		fr.pcsoft.wdandroid.thread.ThreadChecker.checkNotUiThread();
		boolean error = false;

		try
		{
			// The camera is released so that MediaRecorder, which is given no Camera object, can
			// open the device through VideoSource.CAMERA.
			releaseCamera();
			File file = FileUtils.getFile(pathVideo, true);

			recorder = new MediaRecorder();
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

			// MediaRecorder needs its sources set before setOutputFormat and its encoders after
			// it, hence the split audio checks.
			if (enableAudio)
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			if (enableAudio)
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
			// The frame rate is at least 1, so 0 or a negative fps becomes 1.
			recorder.setVideoFrameRate(Math.max(1, fps));
			// Seconds become milliseconds, for example 30 gives 30000. Android treats zero or a
			// negative value as no limit, and a duration above 2147483 seconds overflows int.
			recorder.setMaxDuration(dureeVideo * 1000);

			recorder.setOutputFile(file.getPath());

			recorder.setPreviewDisplay(holder.getSurface());
			recorder.prepare();
			// Listeners are attached after prepare and before start; both are given this manager
			// and the holder.
			recorder.setOnInfoListener(new RecorderInfoListener(this, holder));
			recorder.setOnErrorListener(new RecorderErrorListener(this, holder));
			recorder.start();
		}
		catch (Exception ex)
		{
			// The half-built recorder is freed and cleared; the finally block then restarts the
			// preview on the holder.
			error = true;
			if (recorder != null)
			{
				recorder.reset();
				recorder.release();
				recorder = null;
			}
			throw new CameraException(WDMSG.getMessage(messages[8]), ex.getMessage());
		}
		finally
		{
			if (error && holder != null)
				startPreview(holder);
		}
	}

	/**
	 * Ajout d'un écouteur de fin d'enregistrement
	 */
	public final void addListener(RecordingListener listener)
	{
		// The list is created on first use, and the same listener may be added more than once.
		if (listeners == null)
			listeners = new LinkedList<RecordingListener>();
		listeners.add(listener);
	}

	/**
	 * Retrait d'un écouteur de fin d'enregistrement
	 */
	public final void removeListener(RecordingListener listener)
	{
		// Removes one occurrence, if any.
		if (listeners != null)
			listeners.remove(listener);
	}

	/**
	 * Picks the supported preview size with the smallest sum of width and height differences; an
	 * exact match returns at once, and on ties the earlier entry wins. Example: for 800x480,
	 * 640x480 scores 160 and 1280x720 scores 720, so 640x480 is chosen. Entries without an 'x' or
	 * with non-numeric parts are skipped. With no list, or no parseable entry, the wanted size
	 * itself is returned.
	 */
	@SuppressWarnings("deprecation")
	private fr.pcsoft.wdjava.framework.ihm.geometry.Dimension chooseSize(int wantedWidth, int wantedHeight)
	{
		fr.pcsoft.wdjava.framework.ihm.geometry.Dimension bestSize = new fr.pcsoft.wdjava.framework.ihm.geometry.Dimension(wantedWidth, wantedHeight);
		Camera.Parameters params = getCameraParameters();

		// The size list is read from messages[6], falling back to messages[5].
		String supportedPreviewSizes = params.get(messages[6]);
		if (supportedPreviewSizes == null)
			supportedPreviewSizes = params.get(messages[5]);

		if (supportedPreviewSizes != null)
		{
			String[] previewSizes = StringFormatter.split(supportedPreviewSizes);

			int minDiff = Integer.MAX_VALUE;
			for (int i = 0; i < previewSizes.length; i++)
			{
				String sizeConsidered = previewSizes[i].trim();
				int indexSeparateur = sizeConsidered.indexOf('x');
				if (indexSeparateur < 0)
					continue;

				int w, h;
				try
				{
					w = Integer.parseInt(sizeConsidered.substring(0, indexSeparateur));
					h = Integer.parseInt(sizeConsidered.substring(indexSeparateur + 1));
				}
				catch (NumberFormatException e)
				{
					continue;
				}

				int diff = Math.abs(w - wantedWidth) + Math.abs(h - wantedHeight);
				if (diff == 0)
				{
					bestSize.m_nLargeur = wantedWidth;
					bestSize.m_nHauteur = wantedHeight;
					return bestSize;
				}
				if (diff < minDiff)
				{
					bestSize.m_nLargeur = w;
					bestSize.m_nHauteur = h;
					minDiff = diff;
				}
			}
		}
		return bestSize;
	}

	/**
	 * Opens the camera only once. Cached parameters are applied again, so settings made before a
	 * release carry over. Any failure becomes messages[16], and camera stays null.
	 */
	public final synchronized void acquireCamera() throws CameraException
	{
		if (camera == null)
		{
			try
			{
				camera = openCamera();
				if (cameraParameters != null)
					camera.setParameters(cameraParameters);
			}
			catch (Exception e)
			{
				throw new CameraException(WDMSG.getMessage(messages[16]));
			}
		}

		if (orientationListener == null)
		{
			// The listener is created once, with the application context, and reused.
			orientationListener = new OrientationListener(this, CurrentActivity.get().getApplicationContext());
		}

		// Enabled on every call, including when the camera was already open.
		orientationListener.enable();
	}

	/**
	 * Libération de la camera
	 */
	public final synchronized void releaseCamera()
	{
		// The preview is stopped before release. The cached parameters are kept, so the next
		// acquireCamera applies them again.
		stopPreview();

		if (camera != null)
		{
			camera.release();
			camera = null;
		}
		
		if (orientationListener != null)
		{
			// Disabled but kept, so acquireCamera can enable it again.
			orientationListener.disable();
		}
	}

	/**
	 * Pour savoir si l'enregistrement est en cours
	 */
	public boolean isRecording()
	{
		// Any recorder held counts as recording, including one that has stopped on its own and has
		// not yet been released.
		return recorder != null;
	}

	/**
	 * Prendre une capture
	 */
	public String capture(int nMode) throws CameraException
	{
		Activity activite = CurrentActivity.get();
		// The timestamp is in whole seconds.
		final long timestampPhoto = System.currentTimeMillis() / 1000;

		BlockingTask tache = new CaptureIntentTask(this, nMode, activite, timestampPhoto);
		boolean redemarrerPreview = false;

		// Remembers whether a preview was running so the camera can be reopened after the task.
		if (camera != null && isPreviewing())
			redemarrerPreview = true;
		try
		{
			// The camera is released before the blocking task runs and reopened in finally.
			// acquireCamera only reopens it; it does not restart the preview.
			releaseCamera();
			tache.execute(0, "", 0);
		}
		catch (Exception e)
		{
			// Mode 2 reports messages[3] and any other mode messages[8].
			throw new CameraException(nMode == 2 ? WDMSG.getMessage(messages[3]) : WDMSG.getMessage(messages[8]), e.getMessage());
		}
		finally
		{
			if (redemarrerPreview)
				acquireCamera();
		}

		String nomFichierPhoto = (String) tache.getResult();

		// A null or empty result from the task is returned as an empty string; mode 2 results are
		// also added to the gallery.
		if (nomFichierPhoto != null && !nomFichierPhoto.equals(""))
		{
			if (nMode == 2)
				fr.pcsoft.wdjava.framework.ihm.gallery.GalleryManager.getInstance().addPicture(nomFichierPhoto, 1, 0);
			return (nomFichierPhoto);
		}
		return ("");
	}

	/**
	 * XORs each character in place with a key chosen by its position modulo 5: positions 0 to 3
	 * use fixed values, and position 4 keeps the default of 71. The result is interned, and the
	 * caller's array is overwritten.
	 */
	private static String decodeChars(char[] value)
	{
		for (int i = 0, n = value.length; n > i; ++i)
		{
			int kc = 71;
			switch (i % 5)
			{
			case 0:
				kc = 7;
				break;
			case 1:
				kc = 5;
				break;
			case 2:
				kc = 106;
				break;
			case 3:
				kc = 32;
				break;
			}
			value[i] = (char) ((int) value[i] ^ kc);
		}
		return (new String(value)).intern();
	}

	/**
	 * A one-character array is XORed with 71 here before decodeChars applies its own key for
	 * position 0.
	 */
	private static char[] toCharArray(String value)
	{
		char[] ret=value.toCharArray();
		if (ret.length == 1)
			ret[0]^=71;
		return ret;
	}

	/**
	 * This class always reports mode 1; subclasses may override it.
	 */
	public int getCaptureMode()
	{
		return 1;
	}
}
