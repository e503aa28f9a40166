/*
 * Defines the concrete value classes that WDObjectFactory allocates, one tiny subclass per WL type
 * and per way of building it. Each class only picks a constructor path in its base type: Wrapper
 * classes convert any WDObjet through the base's setValeur(WDObjet), most StringValue classes have
 * the base parse a text through setValeur(String), Value classes pass a native Java value to the
 * base constructor, and Default classes keep whatever the base's no-argument constructor sets. How
 * a value is converted or parsed therefore lives entirely in the base types, so a change there
 * changes every matching class here.
 */
package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDBuffer;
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

// Valeurs que WDObjectFactory alloue : XWrapper(valeur) convertit une valeur dans le type X, XStringValue(texte)
// lit un texte dans le type X, XDefault() est la valeur par défaut du type X.

class UnicodeWrapper extends WDChaineU { UnicodeWrapper(WDObjet valeur) { setValeur(valeur); } }
/**
 * As with UnicodeWrapper above it, the source is converted by the target type's
 * setValeur(WDObjet), not kept as the same object.
 */
class AnsiWrapper extends WDChaineA { AnsiWrapper(WDObjet valeur) { setValeur(valeur); } }
class Int4Wrapper extends WDEntier { Int4Wrapper(WDObjet valeur) { setValeur(valeur); } }
class Int8Wrapper extends WDEntier8 { Int8Wrapper(WDObjet valeur) { setValeur(valeur); } }
/**
 * WDReel.setValeur stores the source's getDouble, so whatever number a date, text or integer
 * object reports becomes the real.
 */
class RealWrapper extends WDReel { RealWrapper(WDObjet valeur) { setValeur(valeur); } }
class MonetaryWrapper extends WDMonetaire { MonetaryWrapper(WDObjet valeur) { setValeur(valeur); } }
class DateWrapper extends WDDate { DateWrapper(WDObjet valeur) { setValeur(valeur); } }
class TimeWrapper extends WDHeure { TimeWrapper(WDObjet valeur) { setValeur(valeur); } }
class DateTimeWrapper extends WDDateHeure { DateTimeWrapper(WDObjet valeur) { setValeur(valeur); } }
class DurationWrapper extends WDDuree { DurationWrapper(WDObjet valeur) { setValeur(valeur); } }
class BufferWrapper extends WDBuffer { BufferWrapper(WDObjet valeur) { setValeur(valeur); } }
/**
 * The StringValue classes from here hand the text to the target type's setValeur(String), so that
 * type decides how the text is read.
 */
class BooleanStringValue extends WDBooleen { BooleanStringValue(String valeur) { setValeur(valeur); } }
class Int4StringValue extends WDEntier { Int4StringValue(String valeur) { setValeur(valeur); } }
class Int8StringValue extends WDEntier8 { Int8StringValue(String valeur) { setValeur(valeur); } }
class RealStringValue extends WDReel { RealStringValue(String valeur) { setValeur(valeur); } }
class MonetaryStringValue extends WDMonetaire { MonetaryStringValue(String valeur) { setValeur(valeur); } }
class DateStringValue extends WDDate { DateStringValue(String valeur) { setValeur(valeur); } }
class TimeStringValue extends WDHeure { TimeStringValue(String valeur) { setValeur(valeur); } }
class DateTimeStringValue extends WDDateHeure { DateTimeStringValue(String valeur) { setValeur(valeur); } }
class BufferStringValue extends WDBuffer { BufferStringValue(String valeur) { setValeur(valeur); } }
/**
 * The four text classes from here pass the string to the superclass constructor instead of
 * setValeur; the Raw and non-Raw pairs have identical bodies.
 */
class UnicodeStringValueRaw extends WDChaineU { UnicodeStringValueRaw(String valeur) { super(valeur); } }
class AnsiStringValueRaw extends WDChaineA { AnsiStringValueRaw(String valeur) { super(valeur); } }
class UnicodeStringValue extends WDChaineU { UnicodeStringValue(String valeur) { super(valeur); } }
class AnsiStringValue extends WDChaineA { AnsiStringValue(String valeur) { super(valeur); } }
/**
 * Unlike the other Value classes, BooleanValue takes a WDObjet and converts it through setValeur.
 */
class BooleanValue extends WDBooleen { BooleanValue(WDObjet valeur) { setValeur(valeur); } }
/**
 * These pass a native int, long or byte array straight to the superclass constructor.
 */
class IntValue extends WDEntier { IntValue(int valeur) { super(valeur); } }
class Int8Value extends WDEntier8 { Int8Value(long valeur) { super(valeur); } }
class BufferValue extends WDBuffer { BufferValue(byte[] valeur) { super(valeur); } }
/**
 * Each Default class keeps the value its base type's no-argument constructor leaves; for
 * RealDefault, as WDReel shows, that is 0.0.
 */
class UnicodeDefault extends WDChaineU {}
class AnsiDefault extends WDChaineA {}
class BooleanDefault extends WDBooleen {}
class Int4Default extends WDEntier {}
class Int8Default extends WDEntier8 {}
class RealDefault extends WDReel {}
class MonetaryDefault extends WDMonetaire {}
class DateDefault extends WDDate {}
class TimeDefault extends WDHeure {}
class DateTimeDefault extends WDDateHeure {}
class BufferDefault extends WDBuffer {}
