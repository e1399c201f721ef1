/*
 * Builds a JPEG thumbnail of an image or video file. The source is first decoded as a bitmap; if
 * that fails, it is treated as a video and a micro frame is taken. The bitmap is scaled, then
 * written at quality 100 to the target, which is derived from the source when absent. Missing
 * files and undecodable media raise a MediaException, and IOExceptions are wrapped in one; streams
 * are closed and bitmaps recycled in every case.
 */
package fr.pcsoft.wdjava.framework.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.FileUtils;
import fr.pcsoft.wdjava.framework.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utilitaire pour générer des miniatures à partir de fichiers de vidéos ou
 * d'images.
 *
 */
public class ThumbnailGenerator
{
	private static final String STRINGS[] = {
	decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))
	};
	/**
	 * La taille de la miniature souhaitée lorsque l'on ne spécifie pas la
	 * largeur ou la hauteur.
	 */
	private final static int thumbnailSize = 96;

	/**
	 * Appends STRINGS[0] to the part of the source path that FileUtils.getPathPart returns for 7.
	 */
	private static final String thumbnailPath(final String filepath)
	{
		return FileUtils.getPathPart(filepath, 7) + STRINGS[0];
	}

	public final static void createThumbnail(final String source, String target, final int width, final int height) throws MediaException
	{
		Bitmap image;
		Bitmap thumbnail;
		FileOutputStream fos;
		InputStream fileInStream;
		// A null or empty target is replaced by a path derived from the source.
		if(target == null || target.equals(""))
			target = thumbnailPath(source);
		fileInStream = null;
		image = null;
		thumbnail = null;
		fos = null;
		try {
			final File file = FileUtils.getFile(source);

			if(!file.exists()) {
				throw new MediaException(WDMSG.formatMessage(STRINGS[2], source), WDMSG.getMessage(STRINGS[1]));
			}

			// A null stream from StreamUtils falls back to opening the file directly.
			fileInStream = StreamUtils.openInputStream(source);

			if(fileInStream == null) {
				fileInStream = new FileInputStream(file);
			}

			image = BitmapFactory.decodeStream(fileInStream);

			// A null decode result sends the file down the video path.
			if(image == null)
			{
				// c'est probablement une vidéo
				thumbnail = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
				if(thumbnail == null) {
					throw new MediaException(WDMSG.getMessage(STRINGS[4]));
				}
				// The video frame is rescaled only when both dimensions are positive; otherwise it
				// keeps its micro size.
				if(width > 0 && height > 0) {
					thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				}
			} else
			{
				int thumbnailWidth = width;
				int thumbnailHeight = height;

				// Without a full size, the height is set to 96 and the width keeps the aspect
				// ratio. For example, a 1600 × 1200 image gives (1600 / 1200) × 96 = 128, so the
				// thumbnail is 128 × 96.
				if(thumbnailWidth <= 0 || thumbnailHeight <= 0) {
					thumbnailWidth = (int)((float)image.getWidth() / image.getHeight() * thumbnailSize);
					thumbnailHeight = thumbnailSize;
				}

				// OPTIONS_RECYCLE_INPUT lets the source bitmap be recycled here, which the
				// isRecycled checks below allow for.
				thumbnail = ThumbnailUtils.extractThumbnail(image, thumbnailWidth, thumbnailHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}

			if(thumbnail != null)
			{
				fos = new FileOutputStream(target);
				thumbnail.compress(android.graphics.Bitmap.CompressFormat.JPEG,100, fos);
				fos.flush();
			}
		} catch (IOException e) {
			// The IOException message is kept as the second argument of the MediaException.
			throw new MediaException(WDMSG.getMessage(STRINGS[3]), e.getMessage());
		} finally {
			// Close failures are swallowed, so they never replace the exception already in flight.
			if(fileInStream != null) {
				try {
					fileInStream.close();
				} catch (IOException e) {}
			}

			if(fos != null) {
				try {
					fos.close();
				} catch (IOException e) {}
			}

			// The isRecycled checks keep a bitmap that was already recycled during scaling from
			// being recycled a second time.
			if(image != null && (!image.isRecycled())) {
				image.recycle();
			}

			if(thumbnail != null && (!thumbnail.isRecycled())) {
				thumbnail.recycle();
			}
		}
	}

	/**
	 * XORs each character with one of five keys selected by index modulo 5 and returns the
	 * interned string.
	 */
	private static String decode(final char ac[])
	{
		final int
			l = ac.length;
		for(int i = 0; l > i; ++i)
		{
			final char c1 = ac[i];
			int j;
			switch(i % 5)
			{
				case 0:
					j = 6;
					break;
				case 1:
					j = '^';
					break;
				case 2:
					j = '\034';
					break;
				case 3:
					j = 's';
					break;
				default:
					j = '\021';
					break;
			}
			ac[i] = (char)(c1 ^ j);
		}
		return new String(ac).intern();
	}

	/**
	 * For one-character strings, the fifth key is applied here before decode applies the first.
	 */
	private static char[] toChars(final String s)
	{
		final char ac[] = s.toCharArray();
		if(ac.length == 1)
			ac[0] = (char)(ac[0] ^ '\021');
		return ac;
	}
}
