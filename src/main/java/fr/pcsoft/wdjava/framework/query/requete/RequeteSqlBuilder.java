/*
 * Translates a parsed query description (a Requete holding clauses, each holding elements) into
 * SQL text, acting as the visitor that clauses and elements call back through getCodeSQL(this).
 * generateSql picks a builder by query type, and each builder fetches its clauses from the Requete
 * and joins the text the visit methods return, leaving out optional clauses that yield null. The
 * instance carries state through the walk: the current Requete, the clause being visited (read by
 * visitFile and visitField to change how names are written), the parameter map, and the
 * AbstractQuery context that supplies keywords, quoting, escaping and name wrapping. Fixed pieces
 * of SQL text come from a static table indexed by number and filled once at class load.
 */
package fr.pcsoft.wdjava.framework.query.requete;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.file.ValueConverter;
import fr.pcsoft.wdjava.framework.hyperfile.HFContext;
import fr.pcsoft.wdjava.framework.hyperfile.AbstractQuery;
import fr.pcsoft.wdjava.framework.hyperfile.NullQuery;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.logging.DebugLog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class RequeteSqlBuilder implements QueryConstants {
	/**
	 * Marker that visitParameter puts at the start of a binary parameter's text; formatOperand
	 * recognises it by prefix and returns such text unchanged.
	 */
	private static final String binaryPrefix;

	/**
	 * XORs each char of the array in place with a key that repeats every five positions, then
	 * interns the result so equal fragments share one String instance; the array passed in is
	 * modified.
	 */
	private static String decodeChars(char[] chars) {
		int l = chars.length;
		for (int i = 0; l > i; i++) {
			chars[i] ^= switch (i % 5) {
				case 0:
					yield 51;
				case 1:
					yield 62;
				case 2:
					yield 108;
				case 3:
					yield 94;
				default:
					yield 2;
			};
		}
		return new String(chars).intern();
	}

	/**
	 * Copies the string into a new char array; a one-char input also has that char XORed with 2
	 * before it is handed to decodeChars.
	 */
	private static char[] toCharBuffer(String v) {
		char[] r = v.toCharArray();
		if (r.length == 1) {
			r[0] ^= 0x2;
		}
		return r;
	}

	/**
	 * Text pieces looked up by index all through the builders and visitors; each index is referred
	 * to directly, so the order of assignments in the static block must stay as it is.
	 */
	private final static String[] sqlFragments;
	static {
		// Filled once at class load, and the array size must cover the highest index used (83);
		// the same index is reused wherever the same piece is needed, e.g. index 12 goes between
		// list items in FROM, GROUP BY, ORDER BY, SELECT, SET, INSERT and IN lists.
		String[] sv = new String[84];
		binaryPrefix = decodeChars(toCharBuffer(""));
		sv[0] = decodeChars(toCharBuffer(""));
		sv[1] = decodeChars(toCharBuffer(""));
		sv[2] = decodeChars(toCharBuffer(""));
		sv[3] = decodeChars(toCharBuffer(""));
		sv[4] = decodeChars(toCharBuffer(""));
		sv[5] = decodeChars(toCharBuffer(""));
		sv[6] = decodeChars(toCharBuffer(""));
		sv[7] = decodeChars(toCharBuffer(""));
		sv[8] = decodeChars(toCharBuffer(""));
		sv[9] = decodeChars(toCharBuffer(""));
		sv[10] = decodeChars(toCharBuffer(""));
		sv[11] = decodeChars(toCharBuffer(""));
		sv[12] = decodeChars(toCharBuffer(""));
		sv[13] = decodeChars(toCharBuffer(""));
		sv[14] = decodeChars(toCharBuffer(""));
		sv[15] = decodeChars(toCharBuffer(""));
		sv[16] = decodeChars(toCharBuffer(""));
		sv[17] = decodeChars(toCharBuffer(""));
		sv[18] = decodeChars(toCharBuffer(""));
		sv[19] = decodeChars(toCharBuffer(""));
		sv[20] = decodeChars(toCharBuffer(""));
		sv[21] = decodeChars(toCharBuffer(""));
		sv[22] = decodeChars(toCharBuffer(""));
		sv[23] = decodeChars(toCharBuffer(""));
		sv[24] = decodeChars(toCharBuffer(""));
		sv[25] = decodeChars(toCharBuffer(""));
		sv[26] = decodeChars(toCharBuffer(""));
		sv[27] = decodeChars(toCharBuffer(""));
		sv[28] = decodeChars(toCharBuffer(""));
		sv[29] = decodeChars(toCharBuffer(""));
		sv[30] = decodeChars(toCharBuffer(""));
		sv[31] = decodeChars(toCharBuffer(""));
		sv[32] = decodeChars(toCharBuffer(""));
		sv[33] = decodeChars(toCharBuffer(""));
		sv[34] = decodeChars(toCharBuffer(""));
		sv[35] = decodeChars(toCharBuffer(""));
		sv[36] = decodeChars(toCharBuffer(""));
		sv[37] = decodeChars(toCharBuffer(""));
		sv[38] = decodeChars(toCharBuffer(""));
		sv[39] = decodeChars(toCharBuffer(""));
		sv[40] = decodeChars(toCharBuffer(""));
		sv[41] = decodeChars(toCharBuffer(""));
		sv[42] = decodeChars(toCharBuffer(""));
		sv[43] = decodeChars(toCharBuffer(""));
		sv[44] = decodeChars(toCharBuffer(""));
		sv[45] = decodeChars(toCharBuffer(""));
		sv[46] = decodeChars(toCharBuffer(""));
		sv[47] = decodeChars(toCharBuffer(""));
		sv[48] = decodeChars(toCharBuffer(""));
		sv[49] = decodeChars(toCharBuffer(""));
		sv[50] = decodeChars(toCharBuffer(""));
		sv[51] = decodeChars(toCharBuffer(""));
		sv[52] = decodeChars(toCharBuffer(""));
		sv[53] = decodeChars(toCharBuffer(""));
		sv[54] = decodeChars(toCharBuffer(""));
		sv[55] = decodeChars(toCharBuffer(""));
		sv[56] = decodeChars(toCharBuffer(""));
		sv[57] = decodeChars(toCharBuffer(""));
		sv[58] = decodeChars(toCharBuffer(""));
		sv[59] = decodeChars(toCharBuffer(""));
		sv[60] = decodeChars(toCharBuffer(""));
		sv[61] = decodeChars(toCharBuffer(""));
		sv[62] = decodeChars(toCharBuffer(""));
		sv[63] = decodeChars(toCharBuffer(""));
		sv[64] = decodeChars(toCharBuffer(""));
		sv[65] = decodeChars(toCharBuffer(""));
		sv[66] = decodeChars(toCharBuffer(""));
		sv[67] = decodeChars(toCharBuffer(""));
		sv[68] = decodeChars(toCharBuffer(""));
		sv[69] = decodeChars(toCharBuffer(""));
		sv[70] = decodeChars(toCharBuffer(""));
		sv[71] = decodeChars(toCharBuffer(""));
		sv[72] = decodeChars(toCharBuffer(""));
		sv[73] = decodeChars(toCharBuffer(""));
		sv[74] = decodeChars(toCharBuffer(""));
		sv[75] = decodeChars(toCharBuffer(""));
		sv[76] = decodeChars(toCharBuffer(""));
		sv[77] = decodeChars(toCharBuffer(""));
		sv[78] = decodeChars(toCharBuffer(""));
		sv[79] = decodeChars(toCharBuffer(""));
		sv[80] = decodeChars(toCharBuffer(""));
		sv[81] = decodeChars(toCharBuffer(""));
		sv[82] = decodeChars(toCharBuffer(""));
		sv[83] = decodeChars(toCharBuffer(""));
		sqlFragments = sv;
	}

	/**
	 * Set by each build method to its own local buffer and exposed through getBuilder; the
	 * builders append through their local reference, not through this field.
	 */
	private StringBuilder sqlBuilder = null;

	/**
	 * Clause whose visit is in progress, set at the start of each clause visitor; it is not
	 * restored when a clause finishes, so between clauses it still holds the last one set.
	 */
	private WDDescRequeteWDR.Clause currentClause = null;

	/**
	 * Read by visitSelect and visitOrderBy to find the query's Limit clause; visitOrderBy
	 * dereferences it with no null check, so an ORDER BY must be visited while generateSql has a
	 * query set.
	 */
	private WDDescRequeteWDR.Requete currentRequete = null;

	/**
	 * Backend query object that supplies keywords by number, string escaping, value formatting and
	 * name wrapping; a NullQuery context changes how binary parameters and column values are
	 * handled.
	 */
	private AbstractQuery context = null;

	/**
	 * Parameter values by name for visitParameter; generateSql replaces it only when given a
	 * non-null map, so a later call with null keeps the earlier values.
	 */
	private Map<String, WDObjet> parameters = null;

	public RequeteSqlBuilder(AbstractQuery context) {
		this.context = context;
	}

	/**
	 * True when the trimmed text parses as a BigDecimal, e.g. " 12.5 " or "1E3"; false for null or
	 * "12a". Used to decide whether parameter text placed next to a column or a numeric expression
	 * must be quoted.
	 */
	private static boolean isNumericValue(String s) {
		if (s == null) {
			return false;
		}
		try {
			new java.math.BigDecimal(s.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Gives operand text its SQL form based on its own kind and the element on the other side of
	 * the operator. Only parameters and literals are changed; columns and expressions pass through
	 * as they are. The partner decides the treatment: a column with a definition formats through
	 * context.formatValue, a column without one or a numeric expression escapes only non-numeric
	 * parameters, and any other partner escapes the text.
	 */
	private final String formatOperand(WDDescRequeteWDR.Element element, String code,
			WDDescRequeteWDR.Element otherElement) throws WDInvalidSQLException {
		String result;

		// Gestion des zones binaires
		if ((element instanceof WDDescRequeteWDR.Parametre) && context instanceof NullQuery
				&& code.startsWith(binaryPrefix)) {
			// Binary text built by visitParameter under a NullQuery context is already a complete
			// literal; returning early keeps escapeString from quoting it as a string.
			return code;
		}
		if ((element instanceof WDDescRequeteWDR.Parametre) || element instanceof WDDescRequeteWDR.Literal) {
			if (otherElement instanceof WDDescRequeteWDR.Rubrique) {
				ColumnDef c = ((WDDescRequeteWDR.Rubrique) otherElement).getRubriqueAnalyse();
				boolean hasAnalysis = c != null;
				DebugLog.log(hasAnalysis, sqlFragments[62]);
				if (hasAnalysis) {
					// With a non-NullQuery context and an active column, the text is first wrapped
					// in WDChaine and converted to the column's type, so the column decides the
					// literal's form; otherwise the raw text is passed to formatValue.
					if (!(context instanceof NullQuery) && c.isActive()) {
						code = context.formatValue(c, c.convertValue(new WDChaine(code)), 0);
					} else {
						code = context.formatValue(c, code, 0);
					}
				} else if (element instanceof WDDescRequeteWDR.Parametre && !isNumericValue(code)) {
					// Example: parameter "42" next to a column without a definition stays 42,
					// while "abc" is escaped; a literal in this branch is left as written.
					code = context.escapeString(code, 0);
				}
				return code;
			}
			// Against a numeric expression the same rule applies: non-numeric parameter text is
			// escaped, while literals and numeric parameter text are kept as they are.
			if ((otherElement instanceof WDDescRequeteWDR.Expression)
					&& ((WDDescRequeteWDR.Expression) otherElement).isNumerique()) {
				if (element instanceof WDDescRequeteWDR.Parametre && !isNumericValue(code)) {
					result = context.escapeString(code, 0);
				} else {
					result = code;
				}
			} else {
				// Any other partner (null, a file, a non-numeric expression) escapes the text,
				// whether it came from a literal or a parameter.
				result = context.escapeString(code, 0);
			}
		} else {
			result = code;
		}
		return result;
	}

	/**
	 * DELETE clause is required and its absence throws; WHERE follows after a space only when it
	 * yields text.
	 */
	private final String buildDelete(WDDescRequeteWDR.Requete lRequete) throws WDInvalidSQLException {
		StringBuilder code = new StringBuilder();
		setBuilder(code);

		WDDescRequeteWDR.Delete lDelete = lRequete.getClause(WDDescRequeteWDR.Delete.class);
		if (lDelete == null) {
			throw new WDInvalidSQLException(sqlFragments[40]);
		}
		code.append(lDelete.getCodeSQL(this));

		WDDescRequeteWDR.Where lWhere = lRequete.getClause(WDDescRequeteWDR.Where.class);
		if (lWhere != null) {
			String lWhereCode = lWhere.getCodeSQL(this);
			if (lWhereCode != null) {
				code.append(' ').append(lWhereCode);
			}
		}

		// Returns null instead of empty text when nothing was produced.
		return code.length() > 0 ? code.toString() : null;
	}

	/**
	 * Both UPDATE and SET are required and a missing one throws; WHERE is optional. Unlike the
	 * delete and insert builders, this returns the text even when it is empty.
	 */
	private final String buildUpdate(WDDescRequeteWDR.Requete lRequete) throws WDInvalidSQLException {
		StringBuilder code = new StringBuilder();
		setBuilder(code);

		WDDescRequeteWDR.Update lUpdate = lRequete.getClause(WDDescRequeteWDR.Update.class);
		if (lUpdate == null) {
			throw new WDInvalidSQLException(sqlFragments[63]);
		}
		code.append(lUpdate.getCodeSQL(this));

		WDDescRequeteWDR.Set lSet = lRequete.getClause(WDDescRequeteWDR.Set.class);
		if (lSet == null) {
			throw new WDInvalidSQLException(sqlFragments[50]);
		}
		code.append(' ').append(lSet.getCodeSQL(this));

		WDDescRequeteWDR.Where lWhere = lRequete.getClause(WDDescRequeteWDR.Where.class);
		if (lWhere != null) {
			String lWhereCode = lWhere.getCodeSQL(this);
			if (lWhereCode != null) {
				code.append(' ').append(lWhereCode);
			}
		}

		return code.toString();
	}

	/**
	 * Builds the INSERT target, then turns the SET clause's elements into a column list and a
	 * matching value list. Elements alternate column, value, so an odd count throws before any
	 * pair is read.
	 */
	private final String buildInsert(WDDescRequeteWDR.Requete lRequete) throws WDInvalidSQLException {
		StringBuilder code = new StringBuilder();
		setBuilder(code);
		WDDescRequeteWDR.Insert lInsert = lRequete.getClause(WDDescRequeteWDR.Insert.class);
		if (lInsert == null) {
			throw new WDInvalidSQLException(sqlFragments[52]);
		}
		code.append(lInsert.getCodeSQL(this));
		WDDescRequeteWDR.Set lSet = lRequete.getClause(WDDescRequeteWDR.Set.class);
		if (lSet == null) {
			throw new WDInvalidSQLException(sqlFragments[50]);
		}
		int lNbUpdate = lSet.getNbElement();
		if (lNbUpdate % 2 != 0) {
			throw new WDInvalidSQLException(sqlFragments[51]);
		}
		StringBuilder cc = new StringBuilder();
		StringBuilder cv = new StringBuilder();
		String lAttribut;
		WDDescRequeteWDR.Element e1;
		WDDescRequeteWDR.Element e2;
		String lValue;
		int m = 0;
		// Two elements are read per pass, with k advanced inside the loop: 4 elements give pairs
		// (0,1) and (2,3). The clause is switched to Insert before the column so visitField writes
		// a bare wrapped name, then to Set before the value.
		for (int k = 0; k < lNbUpdate; k++) {
			e1 = lSet.getElementAt(k);
			e2 = lSet.getElementAt(++k);
			setClause(lInsert);
			lAttribut = e1.getCodeSQL(this);
			setClause(lSet);
			lValue = e2.getCodeSQL(this);

			// A pair is dropped whole when either side yields null (for example a parameter with
			// no value), which keeps the column and value lists the same length.
			if (lAttribut == null || lValue == null) {
				continue;
			}

			// The first kept pair opens both lists with '('; each later pair is preceded by
			// separator fragment 12 in both.
			if (m > 0) {
				cc.append(sqlFragments[12]);
				cv.append(sqlFragments[12]);
			} else {
				cc.append('(');
				cv.append('(');
			}

			cc.append(lAttribut);
			// The value is formatted against its own column, so the column's definition decides
			// its quoting.
			cv.append(formatOperand(e2, lValue, e1));
			m++;
		}

		// When no pair survived, only the INSERT target text is returned, with no column or value
		// lists.
		if (m > 0) {
			code.append(' ').append(cc).append(')').append(sqlFragments[53]).append(cv).append(')');
		}
		return code.length() > 0 ? code.toString() : null;
	}

	/**
	 * SELECT and FROM are required and a missing one throws; WHERE, GROUP BY, HAVING, ORDER BY and
	 * LIMIT follow in that order when they yield text. The result is then wrapped for an alias,
	 * wrapped as a subquery operand or extended with UNION parts, and finally loses one outer pair
	 * of parentheses where allowed.
	 */
	private final String buildSelect(WDDescRequeteWDR.Requete lRequete) throws WDInvalidSQLException {
		StringBuilder code = new StringBuilder();
		setBuilder(code);

		WDDescRequeteWDR.Select lSelect = lRequete.getClause(WDDescRequeteWDR.Select.class);
		if (lSelect == null) {
			throw new WDInvalidSQLException(sqlFragments[70]);
		}
		code.append(lSelect.getCodeSQL(this));

		WDDescRequeteWDR.From lFrom = lRequete.getClause(WDDescRequeteWDR.From.class);
		if (lFrom == null) {
			throw new WDInvalidSQLException(sqlFragments[77]);
		}
		code.append(' ').append(lFrom.getCodeSQL(this));

		WDDescRequeteWDR.Where lWhere = lRequete.getClause(WDDescRequeteWDR.Where.class);
		if (lWhere != null) {
			String lWhereCode = lWhere.getCodeSQL(this);
			if (lWhereCode != null) {
				code.append(' ').append(lWhereCode);
			}
		}

		WDDescRequeteWDR.GroupBy lGroupBy = lRequete.getClause(WDDescRequeteWDR.GroupBy.class);
		if (lGroupBy != null) {
			String lGroupByCode = lGroupBy.getCodeSQL(this);
			if (lGroupByCode != null) {
				code.append(' ').append(lGroupByCode);
			}
		}

		WDDescRequeteWDR.Having lHaving = lRequete.getClause(WDDescRequeteWDR.Having.class);
		if (lHaving != null) {
			String lHavingCode = lHaving.getCodeSQL(this);
			if (lHavingCode != null) {
				code.append(' ').append(lHavingCode);
			}
		}

		WDDescRequeteWDR.OrderBy lOrderBy = lRequete.getClause(WDDescRequeteWDR.OrderBy.class);
		// ORDER BY is placed here only when there are no unions; with unions it is appended after
		// the last union part so that it sorts the combined result.
		if (lOrderBy != null && lRequete.getNbRequetesUnion() == 0) {
			String lOrderByCode = lOrderBy.getCodeSQL(this);
			if (lOrderByCode != null) {
				code.append(' ');
				// Records where the ORDER BY text starts and ends in this buffer; the alias and
				// subquery steps below rebuild the buffer with a prefix, so the recorded offsets
				// match the text only as it stands here.
				lOrderBy.setPositionDebut(code.length());
				code.append(lOrderByCode);
				lOrderBy.setPositionFin(lOrderBy.getPositionDebut() + lOrderByCode.length());
			}
		}

		WDDescRequeteWDR.Limit lLimit = lRequete.getClause(WDDescRequeteWDR.Limit.class);
		if (lLimit != null) {
			String lLimitCode = lLimit.getCodeSQL(this);
			if (lLimitCode != null) {
				String lAutreLimitCode = lLimitCode.trim();
				// LIMIT text starting with fragment 72 is placed by visitSelect right after the
				// select keyword, so it is skipped here; any other LIMIT text goes at the end.
				// Both places call getCodeSQL on the same Limit.
				if (!lAutreLimitCode.startsWith(sqlFragments[72])) {
					code.append(' ').append(lLimitCode);
				}
			}
		}

		// With an alias, the query text is prefixed with '(' and followed by fragment 68 and the
		// alias.
		if (!StringUtils.isEmpty(lRequete.getAlias())) {
			String _code = code.toString();
			code = new StringBuilder(_code.length());
			code.append('(').append(_code).append(sqlFragments[68]).append(lRequete.getAlias());
		}

		// Subquery type option: 0 gives no operator, and 1, 2 and 3 pick fragments 75, 71 and 69;
		// any other number throws. When the option is empty the union branch runs instead, so
		// subquery text never gets union parts appended here.
		String lTypeSousRequete = lRequete.getOption(EWDOptionRequete.TYPE_SOUS_REQUETE);
		if (!StringUtils.isEmpty(lTypeSousRequete)) {
			int m = ValueConverter.parseInt(lTypeSousRequete);
			String op = switch (m) {
				case 0:
					yield null;
				case 1:
					yield sqlFragments[75];
				case 2:
					yield sqlFragments[71];
				case 3:
					yield sqlFragments[69];
				default:
					throw new WDInvalidSQLException(sqlFragments[74]);
			};

			// The query's own operand (the left side) is rendered first; a null operand leaves
			// only the operator and the parenthesised query.
			if (!StringUtils.isEmpty(op)) {
				String firstOperandCode = null;
				if (lRequete.getOperande() != null) {
					firstOperandCode = lRequete.getOperande().getCodeSQL(this);
				}
				if (firstOperandCode != null) {
					String lOpSQL = lRequete.getOption(EWDOptionRequete.OPERATEUR_SOUS_REQUETE);
					if (StringUtils.isEmpty(lOpSQL)) {
						lOpSQL = "";
					}

					// Type 3 with no operator option switches to context keyword 22, the same one
					// visitExpression uses for value lists; type 2 with operator fragment 73 uses
					// keyword 26 before keyword 22, as visitExpression does for negated lists.
					// Otherwise the operator option is appended to the operand, e.g. operand "x"
					// and option "=" give "x =".
					if (m == 3 && lOpSQL.equals("")) {
						op = context.getTypeKeyword(22);
					} else if (m == 2 && lOpSQL.equals(sqlFragments[73])) {
						op = context.getTypeKeyword(26) + " " + context.getTypeKeyword(22);
					} else {
						firstOperandCode += " " + lOpSQL;
					}
				}

				// Final shape: operand text, a space, the operator, then the whole query in
				// parentheses.
				String _code = code.toString();
				code = new StringBuilder(_code.length());
				if (firstOperandCode != null) {
					code.append(firstOperandCode);
				}
				code.append(' ').append(op);
				code.append('(').append(_code).append(')');
			}
		} else {
			// Each union part follows fragment 76, with fragment 45 first when that part keeps
			// duplicates; each part is rendered through its own getCodeSQL with this same builder.
			// The buffer is copied on every pass.
			int size = lRequete.getNbRequetesUnion();
			WDDescRequeteWDR.Requete r;
			for (int k = 0; k < size; k++) {
				code = new StringBuilder(code.toString()).append(sqlFragments[76]);
				r = lRequete.getRequeteUnionAt(k);
				if (r.isUnionAvecDoublons()) {
					code.append(sqlFragments[45]);
				}
				code.append(r.getCodeSQL(this));
			}
			if (size > 0 && lOrderBy != null) {
				String lOrderByCode = lOrderBy.getCodeSQL(this);
				if (lOrderByCode != null) {
					code.append(' ');
					lOrderBy.setPositionDebut(code.length());
					code.append(lOrderByCode);
					lOrderBy.setPositionFin(lOrderBy.getPositionDebut() + lOrderByCode.length());
				}
			}
		}

		// One outer pair is removed only when the trimmed text starts with '(' and its first ')'
		// is the last char and there are no unions. Example: "(SELECT a FROM t)" loses the pair,
		// while "(SELECT (x) FROM t)" keeps it because its first ')' comes earlier.
		String c = code.toString().trim();
		int debut = c.indexOf('(');
		if (debut == 0 && c.indexOf(')') == c.length() - 1 && lRequete.getNbRequetesUnion() == 0) {
			c = c.substring(1, c.length() - 1);
		}
		return c;
	}

	/**
	 * Last clause passed to setClause; may belong to a clause that has already finished.
	 */
	public final WDDescRequeteWDR.Clause getClause() {
		return currentClause;
	}

	/**
	 * Requires exactly one element, the target, else throws. The clause is set first so visitFile
	 * can leave out an alias that equals the file name.
	 */
	@Override
	public final String visitDelete(WDDescRequeteWDR.Delete lParam) throws WDInvalidSQLException {
		setClause(lParam);
		StringBuilder code = new StringBuilder(sqlFragments[66]);
		if (lParam.getNbElement() != 1) {
			throw new WDInvalidSQLException(sqlFragments[67]);
		}
		WDDescRequeteWDR.Element verifield = lParam.getElementAt(0);
		code.append(verifield.getCodeSQL(this));
		return code.toString();
	}

	/**
	 * Dispatches on the operator or function type number and builds the text from the
	 * sub-elements. A null result means the expression drops out (for example when a parameter has
	 * no value), letting the enclosing clause skip it; cases that return early skip the shared
	 * tail at the end.
	 */
	@Override
	public final String visitExpression(WDDescRequeteWDR.Expression lParam) throws WDInvalidSQLException {
		StringBuilder code = new StringBuilder("");
		int n = lParam.getNbElement();
		int lTypeOp = lParam.getTypeOperateurOuFonction();

		switch (lTypeOp) {
			// Element 0 is the left operand; the rest is either one element whose text is split
			// into constants or several elements used as separate items.
			case 22: {
				WDDescRequeteWDR.Element a = lParam.getElementAt(0);
				if (a == null) {
					throw new WDInvalidSQLException(sqlFragments[20]);
				}

				code.append(a.getCodeSQL(this)).append(' ');

				// Gestion du not in(...)
				boolean bNotIn = false;
				String option = lParam.getOption(EWDOptionRequete.NOT_IN);
				if (option != null) {
					bNotIn = ValueConverter.parseBoolean(option);
				}
				if (bNotIn) {
					code.append(context.getTypeKeyword(26)).append(' ');
				}
				code.append(context.getTypeKeyword(lTypeOp)).append(sqlFragments[21]);

				String list;
				int nbc = lParam.getNbElement();

				// With exactly two elements, element 1's text is split on NUL, tab, LF, ';' and
				// CR+LF; a lone CR stays in the item and single quotes are dropped. Example:
				// "a;'b'\r\nc" gives a, b, c. Adjacent separators give empty items ("a;;b" gives
				// a, "", b), while a trailing empty item is not added ("a;" gives only a).
				if (nbc == 2) {
					// Liste de constantes à découper
					list = lParam.getElementAt(1).getCodeSQL(this);
					if (list == null) {
						return null;
					}
					LinkedList<String> constantList = new LinkedList<>();
					String tmp = list;
					n = tmp.length();
					char c;
					StringBuilder item = new StringBuilder();
					for (int l = 0; l < n; l++) {
						c = tmp.charAt(l);
						switch (c) {
							case 0:
							case '\t':
							case '\n':
							case ';':
								constantList.add(item.toString());
								item.setLength(0);
								break;
							case '\r':
								// Une succession CR+LF compte comme un seul séparateur
								int k = l;
								if (k < n - 1 && tmp.charAt(k + 1) == '\n') {
									l++;
									constantList.add(item.toString());
									item.setLength(0);
								} else {
									item.append(c);
								}
								break;
							case '\'':
								// Les apostrophes sont ignorées
								break;
							default:
								item.append(c);
						}
					}
					if (item.length() > 0) {
						constantList.add(item.toString());
					}

					constantList.size();
					int k = 1;
					Iterator<String> it = constantList.iterator();
					while (it.hasNext()) {
						if (k > 1) {
							code.append(sqlFragments[12]);
						}
						// Each constant is formatted as if it were element 1, against the left
						// operand, so a column's definition decides the quoting of every item.
						code.append(formatOperand(lParam.getElementAt(1), it.next(), a));
						k++;
					}
					code.append("");
					return code.toString();
				} else {
					// Otherwise elements 1 to the end are formatted against the left operand and
					// null ones are skipped; when none remain, the whole expression becomes null.
					int i = 0;
					for (int l = 1; l < nbc; l++) {
						WDDescRequeteWDR.Element b = lParam.getElementAt(l);
						list = b.getCodeSQL(this);
						if (list != null) {
							if (i > 0) {
								code.append(sqlFragments[12]);
							}
							code.append(formatOperand(b, list, a));
							i++;
						}
					}
					if (i > 0) {
						code.append("");
					} else {
						code = null;
					}
				}
			}
			break;
			// Needs three elements: the tested value and two bounds. A missing element throws,
			// while a bound whose text is null only changes the shape: both bounds use keywords 23
			// and 24, one bound uses fragment 25 or 6 alone, and no bound returns null.
			case 23: {
				WDDescRequeteWDR.Element e1 = lParam.getElementAt(0);
				if (e1 == null) {
					throw new WDInvalidSQLException(sqlFragments[7]);
				}
				code.append(e1.getCodeSQL(this));

				WDDescRequeteWDR.Element e2 = lParam.getElementAt(1);
				if (e2 == null) {
					throw new WDInvalidSQLException(sqlFragments[23]);
				}

				String a = e2.getCodeSQL(this);
				if (a != null) {
					a = formatOperand(e2, a, e1);
				}
				e2 = lParam.getElementAt(2);
				if (e2 == null) {
					throw new WDInvalidSQLException(sqlFragments[23]);
				}
				String b = e2.getCodeSQL(this);
				if (b != null) {
					b = formatOperand(e2, b, e1);
				}

				if (a != null && b != null) {
					code.append(' ').append(context.getTypeKeyword(lTypeOp)).append(' ').append(a).append(' ')
							.append(context.getTypeKeyword(24)).append(' ').append(b);
				} else if (a != null) {
					code.append(sqlFragments[25]).append(a);
				} else if (b != null) {
					code.append(sqlFragments[6]).append(b);
				} else {
					return null;
				}

				// Gestion du not between(...)
				String option = lParam.getOption(EWDOptionRequete.NOT_BETWEEN);
				// With NOT_BETWEEN true, keyword 26 and fragment 21 are inserted before everything
				// built so far.
				if (option != null) {
					if (ValueConverter.parseBoolean(option)) {
						code.insert(0, context.getTypeKeyword(26) + sqlFragments[21])
								.append("");
					}
				}

			}
			break;
			// Exactly two elements are required: the tested value and the pattern; if either
			// yields null the expression is null.
			case 32: {
				if (n != 2) {
					throw new WDInvalidSQLException(sqlFragments[14]);
				}
				WDDescRequeteWDR.Element e1 = lParam.getElementAt(0);
				String a = e1.getCodeSQL(this);
				WDDescRequeteWDR.Element e2 = lParam.getElementAt(1);
				String b = e2.getCodeSQL(this);
				if (a != null && b != null) {
					String c = null;
					int typelike = 1;
					// Gestion %chaine%
					if (e2 instanceof WDDescRequeteWDR.Parametre || e2 instanceof WDDescRequeteWDR.Literal) {
						// For a parameter or literal pattern, each match type comes from its
						// option or from a test on the pattern's own start or end; starting and
						// ending together count as containing.
						String option = lParam.getOption(EWDOptionRequete.LIKE_COMMENCE_PAR);
						boolean likeacommepar = (option != null && ValueConverter.parseBoolean(option))
								|| b.endsWith("");

						option = lParam.getOption(EWDOptionRequete.LIKE_FINI_PAR);
						boolean likefinipar = (option != null && ValueConverter.parseBoolean(option))
								|| b.startsWith("");

						option = lParam.getOption(EWDOptionRequete.LIKE_CONTIENT);
						boolean isContient = (option != null && ValueConverter.parseBoolean(option))
								|| (likeacommepar && likefinipar);

						// commence ET fini par => contient
						typelike = isContient ? 64 : likeacommepar ? 2 : likefinipar ? 128 : 1;

						// Match type 2 (starts), 128 (ends) or 64 (contains) trims one char from
						// each end that passes the marker test and lets escapeString build the
						// pattern; type 1 formats the text as a plain operand. Example: only
						// LIKE_COMMENCE_PAR set gives type 2.
						if (typelike != 1) {
							if (b.startsWith("")) {
								b = b.substring(1);
							}
							if (b.endsWith("")) {
								b = b.substring(0, b.length() - 1);
							}
							c = context.escapeString(b, typelike);
						} else {
							c = formatOperand(e2, b, e1);
						}
					} else {
						c = formatOperand(e2, b, e1);
					}

					// Gestion du not like
					boolean nolike = false;
					String option = lParam.getOption(EWDOptionRequete.NOT_LIKE);
					if (option != null) {
						nolike = ValueConverter.parseBoolean(option);
					}

					boolean isCaseSensitive = false;
					option = lParam.getOption(EWDOptionRequete.LIKE_CASE_SENSITIVE);
					if (option != null) {
						isCaseSensitive = ValueConverter.parseBoolean(option);
					}

					// A chosen match type or a case-sensitive request gives left, optional keyword
					// 26, keyword 32 and the pattern; otherwise a plain comparison is written with
					// fragment 9 when negated or fragment 24 when not.
					if (typelike != 1 || isCaseSensitive) {
						code.append(a).append(' ');
						if (nolike) {
							code.append(context.getTypeKeyword(26)).append(' ');
						}
						code.append(context.getTypeKeyword(lTypeOp)).append(' ').append(c);
					} else {
						if (nolike) {
							code.append(a).append(sqlFragments[9]).append(c);
						} else {
							code.append(a).append(sqlFragments[24]).append(c);
						}
					}
				} else {
					return null;
				}
			}
			break;
			// Elements 0 to n-2 are the searched columns and the last one is the searched text, so
			// at least two are needed. Columns with null text are skipped; with no column left or
			// a null search text, the result is null.
			case 105: {
				if (n < 2) {
					throw new WDInvalidSQLException(sqlFragments[8]);
				}
				StringBuilder list = new StringBuilder(sqlFragments[4]);

				int k = 0;
				for (int l = 0; l < n - 1; l++) {
					WDDescRequeteWDR.Element item = lParam.getElementAt(l);
					String itemCode = item.getCodeSQL(this);
					if (itemCode != null) {
						if (k > 0) {
							list.append(sqlFragments[12]);
						}
						list.append(itemCode);
						k++;
					}
				}
				if (k > 0) {
					list.append(sqlFragments[11]);
					String boolMode = lParam.getOption(EWDOptionRequete.MATCH_AGAINST_ALL);
					if (boolMode != null && ValueConverter.parseBoolean(boolMode)) {
						// Fragment 19 is added only when MATCH_AGAINST_ALL parses as true.
						list.append(sqlFragments[19]);
					}
					WDDescRequeteWDR.Element a = lParam.getElementAt(n - 1); // L'expression recherchée ...
					String searchCode = a.getCodeSQL(this);
					if (searchCode != null) {
						list.append("").append(formatOperand(a, searchCode, lParam)).append("");
						return list.toString();
					}
				}
				code = null;
			}
			break;
			// Types 9 to 21 with two elements are binary operators: expression text ending with
			// fragment 15 is rejected, and each side is formatted against the other before being
			// joined with the operator text. Example: column = parameter "abc" formats "abc"
			// through the column's definition.
			default:
				int size = n;
				if (size == 2 && lParam.getTypeOperateurOuFonction() >= 9
						&& lParam.getTypeOperateurOuFonction() <= 21) {
					String e = lParam.getExpression();
					if (!StringUtils.isEmpty(e) && e.trim().endsWith(sqlFragments[15])) {
						throw new WDInvalidSQLException(sqlFragments[1]);
					}

					// Formatage des expression !
					WDDescRequeteWDR.Element e1 = lParam.getElementAt(0);
					String a = e1.getCodeSQL(this);
					WDDescRequeteWDR.Element e2 = lParam.getElementAt(1);
					String b = e2.getCodeSQL(this);

					if (a != null && b != null) {
						// Un opérateur entre paramètre et littéral !
						a = formatOperand(e1, a, e2);
						b = formatOperand(e2, b, e1);
						code.append(a).append(" ").append(lParam.getOperateurOuFonction()).append(" ").append(b);
					} else {
						code = null;
					}
				} else {
					// Type 0 with two elements that are not both numeric is written as a call to
					// keyword 88 with both arguments formatted against the expression; two numeric
					// elements fall through to the plain join below.
					if (lTypeOp == 0 && size == 2) {
						// Deux expressions qui ne sont pas toutes deux numériques :
						// passage par un appel de fonction
						WDDescRequeteWDR.Element e1 = lParam.getElementAt(0);
						WDDescRequeteWDR.Element e2 = lParam.getElementAt(1);

						if (!(e1.isNumerique() && e2.isNumerique())) {
							String a = e1.getCodeSQL(this);
							String b = e2.getCodeSQL(this);
							if (a != null && b != null) {
								a = formatOperand(e1, a, lParam);
								b = formatOperand(e2, b, lParam);
								String keyword = context.getTypeKeyword(88);
								code = new StringBuilder(keyword).append('(').append(a).append(',')
										.append(b).append(')');
								return code.toString();
							} else {
								return null;
							}
						}
					}

					// Plain join: items with null text are skipped and the rest are joined with
					// the operator text. When element 1 is null and nothing was kept before it the
					// result is null: [null, null, x] gives null, while [x, null] gives x.
					int i = 0;
					for (int l = 0; l < n; l++) {
						WDDescRequeteWDR.Element item = lParam.getElementAt(l);
						String itemCode = item.getCodeSQL(this);
						if (itemCode == null) {
							if (l == 1 && i == 0) {
								return null;
							} else {
								continue;
							}
						}

						if (i > 0) {
							code.append(' ').append(lParam.getOperateurOuFonction())
									.append(sqlFragments[21]).append(itemCode).append("");
						} else {
							code.append("").append(itemCode).append("");
						}
						i++;
					}

					code = new StringBuilder(code.toString());
				}
				break;
			// Single-argument functions: the keyword is followed by the argument, which string
			// functions first format against the expression. A null argument gives null; any count
			// other than one throws, except type 31, which writes its keyword and fragment 3.
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 45:
			case 46:
			case 54:
			case 55:
			case 72:
			case 110:
				if (n == 1) {
					WDDescRequeteWDR.Element e = lParam.getElementAt(0);
					String expressionCode = e.getCodeSQL(this);
					if (expressionCode != null) {
						if (lParam.isFonctionChaine()) {
							expressionCode = formatOperand(e, expressionCode, lParam);
						}
						String op = context.getTypeKeyword(lTypeOp);
						int capacity = op.length() + expressionCode.length() + 2;
						code = new StringBuilder(capacity).append(op).append("")
								.append(expressionCode).append("");
						return code.toString();
					} else {
						code = null;
					}
				} else {
					if (lTypeOp == 31) {
						code = new StringBuilder(context.getTypeKeyword(31))
								.append(sqlFragments[3]);
						return code.toString();
					} else {
						throw new WDInvalidSQLException(sqlFragments[8]);
					}
				}
				break;
			// With three elements: keyword, the first argument formatted against the expression,
			// then the other two as they are; any empty argument gives null. With another count
			// the case falls through to the two-argument group below.
			case 44:
			case 50:
			case 51:
				if (n == 3) {
					WDDescRequeteWDR.Element e1 = lParam.getElementAt(0);
					WDDescRequeteWDR.Element e2 = lParam.getElementAt(1);
					WDDescRequeteWDR.Element e3 = lParam.getElementAt(2);
					String expr = e1.getCodeSQL(this);
					String a = e2.getCodeSQL(this);
					String b = e3.getCodeSQL(this);
					if (StringUtils.isEmpty(expr) || StringUtils.isEmpty(a) || StringUtils.isEmpty(b)) {
						return null;
					}
					String operandCode = formatOperand(e1, expr, lParam);
					int capacity = b.length() + operandCode.length() + a.length() + 6;
					code = new StringBuilder(capacity).append(context.getTypeKeyword(lTypeOp)).append("")
							.append(operandCode).append("").append(a).append("").append(b).append("");
					return code.toString();
				}
				// Sinon, traité comme une fonction à deux arguments
			case 42:
			case 43:
			case 56:
			case 57:
			case 59:
			case 66:
			case 68: {
				// Exactly two elements are required, and an empty argument gives null. For string
				// functions the first argument is formatted; type 42 instead prefixes the second
				// with fragment 18 when its keyword starts with fragment 17, while other types
				// format the second too.
				if (n != 2) {
					throw new WDInvalidSQLException(sqlFragments[8]);
				}
				WDDescRequeteWDR.Element e1 = lParam.getElementAt(0);
				WDDescRequeteWDR.Element e2 = lParam.getElementAt(1);
				String expr = e1.getCodeSQL(this);
				String a = e2.getCodeSQL(this);
				if (StringUtils.isEmpty(expr) || StringUtils.isEmpty(a)) {
					return null;
				}
				String op = context.getTypeKeyword(lTypeOp);
				if (lParam.isFonctionChaine()) {
					expr = formatOperand(e1, expr, lParam);
					if (lTypeOp == 42) {
						if (op.startsWith(sqlFragments[17])) {
							a = sqlFragments[18] + a;
						}
					} else {
						a = formatOperand(e2, a, lParam);
					}
				}
				int capacity = op.length() + expr.length() + a.length() + 3;
				code = new StringBuilder(capacity).append(op).append("")
						.append(expr).append("").append(a).append("");
				return code.toString();
			}
			// These types always throw: they have no SQL form here.
			case 58, 73, 94:
				throw new WDInvalidSQLException(sqlFragments[2]);
			// Keyword only, with fragment 13 appended when the keyword fails the ending test.
			case 67, 97:
				code = new StringBuilder(context.getTypeKeyword(lTypeOp));
				if (!code.toString().endsWith("")) {
					code.append(sqlFragments[13]);
				}
				break;
			// Type 111 writes keyword 68 around its single argument with fragment 22; a null
			// argument gives null and any other count throws.
			case 111:
				if (n == 1) {
					WDDescRequeteWDR.Element e = lParam.getElementAt(0);
					String expr = e.getCodeSQL(this);
					if (expr != null) {
						code = new StringBuilder(context.getTypeKeyword(68)).append("")
								.append(expr).append(sqlFragments[22]);
						return code.toString();
					} else {
						return null;
					}
				} else {
					throw new WDInvalidSQLException(sqlFragments[8]);
				}
			// Types 112 and 114 wrap their single argument with fragment 5 and keyword 67,
			// followed by fragment 16 or fragment 0.
			case 112:
				if (n == 1) {
					WDDescRequeteWDR.Element e = lParam.getElementAt(0);
					String expr = e.getCodeSQL(this);
					if (expr != null) {
						code = new StringBuilder(sqlFragments[5]).append(expr).append(sqlFragments[10])
								.append(context.getTypeKeyword(67)).append(sqlFragments[16]);
						return code.toString();
					} else {
						return null;
					}
				} else {
					throw new WDInvalidSQLException(sqlFragments[8]);
				}
			case 114: {
				if (n == 1) {
					WDDescRequeteWDR.Element e = lParam.getElementAt(0);
					String datetimeCode = e.getCodeSQL(this);
					if (datetimeCode != null) {
						code = new StringBuilder(sqlFragments[5]).append(datetimeCode)
								.append("").append(context.getTypeKeyword(67))
								.append(sqlFragments[0]);
						return code.toString();
					} else {
						return null;
					}
				} else {
					throw new WDInvalidSQLException(sqlFragments[8]);
				}
			}
		}

		// Reached only by cases that break out of the switch; cases that set code to null yield
		// null.
		return code != null ? code.toString() : null;
	}

	/**
	 * A file known to the current HFContext gets its resolved name when the context is open, or
	 * its label otherwise; an unknown name is wrapped by the context. An alias is appended with
	 * fragment 36 unless it equals the file name inside a DELETE or INSERT: target "T" with alias
	 * "T" stays "T" in a DELETE but gets the alias in a SELECT.
	 */
	@Override

	public final String visitFile(WDDescRequeteWDR.Fichier lParam) {
		String realFileName;
		String nomFichier = lParam.getNom();

		HyperFileQuery f = HFContext.getCurrentContext().findFile(nomFichier);
		if (f != null) {
			if (context.isOpen()) {
				realFileName = f.getResolvedName(true, context);
			} else {
				realFileName = f.getLabel();
			}
		} else {
			realFileName = context.wrapWithPrefix(nomFichier);
		}

		String aliasFichier = lParam.getAlias();
		if (!StringUtils.isEmpty(aliasFichier)
				&& (!aliasFichier.equals(lParam.getNom()) || currentClause == null
						|| !(currentClause instanceof WDDescRequeteWDR.Delete
								|| currentClause instanceof WDDescRequeteWDR.Insert))) {
			realFileName += sqlFragments[36] + context.wrapWithPrefix(aliasFichier);
		}

		return realFileName;
	}

	/**
	 * Fragment 48 is followed by the non-null items separated by fragment 12; null items are
	 * logged and skipped. Zero elements throws, but when every item is null the keyword alone is
	 * still returned.
	 */
	@Override
	public final String visitFrom(WDDescRequeteWDR.From lParam) throws WDInvalidSQLException {
		setClause(lParam);
		StringBuilder code = new StringBuilder(sqlFragments[48]);
		int n = lParam.getNbElement();
		if (n == 0) {
			throw new WDInvalidSQLException(sqlFragments[47]);
		}
		int k = 0;
		String c;
		for (int i = 0; i < n; i++) {
			c = lParam.getElementAt(i).getCodeSQL(this);
			if (c != null) {
				if (k > 0) {
					code.append(sqlFragments[12]);
				}
				code.append(c);
				k++;
			} else {
				DebugLog.log(sqlFragments[49]);
			}
		}
		return code.toString();
	}

	/**
	 * The keyword (fragment 65) is inserted only once an item has survived; with none the result
	 * is null, so buildSelect leaves GROUP BY out.
	 */
	@Override
	public final String visitGroupBy(WDDescRequeteWDR.GroupBy lParam) throws WDInvalidSQLException {
		setClause(lParam);
		StringBuilder code = new StringBuilder();
		int n = lParam.getNbElement();
		if (n == 0) {
			throw new WDInvalidSQLException(sqlFragments[64]);
		}

		String rc;
		int k = 0;
		for (int i = 0; i < n; i++) {
			rc = lParam.getElementAt(i).getCodeSQL(this);
			if (rc != null) {
				if (k > 0) {
					code.append(sqlFragments[12]);
				}
				code.append(rc);
				k++;
			} else {
				DebugLog.log(sqlFragments[49]);
			}
		}

		if (k > 0) {
			code.insert(0, sqlFragments[65]);
		}

		return code.length() > 0 ? code.toString() : null;
	}

	/**
	 * Exactly one element, the condition; empty or null condition text gives null, so the clause
	 * is left out.
	 */
	@Override
	public final String visitHaving(WDDescRequeteWDR.Having lParam) throws WDInvalidSQLException {
		setClause(lParam);
		if (lParam.getNbElement() != 1) {
			throw new WDInvalidSQLException(sqlFragments[83]);
		}

		String rc = lParam.getElementAt(0).getCodeSQL(this);
		return !StringUtils.isEmpty(rc) ? sqlFragments[82] + rc : null;
	}

	/**
	 * Exactly one element, the target, written after fragment 37.
	 */
	@Override
	public final String visitInsert(WDDescRequeteWDR.Insert lParam) throws WDInvalidSQLException {
		setClause(lParam);
		StringBuilder code = new StringBuilder(sqlFragments[37]);
		if (lParam.getNbElement() != 1) {
			throw new WDInvalidSQLException(sqlFragments[38]);
		}
		code.append(lParam.getElementAt(0).getCodeSQL(this));
		return code.toString();
	}

	/**
	 * The right side is rendered before the left; a side that is not a table is wrapped. Join
	 * types 0 to 3 choose fragments 26, 31, 30 and 28, and an unknown type is logged and treated
	 * as type 0. The ON condition is appended with fragment 29 only when it yields text.
	 */
	@Override
	public final String visitJointure(WDDescRequeteWDR.Jointure lParam) throws WDInvalidSQLException {
		StringBuilder code = new StringBuilder();
		String cdroite = lParam.getPartieDroite().getCodeSQL(this);
		String cgauche = lParam.getPartieGauche().getCodeSQL(this);

		if (!lParam.isTableDroite()) {
			cdroite = "" + cdroite + "";
		}

		if (!lParam.isTableGauche()) {
			cgauche = "" + cgauche + "";
		}

		code.append(cgauche).append(' ');
		switch (lParam.getType()) {
			case 1:
				code.append(sqlFragments[31]);
				break;
			case 2:
				code.append(sqlFragments[30]);
				break;
			case 0:
				code.append(sqlFragments[26]);
				break;
			case 3:
				code.append(sqlFragments[28]);
				break;
			default:
				DebugLog.log(sqlFragments[27]);
				code.append(sqlFragments[26]);
		}

		code.append(cdroite);
		if (lParam.getConditionON() != null) {
			String cc = lParam.getConditionON().getCodeSQL(this);
			if (cc != null) {
				code.append(sqlFragments[29]).append(cc);
			}
		}

		return code.toString();
	}

	/**
	 * Type 0 means no limit and gives null; types 1 and 2 write fragment 56 with the row count,
	 * types 3 and 4 add the offset before it; any other type throws. Type 2 also reverses sort
	 * directions in visitOrderBy.
	 */
	@Override
	public String visitLimit(WDDescRequeteWDR.Limit lParam) throws WDInvalidSQLException {
		setClause(lParam);

		int type_limit = lParam.getType();
		String r;
		switch (type_limit) {
			case 0:
				r = null;
				break;
			case 1:
			case 2:
				r = sqlFragments[56] + lParam.getNbEnregs();
				break;
			case 3:
			case 4:
				r = sqlFragments[56] + lParam.getOffset() + "" + lParam.getNbEnregs();
				break;
			default:
				throw new WDInvalidSQLException(sqlFragments[55]);
		}

		return r;
	}

	/**
	 * Each item's TRI option picks a direction: 0 gives fragment 59 and 1 gives fragment 58,
	 * swapped when the query's Limit has type 2 (TRI 0 then gives fragment 58). An unknown TRI is
	 * logged and adds nothing. Fragment 60 is inserted once an item has survived; with none the
	 * result is null.
	 */
	@Override
	public final String visitOrderBy(WDDescRequeteWDR.OrderBy lParam) throws WDInvalidSQLException {
		setClause(lParam);
		WDDescRequeteWDR.Limit lLimit = currentRequete.getClause(WDDescRequeteWDR.Limit.class);
		StringBuilder code = new StringBuilder("");
		int n = lParam.getNbElement();
		if (n == 0) {
			throw new WDInvalidSQLException(sqlFragments[61]);
		}
		int typeOrder;
		String tmp;
		int k = 0;
		String option;

		for (int i = 0; i < n; i++) {
			WDDescRequeteWDR.Element item = lParam.getElementAt(i);
			tmp = item.getCodeSQL(this);
			if (tmp != null) {
				if (k > 0) {
					code.append(sqlFragments[12]);
				}
				code.append(tmp);

				option = item.getOption(EWDOptionRequete.TRI);
				if (!StringUtils.isEmpty(option)) {
					typeOrder = ValueConverter.parseInt(option);
					switch (typeOrder) {
						case 0:
							String sc;
							if (lLimit != null && lLimit.getType() == 2) {
								sc = sqlFragments[58];
							} else {
								sc = sqlFragments[59];
							}
							code.append(sc);
							break;
						case 1:
							String sd;
							if (lLimit != null && lLimit.getType() == 2) {
								sd = sqlFragments[59];
							} else {
								sd = sqlFragments[58];
							}
							code.append(sd);
							break;
						default:
							DebugLog.log(sqlFragments[57]);
					}
				}
				k++;
			} else {
				DebugLog.log(sqlFragments[49]);
			}
		}

		if (k > 0) {
			code.insert(0, sqlFragments[60]);
		}

		return code.length() > 0 ? code.toString() : null;
	}

	/**
	 * With no parameter map, or with a parameter that is missing or null, the result is null, so
	 * the expression using it drops out. A binary memo under NullQuery becomes binaryPrefix,
	 * fragment 33, the bytes in hex and fragment 34; other values return their string form, to be
	 * formatted by the caller.
	 */
	@Override
	public final String visitParameter(WDDescRequeteWDR.Parametre lParam) throws WDInvalidSQLException {
		if (parameters == null) {
			// Normalement, arrêt du traitement !
			DebugLog.log(sqlFragments[35]);
			return null;
		}

		String c = null;
		String nomParam = lParam.getNom();
		DebugLog.log(parameters.containsKey(nomParam), sqlFragments[32]);

		WDObjet o = parameters.get(nomParam);
		if (o != null && !o.isValeurNull()) {
			if (o.isMemoBinaire() && context instanceof NullQuery) {
				byte[] w = o.getDonneeBinaire();
				return new StringBuilder(binaryPrefix).append(sqlFragments[33])
						.append(ValueConverter.toHexString(w)).append(sqlFragments[34]).toString();
			} else {
				// Accès à toutes les constantes et paramètres en mode
				// non lié...
				c = o.getString();
			}
		}

		return c;
	}

	/**
	 * A null map keeps the parameters of an earlier call. Types 1 and 2 build a select, 3 an
	 * update, 4 an insert and 5 a delete; any other type throws. The previous Requete is restored
	 * in finally, even on an exception, so a nested call for a subquery or union part leaves the
	 * outer query in place.
	 */
	public final String generateSql(WDDescRequeteWDR.Requete lRequete, Map<String, WDObjet> pArguments)
			throws WDInvalidSQLException {
		if (pArguments != null) {
			parameters = pArguments;
		}

		WDDescRequeteWDR.Requete ctx = getRequete();
		try {
			setRequete(lRequete);
			switch (lRequete.getType()) {
				case 1:
				case 2:
					return buildSelect(lRequete);
				case 3:
					return buildUpdate(lRequete);
				case 4:
					return buildInsert(lRequete);
				case 5:
					return buildDelete(lRequete);
				default:
					throw new WDInvalidSQLException(sqlFragments[39]);
			}
		} finally {
			setRequete(ctx);
		}
	}

	/**
	 * Inside ORDER BY, an INDEX_RUB option gives a 1-based position (index 2 writes 3), otherwise
	 * the wrapped alias. Elsewhere INSERT and SET write the bare wrapped column, while other
	 * clauses look the column up in its file to use its underlying name and qualify it with the
	 * file name or alias. SELECT option 0 or 1 then inserts fragment 44 or 45 before it.
	 */
	@Override
	public final String visitField(WDDescRequeteWDR.Rubrique lParam) {
		StringBuilder code = new StringBuilder("");
		WDDescRequeteWDR.Clause lClause = getClause();
		if (lClause != null && lClause instanceof WDDescRequeteWDR.OrderBy) {
			String lIndex = lParam.getOption(EWDOptionRequete.INDEX_RUB);
			if (!StringUtils.isEmpty(lIndex)) {
				code.append(ValueConverter.parseInt(lIndex) + 1);
			} else {
				code.append(context.wrapWithPrefix(lParam.getAlias()));
			}
			return code.toString();
		}

		String columnName = lParam.getNom();
		int i = columnName.indexOf('.');
		if (i >= 0) {
			// Only the second part of a dotted name is kept; the debug check expects exactly two
			// parts.
			String[] r = StringUtils.split(columnName, "");
			DebugLog.log(r.length == 2, sqlFragments[46]);
			columnName = r[1];
		}

		if (lClause != null && (lClause instanceof WDDescRequeteWDR.Insert
				|| lClause instanceof WDDescRequeteWDR.Set)) {
			code.append(context.wrapWithPrefix(columnName));
		} else {
			String realFileName = lParam.getNomFichier();
			HyperFileQuery f = HFContext.getCurrentContext().findFile(realFileName);
			ColumnDef c = null;
			if (f != null) {
				c = (ColumnDef) f.getNamedItem(columnName);
				if (c != null) {
					// On récupère le nom sous-jacent !
					columnName = c.getUnderlyingName();
				}
			}

			String a = lParam.getAliasFichier();
			if (StringUtils.isEmpty(a)) {
				if (f != null) {
					String filename = context.isOpen() ? f.getResolvedName(true, context) : f.getLabel();
					code.append(filename).append('.').append(context.wrapWithPrefix(columnName));
				} else {
					code.append(context.wrapWithPrefix(columnName));
				}
			} else {
				// With a file alias, the column is qualified by it only when the column was found
				// in a known file; otherwise the bare wrapped name is written.
				if (c != null) {
					code.append(context.wrapWithPrefix(a)).append('.')
							.append(context.wrapWithPrefix(columnName));
				} else {
					code.append(context.wrapWithPrefix(columnName));
				}
			}
		}

		// Gestion de l'option SELECT
		String option = lParam.getOption(EWDOptionRequete.SELECT);
		if (!StringUtils.isEmpty(option)) {
			int tmp = ValueConverter.parseInt(option);
			switch (tmp) {
				case 0:
					code.insert(0, sqlFragments[44]);
					break;
				case 1:
					code.insert(0, sqlFragments[45]);
					break;
				default:
					DebugLog.log(sqlFragments[43]);
			}
		}
		return code.toString();
	}

	/**
	 * Fragment 80 opens the list, followed by LIMIT text that starts with fragment 72 and, for
	 * select type 0, fragment 44. Non-numeric literals are escaped, aliases follow fragment 36,
	 * and items with null text are logged and skipped; no elements throws.
	 */
	@Override
	public final String visitSelect(WDDescRequeteWDR.Select lParam) throws WDInvalidSQLException {
		setClause(lParam);
		StringBuilder code = new StringBuilder(sqlFragments[80]);

		WDDescRequeteWDR.Limit lLimit = null;
		if (currentRequete != null) {
			lLimit = currentRequete.getClause(WDDescRequeteWDR.Limit.class);
		}

		// Limite placée en tête de la sélection
		if (lLimit != null) {
			String lTmp = lLimit.getCodeSQL(this);
			if (lTmp != null) {
				String lAutreTmp = lTmp.trim();
				if (lAutreTmp.startsWith(sqlFragments[72])) {
					code.append(lTmp).append(' ');
				}
			}
		}

		if (lParam.getType() == 0) {
			code.append(sqlFragments[44]);
		}

		int n = lParam.getNbElement();
		if (n == 0) {
			throw new WDInvalidSQLException(sqlFragments[81]);
		}

		int k = 0;
		for (int i = 0; i < n; i++) {
			WDDescRequeteWDR.Element e = lParam.getElementAt(i);
			String code2 = e.getCodeSQL(this);
			if (code2 != null) {
				if (k > 0) {
					code.append(sqlFragments[12]);
				}

				if (e instanceof WDDescRequeteWDR.Literal && !((WDDescRequeteWDR.Literal) e).isNumerique()) {
					code2 = context.escapeString(code2, 0);
				}

				code.append(code2);

				String alias = e.getAlias();
				if (!StringUtils.isEmpty(alias)) {
					code.append(sqlFragments[36]).append(context.wrapWithPrefix(alias));
				}
				k++;
			} else {
				DebugLog.log(sqlFragments[49]);
			}
		}

		return code.toString();
	}

	/**
	 * Elements alternate column and value, so an odd count throws. Each value is formatted against
	 * its column and joined with fragment 24, pairs with a null side are skipped, and fragment 54
	 * is inserted only when a pair survived; otherwise the result is null.
	 */
	@Override
	public final String visitSet(WDDescRequeteWDR.Set lParam) throws WDInvalidSQLException {
		setClause(lParam);
		StringBuilder code = new StringBuilder("");
		int n = lParam.getNbElement();
		int m = 0;

		if (n % 2 != 0) {
			throw new WDInvalidSQLException(sqlFragments[51]);
		}

		WDDescRequeteWDR.Element e1;
		WDDescRequeteWDR.Element e2;
		String a;
		String b;

		for (int k = 0; k < n; k++) {
			e1 = lParam.getElementAt(k);
			k++;
			e2 = lParam.getElementAt(k);
			a = e1.getCodeSQL(this);
			b = e2.getCodeSQL(this);

			if (a == null || b == null) {
				continue;
			}
			if (m > 0) {
				code.append(sqlFragments[12]);
			}

			b = formatOperand(e2, b, e1);
			code.append(a).append(sqlFragments[24]).append(b);
			m++;
		}

		if (m > 0) {
			code.insert(0, sqlFragments[54]);
		}

		return code.length() > 0 ? code.toString() : null;
	}

	/**
	 * Exactly one element, the target, written after fragment 42.
	 */
	@Override
	public final String visitUpdate(WDDescRequeteWDR.Update lParam) throws WDInvalidSQLException {
		setClause(lParam);
		StringBuilder code = new StringBuilder(sqlFragments[42]);
		if (lParam.getNbElement() != 1) {
			throw new WDInvalidSQLException(sqlFragments[41]);
		}
		code.append(lParam.getElementAt(0).getCodeSQL(this));
		return code.toString();
	}

	/**
	 * Exactly one element, the condition; empty text gives null, so the builders leave WHERE out.
	 */
	@Override
	public final String visitWhere(WDDescRequeteWDR.Where lParam) throws WDInvalidSQLException {
		setClause(lParam);

		if (lParam.getNbElement() != 1) {
			throw new WDInvalidSQLException(sqlFragments[79]);
		}

		String rc = lParam.getElementAt(0).getCodeSQL(this);
		return !StringUtils.isEmpty(rc) ? sqlFragments[78] + rc : null;
	}

	/**
	 * Clause visitors call this on entry, and buildInsert also calls it between a pair's column
	 * and its value to change how visitField writes names.
	 */
	public final void setClause(WDDescRequeteWDR.Clause pClause) {
		currentClause = pClause;
	}

	public final void setBuilder(StringBuilder pBuilder) {
		sqlBuilder = pBuilder;
	}

	/**
	 * Clears the query, clause, context and parameters but leaves sqlBuilder; the visit methods
	 * dereference context, so building again needs a context in place.
	 */
	public final void reset() {
		// sqlBuilder n'est pas remis à zéro
		currentRequete = null;
		currentClause = null;
		currentClause = null;
		context = null;
		parameters = null;
	}

	public final StringBuilder getBuilder() {
		return sqlBuilder;
	}

	public final WDDescRequeteWDR.Requete getRequete() {
		return currentRequete;
	}

	public final void setRequete(WDDescRequeteWDR.Requete pRequete) {
		currentRequete = pRequete;
	}

}
