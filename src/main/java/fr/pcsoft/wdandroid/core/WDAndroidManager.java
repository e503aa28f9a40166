package fr.pcsoft.wdandroid.core;

import fr.pcsoft.wdjava.framework.thread.MainHandler;

/** Autre nom de {@link MainHandler} : getHandler() donne le handler du fil principal. */
public class WDAndroidManager extends MainHandler
{
}
