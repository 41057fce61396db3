/*
 * Holds the images collection as a list of ContentValues, with every resolver call synchronized on
 * the provider. insert assigns each image an id and a file path, query reads images back in
 * reverse insertion order, and openFile opens an image's path, creating the folder first.
 * Selections, selection arguments and sort orders are ignored; only the uri picks images, through
 * matches.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media provider, which Robolectric lacks: the images collection of
 * external storage (authority "media"), kept in memory, each image a file in the device's
 * pictures folder named by its display name. Inserts and updates notify the collection's
 * observers with the image's own uri. Queries give the newest image first.
 */
public final class MediaStoreProvider extends ContentProvider {

    /**
     * Kept in insertion order; while nothing has been deleted, an image's index plus one is its
     * id.
     */
    private final List<ContentValues> images = new ArrayList<>();

    /** The provider put on the device, as the system's own would be. */
    public static void install() {
        // Registered under MediaStore.AUTHORITY, so resolver calls on the images uris reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** An image added as another app, e.g. the system's screenshot taker, adds one. */
    public static Uri add(String displayName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues image = new ContentValues(values);
        // Ids come from the list size: the first image gets 1, the third gets 3.
        long id = images.size() + 1;
        image.put(MediaStore.Images.Media._ID, id);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Only a path is stored here; no file exists until openFile opens it for writing.
        image.put(MediaStore.Images.Media.DATA,
                new File(pictures, values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)).getPath());
        images.add(image);
        Uri item = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        // Observers are given the item uri, the collection uri with the id appended, rather than
        // the collection uri itself.
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        // Columns are exactly those of the projection; a column an image lacks comes back as null.
        MatrixCursor cursor = new MatrixCursor(projection);
        // Walks from the last insert, so row 0 is always the newest image.
        for (int i = images.size() - 1; i >= 0; i--) {
            if (matches(uri, images.get(i))) {
                Object[] row = new Object[projection.length];
                for (int column = 0; column < projection.length; column++) {
                    row[column] = images.get(i).get(projection[column]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updated = 0;
        for (ContentValues image : images) {
            if (matches(uri, image)) {
                // New values are merged into the stored image; the collection uri updates every
                // image and sends one notification per image.
                image.putAll(values);
                getContext().getContentResolver().notifyChange(uri, null);
                updated++;
            }
        }
        return updated;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = images.size();
        // The collection uri removes every image.
        images.removeIf(image -> matches(uri, image));
        return before - images.size();
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (ContentValues image : images) {
            if (matches(uri, image)) {
                File file = new File(image.getAsString(MediaStore.Images.Media.DATA));
                // The pictures folder is created on demand, so the first write to a new image's
                // path can succeed.
                file.getParentFile().mkdirs();
                // Mode strings such as "w" or "rw" are turned into ParcelFileDescriptor flags.
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        // The same type for every uri, whether the collection or a single image.
        return "image/*";
    }

    /** The collection matches every image; an image's uri, that image. */
    private static boolean matches(Uri uri, ContentValues image) {
        // An image's own uri is the collection uri with its id appended; any other uri matches
        // nothing.
        return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                || uri.equals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                image.getAsLong(MediaStore.Images.Media._ID)));
    }
}
