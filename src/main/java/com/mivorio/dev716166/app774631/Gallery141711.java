/*
 * Shows a grid of photos bundled in the app's assets and lets the user open one, set it as
 * wallpaper or share it. PhotoAdapter binds each entry of a string-array resource to a square
 * thumbnail cell. A tap opens a content activity looked up by class name, passing the position. A
 * long press builds a context menu whose group id (1 wallpaper, 3 share) and item id (the
 * position) drive onContextItemSelected. Setting a wallpaper needs write-storage permission, so
 * the position waits in pendingPosition until setAsWallpaper runs, either at once or from
 * onRequestPermissionsResult. setAsWallpaper copies the asset to public storage, finds or inserts
 * its MediaStore row and offers an attach-data chooser; it can also fall back to WallpaperManager,
 * and wallpaperSetPending ties that fallback to the receiver that shows the success toast.
 */
package com.mivorio.dev716166.app774631;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery141711 extends MivorioActivity implements ItemClickListener
{
    /**
     * One checker is shared by every instance of this activity; checkActivity hands it this
     * activity with the argument "none".
     */
    private static MivorioActivity.ActivityChecker activityChecker = new MivorioActivity.ActivityChecker();
    /**
     * Static flags read by PhotoViewHolder to decide whether a long press opens a context menu at
     * all and which entries it lists.
     */
    private static boolean canShare = true;
    private static boolean canSetWallpaper = true;
    private int lastSelected = -1;
    /**
     * Set to true just before a direct WallpaperManager.setStream call and reset if that call
     * throws, so the receiver toasts only for wallpaper changes this activity made.
     */
    private boolean wallpaperSetPending = false;

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Both are computed in onCreate from the display size; columnWidth is also the side length of
     * every thumbnail cell.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * VERTICAL selects a grid with columnCount columns; any other value falls through to a
     * single-column linear list.
     */
    private int layoutMode = RecyclerView.VERTICAL;
    /**
     * pendingAction and pendingPosition carry a wallpaper request across the permission prompt;
     * pendingAction is 2, the request code that onRequestPermissionsResult handles.
     */
    int pendingAction;
    private int pendingPosition;

    static
    {
        // Runs once when the class loads, so the result applies to every instance and to the
        // static holder class.
        canSetWallpaper =  !FeatureCheck.isRestricted();
    }

    /**
     * -1 means not yet resolved; onCreate fills it in once from SourceResolver.
     */
    int sourceId = -1;
    /**
     * Registered in onCreate and unregistered in onDestroy; both must stay paired, or the
     * unregister call fails.
     */
    private final BroadcastReceiver receiver = new WallpaperReceiver();

    /**
     * An inner class rather than a static one, so it can read and clear the activity's
     * wallpaperSetPending flag.
     */
    private final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Every wallpaper change on the device reaches this receiver; the flag filters out
            // changes made elsewhere.
            if (wallpaperSetPending)
            {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Adapter for the thumbnail grid. It loads its file-name list once in the constructor and
     * builds asset paths relative to the assets root.
     */
    public static final class PhotoAdapter
            extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>
    {
        Resources resources;

        String[] photoFiles;
        /**
         * Thumbnails come from this index array, while getPhotoPath reads
         * R.array.Gallery141711_photo_files; the two arrays are matched by position.
         */
        int photoArrayId = R.array.Gallery141711_photo_index_files;
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;

        private ItemClickListener listener;
        private int columnWidth;

        /**
         * Holds one cell. It reports taps to the listener and, when sharing or wallpaper is
         * enabled, builds the long-press menu for its position.
         */
        public static final class PhotoViewHolder
                extends
                RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public PhotoViewHolder(View itemView, int columnWidth, ItemClickListener listener)
            {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // With both flags false, no context-menu listener is attached and a long press
                // does nothing.
                if ((canSetWallpaper) || (canShare))
                {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Makes the thumbnail a square of columnWidth pixels; LinearLayout params take
                    // effect as intended only when its parent in index_grid_entry is a
                    // LinearLayout.
                    final LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(columnWidth, columnWidth);
                    thumbnail.setLayoutParams(params);

                }
            }

            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is
                    // pending; that value is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu,
                                            View view,
                                            ContextMenu.ContextMenuInfo info)
            {
                // The position becomes the menu item id and the group id encodes the action;
                // onContextItemSelected reads both back and skips id -1.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper)
                {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare)
                {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * The columnWidth and listener given here are passed to every holder created in
         * onCreateViewHolder.
         */
        public PhotoAdapter(Context context, int columnWidth , ItemClickListener listener)
        {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayId);
            this.columnWidth = columnWidth;
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position)
        {
            if (null != holder && null != holder.thumbnail)
            {
                // The prefix matches the one in getPhotoPath, so the thumbnail and the exported or
                // shared file come from the same asset folder.
                final String file = "Gallery141711/gallery_774631_716166_141711/" + photoFiles[position];
                final ImageRequest request = new ImageRequest(holder.thumbnail, file);
                // The tag records which file the view is waiting for. When load returns a drawable
                // at once, it is shown and the tag is cleared; otherwise the image is left to the
                // ImageRequest that holds the view.
                holder.thumbnail.setTag(file);
                final BitmapDrawable drawable = imageLoader.load(file, request);

                if (drawable != null)
                {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // create a new view
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, columnWidth, listener);
        }

        @Override
        public int getItemCount()
        {
            // The item count is the length of the index array, so positions range from 0 to length
            // - 1 in both photo arrays.
            return photoFiles.length;
        }
    }

    /**
     * Streams the asset into target in 8192-byte chunks. Any IOException is printed and rethrown
     * to the caller, and both streams are closed in finally.
     */
    private static void copyAsset(AssetFileDescriptor fd, File target) throws IOException
    {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            final byte[] buffer = new byte[8192];
            int read;

            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(target));

            // read returns -1 at end of stream; only the bytes read are written, because the last
            // chunk is usually shorter than the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String uniqueFileName(String directory, String name, String extension)
    {
        String candidate = name + extension;
        File f = new File(directory, candidate);
        int i = 0;
        while (f.exists())
        {
            candidate = name + (++i) + extension;
            f = new File(directory, candidate);
        }
        return "file://" + directory + File.separator + candidate;
    }

    private Uri exportToStorage(final int index, boolean wallpaper)
    {
        Uri uri = null;
        File dest = null;
        File directory;

        String wallpaperFile = getPhotoPath(index);
        if (wallpaperFile != "")
        {
            uri = Uri.parse(wallpaperFile);
            if (uri != null)
            {
                // The last segment of the asset-relative path is the bare file name, for example
                // "a.png".
                String fileName = uri.getLastPathSegment();
                int dot = fileName.lastIndexOf(".");
                // The extension keeps its dot: "a.png" gives ".png", and a name with no dot gets
                // ".jpg".
                String extension = dot < 0 ? ".jpg" : fileName.substring(dot);
                // Wallpaper exports are all named "wallpaper" plus a counter from uniqueFileName,
                // while shared exports keep the asset's own name.
                if (wallpaper)
                {
                    if (fileName == null || "".equals(fileName))
                    {
                        extension = ".jpg";
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName))
                    {
                        extension = ".jpg";
                        fileName = "image";
                    }
                }
                // From API 8 the platform resolves the public Pictures directory; older devices
                // build the same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    directory = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),
                            File.separator + "Alien Vs Predator Wallpaper HD");
                } else {
                    //noinspection deprecation
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES +
                            File.separator + "Alien Vs Predator Wallpaper HD");
                }
                // The mkdirs result is ignored; if the folder cannot be created, the copy below
                // fails with an IOException that is caught and printed.
                if (!directory.exists())
                {
                    //noinspection ResultOfMethodCallIgnored
                    directory.mkdirs();
                }
                String path = directory.getAbsolutePath();

                if (path != null)
                {
                    //noinspection ConstantConditions
                    path = uniqueFileName(path, fileName, extension);
                }
                if (path != null)
                {
                    uri = Uri.parse(path);
                    if (uri != null)
                    {
                        dest = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }
                if (dest != null)
                {
                    try
                    {
                        // openFd opens an asset only when it is stored uncompressed in the
                        // package; otherwise it throws, and that exception is caught below.
                        final AssetFileDescriptor fd = getResources().getAssets()
                                .openFd(wallpaperFile);
                        copyAsset(fd, dest);

                        // Asks the media scanner to index the new file so that gallery and
                        // wallpaper apps can see it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(intent);
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return uri;
    }
    /**
     * Returns the asset-relative path of the photo at index, or "" when that array entry is empty;
     * callers treat "" as no photo. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index)
    {
        String path = "";
        String[] photos = getResources().getStringArray(R.array.Gallery141711_photo_files);
        if (!"".equals(photos[index]))
        {
            path = "Gallery141711/gallery_774631_716166_141711/" + photos[index];
        }
        
        return path;
    }

    private void setAsWallpaper(final int index)
    {
        if (canSetWallpaper)
        {
            // On API 9 and later, or when WallpaperFallback supports set-as, the user picks a
            // handler through a chooser; otherwise the else branch sets the wallpaper directly.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperFallback.supportsSetAs()) )
            {
                if (!canSetWallpaper)
                    return;

                String wallpaperFile = getPhotoPath(index);
                if (wallpaperFile != "")
                {
                    // canSetWallpaper is true on this path, so the export is named "wallpaper".
                    Uri wallpaperUri = exportToStorage(index, canSetWallpaper);
                    final File wallpaper = new File( wallpaperUri.getPath() );
                    final String absoluteFilePath = wallpaper.getAbsolutePath();

                    Uri imageUri = null;
                    ContentResolver cr = getContentResolver();

                    // Check the existing DB to see if this file already exists
                    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.ImageColumns.DATA + "=? ",
                            new String[]{absoluteFilePath}, null);

                    if (cursor != null && cursor.moveToFirst())
                    {
                        final int imageId = cursor.getInt(
                                cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(imageId));
                    }
                    else if (wallpaper.exists())
                    {
                        final ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, absoluteFilePath);
                        imageUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null)
                    {
                        cursor.close();
                    }

                    // With no MediaStore Uri, for example after a failed copy, the method ends
                    // without any message to the user.
                    if (imageUri != null)
                    {

                        // ATTACH_DATA with an image type lets any app that accepts images, such as
                        // a wallpaper picker, handle the file; the grant flags give that app
                        // access to the content Uri.
                        final Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.setDataAndType(imageUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                                 Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        final Intent chooseIntent = Intent.createChooser(wallpaperIntent,
                                getString(R.string.set_as_chooser_title));
                        // NEW_TASK lets the chooser start in its own task.
                        chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                        try
                        {
                            //noinspection ConstantConditions
                            startActivity(chooseIntent);
                        } catch (ActivityNotFoundException e)
                        {
                            // With no app able to handle the chooser, WallpaperFallback shows its
                            // own UI if it has one; otherwise the asset is streamed straight into
                            // WallpaperManager.
                            if (WallpaperFallback.hasFallback())
                            {
                                WallpaperFallback.showFallback(this);
                            } else
                            {
                                try
                                {
                                    if (wallpaperFile != "")
                                    {
                                        try
                                        {
                                            // Set before setStream because the wallpaper-changed
                                            // broadcast can arrive only after the call, and the
                                            // receiver needs the flag already true.
                                            wallpaperSetPending = true;
                                            final InputStream fis =
                                                    getResources().getAssets().open(wallpaperFile);

                                            WallpaperManager.getInstance(this).setStream(fis);
                                            fis.close();
                                        } catch (IOException ex)
                                        {
                                            wallpaperSetPending = false;
                                            Toast.makeText(this,
                                                    R.string.failed_to_set_wallpaper,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }

                                } catch (NullPointerException npe)
                                {
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // Direct path for devices that reach neither branch above; the wallpaper is read
                // from the asset itself, with no copy in storage.
                String wallpaperFile = getPhotoPath(index);
                if (wallpaperFile != "")
                {
                    try
                    {
                        wallpaperSetPending = true;
                        final InputStream fis =
                                getResources().getAssets().open(wallpaperFile);

                        WallpaperManager.getInstance(this).setStream(fis);
                        fis.close();
                    } catch (IOException ex)
                    {
                        wallpaperSetPending = false;
                        Toast.makeText(this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    // This method is called when a click occurs on one of the list elements
    @Override
    public void onItemClick(int position)
    {
        try
        {
            final Class<?> gc = Class.forName(
                    "com.mivorio.dev716166.app774631.Gallery141711_Content");
            final Intent i = new Intent(this, gc);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("index_position", position);
            Navigator.open(this, i);
        } catch (ClassNotFoundException ignore)
        {
        }
    }

    @Override
    protected boolean hasDrawer()
    {
        return false;
    }

    /**
     * Returns the class names from the shared activity_000_classes resource array.
     */
    @Override
    public String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType()
    {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitle()
    {
        return getString(R.string.Gallery141711_activity_title);
    }

    /**
     * Delegates to the shared static checker, passing this activity and "none".
     */
    @Override
    protected boolean checkActivity()
    {
        return activityChecker.check(this, "none");
    }

    @Override
    protected void setContentLayout()
    {
        setContentView(R.layout.photo_index_main);
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();  // Invoke the super class to handle it.
    }

    /**
     * The item id is the adapter position set in onCreateContextMenu, and the group id selects the
     * action; -1 and unknown groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean result = true;
        int index = item.getItemId();
        if (index != -1)
        {
            switch (item.getGroupId())
            {
                case 1:
                {
                    if (canSetWallpaper)
                    {
                        // The dialog path uses pendingAction as its request code and the direct
                        // request passes a literal 2; both match case 2 in
                        // onRequestPermissionsResult.
                        pendingAction = 2;
                        pendingPosition = index;
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            // When a rationale is due, the permission is requested only after the
                            // user presses OK; Cancel drops the request, so the wallpaper is not
                            // set.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                                final String message = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        switch (which)
                                        {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery141711.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    pendingAction);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                        }
                                    }
                                };

                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else
                        {
                            // When the permission is already granted, the wallpaper is set at once
                            // for the stored position.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    break;
                }
                // No menu entry is created with group 2, so it selects nothing.
                case 2:
                    break;
                case 3:
                    if (canShare)
                    {
                        Intent shareIntent = null;
                        if (canShare)
                        {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String photoPath = getPhotoPath(index);
                            if (photoPath != "")
                            {
                                // The stream points at the app's FileAssetProvider authority
                                // followed by the same asset-relative path, so the receiving app
                                // reads the photo straight from the assets, with no copy.
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse(
                                                "content://com.mivorio.dev716166.app774631.provider.FileAssetProvider/" +
                                                        photoPath));
                                //noinspection ConstantConditions
                                shareIntent = Intent.createChooser(shareIntent,
                                        getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(receiver, filter);

        // The source id is resolved only while it still holds -1.
        if (sourceId == -1)
        {
            sourceId = SourceResolver.resolveSourceId(this);
        }

        setupActivity();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            // Cell size is a third of the smaller screen dimension; columns fill the screen width
            final Display dis = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).
                    getDefaultDisplay();

            // Worked example: a 1080x1920 screen gives cellSize min(360, 640) = 360 and 3 columns
            // of 360 pixels. A 1920x1080 screen gives cellSize 360 and 1920/360 = 5 in integers
            // but 5.33 as a fraction, so columnCount rises to 6 and columnWidth is 320.
            int shortSideColumns = 3;
            int cellSize = Math.min(dis.getWidth() / shortSideColumns, dis.getHeight() / shortSideColumns);

            columnCount = dis.getWidth() / cellSize;
            // The double comparison rounds the column count up whenever the width is not an exact
            // multiple of cellSize, so cells shrink rather than leave a gap at the right edge.
            if (columnCount < (double) dis.getWidth() / cellSize)
            {
                ++columnCount;
            }
            columnWidth = dis.getWidth() / columnCount;
            switch (layoutMode)
            {
                case RecyclerView.VERTICAL:
				{
					recyclerView.setHasFixedSize(true);
					layoutManager = new GridLayoutManager(this, columnCount);
					recyclerView.setLayoutManager(layoutManager);
					adapter = new PhotoAdapter(this, columnWidth,this);
					// Only the grid layout gets the spacing decoration; the linear branch below
					// adds none.
					recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4));
					recyclerView.setAdapter(adapter);
				}
                    break;
                case RecyclerView.HORIZONTAL:
                default:
                    recyclerView.setHasFixedSize(true);
                    layoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new PhotoAdapter(this, columnWidth,this);
                    recyclerView.setAdapter(adapter);
                    break;
            }
        }

        // The banner is placed in the contentAdLayout view of the content layout.
        AdBannerHelper.showBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        // Unregisters the receiver registered in onCreate; unregistering a receiver that is not
        // registered would throw IllegalArgumentException.
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Only request code 2, the wallpaper request, is handled here; other codes go to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        switch (requestCode)
		{
		case 2:
		{
			// An empty result array, as when the request is interrupted, counts as denied, so no
			// wallpaper is set.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				setAsWallpaper(pendingPosition);
			}
			break;
		}

		default:
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
		}
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
