/*
 * Shows a swipeable gallery of photos bundled as assets, taking each page's file name, title and
 * caption from three parallel string arrays at the same index. PhotoPagerAdapter builds one
 * PhotoViewerFragment per page and keeps weak references to live fragments, so a caption toggle
 * can reach pages already built, while the page-change callbacks reapply the shared
 * captionsVisible flag as pages scroll into view. Setting a wallpaper first passes a
 * storage-permission check, then copies the asset into a public Pictures subfolder, finds or
 * inserts its MediaStore row and offers an attach-data chooser; on pre-Gingerbread devices without
 * WallpaperFallback.supportsSetAs() the asset is streamed straight to WallpaperManager instead.
 * Sharing wraps an ACTION_SEND intent whose stream is a content URI built from the asset path.
 */
package com.mivorio.dev716166.app774631;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery141711_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    private BroadcastReceiver wallpaperReceiver;
    /**
     * Set to 2 just before asking for permission; onRequestPermissionsResult matches the literal
     * 2, so the two must stay equal.
     */
    private int permissionRequestCode;

    /**
     * Hears every ACTION_WALLPAPER_CHANGED broadcast, but shows the success toast only while
     * wallpaperSetPending is true, so changes made elsewhere stay silent; clearing the flag limits
     * each request to one toast.
     */
    class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Always true here, so onCreate jumps to the page given by the launching intent's
     * index_position extra.
     */
    private boolean scrollToIntentIndex = true;

    /**
     * Evaluated once per instance; it hides the wallpaper menu items and turns setAsWallpaper into
     * a no-op when FeatureCheck reports a restriction.
     */
    private boolean wallpaperEnabled = !FeatureCheck.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * Set just before a direct WallpaperManager.setStream call, reset when that call throws, and
     * consumed by WallpaperSetReceiver.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Only an initial value; onCreate overwrites it from saved state or from captionsEnabled.
     */
    private boolean captionsVisible = captionsEnabled;
    private ImageLoader imageLoader = null;

    /**
     * Static, so one checker is shared by every instance of this activity; checkActivity delegates
     * to it.
     */
    private static MivorioActivity.ActivityChecker activityChecker = new MivorioActivity.ActivityChecker();
    private Uri saveImageToPictures(int page, boolean isWallpaper) {
        Uri uri = null;
        String path = getPhotoPath(page);
        if (path != "") {
            uri = Uri.parse(path);
            if (uri != null) {
                String file = uri.getLastPathSegment();
                int dot = file.lastIndexOf(".");
                // The extension keeps its dot and is taken after the last one, e.g. a.b.png gives
                // .png, while a name with no dot gets .jpg.
                String ext = dot < 0 ? ".jpg" : file.substring(dot);
                if (isWallpaper) {
                    if (file == null || "".equals(file)) {
                        file = "wallpaper";
                        ext = ".jpg";
                    } else {
                        file = "wallpaper";
                    }
                } else {
                    if (file == null || "".equals(file)) {
                        file = "image";
                        ext = ".jpg";
                    }
                }
                File dir;
                // getExternalStoragePublicDirectory exists only from API 8, so older releases
                // assemble the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Alien Vs Predator Wallpaper HD");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Alien Vs Predator Wallpaper HD");
                }
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // output file throws and the catch below logs it.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String dirUrl = dir.getAbsolutePath();
                if (dirUrl != null) {
                    dirUrl = buildUniqueFileUrl(dirUrl, file, ext);
                }
                Uri newUri = null;
                if (dirUrl != null) {
                    newUri = Uri.parse(dirUrl);
                }
                File f = null;
                if (newUri != null) {
                    f = new File(newUri.getPath());
                }
                if (f != null) {
                    try {
                        Resources resources = getResources();
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package; for a compressed asset it throws, and the catch below logs
                        // that.
                        AssetFileDescriptor fd = resources.getAssets().openFd(path);
                        copyAssetToFile(fd, f);
                        // The scan request lets the media provider index the new file, which the
                        // MediaStore query in setAsWallpaper looks for.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                uri = newUri;
            }
        }
        return uri;
    }
    private static String buildUniqueFileUrl(String dir, String file, String ext) {
        String newFile = file + ext;
        File newPath = new File(dir, newFile);
        int count = 0;
        while (newPath.exists()) {
            count++;
            newFile = file + count + ext;
            newPath = new File(dir, newFile);
        }
        return "file://" + dir + File.separator + newFile;
    }

    /**
     * Pages outside 0..count-1 are ignored, which lets onPageScrolled pass page + 1 past the last
     * page. instantiateItem hands back the adapter's fragment for the page, and the override below
     * also records it in fragmentRefs.
     */
    private void applyCaptionsToPage(int page, boolean captionsVisible, boolean animate) {
        if (page >= 0 && page < pagerAdapter.getCount()) {
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(pager, page);
            if (fragment != null) {
                PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                photoFragment.setCaptionVisible(captionsVisible, animate);
            }
        }
    }

    /**
     * Streams the asset into f in 8 KB chunks until read returns -1. FileOutputStream truncates an
     * existing file, and the finally block closes both streams. Any IOException is logged and
     * rethrown, so saveImageToPictures sees the failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File f)
            throws IOException {
        InputStream assetStream = null;
        OutputStream fileStream = null;
        try {
            // Read data from assets.
            byte[] buf = new byte[8192];
            assetStream = new BufferedInputStream(fd.createInputStream());

            // Write data to file.
            fileStream = new BufferedOutputStream(new FileOutputStream(f));
            int len = 0;
            while ((len = assetStream.read(buf)) != -1) {
                fileStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (assetStream != null) {
                    assetStream.close();
                }

                if (fileStream != null) {
                    fileStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns a chooser around an image/jpeg ACTION_SEND intent whose EXTRA_STREAM is the app's
     * FileAssetProvider authority followed by the asset path. It returns null when sharing is off
     * or the page has no file.
     */
    private Intent createShareIntent(int page) {
        Intent intent = null;
        if (shareEnabled) {
            Intent shareIntent = null;
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String path = getPhotoPath(page);
                if (path != "") {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev716166.app774631.provider.FileAssetProvider/" + path));
                } else {
                    shareIntent = null;
                }
            }
            if (shareIntent != null) {
                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return intent;
    }

    /**
     * Maps a page index to its asset path inside the gallery folder, e.g. an entry a.jpg becomes
     * Gallery141711/gallery_774631_716166_141711/a.jpg. An out-of-range index or a blank entry
     * yields an empty string, which callers treat as no photo.
     */
    private String getPhotoPath(int index) {
        String[] files = getResources().getStringArray(R.array.Gallery141711_photo_files);
        String path = "";
        if (index >= 0 && index < files.length) {
            String filename = files[index];
            if (!"".equals(filename)) {
                path = "Gallery141711/gallery_774631_716166_141711/" + filename;
            }
        }
        return path;
    }

    /**
     * Does nothing unless wallpaper is enabled and the page has an asset. Otherwise it takes one
     * of two routes, chosen by SDK level and WallpaperFallback.supportsSetAs(): a direct
     * WallpaperManager stream, or a saved copy offered to other apps through an ACTION_ATTACH_DATA
     * chooser.
     */
    private void setAsWallpaper(int page) {
        Uri uri = null;
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.supportsSetAs()) {
                String path = getPhotoPath(page);
                if (path != "") {
                    try {
                        // The flag is raised before setStream so that the WALLPAPER_CHANGED
                        // broadcast this call causes produces the success toast.
                        wallpaperSetPending = true;
                        InputStream is = getResources().getAssets().open(path);
                        WallpaperManager.getInstance(Gallery141711_Content.this).setStream(is);
                        is.close();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(Gallery141711_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String path = getPhotoPath(page);
                    if (path != "") {
                        // wallpaperEnabled is true inside this branch, so the copy is saved as
                        // wallpaper plus the asset's extension.
                        Uri savedUri = saveImageToPictures(page, wallpaperEnabled);
                        File f = new File(savedUri.getPath());
                        String filePath = f.getAbsolutePath();
                        // Looks up the MediaStore row whose DATA column equals the file's absolute
                        // path. The scan broadcast is asynchronous, so the row may not exist yet,
                        // and in that case one is inserted for the file. A found id of 42 gives
                        // EXTERNAL_CONTENT_URI/42.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{filePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (f.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (uri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperFallback.hasFallback()) {
                                    WallpaperFallback.showFallback(Gallery141711_Content.this);
                                } else {
                                    try {
                                        if (path != "") {
                                            try {
                                                wallpaperSetPending = true;
                                                InputStream is = getResources().getAssets().open(path);
                                                WallpaperManager.getInstance(Gallery141711_Content.this).setStream(is);
                                                is.close();
                                            } catch (IOException ex) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(Gallery141711_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ex) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the current page as wallpaper at once when WRITE_EXTERNAL_STORAGE is granted. Otherwise
     * it requests the permission, first behind a rationale dialog if the system asks for one, and
     * onRequestPermissionsResult finishes the job with the page current at that time. A denial
     * does nothing.
     */
    private void checkStoragePermissionAndSet() {
        permissionRequestCode = 2;
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery141711_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // Do nothing
                                break;
                        }
                    }
                };
                // OK forwards the permission request, while Cancel only closes the dialog and
                // leaves the wallpaper unset.
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                // permission has not been granted yet. Request it directly.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }

    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    /**
     * Swaps the two unpinned detail themes for their pinned counterparts and passes every other
     * theme through unchanged.
     */
    @Override
    public final int getThemeResId() {
        int theme = super.getThemeResId();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }
        return theme;
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery141711_activity_title);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean checkActivity() {
        return activityChecker.check(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Caption state is restored before the adapter exists, so fragments built by getItem start
     * with the right flag. The wallpaper receiver registered here is released in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();

        if (savedInstanceState != null) {
            // A bundle without CaptionState shows captions.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        imageLoader = ImageLoader.getInstance(this);

        wallpaperReceiver = new WallpaperSetReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // 16 dp of gap between pages, converted to pixels for the screen, e.g. 32 px at a density
        // of 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (scrollToIntentIndex) {
            int index = -1;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                index = bundle.getInt("index_position", -1);
            }
            // -1 is the default when the extra is absent; the jump happens after setAdapter so the
            // pages exist, and it is not animated.
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        AdBannerHelper.showBanner(this, findViewById(R.id.contentAdLayout), AdPlacement.Slot.CONTENT);
    }

    /**
     * Menu group ids carry the action: 1 is wallpaper and 3 is share, matched by
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Dispatches on the item's group id rather than its item id, because every item added above
     * has item id 0.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        int page = pager.getCurrentItem();
        if (page == -1) {
            result = super.onContextItemSelected(item);
        } else {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        checkStoragePermissionAndSet();
                    }
                break;
                case 2:
                break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareIntent(page);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                break;
                default:
                    result = super.onContextItemSelected(item);
            }
        }
        return result;
    }

    /**
     * Inflates the options menu, removes the captions and wallpaper entries when those features
     * are off, and adds a share action that always sits in the action bar with an icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the set-as-wallpaper, share and captions items and leaves other items to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                checkStoragePermissionAndSet();
                break;
            case R.id.share:
                int page = pager.getCurrentItem();
                startActivity(createShareIntent(page));
                break;
            case R.id.captions:
                // Toggling animates only the visible page; other live fragments switch without
                // animation, and pages built later read captionsVisible in getItem.
                captionsVisible = !captionsVisible;
                int currentPage = pager.getCurrentItem();
                applyCaptionsToPage(currentPage, captionsVisible, true);
                for (int pageIndex = 0; pageIndex < pagerAdapter.getCount(); pageIndex++) {
                    // A reference may already be cleared by destroyItem or by garbage collection;
                    // get() then returns null and the page is skipped.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(pageIndex);
                    Fragment fragment = null;
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    if (pageIndex != currentPage) {
                        if (fragment != null) {
                            PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                            photoFragment.setCaptionVisible(captionsVisible, false);
                        }
                    }
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Only one permission is requested, so only the first result is checked; an empty result
     * array, as after an interrupted request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
            }
            break;

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Stored under the same CaptionState key that onCreate and onRestoreInstanceState
            // read.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Read before super so the value is in place before the superclass restores the view
            // state.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    int currentPosition = -1;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
    /**
     * While swiping, both page and page + 1 are partly on screen, so both get the current caption
     * state without animation; applyCaptionsToPage ignores page + 1 when it is past the last page.
     */
    @Override
    public final void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
        applyCaptionsToPage(page, captionsVisible, false);
        applyCaptionsToPage(page + 1, captionsVisible, false);
    }
    @Override
    public final void onPageSelected(int page) {
        pager.activeView = null;
        // Only the new page is updated here; other pages were already set while scrolling or by
        // the captions toggle.
        applyCaptionsToPage(page, captionsVisible, false);
    }

    /**
     * The page count equals the length of the photo files array, and getItem reads the titles and
     * captions arrays at the same index, so those arrays must be at least as long. fragmentRefs
     * maps each position to a weak reference to the fragment most recently instantiated there, so
     * the map never keeps a destroyed fragment alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            String[] photoFiles = getResources().getStringArray(R.array.Gallery141711_photo_files);
            return photoFiles.length;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery141711_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery141711_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery141711_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Unlike getPhotoPath, this does not filter blank entries; a blank name still
                    // produces a folder path.
                    String photoFile = "Gallery141711/gallery_774631_716166_141711/" + photoFiles[i];
                    String photoTitle = photoTitles[i];
                    String photoCaption = photoCaptions[i];
                    // captionsVisible is read at creation time, so a newly built page matches the
                    // current toggle.
                    fragment = PhotoViewerFragment.newInstance(photoFile, photoTitle, photoCaption, captionsVisible, imageLoader);
                }
            }
            return fragment;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                Fragment ft = (Fragment) obj;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    // The previous reference for this position is cleared before being replaced,
                    // so only the latest fragment is reachable.
                    ref.clear();
                }
                ref = new WeakReference<Fragment>(ft);
                fragmentRefs.put(position, ref);
            }
            return obj;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The map entry stays, but its reference now yields null, which the captions loop
            // skips.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }
    }
}
