/*
 * Launches external apps for files through Android intents: openFile views one file or URI, and
 * shareFiles hands text, one file or several files to a share chooser. Both build an Intent whose
 * actions, fallback types, extra keys and message keys come from the strings table filled at class
 * load by decodeChars. For a local file with no known MIME type, openFile shows a list dialog
 * whose ChooserOptionListener sets the intent's data and type, and waits in ModalLoop until that
 * dialog is dismissed before starting the activity. Missing files, application files and absent
 * handlers are reported as WDException2.
 */
package fr.pcsoft.wdjava.framework.file;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import fr.pcsoft.wdandroid.loop.ModalLoop;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException2;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.ResourceLoader;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe utilitaire pour manipuler les fichiers grace au intent
 */
public class FileIntents {
    private static final int MODE_NONE = 0;
    private static final int MODE_FILE = 1;
    /**
     * MODE_FILES equals MODE_FILE and MODE_TEXT_SHARE equals MODE_TEXT, so shareFiles' default
     * mode selects the file branch and a leading integer 2 selects text.
     */
    private static final int MODE_FILES = 1;
    private static final int MODE_TEXT = 2;
    private static final int MODE_TEXT_SHARE = 2;
    private static final int MODE_CHOOSER_CANCEL = 3;

    /**
     * Scheme à utiliser pour les fichiers
     */
    private static final String fileScheme = decodeChars(prepareChars(""));

    /**
     * Tableau de chaines de caractères hors nls
     */
    private static final String[] strings;

    static {
        // Initialisation du tableau contenant les chaines non nlsée
        strings = new String[24];
        // Every slot is read by its index elsewhere in this class, so the index of each entry must
        // stay fixed.
        strings[0] = (decodeChars(prepareChars("")));
        strings[1] = (decodeChars(prepareChars("")));
        strings[2] = (decodeChars(prepareChars("")));
        strings[3] = (decodeChars(prepareChars("")));
        strings[4] = (decodeChars(prepareChars("")));
        strings[5] = (decodeChars(prepareChars("")));
        strings[6] = (decodeChars(prepareChars("")));
        strings[7] = (decodeChars(prepareChars("")));
        strings[8] = (decodeChars(prepareChars("")));
        strings[9] = (decodeChars(prepareChars("")));
        strings[10] = (decodeChars(prepareChars("")));
        strings[11] = (decodeChars(prepareChars("")));
        strings[12] = (decodeChars(prepareChars("")));
        strings[13] = (decodeChars(prepareChars("")));
        strings[14] = (decodeChars(prepareChars("")));
        strings[15] = (decodeChars(prepareChars("")));
        strings[16] = (decodeChars(prepareChars("")));
        strings[17] = (decodeChars(prepareChars("")));
        strings[18] = (decodeChars(prepareChars("")));
        strings[19] = (decodeChars(prepareChars("")));
        strings[20] = (decodeChars(prepareChars("")));
        strings[21] = (decodeChars(prepareChars("")));
        strings[22] = (decodeChars(prepareChars("")));
        strings[23] = (decodeChars(prepareChars("")));
    }

    /**
     * Ouvre un fichier en utilisant une application externe
     *
     * @param fichier
     * @throws WDException2
     */
    public static final void openFile(String fichier) throws WDException2 {
        // Starts with the strings[9] action; only the non-file URI branch may replace it.
        Intent viewIntent = new Intent();
        viewIntent.setAction(strings[9]);
        final int iPos = fichier.indexOf(':');
        String scheme = null;
        if (iPos >= 0) {
            scheme = fichier.substring(0, iPos + 1);
        } else {
            scheme = fileScheme;
        }
        if (scheme.equalsIgnoreCase(fileScheme)) {
            // c'est un fichier
            if (fichier.startsWith(fileScheme) && fichier.length() > fileScheme.length() + 1) {
                // Drops fileScheme plus one more character: with a 5-character scheme and a
                // 10-character string, substring(6) leaves 4; the length test keeps at least one
                // character.
                fichier = fichier.substring(fileScheme.length() + 1);
            }
            final File file = FileUtils.toFile(fichier);
            // Checked before any dialog or intent is shown, so a missing path fails at once with
            // the strings[5] message.
            if (!file.exists()) {
                throw new WDException2(WDMSG.formatMessageNoArgs2(strings[5]));
            }
            // on recupere le type MIME du fichier
            final String mimeType = FileUtils.getFileKind(file);
            // A non-empty type from getFileKind goes straight on the intent; otherwise the user
            // picks a type in a list dialog.
            if (!mimeType.equals("")) {
                // On a trouve un type mime, donc on lance l'appli correspondante
                viewIntent.setDataAndType(Uri.fromFile(file), mimeType);
            } else {
                // Pas de type MIME --> on demande a l'utilisateur ce qu'il y a
                // a faire
                AlertDialog.Builder b = new AlertDialog.Builder(ActivityHelper.getActivity());
                b.setCancelable(true);
                b.setTitle(WDMSG.formatMessageNoArgs3(strings[4]));
                // on bloque l'ihm en attendant
                final int[] sens = new int[]{ModalLoop.open()};
                // Labels are given in positions 0 to 3, and ChooserOptionListener maps those
                // positions to its own table, so reordering them changes which type each label
                // applies.
                b.setItems(
                        new String[]{WDMSG.formatMessageNoArgs3(strings[0]),
                                WDMSG.formatMessageNoArgs3(strings[12]),
                                WDMSG.formatMessageNoArgs3(strings[1]),
                                WDMSG.formatMessageNoArgs3(strings[8])},
                        new ChooserOptionListener(viewIntent, file)
                );
                AlertDialog alertDialog = b.create();
                alertDialog.setOnDismissListener(new MessageDismissListener(sens));
                alertDialog.show();

                // Called after show so the dialog is visible while waiting; if an item was picked,
                // the listener has already set data and type on viewIntent when this returns.
                ModalLoop.run(0L, sens[0], MODE_CHOOSER_CANCEL, null);

            }
        } else {
            // verification du type de fichier voulu
            Uri uri = Uri.parse(fichier);
            String uscheme = uri.getScheme();
            // For a URI that is not a file, the scheme alone picks the action: strings[3] maps to
            // strings[7], strings[6] or strings[11] to strings[2], and any other scheme keeps
            // strings[9].
            if (uscheme.equals(strings[3])) {
                viewIntent.setAction(strings[7]);
            } else if (uscheme.equals(strings[6])  || uscheme.equals(strings[11])) {
                viewIntent.setAction(strings[2]);
            }
            // recherche d'une appli externe
            viewIntent.setData(uri);
        }
        // Both branches end here; a missing handler becomes a WDException2 with the strings[10]
        // message instead of an ActivityNotFoundException.
        try {
            ActivityHelper.getActivity().startActivity(viewIntent);
        } catch (ActivityNotFoundException ex) {
            throw new WDException2(WDMSG.formatMessageNoArgs2(strings[10]));
        }
    }

    /**
     * Ouvre un chooser android pour partager le contenu pass&eacute;
     *
     * @param params
     * @throws WDException2
     */
    public static final void shareFiles(WDObjet... params) throws WDException2 {
        // nb counts content parameters and start is the index of the first one; both shift by one
        // when a leading mode is present.
        int nb = params.length;
        int start = 0;
        // mode de fonctionnement ===> 1 fichier // 2 texte
        int mode = MODE_FILES;

        // on verifie si le premier parametre est le mode de fonctionnement
        if (params.length > 1 && params[0].checkType(WDEntier.class) != null) {
            // An integer is read as the mode only when more than one parameter is given, so a lone
            // integer is shared as content. Example: (2, "a", "b") gives mode 2, nb 2, start 1.
            mode = params[0].getInt();
            nb -= 1;
            start = 1;
        }

        Intent shareIntent = new Intent();

        // Text mode sends one string under the strings[14] extra: with several parameters,
        // strings[16] is appended before each one whose index is above 0; one parameter is sent as
        // is, and none sends an empty text.
        if (mode == MODE_TEXT_SHARE) {
            // mode texte
            shareIntent.setAction(strings[21]);
            shareIntent.setType(strings[19]);
            // on stocke le texte dans une chaine
            String txt = "";
            if (nb > 1) {
                StringBuilder stb = new StringBuilder();
                for (int i = start, nbp = params.length; i < nbp; i++) {
                    if (i > 0) {
                        stb.append(strings[16]);
                    }
                    stb.append(params[i].getString());
                }
                txt = stb.toString();
            } else if (nb > 0) {
                txt = params[start].getString();
            }
            // on passe la chaine au sharer
            shareIntent.putExtra(strings[14], txt);
        } else if (mode == MODE_FILE) {
            // Any count other than one takes the several-files path with a URI list extra; exactly
            // one takes the single-stream path.
            if (nb != 1) {
                shareIntent.setAction(strings[18]);

                // on a plusieurs fichiers a envoyer
                final ArrayList<Uri> pathList = new ArrayList<Uri>();
                // la liste des types mime
                final String[] mimes = new String[nb];
                // Each file must exist and not be an application file; the first failure throws
                // with that file's path before anything is shared.
                for (int i = start, nbp = params.length; i < nbp; i++) {
                    final File file = FileUtils.toFile(params[i].getString());
                    if (!file.exists()) {
                        throw new WDException2(
                                WDMSG.formatMessage2(strings[20], file.getPath()));
                    }
                    if (WDAppManager.isFichierApplication(file)) {
                        throw new WDException2(
                                WDMSG.formatMessage2(strings[23], file.getPath()));
                    }

                    pathList.add(ResourceLoader.getUri(file.getPath()));

                    // pathList grows by one per pass, so size-1 equals i-start and mimes stays
                    // aligned with pathList.
                    mimes[pathList.size()-1] = FileUtils.getFileKind(file);

                }


                // on analyse les types mime pour le resultat
                String fileKind = mimes[0];
                String firstFileType = null;
                // firstFileType is the first type's major part with its slash, e.g. "image/" for
                // "image/png"; it stays null when the slash is missing or first.
                int pos = fileKind.indexOf('/');
                if (pos > 0) {
                    firstFileType = fileKind.substring(0, pos + 1);
                }

                // Narrows the shared type: ("image/png", "image/jpeg") gives "image/", while
                // ("image/png", "text/plain") or any mismatch with no major part gives strings[17]
                // and stops the loop. Once narrowed, fileKind holds just the prefix, so later
                // types are matched against that prefix.
                for (int i = 1; i < nb; i++) {
                    if (!fileKind.equals(mimes[i])) {
                        if (firstFileType == null) {
                            fileKind = strings[17];
                            break;
                        }
                        if (mimes[i].startsWith(firstFileType)) {
                            fileKind = firstFileType + "";
                        } else {
                            fileKind = strings[17];
                            break;
                        }
                    }
                }

                //envoi
                shareIntent.setType(fileKind);
                // The URI list goes under strings[15], the same key the single-file path uses for
                // its one URI.
                shareIntent.putParcelableArrayListExtra(strings[15], pathList);

            } else {
                //mode sharer
                shareIntent.setAction(strings[21]);
                // Same existence and application-file checks as the loop, but here the URI comes
                // from Uri.fromFile rather than ResourceLoader.getUri.
                final File shareFile = FileUtils.toFile(params[start].getString());
                if (!shareFile.exists()) {
                    throw new WDException2(
                            WDMSG.formatMessage2(strings[20], shareFile.getPath()));
                }
                if (WDAppManager.isFichierApplication(shareFile)) {
                    throw new WDException2(
                            WDMSG.formatMessage2(strings[23], shareFile.getPath()));
                }
                shareIntent.setType(FileUtils.getFileKind(shareFile));
                shareIntent.putExtra(strings[15], Uri.fromFile(shareFile));
            }
        } else {
            // A mode other than 1 or 2 is reported through WDErreurManager with the strings[13]
            // message.
            WDErreurManager.throwError(new String[]{WDMSG.formatMessageNoArgs2(strings[13])});
        }

        Activity activity = ActivityHelper.getActivity();
        // on verifie que l'on a un partager a dispo
        final List<ResolveInfo> resolvers = activity.getPackageManager()
                .queryIntentActivities(shareIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        // Only activities matched with MATCH_DEFAULT_ONLY count; a null or empty result raises a
        // WDException2 instead of opening an empty chooser.
        if ((resolvers == null) || resolvers.isEmpty()) {
            throw new WDException2(
                    WDMSG.formatMessageNoArgs2(strings[22]));
        }

        // on affiche dans tous les cas un chooser fils
        String sTemp = WDProjet.getInstance().getTitreSuivant();
        // createChooser gets an empty title instead of null when the project has no next title.
        if (sTemp == null) {
            sTemp = "";
        }
        activity.startActivity(Intent.createChooser(shareIntent, sTemp));
    }


    // demasque les chaines par un XOR cyclique sur 5 caracteres
    private static String decodeChars(char[] ca) {
        // Decodes in place: each char is XORed with a key chosen by its index modulo 5, so the
        // array passed in is changed before the result is interned.
        int nb = ca.length;
        char k;
        for (int i = 0; nb > i; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 76;
                    break;
            }
            k = (char) (ca[i] ^ key);
            ca[i] = k;
        }
        String j = (new String(ca)).intern();
        return j;
    }

    private static char[] prepareChars(String s) {
        // A one-character string gets one extra XOR with 0x4c before decodeChars; longer and empty
        // strings pass through unchanged.
        char[] ca = s.toCharArray();
        if (ca.length == 1)
            ca[0] = (char) (ca[0] ^ 0x4c);
        return ca;
    }


}
