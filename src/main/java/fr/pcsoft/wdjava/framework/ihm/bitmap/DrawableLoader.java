/*
 * Loads bitmaps and drawables from resource ids, files and network URLs, and keeps a shared cache
 * of transformed drawables. loadTransformedDrawable looks in the cache by path, opacity and
 * rotation, falls back to loadResourceDrawable, and applies transparency and symmetry when either
 * value differs from its neutral one. It caches ParametrableDrawable results. loadResourceDrawable
 * tries the resource id first and then loadBitmap, which handles files and URLs. fetchUrlBitmap
 * downloads only after a permission check passes. Most failures are swallowed and reported as
 * null.
 */
package fr.pcsoft.wdjava.framework.ihm.bitmap;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.framework.compat.ServiceNotifier;
import fr.pcsoft.wdjava.framework.exception.UnsupportedSdkException;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.ihm.image.BitmapTransforms;
import fr.pcsoft.wdjava.framework.ihm.image.ParametrableDrawable;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.ressource.ResourceLoader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DrawableLoader {
    // Encrypted strings, decrypted when the class is loaded
    private static final String[] XOR_CHAINES = new String[]{
            decrypt(toDecodeChars("")),
            decrypt(toDecodeChars(""))};

    /**
     * Stays null until getCache first runs, after which all transformed loads share it.
     */
    private static BitmapCache<Bitmap> cache = null;

    public static Bitmap loadBitmap(String path, boolean immutable, boolean resourceOnly) {
        Bitmap result = null;

        // A null path throws here; an empty path returns null.
        if (!path.equals("")) {
            try {
                BitmapFactory.Options options = null;
                // When immutable is true, the options request a mutable bitmap through
                // setInMutable(options, true). An unsupported-SDK exception is ignored, and the
                // copy further down covers that case.
                if (immutable) {
                    options = new BitmapFactory.Options();
                    try {
                        ServiceNotifier.getInstance().setInMutable(options, true);
                    } catch (UnsupportedSdkException ignore) {
                    }
                }

                // Resource ids are tried only when resourceOnly is true. Even then, a miss still
                // falls through to file or URL loading.
                if (resourceOnly) {
                    int idRessource = ResourceLoader.getResourceId(path);
                    if (idRessource > 0) {
                        result = BitmapFactory
                                .decodeResource(ActivityHelper.getActivity().getResources(), idRessource, options);
                    }
                }
                if (result == null) {
                    if (URLUtil.isNetworkUrl(path)) {
                        result = fetchUrlBitmap(path, options);
                    } else {
                        result = BitmapFactory.decodeFile(path, options);
                    }
                }
            } catch (Exception e) {
                // Any exception from decoding or fetching becomes a null result.
                result = null;
            }
            // Older SDKs may ignore inMutable, so make a mutable copy when needed
            if (result != null && immutable && !result.isMutable()) {
                result = BitmapTransforms.copyMutable(result);
            }

        }
        return result;

    }

    public static final Drawable loadResourceDrawable(String path, boolean zoomable) {
        Drawable result = null;
        if (!path.equals("")) {
            try {
                int resourceId = ResourceLoader.getResourceId(path);
                if (resourceId > 0) {
                    // A zoomable name without '?' is decoded to a raw bitmap and wrapped in a
                    // ParametrableDrawable. Otherwise the platform drawable is used.
                    if (zoomable) {
                        if (path.indexOf('?') < 0) {
                            Bitmap bmp = BitmapFactory
                                    .decodeResource(ActivityHelper.getActivity().getResources(), resourceId);
                            if (bmp != null) {
                                result = new ParametrableDrawable(bmp);
                            }
                        } else {
                            result = ActivityHelper.getActivity().getResources().getDrawable(resourceId);
                        }
                    } else {
                        result = ActivityHelper.getActivity().getResources().getDrawable(resourceId);
                    }
                }
                // When there is no resource id or nothing decoded, loading goes through loadBitmap
                // with resource lookup off and no mutability request. A result is always wrapped
                // as a ParametrableDrawable.
                if (result == null) {
                    Bitmap bmp = loadBitmap(path, false, false);
                    if (bmp != null) {
                        result = new ParametrableDrawable(bmp);
                    }
                }
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }

    public final static Drawable loadDrawable(String path) {
        // Opacity 1 and rotation 0 are the neutral values, so no transform is applied, and
        // fullDecode is false.
        return loadTransformedDrawable(path, 1, 0, false);
    }

    public static Drawable loadTransformedDrawable(String path, int opacity, int rotation, boolean fullDecode) {
        BitmapCache<Bitmap> cache = getCache();
        // The cache is consulted before fullDecode is considered, so a hit ignores it.
        Bitmap cachedBmp = cache.get(path, opacity, rotation);
        if (cachedBmp != null) {
            if (!cachedBmp.isRecycled()) {
                return new ParametrableDrawable(cachedBmp);
            }
            // A recycled bitmap cannot be drawn, so its entry is dropped and the drawable is
            // reloaded.
            cache.remove(path, opacity, rotation);
        }

        Drawable drawable = loadResourceDrawable(path, fullDecode);
        // Transforms apply only to BitmapDrawable results. For example, opacity 1 with rotation 0
        // keeps the drawable as loaded.
        if (drawable instanceof BitmapDrawable) {
            if (opacity != 1 || rotation != 0) {
                Bitmap src = ((BitmapDrawable) drawable).getBitmap();
                if (src != null) {
                    Bitmap processed = src;
                    // Transparency is applied first, and symmetry is then applied to that output.
                    processed = BitmapTransforms.applyTransparency(processed, opacity);
                    processed = BitmapTransforms.applySymmetry(processed, rotation);
                    drawable = new ParametrableDrawable(processed);
                }
            }
        }

        if (drawable != null) {
            // Only ParametrableDrawable results are cached. Other drawables are returned without
            // being cached.
            if (drawable instanceof ParametrableDrawable) {
                cache.put(path, ((ParametrableDrawable) drawable).getBitmap(), opacity, rotation);
            }
        }

        return drawable;
    }

    public final static BitmapCache<Bitmap> getCache() {
        if (cache == null) {
            cache = new GenericBitmapCache();
        }
        return cache;
    }

    private static String decrypt(char[] a) {
        for (int i = 0, c = a.length; i < c; ++i) {
            switch (i % 5) {
                case 0:
                    a[i] ^= '>';
                    break;
                case 1:
                    a[i] ^= 66;
                    break;
                case 2:
                    a[i] ^= '|';
                    break;
                case 3:
                    a[i] ^= 24;
                    break;
                default:
                    a[i] ^= 29;
                    break;
            }
        }

        return new String(a).intern();
    }

    private static char[] toDecodeChars(String p_szBuffer) {
        char[] b = p_szBuffer.toCharArray();
        if (b.length == 1) {
            b[0] ^= 29;
        }
        return b;
    }

    private static final Bitmap fetchUrlBitmap(String path, BitmapFactory.Options options) {
        // The permission name comes from XOR_CHAINES[1]; without it the method returns null
        // without connecting.
        boolean granted = ActivityHelper.getActivity()
                .checkCallingOrSelfPermission(XOR_CHAINES[1]) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            return null;
        }

        Bitmap result = null;
        HttpURLConnection connection = null;
        BufferedInputStream input = null;
        try {
            connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setDoInput(true);
            connection.connect();
            // A single-pass decode with no sample-size computation; options may be null when no
            // mutability was requested.
            result = BitmapFactory.decodeStream(new BufferedInputStream(connection.getInputStream()), null, options);
        } catch (IOException e) {
            // The failure is logged with the message in XOR_CHAINES[0] and null is returned.
            DebugLog.logError(XOR_CHAINES[0], e);
            result = null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignore) {
                }
            }
            // The connection is disconnected on both the success and the failure paths.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }
}
