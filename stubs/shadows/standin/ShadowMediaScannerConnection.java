/*
 * Stand-in for the phone's media scanner, a Robolectric shadow listed in robolectric.properties:
 * Robolectric only records scans, so this does the scanner's work in Robolectric's own media store.
 * A scanned file that exists gets its images row (_data, _display_name, bucket_display_name = its
 * folder's name, mime_type); a scanned path whose file is gone loses its row. As on the phone, the
 * callback comes later, on the main thread, with the row's content URI.
 */
package standin;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.google.common.base.Supplier;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {

	@Implementation
	protected static void scanFile(final Context context, final String[] paths, final String[] mimeTypes, final MediaScannerConnection.OnScanCompletedListener callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < paths.length; i++) {
					Uri uri = scan(context.getContentResolver(), new File(paths[i]), mimeTypes == null ? null : mimeTypes[i]);
					if (callback != null) {
						callback.onScanCompleted(paths[i], uri);
					}
				}
			}
		});
	}

	private static Uri scan(ContentResolver resolver, File file, String mimeType) {
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = resolver.query(images, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + " = ?", new String[]{file.getPath()}, null);
		while (cursor.moveToNext()) {
			resolver.delete(ContentUris.withAppendedId(images, cursor.getLong(0)), null, null);
		}
		cursor.close();
		if (!file.isFile()) {
			return null;
		}
		if (mimeType == null) {
			String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
		values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
		// The provider lets no app set _data, as on the phone, so the row goes into its table directly.
		ContentProviderClient client = resolver.acquireContentProviderClient(images);
		Supplier<SQLiteDatabase> database = ReflectionHelpers.getField(client.getLocalContentProvider(), "dbSupplier");
		client.close();
		return ContentUris.withAppendedId(images, database.get().insert("files", null, values));
	}
}
