/*
 * Contract for reading XML: it reports the current node's name, value, depth and child count,
 * tests nodes, and accepts output format settings. Every method except reset declares
 * XmlException.
 */
package fr.pcsoft.wdjava.framework.xml.reader;

import fr.pcsoft.wdjava.framework.xml.XmlException;

import org.w3c.dom.Node;

public interface XmlReader
{
	int getChildCount() throws XmlException;
	
	
	/**
	 * Stores the encoding, indentation and character-code settings the reader will apply.
	 */
	void setFormat(final String encodage, final boolean defini, final int caracter10, final int caractereEspace, final boolean indentation, final int largeurIndentation) throws XmlException;


	boolean isInRange(final int removeDefault, final int test) throws XmlException;

	boolean isMatch(final Node node) throws XmlException;


	boolean isEmpty() throws XmlException;

	boolean isValid(Node value) throws XmlException;


	boolean hasNext() throws XmlException;

	int getDepth() throws XmlException;


	String getName() throws XmlException;

	void reset();

	String getValue()throws XmlException;

	boolean isOpen() throws XmlException;

	
	
}
