package fr.pcsoft.wdjava.framework.e;

public interface Marker {
	
	// Interface de marquage ne faut rien y mettre
}
