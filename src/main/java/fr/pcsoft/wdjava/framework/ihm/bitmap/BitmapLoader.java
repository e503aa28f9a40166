/*
 * Decodes bitmaps from Android resource ids, file paths, network URLs and byte arrays, and wraps
 * them in drawables backed by a shared cache. When the options ask for it, each decoder runs two
 * passes: a bounds-only decode fills in the image size, computeSampleSize picks a sample size from
 * it, and a second decode produces the pixels, which applyTransforms then finishes.
 * loadDrawableWithOptions is the main entry point. It checks the cache, then tries a resource id,
 * then a file or URL through decodeFile, and caches what it gets. Decoding writes flags and the
 * sample size into the options object it is given, so a shared instance carries those values into
 * later calls.
 */
package fr.pcsoft.wdjava.framework.ihm.bitmap;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.framework.ihm.image.ParametrableDrawable;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.ressource.ResourceLoader;
import fr.pcsoft.wdjava.framework.file.StringUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoader {
	/* Chaines chiffrees, dechiffrees au chargement de la classe */
	private static final String[] XOR_CHAINES = new String[]{
	        decrypt(toDecodeChars("")),
	        decrypt(toDecodeChars("")),
	        decrypt(toDecodeChars(""))};
	/**
	 * Used whenever a caller passes no options; decoders write into it, so its flags persist
	 * across calls.
	 */
	private static final BitmapOptions g_defaultOptions = new BitmapOptions();

	/**
	 * Stays null until getCache first runs, then holds the single cache used by every load.
	 */
	private static BitmapCache<Bitmap> g_cache = null;

	/** Chargement d'une image depuis une ressource */
	public final static Bitmap decodeResource(Resources p_resources, int p_image, BitmapOptions p_options) {
		Bitmap bmp;
		// Both flags are set before either pass so the real decode uses them.
		p_options.inInputShareable = true;
		p_options.inPurgeable = true;
		if (p_options.m_bComputeOptions) {
			// The header-only pass returns no bitmap but fills the image dimensions that
			// computeSampleSize reads.
			p_options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(p_resources, p_image, p_options);
			p_options.computeSampleSize();
			// Must be cleared, or the second decode would again return only bounds and no bitmap.
			p_options.inJustDecodeBounds = false;
			bmp = BitmapFactory.decodeResource(p_resources, p_image, p_options);
		}
		else {
			bmp = BitmapFactory.decodeResource(p_resources, p_image, p_options);
		}
		// The decoder may return null for undecodable data, and applyTransforms still receives
		// that value.
		return p_options.applyTransforms(bmp);
	}

	/** Chargement d'une image depuis un fichier */
	public final static Bitmap decodeFile(String p_filePath, BitmapOptions p_options, Resources p_resource) {
		Bitmap bmp = null;
		// An empty path skips every step, including transforms, and returns null.
		if (!StringUtils.isEmpty(p_filePath)) {
			try {
				// The resource lookup only happens when Resources is supplied;
				// loadDrawableWithOptions passes null because it has already tried the id.
				if (p_resource != null) {
					/* Regarde si la chaine correspond a une ressource */
					int idRessource = ResourceLoader.getResourceId(p_filePath);
					if (idRessource > 0) {
						return decodeResource(p_resource, idRessource, p_options);
					}
				}
				// URL loading applies the transforms itself, which is why this branch returns
				// early.
				if (URLUtil.isNetworkUrl(p_filePath)) {
					return loadUrlBitmap(p_filePath, p_options);
				}
				if (p_options.m_bComputeOptions) {
					p_options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(p_filePath, p_options);
					p_options.computeSampleSize();

					p_options.inJustDecodeBounds = false;
					bmp = BitmapFactory.decodeFile(p_filePath, p_options);
				}
				else {
					bmp = BitmapFactory.decodeFile(p_filePath, p_options);
				}
			}
			catch (Exception e) {
				// The failure is logged with the prefix in XOR_CHAINES[2] and swallowed, so bmp
				// stays null.
				DebugLog.logError(XOR_CHAINES[2] + p_filePath, e);
			}
			// Runs even after a failed decode, so applyTransforms can be handed null here.
			bmp = p_options.applyTransforms(bmp);
		}

		return bmp;
	}

	/** Chargement d'une image depuis un tableau de bytes */
	public final static Bitmap decodeByteArray(byte[] p_image, BitmapOptions p_options) {
		Bitmap bmp;
		p_options.inInputShareable = true;
		p_options.inPurgeable = true;
		if (p_options.m_bComputeOptions) {
			p_options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(p_image, 0, p_image.length, p_options);
			p_options.computeSampleSize();
			p_options.inJustDecodeBounds = false;
			bmp = BitmapFactory.decodeByteArray(p_image, 0, p_image.length, p_options);
		}
		else {
			bmp = BitmapFactory.decodeByteArray(p_image, 0, p_image.length, p_options);
		}
		return p_options.applyTransforms(bmp);
	}

	public static Drawable loadDrawable(String p_filename) {
		return loadDrawableWithOptions(p_filename, g_defaultOptions);
	}

	public static Drawable loadDrawableWithOptions(String p_filename, BitmapOptions p_options) {
		if (!StringUtils.isEmpty(p_filename)) {
			// Null options fall back to the shared defaults.
			if (p_options == null) {
				p_options = g_defaultOptions;
			}
			if (p_options.m_bUseCache) {
				/* Recherche de l'image dans le cache */
				BitmapCache<Bitmap> p_cache = getCache();
				// The key combines name, transparency and symmetry, so the same image with
				// different transforms gets separate entries.
				Bitmap bmpFromCache = p_cache.get(p_filename, p_options.m_nTransparence, p_options.m_nSymetrie);
				if (bmpFromCache != null) {
					/*
					 * Si la bitmap a ete recyclee, elle ne peut plus etre
					 * utilisee
					 */
					if (!bmpFromCache.isRecycled()) {
						if (p_options.m_bImageParametrable) {
							return new ParametrableDrawable(bmpFromCache);
						}
						else {
							return new BitmapDrawable(WDAppManager.getRessources(), bmpFromCache);
						}
					}
					else {
						// A recycled entry is evicted, and the call continues as if the cache had
						// missed.
						p_cache.remove(p_filename, p_options.m_nTransparence, p_options.m_nSymetrie);
					}
				}
			}
			Drawable res = null;
			try {
				Resources resources = null;
				Bitmap bmp = null;
				/* Regarde si la chaine correspond a une ressource */
				int idRessource = ResourceLoader.getResourceId(p_filename);
				if (idRessource > 0) {
					resources = WDAppManager.getRessources();
					// A resource is decoded to a bitmap only when a parametrable drawable or
					// transforms are needed and the name has no '?'. Otherwise the platform
					// drawable is returned directly and is never cached.
					if ((p_options.m_bImageParametrable || p_options.hasTransforms()) && p_filename.indexOf('?') < 0) {
						bmp = decodeResource(resources, idRessource, p_options);
					}
					else {
						res = resources.getDrawable(idRessource);
						if (res != null) {
							return res;
						}
					}
				}
				// Reached when there is no resource id or the resource decode gave null. Passing
				// null Resources stops decodeFile from repeating the id lookup.
				if (bmp == null) {
					/* Regarde si on n'a pas decode le drawable en tant que bmp */
					bmp = decodeFile(p_filename, p_options, null);
				}
				if (bmp != null) {
					if (p_options.m_bImageParametrable) {
						res = new ParametrableDrawable(bmp);
					}
					else {
						res = new BitmapDrawable(resources == null ? WDAppManager.getRessources() : resources, bmp);
					}
				}
			}
			catch (Exception e) {
				DebugLog.logError(XOR_CHAINES[2] + p_filename, e);
			}

			/* Ajoute au cache */
			if (res != null && p_options.m_bUseCache && res instanceof BitmapDrawable) {
				getCache().put(p_filename, ((BitmapDrawable) res).getBitmap(), p_options.m_nTransparence,
				        p_options.m_nSymetrie);
			}
			return res;
		}
		else {
			return null;
		}
	}

	/** Methode retournant le cache index&eacute; d'images */
	public final static BitmapCache<Bitmap> getCache() {
		if (g_cache == null) {
			g_cache = new DefaultBitmapCache();
		}
		return g_cache;
	}

	public final static Bitmap loadUrlBitmap(String p_szUrl, BitmapOptions p_pOptions) {
		boolean bIsMarkSupported = false;
		// If the permission named by XOR_CHAINES[1] is not granted, nothing is fetched and null is
		// returned.
		if (WDAppManager.getCtxAndroid().checkCallingOrSelfPermission(XOR_CHAINES[1]) == PackageManager.PERMISSION_GRANTED) {
			p_pOptions.inPurgeable = true;
			HttpURLConnection pConnection = null;
			BufferedInputStream pBufferedInputStream = null;
			try {
				URL pUrl = new URL(p_szUrl);
				pConnection = (HttpURLConnection) pUrl.openConnection();
				pConnection.setDoInput(true);
				pConnection.connect();
				BufferedInputStream pStream = new BufferedInputStream(pConnection.getInputStream());
				Bitmap pBitmap = null;
				if (p_pOptions.m_bComputeOptions) {
					// A stream cannot be read twice, so it is marked with an unlimited read limit
					// and reset after the bounds pass.
					bIsMarkSupported = pStream.markSupported();
					if (bIsMarkSupported)
						pStream.mark(Integer.MAX_VALUE);
					p_pOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(pStream, null, p_pOptions);
					p_pOptions.computeSampleSize();
					p_pOptions.inJustDecodeBounds = false;
					if (bIsMarkSupported)
						pStream.reset();
					pBitmap = BitmapFactory.decodeStream(pStream, null, p_pOptions);
				}
				else {
					pBitmap = BitmapFactory.decodeStream(pStream, null, p_pOptions);
				}
				return p_pOptions.applyTransforms(pBitmap);
			}
			catch (IOException e) {
				// An IOException is logged and execution falls through to return null. Other
				// exception types propagate to the caller.
				DebugLog.logError(XOR_CHAINES[0], e);
			}
			finally {
				if (pBufferedInputStream != null) {
					try {
						pBufferedInputStream.close();
					}
					catch (IOException ignore) {
					}
				}
				// The connection is released whether decoding succeeded or threw.
				if (pConnection != null) {
					pConnection.disconnect();
				}
			}
		}
		return null;
	}

	public final static Drawable toDrawable(byte[] p_byte, BitmapOptions p_pOptions) {
		Bitmap pBitmap = decodeByteArray(p_byte, p_pOptions);
		if (pBitmap != null) {
			// This uses the same wrapping rule as the cache path, and returns null when the bytes
			// do not decode.
			if (p_pOptions.m_bImageParametrable) {
				return new ParametrableDrawable(pBitmap);
			}
			else {
				return new BitmapDrawable(WDAppManager.getRessources(), pBitmap);
			}
		}
		return null;
	}

	/**
	 * Each char is XORed in place with one of five keys chosen by its index modulo 5, and the
	 * result is interned.
	 */
	private static String decrypt(char[] a) {
		for (int i = 0, c = a.length; i < c; ++i) {
			switch (i % 5) {
				case 0:
					a[i] ^= 'e';
					break;
				case 1:
					a[i] ^= 26;
					break;
				case 2:
					a[i] ^= 2;
					break;
				case 3:
					a[i] ^= 42;
					break;
				default:
					a[i] ^= 'a';
					break;
			}
		}

		return new String(a).intern();
	}

	private static char[] toDecodeChars(String p_szBuffer) {
		char[] b = p_szBuffer.toCharArray();
		// A single-char input gets an extra XOR before decrypt applies the per-position keys.
		if (b.length == 1) {
			b[0] ^= 'a';
		}
		return b;
	}

}
