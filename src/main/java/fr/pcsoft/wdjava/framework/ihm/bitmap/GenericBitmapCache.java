package fr.pcsoft.wdjava.framework.ihm.bitmap;

/**
 * Cache des images de {@link DrawableLoader} (le même que celui de {@link BitmapLoader}).
 */
public class GenericBitmapCache extends DefaultBitmapCache
{
}
