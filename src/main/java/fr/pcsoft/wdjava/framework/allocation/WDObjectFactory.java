/*
 * Creates framework value objects from integer type codes. allocate returns an empty value of the
 * matching class, wrap and wrapString build adapters around an existing WDObjet or a String, and
 * createDefault returns default-value objects. An unknown code is logged and yields null, except
 * in allocate, which reports it through WDErreurManager. Class instances go through
 * allocateInstance and an IWDAllocateur. Arrays and two further types are built by reflection from
 * names held in STRINGS, which both unmask overloads decode once at class initialization.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDArray;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDBuffer;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDDuree;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDMonetaire;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.file.ValueConverter;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.poo.WDClassMarker;
import fr.pcsoft.wdjava.framework.poo.WDInstance;
import fr.pcsoft.wdjava.framework.poo.WDInstanceDynamique;
import fr.pcsoft.wdjava.framework.poo.WDInstanceHolder;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.lang.reflect.Constructor;

public class WDObjectFactory {
  /**
   * Read only by index (0 to 7), so the order must stay fixed. Entries 0, 3 and 4 are passed to
   * Class.forName, and the others go to DebugLog or to WDMSG message formatting.
   */
  private final static String STRINGS[] = new String[] {
      ///////// 0
      unmask(unmask("")),
      ///////// 1
      unmask(unmask("")),
      ///////// 2
      unmask(unmask("")),
      ///////// 3
      unmask(unmask("")),
      ///////// 4
      unmask(unmask("")),
      ///////// 5
      unmask(unmask("")),
      ///////// 6
      unmask(unmask("")),
      ///////// 7
      unmask(unmask("")),
  };

  /**
   * WDProjet's ANSI mode flag, read at call time, picks AnsiStringValue or UnicodeStringValue for
   * the same input.
   */
  public static final WDChaine newString(String value) {
    return (WDProjet.getInstance().isModeAnsi()) ? new AnsiStringValue(value) : new UnicodeStringValue(
        value);
  }

  /**
   * Codes that share a case, such as 5, 9 and 14, get the same wrapper class. Codes outside the
   * switch, including 13, which allocate accepts, are logged and return null, so callers must
   * check the result.
   */
  public static final WDObjet wrap(int type, WDObjet wrappedValue) {
    switch (type) {
    case 16:
    case 81:
      return new UnicodeWrapper(wrappedValue);
    case 17:
    case 19:
      return new AnsiWrapper(wrappedValue);
    case 1:
      return new BooleanValue(wrappedValue);
    case 4:
    case 8:
      return new Int4Wrapper(wrappedValue);
    case 5:
    case 9:
    case 14:
      return new Int8Wrapper(wrappedValue);
    case 12:
      return new RealWrapper(wrappedValue);
    case 10:
      return new MonetaryWrapper(wrappedValue);
    case 24:
      return new DateWrapper(wrappedValue);
    case 25:
      return new TimeWrapper(wrappedValue);
    case 26:
      return new DateTimeWrapper(wrappedValue);
    case 27:
      return new DurationWrapper(wrappedValue);
    case 28:
    case 30:
      return new BufferWrapper(wrappedValue);
    }
    DebugLog.log(STRINGS[2]);
    return null;
  }

  public static final WDBuffer newBuffer(byte[] buffer) {
    return new BufferValue(buffer);
  }

  public static final WDEntier newInt4(int value) {
    return new IntValue(value);
  }

  public static final WDEntier8 newInt8(long value) {
    return new Int8Value(value);
  }

  /**
   * Mirrors wrap but starts from raw String text. It has no case 27, so that code ends in the log
   * and a null result here, unlike in wrap.
   */
  public static final WDObjet wrapString(int type, String wrappedValue) {
    switch (type) {
    case 16:
    case 81:
      return new UnicodeStringValueRaw(wrappedValue);
    case 17:
    case 19:
      return new AnsiStringValueRaw(wrappedValue);
    case 1:
      return new BooleanStringValue(wrappedValue);
    case 4:
    case 8:
      return new Int4StringValue(wrappedValue);
    case 5:
    case 9:
    case 14:
      return new Int8StringValue(wrappedValue);
    case 12:
      return new RealStringValue(wrappedValue);
    case 10:
      return new MonetaryStringValue(wrappedValue);
    case 24:
      return new DateStringValue(wrappedValue);
    case 25:
      return new TimeStringValue(wrappedValue);
    case 26:
      return new DateTimeStringValue(wrappedValue);
    case 28:
    case 30:
      return new BufferStringValue(wrappedValue);
    }
    DebugLog.log(STRINGS[2]);
    return null;
  }

  /**
   * With no allocator, or when creerInstance returns null, the result is an empty
   * WDInstanceDynamique. A dynamic allocator instead yields a WDInstanceDynamique bound to its
   * class.
   */
  private static WDObjet allocateInstance(IWDAllocateur allocator) {
    try {
      if (allocator == null) {
        return new WDInstanceDynamique();
      }
      if (allocator.isDynamique()) {
        return new WDInstanceDynamique(allocator.getClasseWD());
      }
      WDObjet ret = allocator.creerInstance();
      // L'allocateur peut ne retourner aucune instance
      if (null == ret) {
        return new WDInstanceDynamique();
      }
      Class<?> classewd = allocator.getClasseWD();
      // A WDInstanceHolder result is wrapped in a WDInstance only when the allocator's class is
      // not a WDClassMarker subtype; otherwise the created object is returned as is.
      if (!WDClassMarker.class.isAssignableFrom(classewd)) {
        if (ret instanceof WDInstanceHolder) {
          return new WDInstance((WDInstanceHolder) ret);
        }
      }
      return ret;
    } catch (Exception e) {
      WDErreurManager.throwMessage(WDMSG.formatMessageNoArgs2(STRINGS[7]));
      return null;
    }
  }

  /**
   * Uses the declared, possibly non-public, constructor of the class named in STRINGS[0], hence
   * setAccessible. For dimension {3, 4} the arguments are 2, {3, 4}, 0 and then the cell type. A
   * null dimension or any reflection failure is logged and returns null.
   */
  public static final WDArray newArray(int[] dimension, int typeCellule, IWDAllocateur allocator) {
    try {
      Class<?> clazz = Class.forName(STRINGS[0]);
      Constructor<?> constructor = clazz.getDeclaredConstructor(Integer.TYPE, int[].class, Integer.TYPE,
          Integer.TYPE, IWDAllocateur.class);
      constructor.setAccessible(true);
      return (WDArray) constructor.newInstance(dimension.length, dimension, 0, typeCellule, allocator);
    } catch (Exception e) {
      DebugLog.logError(STRINGS[1], e);
      return null;
    }
  }

  /**
   * Unlike wrap, it maps code 13 to WDMonetaire alongside 10, and it sends codes 36, 37 and 111 to
   * allocateInstance.
   */
  public static WDObjet allocate(int typeProc, IWDAllocateur allocator) {
    switch (typeProc) {
    case 16:
    case 81:
      return new WDChaineU();
    case 17:
    case 19:
      return new WDChaineA();
    case 1:
      return new WDBooleen();
    case 4:
    case 8:
      return new WDEntier();
    case 5:
    case 9:
    case 14:
      return new WDEntier8();
    case 12:
      return new WDReel();
    case 10:
    case 13:
      return new WDMonetaire();
    case 24:
      return new WDDate();
    case 25:
      return new WDHeure();
    case 26:
      return new WDDateHeure();
    case 27:
      return new WDDuree();
    case 28:
    case 30:
      return new WDBuffer();
    // Codes 20 and 70 call a String constructor with an empty string. If loading or construction
    // fails, the error is logged and a plain WDChaine is returned instead.
    case 20:
      try {
        Class<?> clazz = Class.forName(STRINGS[4]);
        Constructor<?> constructor = clazz.getConstructor(String.class);
        return (WDObjet) constructor.newInstance("");
      } catch (Exception e) {
        DebugLog.logError(STRINGS[6], e);
      }
      return new WDChaine();
    case 36:
    case 37:
    case 111:
      return allocateInstance(allocator);
    case 70:
      try {
        Class<?> clazz = Class.forName(STRINGS[3]);
        Constructor<?> constructor = clazz.getConstructor(String.class);
        return (WDObjet) constructor.newInstance("");
      } catch (Exception e) {
        DebugLog.logError(STRINGS[6], e);
      }
      return new WDChaine();
    }
    WDErreurManager.throwMessage(WDMSG.formatMessage2(STRINGS[5], ValueConverter.getTypeLabel(typeProc)));
    return null;
  }

  /**
   * Covers the same code groups as wrapString, so codes 13 and 27 end in a log entry and null.
   */
  public static final WDObjet createDefault(int type) {
    switch (type) {
    case 1:
      return new BooleanDefault();
    case 4:
    case 8:
      return new Int4Default();
    case 5:
    case 9:
    case 14:
      return new Int8Default();
    case 12:
      return new RealDefault();
    case 10:
      return new MonetaryDefault();
    case 24:
      return new DateDefault();
    case 25:
      return new TimeDefault();
    case 26:
      return new DateTimeDefault();
    case 16:
    case 81:
      return new UnicodeDefault();
    case 17:
    case 19:
      return new AnsiDefault();
    case 28:
    case 30:
      return new BufferDefault();
    }
    DebugLog.log(STRINGS[2]);
    return null;
  }

  /**
   * Passes no allocator, so codes 36, 37 and 111 give an empty WDInstanceDynamique before
   * setValeur assigns the text.
   */
  public static WDObjet createWithValue(int type, String value) {
    WDObjet result = allocate(type, null);
    result.setValeur(value);
    return result;
  }

  public static WDObjet create(int typeProc) {
    return allocate(typeProc, null);
  }

  /**
   * XORs each char in place with a key chosen by index modulo 5; for example, index 7 uses the
   * index-2 key, 0x1e. The result is interned.
   */
  private static String unmask(final char[] chars) {
    final int n = chars.length;
    for (int i = 0; n > i; ++i) {
      char c = chars[i];
      switch (i % 5) {
      case 0:
        c = (char) (c ^ 0x45);
        break;
      case 1:
        c = (char) (c ^ 0x72);
        break;
      case 2:
        c = (char) (c ^ 0x1e);
        break;
      case 3:
        c = (char) (c ^ 0x28);
        break;
      default:
        c = (char) (c ^ 0x6c);
        break;
      }
      chars[i] = c;
    }
    return ((new String(chars)).intern());
  }

  /**
   * Only a one-char input is XORed first, with 0x6c. Longer inputs pass to the char[] overload
   * untouched.
   */
  private static char[] unmask(final String value) {
    final char[] chars = value.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= (char) 0x6c;
    }
    return chars;
  }

}
