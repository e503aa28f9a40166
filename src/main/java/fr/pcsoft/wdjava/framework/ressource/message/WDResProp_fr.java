/*
 * Supplies a fixed table of key/value string pairs to Java's ListResourceBundle lookup. The table
 * is built once, when the class is initialized, by passing each string literal through toXorChars
 * and then xorDecode. Those two methods turn the literal into a char array, XOR every character
 * with a key that repeats every five positions, and return the interned result. getContents then
 * hands the finished table to ListResourceBundle, which reads it to answer lookups by key. Static
 * initializers run before any instance can exist, so the table is always complete by the time
 * getContents is first called.
 */
package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle subclass whose name ends in the _fr suffix, so ResourceBundle.getBundle
 * will pick it for a locale whose language is French, given the base name without that suffix.
 * Every instance shares the single static table, so creating more bundle objects does not rebuild
 * or copy the strings.
 */
public class WDResProp_fr extends ListResourceBundle {
    /**
     * Each inner array is one pair: index 0 is the lookup key and index 1 is its value.
     * ListResourceBundle casts each key to String and rejects null keys or values when it builds
     * its map. If a key appears twice, the later row replaces the earlier one in that map. Keys
     * and most values are computed through toXorChars and xorDecode while the class initializes;
     * an exception in either would surface as ExceptionInInitializerError and leave the class
     * unusable. The values in rows 251 and 254 are plain literals and never pass through the XOR
     * step. The trailing row numbers are labels only and play no part in lookups.
     */
    static final Object[][] entries = { { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 0
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 1
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 2
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 3
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 4
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 5
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 6
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 7
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 8
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 9
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 10
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 11
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 12
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 13
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 14
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 15
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 16
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 17
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 18
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 19
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 20
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 21
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 22
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 23
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 24
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 25
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 26
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 27
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 28
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 29
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 30
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 31
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 32
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 33
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 34
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 35
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 36
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 37
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 38
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 39
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 40
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 41
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 42
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 43
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 44
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 45
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 46
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 47
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 48
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 49
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 50
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 51
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 52
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 53
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 54
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 55
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 56
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 57
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 58
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 59
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 60
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 61
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 62
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 63
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 64
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 65
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 66
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 67
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 68
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 69
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 70
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 71
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 72
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 73
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 74
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 75
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 76
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 77
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 78
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 79
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 80
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 81
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 82
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 83
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 84
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 85
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 86
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 87
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 88
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 89
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 90
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 91
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 92
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 93
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 94
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 95
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 96
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 97
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 98
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 99
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 100
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 101
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 102
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 103
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 104
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 105
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 106
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 107
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 108
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 109
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 110
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 111
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 112
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 113
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 114
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 115
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 116
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 117
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 118
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 119
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 120
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 121
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 122
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 123
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 124
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 125
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 126
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 127
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 128
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 129
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 130
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 131
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 132
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 133
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 134
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 135
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 136
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 137
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 138
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 139
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 140
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 141
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 142
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 143
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 144
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 145
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 146
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 147
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 148
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 149
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 150
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 151
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 152
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 153
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 154
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 155
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 156
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 157
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 158
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 159
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 160
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 161
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 162
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 163
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 164
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 165
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 166
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 167
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 168
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 169
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 170
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 171
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 172
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 173
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 174
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 175
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 176
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 177
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 178
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 179
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 180
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 181
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 182
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 183
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 184
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 185
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 186
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 187
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 188
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 189
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 190
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 191
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 192
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 193
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 194
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 195
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 196
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 197
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 198
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 199
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 200
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 201
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 202
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 203
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 204
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 205
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 206
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 207
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 208
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 209
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 210
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 211
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 212
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 213
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 214
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 215
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 216
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 217
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 218
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 219
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 220
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 221
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 222
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 223
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 224
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 225
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 226
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 227
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 228
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 229
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 230
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 231
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 232
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 233
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 234
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 235
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 236
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 237
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 238
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 239
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 240
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 241
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 242
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 243
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 244
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 245
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 246
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 247
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 248
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 249
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 250
            { xorDecode(toXorChars("")), "" }, // 251
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 252
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 253
            { xorDecode(toXorChars("")), "" }, // 254
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 255
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 256
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) }, // 257
            { xorDecode(toXorChars("")), xorDecode(toXorChars("")) } }; // 258

    /**
     * Restores a string by XOR-ing each character with a key chosen by its position, cycling
     * through 6, 91, 34, 77 and 71 for positions 0 to 4 and then starting over. It writes into the
     * array it is given, so the caller's array is changed in place. Here that is harmless because
     * toXorChars always passes a fresh copy. XOR is its own inverse, so running the same array
     * through this method twice gives back the original characters. For example, 'A' (65) at
     * position 0 becomes 65 ^ 6 = 71, and 71 ^ 6 gives 65 again.
     */
    private static String xorDecode(char[] chars) {
        // The length is read once, before the loop. The array is never resized, so this bound
        // stays correct for the whole loop.
        int length = chars.length;
        // The condition length > i is the usual i < length bound written the other way round, so i
        // runs from 0 to length - 1 with no skipped or repeated index.
        for (int i = 0; length > i; i++) {
            // Clé XOR variant selon la position du caractère
            switch (i % 5) {
            // Positions 0, 5, 10 and so on use key 6. Only the low bits change, so a character
            // keeps its upper bits; for example, 'a' (97) at position 5 becomes 97 ^ 6 = 103.
            case 0:
                chars[i] ^= 6;
                break;
            // Positions 1, 6, 11 and so on use key 91. For example, 'A' (65) at position 1 becomes
            // 65 ^ 91 = 26, because the bits 1000001 and 1011011 differ in 0011010.
            case 1:
                chars[i] ^= 91;
                break;
            // Positions 2, 7, 12 and so on use key 34. For example, i = 7 gives 7 % 5 = 2, so the
            // eighth character is XOR-ed with 34.
            case 2:
                chars[i] ^= 34;
                break;
            // Positions 3, 8, 13 and so on use key 77. Like the other keys, it is below 128, so it
            // only changes the low seven bits of each char and leaves the upper bits of any wider
            // UTF-16 unit as they were.
            case 3:
                chars[i] ^= 77;
                break;
            // i starts at 0 and only grows, so i % 5 is never negative and falls in 0 to 4. That
            // leaves only remainder 4 for this default branch, meaning positions 4, 9, 14 and so
            // on, which use key 71. For example, i = 9 gives 9 % 5 = 4.
            default:
                chars[i] ^= 71;
            }
        }
        // new String copies the changed chars into a new String, and intern returns the pooled
        // instance for that content. As a result, equal decoded keys or values share one object,
        // and == holds between them. It also means that two rows that decode to the same key yield
        // the same String reference in the table.
        return new String(chars).intern();
    }

    /**
     * Turns a literal into a modifiable char array ready for xorDecode. It adds an extra XOR only
     * when the literal is exactly one character long. A null argument would throw
     * NullPointerException at toCharArray, which happens during class initialization.
     */
    private static char[] toXorChars(String str) {
        // toCharArray returns a newly allocated array. xorDecode can therefore overwrite it
        // without affecting the string literal or any other row that uses the same literal.
        char[] chars = str.toCharArray();
        // For a one-character string, that character is first XOR-ed with 71, and xorDecode then
        // XORs position 0 with 6. The net key is therefore 71 ^ 6 = 65. For example, 'B' (66)
        // becomes 66 ^ 71 = 5 here and then 5 ^ 6 = 3, which equals 66 ^ 65. Strings of any other
        // length skip this step, so their first character is changed by 6 alone.
        if (1 == chars.length) {
            chars[0] ^= 71;
        }
        // The same array is returned, not a copy. xorDecode then rewrites exactly these chars
        // before they are turned into the final String.
        return chars;
    }

    /**
     * ListResourceBundle calls this method to get the pairs it loads into its internal
     * key-to-value map. Lookups by key are then answered from that map rather than by scanning the
     * array each time.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy. Every bundle instance and every
        // caller sees the same rows, so anything written into the returned array changes the table
        // for all of them.
        return entries;
    }
}
