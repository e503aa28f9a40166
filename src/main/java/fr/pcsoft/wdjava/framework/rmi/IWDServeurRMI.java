package fr.pcsoft.wdjava.framework.rmi;

/**
 * The RMI server through which a remote HF access (hf.rmi.WDAccesHFDistant) is reached.
 */
public interface IWDServeurRMI
{
	/** Makes the access reachable by the remote clients. */
	void export();

	void unexport();

	/** Ends the clients' connection. */
	void deconnection();
}
