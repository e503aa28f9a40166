/*
 * Holds a flat table of named int, char, boolean and String constants and nothing else, with no
 * methods, no state and no nested types. Other code reads them by name, either qualified with the
 * interface name or unqualified from a class that implements the interface. Every field but the
 * last is a compile-time constant expression, so javac copies its value into each class file that
 * reads it. The last field is computed when the interface is initialized. The shown code ties no
 * field to another beyond what their literal values make plain.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Fields declared in an interface are implicitly public, static and final, so the explicit static
 * final adds nothing and the fields are public without a public keyword. A class that implements
 * this interface inherits every name. If another interface it implements declares the same name,
 * an unqualified use of that name in the class is ambiguous and fails to compile, so it has to be
 * qualified.
 */
public interface WDFrameworkConstants
{
  /**
   * Fields are declared in order of their letter suffixes, not grouped by value or purpose, so
   * equal values lie far apart; for example 1 is held by valueAc, valueAg, valueAo and many more.
   * Declaration order has no effect on constant values, so lines can be moved freely. Changing a
   * value, though, means recompiling every class that reads it, because those classes hold a
   * copied literal and not a reference to this field.
   */
  static final int valueA             = 32512;
  /**
   * 196608 is 3 times 65536, so exactly bits 16 and 17 are set.
   */
  static final int valueAb            = 196608;
  static final int valueAc            = 1;
  static final int valueAd            = 0;
  static final int valueAe            = 2;
  static final int valueAf            = 2003;
  static final int valueAg            = 1;
  static final int valueAh            = 37;
  /**
   * Being a constant String, it can be joined with other constants into a new constant expression;
   * for example mWdPrefix + "X" is the compile-time constant "mWD_X". Its length is four
   * characters, which matters to any code that strips it with substring.
   */
  static final String mWdPrefix       = "mWD_";
  /**
   * In two's complement, -16 has its low four bits clear and every higher bit set.
   */
  static final int valueAj            = -16;
  static final int valueAk            = 0;
  /**
   * Starts and ends with the same character as valueLowerLh, as inMemoryLabel does. String
   * comparison against it must use equals, since a string read or built at run time is usually a
   * different object.
   */
  static final String defaultNotificationSoundName = "*SON_NOTIF_DEFAUT*";
  static final int valueAm            = 256;
  /**
   * 262144 is 2 to the 18th, a value with a single bit set.
   */
  static final int valueAn            = 262144;
  static final int valueAo            = 1;
  static final int valueAp            = 16384;
  static final int valueAq            = 1;
  static final int valueAr            = 0;
  static final int valueAs            = 30;
  static final int valueAt            = 23;
  static final int valueAu            = 0;
  static final int valueAv            = 1;
  static final int valueB             = 221;
  static final int valueBb            = 2;
  static final int valueBc            = 512;
  static final int valueBd            = 7;
  static final int valueBe            = 512;
  static final int valueBf            = 2;
  static final int valueBg            = 2009;
  static final int valueBh            = 0;
  static final int valueBi            = 10;
  static final int valueBj            = 6;
  static final int valueBk            = 28;
  static final int valueBl            = 39;
  static final int valueBm            = 2;
  static final int valueBn            = 25;
  static final int valueBo            = 9;
  static final int valueBp            = 9;
  static final int valueBq            = 32649;
  static final int valueBr            = 3;
  static final int valueBs            = 1;
  static final int valueBt            = 1;
  static final int valueBu            = 1;
  static final int valueBv            = 1010;
  static final int valueC             = 14;
  static final int valueCb            = 31;
  static final int valueCc            = 16;
  static final int valueCd            = 8;
  static final int valueCe            = 39;
  static final int valueCf            = 1;
  static final int valueCg            = 2;
  static final int valueCh            = 8;
  static final int valueCi            = 21;
  /**
   * 67108864 is 2 to the 26th, a single set bit.
   */
  static final int valueCj            = 67108864;
  /**
   * valueSp holds the same literal "I". Equal constant strings are interned by the language, so
   * these two fields refer to one String object and == between them is true. A string built at run
   * time with the same text need not be that object.
   */
  static final String valueCk         = "I";
  /**
   * An int literal can initialize a char field here only because it is a constant within 0 to
   * 65535. The char is unsigned, so in arithmetic it widens to 255, not -1. valueQn, valueLowerCm
   * and valueLowerZi hold the same number as an int.
   */
  static final char valueCl           = 255;
  /**
   * 2097152 is 2 to the 21st, a single set bit.
   */
  static final int valueCm            = 2097152;
  /**
   * One of six "td"-prefixed names, with firstTdName, previousTdName, nextTdName,
   * previousPageTdName and nextPageTdName. Their literals differ in case pattern and length, and
   * equals is case-sensitive.
   */
  static final String lastTdName      = "tdDernier";
  static final int valueCo            = 22;
  static final int valueCp            = 4;
  static final int valueCq            = 1021;
  static final int valueCr            = 1;
  static final int valueCs            = 4;
  static final int valueCt            = 0;
  static final int valueCu            = 1;
  static final int valueCv            = 13;
  static final int valueD             = 10;
  static final int valueDb            = 26;
  static final int valueDc            = 55;
  static final int valueDd            = 1019;
  /**
   * Like directionLabel, colorLabel and durationLabel, this literal is a single capitalized word,
   * and any match against it is exact and case-sensitive.
   */
  static final String pixelCountLabel = "NombrePixel";
  static final int valueDf            = 6;
  static final int valueDg            = 16;
  static final int valueDh            = 32;
  static final int valueDi            = 1110;
  static final int valueDj            = 26;
  static final String valueDk         = "@5";
  static final int valueDl            = 1105;
  static final int valueDm            = 16711935;
  /**
   * -2147483645 is Integer.MIN_VALUE plus 3, so only the sign bit and the two lowest bits are set.
   * valueLowerHd holds the same value.
   */
  static final int valueDn            =-2147483645;
  static final int valueDo            = -1;
  /**
   * -251658240 is -15 times 2 to the 24th, so its low 24 bits are all zero.
   */
  static final int valueDp            = -251658240;
  static final int valueDq            = 0;
  static final int valueDr            = 1138;
  /**
   * Belongs to a set of upper-case string constants with wepEncryptionName, noneEncryptionName,
   * wpaEncryptionName, wpa2EncryptionName and ieee8021xName. "WPA" is a prefix of both "WPA2" and
   * "WPA_EAP", so a startsWith test against wpaEncryptionName also matches those two strings.
   */
  static final String wpaEapName      = "WPA_EAP";
  static final int valueDt            = 10;
  static final int valueDu            = 128;
  static final int valueDv            = 1;
  /**
   * 65280 is 255 times 256, so exactly bits 8 through 15 are set.
   */
  static final int valueE             = 65280;
  static final int valueEb            = 40;
  static final int valueEc            = 2;
  static final int valueEd            = 2016;
  static final int valueEe            = 12;
  static final int valueEf            = 5;
  static final int valueEg            = 2;
  /**
   * 65536 is 2 to the 16th. The same value is also declared as valueK, valuePp, valueVn and
   * valueLowerOi, so a value read back at run time cannot tell which of these names produced it.
   */
  static final int valueEh            = 65536;
  static final int valueEi            = 1;
  static final int valueEj            = 3;
  static final int valueEk            = 1;
  static final int valueEl            = 1103;
  static final int valueEm            = 131072;
  static final int valueEn            = 0;
  static final int valueEo            = 0;
  static final int valueEp            = 2;
  static final int valueEq            = 1;
  static final int valueEr            = 1007;
  static final int valueEs            = 1025;
  /**
   * -234881024 is -14 times 2 to the 24th, with its low 24 bits zero.
   */
  static final int valueEt            = -234881024;
  static final int valueEu            = 4;
  static final int valueEv            = 0;
  static final int valueF             = 1108;
  static final int valueFb            = 0;
  static final int valueFc            = 2000;
  static final int valueFd            = 2;
  static final int valueFe            = 1;
  static final int valueFf            = 2;
  static final int valueFg            = 4;
  static final int valueFh            = 4;
  /**
   * Wrapped in the same character as defaultNotificationSoundName, so both literals begin and end
   * with the text of valueLowerLh.
   */
  static final String inMemoryLabel   = "*EN MEMOIRE*";
  static final int valueFj            = 2;
  static final int valueFk            = 2011;
  static final int valueFl            = 64;
  static final int valueFm            = 13;
  static final int valueFn            = 205;
  static final int valueFo            = 211;
  /**
   * 1048576 is 2 to the 20th, a single set bit.
   */
  static final int valueFp            = 1048576;
  /**
   * A one-character string, distinct from a char constant. Passing it where a regular expression
   * is expected would give it the quantifier meaning of +.
   */
  static final String valueFq         = "+";
  static final int valueFr            = 4;
  static final int valueFs            = 31;
  static final int valueFt            = 0;
  static final int valueFu            = 2;
  static final int valueFv            = 4;
  static final int valueG             = 9;
  /**
   * Its text "WEP" is not a prefix of any other encryption name in this interface.
   */
  static final String wepEncryptionName = "WEP";
  static final int valueGc            = 3;
  static final int valueGd            = 1;
  static final int valueGe            = 3;
  static final int valueGf            = 4;
  static final int valueGg            = 178;
  static final int valueGh            = 64;
  static final int valueGi            = 3;
  /**
   * -1 is declared under many names, among them valueDo, valueGj, valueWv, valueLowerAp and
   * valueLowerZj. In two's complement every bit of -1 is set.
   */
  static final int valueGj            = -1;
  static final int valueGk            = 2;
  /**
   * Matching against "NONE" is exact and case-sensitive when done with equals, so "none" would not
   * match.
   */
  static final String noneEncryptionName = "NONE";
  static final int valueGm            = 36;
  static final int valueGn            = 1;
  static final String valueGo         = "@2";
  static final int valueGp            = 3;
  static final int valueGq            = 43;
  static final int valueGr            = 5;
  static final int valueGs            = 8;
  static final int valueGt            = 1005;
  static final int valueGu            = 2;
  static final int valueGv            = 8;
  static final int valueH             = 16;
  static final int valueHb            = 1;
  /**
   * -167772160 is -10 times 2 to the 24th, with its low 24 bits zero.
   */
  static final int valueHc            =-167772160;
  static final int valueHd            = 0;
  static final int valueHe            = 7;
  static final int valueHf            = 43;
  static final int valueHg            = 20;
  static final int valueHh            = 2008;
  static final int valueHi            = 1126;
  /**
   * -2 is also held by valueHt and valueLowerUr. Its two's complement form has every bit set
   * except the lowest.
   */
  static final int valueHj            =-2;
  static final int valueHk            = 3;
  static final int valueHl            = 8421376;
  static final int valueHm            = 3;
  /**
   * 127 is the largest value a Java byte can hold, 2 to the 7th minus 1.
   */
  static final int valueHn            = 127;
  static final int valueHo            = 18;
  static final int valueHp            = 32768;
  static final int valueHq            = 4096;
  static final int valueHr            = 13;
  static final int valueHs            = 32651;
  static final int valueHt            = -2;
  static final int valueHu            = 69;
  static final int valueHv            = 36;
  static final int valueI             = 16;
  static final int valueIb            = 1;
  static final int valueIc            = 32642;
  /**
   * Written with angle brackets, like eofLabel and noContextMenuLabel. The brackets are part of
   * the text, so they must be present in any string compared with it.
   */
  static final String iso8601Format   = "<ISO8601>";
  static final int valueIe            = 136;
  static final int valueIf            = 10092543;
  static final int valueIg            = 30;
  static final int valueIh            = 275;
  /**
   * A five-character literal, brackets included.
   */
  static final String eofLabel        = "<EOF>";
  static final int valueIj            = 2;
  static final int valueIk            = 0;
  static final int valueIl            = 70;
  static final int valueIm            = 15;
  static final int valueIn            = 16;
  static final int valueIo            = 42;
  /**
   * 8388608 is 2 to the 23rd, a single set bit.
   */
  static final int valueIp            = 8388608;
  static final int valueIq            = 0;
  static final int valueIr            = 62;
  static final int valueIs            = 0;
  static final int valueIt            = 12;
  static final int valueIu            = 0;
  static final int valueIv            = 1001;
  static final int valueJ             = 1;
  static final int valueJb            = 16;
  static final int valueJc            = 0;
  static final int valueJd            = 1;
  static final int valueJe            = 6;
  /**
   * One of several single-letter strings, with valueYj "A", valueVv "C", valueLowerBw "D", valueWr
   * "E", valueLowerGw "F", valueLowerFg "G", valueLowerTe "H", valueCk and valueSp "I",
   * valueLowerTh "J" and valueXp "P". They are Strings, not chars, so comparing them with a char
   * value needs charAt(0) or a conversion.
   */
  static final String valueJf         = "B";
  static final int valueJg            = 2;
  static final int valueJh            = 240;
  static final int valueJi            = 201;
  static final int valueJj            = 0;
  static final int valueJk            = 17;
  /**
   * -159383552 is -19 times 2 to the 23rd, so its low 23 bits are zero.
   */
  static final int valueJl            =-159383552;
  static final int valueJm            = 24;
  static final int valueJn            = 3;
  /**
   * "GWD" is a prefix of gwdcPrefix, gwdfPrefix, gwdpPrefix, gwdfiPrefix and gwdcpPrefix. A
   * startsWith test against it matches all of them, so code that must tell these apart has to test
   * the longer prefixes first.
   */
  static final String gwdPrefix       = "GWD";
  static final int valueJp            = 27;
  static final int valueJq            = 4;
  static final int valueJr            = 1;
  static final int valueJs            = 1127;
  static final int valueJt            = 10066431;
  static final int valueJu            = 24;
  static final int valueJv            = 1;
  static final int valueK             = 65536;
  static final int valueKb            = 128;
  static final int valueKc            = 128;
  static final int valueKd            = 9;
  static final int valueKe            = 8;
  static final int valueKf            = 2025;
  static final int valueKg            = 15;
  static final int valueKh            = 11;
  static final int valueKi            = 30;
  static final int valueKj            = 2005;
  static final int valueKk            = 64;
  static final int valueKl            = 2;
  static final int valueKm            = 11;
  static final int valueKn            = 5;
  static final int valueKo            = 28;
  static final int valueKp            = 1;
  static final int valueKq            = 3;
  static final int valueKr            = 10;
  static final int valueKs            = 1;
  /**
   * -176160768 is -21 times 2 to the 23rd, with its low 23 bits zero.
   */
  static final int valueKt            =-176160768;
  static final int valueKu            = 0;
  static final int valueKv            = 0;
  static final int valueL             = 5;
  static final int valueLb            = 32645;
  static final int valueLc            = 64;
  static final int valueLd            = 0;
  static final int valueLe            = 2;
  static final int valueLf            = 2048;
  static final int valueLg            = 10;
  static final int valueLh            = 34;
  static final int valueLi            = 1004;
  static final int valueLj            = 2;
  static final int valueLk            = 1;
  static final int valueLl            = 3;
  static final int valueLm            = 41;
  static final int valueLn            = 5;
  static final int valueLo            = 1;
  static final int valueLp            = 6;
  static final int valueLq            = 25;
  static final int valueLr            = 1;
  static final int valueLs            = 2;
  static final int valueLt            = 1024;
  static final String wpaEncryptionName = "WPA";
  static final int valueLv            = 2022;
  static final int valueM             = 32513;
  static final int valueMb            = 4;
  static final int valueMc            = 0;
  static final int valueMd            = 0;
  static final int valueMe            = -4;
  static final int valueMf            = 2;
  static final int valueMg            = 16;
  static final int valueMh            = 3;
  static final int valueMi            = 38;
  static final int valueMj            = 3;
  static final int valueMk            = 29;
  static final int valueMl            = 2;
  static final int valueMm            = 120;
  static final int valueMn            = 10;
  static final int valueMo            = 2;
  static final int valueMp            = 13;
  static final int valueMq            = 2;
  static final int valueMr            = 0;
  static final int valueMs            = 7;
  static final int valueMt            = 4;
  static final int valueMu            = 256;
  static final int valueMv            = 6;
  static final int valueN             = 15;
  static final int valueNb            = 1;
  static final int valueNc            = 21;
  static final int valueNd            = 212;
  static final int valueNe            = 13;
  static final int valueNf            = 2;
  static final int valueNg            = 8;
  static final int valueNh            = 0;
  static final int valueNi            = 16751103;
  static final int valueNj            = 1135;
  static final int valueNk            = 35;
  static final int valueNl            = 1114;
  static final int valueNm            = 4;
  static final int valueNn            = 4;
  static final int valueNo            = 1016;
  static final char valueNp           = 0;
  static final int valueNq            = 128;
  static final int valueNr            = 1;
  static final int valueNs            = 4;
  static final int valueNt            = 2;
  /**
   * "GWDC" is in turn a prefix of gwdcpPrefix "GWDCP", so a startsWith test against this field
   * also accepts strings carrying the longer prefix.
   */
  static final String gwdcPrefix      = "GWDC";
  static final int valueNv            = 3;
  static final int valueO             = 2;
  static final int valueOb            = 0;
  static final int valueOc            = 2015;
  static final int valueOd            = 2007;
  static final int valueOe            = 7;
  static final int valueOf            = 2;
  static final int valueOg            = 63;
  static final int valueOh            = 238;
  static final int valueOi            = 999;
  /**
   * A boolean constant, like valueZj and valueLowerJi. An if on a constant condition is resolved
   * when callers are compiled, and javac may omit the unreachable branch from their class files.
   * Changing the value then has no effect until those classes are recompiled.
   */
  static final boolean valueOj        = false;
  static final int valueOk            = 42;
  static final int valueOl            = 203;
  static final int valueOm            = 35;
  static final int valueOn            = 8;
  static final int valueOo            = 8;
  static final int valueOp            = 512;
  static final int valueOq            = 8;
  static final int valueOr            = 1129;
  /**
   * -2147483647 is Integer.MIN_VALUE plus 1, with the sign bit and the lowest bit set.
   * valueLowerQl holds the same value.
   */
  static final int valueOs            =-2147483647;
  static final int valueOt            = 0;
  static final int valueOu            = 21;
  static final int valueOv            = 1;
  static final int valueP             = 23;
  static final int valuePb            = 1;
  static final int valuePc            = 1107;
  static final int valuePd            = 12;
  /**
   * A char constant with code 5. It compares equal to the int 5 after widening.
   */
  static final char valuePe           = 5;
  static final int valuePf            = 1;
  static final int valuePg            = 272;
  static final int valuePh            = 1024;
  static final int valuePi            = 31;
  static final int valuePj            = 0;
  /**
   * -201326592 is -12 times 2 to the 24th, with its low 24 bits zero.
   */
  static final int valuePk            =-201326592;
  static final int valuePl            = 4;
  static final int valuePm            = 1;
  static final int valuePn            = 2021;
  static final int valuePo            = 1;
  static final int valuePp            = 65536;
  static final int valuePq            = 2;
  static final int valuePr            = 35;
  static final int valuePs            = 5;
  static final int valuePt            = 5;
  static final int valuePu            = 2;
  /**
   * "GWDF" is a prefix of gwdfiPrefix "GWDFI", so a startsWith check against this field also
   * accepts the longer prefix.
   */
  static final String gwdfPrefix      = "GWDF";
  static final int valueQ             = 11;
  static final int valueQb            = 1;
  static final int valueQc            = 8;
  static final int valueQd            = 27;
  static final int valueQe            = 1000;
  /**
   * A longer variant of previousTdName; the two share their opening "td" and differ after it.
   */
  static final String previousPageTdName = "tdPagePrecedente";
  static final int valueQg            = 4;
  static final int valueQh            = 13;
  static final int valueQi            = 1;
  static final int valueQj            = 4096;
  static final int valueQk            = 999;
  static final int valueQl            = 26;
  static final int valueQm            = 54;
  static final int valueQn            = 255;
  static final int valueQo            = 2;
  static final int valueQp            = 2;
  static final int valueQq            = 3;
  static final int valueQr            = 2;
  static final int valueQs            = 17;
  static final int valueQt            = 4;
  static final int valueQu            = 49;
  static final int valueQv            = 180;
  static final int valueR             = 16384;
  static final int valueRb            = 31000;
  static final int valueRc            = 2;
  static final int valueRd            = 5182;
  static final int valueRe            = 3;
  static final int valueRf            = 12;
  /**
   * -16777216 is minus 2 to the 24th: the top 8 bits are set and the low 24 bits are zero.
   */
  static final int valueRg            =-16777216;
  static final int valueRh            = 8;
  static final int valueRi            = 1;
  static final int valueRj            = 46;
  static final int valueRk            = 27;
  static final int valueRl            = 1124;
  static final int valueRm            = 3;
  /**
   * A char with code 1. Its name differs from valueRo, an int 0 declared one line later.
   */
  static final char valueRn           = 1;
  static final int valueRo            = 0;
  static final int valueRp            = 35;
  /**
   * -192937984 is -23 times 2 to the 23rd, with its low 23 bits zero.
   */
  static final int valueRq            =-192937984;
  static final int valueRr            = 4;
  static final int valueRs            = 1;
  static final int valueRt            = 15269887;
  static final int valueRu            = 44;
  static final int valueRv            = 2014;
  static final int valueS             = 7;
  static final int valueSb            = 2;
  static final int valueSc            = 1119;
  static final int valueSd            = 16;
  static final int valueSe            = 1;
  static final int valueSf            = 0;
  static final int valueSg            = 1123;
  static final int valueSh            = 4;
  static final int valueSi            = 1137;
  static final int valueSj            = 3;
  static final int valueSk            = 104;
  static final int valueSl            = 1117;
  static final int valueSm            = 2;
  static final int valueSn            = 29;
  static final int valueSo            = 4;
  /**
   * Same text as valueCk, and so the same interned String object.
   */
  static final String valueSp         = "I";
  static final int valueSq            = 1120;
  static final int valueSr            = 0;
  static final int valueSs            = 8192;
  static final int valueSt            = 4;
  /**
   * A char with code 4. It is the same code unit as the single character in valueLowerZv, although
   * one is a char and the other a String.
   */
  static final char valueSu           = 4;
  static final int valueSv            = 163;
  static final int valueT             = 8;
  static final int valueTb            = 1;
  static final int valueTc            = 5;
  static final int valueTd            = 6;
  /**
   * Not a prefix of, or prefixed by, the other GWD variants except gwdPrefix itself.
   */
  static final String gwdpPrefix      = "GWDP";
  static final int valueTf            = 1;
  static final int valueTg            = 0;
  static final int valueTh            = 0;
  static final int valueTi            = 109;
  static final int valueTj            = 25;
  static final int valueTk            = 1;
  static final int valueTl            = 3000;
  static final int valueTm            = 2;
  static final int valueTn            = 39;
  static final int valueTo            = 2004;
  /**
   * Upper case, like bootLabel, versionKey and nameLabel, and equals does not ignore case.
   */
  static final String launchLabel     = "LANCEMENT";
  static final int valueTq            = 65;
  static final int valueTr            = 2;
  static final int valueTs            = 5;
  static final int valueTt            = 8;
  static final int valueTu            = 1;
  static final int valueTv            = 1;
  static final int valueU             = 16;
  static final int valueUb            = 111;
  /**
   * vWdPrefix, mWdPrefix and fWdPrefix each have four characters and differ only in the first one,
   * so code that checks charAt(0) and then the three-character tail "WD_" can tell them apart.
   */
  static final String vWdPrefix       = "vWD_";
  static final String firstLabel      = "Premier";
  static final int valueUe            = 8;
  static final int valueUf            = 5;
  static final int valueUg            = 0;
  static final int valueUh            = 180;
  static final int valueUi            = 0;
  static final int valueUj            = 5;
  static final int valueUk            = 1;
  static final int valueUl            = 1106;
  static final int valueUm            = 2;
  static final int valueUn            = 3;
  static final int valueUo            = 3;
  static final int valueUp            = 1;
  static final int valueUq            = 179;
  /**
   * -243269632 is -29 times 2 to the 23rd, with its low 23 bits zero.
   */
  static final int valueUr            =-243269632;
  static final int valueUs            = 1;
  static final int valueUt            = 0;
  static final int valueUu            = 100;
  static final int valueUv            = 1;
  static final int valueV             = 2028;
  static final int valueVb            = 5;
  static final int valueVc            = 31;
  static final int valueVd            = 2;
  static final int valueVe            = 101;
  /**
   * 8388736 is 2 to the 23rd plus 2 to the 7th, so exactly bits 7 and 23 are set.
   */
  static final int valueVf            = 8388736;
  static final int valueVg            = 2;
  static final int valueVh            = 9;
  static final int valueVi            = 2;
  static final int valueVj            = 23;
  static final int valueVk            = 3;
  static final int valueVl            = 0;
  static final int valueVm            = 9;
  static final int valueVn            = 65536;
  static final int valueVo            = 16;
  static final int valueVp            = 16;
  static final int valueVq            = 2;
  static final int valueVr            = 3;
  static final int valueVs            = 1;
  static final int valueVt            = 32648;
  static final int valueVu            = 105;
  static final String valueVv         = "C";
  static final int valueW             = 11;
  static final int valueWb            = 1;
  static final int valueWc            = 1;
  static final int valueWd            = 1;
  static final int valueWe            = 2;
  static final int valueWf            = 53;
  static final int valueWg            = 25;
  static final int valueWh            = 1023;
  static final int valueWi            = 8;
  static final int valueWj            = 2;
  static final int valueWk            = 102;
  static final int valueWl            = 1008;
  static final int valueWm            = 0;
  static final int valueWn            = 47;
  static final int valueWo            = 34;
  static final int valueWp            = 0;
  static final int valueWq            = 2;
  static final String valueWr         = "E";
  static final int valueWs            = 48;
  static final int valueWt            = 1;
  static final int valueWu            = 4;
  static final int valueWv            = -1;
  static final int valueX             = 1018;
  static final int valueXb            = 1;
  static final int valueXc            = 7;
  static final int valueXd            = 23;
  static final int valueXe            = 14;
  static final int valueXf            = 4;
  static final int valueXg            = 512;
  static final int valueXh            = 1024;
  static final int valueXi            = 1;
  /**
   * Four characters, matching the shape of mWdPrefix and vWdPrefix.
   */
  static final String fWdPrefix       = "fWD_";
  static final int valueXk            = 1;
  static final int valueXl            = 8;
  static final int valueXm            = 37;
  /**
   * Seventeen characters, including the brackets and the two inner spaces.
   */
  static final String noContextMenuLabel = "<NO CONTEXT MENU>";
  static final int valueXo            = 1;
  static final String valueXp         = "P";
  static final int valueXq            = 26;
  static final int valueXr            = 5;
  static final int valueXs            = 25;
  /**
   * 16777215 is 2 to the 24th minus 1, so its low 24 bits are all set. valueXv, two lines down, is
   * exactly one more.
   */
  static final int valueXt            = 16777215;
  static final int valueXu            = 3;
  /**
   * 16777216 is 2 to the 24th, the lowest bit above the mask in valueXt.
   */
  static final int valueXv            = 16777216;
  static final int valueY             = 1;
  static final int valueYb            = 64;
  static final int valueYc            = 0;
  static final int valueYd            = 8;
  static final int valueYe            = 16;
  static final int valueYf            = 0;
  static final int valueYg            = 0;
  static final int valueYh            = 4;
  static final int valueYi            = 0;
  static final String valueYj         = "A";
  static final int valueYk            = 1;
  /**
   * "VERSION" is a prefix of javaFrameworkVersionKey "VERSION_FMK_JAVA", so a startsWith test
   * against this key also matches that longer key.
   */
  static final String versionKey      = "VERSION";
  static final int valueYm            = 9;
  static final int valueYn            = 67;
  /**
   * -130 lies outside the byte range of -128 to 127, so casting it to byte wraps to 126.
   */
  static final int valueYo            = -130;
  static final int valueYp            = 2;
  static final int valueYq            = 2;
  static final int valueYr            = 2;
  static final String valueYs         = "@4";
  static final int valueYt            = 0;
  static final int valueYu            = 2020;
  static final int valueYv            = 175;
  static final int valueZ             = 7;
  static final int valueZb            = 20;
  static final int valueZc            = 89;
  static final int valueZd            = 15;
  static final int valueZe            = 33;
  /**
   * Numerically equal to valueLowerCk, but int here and char there. Passing one or the other to an
   * overloaded method can select different overloads.
   */
  static final int valueZf            = 65535;
  static final int valueZg            = 4;
  static final int valueZh            = 9;
  static final int valueZi            = 41;
  /**
   * The only true boolean among the three boolean constants in this interface.
   */
  static final boolean valueZj        = true;
  static final int valueZk            = 2;
  static final int valueZl            = 4;
  static final int valueZm            = 1;
  static final int valueZn            = 256;
  /**
   * -16777215 is minus 2 to the 24th plus 1: the top 8 bits and the lowest bit are set.
   */
  static final int valueZo            =-16777215;
  static final int valueZp            = 23;
  static final int valueZq            = 3;
  static final int valueZr            = 0;
  static final int valueZs            = 256;
  static final int valueZt            = 38;
  static final int valueZu            = 0;
  static final int valueZv            = 1;
  /**
   * The valueLower names form a second sequence next to the value names. valueA and valueLowerA
   * are different fields with different values, 32512 and 19, so a name typed without "Lower"
   * still compiles and yields the wrong constant.
   */
  static final int valueLowerA        = 19;
  static final int valueLowerAb       = 1;
  static final int valueLowerAc       = 1;
  static final int valueLowerAd       = 0;
  static final int valueLowerAe       = 1;
  static final int valueLowerAf       = 2;
  static final int valueLowerAg       = 8;
  static final int valueLowerAh       = 32643;
  static final int valueLowerAi       = 0;
  /**
   * -2147483646 is Integer.MIN_VALUE plus 2.
   */
  static final int valueLowerAj       =-2147483646;
  static final int valueLowerAk       = 2;
  static final int valueLowerAl       = 1;
  static final int valueLowerAm       = 1134;
  static final int valueLowerAn       = 176;
  static final int valueLowerAo       = 8;
  static final int valueLowerAp       = -1;
  static final int valueLowerAq       = 3;
  static final int valueLowerAr       = 7;
  static final int valueLowerAs       = 0;
  static final int valueLowerAt       = 4;
  static final int valueLowerAu       = 2013;
  static final int valueLowerAv       = 6;
  static final int valueLowerAw       = 8;
  static final int valueLowerB        = 3;
  static final int valueLowerBb       = 19;
  static final int valueLowerBc       = 32;
  /**
   * Four characters; "WPA" followed by the digit 2.
   */
  static final String wpa2EncryptionName = "WPA2";
  static final int valueLowerBe       = 14;
  static final int valueLowerBf       = 1104;
  static final int valueLowerBg       = 7;
  static final int valueLowerBh       = 1;
  static final int valueLowerBi       = 0;
  static final int valueLowerBj       = 14;
  /**
   * -218103808 is -13 times 2 to the 24th, with its low 24 bits zero.
   */
  static final int valueLowerBk       =-218103808;
  static final int valueLowerBl       = 69;
  /**
   * Shorter sibling of previousPageTdName, sharing the "td" opening.
   */
  static final String previousTdName  = "tdPrecedent";
  static final int valueLowerBn       = 2006;
  static final int valueLowerBo       = 2;
  /**
   * 1073741824 is 2 to the 30th, the largest power of two a positive int can hold; doubling it
   * overflows to Integer.MIN_VALUE.
   */
  static final int valueLowerBp       = 1073741824;
  static final int valueLowerBq       = 32;
  static final int valueLowerBr       = 4;
  static final int valueLowerBs       = -1;
  static final int valueLowerBt       = 5;
  static final int valueLowerBu       = 8;
  static final int valueLowerBv       = 210;
  static final String valueLowerBw    = "D";
  static final int valueLowerC        = 40;
  static final int valueLowerCb       = 14;
  static final int valueLowerCc       = 16777113;
  static final int valueLowerCd       = 1;
  /**
   * 16711680 is 255 times 65536, so exactly bits 16 through 23 are set.
   */
  static final int valueLowerCe       = 16711680;
  static final int valueLowerCf       = 0;
  static final int valueLowerCg       = 37;
  static final int valueLowerCh       = 118;
  static final int valueLowerCi       = 0;
  static final int valueLowerCj       = 2;
  /**
   * 65535 as a char equals Character.MAX_VALUE. Because char is unsigned it widens to 65535, so
   * comparing it with the int -1 is false even though both have sixteen one bits.
   */
  static final char valueLowerCk      = 65535;
  static final int valueLowerCl       = 1136;
  static final int valueLowerCm       = 255;
  static final int valueLowerCn       = 6;
  static final int valueLowerCo       = 1;
  static final int valueLowerCp       = 17;
  static final int valueLowerCq       = 3;
  static final int valueLowerCr       = 2;
  static final int valueLowerCs       = 1;
  static final int valueLowerCt       = 34;
  static final int valueLowerCu       = 1015;
  static final int valueLowerCv       = 64;
  static final int valueLowerCw       = 32646;
  static final int valueLowerD        = 10;
  static final int valueLowerDb       = 16;
  static final int valueLowerDc       = 13;
  static final int valueLowerDd       = 208;
  static final int valueLowerDe       = 2;
  static final int valueLowerDf       = 1;
  static final int valueLowerDg       = 4;
  static final int valueLowerDh       = 16384;
  static final int valueLowerDi       = 1;
  /**
   * "GWDFI" extends gwdfPrefix, which extends gwdPrefix, so a startsWith chain must test this one
   * before those two.
   */
  static final String gwdfiPrefix     = "GWDFI";
  static final int valueLowerDk       = 3;
  static final int valueLowerDl       = 4;
  static final int valueLowerDm       = 2;
  static final int valueLowerDn       = 1;
  static final int valueLowerDp       = 0;
  static final int valueLowerDq       = 2;
  static final int valueLowerDr       = 3;
  static final int valueLowerDs       = 32;
  static final int valueLowerDt       = 1;
  static final int valueLowerDu       = 4;
  static final int valueLowerDv       = 34;
  static final int valueLowerDw       = 2;
  /**
   * -150994943 is -9 times 2 to the 24th plus 1. It is exactly one above valueLowerXh.
   */
  static final int valueLowerE        =-150994943;
  static final int valueLowerEb       = 1024;
  static final int valueLowerEc       = 1140;
  static final int valueLowerEd       = 1;
  static final int valueLowerEe       = 1;
  static final int valueLowerEf       = 117;
  /**
   * Mixed case, like resetLabel, so a comparison with an upper-case form fails unless
   * equalsIgnoreCase is used.
   */
  static final String reexecuteLabel  = "Reexecute";
  static final int valueLowerEh       = 1;
  static final int valueLowerEi       = 204;
  static final int valueLowerEj       = 222;
  static final int valueLowerEk       = 0;
  /**
   * -2147483644 is Integer.MIN_VALUE plus 4.
   */
  static final int valueLowerEl       =-2147483644;
  static final int valueLowerEm       = 2;
  static final int valueLowerEn       = 31;
  static final int valueLowerEo       = 33;
  static final int valueLowerEp       = 1006;
  static final int valueLowerEq       = 101;
  static final int valueLowerEr       = 2;
  static final int valueLowerEs       = 100;
  static final int valueLowerEt       = 4;
  static final int valueLowerEu       = 2;
  static final int valueLowerEv       = 0;
  /**
   * Upper case, like versionKey; equals distinguishes it from any lower-case spelling.
   */
  static final String descriptionKey  = "DESCRIPTION";
  static final int valueLowerF        = 55;
  static final int valueLowerFb       = 90;
  static final int valueLowerFc       = 0;
  static final int valueLowerFd       = 1;
  static final int valueLowerFe       = 2;
  static final int valueLowerFf       = 1;
  static final String valueLowerFg    = "G";
  static final int valueLowerFh       = 37;
  static final int valueLowerFi       = 3;
  static final int valueLowerFj       = 1;
  static final int valueLowerFk       = 2;
  static final int valueLowerFl       = 2;
  /**
   * Counterpart in form to lastTdName; both begin with "td".
   */
  static final String firstTdName     = "tdPremier";
  static final int valueLowerFn       = 4;
  static final int valueLowerFo       = 0;
  static final int valueLowerFp       = 102;
  static final int valueLowerFq       = 2019;
  static final int valueLowerFr       = 2002;
  static final int valueLowerFs       = 14;
  static final int valueLowerFt       = 11;
  static final int valueLowerFu       = 14;
  static final int valueLowerFv       = 1003;
  static final int valueLowerFw       = 13;
  static final int valueLowerG        = 1139;
  static final int valueLowerGb       = 1;
  static final int valueLowerGc       = 16;
  static final int valueLowerGd       = 2;
  static final int valueLowerGe       = 1115;
  static final int valueLowerGf       = 6;
  static final int valueLowerGg       = 5;
  static final int valueLowerGh       = 17;
  static final int valueLowerGi       = 2;
  static final int valueLowerGj       = 2;
  static final int valueLowerGk       = 2;
  static final int valueLowerGl       = 162;
  static final int valueLowerGm       = 4;
  static final int valueLowerGn       = 6;
  static final int valueLowerGo       = 1;
  static final int valueLowerGp       = 32;
  static final int valueLowerGq       = 4;
  static final int valueLowerGr       = 32;
  static final int valueLowerGs       = 1;
  static final int valueLowerGt       = 9;
  static final int valueLowerGu       = 206;
  /**
   * The octal escape 033 is one character with code 27, the ASCII escape control character, so
   * this string has two characters: that code followed by the letter K.
   */
  static final String escapeKSequence = "\033K";
  static final String valueLowerGw    = "F";
  static final int valueLowerH        = 19;
  static final int valueLowerHb       = 8;
  static final int valueLowerHc       = 5;
  /**
   * Same value as valueDn, Integer.MIN_VALUE plus 3.
   */
  static final int valueLowerHd       =-2147483645;
  static final int valueLowerHe       = 2001;
  static final int valueLowerHf       = 2;
  static final int valueLowerHg       = 1;
  static final int valueLowerHh       = 177;
  static final int valueLowerHi       = 1;
  static final int valueLowerHj       = 220;
  static final int valueLowerHk       = 2;
  static final int valueLowerHl       = 134;
  static final int valueLowerHm       = 116;
  /**
   * The only all-lower-case word among the string constants, so its matches are case-sensitive
   * like the rest.
   */
  static final String wdgenName       = "wdgen";
  static final int valueLowerHo       = 54;
  static final int valueLowerHp       = 1;
  static final int valueLowerHq       = 1020;
  static final int valueLowerHr       = 7;
  static final int valueLowerHs       = 72;
  static final int valueLowerHt       = 4;
  static final String directionLabel  = "Sens";
  static final int valueLowerHv       = 11;
  static final int valueLowerHw       = 12;
  static final int valueLowerI        = 2;
  static final int valueLowerIb       = 6;
  static final int valueLowerIc       = 8;
  static final int valueLowerId       = 16;
  static final int valueLowerIe       = 65001;
  static final int valueLowerIg       = 32896;
  static final int valueLowerIh       = 256;
  static final int valueLowerIi       = 4;
  static final int valueLowerIj       = 70;
  static final int valueLowerIk       = 2;
  static final int valueLowerIl       = 30;
  static final int valueLowerIm       = 1;
  static final int valueLowerIn       = 16;
  static final int valueLowerIo       = 38;
  /**
   * A one-character string holding the tab character, code 9.
   */
  static final String tabSeparator    = "\t";
  static final int valueLowerIq       = 4;
  /**
   * A single capitalized word, matched case-sensitively.
   */
  static final String colorLabel      = "Couleur";
  static final int valueLowerIs       = 0;
  static final int valueLowerIt       = 4096;
  static final int valueLowerIu       = 2;
  static final int valueLowerIv       = 2010;
  static final int valueLowerIw       = 2;
  static final int valueLowerJ        = 4;
  /**
   * -184549376 is -11 times 2 to the 24th, with its low 24 bits zero.
   */
  static final int valueLowerJb       =-184549376;
  static final int valueLowerJc       = 34;
  static final int valueLowerJd       = 8;
  static final int valueLowerJe       = 0;
  static final int valueLowerJf       = 1111;
  static final int valueLowerJg       = 2;
  static final int valueLowerJh       = 4;
  static final boolean valueLowerJi   = false;
  static final int valueLowerJj       = 128;
  static final int valueLowerJk       = 2026;
  static final int valueLowerJl       = 3;
  static final int valueLowerJm       = 1;
  static final int valueLowerJn       = 12;
  static final int valueLowerJo       = 0;
  static final int valueLowerJp       = 22;
  static final int valueLowerJq       = 32;
  static final int valueLowerJr       = 3;
  static final int valueLowerJs       = 2;
  static final int valueLowerJt       = 5;
  static final int valueLowerJu       = 0;
  static final int valueLowerJv       = 24;
  static final int valueLowerJw       = 1;
  static final int valueLowerK        = 273;
  static final int valueLowerKb       = 14;
  static final int valueLowerKc       = 19;
  static final int valueLowerKd       = 1;
  static final int valueLowerKe       = 78;
  static final int valueLowerKf       = 10;
  static final int valueLowerKg       = 17;
  static final int valueLowerKh       = 16384;
  static final int valueLowerKi       = 8;
  static final int valueLowerKj       = 1132;
  /**
   * The octal escape 351 is one character with code 233, so this string has five characters. A
   * comparison succeeds only if the other string holds that same code point, not a two-character
   * composed form.
   */
  static final String durationLabel   = "Dur\351e";
  static final int valueLowerKl       = 14;
  static final int valueLowerKm       = 1013;
  static final int valueLowerKn       = 8421504;
  static final int valueLowerKo       = 8;
  static final int valueLowerKp       = 2;
  static final int valueLowerKq       = 1;
  static final int valueLowerKr       = 1;
  static final int valueLowerKs       = 3;
  static final int valueLowerKt       = 2017;
  static final int valueLowerKu       = 2;
  /**
   * Three upper-case letters; no other string constant here shares this text.
   */
  static final String nameLabel       = "NOM";
  static final int valueLowerKw       = 2;
  static final int valueLowerL        = 1122;
  static final int valueLowerLb       = 32;
  static final int valueLowerLc       = 50;
  static final int valueLowerLd       = 19;
  static final int valueLowerLe       = 15;
  static final int valueLowerLf       = 2;
  static final int valueLowerLg       = 17;
  /**
   * A one-character string. defaultNotificationSoundName and inMemoryLabel both begin and end with
   * this character. Passed where a regular expression is expected, it would act as a quantifier.
   */
  static final String valueLowerLh    = "*";
  static final int valueLowerLi       = 12632256;
  static final int valueLowerLj       = 103;
  /**
   * Counterpart in form to previousTdName.
   */
  static final String nextTdName      = "tdSuivant";
  static final int valueLowerLl       = 1017;
  static final int valueLowerLm       = 36;
  static final int valueLowerLn       = 3;
  static final int valueLowerLo       = 32515;
  static final int valueLowerLp       = 20;
  static final int valueLowerLq       = -3;
  static final int valueLowerLr       = 11;
  static final int valueLowerLs       = 12;
  static final int valueLowerLt       = 2;
  static final int valueLowerLu       = 27;
  static final int valueLowerLv       = 12;
  /**
   * A char with code 0, like valueNp. Code 0 is also the default value of an unassigned char field
   * or array element, so it cannot be told apart from an unset char.
   */
  static final char valueLowerLw      = 0;
  static final int valueLowerM        = 1;
  static final int valueLowerMb       = 18;
  static final int valueLowerMc       = 4;
  static final int valueLowerMd       = 24;
  static final int valueLowerMe       = 1;
  static final int valueLowerMf       = 0;
  static final int valueLowerMg       = 45;
  static final int valueLowerMh       = 18;
  static final int valueLowerMi       = 27;
  static final int valueLowerMj       = 1112;
  /**
   * 3145728 is 3 times 2 to the 20th, so exactly bits 20 and 21 are set.
   */
  static final int valueLowerMk       = 3145728;
  static final int valueLowerMl       = 2;
  static final int valueLowerMm       = 16;
  static final int valueLowerMn       = 18;
  static final int valueLowerMo       = 2;
  static final int valueLowerMp       = -1;
  static final int valueLowerMq       = 67;
  static final int valueLowerMr       = 1101;
  static final int valueLowerMs       = 18;
  static final int valueLowerMt       = 5;
  static final int valueLowerMu       = 77;
  static final int valueLowerMv       = 1;
  static final int valueLowerMw       = 10;
  static final int valueLowerN        = 29;
  static final int valueLowerNb       = 16;
  static final int valueLowerNc       = 186;
  static final int valueLowerNd       = 32768;
  static final int valueLowerNe       = 0;
  static final int valueLowerNf       = 1;
  static final int valueLowerNg       = 500;
  static final int valueLowerNh       = 0;
  static final int valueLowerNi       = 2;
  static final int valueLowerNj       = 16;
  static final int valueLowerNk       = 1;
  static final int valueLowerNl       = 3;
  /**
   * Longer than versionKey and starting with it, as noted there.
   */
  static final String javaFrameworkVersionKey = "VERSION_FMK_JAVA";
  static final int valueLowerNn       = 1;
  static final int valueLowerNo       = 4;
  static final int valueLowerNp       = 0;
  static final int valueLowerNq       = 16751001;
  static final int valueLowerNr       = 32768;
  static final int valueLowerNs       = 2;
  static final int valueLowerNt       = 6;
  static final int valueLowerNu       = 2;
  static final int valueLowerNv       = 57;
  static final int valueLowerNw       = 4;
  static final int valueLowerO        = 1;
  static final int valueLowerOb       = 4;
  static final int valueLowerOc       = 1;
  static final int valueLowerOd       = 1;
  static final int valueLowerOe       = 2;
  static final int valueLowerOf       = 2018;
  static final int valueLowerOg       = 2027;
  static final int valueLowerOh       = 5;
  static final int valueLowerOi       = 65536;
  static final int valueLowerOj       = 270;
  static final int valueLowerOk       = 5;
  static final int valueLowerOl       = 128;
  static final int valueLowerOm       = 0;
  static final int valueLowerOn       = 55;
  static final int valueLowerOo       = 10;
  static final int valueLowerOp       = 3;
  static final int valueLowerOq       = 7;
  static final int valueLowerOr       = 32644;
  static final int valueLowerOs       = 1011;
  static final int valueLowerOt       = 18;
  /**
   * 4194304 is 2 to the 22nd, a single set bit.
   */
  static final int valueLowerOu       = 4194304;
  static final int valueLowerOv       = 15;
  static final int valueLowerOw       = 1;
  static final int valueLowerP        = 3;
  static final int valueLowerPb       = 10;
  static final int valueLowerPc       = 4;
  static final int valueLowerPd       = 1;
  static final int valueLowerPe       = 5;
  static final int valueLowerPf       = 21;
  static final int valueLowerPg       = 1;
  static final int valueLowerPh       = 1;
  static final String valueLowerPi    = "@1";
  static final int valueLowerPj       = 4;
  static final int valueLowerPk       = 8;
  static final int valueLowerPl       = 4;
  static final int valueLowerPm       = 2012;
  static final int valueLowerPn       = 3;
  static final int valueLowerPo       = 274;
  /**
   * Mixed case, like reexecuteLabel.
   */
  static final String resetLabel      = "Reset";
  static final int valueLowerPq       = 4;
  static final int valueLowerPr       = 2;
  /**
   * Nine characters mixing letters and digits, in upper case like the other encryption names.
   */
  static final String ieee8021xName   = "IEEE8021X";
  static final int valueLowerPt       = 22;
  static final int valueLowerPu       = 4;
  static final int valueLowerPv       = 2;
  static final int valueLowerPw       = 200;
  static final int valueLowerQ        = 0;
  static final int valueLowerQb       = 8;
  static final int valueLowerQc       = 1;
  static final int valueLowerQd       = 4;
  static final int valueLowerQe       = 2024;
  static final int valueLowerQf       = 2;
  static final int valueLowerQg       = 32514;
  static final int valueLowerQh       = 1026;
  static final int valueLowerQi       = 4;
  static final int valueLowerQj       = 32;
  static final int valueLowerQk       = 512;
  /**
   * Same value as valueOs, Integer.MIN_VALUE plus 1.
   */
  static final int valueLowerQl       =-2147483647;
  static final int valueLowerQm       = 5;
  /**
   * Upper case, like launchLabel.
   */
  static final String bootLabel       = "BOOT";
  static final int valueLowerQo       = 23;
  static final int valueLowerQp       = 0;
  static final int valueLowerQq       = 13;
  static final int valueLowerQr       = 8;
  static final int valueLowerQs       = 1130;
  static final int valueLowerQt       = 28;
  static final int valueLowerQu       = 2048;
  static final int valueLowerQv       = 99;
  static final int valueLowerQw       = 1125;
  static final int valueLowerR        = 17;
  static final int valueLowerRb       = 33;
  static final int valueLowerRc       = 13;
  static final int valueLowerRd       = 2;
  /**
   * Integer.MIN_VALUE, also held by valueLowerXs. Negating it or passing it to Math.abs gives back
   * the same negative value, because its positive counterpart does not fit in an int.
   */
  static final int valueLowerRe       =-2147483648;
  static final int valueLowerRf       = 1109;
  static final int valueLowerRg       = -1;
  static final int valueLowerRh       = 8192;
  static final int valueLowerRi       = 256;
  static final int valueLowerRj       = 2;
  static final int valueLowerRk       = 129;
  static final int valueLowerRl       = 8;
  static final int valueLowerRm       = 7;
  static final int valueLowerRn       = 2;
  static final int valueLowerRo       = 2;
  static final int valueLowerRp       = 3;
  static final int valueLowerRq       = 26;
  static final int valueLowerRr       = 1;
  static final int valueLowerRs       = 9;
  static final int valueLowerRt       = 22;
  static final int valueLowerRu       = 17;
  static final int valueLowerRv       = 5;
  static final int valueLowerS        = 33;
  static final int valueLowerSb       = 0;
  static final int valueLowerSc       = 0;
  static final int valueLowerSd       = 21;
  static final int valueLowerSe       = 28;
  static final int valueLowerSf       = 10;
  static final int valueLowerSg       = 10;
  static final int valueLowerSh       = 4;
  static final int valueLowerSi       = 15;
  static final int valueLowerSj       = 204;
  static final int valueLowerSk       = 1;
  static final int valueLowerSl       = 2;
  static final int valueLowerSm       = 10092441;
  static final int valueLowerSn       = 2;
  static final int valueLowerSo       = 3;
  static final int valueLowerSp       = 209;
  static final int valueLowerSq       = 1012;
  static final int valueLowerSr       = 1;
  static final int valueLowerSs       = 6;
  static final int valueLowerSt       = 7;
  static final int valueLowerSu       = 1102;
  static final int valueLowerSv       = 1;
  static final int valueLowerT        = 3;
  static final int valueLowerTb       = 21;
  static final int valueLowerTc       = 1;
  /**
   * Paired in form with previousPageTdName.
   */
  static final String nextPageTdName  = "tdPageSuivante";
  static final String valueLowerTe    = "H";
  static final int valueLowerTf       = 1;
  static final int valueLowerTg       = 8;
  static final String valueLowerTh    = "J";
  static final int valueLowerTi       = 7;
  static final int valueLowerTj       = 24;
  static final int valueLowerTk       = 2023;
  static final int valueLowerTl       = 36;
  static final int valueLowerTm       = 14;
  /**
   * 16776960 is 2 to the 24th minus 256, so exactly bits 8 through 23 are set.
   */
  static final int valueLowerTn       = 16776960;
  static final int valueLowerTo       = 1118;
  static final int valueLowerTp       = 5;
  static final int valueLowerTq       = 19;
  static final int valueLowerTr       = 8;
  static final int valueLowerTs       = 1;
  static final int valueLowerTt       = 2;
  static final int valueLowerTu       = 1022;
  static final int valueLowerTv       = 3;
  static final int valueLowerU        = 4;
  static final int valueLowerUb       = 21;
  static final int valueLowerUc       = 1;
  static final int valueLowerUd       = 26;
  static final int valueLowerUe       = 64;
  static final int valueLowerUf       = 1;
  static final int valueLowerUg       = 1;
  static final int valueLowerUh       = 0;
  static final int valueLowerUi       = 9;
  static final int valueLowerUj       = 1014;
  static final int valueLowerUk       = 19;
  static final int valueLowerUl       = 0;
  static final int valueLowerUm       = 8;
  static final int valueLowerUn       = 8;
  static final int valueLowerUo       = 81;
  static final int valueLowerUp       = 4;
  static final int valueLowerUq       = 3;
  static final int valueLowerUr       = -2;
  static final int valueLowerUs       = 20;
  static final int valueLowerUt       = 512;
  static final int valueLowerUu       = 2;
  static final int valueLowerUv       = 250;
  static final int valueLowerV        = 161;
  static final int valueLowerVb       = 36;
  static final int valueLowerVc       = 6;
  static final int valueLowerVd       = 3;
  static final int valueLowerVe       = 1128;
  static final int valueLowerVf       = 0;
  static final int valueLowerVg       = 207;
  static final int valueLowerVh       = 0;
  static final int valueLowerVi       = 13;
  static final int valueLowerVj       = 4;
  static final int valueLowerVk       = 4;
  static final int valueLowerVl       = 17;
  static final int valueLowerVm       = 32;
  static final int valueLowerVn       = 2;
  static final int valueLowerVo       = 2;
  static final int valueLowerVp       = 33;
  static final int valueLowerVq       = 0;
  static final int valueLowerVr       = 7;
  static final int valueLowerVs       = 2;
  static final int valueLowerVt       = 256;
  static final int valueLowerVu       = 9;
  static final int valueLowerVv       = 6;
  static final int valueLowerW        = 0;
  static final int valueLowerWb       = 750;
  static final int valueLowerWc       = 1;
  /**
   * Camel case, unlike the upper-case keys versionKey and descriptionKey, and equals treats the
   * case as significant.
   */
  static final String useSystemMaskKey = "UseSystemMask";
  static final int valueLowerWe       = 5;
  static final int valueLowerWf       = 19;
  static final int valueLowerWg       = 7;
  static final int valueLowerWh       = 0;
  static final int valueLowerWi       = 1;
  static final int valueLowerWj       = 1;
  static final int valueLowerWk       = 6;
  static final int valueLowerWl       = 20;
  static final int valueLowerWm       = -1;
  static final int valueLowerWn       = 7;
  static final int valueLowerWo       = 1133;
  static final int valueLowerWp       = 1024;
  static final int valueLowerWq       = 1116;
  static final int valueLowerWr       = 3;
  static final int valueLowerWs       = 35;
  static final int valueLowerWt       = 22;
  static final int valueLowerWu       = 11;
  static final int valueLowerWv       = 9;
  static final int valueLowerX        = 1;
  static final int valueLowerXb       = 4;
  static final int valueLowerXc       = 3;
  static final int valueLowerXd       = 1;
  static final int valueLowerXe       = 4;
  static final int valueLowerXf       = 16;
  static final int valueLowerXg       = 8;
  /**
   * -150994944 is -9 times 2 to the 24th, with its low 24 bits zero, and one below valueLowerE.
   */
  static final int valueLowerXh       =-150994944;
  static final int valueLowerXi       = 0;
  static final String valueLowerXj    = "@3";
  static final int valueLowerXk       = 3;
  static final int valueLowerXl       = 1121;
  static final int valueLowerXm       = 16;
  static final int valueLowerXn       = 29;
  static final int valueLowerXo       = 2;
  static final int valueLowerXp       = 124;
  static final int valueLowerXq       = 16;
  static final int valueLowerXr       = 6;
  /**
   * Integer.MIN_VALUE again, the same value as valueLowerRe.
   */
  static final int valueLowerXs       =-2147483648;
  static final int valueLowerXt       = 32516;
  static final int valueLowerXu       = 11;
  static final int valueLowerXv       = 7;
  static final int valueLowerY        = 256;
  static final int valueLowerYb       = 2;
  static final int valueLowerYc       = 1;
  static final int valueLowerYd       = -3;
  /**
   * -209715200 is -25 times 2 to the 23rd, with its low 23 bits zero.
   */
  static final int valueLowerYe       =-209715200;
  static final int valueLowerYf       = 128;
  static final int valueLowerYg       = 3;
  static final int valueLowerYh       = 15;
  static final int valueLowerYi       = 28;
  static final int valueLowerYj       = 1;
  static final int valueLowerYk       = 1;
  static final int valueLowerYl       = 2;
  /**
   * Two characters, carriage return then line feed. A search for this exact string does not find
   * line breaks made of a lone line feed.
   */
  static final String crlfSeparator   = "\r\n";
  static final int valueLowerYn       = 8;
  static final int valueLowerYo       = 1009;
  static final int valueLowerYp       = 5;
  static final int valueLowerYq       = 202;
  /**
   * "GWDCP" extends gwdcPrefix, which extends gwdPrefix, so it must be tested before both when
   * prefixes are distinguished.
   */
  static final String gwdcpPrefix     = "GWDCP";
  static final int valueLowerYs       = 47;
  static final int valueLowerYt       = 1002;
  static final int valueLowerYu       = -1;
  static final int valueLowerYv       = 1;
  static final int valueLowerZ        = 30;
  static final int valueLowerZb       = 3;
  static final int valueLowerZc       = 2;
  static final int valueLowerZd       = 11;
  static final int valueLowerZe       = 1;
  static final int valueLowerZf       = 4;
  static final int valueLowerZg       = 4;
  static final int valueLowerZh       = 9;
  static final int valueLowerZi       = 255;
  static final int valueLowerZj       = -1;
  static final int valueLowerZk       = 27;
  static final int valueLowerZl       = 1;
  static final int valueLowerZm       = 0;
  static final int valueLowerZn       = 0;
  static final int valueLowerZo       = 1;
  static final int valueLowerZp       = 18;
  static final int valueLowerZq       = 20;
  static final int valueLowerZr       = 39;
  static final int valueLowerZs       = 2048;
  static final int valueLowerZt       = 6;
  static final int valueLowerZu       = 4;
  /**
   * A method call is not a constant expression, so this field is not copied into callers: each
   * read goes to the field and requires the interface to be initialized first. It also cannot be
   * used as a case label in a switch on String. The resulting string has one character with code
   * 4, the same code unit as valueSu, so equals against a one-character string of that code
   * returns true.
   */
  static final String valueLowerZv    = String.valueOf((char)4);
}
