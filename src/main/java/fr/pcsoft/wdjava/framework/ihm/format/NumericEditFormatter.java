/*
 * Formats and checks numeric input in a text field against a mask made of characters such as '9',
 * '0', ',', '.', ' ', '+', '%' and '$'. setText resets all per-mask state, reads the decimal and
 * thousands separators and the currency symbol from the project, and then has parseMask count
 * digit positions and build two things: a regular expression for checking keystrokes and a
 * DecimalFormat for display. Each edit through formatText splices the typed text into the
 * displayed text and tests it against the regex. On a match it pushes a normalized value to the
 * control's internal value and may move focus. formatValue and formatWithMask go the other way,
 * rendering a stored number through the mask: right to left for the integer part, then left to
 * right after the ','.
 */
package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDMonetaire;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.ihm.InputControl;
import fr.pcsoft.wdjava.framework.ihm.TextInputField;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.file.ValueConverter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.StringCharacterIterator;
import java.util.Currency;
import java.util.Locale;

public class NumericEditFormatter
  implements InputMaskHandler
{
  private TextInputField control;
  private String mask = "";
  /**
   * Digit positions ('9' or '0') before the mask's ','; positions after it go to fractionDigits,
   * and digitCount totals both.
   */
  private int integerDigits= 0;
  private int fractionDigits= 0;
  private int digitCount= 0;
  private boolean plus= false;
  private boolean grouping= false;
  private String pattern = "";
  /**
   * Outcome of the last formatText check, reported by isValid.
   */
  private boolean valid = true;
  private DecimalFormat formatter = new DecimalFormat() ;
  private String appliedPattern= "";
  /**
   * Mask index of the first '9' or '0', or -1 until one is seen; formatWithMask copies '.' and ' '
   * left of it literally.
   */
  private int firstDigitIndex= -1;
  /**
   * Count of '0' positions after the ','; subtracting it from fractionDigits gives the formatter's
   * minimum fraction digits.
   */
  private int zeroCount= 0;
  private boolean monetary= false;
  private boolean replaceMode= false;
  private boolean percent= false;
  /**
   * Turned on only by the third token in setText; it makes normalizeNumber pass input through,
   * formatWithMask use a fixed format, and rejected edits select all text.
   */
  private boolean selectAllOnReject= false;
  private char decimalSeparator = ',' ;
  private char thousandsSeparator = 160 ;
  private String currencySymbol = "";
  
  private static final char NO_BREAK_SPACE = 160;
  
  /**
   * Builds the three tokens that setText compares against and the regex fragments indexed by
   * parseMask and setText; each goes through toPaddedChars and then xorDecrypt.
   */
  static
  {
    tokenFirst = xorDecrypt(toPaddedChars(""));
    tokenSecond = xorDecrypt(toPaddedChars(""));
    tokenThird = xorDecrypt(toPaddedChars(""));
    
    patternParts = new String[] {
        xorDecrypt(toPaddedChars("")),
        xorDecrypt(toPaddedChars("")),
        xorDecrypt(toPaddedChars("")),
        xorDecrypt(toPaddedChars("")),
        xorDecrypt(toPaddedChars("")),
        xorDecrypt(toPaddedChars("")),
        xorDecrypt(toPaddedChars("")),
        xorDecrypt(toPaddedChars("")),
        xorDecrypt(toPaddedChars("")),
        xorDecrypt(toPaddedChars("")),
        xorDecrypt(toPaddedChars("")),
        xorDecrypt(toPaddedChars("")),
        xorDecrypt(toPaddedChars("")) };
  }
  
  public NumericEditFormatter(TextInputField tf, boolean monetary)
  {
    control = tf;
    this.monetary = monetary;
  }
  
  private String prepareText(String text, boolean append)
  {
    return text;
  }
  
  public static final void handleEvent(int code, String text) {}
  
  /**
   * When the control ends input automatically, counts digits before and after the first '.' or
   * decimal separator and transfers focus once the total reaches digitCount, or once a ',' mask
   * has all its fraction digits. Example: mask 999,99 gives digitCount 5, and "12.34" moves focus
   * because it has 2 decimals.
   */
  private void checkAutoAdvance(String value)
  {
    if (control.isFinSaisieAutomatique())
    {
      int digits = 0;
      int decimals = 0;
      int len = value.length();
      boolean decimal = false;
      for (int i = 0; (i < len); i++)
      {
        char c = value.charAt(i);
        if (Character.isDigit(c)) {
          if (decimal) {
            decimals++;
          } else {
            digits++;
          }
        } else if ((c == '.') || (c == decimalSeparator)) {
          decimal = true;
        }
      }
      int total = digits + decimals;
      if ((total >= digitCount) || ((grouping) && (decimals >= fractionDigits))) {
        ((InputControl)control).transfererFocus();
      }
    }
  }
  
  /**
   * A ',' switches counting from integer to fraction positions, so every later '9' or '0' adds to
   * fractionDigits instead of integerDigits.
   */
  private void parseMask(String mask)
  {
    StringCharacterIterator scit = new StringCharacterIterator(mask);
    for (char c = scit.first(); scit.getIndex() < scit.getEndIndex(); c = scit.next()) {
      switch (c) {
      case '0': 
        if (firstDigitIndex == -1) {
          firstDigitIndex = scit.getIndex();
        }
        if (grouping)
        {
          zeroCount++;
          fractionDigits++;
        }
        else
        {
          integerDigits++;
        }
        digitCount++;
        break;
      case '+': 
        plus = true;
        break;
      case '%': 
        // A doubled '%' is collapsed to one character in this.mask and both are skipped, so it is
        // not a percent marker; a single '%' makes entered values be divided by 100.
        if ((scit.getIndex() < mask.length() - 1) && (mask.charAt(scit.getIndex() + 1) == '%'))
        {
          this.mask = this.mask.substring(0, scit.getIndex()) + this.mask.substring(scit.getIndex() + 1, this.mask.length());
          scit.next();
        }
        else
        {
          percent = true;
        }
        break;
      case '$': 
        // A doubled '$' is collapsed the same way; a single '$' sets no flag here and is only
        // expanded to the currency symbol by formatWithMask.
        if ((scit.getIndex() < mask.length() - 1) && (mask.charAt(scit.getIndex() + 1) == '$'))
        {
          this.mask = this.mask.substring(0, scit.getIndex()) + this.mask.substring(scit.getIndex() + 1, this.mask.length());
          scit.next();
        }
        break;
      case ',': 
        grouping = true;
        break;
      case '9': 
        if (firstDigitIndex == -1) {
          firstDigitIndex = scit.getIndex();
        }
        if (grouping) {
          fractionDigits++;
        } else {
          integerDigits++;
        }
        digitCount++;
      }
    }
    // With no digit positions the regex is one fixed fragment; otherwise it is assembled from
    // fragments, the integer digit count, the decimal separator and, for a ',' mask, the fraction
    // digit count.
    if (digitCount == 0)
    {
      pattern = patternParts[9];
    }
    else
    {
      if (plus)
      {
        pattern = patternParts[10];
        pattern = pattern + patternParts[11] + integerDigits + "";
      }
      else
      {
        pattern = patternParts[11] + integerDigits + "";
      }
      // The separator goes through StringUtils.escapeRegex before it is placed in the regex.
      String decimalSep = StringUtils.escapeRegex(String.valueOf(decimalSeparator), false);
      if (grouping)
      {
        pattern = pattern + patternParts[7] + decimalSep + patternParts[4];
        pattern = pattern + patternParts[6] + decimalSep + patternParts[3] + fractionDigits + patternParts[12];
      }
      else
      {
        pattern = pattern + patternParts[7] + decimalSep + patternParts[8];
      }
    }
    appliedPattern = "";
    if (grouping) {
      appliedPattern = appliedPattern + patternParts[5];
    }
    formatter.applyPattern(appliedPattern);
    // Grouping size 0 keeps DecimalFormat from grouping digits; formatWithMask places thousands
    // separators from the mask instead.
    formatter.setGroupingSize(0);
    formatter.setMaximumIntegerDigits(integerDigits);
    formatter.setMinimumIntegerDigits(1);
    if (grouping)
    {
      // Example: a mask ending ",900" gives 3 fraction digits and zeroCount 2, so the formatter
      // shows between 1 and 3 decimals.
      formatter.setMinimumFractionDigits(fractionDigits - zeroCount);
      formatter.setMaximumFractionDigits(fractionDigits);
    }
  }
  private static final String tokenFirst;
  private static final String tokenSecond;
  private static final String tokenThird;
  private static final String patternParts[];
  
  /**
   * XORs each char in place with a key chosen by its index modulo 5 and returns the interned
   * result.
   */
  private static String xorDecrypt(char[] chars)
  {
    int length = chars.length;
    for (int i = 0; length > i; i++)
    {
      int key;
      if (i % 5== 0) {
        key = 57;
      } else if (i % 5== 1) {
        key = 27;
      } else if (i % 5== 2) {
        key = 78;
      } else if (i % 5== 3) {
        key = 88;
      } else {
        key = 51;
      }
      chars[i] = (char) (key ^ chars[i]);
    }
    return new String(chars).intern();
  }
  
  /**
   * Returns the chars of text; a one-char array has its char XORed with 0x33 first.
   */
  private static char[] toPaddedChars(String text)
  {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x33;
    }
    return chars;
  }
  
  @Override
  public final int getMaxLength()
  {
    return 0;
  }
  
  /**
   * Replaces nbChar chars at debut in the displayed text with superChaine, e.g. "12" with "3"
   * inserted at 2 gives "123"; bad indexes return superChaine unchecked. A match stores the value
   * with '.' as separator, divided by 100 for percent masks and normalized by WDMonetaire for
   * monetary fields. A miss returns "", which drops the edit.
   */
  @Override
  public String formatText(TextInputField atf, String superChaine, int debut, int nbChar)
  {
    replaceMode = false;
    String str;
    try
    {
      str = atf.getTexteAffiche().substring(0, debut) + superChaine + atf.getTexteAffiche().substring(debut + nbChar, atf.getTexteAffiche().length());
    }
    catch (StringIndexOutOfBoundsException e)
    {
      return superChaine;
    }
    if (str.matches(pattern))
    {
      valid = true;
      str = str.replace(decimalSeparator, '.');
      if (percent) {
        str = String.valueOf(ValueConverter.toDouble(str) / 100.0D);
      }
      if (monetary) {
        control.modifValeurInterne(new WDMonetaire(str).getString());
      } else {
        control.modifValeurInterne(str);
      }
      checkAutoAdvance(str);
    }
    else
    {
      valid = false;
      if (selectAllOnReject) {
        atf.selectionnerTout();
      }
      superChaine = "";
    }
    return superChaine;
  }
  
  /**
   * Runs the same check as the other overload, but only for pos >= 0; a negative pos returns
   * superChaine unchanged and leaves valid and replaceMode as they were.
   */
  @Override
  public String formatText(TextInputField atf, String superChaine, int pos, int nbChar, boolean mouse, boolean replace)
  {
    if (pos >= 0)
    {
      replaceMode = replace;
      superChaine = prepareText(superChaine, mouse);
      String str;
      try
      {
        str = atf.getTexteAffiche().substring(0, pos) + superChaine + atf.getTexteAffiche().substring(pos + nbChar, atf.getTexteAffiche().length());
      }
      catch (StringIndexOutOfBoundsException e)
      {
        return superChaine;
      }
      if (str.matches(pattern))
      {
        valid = true;
        str = str.replace(decimalSeparator, '.');
        if (percent) {
          str = String.valueOf(ValueConverter.toDouble(str) / 100.0D);
        }
        if (monetary) {
          control.modifValeurInterne(new WDMonetaire(str).getString());
        } else {
          control.modifValeurInterne(str);
        }
        checkAutoAdvance(str);
      }
      else
      {
        valid = false;
        if (selectAllOnReject) {
          atf.selectionnerTout();
        }
        superChaine = "";
      }
    }
    return superChaine;
  }
  
  @Override
  public void setText(String texte)
  {
    // Three tokens are swapped for predefined masks; the third also sets selectAllOnReject, which
    // nothing here turns off again.
    if (texte.equals(tokenFirst)) {
      texte = patternParts[0];
    } else if (texte.equals(tokenSecond)) {
      texte = patternParts[2];
    } else if (texte.equals(tokenThird)) {
      texte = patternParts[1];
      selectAllOnReject = true;
    }
    // Read before mask is overwritten, so only replacing an earlier non-empty mask re-pushes the
    // control's current value to redisplay it.
    boolean reformat = !mask.equals("");
    
    integerDigits = 0;
    fractionDigits = 0;
    digitCount = 0;
    plus = false;
    grouping = false;
    pattern = "";
    valid = true;
    // A fresh DecimalFormat drops the previous pattern and digit limits.
    formatter = new DecimalFormat();
    DecimalFormatSymbols dfs = formatter.getDecimalFormatSymbols();
    WDProjet wdr = WDProjet.getInstance();
    String tmpSeparator = monetary ? wdr.getSeparateurDecimaleMonetaire() : wdr.getSeparateurDecimale();
    boolean setSeparator = false;
    // With no project separator, the locale default from DecimalFormatSymbols is used and the
    // formatter keeps its own symbols.
    if (StringUtils.isEmpty(tmpSeparator))
    {
      decimalSeparator = dfs.getDecimalSeparator();
    }
    else
    {
      setSeparator = true;
      decimalSeparator = tmpSeparator.charAt(0);
      dfs.setDecimalSeparator(decimalSeparator);
    }
    tmpSeparator = monetary ? wdr.getSeparateurMillierMonetaire() : wdr.getSeparateurMillier();
    if (StringUtils.isEmpty(tmpSeparator)) {
      // With no project thousands separator, a no-break space is used.
      thousandsSeparator = 160;
    } else {
      thousandsSeparator = tmpSeparator.charAt(0);
    }
    if (setSeparator) {
      formatter.setDecimalFormatSymbols(dfs);
    }
    if (monetary)
    {
      currencySymbol = WDProjet.getInstance().getSymboleMonetaire();
      if (StringUtils.isEmpty(currencySymbol)) {
        // With no project symbol, the symbol of the default locale's currency is used.
        currencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
      }
    }
    // parseMask only adds to these values, so they must be cleared before it runs.
    appliedPattern = "";
    firstDigitIndex = -1;
    zeroCount = 0;
    mask = texte;
    
    parseMask(mask);
    if (reformat)
    {
      String value = ((InputControl)control).getValeur().getString();
      ((InputControl)control).setValeur(value);
    }
  }
  
  @Override
  public boolean isValid()
  {
    return valid;
  }
  
  @Override
  public final int getCursor()
  {
    return 0;
  }
  
  /**
   * Keeps digits, the first decimal separator (as '.') and the first '-', wherever they appear,
   * then formats as a double if a separator was seen and as a long otherwise. Empty input formats
   * zero; a parse failure, such as a lone '-', returns the input unchanged. Example: "1 2,5" with
   * ',' as separator becomes "12.5" before formatting.
   */
  public String normalizeNumber(String in)
  {
    String output;
    if (selectAllOnReject)
    {
      output = in;
    }
    else if (in.equals(""))
    {
      output = formatter.format(0.0D);
    }
    else
    {
      StringBuffer num = new StringBuffer("");
      StringCharacterIterator sci = new StringCharacterIterator(in);
      char ch = sci.first();
      boolean isDouble = false;
      boolean signInserted = false;
      
      while (sci.getIndex() < sci.getEndIndex())
      {
        if (Character.isDigit(ch))
        {
          num.append(ch);
        }
        else if ((ch == decimalSeparator) && (!isDouble))
        {
          num.append('.');
          isDouble = true;
        }
        else if ((ch == '-') && (!signInserted))
        {
          num.append('-');
          signInserted = true;
        }
        ch = sci.next();
      }
      try
      {
        if (isDouble)
        {
          double d = Double.parseDouble(num.toString());
          output = formatter.format(d);
        }
        else
        {
          long l = Long.parseLong(num.toString());
          output = formatter.format(l);
        }
      }
      catch (Exception nfe)
      {
        output = in;
      }
    }
    return output;
  }
  
  public String formatWithMask(String in)
  {
    in = in.replace(decimalSeparator, '.');
    if (selectAllOnReject) {
      // This path formats the control's own value and ignores in.
      return StringUtils.formatNumber(ValueConverter.toDouble(((InputControl)control).getString()), 5182);
    }
    double number = ValueConverter.toDouble(in);
    
    String resultNumber = formatter.format(number);
    StringBuffer sb = new StringBuffer("");
    String plusStr = "";
    // A negative formatted number starts with its minus sign, which is dropped so only digits are
    // walked.
    if (number < 0.0D)
    {
      plusStr = "";
      
      resultNumber = resultNumber.substring(1, resultNumber.length());
    }
    int m = 0;
    int n = 0;
    boolean exitLoop = false;
    char maskChar;
    char fractionChar;
    char digitChar;
    // With a ',' in the mask, m starts just left of it and n just left of the number's decimal
    // separator, or at its last char when it has none; otherwise both start at the end.
    if (grouping)
    {
      m = mask.indexOf(',') - 1;
      n = resultNumber.indexOf(decimalSeparator) - 1;
      if (n < -1) {
        n = resultNumber.length() - 1;
      }
    }
    else
    {
      m = mask.length() - 1;
      n = resultNumber.length() - 1;
    }
    // An empty formatted number leaves only literals and '0' padding.
    if (n < 0) {
      exitLoop = true;
    }
    // Integer part: walk the mask from right to left
    while (m >= 0)
    {
      maskChar = mask.charAt(m);
      
      digitChar = '\000';
      if (!exitLoop) {
        digitChar = resultNumber.charAt(n);
      }
      if (!exitLoop) {
        if (digitChar == '-')
        {
          n--;
        }
      }
      switch (maskChar)
      {
      // A '9' takes a digit only while digits remain; a '0' pads with '0' once they run out.
      // Example: mask "000" with 7 gives "007".
      case '9': 
        if (!exitLoop)
        {
          sb.insert(0, digitChar);
          n--;
        }
        break;
      case '0': 
        if (!exitLoop)
        {
          sb.insert(0, digitChar);
          n--;
        }
        else
        {
          sb.insert(0, '0');
        }
        break;
      case '+': 
        sb.insert(0, plusStr);
        break;
      case '$': 
        sb.insert(0, currencySymbol);
        break;
      case '.': 
      case ' ': 
        // Example: mask "9.999" with 1234 gives "1", thousandsSeparator, "234", while 12 gives
        // "12", because separators are dropped once digits run out.
        if (m < firstDigitIndex)
        {
          sb.insert(0, maskChar);
        }
        else if (!exitLoop)
        {
          sb.insert(0, thousandsSeparator);
        }
        break;
      default: 
        sb.insert(0, maskChar);
      }
      // Once every digit is placed, exitLoop stops further reads of resultNumber.
      if ((!exitLoop) && (n < 0))
      {
        exitLoop = true;
        n = 0;
      }
      m--;
    }
    // Fractional part: walk the mask from left to right
    if (grouping)
    {
      m = mask.indexOf(',') + 1;
      
      n = resultNumber.indexOf(decimalSeparator) + 1;
      if (n == 0) {
        n = resultNumber.length();
      } else {
        // The decimal separator is emitted only when the formatted number has one.
        sb.append(decimalSeparator);
      }
      boolean exit2Loop = n >= resultNumber.length();
      while (m < mask.length())
      {
        maskChar = mask.charAt(m);
        fractionChar = '\000';
        if (!exit2Loop) {
          fractionChar = resultNumber.charAt(n);
        }
        switch (maskChar)
        {
        case '9': 
        case '0': 
          if (!exit2Loop)
          {
            sb.append(fractionChar);
            n++;
          }
          break;
        case '+': 
          sb.append(plusStr);
          break;
        case '$': 
          sb.append(currencySymbol);
          break;
        case '.': 
        case ' ': 
          // After the ',', '.' and ' ' become thousandsSeparator while fraction digits remain, and
          // a plain space after that.
          if (!exit2Loop) {
            sb.append(thousandsSeparator);
          } else {
            sb.append(' ');
          }
          break;
        default: 
          sb.append(maskChar);
        }
        // Once the fraction digits are used up, exit2Loop stops further reads.
        if ((!exit2Loop) && (n >= resultNumber.length()))
        {
          exit2Loop = true;
          n = 0;
        }
        m++;
      }
    }
    String maskedNumber = sb.toString();
    
    return maskedNumber;
  }
  
  @Override
  public void reset()
  {
    // Releases the references; setText and formatText dereference these fields, so the instance
    // cannot format after this.
    control = null;
    mask = null;
    pattern = null;
    formatter = null;
    appliedPattern = null;
  }
  
  public final boolean getPlus()
  {
    return plus;
  }
  
  /**
   * First stores value as the internal value: monetary through WDMonetaire, whole numbers through
   * WDEntier, others through WDReel. Percent masks then scale the displayed number by 100.
   */
  public String formatValue(String value)
  {
    double number = ValueConverter.toDouble(value);
    if (monetary) {
      control.modifValeurInterne(new WDMonetaire(value).getString());
    } else if (number - (int)number == 0.0D) {
      control.modifValeurInterne(new WDEntier(number).getString());
    } else {
      control.modifValeurInterne(new WDReel(number).getString());
    }
    if (percent) {
      number *= 100.0D;
    }
    int digitCount = integerDigits;
    // The sign counts as a character of the integer part, so a '+' mask allows one more for
    // negatives.
    if ((plus) && (number < 0.0D)) {
      digitCount++;
    }
    String maskedResult = "";
    // Too many integer digits returns one '+' per integer position, e.g. mask 999 with 1234 gives
    // "+++".
    if (Long.valueOf((long) number).toString().length() > digitCount)
    {
      StringBuffer sb = new StringBuffer("");
      for (int i = 0; i < integerDigits; i++) {
        sb.append('+');
      }
      maskedResult = sb.toString();
    }
    else
    {
      // The double is passed in Java's own text form, such as "1234.0", which formatWithMask reads
      // with '.' as separator.
      maskedResult = formatWithMask("" + number);
    }
    return maskedResult;
  }
  
  public boolean hasDecimals()
  {
    // Percent masks count as decimal because entered values are divided by 100.
    return grouping || percent;
  }
  
  public final boolean getGrouping()
  {
    return grouping;
  }
  
  private static final int FLAG_TWO = 2;
  
  private static final int FLAG_ONE = 1;
  
  private static final int FLAG_ZERO = 0;
}
