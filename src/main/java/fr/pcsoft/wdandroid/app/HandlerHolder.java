package fr.pcsoft.wdandroid.app;

import fr.pcsoft.wdjava.framework.thread.MainHandler;

/** Autre nom de {@link MainHandler} : getHandler() donne le handler du fil principal. */
public class HandlerHolder extends MainHandler
{
}
