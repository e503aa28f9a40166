/*
 * Models a query as a tree of elements and turns it into SQL by double dispatch: each node's
 * getCodeSQL calls the matching visit method of the QueryConstants builder, which reads the node
 * through its getters or walks its children with getNbElement and getElementAt. Every node carries
 * an ordered child list fixed at construction, a map of text options and an alias. A Requete keeps
 * its clauses in the order given and renders itself through builder.generateSql. UNION members and
 * subqueries are themselves Requete nodes. Literal is the one node that returns its text directly
 * without the builder.
 */
package fr.pcsoft.wdjava.framework.query.requete;

import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;

/**
 * Description of a query (.WDR): the query, its clauses and their elements. Each element gives its
 * SQL code through the builder (QueryConstants), which visits it.
 */
public final class WDDescRequeteWDR
{
	/**
	 * Base of every node. Its options stay unset until setOption is called, and its alias starts
	 * as an empty string rather than null.
	 */
	public static abstract class Element
	{
		/**
		 * No method here adds or removes children after construction.
		 */
		private final ArrayList<Element> elements;
		/**
		 * getOption gives null for an option that was never set. Setting an option again replaces
		 * its previous value.
		 */
		private final EnumMap<EWDOptionRequete, String> options = new EnumMap<>(EWDOptionRequete.class);
		private String alias = "";

		protected Element(Element... elements)
		{
			// The array is copied into a new list, so later writes to the caller's array do not
			// reach the node. Passing no elements, as Parametre and Literal do, leaves the list
			// empty and getNbElement returns 0.
			this.elements = new ArrayList<>(Arrays.asList(elements));
		}

		/**
		 * Each subclass forwards to its own visit method on the builder, so any
		 * WDInvalidSQLException comes from the builder.
		 */
		public abstract String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException;

		public int getNbElement()
		{
			return elements.size();
		}

		/** The element at that rank, null past the last one. */
		public Element getElementAt(int i)
		{
			// Only ranks at or past the size return null. A negative rank still reaches
			// ArrayList.get, which throws.
			return i < elements.size() ? elements.get(i) : null;
		}

		public String getOption(EWDOptionRequete option)
		{
			return options.get(option);
		}

		public void setOption(EWDOptionRequete option, String valeur)
		{
			options.put(option, valeur);
		}

		public String getAlias()
		{
			return alias;
		}

		public void setAlias(String alias)
		{
			this.alias = alias;
		}

		/**
		 * Returns false unless overridden. Only Literal and Expression override it, each returning
		 * the flag given to its constructor.
		 */
		public boolean isNumerique()
		{
			return false;
		}
	}

	/** A value given when the query runs (its code is the parameter's value). */
	public static class Parametre extends Element
	{
		private final String nom;

		public Parametre(String nom)
		{
			this.nom = nom;
		}

		public String getNom()
		{
			return nom;
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			// The builder produces this code. The node only supplies its name through getNom.
			return builder.visitParameter(this);
		}
	}

	/** A constant written in the query. */
	public static class Literal extends Element
	{
		private final String valeur;
		private final boolean numerique;

		public Literal(String valeur, boolean numerique)
		{
			this.valeur = valeur;
			this.numerique = numerique;
		}

		@Override
		public boolean isNumerique()
		{
			return numerique;
		}

		@Override
		public String getCodeSQL(QueryConstants builder)
		{
			// The stored text goes into the SQL exactly as it is. No builder is consulted, so no
			// quoting or escaping is added here.
			return valeur;
		}
	}

	/** An item: "file.item" or "item", of the file nomFichier (aliasFichier in the query). */
	public static class Rubrique extends Element
	{
		private final String nom;
		private final String nomFichier;
		private final String aliasFichier;
		private final ColumnDef rubriqueAnalyse;

		public Rubrique(String nom, String nomFichier, String aliasFichier, ColumnDef rubriqueAnalyse)
		{
			this.nom = nom;
			this.nomFichier = nomFichier;
			this.aliasFichier = aliasFichier;
			this.rubriqueAnalyse = rubriqueAnalyse;
		}

		public String getNom()
		{
			return nom;
		}

		public String getNomFichier()
		{
			return nomFichier;
		}

		public String getAliasFichier()
		{
			return aliasFichier;
		}

		/** The item of the analysis, null for a computed one. */
		public ColumnDef getRubriqueAnalyse()
		{
			return rubriqueAnalyse;
		}

		@Override
		public String getCodeSQL(QueryConstants builder)
		{
			return builder.visitField(this);
		}
	}

	/** An operator or a function (its type: 22 IN, 23 BETWEEN, 32 LIKE, ...) on its elements. */
	public static class Expression extends Element
	{
		private final int type;
		private final String operateur;
		private final String expression;
		private final boolean numerique;
		private final boolean fonctionChaine;

		public Expression(int type, String operateur, String expression, boolean numerique, boolean fonctionChaine, Element... elements)
		{
			// The operands become the children, in the order given, and the builder reaches them
			// by rank.
			super(elements);
			this.type = type;
			this.operateur = operateur;
			this.expression = expression;
			this.numerique = numerique;
			this.fonctionChaine = fonctionChaine;
		}

		public int getTypeOperateurOuFonction()
		{
			return type;
		}

		public String getOperateurOuFonction()
		{
			return operateur;
		}

		public String getExpression()
		{
			return expression;
		}

		public boolean isFonctionChaine()
		{
			return fonctionChaine;
		}

		@Override
		public boolean isNumerique()
		{
			return numerique;
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			return builder.visitExpression(this);
		}
	}

	public static class Fichier extends Element
	{
		private final String nom;

		public Fichier(String nom, String alias)
		{
			this.nom = nom;
			// The alias is kept in the inherited Element field, so getAlias works for a file as it
			// does for any other element.
			setAlias(alias);
		}

		public String getNom()
		{
			return nom;
		}

		@Override
		public String getCodeSQL(QueryConstants builder)
		{
			return builder.visitFile(this);
		}
	}

	/** A join (type 0 inner, 1 left, 2 right, 3 full) of two parts, on its ON condition. */
	public static class Jointure extends Element
	{
		private final int type;
		private final Element gauche;
		private final Element droite;
		private final Element conditionON;

		public Jointure(int type, Element gauche, Element droite, Element conditionON)
		{
			// No children are passed to super, so getNbElement is 0. The two parts and the ON
			// condition can only be reached through the getters.
			this.type = type;
			this.gauche = gauche;
			this.droite = droite;
			this.conditionON = conditionON;
		}

		public int getType()
		{
			return type;
		}

		public Element getPartieGauche()
		{
			return gauche;
		}

		public Element getPartieDroite()
		{
			return droite;
		}

		public boolean isTableGauche()
		{
			// True only when that side is a Fichier. A nested Jointure or any other element gives
			// false.
			return gauche instanceof Fichier;
		}

		public boolean isTableDroite()
		{
			return droite instanceof Fichier;
		}

		public Element getConditionON()
		{
			return conditionON;
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			return builder.visitJointure(this);
		}
	}

	/**
	 * Common base for the clauses, so that Requete can store them in one list and find them by
	 * class.
	 */
	public static abstract class Clause extends Element
	{
		protected Clause(Element... elements)
		{
			super(elements);
		}
	}

	public static class Select extends Clause
	{
		private final int type;

		/** type 0: SELECT DISTINCT. */
		public Select(int type, Element... elements)
		{
			super(elements);
			this.type = type;
		}

		public int getType()
		{
			return type;
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			return builder.visitSelect(this);
		}
	}

	public static class From extends Clause
	{
		public From(Element... elements)
		{
			super(elements);
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			return builder.visitFrom(this);
		}
	}

	public static class Where extends Clause
	{
		public Where(Element condition)
		{
			// The condition is the single child, at rank 0.
			super(condition);
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			return builder.visitWhere(this);
		}
	}

	public static class GroupBy extends Clause
	{
		public GroupBy(Element... elements)
		{
			super(elements);
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			return builder.visitGroupBy(this);
		}
	}

	public static class Having extends Clause
	{
		public Having(Element condition)
		{
			super(condition);
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			return builder.visitHaving(this);
		}
	}

	/** Where its code stands in the query's code (set by the builder). */
	public static class OrderBy extends Clause
	{
		/**
		 * Both positions stay 0 until the builder sets them. Only the start position can be read
		 * back.
		 */
		private int positionDebut;
		private int positionFin;

		public OrderBy(Element... elements)
		{
			super(elements);
		}

		public int getPositionDebut()
		{
			return positionDebut;
		}

		public void setPositionDebut(int position)
		{
			positionDebut = position;
		}

		public void setPositionFin(int position)
		{
			positionFin = position;
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			return builder.visitOrderBy(this);
		}
	}

	/** type 0 none, 1 the first nbEnregs, 2 the last ones, 3/4 nbEnregs from offset. */
	public static class Limit extends Clause
	{
		private final int type;
		private final int offset;
		private final int nbEnregs;

		/**
		 * No children are passed to super, so this clause is described only by its three numbers.
		 */
		public Limit(int type, int offset, int nbEnregs)
		{
			this.type = type;
			this.offset = offset;
			this.nbEnregs = nbEnregs;
		}

		public int getType()
		{
			return type;
		}

		public int getOffset()
		{
			return offset;
		}

		public int getNbEnregs()
		{
			return nbEnregs;
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			return builder.visitLimit(this);
		}
	}

	public static class Insert extends Clause
	{
		public Insert(Element fichier)
		{
			// The target file is the single child, at rank 0.
			super(fichier);
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			return builder.visitInsert(this);
		}
	}

	public static class Update extends Clause
	{
		public Update(Element fichier)
		{
			super(fichier);
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			return builder.visitUpdate(this);
		}
	}

	/** Pairs item, value. */
	public static class Set extends Clause
	{
		public Set(Element... elements)
		{
			super(elements);
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			return builder.visitSet(this);
		}
	}

	public static class Delete extends Clause
	{
		public Delete(Element fichier)
		{
			super(fichier);
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			return builder.visitDelete(this);
		}
	}

	/**
	 * A query: type 1/2 SELECT, 3 UPDATE, 4 INSERT, 5 DELETE; its clauses, the queries joined to it by
	 * UNION, and for a subquery the operand it is compared to.
	 */
	public static class Requete extends Element
	{
		private final int type;
		private final ArrayList<Clause> clauses = new ArrayList<>();
		private final ArrayList<Requete> unions = new ArrayList<>();
		private boolean unionAvecDoublons;
		private Element operande;

		public Requete(int type, Clause... clauses)
		{
			this.type = type;
			// The clause order of the constructor is kept, and getClause returns the first clause
			// that matches.
			this.clauses.addAll(Arrays.asList(clauses));
		}

		public int getType()
		{
			return type;
		}

		public <T extends Clause> T getClause(Class<T> classe)
		{
			// isInstance also accepts subclasses, so getClause(Clause.class) returns the first
			// clause whatever its kind. When no clause matches, the result is null, for example
			// for a query with no Where.
			for (Clause clause : clauses)
				if (classe.isInstance(clause))
					return classe.cast(clause);
			return null;
		}

		public void ajouterRequeteUnion(Requete requete, boolean avecDoublons)
		{
			// The flag is stored on the joined query, not on this one. A query added to two unions
			// keeps only the last flag it was given.
			requete.unionAvecDoublons = avecDoublons;
			unions.add(requete);
		}

		public int getNbRequetesUnion()
		{
			return unions.size();
		}

		public Requete getRequeteUnionAt(int i)
		{
			// Unlike getElementAt, a rank past the end throws instead of returning null.
			return unions.get(i);
		}

		public boolean isUnionAvecDoublons()
		{
			return unionAvecDoublons;
		}

		public Element getOperande()
		{
			return operande;
		}

		public void setOperande(Element operande)
		{
			this.operande = operande;
		}

		@Override
		public String getCodeSQL(QueryConstants builder) throws WDInvalidSQLException
		{
			// This is the top-level entry into the builder, called with null as the second
			// argument.
			return builder.generateSql(this, null);
		}
	}
}
