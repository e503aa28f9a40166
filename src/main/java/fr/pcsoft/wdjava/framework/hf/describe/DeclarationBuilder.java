/*
 * Builds text declarations for a HyperFile table from its column definitions. buildStatements
 * writes one table statement, with a clause per visible column built by describeField, followed by
 * filter clauses from AbstractQuery. Every literal piece comes from the static fragments array,
 * which the static initialiser fills by passing each string through toChars and then decrypt
 * before any method can use it. convert, prefix, buildIndexed and buildRanged are separate helpers
 * that also draw on fragments, and no method keeps state between calls.
 */
package fr.pcsoft.wdjava.framework.hf.describe;

import fr.pcsoft.wdjava.framework.file.ValueConverter;
import fr.pcsoft.wdjava.framework.hyperfile.AbstractQuery;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.hyperfile.DataSourceProperties;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;

import java.util.Collection;
import java.util.LinkedList;

public class DeclarationBuilder implements DataSourceProperties
{
	
	/** Fragments de déclaration chiffrés. **/
	private static final String[] fragments = {
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars("")),
		decrypt(toChars(""))
	};
	

	/**
	 * Fonction de conversion d'une valeur selon le code de type.
	 */
	public static final Object convert( Object value, int typeCode)
	{
		// Only codes 11, 14 and 34 are rewritten, each by its ValueConverter routine applied to
		// value.toString(). Any other code returns value as given, and for those three codes a
		// null value fails on toString.
		switch( typeCode)
		{
			default: break;
			case 11 :
				value = ValueConverter.normalizeDateTime( value.toString());
				break;
			case 14 :
				value = ValueConverter.normalizeDate( value.toString());
				break;
			case 34 : 
				value = ValueConverter.normalizeDuration( value.toString());
				break;
		}
		return value;
	}

	/**
	 * Construction de la déclaration d'un champ.
	 * 
	 * @param query
	 *            Fichier HyperFile.
	 * @param field
	 *            Champ à décrire.
	 * @return Chaine de description.
	 */
	public static final String describeField( HyperFileQuery query, ColumnDef field)
	{
		StringBuffer buffer=new StringBuffer("");

		// The declared name and a space always come first, and a type code outside every case
		// group below adds no type fragment, leaving just the name.
		buffer.append(field.getDeclaredName(true, null)).append(" ");

		// Traitement du typage selon le type de champs
		switch( field.getTypeCode())
		{
			case 2:
			case 11:
			case 12:
			case 14:
			case 17:
			case 29:
			case 34:
			case 35:
			case 39:
			case 40:
				buffer.append( fragments[4]);
				break;

			case 3:
			case 4:
			case 5:
			case 9:
			case 25:
			case 26:
			case 27:
			case 36:
			case 37:
				buffer.append( fragments[5]);
				break;

			case 6:
			case 7:
			case 41:
				buffer.append( fragments[1]);
				break;

			case 24:
			case 38:
				buffer.append( fragments[3]);
				break;
				
			case 28 :
			case 30 :
				buffer.append( fragments[6]);
				break;

			default:
				break;
		}
		// Gestion des valeurs par défaut
		if( (field.getDefaultValue() != null) && (!field.isComputed()) )
			buffer.append( fragments[7]).append( query.getFormatter().formatValue( field, field.getDefaultValue(),0));
		else if ( field.isAutoIncrement())
			buffer.append( fragments[2]);
		
		// A column with a non-null default that is not computed gets the default clause formatted
		// by the query's formatter instead of the auto-increment fragment, so a column with both
		// gets only the default.
		return buffer.toString();
	}

	public static final String prefix( String tableName)
	{
		return fragments[0]+tableName;
	}
	
	public static final String buildIndexed( String tableName, String indexName, String columnName, String order, int threshold)
	{
		StringBuffer buffer=new StringBuffer("");
		// indexName, columnName and order are appended back to back with nothing between them, so
		// any spacing must already be inside those arguments.
		buffer.append( fragments[8]).append( tableName).append( fragments[9]).append( indexName).append( columnName).append( order);
		// A threshold of -1 or less drops the threshold clause, while 0 and up is appended after
		// fragments[10].
		if( threshold>-1)
			buffer.append( fragments[10]).append( threshold);
		return buffer.toString();
	}
	
	public static final String buildRanged( String tableName, String indexName, String columnName, String order, long minimum, long maximum, String suffix, boolean last)
	{
		StringBuffer buffer=new StringBuffer("");
		// Starts the same way as buildIndexed, but minimum and maximum are always written, joined
		// by fragments[11].
		buffer.append( fragments[8]).append( tableName).append( fragments[9]).append( indexName).append( columnName).append( order).append( fragments[10]).append( minimum);
		buffer.append( fragments[11]).append( maximum);
		return buffer.toString();
	}
	
	/**
	 * Construit la déclaration du fichier (en premier) suivie des clauses des champs filtrés.
	 */
	public static final String[] buildStatements( HyperFileQuery query)
	{
		LinkedList list=new LinkedList();
		StringBuffer buffer=new StringBuffer( fragments[12]);
		buffer.append( query.getResolvedName(true, null)).append("");
		
		// Hidden columns are left out of the declaration, yet their filters are still collected in
		// column order, and null or empty clauses are dropped.
		for( ColumnDef column : (Collection<ColumnDef>) query.getColumns().values())
		{
			if( !column.isHidden())
			{
				buffer.append( describeField( query, column));
				buffer.append( fragments[11]);
			}
			if( column.hasFilter())
			{
				String clause=AbstractQuery.buildClause( query, column);
				if( clause!=null && !clause.equals("") )
					list.add( clause);
			}
		}
		// Each visible column was followed by fragments[11], and after trimming, one comma is cut
		// if it is the last character, so no separator is left dangling after the last column.
		String def = buffer.toString().trim();
		// Suppression de la virgule finale
		if( def.lastIndexOf(',')==def.length()-1)
			def=def.substring(0, def.length()-1);
		def+="";
		
		// The declaration goes to index 0, ahead of every filter clause.
		list.add( 0, def);		
		return (String[])list.toArray( new String[list.size()]);
	}
		
    private static String decrypt( char[] chars)
    {
        int i = 0;
        int l = chars.length;
        do {
            if (l <= i)
            {
                return new String(chars).intern();
            }
            // Each character is XORed with a key picked by its position modulo 5, so the key
            // sequence repeats every five characters, and the result is interned.
            chars[i] = (char)(chars[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'I' : '5' : 'Q' : 'I' : 'j'));
            i++;
        } while (true);
    }
    
    private static char[] toChars( String s)
    {
        char ac[] = s.toCharArray();
        // A one-character input is XORed with 73 here, and the index-0 key in decrypt is also 73,
        // so the two cancel and the character comes back unchanged.
        if (ac.length == 1)
            ac[0] = (char)(ac[0] ^ 73);
        return ac;
    }
}
