package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDSerie;
import fr.pcsoft.wdjava.framework.file.ValueConverter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class HyperFileQuery extends WDDataAccess implements DataSourceElement, DataSourceProperties
{
  private static final String separator;

  private static final String[] messages;

  private static final char[] delimiters;

  private static final String[] keywords;

  private static WDHF_Connexion connexion;

  protected String fileName;

  /**
   * Le nom de la requête
   */
  protected String name = "";

  private String expression = "";

  private String connectionName = null;

  protected String alias = "";

  private String label = null;

  /**
   * Permet d'associer le champ à son nom ainsi qu'à son alias.
   */
  protected LinkedHashMap fields = new LinkedHashMap<>();

  protected ColumnDef defaultField = null;

  protected int position = 0;

  protected boolean locked = false;

  protected boolean exclusive = false;

  protected boolean active = true;

  protected Object[] values = null;

  protected Object[] values2 = null;

  protected Object[] backupValues = null;

  protected WDCursor currentCursor = null;

  protected boolean dirty = false;

  protected ColumnDef current = null;

  protected ColumnDef keyField = null;

  protected HashMap fieldMap = null;

  protected Boolean descriptor = null;

  protected boolean readerOpened = false;

  protected boolean appendMode = false;

  protected HFConnectionHandle connectionHandle = null;

  protected byte mode = 0;

  long recordNumber;

  protected boolean dirty2;

  private ArrayList liste;

  protected HyperFileQuery parent;

  protected boolean enabled;

  private boolean newRecord;

  private int taille;

  private int arret_de_fichier;

  static
  {
    separator = decodeString(prepareChars(""));

    messages = new String[88];
    messages[0] = decodeString(prepareChars(""));
    messages[1] = decodeString(prepareChars(""));
    messages[2] = decodeString(prepareChars(""));
    messages[3] = decodeString(prepareChars(""));
    messages[4] = decodeString(prepareChars(""));
    messages[5] = decodeString(prepareChars(""));
    messages[6] = decodeString(prepareChars(""));
    messages[7] = decodeString(prepareChars(""));
    messages[8] = decodeString(prepareChars(""));
    messages[9] = decodeString(prepareChars(""));
    messages[10] = decodeString(prepareChars(""));
    messages[11] = decodeString(prepareChars(""));
    messages[12] = decodeString(prepareChars(""));
    messages[13] = decodeString(prepareChars(""));
    messages[14] = decodeString(prepareChars(""));
    messages[15] = decodeString(prepareChars(""));
    messages[16] = decodeString(prepareChars(""));
    messages[17] = decodeString(prepareChars(""));
    messages[18] = decodeString(prepareChars(""));
    messages[19] = decodeString(prepareChars(""));
    messages[20] = decodeString(prepareChars(""));
    messages[21] = decodeString(prepareChars(""));
    messages[22] = decodeString(prepareChars(""));
    messages[23] = decodeString(prepareChars(""));
    messages[24] = decodeString(prepareChars(""));
    messages[25] = decodeString(prepareChars(""));
    messages[26] = decodeString(prepareChars(""));
    messages[27] = decodeString(prepareChars(""));
    messages[28] = decodeString(prepareChars(""));
    messages[29] = decodeString(prepareChars(""));
    messages[30] = decodeString(prepareChars(""));
    messages[31] = decodeString(prepareChars(""));
    messages[32] = decodeString(prepareChars(""));
    messages[33] = decodeString(prepareChars(""));
    messages[34] = decodeString(prepareChars(""));
    messages[35] = decodeString(prepareChars(""));
    messages[36] = decodeString(prepareChars(""));
    messages[37] = decodeString(prepareChars(""));
    messages[38] = decodeString(prepareChars(""));
    messages[39] = decodeString(prepareChars(""));
    messages[40] = decodeString(prepareChars(""));
    messages[41] = decodeString(prepareChars(""));
    messages[42] = decodeString(prepareChars(""));
    messages[43] = decodeString(prepareChars(""));
    messages[44] = decodeString(prepareChars(""));
    messages[45] = decodeString(prepareChars(""));
    messages[46] = decodeString(prepareChars(""));
    messages[47] = decodeString(prepareChars(""));
    messages[48] = decodeString(prepareChars(""));
    messages[49] = decodeString(prepareChars(""));
    messages[50] = decodeString(prepareChars(""));
    messages[51] = decodeString(prepareChars(""));
    messages[52] = decodeString(prepareChars(""));
    messages[53] = decodeString(prepareChars(""));
    messages[54] = decodeString(prepareChars(""));
    messages[55] = decodeString(prepareChars(""));
    messages[56] = decodeString(prepareChars(""));
    messages[57] = decodeString(prepareChars(""));
    messages[58] = decodeString(prepareChars(""));
    messages[59] = decodeString(prepareChars(""));
    messages[60] = decodeString(prepareChars(""));
    messages[61] = decodeString(prepareChars(""));
    messages[62] = decodeString(prepareChars(""));
    messages[63] = decodeString(prepareChars(""));
    messages[64] = decodeString(prepareChars(""));
    messages[65] = decodeString(prepareChars(""));
    messages[66] = decodeString(prepareChars(""));
    messages[67] = decodeString(prepareChars(""));
    messages[68] = decodeString(prepareChars(""));
    messages[69] = decodeString(prepareChars(""));
    messages[70] = decodeString(prepareChars(""));
    messages[71] = decodeString(prepareChars(""));
    messages[72] = decodeString(prepareChars(""));
    messages[73] = decodeString(prepareChars(""));
    messages[74] = decodeString(prepareChars(""));
    messages[75] = decodeString(prepareChars(""));
    messages[76] = decodeString(prepareChars(""));
    messages[77] = decodeString(prepareChars(""));
    messages[78] = decodeString(prepareChars(""));
    messages[79] = decodeString(prepareChars(""));
    messages[80] = decodeString(prepareChars(""));
    messages[81] = decodeString(prepareChars(""));
    messages[82] = decodeString(prepareChars(""));
    messages[83] = decodeString(prepareChars(""));
    messages[84] = decodeString(prepareChars(""));
    messages[85] = decodeString(prepareChars(""));
    messages[86] = decodeString(prepareChars(""));
    messages[87] = decodeString(prepareChars(""));

    delimiters = new char[] {};

    keywords = new String[4];
    keywords[0] = messages[53];
    keywords[1] = messages[49];
    keywords[2] = messages[54];
    keywords[3] = messages[51];

    String s = decodeString(prepareChars(""));
    connexion = new WDHF_Connexion(s, 16);
  }

  public HyperFileQuery(String lb)
  {
    mode = 3;
    recordNumber = -1L;
    dirty2 = false;
    liste = null;
    parent = null;
    enabled = true;
    newRecord = true;
    taille = 16;
    arret_de_fichier = -1;
    name = lb;
  }

  /**
   * Met à jour la liaison de la colonne désignée par le curseur courant.
   */
  private void refreshCursor()
  {
    if (currentCursor != null)
    {
      ColumnDef cdTemp = (ColumnDef) getItemById(currentCursor.getColumnId());
      if (cdTemp != null && cdTemp.isLinked() && cdTemp.getLink() != null)
      {
        cdTemp.getLink().setPosition(this.position);
        cdTemp.getLink().setRefreshNeeded(true);
      }
    }
  }// fin de refreshCursor

  /**
   * Conversion automatique des serie.
   */
  private WDObjet convertSerie(ColumnDef _cd, WDObjet _value)
  {
    if (_cd.isSerieConverted() && _value != null && _value.isSerie())
    {
      _value = CursorCloser.convertStrings(this, _cd, ValueConverter.getStrings(((WDSerie) _value).getTabValeurs()));
    }
    return _value;
  }// fin de convertSerie

}
