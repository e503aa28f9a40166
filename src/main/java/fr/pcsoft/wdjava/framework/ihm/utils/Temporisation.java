package fr.pcsoft.wdjava.framework.ihm.utils;

/**
 * Temporisation des traitements : désactivée pendant les traitements de redimensionnement d'une fenêtre.
 */
public class Temporisation
{
	public static boolean ms_bTemporisationActive = false;
}
