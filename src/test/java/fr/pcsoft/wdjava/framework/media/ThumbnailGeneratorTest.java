/*
 * Checks that ThumbnailGenerator.createThumbnail writes a thumbnail 96 pixels high that keeps the
 * source picture's width-to-height ratio, and that it raises MediaException when the source file
 * does not exist.
 */
package fr.pcsoft.wdjava.framework.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailGeneratorTest
{
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	@Test
	public void thumbnailOfAPictureKeepsItsRatioAt96High() throws Exception
	{
		File photo = dossier.newFile("photo.jpg");
		Bitmap image = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		try (FileOutputStream fos = new FileOutputStream(photo))
		{
			image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		}
		String miniature = new File(dossier.getRoot(), "photo_thumb.jpg").getPath();

		ThumbnailGenerator.createThumbnail(photo.getPath(), miniature, 0, 0);

		Bitmap lue;
		try (FileInputStream fis = new FileInputStream(miniature))
		{
			lue = BitmapFactory.decodeStream(fis);
		}
		// The 400 by 200 source has a ratio of 2, so scaling it to 96 high gives 96 × 2 = 192
		// wide.
		assertEquals(192, lue.getWidth());
		assertEquals(96, lue.getHeight());
	}

	@Test
	public void missingSourceFails()
	{
		String absent = new File(dossier.getRoot(), "absent.jpg").getPath();
		assertThrows(MediaException.class, () -> ThumbnailGenerator.createThumbnail(absent, null, 0, 0));
	}
}
