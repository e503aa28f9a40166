/*
 * Gathers the framework's string helpers: literal search-and-replace, splitting and joining,
 * padding on either side, label cleanup, check digits, regex building from file masks,
 * accent-insensitive comparison and Base64. Many public names only forward to one implementation,
 * so changing replace, removeAccents or compare changes every alias built on them.
 */
package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.WDReel;

import java.io.File;
import java.text.Normalizer;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traitements de chaînes du framework. Une chaîne recherchée vide ne trouve rien : le texte est rendu tel quel.
 */
public class StringUtils
{
    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s)
    {
        return isEmpty(s);
    }

    public static boolean isValidPath(String chemin)
    {
        // True only for a non-empty path that exists when checked, whether it is a file or a
        // directory.
        return !isEmpty(chemin) && new File(chemin).exists();
    }

    public static String replace(String s, String recherche, String remplacement)
    {
        return replace(s, recherche, remplacement, false);
    }

    public static String replace(String s, String recherche, String remplacement, boolean sansCasse)
    {
        // A null or empty text is returned unchanged, null included.
        if (isEmpty(s) || isEmpty(recherche))
        {
            return s;
        }
        // UNICODE_CASE extends case folding beyond ASCII, so "É" matches "é" when sansCasse is
        // set.
        int flags = sansCasse ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0;
        // The search is quoted and the replacement escaped, so regex characters, '$' and '\' are
        // taken literally, and every occurrence is replaced.
        return Pattern.compile(Pattern.quote(recherche), flags).matcher(s).replaceAll(Matcher.quoteReplacement(remplacement));
    }

    public static String replaceAll(String s, String recherche, String remplacement)
    {
        return replace(s, recherche, remplacement);
    }

    public static String substitute(String s, String recherche, String remplacement)
    {
        return replace(s, recherche, remplacement);
    }

    /** Remplace les fins de ligne 'separateur' du texte par 'finDeLigne'. */
    public static String wrapLines(String s, String separateur, String finDeLigne)
    {
        return replace(s, separateur, finDeLigne);
    }

    /** Remplace le jeton du chemin par le répertoire. */
    public static String joinPaths(String chemin, String jeton, String repertoire)
    {
        // The token is matched without regard to case, so "%rep%" and "%REP%" are both replaced.
        return replace(chemin, jeton, repertoire, true);
    }

    /** Découpe selon la tabulation. */
    public static String[] split(String s)
    {
        return split(s, "\t");
    }

    public static String[] split(String s, String separateur)
    {
        if (isEmpty(separateur))
        {
            // With no separator the whole text comes back as a single element, even when that text
            // is null.
            return new String[] {s};
        }
        // The limit -1 keeps trailing empty fields: "a\t\tb\t" gives four elements, the second and
        // the last empty.
        return s.split(Pattern.quote(separateur), -1);
    }

    /** Assemble les lignes d'un message. */
    public static String join(String[] tab)
    {
        return join(tab, "\n");
    }

    public static String join(String[] tab, String separateur)
    {
        return String.join(separateur, tab);
    }

    /** Remplace %1, %2, ... du modèle par les paramètres. */
    public static String format(String modele, String[] params)
    {
        // Parameters are replaced from the highest number down so that %1 does not consume the
        // start of %10: with ten parameters, %10 is replaced first.
        for (int i = params.length; i >= 1; i--)
        {
            modele = replace(modele, "%" + i, params[i - 1]);
        }
        return modele;
    }

    public static String insertAt(String s, int position, String insertion)
    {
        // The position must lie between 0 and the text's length, or substring throws.
        return s.substring(0, position) + insertion + s.substring(position);
    }

    /** Complète à droite jusqu'à la taille. */
    public static String pad(String s, int taille, String motif)
    {
        StringBuilder sb = new StringBuilder(s);
        while (!isEmpty(motif) && sb.length() < taille)
        {
            // Only as much of the pattern as still fits is appended, so pad("ab", 5, "xy") gives
            // "abxyx"; an empty pattern leaves the text unchanged.
            sb.append(motif, 0, Math.min(motif.length(), taille - sb.length()));
        }
        return sb.toString();
    }

    /** Complète à gauche jusqu'à la taille. */
    public static String completer(String s, int taille, String motif)
    {
        StringBuilder sb = new StringBuilder(s);
        while (!isEmpty(motif) && sb.length() < taille)
        {
            // Each pass inserts the start of the pattern at the front: completer("ab", 5, "xy")
            // gives "xyab", then "xxyab".
            sb.insert(0, motif, 0, Math.min(motif.length(), taille - sb.length()));
        }
        return sb.toString();
    }

    /** Recopie un libellé sans ses marques de raccourci '&' ("&&" donne '&'). */
    public static void escapeInto(String s, StringBuffer sb)
    {
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // An '&' makes the next character literal, so "&&" yields one '&' and "&File" yields
            // "File"; a lone '&' at the end stops the copy.
            if (c == '&' && ++i < s.length())
            {
                c = s.charAt(i);
            }
            else if (c == '&')
            {
                break;
            }
            sb.append(c);
        }
    }

    /** Première lettre en majuscule, les autres en minuscules. */
    public static String convertirCasse(String s)
    {
        // "hELLO wORLD" gives "Hello world": only the first character is upper-cased.
        return isEmpty(s) ? s : s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }

    /** Chiffre de contrôle EAN (poids 3 et 1 depuis la droite). */
    public static String computeCheckDigit(String chiffres)
    {
        int somme = 0;
        // The weight alternates 3, 1, 3 from the rightmost digit: "123" sums 3×3 + 2×1 + 1×3 = 14,
        // giving (10 - 4) % 10 = 6; the outer % 10 turns 10 into 0.
        for (int i = chiffres.length() - 1, poids = 3; i >= 0; i--, poids = 4 - poids)
        {
            somme += Character.digit(chiffres.charAt(i), 10) * poids;
        }
        return String.valueOf((10 - somme % 10) % 10);
    }

    /** Le nombre en texte ; les options de présentation ne sont pas interprétées. */
    public static String formatNumber(double valeur, int options)
    {
        return new WDReel(valeur).getString();
    }

    public static String escapeRegex(String s, boolean dansClasse)
    {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray())
        {
            // Every character that is not a letter or digit, spaces and underscores included, gets
            // a backslash.
            if (!Character.isLetterOrDigit(c))
            {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** Expression régulière d'un motif de fichiers ('*' et '?'). */
    public static String toRegex(String motif, boolean complet)
    {
        StringBuilder sb = new StringBuilder(complet ? "^" : "");
        for (char c : motif.toCharArray())
        {
            // "*.txt" becomes ".*\.txt", wrapped in ^ and $ when complet asks for a match of the
            // whole name.
            sb.append(c == '*' ? ".*" : c == '?' ? "." : escapeRegex(String.valueOf(c), false));
        }
        return sb.append(complet ? "$" : "").toString();
    }

    public static String removeAccents(String s)
    {
        // NFD splits accented letters into a base letter plus combining marks, which \p{M}
        // removes: "été" gives "ete".
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    public static String normalize(String s)
    {
        return removeAccents(s);
    }

    public static String normalizeName(String nom)
    {
        return ValueConverter.toLowerIdentifier(nom);
    }

    public static String normalizeIdentifier(String nom)
    {
        return ValueConverter.toIdentifier(nom, false);
    }

    /** Compare deux noms ; options non nulles : sans casse ni accent. */
    public static int compare(String s1, String s2, int options)
    {
        if (options != 0)
        {
            // A non-zero options value folds accents and case before comparing, so "Été" and "ete"
            // compare equal (0).
            s1 = removeAccents(s1).toLowerCase();
            s2 = removeAccents(s2).toLowerCase();
        }
        // compareTo orders by UTF-16 code units, so with options at 0 uppercase letters sort
        // before lowercase ones.
        return s1.compareTo(s2);
    }

    public static int compareNames(String s1, String s2, int options)
    {
        return compare(s1, s2, options);
    }

    public static byte[] decodeBase64(byte[] octets)
    {
        // The MIME decoder ignores line breaks and other characters outside the Base64 alphabet,
        // so wrapped input still decodes.
        return Base64.getMimeDecoder().decode(octets);
    }

    public static byte[] encodeBase64(byte[] octets)
    {
        // The basic encoder writes one padded line with no line breaks.
        return Base64.getEncoder().encode(octets);
    }

    public static String encodeBytes(byte[] octets)
    {
        return Base64.getEncoder().encodeToString(octets);
    }
}
