/*
 * Lets an element fetch one of its sources, typed as the caller expects, either by a key or by a
 * name.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

public interface DataSourceElement extends HFElement {

	public abstract <T extends Source> T getSource(String arg0);

	public abstract <T extends Source> T getSourceByName(String arg0);

}
