/*
 * Tests CameraManager's picture and video paths with two shadows: JpegCamera returns fixed JPEG
 * bytes, records whether autofocus ran and can limit the focus modes, and AudioRecorder records
 * the audio source set. Camera calls run through onAWorker, which runs them on a separate thread
 * while running the main looper, then rethrows their exception on the test thread. A direct call
 * on the test thread is refused. Static shadow state is reset in @Before, and the singleton's
 * camera and recorder are released in @After.
 */
package fr.pcsoft.wdjava.framework.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.SurfaceView;

import com.fendenex.android_inventaire.wdgen.GWDPAndroid_Inventaire;

import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { CameraManagerTest.JpegCamera.class, CameraManagerTest.AudioRecorder.class })
public class CameraManagerTest
{
	// Fixed bytes handed to the picture callback and compared with the written file.
	static final byte[] JPEG = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9 };

	/** Robolectric's camera, giving the JPEG bytes a device camera would give, with the focus modes a test sets. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera
	{
		static String[] focusModes;
		static boolean autoFocused;

		@Implementation
		protected Camera.Parameters getParameters()
		{
			Camera.Parameters parameters = super.getParameters();
			// Focus modes are replaced only when a test set them; null keeps Robolectric's
			// defaults.
			if (focusModes != null)
				shadowOf(parameters).setSupportedFocusModes(focusModes);
			return parameters;
		}

		@Implementation
		protected void autoFocus(Camera.AutoFocusCallback callback)
		{
			autoFocused = true;
			// Reports success at once, on the calling thread, so the picture step follows without
			// a wait.
			callback.onAutoFocus(true, null);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg)
		{
			// Only the JPEG callback is invoked, with the fixed bytes.
			jpeg.onPictureTaken(JPEG, null);
		}
	}

	/** Robolectric's recorder, keeping the audio source that the recording was given. */
	@Implements(MediaRecorder.class)
	public static class AudioRecorder extends ShadowMediaRecorder
	{
		static Integer audioSource;

		@Implementation
		protected void setAudioSource(int source)
		{
			audioSource = source;
			// The super call keeps the base shadow's own state updated.
			super.setAudioSource(source);
		}
	}

	private File photo;

	@Before
	public void setUp()
	{
		assertNotNull(GWDPAndroid_Inventaire.ms_Project);
		CurrentActivity.set(Robolectric.buildActivity(Activity.class).setup().get());
		photo = new File(CurrentActivity.get().getFilesDir(), "dcim/photo.jpg");
		JpegCamera.focusModes = null;
		JpegCamera.autoFocused = false;
		AudioRecorder.audioSource = null;
	}

	@After
	public void tearDown()
	{
		// CameraManager is a singleton, so releasing here keeps one test's camera and recorder
		// from reaching the next.
		CameraManager.getInstance().releaseCamera();
		CameraManager.getInstance().resetParameters();
	}

	@Test
	public void takePictureGoesThroughAutoFocusAndWritesTheJpegAtThePath() throws Exception
	{
		takePicture();
		assertTrue(JpegCamera.autoFocused);
		assertArrayEquals(JPEG, Files.readAllBytes(photo.toPath()));
	}

	@Test
	public void withoutAutoFocusThePictureIsTakenDirectly() throws Exception
	{
		// With only the fixed focus mode offered, the picture must be taken without autofocus.
		JpegCamera.focusModes = new String[] { Camera.Parameters.FOCUS_MODE_FIXED };
		takePicture();
		assertFalse(JpegCamera.autoFocused);
		assertArrayEquals(JPEG, Files.readAllBytes(photo.toPath()));
	}

	@Test
	public void videoWithoutAudioUsesNoMicrophoneAndAFailedStartLeavesNoRecording() throws Exception
	{
		String video = new File(CurrentActivity.get().getFilesDir(), "dcim/video.mp4").getPath();
		onAWorker(() -> {
			CameraManager.getInstance().startVideoRecording(new SurfaceView(CurrentActivity.get()).getHolder(), video, 5, 30, false);
			return null;
		});
		assertTrue(CameraManager.getInstance().isRecording());
		// Null means setAudioSource was never called for this recording.
		assertNull(AudioRecorder.audioSource);
		// Stops the first recording so the failed start below is checked from a clean state.
		CameraManager.getInstance().releaseRecorder(null, null);

		// no preview surface: the recorder can't be prepared
		assertThrows(CameraException.class, () -> onAWorker(() -> {
			CameraManager.getInstance().startVideoRecording(null, video, 5, 30, true);
			return null;
		}));
		// After the failed start no recording is left running.
		assertFalse(CameraManager.getInstance().isRecording());
	}

	private void takePicture() throws Exception
	{
		onAWorker(() -> {
			CameraManager.getInstance().takePicture(null, photo.getPath());
			return null;
		});
	}

	private void onAWorker(Callable<Object> work) throws Exception
	{
		// The array lets the worker's lambda hand its exception back to this thread.
		final Exception[] erreur = new Exception[1];
		Thread worker = new Thread(() -> {
			try
			{
				work.call();
			}
			catch (Exception e)
			{
				erreur[0] = e;
			}
		});
		worker.start();
		// The main looper runs while waiting, since the worker may wait on main-thread work;
		// join(10) bounds each wait.
		while (worker.isAlive())
		{
			shadowOf(Looper.getMainLooper()).idle();
			worker.join(10);
		}
		if (erreur[0] != null)
			throw erreur[0];
	}

	@Test
	public void takePictureIsRefusedOnTheUiThread()
	{
		// Robolectric runs the test body on the main thread, so this call must throw and write no
		// file.
		assertThrows(IllegalStateException.class, () -> CameraManager.getInstance().takePicture(null, photo.getPath()));
		assertFalse(photo.exists());
	}
}
