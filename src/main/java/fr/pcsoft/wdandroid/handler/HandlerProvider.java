package fr.pcsoft.wdandroid.handler;

import fr.pcsoft.wdjava.framework.thread.MainHandler;

/** Autre nom de {@link MainHandler} : getHandler() donne le handler du fil principal. */
public class HandlerProvider extends MainHandler
{
}
