package fr.pcsoft.wdjava.framework.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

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

	private static final String thumbnailPath(final String filepath)
	{
		return FileUtils.getPathPart(filepath, 7) + STRINGS[0];
	}

	public final static void createThumbnail(final String s, String s1, final int width, final int height) throws MediaException
	{
		Bitmap bitmap1;
		Bitmap bitmap2;
		FileOutputStream fos;
		InputStream fileInStream;
		if(s1 == null || s1.equals(""))
			s1 = thumbnailPath(s);
		fileInStream = null;
		bitmap1 = null;
		bitmap2 = null;
		fos = null;
		try {
			final File file = FileUtils.getFile(s);

			if(!file.exists()) {
				throw new MediaException(WDMSG.formatMessage(STRINGS[2], s), WDMSG.getMessage(STRINGS[1]));
			}

			fileInStream = StreamUtils.openInputStream(s);

			if(fileInStream == null) {
				fileInStream = new FileInputStream(file);
			}

			bitmap1 = BitmapFactory.decodeStream(fileInStream);

			if(bitmap1 == null)
			{
				// c'est probablement une vidéo
				bitmap2 = ThumbnailUtils.createVideoThumbnail(file.getPath(), 3);
				if(bitmap2 == null) {
					throw new MediaException(WDMSG.getMessage(STRINGS[4]));
				}
				if(width > 0 && height > 0) {
					bitmap2 = ThumbnailUtils.extractThumbnail(bitmap2, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				}
			} else
			{
				int j = width;
				int k = height;

				if(j <= 0 || k <= 0) {
					j = (int)(Float.valueOf((float)bitmap1.getWidth() / bitmap1.getHeight()) * thumbnailSize);
					k = thumbnailSize;
				}

				bitmap2 = ThumbnailUtils.extractThumbnail(bitmap1, j, k, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}

			if(bitmap2 != null)
			{
				fos = new FileOutputStream(s1);
				bitmap2.compress(android.graphics.Bitmap.CompressFormat.JPEG,100, fos);
				fos.flush();
			}
		} catch (IOException e) {
			throw new MediaException(WDMSG.getMessage(STRINGS[3]), e.getMessage());
		} finally {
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

			if(bitmap1 != null && (!bitmap1.isRecycled())) {
				bitmap1.recycle();
			}

			if(bitmap2 != null && (!bitmap2.isRecycled())) {
				bitmap2.recycle();
			}
		}
	}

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

	private static char[] toChars(final String s)
	{
		final char ac[] = s.toCharArray();
		if(ac.length == 1)
			ac[0] = (char)(ac[0] ^ '\021');
		return ac;
	}
}
