package fr.pcsoft.wdjava.framework.file;

/**
 * Taille estimée d'une chaîne en mémoire (deux octets par caractère).
 */
public class StringSizer
{
    public static int measure(String s)
    {
        return s == null ? 0 : s.length() * 2;
    }
}
